/*
 * Passes paymentFailure to SupportActionsSingleton.hydrateSupportAction. It then calls
 * supportSectionsOptionsDetailsIntent with bookingHelpTitle only when the context is an Activity;
 * for any other Context only the hydration step runs.
 */
package app.errors

import android.app.Activity
import android.content.Context
import app.model.ActivityNavigator
import es.zalvivo.webel.core.singletons.SupportActionsSingleton
import es.zalvivo.webel.models.internal.SupportActions

internal class SupportHelpAltLambda(private val context: Context) : () -> Unit {
    override fun invoke() {
        SupportActionsSingleton.hydrateSupportAction(SupportActions.paymentFailure)
        if (context is Activity) ActivityNavigator(context)
            .supportSectionsOptionsDetailsIntent(SupportActions.bookingHelpTitle)
    }
}
