/*
 * Turns the result of an activity launched from the professional profile screen into a follow-up
 * on that fragment, chosen by the integer actionType fixed at construction. Some types act only on
 * RESULT_OK, while others refresh, navigate or re-check notifications whatever the result code. A
 * follow-up may notify the fragment's resultCallback with a string key, refresh its adapter or
 * profile view, show a snackbar on its binding, or launch another screen through one of its
 * launchers. Where such a step needs a context, activity, binding or callback, it is skipped when
 * that is null.
 */
package app.profile.actions

import android.app.Activity
import android.content.Context

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import app.model.ActivityNavigator
import app.model.areNotificationsEnabled
import app.model.getThemeColor20
import snackbar.SnackbarFactory

import es.zalvivo.webel.R
import es.zalvivo.webel.domain.user.profile.professional.ProfileProfessionalFragment

class ProfileResultCallback(
    private val fragment: ProfileProfessionalFragment,
    private val actionType: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (actionType) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // Types 0 and 7 both ask the callback to recreate, and only on success.
                    fragment.resultCallback?.onResult(null, "recreate")
                }
            }

            1 -> {
                fragment.refreshAdapter()
            }

            2 -> {
                // The profile view is refreshed even when the result is not RESULT_OK. The saved
                // snackbar needs both a binding and a context, which supplies its theme colour.
                fragment.refreshProfileView()

                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.binding?.let { binding ->
                        fragment.context?.let {
                            SnackbarFactory.make(
                                binding.b,
                                text = R.string.successfully_saved,
                                backgroundColor = it.getThemeColor20(),
                                duration = 3000
                            ).show()
                        }
                    }
                }
            }

            3 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.binding?.let { binding ->
                        SnackbarFactory.make(
                            binding.b,
                            text = R.string.password_updated_correctly,
                            icon = R.drawable.ic_tick_snackbar
                        ).show()
                    }
                }
            }

            4 -> {
                fragment.refreshProfileView()
            }

            5 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.activity?.let {
                        // On success the flow continues straight into verification, using the
                        // activity and aboutLauncher.
                        ActivityNavigator(it, fragment.aboutLauncher).verifyIntent()
                    }
                }
            }

            6 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.resultCallback?.onResult(null, "changeImage")
                }
            }

            7 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.resultCallback?.onResult(null, "recreate")
                }
            }

            8 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.showNotificationModal()
                    fragment.checkNotifications()
                }
            }

            9 -> {
                // Runs for any result code and opens the agenda synchronization info screen.
                fragment.context?.let {
                    ActivityNavigator(
                        it,
                        fragment.listingLauncher
                    ).agendaSynchronizationInfoIntent()

                }
            }

            10 -> {
                fragment.context?.let { context ->
                    if (context.areNotificationsEnabled()) {
                        // The modal flag defaults to false when absent. The enable-notifications
                        // screen therefore opens only when notifications are enabled and the flag
                        // was stored as true.
                        val needsToShowNotificationModal = context
                            .getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
                            .getBoolean("needShowNotificationModal", false)

                        if (needsToShowNotificationModal) {
                            ActivityNavigator(context).enableNotificationsIntent()
                        }
                    }
                }
                // Notifications are re-checked even when there is no context.
                fragment.checkNotifications()
            }


            11 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.context?.let {
                        ActivityNavigator(it, fragment.passwordLauncher).summaryListingIntent("")
                    }
                }
            }

            12 -> {
                // The adapter is refreshed only when showNotificationModal returns false.
                if (!fragment.showNotificationModal()) fragment.refreshAdapter()
            }

            13 -> {
                fragment.refreshAdapter()
            }

            else -> {
                // Types 1 and 13, and any unlisted value, simply refresh the adapter regardless of
                // the result code.
                fragment.refreshAdapter()
            }
        }
    }
}
