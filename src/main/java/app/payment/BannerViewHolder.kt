package app.payment

import android.content.Context
import app.model.ActivityNavigator
import app.model.AppPreferences
import es.zalvivo.webel.models.internal.SupportActions

/**
 * The service details' contact card: opens the support menu for a problem with the service, the
 * client's or the professional's one by the signed-in user's role.
 */
class BannerViewHolder(private val context: Context) : () -> Unit {
    override fun invoke() {
        ActivityNavigator(context).supportSectionsOptionsIntent(
            if (AppPreferences.isClientUser(context)) SupportActions.getProblemWithServiceClientMenuSupportAction()
            else SupportActions.getProblemWithServiceProfessionalMenuSupportAction()
        )
    }
}
