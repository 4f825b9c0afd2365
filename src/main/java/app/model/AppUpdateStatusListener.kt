/*
 * Reacts to install state updates from the Play Core in-app update flow, branching on the state's
 * numeric status. Status 11 asks the shared UpdateChecker.appUpdateManager to complete the update,
 * so that lateinit property must already be set. Statuses 5 and 4 call splashIntent(true) on a
 * SnackbarBuilder, but only when the context is an Activity. Status 2 shows a loading animation
 * dialog once and keeps it in downloadDialog until the dialog is dismissed. All other statuses are
 * ignored.
 */
package app.model

import app.model.ActivityNavigator as SnackbarBuilder
import android.app.Activity
import android.content.Context
import app.bindings.LeadAnimationBinding
import app.data.TextStyler
import app.dimens.collapse
import animation.AnimationWrapper
import com.google.android.play.core.install.zza
import es.zalvivo.webel.R
import es.zalvivo.webel.WebelApp
import com.google.android.play.core.install.InstallStateUpdatedListener as InstallStateListener

class AppUpdateStatusListener(val context: Context) : InstallStateListener {
    /**
     * Non-null while the download dialog is showing, so repeated status-2 updates do not stack
     * dialogs; the onDismiss callback clears it.
     */
    private var downloadDialog: AnimationWrapper? = null
    override fun handleInstallStatus(state: zza) {
        when (state.a) {
            11 -> {
                // If UpdateChecker.appUpdateManager was never assigned, this access throws
                // UninitializedPropertyAccessException.
                UpdateChecker.appUpdateManager.completeUpdate()
            }
            5, 4 -> {
                if (context is Activity) {
                    SnackbarBuilder(context, null, true).splashIntent(true)
                }
            }
            2 -> {
                if (downloadDialog != null) return
                // Prefers the application's current activity, then the context itself if it is an
                // Activity. With neither available, no dialog is shown.
                val activity = (context as? WebelApp)?.currentActivity
                    ?: (context as? Activity) ?: return

                AnimationWrapper(activity, 0).apply {
                    with(binding as LeadAnimationBinding) {
                        animation.setAnimation(R.raw.loading_app_update)
                        // Uses a repeat count of -1, so the loading animation is not limited to a
                        // single run.
                        animation.setRepeatCount(-1)
                        collapse(txtTitle)
                        txtTitle.text = TextStyler(
                            this@AppUpdateStatusListener.context,
                            R.string.downloading_update,
                        ).apply { applyStyle(R.string.downloading_update, R.style.RobotoBold24Text) }.build()
                        setMessage(
                            TextStyler(
                                this@AppUpdateStatusListener.context,
                                R.string.may_take_few_second,
                            ).apply { applyStyle(R.string.may_take_few_second, R.style.RobotoRegular18Text) }.build()
                        )
                    }
                    // Stored before show is called, so a status update that arrives while the
                    // dialog is opening hits the guard above.
                    this@AppUpdateStatusListener.downloadDialog = this
                    show(onDismiss = { this@AppUpdateStatusListener.downloadDialog = null })
                }
            }
            else -> {}
        }
    }
}
