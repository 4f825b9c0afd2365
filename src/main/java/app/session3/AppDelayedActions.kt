package app.session3

import androidx.constraintlayout.widget.ConstraintLayout
import app.dimens.UiUtils
import app.questionform.ToggleQuestionView
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelServiceDirection
import es.zalvivo.webel.domain.auth.login.emailLogin.EmailLoginActivity
import es.zalvivo.webel.domain.auth.login.loginRegisterFlow.LoginRegisterFlowActivity
import es.zalvivo.webel.domain.auth.login.register.RegisterActivity
import es.zalvivo.webel.domain.auth.verification.verify.VerifyActivity

/**
 * The app's own deferred actions of DelayedAction.kt, which stays out of the build (its other cases
 * run library internals; README, "Files that can't compile"): the cases the app posts, on their
 * target, chosen by caseId.
 */
class DelayedAction(private val target: Any, private val caseId: Int) : Runnable {
    override fun run() {
        when (caseId) {
            20 -> UiUtils.hideView((target as WebelServiceDirection).binding.clMap as ConstraintLayout)
            21 -> {
                val view = target as ToggleQuestionView
                // Reads the view's top now, after layout, and reports it only if a listener is set.
                view.onParentExpandListener?.invoke(view.top)
            }
            22 -> {
                val activity = target as EmailLoginActivity
                activity.setLoading(false, activity.binding.mainButton as WebelMainButton)
            }
            23 -> (target as LoginRegisterFlowActivity).continueAfterLogin()
            24 -> {
                val activity = target as RegisterActivity
                activity.setLoading(false, activity.binding.container as WebelMainButton)
            }
            25 -> {
                val activity = target as VerifyActivity
                activity.showLoading(false)
                activity.updateImageCards()
            }
        }
    }
}
