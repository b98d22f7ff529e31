/*
 * Renders a QR sign-in card as composable content that takes a ColumnScope, although it ignores
 * that scope and lays out its own padded Column. The card shows a title, the QR bitmap in a white
 * square, a status line and a cancel button. The status line depends on two things: the
 * caller-owned secondsLeft state and whether a bitmap is present. Because intValue is read during
 * composition, the card recomposes whenever the caller changes the countdown.
 */
package settings

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/**
 * A null qrBitmap means the code is still loading, and onClick is the only action the card
 * exposes.
 */
class QrCodeCardContent(
    private val qrBitmap: Bitmap?,
    private val onClick: () -> Unit,
    private val secondsLeft: MutableIntState,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // The bitmap is read once so that the image and the status branches test the same value.
        val bitmap = qrBitmap

        Column(
            modifier = Modifier.padding(28.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                "📱 Liên kết Zalo",
                color = AppColors.textPrimary,
                fontSize = 20.sp,
                fontWeight = FontWeight.ExtraBold,
            )
            Spacer(Modifier.height(4.dp))

            Text(
                "Mở Zalo → Quét mã QR",
                color = AppColors.textSecondary,
                fontSize = 13.sp,
            )

            Spacer(Modifier.height(20.dp))

            Surface(
                modifier = Modifier.size(220.dp),
                shape = RoundedCornerShape(16.dp),
                color = Color.White,
            ) {
                // With no bitmap, the 220dp white surface stays empty, so the card keeps its size
                // while loading.
                if (bitmap != null) {
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = "QR Code Zalo",
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(12.dp),
                        contentScale = ContentScale.Fit,
                    )
                }
            }

            Spacer(Modifier.height(16.dp))

            // Worked cases: 25 seconds with a bitmap shows the countdown in accent, 8 seconds
            // shows it in danger, 0 with a bitmap shows the expired text, and a null bitmap shows
            // the loading text whatever the seconds are.
            if (secondsLeft.intValue > 0 && bitmap != null) {

                // The warning threshold is inclusive, so 10 turns red while 11 stays accent.
                val isWarning = secondsLeft.intValue <= 10

                Text(
                    text = "⏳ Hết hạn sau ${secondsLeft.intValue}s",
                    color = if (isWarning) AppColors.danger else AppColors.accent,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            } else if (bitmap == null) {
                Text(
                    "⏳ Đang tải mã QR...",
                    color = AppColors.accent,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            } else {
                Text(
                    "❌ Mã QR đã hết hạn",
                    color = AppColors.danger,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }

            Spacer(Modifier.height(20.dp))

            // Cancel only calls onClick; stopping the timer or clearing the bitmap is left to the
            // caller.
            OutlinedButton(
                onClick = onClick,
                shape = RoundedCornerShape(20.dp),
            ) { Text("✕  Hủy") }
        }
    }
}
