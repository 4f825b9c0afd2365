/*
 * Opens the support options screen for a problem with a service, using the client menu action when
 * the context belongs to a client user and the professional menu action otherwise.
 */
package app.payment

import android.content.Context
import app.model.isClientUser
import app.model.ActivityNavigator
import es.zalvivo.webel.models.internal.SupportActions

class ProblemMenuAction(private val context: Context) {
    operator fun invoke() {
        ActivityNavigator(context).supportSectionsOptionsIntent(
            supportAction = if (context.isClientUser()) SupportActions.getProblemWithServiceClientMenuSupportAction() else SupportActions.getProblemWithServiceProfessionalMenuSupportAction()
        )
    }
}
