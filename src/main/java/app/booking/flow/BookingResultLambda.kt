/*
 * Callback on a readiness flag: true opens the editable cart screen for the booking through an
 * ActivityNavigator built with the presenter's profileLauncher, and false only calls showMessage
 * on the presenter.
 */
package app.booking.flow

import android.content.Context
import app.model.ActivityNavigator
import app.util.AppUtils.showMessage
import es.zalvivo.webel.models.internal.booking.BookingData

internal class BookingResultLambda(
    private val viewModel: RequestDetailPresenter,
    private val context: Context,
    private val bookingData: BookingData
) : (Boolean) -> Unit {
    override fun invoke(ready: Boolean) {
        if (ready) {
            ActivityNavigator(context, viewModel.profileLauncher).let {
                it.cartServiceIntent(
                    bookingData,
                    isEditable = true
                )
            }
        } else {
            showMessage(viewModel)
        }
    }
}
