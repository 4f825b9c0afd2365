/*
 * Support callback that sends clients to the in-app support sections with the client
 * problem-with-service action, and sends everyone else to the Intercom messenger.
 */
package app.booking.flow

import android.content.Context
import app.model.ActivityNavigator
import es.zalvivo.webel.models.internal.SupportActions
import io.intercom.android.sdk.Intercom

internal class ContactSupportLambda(
    private val context: Context,
    private val viewModel: RequestDetailPresenter
) : () -> Unit {
    override fun invoke() {
        if (viewModel.viewState.isClient) {
            ActivityNavigator(context).apply {
                supportSectionsOptionsIntent(
                    if (viewModel.viewState.isClient) SupportActions.getProblemWithServiceClientMenuSupportAction()
                    else SupportActions.getProblemWithServiceProfessionalMenuSupportAction()
                )
            }
        } else {
            // Reached whenever viewState.isClient is false, so non-clients go to Intercom instead
            // of the support menu.
            Intercom.client().present()
        }
    }
}
