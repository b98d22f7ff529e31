/*
 * Holds the name, description, price and accent color one plan card shows.
 */
package settings

import androidx.compose.ui.graphics.Color

data class PlanDisplay(
    val name: String,
    val desc: String,
    val price: String,
    @get:JvmName("color") val color: Color
)
