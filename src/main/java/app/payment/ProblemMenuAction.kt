package app.payment

import android.content.Context
import app.model.ActivityNavigator
import app.model.DeviceData
import es.zalvivo.webel.models.internal.SupportActions

class ProblemMenuAction(private val context: Context) {
    operator fun invoke() {
        // Clients and professionals get different support menus, chosen by the stored user type.
        ActivityNavigator(context).supportSectionsOptionsIntent(
            supportActionsElements = if (DeviceData.isClientUser(context = context)) SupportActions.problemWithServiceClientMenuSupportAction else SupportActions.problemWithServiceProfessionalMenuSupportAction
        )
    }
}
