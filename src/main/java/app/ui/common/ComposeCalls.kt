@file:JvmName("ComposeCalls")

package app.ui.common

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Java can't call Compose functions whose JVM names are mangled (Color, Dp and TextUnit
// parameters). These take a colour as its raw bits (AppColors' Java getters return them),
// 0 for the default, and sizes as plain dp and sp numbers.

private fun colorOf(bits: Long, default: Color) = if (bits == 0L) default else Color(bits.toULong())

@Composable
fun iconOf(imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long) =
    Icon(imageVector, contentDescription, modifier ?: Modifier, colorOf(tint, LocalContentColor.current))

@Composable
fun textOf(text: String, modifier: Modifier?, color: Long, fontSizeSp: Float, fontWeight: FontWeight?, maxLines: Int) =
    Text(text, modifier ?: Modifier, colorOf(color, Color.Unspecified), fontSize = fontSizeSp.sp, fontWeight = fontWeight, maxLines = if (maxLines > 0) maxLines else Int.MAX_VALUE)

@Composable
fun cardColorsOf(containerColor: Long): CardColors = CardDefaults.cardColors(containerColor = colorOf(containerColor, Color.Unspecified))

fun sizeDp(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

fun paddingDp(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)

fun paddingDp(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

fun roundedDp(radius: Float): RoundedCornerShape = RoundedCornerShape(radius.dp)

// Text in the surrounding text style's size (the default when no font size is given).
@Composable
fun textOf(text: String, color: Long) = Text(text, color = colorOf(color, Color.Unspecified))
