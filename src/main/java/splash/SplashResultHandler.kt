package splash

import android.app.Activity
import androidx.constraintlayout.widget.ConstraintLayout
import app.dimens.UiUtils
import es.zalvivo.webel.domain.splash.SplashActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Reacts to activity results for the splash screen, choosing the branch by the mode given at
 * construction.
 */
class SplashResultHandler(private val activity: SplashActivity, private val mode: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (mode) {
            // Mode 0 ignores the result code and always continues to the pending intent, or home
            // when none is set.
            0 -> {
                val intent = activity.model.pendingIntent
                if (intent != null) activity.launchSplashTarget(intent)
                else activity.goToHome()
            }
            1 -> {
                // Mode 1 shows the no-connection layout whatever the result code is.
                val clNoConnexion = activity.binding.clNoConnexion
                UiUtils.showView(clNoConnexion)
            }
            else -> {
                // Any other mode re-runs the logout and version check only on RESULT_OK; other
                // result codes do nothing.
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.checkLogoutAndVersion()
                }
            }
        }
    }
}
