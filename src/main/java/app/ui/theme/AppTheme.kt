/*
 * Wraps content in a Material 3 dark colour scheme whose roles all come from AppColors; any role
 * not passed here keeps darkColorScheme's own dark default.
 */
package app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

/** Dark Material theme built from [AppColors]. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // Primary and secondary share one content colour, and background and surface share the text
    // colour.
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = AppColors.Primary,
            onPrimary = AppColors.buttonContent,
            secondary = AppColors.Accent,
            onSecondary = AppColors.buttonContent,
            background = AppColors.Background,
            surface = AppColors.Surface,
            error = AppColors.Danger,
            onBackground = AppColors.Text,
            onSurface = AppColors.Text,
        ),
        content = content,
    )
}
