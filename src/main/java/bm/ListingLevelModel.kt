package bm

import es.zalvivo.webel.domain.payments.payment.myPaymentMethods.MyPaymentMethodsActivity
import app.model.ActivityNavigator
import app.paymentmethods.loadPaymentMethodsJob

/**
 * Maps an index to an action on the activity, so a single class can be passed as a no-argument
 * click callback.
 */
internal class ListingLevelModel(private val activity: MyPaymentMethodsActivity, private val index: Int) : Function0<Unit> {

    override operator fun invoke() {
        // Indexes 0 and 1 both open the add-card intent through resultLauncher, and 2 acts as a
        // back press. Any other value, such as the 3 used by DialogCallbacks, acts on the selected
        // card.
        when (index) {
            0 -> ActivityNavigator(activity, activity.resultLauncher).addCardIntent()
            1 -> {
                ActivityNavigator(
                    activity,
                    activity.resultLauncher
                ).addCardIntent()
            }
            2 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                // With no selected card, nothing happens and the loading state is left unchanged.
                activity.dataModel.selectedCard?.also {
                    val cardId: String = it.id
                    // Loading is turned on before the job starts, so the UI is busy while
                    // loadPaymentMethodsJob runs with this card id.
                    activity.setLoadingOnUi(true)
                    activity.launchCoroutine { activity.loadPaymentMethodsJob(cardId) }
                }
                return
            }
        }
    }
}
