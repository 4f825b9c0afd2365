/*
 * Fills the screen when the calendar-accounts request returns. The accounts in the model are
 * replaced, the click handlers are wired and the sync state is refreshed. Loading is cleared
 * whether or not data came back.
 */
package agendasynchronization

import app.badges.ApiResult
import app.data.TextStyler
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.professionals.professional.calendar.agendaSynchronization.AgendaSynchronizationActivity
import es.zalvivo.webel.models.internal.calendar.CalendarAccount

fun AgendaSynchronizationActivity.bind(result: ApiResult) {
    result.data?.apply {
        // Clearing before adding keeps a repeated load from duplicating accounts.
        model.calendarAccounts.clear()
        model.calendarAccounts.addAll(this as ArrayList<CalendarAccount>)
        binding.ivBack.setOnSafeClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.ivHelp.setOnSafeClickListener {
            AgendaSynchronizationActivity.openFaqs(this@bind)
        }
        binding.txtHelp.setOnSafeClickListener {
            AgendaSynchronizationActivity.openFaqs(this@bind)
        }
        binding.clSynchronize.setDefaultTouchListener()
        binding.clSynchronize.setOnSafeClickListener {
            // Loading is turned on before the Google sign-in screen opens through
            // activityResultLauncher.
            setLoadingOnUi(true)
            activityResultLauncher.launch(googleSignInClient.signInIntent)
        }
        binding.txtDelete.apply {
            TextStyler(this@bind, this, R.string.stop_linking).apply {
                underline(R.string.stop_linking)
                build()
            }
            setOnSafeClickListener {
                showStopSynchronizingDialog()
            }
        }
        updateSyncState()
    }
    // This also runs when result.data is null, so a failed load still drops the loading state,
    // with no listeners wired.
    setLoadingOnUi(false)
}
