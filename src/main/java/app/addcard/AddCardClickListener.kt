package app.addcard

import api.ErrorDialogs
import api.sync.PaymentRequests
import app.analytics.PaymentErrorCode
import app.model.hideKeyboardFromActivity
import com.mangopay.android.sdk.MangoPayBuilder
import es.zalvivo.webel.domain.payments.payment.cards.addCard.AddCardActivity
import es.zalvivo.webel.models.internal.MangoPayData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import payments.CardRegistrationCallback

/**
 * The no-argument callbacks of AddCardActivity's form: 0 the back button; 1 the card number and
 * 2 the expiry date filled, so the focus moves on to the next field; 3 the CVV filled, so the
 * keyboard closes; 5 save: with the three fields valid, the backend opens a card registration,
 * the payment provider's SDK registers the card with it, and AddCardResultHandler ends the screen
 * with the outcome. Other ids (4, the card type changed) do nothing.
 */
internal class AddCardClickListener(private val activity: AddCardActivity, private val action: Int) : () -> Unit {

    override fun invoke() {
        when (action) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            1 -> activity.binding.wtilExpiryDate.requestFocus()
            2 -> activity.binding.wtilCvvCard.requestFocus()
            3 -> hideKeyboardFromActivity(activity)
            5 -> with(activity.binding) {
                hideKeyboardFromActivity(activity)
                wtilCardNumber.validate()
                wtilExpiryDate.validate()
                wtilCvvCard.validate()
                if (wtilCardNumber.hasError || wtilExpiryDate.hasError || wtilCvvCard.hasError) return
                activity.setLoading(true, wlbSave.button)
                activity.launchCoroutine {
                    val response = PaymentRequests.fetchCardAddResult(activity, true)
                    withContext(Dispatchers.Main) {
                        val registration = response.data as? MangoPayData
                        if (registration == null) {
                            activity.setLoading(false, wlbSave.button)
                            ErrorDialogs.showRequestError(activity, response.response)
                            return@withContext
                        }
                        // The expiry field keeps its text as "MM/YY".
                        val expiry = wtilExpiryDate.cardDate.split("/")
                        MangoPayBuilder(activity)
                            .accessKey(registration.accessKey)
                            .cardRegistrationURL(registration.cardRegistrationURL)
                            .preregistrationData(registration.preregistrationData)
                            .cardNumber(wtilCardNumber.text.replace(" ", ""))
                            .cardExpirationMonth(expiry[0].toInt())
                            .cardExpirationYear(expiry[1].toInt())
                            .cardCvx(wtilCvvCard.text)
                            .callback(CardRegistrationCallback { AddCardResultHandler(activity)(it as PaymentErrorCode?) })
                            .start()
                    }
                }
            }
        }
    }
}
