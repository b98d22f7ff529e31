/*
 * Defines a lazy-list item lambda that draws the section title placed above the package
 * configuration rows, in muted text colour.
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
 * Uses the same size and spacing as the account header, but only 4 dp of top padding, so it sits
 * closer to the item before it.
 */
val PackageHeaderItem: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "CẤU HÌNH GÓI DỊCH VỤ",
        color = AppColors.mutedText,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 1.5.sp,
        modifier = Modifier.padding(start = 2.dp, top = 4.dp, end = 0.dp, bottom = 4.dp)
    )
}
