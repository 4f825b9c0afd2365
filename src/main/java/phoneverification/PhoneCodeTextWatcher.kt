/*
 * Watches one digit field of the phone code form. After each edit in the focused field, it trims
 * the input to a single valid character and hides any shown error. It enables the action button
 * once all four code fields hold text and otherwise moves focus to nextField. With the form
 * complete, an edit in the field whose id matches shareIcon hides the keyboard and drops focus.
 */
package phoneverification

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import app.dimens.UiUtils
import app.model.hideKeyboard
import app.model.isValidAmountInput
import es.zalvivo.webel.components.WebelEditText
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.domain.auth.phoneVerification.phoneCodeVerification.PhoneCodeVerificationActivity

class PhoneCodeTextWatcher(private val editText: WebelEditText, private val activity: PhoneCodeVerificationActivity, private val nextField: EditText?) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // Edits in a field without focus are ignored, so only the field the user is typing in
        // drives the form.
        if (!editText.hasFocus()) {
            return
        } else {
            // Test if 1 digit
            if (!s.isValidAmountInput(1, 0)) {
                // s is not valid, keep only the last typed character
                s.replace(0, s.length, s.subSequence(s.length - 1, s.length))
                // Replacing the text runs this watcher again with one character, e.g. "37" becomes
                // "7", and that pass does the checks below.
                return
            }

            with(activity.binding) {
                // First, hide error message and reset error shown state if needed
                if (parentContainer.visibility == View.VISIBLE) {
                    // Resetting verified lets the completeness check below enable the button
                    // again.
                    activity.dataModel.verified = false
                    UiUtils.makeInvisible(parentContainer)
                    (profileContainer as WebelEditText).refreshTextStyle(false, updateStyle = false)
                    (descriptionContainer as WebelEditText).refreshTextStyle(false, updateStyle = false)
                    (statisticsCarousel as WebelEditText).refreshTextStyle(false, updateStyle = false)
                    (shareIcon as WebelEditText).refreshTextStyle(false, updateStyle = false)
                    // After the four fields are reset with false, the edited field is restyled
                    // with true.
                    editText.refreshTextStyle(true, updateStyle = true)
                }

                // Check if form is filled and activate or disable button accordingly
                if (!activity.dataModel.verified && ((profileContainer as WebelEditText).text.toString().isNotEmpty() && (descriptionContainer as WebelEditText).text.toString().isNotEmpty()
                            && (statisticsCarousel as WebelEditText).text.toString().isNotEmpty() && (shareIcon as WebelEditText).text.toString().isNotEmpty())
                ) {
                    (actionButton as WebelLowerBar).setButtonEnable(true)
                    // Check if final field is being filled so keyboard is hidden and cursor is removed
                    if (editText.id == shareIcon.id) {
                        (profileContainer as WebelEditText).refreshTextStyle(false, updateStyle = false)
                        (descriptionContainer as WebelEditText).refreshTextStyle(false, updateStyle = false)
                        (statisticsCarousel as WebelEditText).refreshTextStyle(false, updateStyle = false)
                        (shareIcon as WebelEditText).refreshTextStyle(false, updateStyle = false)
                        activity.hideKeyboard(editText)
                        editText.clearFocus()
                    }
                    // Returning here skips the auto-jump, so a complete form does not move focus.
                    return
                } else {
                    (actionButton as WebelLowerBar).setButtonEnable(false)
                }

                // A blank edit, such as a deleted digit, keeps focus in place instead of
                // advancing.
                if (s.isBlank()) return
                // So auto jump to next digit
                nextField?.let { next ->
                    editText.clearFocus()
                    // When nextField is null, focus stays in this field.
                    next.requestFocus()
                }
            }
        }
    }
}
