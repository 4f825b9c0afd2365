package splash

import android.app.Activity
import androidx.constraintlayout.widget.ConstraintLayout
import app.dimens.UiUtils
import es.zalvivo.webel.domain.splash.SplashActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Mode 0 opens the pending intent or the default screen, and mode 1 shows the no-connection view.
 * Any other mode acts only on a RESULT_OK result.
 */
class SplashResultHandler(private val activity: SplashActivity, private val mode: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (mode) {
            0 -> {
                val intent = activity.navigationHelper.pendingIntent
                if (intent != null) activity.startIntent(intent)
                else activity.openDefaultScreen()
            }
            1 -> {
                // The cast fails if the bound view is not a ConstraintLayout.
                val clNoConnexion = activity.binding.f as ConstraintLayout
                UiUtils.showView(clNoConnexion)
            }
            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.openAfterResult()
                }
            }
        }
    }
}
