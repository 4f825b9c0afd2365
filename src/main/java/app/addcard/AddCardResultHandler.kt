/*
 * Turns the outcome of an add-card attempt into UI. It first stops the save button's loading
 * state. A null code means success, so the activity closes with RESULT_OK. An invalid CCV marks
 * the CVV field, and every other code shows a card-not-accepted dialog.
 */
package app.addcard

import android.app.Activity
import android.content.Intent
import app.model.ApiErrorCode
import app.errors.ErrorDialogs
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.payments.payment.cards.addCard.AddCardActivity
import es.zalvivo.webel.models.internal.RequestApiResult
import app.analytics.PaymentErrorCode
import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter

/**
 * Class to manage AddCard event result.
 */
internal class AddCardResultHandler(private val activity: AddCardActivity) : (PaymentErrorCode?) -> Unit {

    override fun invoke(paymentErrorCode: PaymentErrorCode?) {
        // Loading is cleared before branching, so the button is usable again whenever an error is
        // shown.
        activity.setLoading(false, activity.binding.wlbSave.button)
        if (paymentErrorCode == null) {
            // The empty Intent carries no data, so the caller only learns that the card was added.
            activity.setResult(Activity.RESULT_OK, Intent())
            activity.finish()
        } else {
            when (paymentErrorCode) {
                PaymentErrorCode.InvalidCCVNumber -> activity.binding.wtilCvvCard.updateError(TemplateFormatter.getInstance().getText(R.string.error_bad_ccv), true)
                else -> {
                    // Every error other than an invalid CCV is reported as CardNotAccepted, with a
                    // got-it button.
                    ErrorDialogs.showErrorDialog(
                        activity,
                        requestApiResult = RequestApiResult().apply { errorInfo.internalCode = ApiErrorCode.CardNotAccepted },
                        buttonText = R.string.got_it
                    )
                }
            }
        }
    }
}
