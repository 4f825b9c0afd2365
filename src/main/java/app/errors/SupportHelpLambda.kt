/*
 * Passes paymentFailure to SupportActionsSingleton.hydrateSupportAction. It then calls
 * supportSectionsOptionsDetailsIntent with bookingHelpTitle only when the context is an Activity,
 * so it behaves exactly like SupportHelpAltLambda.
 */
package app.errors

import android.app.Activity
import android.content.Context
import app.model.ActivityNavigator
import es.zalvivo.webel.core.singletons.SupportActionsSingleton
import es.zalvivo.webel.models.internal.SupportActions

internal class SupportHelpLambda(private val context: Context) : () -> Unit {
    override fun invoke() {
        SupportActionsSingleton.hydrateSupportAction(SupportActions.paymentFailure)
        if (context is Activity) ActivityNavigator(context)
            .supportSectionsOptionsDetailsIntent(SupportActions.bookingHelpTitle)
    }
}
