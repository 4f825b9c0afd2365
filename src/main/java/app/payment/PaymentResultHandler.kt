package app.payment

import android.content.Context
import app.badges.ApiResult
import app.model.ActivityNavigator
import app.util.AppUtils
import es.zalvivo.webel.models.internal.payments.PaymentAuthorized

/**
 * Routes an [ApiResult] from the payments call to its follow-up:
 *  - authorized and successful -> report success on the host;
 *  - authorized with url -> open the web flow (no-op when no context);
 *  - authorized without url -> report failure with the error code.
 */
class PaymentResultHandler(
    private val result: ApiResult,
    private val host: ServiceDetailsPresenter
) {

    suspend fun handle() {
        AppUtils.showMessage(host, false)
        // A null value or one that is not a PaymentAuthorized fails the cast and ends here,
        // leaving only the dialog hidden.
        val payment = result.data as? PaymentAuthorized ?: return
        if (payment.success) {
            host.showValidationError(true, payment.additional.ended, null)
            return
        }
        val url = payment.url
        if (url != null) {
            val token = payment.token
            // Without a context the web flow is skipped and no result is reported at all.
            host.getContext()?.let { context: Context ->
                ActivityNavigator(
                    context,
                    host.extraDialog
                ).webViewIntent(url = url, token = token)
            }
        } else {
            // Only this branch passes an error code; the success branch always passes null.
            host.showValidationError(false, payment.additional.ended, payment.additional.errorCode)
        }
    }
}
