/*
 * Runs one delete-account screen action per instance, chosen by an integer code. 0 goes back, 1
 * opens the account-removal support dialog, 2 validates the password and submits the deletion, and
 * any other value opens the change-password screen.
 */
package app.deleteaccount

import android.content.Intent
import app.model.ActivityNavigator
import app.model.SupportTopic
import app.model.showDialog
import es.zalvivo.webel.domain.auth.login.changePassword.ChangePasswordActivity
import es.zalvivo.webel.domain.user.profile.deleteAccount.DeleteAccountActivity

class DeleteAccountClickAction(
  val activity: DeleteAccountActivity,
  val action: Int,
) : () -> Unit {
  // The action code selects which of the screen's actions this instance performs.
  override fun invoke() {
    when(action) {
      0 -> activity.onBackPressedDispatcher.onBackPressed()
      1 -> activity.showDialog(topic = SupportTopic.AccountRemove)
      2 -> {
        activity.binding.wtilPassword.validate()
        // The request is sent only when validate() left no error. Loading is turned on first, and
        // the result handler or GoogleSignOutAction turns it off later.
        if (!activity.binding.wtilPassword.hasError) {
          activity.setLoading(true, activity.binding.wbtnDelete)
          activity.launchCoroutine { SubmitDeleteAccount(activity).submit() }

        }
      }
      else -> {
        // DeleteAccountResultHandler passes code 3 to reach this branch from its no-password
        // dialog.
        val navigator = ActivityNavigator(activity, activity.signInLauncher)
        navigator.launch(Intent(navigator.context, ChangePasswordActivity::class.java))
      }
    }
  }
}
