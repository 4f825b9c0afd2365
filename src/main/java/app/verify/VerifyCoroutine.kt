/*
 * Fetches a pending verification token, then continues on the main thread. A non-null token is
 * passed in a new coroutine to the activity's checkPendingVerificationUpdate overload that takes
 * it. Otherwise loading is cleared on the submit button and the response is reported, with a
 * dedicated dialog when the error code is KYCAlreadyProcessing.
 */
package app.verify

import api.ErrorDialogs
import es.zalvivo.webel.domain.auth.verification.verify.VerifyActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.ApiErrorCode
import api.sync.VerificationApi

suspend fun checkPendingVerificationUpdate(activity: VerifyActivity) {
    val result = VerificationApi.fetchVerificationToken(activity)

    withContext(Dispatchers.Main) {
        // Token found: continue the verification flow
        (result.data as String?)?.also { token ->
            activity.launchCoroutine { activity.checkPendingVerificationUpdate(token) }
            // Returning here keeps the error handling below from running once a token was found.
            return@withContext
        }
        // No token: stop loading and report the error
        activity.setLoading(false, activity.binding.submitBar.button)
        result.response.also { requestResponse ->
            if (requestResponse.errorInfo.internalCode == ApiErrorCode.KYCAlreadyProcessing) {
                activity.showKycProcessingDialog()
            } else {
                ErrorDialogs.showRequestError(
                    activity,
                    requestResponse,
                )
            }
        }
    }
}
