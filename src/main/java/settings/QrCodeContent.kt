/*
 * Shows a QR bitmap when one is given, or a centred loading spinner while it is null, as a
 * composable lambda.
 */
package settings

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

/**
 * QR 生成中或生成结果。
 */
class QrCodeContent(
    private val bitmap: Bitmap?,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.Center,
        ) {
            // The bitmap is a fixed constructor value, so each instance always draws the same
            // branch; moving from spinner to image takes a new instance.
            if (bitmap != null) {
                // Fills the space the parent allows, inset by 8.dp on every side.
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = "QR Code",
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(8.dp),
                )
            } else {
                // The spinner stays at 40.dp and is centred by the Box's alignment.
                CircularProgressIndicator(modifier = Modifier.size(40.dp), color = AppColors.Indicator)
            }
        }
    }
}
