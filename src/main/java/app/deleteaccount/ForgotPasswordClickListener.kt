/*
 * Opens the forgot-password screen from the delete-account screen when clicked. The clicked view
 * itself is ignored.
 */
package app.deleteaccount

import android.content.Intent
import android.view.View
import app.model.ActivityNavigator
import es.zalvivo.webel.domain.auth.login.forgotPassword.ForgotPasswordActivity
import es.zalvivo.webel.domain.user.profile.deleteAccount.DeleteAccountActivity

class ForgotPasswordClickListener(
  private val activity: DeleteAccountActivity
) : (View) -> Unit {

  override fun invoke(it: View) {
    val navigator = ActivityNavigator(activity)
    val intent = Intent(navigator.context, ForgotPasswordActivity::class.java)
    // The "email" key is present in the extras but holds no value.
    intent.putExtra("email", null as String?)
    navigator.launch(intent)
  }
}
