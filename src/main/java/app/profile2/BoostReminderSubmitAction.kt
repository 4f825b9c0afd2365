/*
 * Opens the boost-profile flow from the reminder modal through SnackbarBuilder, with finishCaller
 * set to true.
 */
package app.profile2

import app.model.ActivityNavigator as SnackbarBuilder
import es.zalvivo.webel.domain.payments.promotions.boostProfileReminder.BoostProfileReminderModal

class BoostReminderSubmitAction (private val modal: BoostProfileReminderModal) : () -> Unit {
    override fun invoke() {
        SnackbarBuilder(modal, finishCaller = true).boostProfileIntent()
    }
}
