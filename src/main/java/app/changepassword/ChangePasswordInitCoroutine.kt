/*
 * Applies the result of the has-password check on the UI. When the data is a Boolean, it stores it
 * in the model and disables the submit button. It then wires the back and submit buttons to
 * ChangePasswordAction modes 0 and 2 and hides the previous-password field if there is none.
 * Finally it attaches a PasswordTextWatcher to each field.
 */
package app.changepassword

import app.badges.ApiResult
import app.dimens.hideView
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.WebelTextInputLayout
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.domain.auth.login.changePassword.ChangePasswordActivity

class ChangePasswordInitCoroutine(private val result: ApiResult,
                                  private val activity: ChangePasswordActivity) {

    fun run() {
        // A null here skips all wiring, so the screen keeps no listeners.
        val value = result.data as Boolean?

        value?.let {
            activity.model.hasPreviousPassword = it
            (activity.binding.f as WebelLowerBar).setButtonEnable(false)
            (activity.binding.e as WebelUpperBar).setOnSafeBackClickListener(ChangePasswordAction(activity, 0))
            if (activity.model.hasPreviousPassword.not()) (activity.binding.h as WebelTextInputLayout).hideView()
            (activity.binding.f as WebelLowerBar).setOnSafeButtonClickListener(ChangePasswordAction(activity, 2))

            (activity.binding.h as WebelTextInputLayout).editText
                .addTextChangedListener(PasswordTextWatcher(activity, 0))
            (activity.binding.g as WebelTextInputLayout).editText
                .addTextChangedListener(PasswordTextWatcher(activity, 1))
            (activity.binding.i as WebelTextInputLayout).editText
                .addTextChangedListener(PasswordTextWatcher(activity, 2))
        }

        // Loading is switched off whether or not data arrived.
        activity.setLoadingOnUi(false)
    }

}
