package app.booking.mapping

import app.model.ActivityNavigator as SnackbarBuilder
import app.util.launchEmptyIntent

class DispatchLambda(
    private val viewModel: BookingViewerPresenter,
    private val caseId: Int
) : () -> Unit {
    override fun invoke() {
        dispatch()
    }

    private fun dispatch() {
        // Every case except 2 launches the same empty intent; only case 2 opens the client balance
        // screen.
        when (caseId) {
            0 -> {
                viewModel.launchEmptyIntent()
            }
            1 -> {
                viewModel.launchEmptyIntent()
            }
            2 -> {
                // Skipped when the presenter has no context, so case 2 can do nothing.
                viewModel.context?.let {
                    SnackbarBuilder(it).myClientBalanceIntent()
                }
            }
            3 -> {
                viewModel.launchEmptyIntent()
            }
            else -> {
                viewModel.launchEmptyIntent()
            }
        }
    }
}
