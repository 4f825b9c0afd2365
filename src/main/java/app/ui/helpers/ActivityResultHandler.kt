/*
 * Handles an activity result for a BaseActivity host: it clears the loading state and resumes the
 * host's pending continuation, if one is set, with true or false. Kind 0 only checks for RESULT_OK
 * and goes back on failure. Any other kind sends a splash host through the success branch whatever
 * the result, where it resumes false and recreates the splash. For other hosts, a success compares
 * the model's user id with the one saved in preferences, and a failure opens the landing screen in
 * a new task.
 */
package app.ui.helpers

import android.app.Activity
import android.content.Context
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.domain.splash.SplashActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback as ResultCallback
import app.model.ActivityNavigator
import app.analytics.AppLogger
import kotlin.coroutines.resume

class ActivityResultHandler(private val activity: BaseActivity<*>, private val kind: Int) :
    ResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                activity.setLoading(false)
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.continuation?.resume(true)
                } else {
                    activity.continuation?.resume(false)
                    // If back navigation throws, the activity is closed through exitActivity
                    // instead.
                    try {
                        activity.onBackPressedDispatcher.onBackPressed()
                    } catch (e: Exception) {
                        activity.exitActivity()
                    }
                }
            }

            else -> {
                activity.setLoading(false)

                if (result.resultCode == Activity.RESULT_OK ||
                    activity::class.simpleName == SplashActivity::class.simpleName
                ) {
                    AppLogger.instance.logWarning("resultErrorLogin ${activity::class.simpleName}")
                    if (activity::class.simpleName == SplashActivity::class.simpleName) {
                        activity.continuation?.resume(false)
                        activity.recreate()
                    } else {
                        val actualUser = activity.getBaseModel().appUserId
                        val registeredUser =
                            activity.getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
                                .getString("userId", "")
                        // A differing user resumes false and restarts at home in a new task; a
                        // missing saved id reads as an empty string for this comparison.
                        if (actualUser != registeredUser.orEmpty()) {
                            activity.continuation?.resume(false)
                            ActivityNavigator(activity, newTask = true).homeIntent()
                        } else {
                            activity.continuation?.resume(true)
                        }
                    }
                } else {
                    activity.continuation?.resume(false)
                    ActivityNavigator(activity, newTask = true).landingIntent()
                }
            }
        }
    }
}
