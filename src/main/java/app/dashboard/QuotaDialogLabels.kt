package app.dashboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** The quota dialog's button labels, made once; Java reads them as static fields. */
object QuotaDialogLabels {
    @JvmField
    val textButtonContent: @Composable RowScope.() -> Unit = { DashboardButtonLabel.TextButtonLabel(this) }

    @JvmField
    val outlinedButtonContent: @Composable RowScope.() -> Unit = { DashboardButtonLabel.OutlinedButtonLabel(this) }
}
