/*
 * Shows a QR code from an Android bitmap, centered in a box, and shows a progress spinner in its
 * place while no bitmap is given.
 */
package app.dashboard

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

@Composable
fun QrCodeContent(bitmap: Bitmap?) {
    Box(modifier = Modifier, contentAlignment = Alignment.Center) {
        if (bitmap != null) {
            // The bitmap is wrapped for Compose on every recomposition and fills the box inside an
            // 8 dp inset on each side.
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = "QR Code",
                modifier = Modifier
                    .fillMaxSize()
                    .padding(8.dp),
            )
        } else {
            // Fixed at 40 dp so the spinner stays small however large the box is.
            CircularProgressIndicator(
                modifier = Modifier.size(40.dp),
                color = AppColors.primary,
            )
        }
    }
}
