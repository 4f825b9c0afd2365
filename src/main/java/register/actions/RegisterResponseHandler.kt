/*
 * Handles the sign-up API result. Non-null Boolean data starts RegisterFlow and logs APP_REGISTER.
 * Otherwise loading is cleared and the error code picks either a field error, which can escalate
 * to a dialog, or a generic request error dialog.
 */
package register.actions

import app.analytics.AnalyticsEvent
import app.badges.ApiResult
import app.model.ApiErrorCode
import app.model.ButtonStyle
import api.ErrorDialogs
import app.util.StringManagerProvider
import com.google.firebase.messaging.AlertDialogBuilder
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelTextInputLayout
import es.zalvivo.webel.core.singletons.UserSessionFlagsSingleton
import es.zalvivo.webel.domain.auth.login.register.RegisterActivity
import es.zalvivo.webel.models.internal.RequestApiResult
import tracking.AnalyticsTracker

/**
 * Handles API response from registration
 */
class RegisterResponseHandler(
  private val result: ApiResult,
  private val activity: RegisterActivity,
) {
  suspend operator fun invoke() {
    val approveResult = result.data as Boolean?
    if (approveResult != null) {
      // Loading is left on here, and RegisterFlow's completion step deals with it.
      activity.launchCoroutine(RegisterFlow(activity))
      AnalyticsTracker.getInstance().logEvent(AnalyticsEvent.APP_REGISTER)
    } else {
      activity.setLoading(false, activity.binding.container as WebelMainButton)
      val p: RequestApiResult = result.response
      // Only ApiErrorCode.UserExist has its own handling; every other code goes to
      // ErrorDialogs.showRequestError.
      when (p.errorInfo.internalCode) {
        ApiErrorCode.UserExist -> {
          // RegisterClickAction's local validation failures raise the same counter, so both kinds
          // of failure add up.
          UserSessionFlagsSingleton.numRegisterErrors = UserSessionFlagsSingleton.numRegisterErrors + 1
          (activity.binding.guideline126 as WebelTextInputLayout).updateError(
            StringManagerProvider.getInstance().getText(R.string.error_user_exist), true)
          // For example, with one earlier local failure, a second UserExist response brings the
          // counter to 3 and shows the dialog; since nothing here resets the counter, every later
          // response shows it too.
          if (UserSessionFlagsSingleton.numRegisterErrors >= 3) {
            AlertDialogBuilder(activity).apply {
              setTitle(R.string.mail_already_associated_another_account_title)
              setMessage(R.string.mail_already_associated_another_account_text)
              this.setNegativeButton(R.string.go_back, onClick = UnitLambda.THIRD)
              setNegativeStyle(ButtonStyle.GREY_STROKE)
              // This button runs RegisterClickAction with code 6, which reaches its else branch
              // and calls navigateToEmailLogin with true.
              setPositiveButton(R.string.log_in,
                RegisterClickAction(activity, 6))
              show(UnitLambda.FOURTH)
            }
          }
        }
        else -> {
          ErrorDialogs.showRequestError(activity, p)
        }
      }
    }
  }
}
