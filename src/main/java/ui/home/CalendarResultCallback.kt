/*
 * Routes activity results back into the calendar fragment, with one handler for each launcher
 * kind. Kinds 0 to 6 each have their own handler, and any other value falls to the last handler,
 * which rebuilds the content. Most handlers call refreshIfNeeded and show a tick snackbar on
 * RESULT_OK while a binding exists. Others forward the returned intent to the fragment's callback
 * with a tab-change tag, or redo the sync button and event load.
 */
package ui.home

import android.app.Activity
import android.content.Context
import app.model.ActivityDialogHelper
import app.model.areNotificationsEnabled
import app.model.ActivityNavigator
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.platform.home.CalendarProfessionalFragment
import helpers.showAsSnackbar
import androidx.activity.result.ActivityResult
import results.ResultCallback

/**
 * Activity result callback used by CalendarProfessionalFragment.
 * The 'kind' parameter selects which result handler runs.
 */
class CalendarResultCallback(
    val fragment: CalendarProfessionalFragment,
    val kind: Int
) : ResultCallback {

    /**
     * A null or non-ActivityResult value throws at the cast, whatever kind is set.
     */
    override fun onResult(result: Any?) {
        when (kind) {
            0 -> handleServiceResultLauncher0(result as ActivityResult)
            1 -> handleServiceResultLauncher1(result as ActivityResult)
            2 -> handleServiceResultLauncher2(result as ActivityResult)
            3 -> handleServiceResultLauncher3(result as ActivityResult)
            4 -> handleServiceResultLauncher4(result as ActivityResult)
            5 -> handleServiceResultLauncher5(result as ActivityResult)
            6 -> handleServiceResultLauncher6(result as ActivityResult)
            else -> handleServiceResultLauncher7(result as ActivityResult)
        }
    }

    /**
     * Refreshes and shows the event-added message only on RESULT_OK; any other result code does
     * nothing.
     */
    private fun handleServiceResultLauncher0(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            fragment.refreshIfNeeded()
            // With a null binding the snackbar is skipped, but the refresh above has already run.
            fragment.binding?.let { b ->
                b.layoutRoot.showAsSnackbar(
                    R.drawable.ic_tick_snackbar, R.string.event_successfully_added
                ).show()
            }

        }
    }

    /**
     * Same as kind 0, but shows the work-schedule-updated message.
     */
    private fun handleServiceResultLauncher1(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            fragment.refreshIfNeeded()
            fragment.binding?.let { b ->
                b.layoutRoot.showAsSnackbar(
                    R.drawable.ic_tick_snackbar, R.string.updated_work_schedule
                ).show()
            }

        }
    }

    /**
     * On RESULT_OK it may open the notification screen, then resets the sync button and reloads
     * events. On any other code it only resets the sync button.
     */
    private fun handleServiceResultLauncher2(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val ctx = fragment.context
            if (ctx != null) {
                if (ctx.areNotificationsEnabled()) {
                    // Show the notification modal if it is still pending
                    val sharedPref = ctx.getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
                    // The screen opens only when areNotificationsEnabled() is true and the stored
                    // flag is true; a missing flag counts as false.
                    val needsPermission = sharedPref.getBoolean("needShowNotificationModal", false)

                    if (needsPermission) {
                        // The outcome of that screen returns through launcherSync.
                        ActivityNavigator(ctx, fragment.launcherSync).enableNotificationsIntent()
                    }
                }
            }
            fragment.setupSyncButton()
            fragment.loadEvents(null)
        } else {
            fragment.setupSyncButton()
        }
    }

    /**
     * Ignores the result code, so a cancelled screen also triggers refreshIfNeeded.
     */
    private fun handleServiceResultLauncher3(result: ActivityResult) {
        fragment.refreshIfNeeded()
    }

    /**
     * Only RESULT_OK is handled. No intent means refresh, an intent with goTo is forwarded as
     * changeTabFromIntent, and any other intent as changeTabFromIntentAndSnackbar.
     */
    private fun handleServiceResultLauncher4(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data == null) {
                fragment.refreshIfNeeded()
            } else if (data.hasExtra("goTo")) {
                fragment.callback?.onResult(data, "changeTabFromIntent")
            } else {
                fragment.callback?.onResult(data, "changeTabFromIntentAndSnackbar")
            }
        }
    }

    /**
     * Ignores the result code. An intent with goToCalendarDay, or no intent at all, refreshes. Any
     * other intent is forwarded as changeTabFromIntent.
     */
    private fun handleServiceResultLauncher5(result: ActivityResult) {
        val data = result.data
        if (data != null) {
            if (data.hasExtra("goToCalendarDay")) {
                fragment.refreshIfNeeded()
            } else {
                fragment.callback?.onResult(data, "changeTabFromIntent")
            }
        } else {
            fragment.refreshIfNeeded()
        }
    }

    /**
     * Refreshes before checking the code. The snackbar needs RESULT_OK, a returned intent and a
     * binding.
     */
    private fun handleServiceResultLauncher6(result: ActivityResult) {
        fragment.refreshIfNeeded()
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { intent ->
                fragment.binding?.let { binding ->
                    val wasGoogle = intent.getBooleanExtra("isGoogleEvent", false)
                    // isGoogleEvent true picks the saved-changes message; false or a missing extra
                    // picks the deleted message.
                    val msg = if (wasGoogle) {
                        R.string.changes_saved_correctly
                    } else {
                        R.string.event_successfully_deleted
                    }
                    binding.layoutRoot.showAsSnackbar(R.drawable.ic_tick_snackbar, msg).show()
                }
            }
        }
    }

    /**
     * Fallback for any kind outside 0 to 6; it rebuilds the content whatever the result.
     */
    private fun handleServiceResultLauncher7(result: ActivityResult) {
        fragment.setupContent()
    }
}
