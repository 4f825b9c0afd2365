/*
 * Fetches an ApiResult for paymentId through UiUtils.submitBrowserInfo and passes it to
 * PaymentResultHandler, which updates the presenter; start() must be called from a coroutine.
 */
package app.payment

import android.app.Activity
import android.content.Context
import app.badges.ApiResult
import app.dimens.UiUtils
import app.dimens.submitBrowserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the payment request and hands the result to
 * [PaymentResultHandler] on the main thread.
 */
class PaymentStarter(
    private val context: Context?,
    private val activity: Activity,
    private val paymentId: String,
    private val host: ServiceDetailsPresenter
) {

    suspend fun start() {
        val result: ApiResult = UiUtils.submitBrowserInfo(
            context,
            activity,
            paymentId,
            null,
            true
        )
        // Main is needed because the handler updates the presenter's UI and may open an activity,
        // whichever dispatcher start() was called on.
        withContext(Dispatchers.Main) { PaymentResultHandler(result, host).handle() }
    }
}
