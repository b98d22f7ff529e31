package app.dashboard

/** Click action of the quota dialog: kind 1 closes it. */
class CloseQuotaDialogAction(
    private val viewModel: DashboardViewModel,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (kind == 1) viewModel.loadingState.value = false
    }
}
