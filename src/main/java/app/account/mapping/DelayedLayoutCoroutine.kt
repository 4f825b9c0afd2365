/*
 * Clears the addresses kept for a signed-out user, then queues a DelayedAction with code 23 on the
 * activity's root layout.
 */
package app.account.mapping

import androidx.constraintlayout.widget.ConstraintLayout
import app.session3.DelayedAction
import app.util.AppUtils
import es.zalvivo.webel.domain.auth.login.loginRegisterFlow.LoginRegisterFlowActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LoginRegisterFlowActivity.delayedLayout() {
  AppUtils.clearNotLoggedAddresses(this)
  // Posting to the view has to happen on the main thread.
  withContext(Dispatchers.Main) {
    (binding.rootLayout as ConstraintLayout).post(DelayedAction(this@delayedLayout, 23))
  }
}
