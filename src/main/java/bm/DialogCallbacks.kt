package bm

import com.google.firebase.messaging.t_2
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.payments.payment.myPaymentMethods.MyPaymentMethodsActivity
import es.zalvivo.webel.models.internal.payments.CardInfo
import app.badges.ApiResult
import app.model.ButtonStyle

internal class DialogCallbacks(private val result: ApiResult<*>, private val activity: MyPaymentMethodsActivity) {

    fun run() {
        // Loading is cleared first, so it stops even when the result carries no card.
        activity.setLoadingOnUi(false)
        (result.data as CardInfo?)?.apply {
            val cardInformation = this

            // The card's delete tag chooses between a confirm-delete dialog and an explanation
            // dialog.
            if (cardInformation.tags.canBeDeleted.enabled) {
                t_2(activity).apply {
                    x(R.string.delete_card_dialog_title)
                    u(R.string.delete_card_dialog_text)
                    p(R.string.cancel) {}
                    n(ButtonStyle.GREY_STROKE)
                    t(
                        R.string.disable,
                        ListingLevelModel(activity, 3)
                    )
                    s(ButtonStyle.NEGATIVE)
                    a {}
                }
            } else {
                t_2(activity).apply {
                    x(R.string.cant_delete_card_dialog_title)
                    u(R.string.cant_delete_card_dialog_text)
                    p(R.string.cancel) {}
                    n(ButtonStyle.GREY_STROKE)
                    t(
                        R.string.cant_delete_card_dialog_button,
                        OpenServicesAction(activity)
                    )
                    a {}
                }
            }
        }
    }
}
