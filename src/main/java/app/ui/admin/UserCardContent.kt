/*
 * Draws one admin user card as a padded column with three rows. The first row holds the phone
 * number, an admin badge and a coloured plan badge. The second shows the ID, the creation date and
 * today's usage against the daily limit. The third has three equal-width outlined buttons, each
 * calling one of the callbacks passed to the constructor. The class implements the composable
 * function type over ColumnScope, so an instance can stand where a column content lambda is
 * expected. It holds no state of its own: everything drawn comes from the user object it was
 * given.
 */
package app.ui.admin

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import com.elrozo.app.data.model.AdminUserInfo

/**
 * Each callback is only passed through as a button's onClick, so the card itself never changes the
 * user; the caller decides what changing the plan, editing the limit or adding quota does.
 */
class UserCardContent(
    val user: AdminUserInfo,
    val onChangePlan: () -> Unit,
    val onEditLimit: () -> Unit,
    val onAddQuota: () -> Unit
) : @Composable (ColumnScope) -> Unit {
    /**
     * The scope argument is not read; the content builds its own inner Column, so padding and
     * arrangement come from here rather than from the caller's column.
     */
    @Composable
    override fun invoke(scope: ColumnScope) {
                Column(
                    Modifier.fillMaxWidth().padding(14.dp),
                    verticalArrangement = androidx.compose.foundation.layout
                        .Arrangement.Top
                ) {
                    // Row: phone + admin badge on the left, plan badge on the right
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Groups the phone and the optional admin badge so that SpaceBetween in
                        // the outer row pushes them left as one unit, with the plan badge on the
                        // right.
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                user.phone,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Bold,
                                color = AppColors.TextPrimary
                            )
                            // The role must equal "admin" exactly, including case; any other role,
                            // empty or not, gets neither the spacer nor the badge.
                            if (user.role == "admin") {
                                Spacer(Modifier.width(6.dp))
                                // The badge fill is PlanUnlimited at 20% alpha behind text of the
                                // same colour at full strength, giving a tinted chip.
                                Surface(
                                    shape = RoundedCornerShape(4.dp),
                                    color = AppColors.PlanUnlimited.copy(alpha = 0.2f)
                                ) {
                                    Text(
                                        "ADMIN",
                                        fontSize = 9.sp,
                                        fontWeight = FontWeight.Bold,
                                        color = AppColors.PlanUnlimited,
                                        modifier = Modifier
                                            .padding(
                                                horizontal = 6.dp,
                                                vertical = 2.dp
                                            )
                                    )
                                }
                            }
                        }

                        // Plan badge
                        val planColor = when (user.plan) {
                            "unlimited" -> AppColors.PlanUnlimited
                            "basic" -> AppColors.PlanBasic
                            "pro" -> AppColors.PlanPro
                            else -> AppColors.TextMuted
                        }
                        // The plan string picks the hue. Unlisted values, such as an empty plan,
                        // fall back to TextMuted. The fill uses that hue at 15% alpha behind
                        // full-strength text, so plan "pro" shows PlanPro text on a faint PlanPro
                        // background.
                        Surface(shape = RoundedCornerShape(6.dp), color = planColor.copy(alpha = 0.15f)) {
                            // The label comes from getPlanDisplayName rather than the raw plan
                            // string, so the text shown can differ from the value used to pick the
                            // colour.
                            Text(user.getPlanDisplayName(), fontSize = 11.sp, fontWeight = FontWeight.SemiBold, color = planColor, modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp))
                        }
                    }

                    Spacer(Modifier.height(6.dp))

                    // Row: ID + date + usage
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                            // take(10) keeps at most the first ten characters of createdAt, so a
                            // longer timestamp is cut short and a shorter string is shown whole.
                            Text(
                                "ID: ${user.id} • ${user.createdAt.take(10)}",
                                fontSize = 10.sp,
                                color = AppColors.TextMuted
                            )
                            // A dailyLimit of -1 is treated as unlimited and shows an infinity
                            // sign with the count used. Any other limit shows used over limit, for
                            // example todayUsed 3 and dailyLimit 10 give "3/10".
                            val usageStr = if (user.dailyLimit == -1) {
                                "∞ lượt/ngày • Đã dùng: ${user.todayUsed}"
                            } else {
                                "Đã dùng: ${user.todayUsed}/${user.dailyLimit} lượt"
                            }
                            // The usage text turns UsageExceeded once todayUsed reaches the limit,
                            // so 10 of 10 already counts as exceeded. The -1 check keeps unlimited
                            // users normal, since any non-negative count is at least -1.
                            Text(
                                usageStr,
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Medium,
                                color = if (user.todayUsed >= user.dailyLimit && user.dailyLimit != -1) {
                                    AppColors.UsageExceeded
                                } else {
                                    AppColors.UsageNormal
                                }
                            )
                    }

                    Spacer(Modifier.height(8.dp))

                    // Activate buttons
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Each of the three buttons has weight 1f, so they split the row width
                        // equally after the two 6dp gaps. Every border is its label colour at 30%
                        // alpha.
                        OutlinedButton(
                            onClick = onChangePlan,
                            Modifier.weight(1f),
                            shape = RoundedCornerShape(8.dp),
                            border = BorderStroke(
                                1.dp,
                                AppColors.PlanBasic.copy(alpha = 0.3f)
                            ),
                            contentPadding = PaddingValues(
                                horizontal = 8.dp,
                                vertical = 4.dp
                            )
                        ) {
                            Text(
                                "L",
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Bold,
                                color = AppColors.PlanBasic
                            )
                        }
                        // This button's border and label use PlanPro, matching the pro plan badge
                        // colour.
                        OutlinedButton(
                            onClick = onEditLimit,
                            Modifier.weight(1f),
                            shape = RoundedCornerShape(8.dp),
                            border = BorderStroke(
                                1.dp,
                                AppColors.PlanPro.copy(alpha = 0.3f)
                            ),
                            contentPadding = PaddingValues(
                                horizontal = 8.dp,
                                vertical = 4.dp
                            )
                        ) {
                            Text(
                                "M",
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Bold,
                                color = AppColors.PlanPro
                            )
                        }
                        // This button uses UsageNormal, the same colour as usage text that is
                        // under its limit.
                        OutlinedButton(
                            onClick = onAddQuota,
                            Modifier.weight(1f),
                            shape = RoundedCornerShape(8.dp),
                            border = BorderStroke(
                                1.dp,
                                AppColors.UsageNormal.copy(alpha = 0.3f)
                            ),
                            contentPadding = PaddingValues(
                                horizontal = 8.dp,
                                vertical = 4.dp
                            )
                        ) {
                            Text(
                                "N",
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Bold,
                                color = AppColors.UsageNormal
                            )
                        }
        }
    }
}
}
