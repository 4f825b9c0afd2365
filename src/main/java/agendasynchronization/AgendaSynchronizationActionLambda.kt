/*
 * Two screen actions: one reports RESULT_OK and closes the screen, the other turns loading on and
 * runs unlinkCoroutine in a coroutine.
 */
package agendasynchronization

import android.app.Activity
import es.zalvivo.webel.domain.professionals.professional.calendar.agendaSynchronization.AgendaSynchronizationActivity

fun AgendaSynchronizationActivity.finishWithResult() {
    setResult(Activity.RESULT_OK)
    finish()
}

fun AgendaSynchronizationActivity.stopSynchronizing() {
    setLoadingOnUi(true)
    launchCoroutine {
        unlinkCoroutine()
    }
}
