/*
 * Handles the two buttons of the calendar synchronization modal, chosen by the action code given
 * at construction.
 */
package agenda.sync

import android.view.View
import es.zalvivo.webel.domain.professionals.professional.calendar.agendaSynchronizationInfo.AgendaSynchronizationInfoModal

class AgendaSynchronizationClickListener(
    private val modal: AgendaSynchronizationInfoModal,
    private val action: Int
) : (View) -> Unit {
    /**
     * Action 0 closes the modal through the back-press dispatcher; any other value starts the
     * Google sign-in flow by handing its sign-in intent to the modal's permission launcher.
     */
    override fun invoke(view: View) {
        when (action) {
            0 -> {
                modal.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                modal.permissionLauncher.launch(
                    modal.googleSignInClient.signInIntent
                )
            }
        }
    }
}
