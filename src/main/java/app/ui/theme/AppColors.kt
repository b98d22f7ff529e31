/*
 * Defines the app's colours as fixed Color values in one object, and many members just copy
 * another one. Each copy takes its source's value when the object is set up. Editing a base colour
 * such as Text therefore changes every member built from it. A member given its own literal, like
 * buttonContent, does not follow.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The app's one palette: a dark background with light, readable text. The screens name the same
 * colour in several ways, so several members share a value; the plans each get their own colour.
 * Members that Java reads have plain getter names: Java calls AppColors.INSTANCE.cardBackground().
 */
object AppColors {
    /**
     * Literals are 0xAARRGGBB: the first byte is alpha, so FF is fully opaque.
     */
    val Background = Color(0xFF0F1318)
    val Surface = Color(0xFF181D25)
    val Card = Color(0xFF1F2530)
    val Primary = Color(0xFF3B82F6)
    val Accent = Color(0xFF22C55E)
    val Danger = Color(0xFFEF4444)
    val Error = Danger
    val Text = Color(0xFFF1F5F9)
    val TextPrimary = Text
    val TextSecondary = Color(0xFFB0BAC8)
    val TextMuted = Color(0xFF7C8696)
    val BadgeText = Color.White
    val GroupName = Color(0xFF93C5FD)
    val SenderName = Color(0xFFFBBF24)
    val TimeText = TextMuted
    val Indicator = Primary
    /**
     * Each plan has its own colour; the Java-named aliases near the end copy these.
     */
    val PlanDefault = Color(0xFF94A3B8)
    val PlanBasic = Color(0xFF38BDF8)
    val PlanPro = Color(0xFFA855F7)
    val PlanUnlimited = Color(0xFFF59E0B)
    val RepliedBadge = Accent
    val ReplyDurationBadge = Color(0xFF0EA5E9)
    val TimeAgoBadge = Color(0xFF64748B)
    val UsageNormal = Accent
    val UsageExceeded = Danger
    val AvatarGradient1Start = Color(0xFF3B82F6)
    val AvatarGradient1End = Color(0xFF1D4ED8)
    val AvatarGradient2Start = Color(0xFF22C55E)
    val AvatarGradient2End = Color(0xFF15803D)
    val AvatarGradient3Start = Color(0xFFF59E0B)
    val AvatarGradient3End = Color(0xFFB45309)
    val AvatarGradient4Start = Color(0xFFA855F7)
    val AvatarGradient4End = Color(0xFF7E22CE)

    @get:JvmName("background") val background = Background
    @get:JvmName("surface") val surface = Surface
    @get:JvmName("cardBackground") val cardBackground = Card
    @get:JvmName("primary") val primary = Primary
    val secondary = Color(0xFF6366F1)
    @get:JvmName("accent") val accent = Accent
    /**
     * Alpha 0x33 is 51 of 255, about 20%, laid over Accent's RGB.
     */
    val accentTint = Color(0x3322C55E)
    val accentText = Color(0xFF052E16)
    @get:JvmName("danger") val danger = Danger
    val divider = Color(0xFF2E3644)
    val outline = Color(0xFF3A4352)
    @get:JvmName("textPrimary") val textPrimary = Text
    @get:JvmName("textSecondary") val textSecondary = TextSecondary
    val primaryText = Text
    val secondaryTextColor = TextSecondary
    val mutedText = TextMuted
    @get:JvmName("previewTextColor") val previewTextColor = Text
    val linkText = Color(0xFF60A5FA)
    @get:JvmName("warningText") val warningText = Color(0xFFFBBF24)
    @get:JvmName("badgeText") val badgeText = BadgeText
    val buttonContent = Color.White
    @get:JvmName("iconTint") val iconTint = TextSecondary
    @get:JvmName("fieldIconTint") val fieldIconTint = TextSecondary
    @get:JvmName("visibilityIconTint") val visibilityIconTint = TextMuted
    @get:JvmName("freePlanColor") val freePlanColor = PlanDefault
    @get:JvmName("basicPlanColor") val basicPlanColor = PlanBasic
    @get:JvmName("proPlanColor") val proPlanColor = PlanPro
    @get:JvmName("unlimitedPlanColor") val unlimitedPlanColor = PlanUnlimited
}
