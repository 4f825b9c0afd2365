/*
 * Clears loading on the delete button and signs out of Google. Completion is reported to
 * ActivityCallback with code 10, and the listener is tied to the activity.
 */
package app.deleteaccount

import callbacks.ActivityCallback
import es.zalvivo.webel.domain.user.profile.deleteAccount.DeleteAccountActivity

class GoogleSignOutAction(private val activity: DeleteAccountActivity) : () -> Unit {
  override fun invoke() {
    activity.setLoading(false, activity.binding.wbtnDelete)
    activity.googleSignInClient.signOut().addOnCompleteListener(
        activity, ActivityCallback(activity, 10),
    )
  }
}
