/*
 * Finishes registration once the profile request returns. A non-null Boolean leads to
 * RegisterWaitCoroutine when stored not-logged addresses exist, and otherwise closes the activity
 * with RESULT_OK.
 */
package register.actions

import android.app.Activity.RESULT_OK
import android.content.Intent
import app.badges.ApiResult
import app.model.AppPreferences
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.domain.auth.login.register.RegisterActivity

/**
 * Handles completion logic after user profile load
 */
class RegisterCompletion(
  private val result: ApiResult,
  private val activity: RegisterActivity,
) {
  suspend operator fun invoke() {
    val p = result.data as Boolean?
    if (p != null) {
      val loggedUserApiServiceAddresses: List<*> = AppPreferences.getNotLoggedAddresses(activity)

      // A non-empty list hands over to RegisterWaitCoroutine and returns without clearing loading.
      if (loggedUserApiServiceAddresses.isNotEmpty()) {
        activity.launchCoroutine { RegisterWaitCoroutine(activity).run() }
        return
      } else {
        activity.setResult(RESULT_OK, Intent())
        activity.finish()
      }
    }

    // Reached when the data is null or after finish().
    activity.setLoading(false, activity.binding.container as WebelMainButton)
  }
}
