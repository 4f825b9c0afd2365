/*
 * Handles the response to a submitted verification code. Non-null Boolean data counts as success:
 * the phone is saved for the current role and the activity finishes with OK. Without it, the error
 * code decides between marking the code invalid and showing a request error dialog.
 */
package phoneverification

import android.app.Activity
import android.content.Intent
import api.ErrorDialogs
import app.badges.ApiResult
import app.model.ApiErrorCode
import app.model.AppPreferences
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.domain.auth.phoneVerification.phoneCodeVerification.PhoneCodeVerificationActivity

class VerifyResultHandler(
    private val result: ApiResult,
    private val activity: PhoneCodeVerificationActivity
) {
    fun handle() {

        (result.data as Boolean?)?.let {
            if (AppPreferences.isClientUser(activity)) {
                activity.dataModel.saveClientPhone()
            } else {
                activity.dataModel.saveProfessionalPhone()
            }
            // Both paths end the loading state that action 0 started on the lower bar's button.
            activity.setLoading(false, (activity.binding.actionButton as WebelLowerBar).button)
            activity.setResult(Activity.RESULT_OK, Intent())
            activity.finish()
            // Returning here keeps the error handling below from also running after a success.
            return
        }

        activity.setLoading(false, (activity.binding.actionButton as WebelLowerBar).button)
        val responseError = result.response

        when (responseError.errorInfo.internalCode) {
            ApiErrorCode.InvalidVerificationCode -> {
                // While verified stays true, action 0 refreshes the error state but sends no new
                // request.
                activity.dataModel.verified = true
                PhoneCodeVerificationActivity.refreshErrorState(activity)
            }
            else -> {
                ErrorDialogs.showRequestError(activity, responseError)
            }
        }
    }
}
