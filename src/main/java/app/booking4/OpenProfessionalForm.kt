/*
 * Opens the ratings screen for the user whose id is the professionalForm id in the presenter's
 * booking data.
 */
package app.booking4

import app.model.ActivityNavigator
import es.zalvivo.webel.core.bases.activities.BaseActivity

class OpenProfessionalForm(
    private val context: BaseActivity<*>,
    private val presenter: DetailsProfessionalController
) : () -> Unit {
    override fun invoke() {
        ActivityNavigator(context).ratingsIntent(userId = presenter.state.bookingData.professionalForm.id)
    }
}
