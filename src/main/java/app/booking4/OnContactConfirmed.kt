/*
 * Callback for a Boolean confirmation. On true it copies the state's form responses into the
 * booking's service data, then opens the contact-professional screen with the presenter's
 * reviewLauncher. On false it does nothing.
 */
package app.booking4

import android.content.Context
import app.model.ActivityNavigator

class OnContactConfirmed(
    private val context: Context,
    private val presenter: DetailsProfessionalController
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            presenter.state.apply {
                bookingData.serviceData.addAllFormResponse(formResponses)
                // The last argument is true only when the service data holds form responses after
                // the copy above.
                ActivityNavigator(
                    context,
                    launcher = presenter.reviewLauncher
                ).startContactProfessional(
                    presenter.state.bookingData.category,
                    presenter.state.bookingData.professional,
                    presenter.state.selectedListing.ratings,
                    !presenter.state.bookingData.serviceData.formResponse.isEmpty()
                )
            }
        }
    }
}
