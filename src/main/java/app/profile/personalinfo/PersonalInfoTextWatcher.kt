/*
 * Revalidates the personal information inputs after each text change in whichever field this
 * watcher is attached to. Every kind calls validateInputs, and the before and during callbacks do
 * nothing.
 */
package app.profile.personalinfo

import android.text.Editable
import android.text.TextWatcher
import es.zalvivo.webel.domain.user.profile.personalInformation.PersonalInformationActivity

/**
 * `TextWatcher` implementation for the `PersonalInformationActivity` class.
 */
class PersonalInfoTextWatcher(
    val context: PersonalInformationActivity,
    val kind: Int,
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int,
    ) {
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int,
    ) {
    }

    /**
     * Runs once per edit, after the text has been updated.
     */
    override fun afterTextChanged(s: Editable) {
        when (kind) {
            0 -> context.validateInputs()
            1 -> context.validateInputs()
            else -> context.validateInputs()
        }
    }
}
