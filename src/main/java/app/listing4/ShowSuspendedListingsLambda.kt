/*
 * Opens support details about suspended listings. It builds that support action from the context
 * and stores it in SupportActionsSingleton, then navigates using the my-listings title.
 */
package app.listing4

import android.content.Context
import app.model.ActivityNavigator
import es.zalvivo.webel.core.singletons.SupportActionsSingleton
import es.zalvivo.webel.models.internal.SupportActions

class ShowSuspendedListingsLambda(private val context: Context) : () -> Unit {
    override fun invoke() {
        val myListingsHaveBeenSuspended = SupportActions.getMyListingsHaveBeenSuspended(context)
        // Comes before navigation, so the singleton already holds this action when the intent
        // starts.
        SupportActionsSingleton.hydrateSupportAction(myListingsHaveBeenSuspended)
        ActivityNavigator(context).supportSectionsOptionsDetailsIntent(SupportActions.getMyListingsTitle())
    }
}
