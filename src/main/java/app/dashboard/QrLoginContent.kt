/*
 * Lays out the QR login dialog body in a padded, centred column: a title, an instruction line, a
 * 220dp white QR panel, a status line and a cancel button. The status line is chosen from two
 * inputs read during composition, the nullable bitmap and the countdown state. Because
 * remainingSeconds is a MutableIntState read here, any write to it elsewhere recomposes this
 * content. The class never writes it itself. onClick is wired only to the cancel button.
 */
package app.dashboard

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/**
 * Card body of the QR login dialog.
 */
class QrLoginContent(
    private val qrBitmap: Bitmap?,
    private val onClick: () -> Unit,
    private val remainingSeconds: MutableIntState,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = Modifier.padding(28.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                "📱 Liên kết Zalo",
                color = AppColors.TextPrimary,
                fontSize = 20.sp,
                fontWeight = FontWeight.ExtraBold,
            )
            Spacer(Modifier.height(4.dp))
            Text("Mở Zalo → Quét mã QR", color = AppColors.TextSecondary, fontSize = 13.sp)
            Spacer(Modifier.height(20.dp))
            // QR Image
            Surface(
                modifier = Modifier.size(220.dp),
                shape = RoundedCornerShape(16.dp),
                color = Color.White,
            ) {
                // The bitmap is passed through unchanged, including when it is null.
                QrCodeContent(qrBitmap)
            }
            Spacer(Modifier.height(16.dp))
            // The checks run in order. Positive seconds with a bitmap shows the countdown. A null
            // bitmap shows the loading text whatever the timer holds. A bitmap with zero or
            // negative seconds shows the expired text, so a bitmap at 0s reads as expired.
            if (remainingSeconds.intValue > 0 && qrBitmap != null) {
                // The danger colour covers the last ten seconds inclusive: 11s uses the accent
                // colour, while 10s down to 1s use danger.
                val qrTimerColor = if (remainingSeconds.intValue <= 10) AppColors.Danger else AppColors.Accent
                Text(
                    "⏳ Hết hạn sau ${remainingSeconds.intValue}s",
                    color = qrTimerColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            } else if (qrBitmap == null) {
                Text(
                    "⏳ Đang tải mã QR...",
                    color = AppColors.Accent,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            } else {
                Text(
                    "❌ Mã QR đã hết hạn",
                    color = AppColors.Danger,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            Spacer(Modifier.height(20.dp))
            // onClick is passed positionally as OutlinedButton's first parameter.
            OutlinedButton(
                onClick,
                shape = RoundedCornerShape(20.dp),
            ) {
                Text("Hủy", fontWeight = FontWeight.SemiBold)
            }
        }
    }
}
