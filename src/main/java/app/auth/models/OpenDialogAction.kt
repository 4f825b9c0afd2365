/*
 * Handles a click by building a SnackbarBuilder from the activity and its result launcher, then
 * calling selectUserRolIntent(true).
 */
package app.auth.models

import app.model.ActivityNavigator as SnackbarBuilder
import es.zalvivo.webel.domain.auth.login.emailLogin.EmailLoginActivity

class OpenDialogAction(val activity: EmailLoginActivity) : () -> Unit {

    override fun invoke() {
        val snackbarBuilder = SnackbarBuilder(
            activity,
            activity.resultLauncher
        )
        snackbarBuilder.selectUserRolIntent(true)
    }
}
