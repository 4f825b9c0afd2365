package app.booking.mapping

import app.model.ActivityNavigator
import app.ui.helpers.BaseListActivity
import es.zalvivo.webel.models.internal.SupportActions

/**
 * The link in the booking viewer's error dialog: it opens the booking help section of support.
 */
class ErrorDialogLinkAction(private val activity: BaseListActivity) : () -> Unit {
    override fun invoke() {
        ActivityNavigator(activity).supportSectionsOptionsIntent(SupportActions.getBookingHelpMenuSupportAction())
    }
}
