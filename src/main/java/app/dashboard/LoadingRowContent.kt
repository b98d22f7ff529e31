/*
 * Shows a centred busy indicator: a small white spinner followed by a bold, letter-spaced label on
 * one row that fills its parent.
 */
package app.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Row content shown while sending: a spinner and a label.
 */
object LoadingRowContent {
    @Composable
    operator fun invoke() {
        // fillMaxSize with Center arrangement keeps the spinner and label centred as a pair inside
        // whatever space the caller provides.
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The spinner is indeterminate because no progress value is given; it is shrunk to
            // 20dp with a 2dp stroke so it sits beside one line of text.
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Color.White,
                strokeWidth = 2.dp,
            )
            // Fixed 8dp gap between the spinner and the label.
            Spacer(Modifier.width(8.dp))
            Text("ĐANG GỬI...", color = Color.White, fontWeight = FontWeight.ExtraBold, letterSpacing = 1.sp)
        }
    }
}
