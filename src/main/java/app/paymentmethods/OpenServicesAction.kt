package app.paymentmethods

import es.zalvivo.webel.domain.payments.payment.myPaymentMethods.MyPaymentMethodsActivity
import app.model.HomeDestination
import app.model.ActivityNavigator as SnackbarBuilder
/**
 * Opens the app at the next-services destination in a new task.
 */
class OpenServicesAction(private val activity: MyPaymentMethodsActivity) : () -> Unit {
    override fun invoke() {
        SnackbarBuilder(activity, newTask = true).homeIntent(destination = HomeDestination.NEXT_SERVICES)
    }
}
