/*
 * Handles the continue step of phone verification. It checks the number typed in the flag phone
 * selector, shows an inline error, and then takes one of two paths. On error it runs a timed
 * loading state whose onFinish is a new mode-1 instance of this class. Otherwise it builds the
 * JSON body and launches PhoneVerificationRequest. The selector's error flags are the state shared
 * between the validation branch and the mode-1 follow-up.
 */
package app.auth.phone

import countryselect.CountryPickerController
import app.input.InputUtils
import app.model.ApiErrorCode
import strings.StringUtils
import app.util.StringManagerProvider
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelFlagPhoneSelector
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.domain.auth.phoneVerification.phoneVerification.PhoneVerificationActivity
import es.zalvivo.webel.models.CellPhone

/**
 * Phone verification actions selected by [mode]: 0 opens the country picker, 1 runs after the
 * error feedback, any other value validates the number and sends it.
 */
class PhoneVerificationAction(
    val activity: PhoneVerificationActivity,
    val mode: Int
) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> {
                // A new picker defaulting to "ES" is created on every run and stored on the
                // activity before it is shown.
                activity.countrySelectorFragmentDialog = CountryPickerController("ES")
                activity.countrySelectorFragmentDialog?.show(
                    activity.supportFragmentManager,
                    "countrySelectorFragmentDialog"
                )
            }
            1 -> {
                val selector = activity.binding.flagPhoneSelector as WebelFlagPhoneSelector
                // The field is focused only while an error is visible, which sends the user back
                // to the rejected input.
                if (selector.errorShown) {
                    InputUtils.focusField(selector.context, selector)
                }
                // The dialog is tied to the selector's apiErrorCode, not to the local validation
                // result.
                if ((activity.binding.flagPhoneSelector as WebelFlagPhoneSelector).apiErrorCode == ApiErrorCode.PhoneNumberAlreadyRegistered) {
                    PhoneVerificationActivity.showPhoneAlreadyRegisteredDialog(activity)
                }
            }
            else -> {
                (activity.binding.flagPhoneSelector as WebelFlagPhoneSelector).resetError()
                val selector = activity.binding.flagPhoneSelector as WebelFlagPhoneSelector
                // Validation runs only when no error is shown after resetError; otherwise the flag
                // stays set and the checks below are skipped.
                if (selector.errorShown) {
                    selector.errorShown = true
                } else {
                    val inputBinding = selector.inputBinding
                    (inputBinding.textInputLayout as TextInputLayout).isErrorEnabled = true
                    // The empty check trims first, so input made only of whitespace gets the
                    // empty-field message.
                    if (StringUtils.trim(selector.text).toString() == "") {
                        (inputBinding.textInputLayout as TextInputLayout).error =
                            StringManagerProvider.instance().getString(R.string.error_empty)
                        selector.errorShown = true
                    } else if (selector.text.length >= 6 && selector.text.length <= 14) {
                        // The length test uses the untrimmed text with inclusive bounds: 9
                        // characters passes and clears the flag, while 5 or 15 characters fall
                        // through to the invalid-number message.
                        selector.errorShown = false
                    } else {
                        (inputBinding.textInputLayout as TextInputLayout).error =
                            StringManagerProvider.instance().getString(R.string.invalid_phone_number)
                        selector.errorShown = true
                    }
                }

                if ((activity.binding.flagPhoneSelector as WebelFlagPhoneSelector).hasError) {
                    // Loading is switched on here, and the next call switches it off after 1000
                    // ms; only then does the mode-1 action focus the field or show the dialog.
                    activity.setLoading(true, (activity.binding.wlbContinue as WebelLowerBar).button)
                    // Ends the loading state after a second and then runs the error follow-up.
                    activity.setLoading(
                        false,
                        (activity.binding.wlbContinue as WebelLowerBar).button,
                        delay = 1000L,
                        onFinish = PhoneVerificationAction(activity, 1)
                    )
                } else {
                    activity.setLoading(true, (activity.binding.wlbContinue as WebelLowerBar).button)
                    val text = (activity.binding.flagPhoneSelector as WebelFlagPhoneSelector).text
                    val isoCode = (activity.binding.flagPhoneSelector as WebelFlagPhoneSelector).country.isoCode
                    // The phone is built as NOT_VERIFIED and the same object is handed on to the
                    // request, but its status is removed from the JSON sent to the server.
                    val phone = CellPhone(text, isoCode, CellPhone.Status.NOT_VERIFIED)
                    val phoneJson = phone.toJson()
                    phoneJson.remove("status")
                    val body = JsonObject()
                    body.add("cellPhone", phoneJson)
                    // The body carries the number under "cellPhone" plus the activity's register
                    // source under "appMode".
                    body.addProperty("appMode", activity.dataModel.registerSource.value)
                    // Loading stays on here; it is cleared by PhoneVerificationResultContinuation
                    // once the request returns.
                    activity.launchCoroutine(PhoneVerificationRequest(activity, body, phone))
                }
            }
        }
    }
}
