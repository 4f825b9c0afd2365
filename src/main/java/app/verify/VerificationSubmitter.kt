/*
 * Sends the typed first and last name with the document number to VerificationApi and reacts to
 * one of three outcomes. Returned data counts as success: the model flag is reset, both
 * verification states become InProcess and a completion modal is shown. An already-processing
 * error reruns the pending update check and shows the processing dialog; any other failure shows a
 * request error dialog.
 */
package app.verify

import api.ErrorDialogs
import api.sync.VerificationApi
import app.analytics.AppLogger
import app.model.ApiErrorCode
import app.model.CompletionEvent
import app.model.ActivityNavigator as SnackbarBuilder
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.auth.verification.verify.VerifyActivity
import es.zalvivo.webel.models.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tracking.AnalyticsTracker

suspend fun submitVerification(activity: VerifyActivity, documentNumber: String) {
    val result = VerificationApi.submitVerificationName(
        verifyActivity = activity,
        activityToken = documentNumber,
        firstName = activity.binding.nameInput.text,
        lastName = activity.binding.surnameInput.text
    )

    // The request runs on the caller's context; only the UI steps below switch to the main thread.
    if (result.data != null) {
        activity.model.resetVerificationFlag()
        // Both states are set locally to InProcess, which loadVerification sends to the processing
        // dialog.
        UserSingleton.user.verification.run {
            webel = User.VerifiedState.InProcess
            mangopay = User.VerifiedState.InProcess
        }
        withContext(Dispatchers.Main) {
            SnackbarBuilder(
                context = activity,
                launcher = activity.filePickLauncher
            ).baseTickModal(CompletionEvent.DOCUMENTATION_SENT)
            AppLogger.logWarning(
                logger = AppLogger.getInstance(),
                message = "verifyOk: Webel = ${UserSingleton.user.verification.webel.name} - Mangopay = ${UserSingleton.user.verification.mangopay.name}"
            )
        }
    } else if (result.response.errorInfo.internalCode == ApiErrorCode.KYCAlreadyProcessing) {
        VerifyActivity.checkPendingVerificationUpdate(activity)
        withContext(Dispatchers.Main) {
            activity.showKycProcessingDialog()
        }
    } else {
        withContext(Dispatchers.Main) {
            ErrorDialogs.showRequestError(
                context = activity,
                result = result.response
            )
        }
    }
}
