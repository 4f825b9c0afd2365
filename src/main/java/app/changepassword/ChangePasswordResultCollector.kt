/*
 * Applies a change-password response on the main thread and stops the loading state in both
 * branches. Non-null data counts as success: the screen returns RESULT_OK and finishes.
 */
package app.changepassword

import android.app.Activity
import api.ErrorDialogs
import app.badges.ApiResult
import app.model.ApiErrorCode
import app.util.StringManagerProvider
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.WebelTextInputLayout
import es.zalvivo.webel.domain.auth.login.changePassword.ChangePasswordActivity

class ChangePasswordResultCollector(private val result: ApiResult,
                                    private val activity: ChangePasswordActivity) {

    fun collect() {
        if (result.data != null) {
            activity.setLoading(false, (activity.binding.f as WebelLowerBar).button)
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
        else {
            activity.setLoading(false, (activity.binding.f as WebelLowerBar).button)
            val error = result.response
            // An IncorrectPasswordOnChange error is shown inline on the previous-password field so
            // the user can retry. Every other error code goes to the generic request-error dialog.
            when (error.errorInfo.internalCode) {
                ApiErrorCode.IncorrectPasswordOnChange -> {
                    (activity.binding.h as WebelTextInputLayout)
                        .updateError(StringManagerProvider.get().getText(R.string.incorrect_password_try_again), true)
                }
                else -> ErrorDialogs.showRequestError(activity, error)
            }
        }
    }

}
