// Stand-in for billing (the payment behind the top-up QR), which can't be had here: no payment is
// ever taken or confirmed, so a top-up always stays unpaid, and its QR is a plain placeholder
// picture, not a payment code.
package settings

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Base64
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object TopUpStandIn {
    // Unpaid, always.
    val unpaid: StateFlow<Boolean> = MutableStateFlow(true)

    // A plain grey square as Base64 PNG.
    val qrCode: StateFlow<String?> = MutableStateFlow(placeholder())

    private fun placeholder(): String {
        val bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT)
    }
}
