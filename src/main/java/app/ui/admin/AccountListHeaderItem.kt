/*
 * Defines a lazy-list item lambda that draws the small, bold, letter-spaced section title shown
 * above the account rows, in the accent text colour.
 */
package app.ui.admin

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/**
 * Typed as a LazyItemScope extension so it can be passed directly as an item's content; 12 dp of
 * top padding separates it from the rows above.
 */
val AccountListHeaderItem: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "DANH SÁCH TÀI KHOẢN",
        color = AppColors.accentText,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 1.5.sp,
        modifier = Modifier.padding(start = 2.dp, top = 12.dp, end = 0.dp, bottom = 4.dp)
    )
}
