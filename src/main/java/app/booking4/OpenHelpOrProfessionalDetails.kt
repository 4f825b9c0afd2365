/*
 * Client users go to the booking-help support menu. Every other user gets a ProfessionalDetails
 * support dialog whose subtitle is whatever presenter.state.toJson() returns and whose button text
 * is the category name.
 */
package app.booking4

import es.zalvivo.webel.models.internal.SupportActions
import app.model.ActivityNavigator
import app.model.SupportTopic as ContactUsTag
import app.model.isClientUser
import app.model.showDialog
import es.zalvivo.webel.core.bases.activities.BaseActivity

class OpenHelpOrProfessionalDetails(
    private val context: BaseActivity<*>,
    private val presenter: DetailsProfessionalController
) : () -> Unit {
    override fun invoke() {
        if (context.isClientUser()) {
            ActivityNavigator(context).supportSectionsOptionsIntent(SupportActions.getBookingHelpMenuSupportAction())
            // Returning here keeps client users from also seeing the support dialog below.
            return
        }
        // The dialog carries the professional's name plus the category name as context.
        context.showDialog(
            topic = ContactUsTag.ProfessionalDetails,
            subtitle = presenter.state.toJson(),
            buttonMessage = presenter.state.bookingData.category.name
        )
    }
}
