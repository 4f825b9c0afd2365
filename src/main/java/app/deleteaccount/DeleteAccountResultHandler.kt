/*
 * Reacts on the main thread to the delete-account API result. Non-null data counts as success, so
 * it logs a warning and logs out, passing GoogleSignOutAction as the follow-up. Otherwise it
 * clears loading and picks user feedback from the error's internal code.
 */
package app.deleteaccount

import app.badges.ApiCallManager
import app.analytics.AppLogger
import app.badges.ApiResult
import app.model.ApiErrorCode
import app.model.SettingsCategory
import tracking.AnalyticsTracker
import app.util.StringManagerProvider
import api.ErrorDialogs
import com.google.firebase.messaging.AlertDialogBuilder
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.user.profile.deleteAccount.DeleteAccountActivity

class DeleteAccountResultHandler(val result: ApiResult, private val activity: DeleteAccountActivity) {
  fun handle() {
    result.data?.let {
      AppLogger.logWarning(AnalyticsTracker.getInstance(), "DeleteAccount Logout")
      ApiCallManager.logout(activity, SettingsCategory.DELETE_ACCOUNT, GoogleSignOutAction(activity))
      // Returning here skips the error path, and loading is not cleared on this path;
      // GoogleSignOutAction does that.
      return
    }
    activity.setLoading(false, activity.binding.wbtnDelete)
    val error = result.response

    when (error.errorInfo.internalCode) {
      // The dialog button reuses DeleteAccountClickAction with code 3, which falls into its else
      // branch and opens the change-password screen.
      ApiErrorCode.UserHasNoPasswordNeedsCreate -> AlertDialogBuilder(activity).apply {
        setTitle(R.string.no_password_dialog_title)
        setMessage(R.string.no_password_dialog_text)
        setNegativeButton(
            R.string.no_password_dialog_button,
            onClick = DeleteAccountClickAction(activity, 3),
        )
      }.a(NoOpAction)
      // A wrong password is shown inline on the password field rather than in a dialog, so the
      // user can retype it.
      ApiErrorCode.IncorrectPasswordOnRemove -> activity.binding.wtilPassword.updateError(
          StringManagerProvider.stringManager().getString(R.string.error_incorrect_password),
          hasError = true,
      )
      else -> ErrorDialogs.showRequestError(activity, error)
    }
  }
}
