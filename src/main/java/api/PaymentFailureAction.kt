/*
 * Invoked as a plain function, it stores the payment failure support action in the shared
 * singleton before opening the booking help support details screen.
 */
package api

import android.content.Context
import app.model.ActivityNavigator
import es.zalvivo.webel.core.singletons.SupportActionsSingleton
import es.zalvivo.webel.models.internal.SupportActions

class PaymentFailureAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        SupportActionsSingleton.hydrateSupportAction(SupportActions.paymentFailure)
        ActivityNavigator(context)
            .supportSectionsOptionsDetailsIntent(SupportActions.bookingHelpTitle)
    }
}
