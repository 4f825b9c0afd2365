/*
 * Runnable that performs one of two deferred home-screen actions, chosen by kind. Kind 0 may offer
 * a switch to the professional side when a badge state is marked. Any other kind shows a balance
 * dialog whose button opens payment methods. The navigation selection and the badge states are
 * read when run() executes, not when the task is built.
 */
package app.home

import app.badges.BadgeUpdater
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.platform.home.home.HomeActivity

import app.model.AppScreen
import snackbar.SnackbarFactory
import com.google.firebase.messaging.AlertDialogBuilder

class HomeDelayedTask(val activity: HomeActivity, val kind: Int) : Runnable {
    override fun run() {
        // kind 0 opens a pending screen; any other kind shows the money-in-balance dialog
        when (kind) {
            0 -> {
                val states = BadgeUpdater.getMarkedStates(AppScreen.SUBMITTED)
                // The REQUEST offer needs the search tab selected and the first SUBMITTED state
                // true. getOrNull stops an empty state list from throwing and treats it as not
                // marked.
                if (activity.binding.navigation.selectedItemId == R.id.searchClientFragment &&
                    states.getOrNull(0) == true
                ) {
                    activity.showChangeToProfessionalDialog(AppScreen.REQUEST)
                } else if (BadgeUpdater.getMarkedStates(AppScreen.PROFESSIONAL_CHAT).getOrNull(0) == true &&
                    (activity.binding.navigation.selectedItemId == R.id.searchClientFragment ||
                        activity.binding.navigation.selectedItemId == R.id.messagingFragment)
                ) {
                    activity.showChangeToProfessionalDialog(AppScreen.PROFESSIONAL_CHAT)
                }
            }
            else -> {
                val dialog = AlertDialogBuilder(activity)
                dialog.setImage(R.drawable.ic_money_in_balance_dialog, 90, 90)
                dialog.setTitle(R.string.money_in_balance_title)
                dialog.setMessage(R.string.money_in_balance_text)
                dialog.setPositiveButton(R.string.money_in_balance_button) { activity.myPaymentMethodsAction() }
                dialog.show(null)
            }
        }
    }
}
