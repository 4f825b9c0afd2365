/*
 * Turns a fetched CardInfo into one of two dialogs, after clearing the loading state. If the
 * card's canBeDeleted tag is enabled, the dialog confirms disabling it, and its positive button
 * hands off to ListingLevelModel index 3. Otherwise it explains that the card can't be deleted and
 * offers OpenServicesAction instead. When the data is null, no dialog appears.
 */
package bm

import com.google.firebase.messaging.AlertDialogBuilder
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.payments.payment.myPaymentMethods.MyPaymentMethodsActivity
import es.zalvivo.webel.models.internal.payments.CardInfo
import app.badges.ApiResult
import app.model.ButtonStyle
import app.paymentmethods.OpenServicesAction

internal class DialogCallbacks(private val result: ApiResult, private val activity: MyPaymentMethodsActivity) {

    fun run() {
        activity.setLoadingOnUi(false)
        (result.data as CardInfo?)?.apply {
            val cardInformation = this

            // This single flag chooses the branch, and each branch builds its own dialog.
            if (cardInformation.tags.canBeDeleted.enabled) {
                AlertDialogBuilder(activity).apply {
                    setTitle(R.string.delete_card_dialog_title)
                    setMessage(R.string.delete_card_dialog_text)
                    setNegativeButton(R.string.cancel) {}
                    setNegativeStyle(ButtonStyle.GREY_STROKE)
                    setPositiveButton(
                        R.string.disable,
                        ListingLevelModel(activity, 3)
                    )
                    setPositiveStyle(ButtonStyle.NEGATIVE)
                    show {}
                }
            } else {
                AlertDialogBuilder(activity).apply {
                    setTitle(R.string.cant_delete_card_dialog_title)
                    setMessage(R.string.cant_delete_card_dialog_text)
                    setNegativeButton(R.string.cancel) {}
                    setNegativeStyle(ButtonStyle.GREY_STROKE)
                    // Only this branch leaves the positive button with its default style.
                    setPositiveButton(
                        R.string.cant_delete_card_dialog_button,
                        OpenServicesAction(activity)
                    )
                    show {}
                }
            }
        }
    }
}
