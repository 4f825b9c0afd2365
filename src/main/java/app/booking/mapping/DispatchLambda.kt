/*
 * A zero-argument callback that runs one booking presenter action chosen by caseId. Case 2 opens
 * the client balance screen, and every other value, including 0, 1, 3 and unknown ones, calls
 * launchEmptyIntent.
 */
package app.booking.mapping

import app.model.ActivityNavigator as SnackbarBuilder
import app.util.AppUtils
import app.util.AppUtils.launchEmptyIntent

class DispatchLambda(
    private val viewModel: BookingViewerPresenter,
    private val caseId: Int
) : () -> Unit {
    override fun invoke() {
        dispatch()
    }

    private fun dispatch() {
        when (caseId) {
            0 -> {
                AppUtils.launchEmptyIntent(viewModel)
            }
            1 -> {
                AppUtils.launchEmptyIntent(viewModel)
            }
            2 -> {
                // If getContext() returns null, case 2 does nothing.
                viewModel.getContext()?.let {
                    SnackbarBuilder(it).myClientBalanceIntent()
                }
            }
            3 -> {
                AppUtils.launchEmptyIntent(viewModel)
            }
            else -> {
                AppUtils.launchEmptyIntent(viewModel)
            }
        }
    }
}
