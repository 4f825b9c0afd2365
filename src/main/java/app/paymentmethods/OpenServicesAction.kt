package app.paymentmethods

import es.zalvivo.webel.domain.payments.payment.myPaymentMethods.MyPaymentMethodsActivity
import app.model.HomeDestination
import app.model.ActivityNavigator as SnackbarBuilder
/**
 * Opens the app at the next-services destination with the centered confirmation dialog enabled.
 */
class OpenServicesAction(private val activity: MyPaymentMethodsActivity) : () -> Unit {
    override fun invoke() {
        SnackbarBuilder(activity, showCenterConfirmationDialog = true).homeIntent(destination = HomeDestination.NEXT_SERVICES)
    }
}
