/*
 * Handles the result of a phone-verification request on the main thread. When the result data is a
 * pair whose first value is true, it restarts the countdown timer and empties and restyles the
 * four digit fields so that a new code can be entered. When that value is false, it saves the
 * phone for the current role and finishes the activity with an OK result.
 */
package phoneverification

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import app.badges.ApiResult
import app.dimens.UiUtils
import app.model.AppPreferences
import app.ui2.ActionCountDownTimer
import es.zalvivo.webel.components.WebelEditText
import es.zalvivo.webel.domain.auth.phoneVerification.phoneCodeVerification.PhoneCodeVerificationActivity

class VerificationResultHandler(
    private val result: ApiResult,
    private val activity: PhoneCodeVerificationActivity
) {
    fun handle() {
        // Loading is turned off first, so it ends even when the data is null and nothing else
        // happens.
        activity.setLoadingOnUi(false)

        (result.data as Pair<*, *>?)?.let { (requiredRefresh, _) ->
            if (requiredRefresh as Boolean) {

                // The old timer is cancelled before it is replaced, so only the new countdown
                // keeps running.
                activity.dataModel.countDownTimer?.cancel()
                activity.dataModel.countDownTimer = ActionCountDownTimer(activity)
                activity.dataModel.countDownTimer?.start()

                (activity.binding.profileContainer as WebelEditText).clearFocus()
                // Hides the parentContainer view while the fields are reset.
                UiUtils.makeInvisible(activity.binding.parentContainer as TextView)
                (activity.binding.profileContainer as WebelEditText).setText("")
                (activity.binding.descriptionContainer as WebelEditText).setText("")
                (activity.binding.statisticsCarousel as WebelEditText).setText("")
                (activity.binding.shareIcon as WebelEditText).setText("")
                (activity.binding.profileContainer as WebelEditText).refreshTextStyle(false, true)
                (activity.binding.descriptionContainer as WebelEditText).refreshTextStyle(false, true)
                (activity.binding.statisticsCarousel as WebelEditText).refreshTextStyle(false, true)
                (activity.binding.shareIcon as WebelEditText).refreshTextStyle(false, true)

            } else {
                if (AppPreferences.isClientUser(activity)) {
                    activity.dataModel.saveClientPhone()
                } else {
                    activity.dataModel.saveProfessionalPhone()
                }
                // The empty intent only carries RESULT_OK back to the caller.
                activity.setResult(Activity.RESULT_OK, Intent())
                activity.finish()
            }
        }
    }
}
