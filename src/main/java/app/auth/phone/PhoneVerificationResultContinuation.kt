/*
 * Applies the verification response on the main thread, starting by ending the loading state. If
 * the data pair is present and its first element is true, it opens the code-entry screen with the
 * returned phone. If the pair is present but the flag is false, the submitted number is written as
 * verified into the cached user and the activity closes with RESULT_OK. With no data, the error's
 * internal code chooses between an inline already-registered error with dialog and a generic
 * request error dialog.
 */
package app.auth.phone

import android.app.Activity
import android.content.Intent
import api.ErrorDialogs
import app.badges.ApiResult
import app.model.ActivityNavigator
import app.model.ApiErrorCode
import app.model.AppPreferences
import app.util.StringManagerProvider
import com.google.android.material.textfield.TextInputLayout
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelFlagPhoneSelector
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.auth.phoneVerification.phoneCodeVerification.PhoneCodeVerificationActivity
import es.zalvivo.webel.domain.auth.phoneVerification.phoneVerification.PhoneVerificationActivity
import es.zalvivo.webel.models.CellPhone
import kotlinx.coroutines.CoroutineScope

class PhoneVerificationResultContinuation(
    val activity: PhoneVerificationActivity,
    val result: ApiResult,
    val cellPhone: CellPhone
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Loading is ended before branching, so every outcome, including errors, leaves the button
        // out of its loading state.
        activity.setLoading(false, (activity.binding.wlbContinue as WebelLowerBar).button)

        val success = result.data as Pair<*, *>?
        if (success != null) {
            // A true flag means the number still has to be confirmed with a code.
            if (success.first as Boolean) {
                val navigator = ActivityNavigator(activity, activity.activityResultLauncher)
                // The phone passed to the code screen is the one from the result pair, not the
                // number this class was given.
                val phone = success.second as CellPhone
                val intent = Intent(navigator.context, PhoneCodeVerificationActivity::class.java)
                intent.putExtra("cellPhone", phone)
                // Returning here leaves this activity open under the launched screen, with the
                // cached user untouched.
                navigator.launch(intent)
                return
            }

            // Only one profile is updated: the client one when the stored preference says client,
            // otherwise the professional one.
            val isClient = AppPreferences.isClientUser(activity)
            if (isClient) {
                UserSingleton.user.client.cellPhone.isoCode = cellPhone.isoCode
                UserSingleton.user.client.cellPhone.number = cellPhone.number
                UserSingleton.user.client.cellPhone.status = CellPhone.Status.VERIFIED
            } else {
                UserSingleton.user.professional.cellPhone.isoCode = cellPhone.isoCode
                UserSingleton.user.professional.cellPhone.number = cellPhone.number
                UserSingleton.user.professional.cellPhone.status = CellPhone.Status.VERIFIED
            }

            activity.setResult(Activity.RESULT_OK, Intent())
            activity.finish()
            return
        }

        val apiError = result.response
        // Only PhoneNumberAlreadyRegistered gets special handling; every other code goes to the
        // generic error dialog.
        when (apiError.errorInfo.internalCode) {
            ApiErrorCode.PhoneNumberAlreadyRegistered -> {
                PhoneVerificationActivity.showPhoneAlreadyRegisteredDialog(activity)
                val selector = activity.binding.flagPhoneSelector as WebelFlagPhoneSelector
                val message = StringManagerProvider.instance().getString(R.string.phone_already_used_other_account)
                // Besides the dialog, the code is recorded on the selector and the message is
                // shown inline with the error flag set.
                selector.currentApiErrorCode = ApiErrorCode.PhoneNumberAlreadyRegistered
                val inputBinding = selector.inputBinding
                (inputBinding.textInputLayout as TextInputLayout).isErrorEnabled = true
                (inputBinding.textInputLayout as TextInputLayout).error = message
                selector.errorShown = true
            }

            else -> ErrorDialogs.showRequestError(activity, apiError)
        }
    }
}
