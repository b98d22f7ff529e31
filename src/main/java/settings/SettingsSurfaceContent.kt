/*
 * Serves as the font-size slider's extra content, placing a full-width, 8dp-rounded dark Surface
 * around the preview. That Surface directly invokes the lambda returned by PreviewTextLambda,
 * passing the current composer and 0 as its arguments.
 */
package settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.elrozo.app.data.model.AppSettings

@Composable
internal fun SettingsSurfaceContent(settings: State<AppSettings>) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = Color(0xFF060D1A),
    ) {
        PreviewTextLambda(settings).invoke(currentComposer, 0)
    }
}
