/*
 * Sends the delete request with the typed password in the calling coroutine. It then switches to
 * the main dispatcher to run DeleteAccountResultHandler, which updates views.
 */
package app.deleteaccount

import es.zalvivo.webel.domain.user.profile.deleteAccount.DeleteAccountActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.UserRequests

class SubmitDeleteAccount(private val activity: DeleteAccountActivity) {
  suspend fun submit() {
    val result = UserRequests.deleteAccount(activity, activity.binding.wtilPassword.text)
    withContext(Dispatchers.Main) {
      DeleteAccountResultHandler(result, activity).handle()
    }
  }
}
