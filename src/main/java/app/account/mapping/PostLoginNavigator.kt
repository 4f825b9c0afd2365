/*
 * Chooses the final step after login succeeds and the schedule is loaded. If notifications are
 * enabled, it first flags needShowNotificationModal in the userPreferences store. When
 * dataModel.hidden is true, a pending client user who has not seen the tutorial gets
 * VerifyPresenter once, and everyone else goes home. When hidden is false, the activity finishes
 * with RESULT_OK and a hasRegistered extra equal to isPending.
 */
package app.account.mapping

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.edit
import app.analytics.AppLogger
import app.dimens.UiUtils
import app.model.ActivityDialogHelper
import app.model.areNotificationsEnabled
import app.model.AppPreferences
import app.model.addFragment
import tracking.AnalyticsTracker
import app.tutorial.VerifyPresenter
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.auth.login.loginRegisterFlow.LoginRegisterFlowActivity

class PostLoginNavigator(
    private val activity: LoginRegisterFlowActivity
) {

    fun navigate() {
        if (activity.areNotificationsEnabled()) {
            activity.getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
                .edit { putBoolean("needShowNotificationModal", true) }
        }
        if (activity.dataModel.hidden) {
            if (activity.isPending
            ) {
                // Both conditions must hold. For example, a pending client whose
                // isClientTutorialShowed is already true goes straight to goToHome, as does a
                // pending user who is not a client.
                if (!AppPreferences.getUserPreferences(activity).getBoolean(
                        "isClientTutorialShowed",
                        false
                    ) && AppPreferences.isClientUser(
                        activity
                    )
                ) {
                    AppLogger.logWarning(
                        AnalyticsTracker.getInstance(), "ShowTutorial"
                    )

                    // The flag is saved before the fragment is added, so a later login by the same
                    // user takes the goToHome branch.
                    AppPreferences.getUserPreferences(activity).edit {
                        putBoolean(
                            "isClientTutorialShowed",
                            true
                        )
                    }
                    UiUtils.applyTransparentStatusBar(activity, activity.window, R.color.white)
                    // The presenter is stored in activity.currentDialog, and that stored instance
                    // is the one added to the fragment manager.
                    activity.currentDialog = VerifyPresenter()
                    addFragment(activity.supportFragmentManager, activity.currentDialog)
                } else {
                    activity.goToHome()
                }
            } else {
                activity.goToHome()
            }
        } else {
            // The caller receives hasRegistered as the current isPending value, true or false.
            val resultIntent = Intent().apply {
                putExtra("hasRegistered", activity.isPending)
            }
            activity.setResult(Activity.RESULT_OK, resultIntent)
            activity.finish()
        }
    }
}
