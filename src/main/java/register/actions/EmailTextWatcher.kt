/*
 * Reacts to each edit of a registration field by optionally mirroring it into guideline126 with a
 * fixed suffix, then toggling the container button's enabled state from three fields.
 */
package register.actions

import android.text.Editable
import android.text.TextWatcher
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelTextInputLayout
import es.zalvivo.webel.domain.auth.login.register.RegisterActivity
import es.zalvivo.webel.models.internal.QualityOfLife

/**
 * Text watcher that, with QualityOfLife enabled, fills the e-mail field from the typed text
 */
class EmailTextWatcher(
  private val activity: RegisterActivity,
) : TextWatcher {
  /**
   * Only afterTextChanged does anything; this hook and onTextChanged are empty.
   */
  override fun beforeTextChanged(
    s: CharSequence,
    start: Int,
    count: Int,
    after: Int,
  ) {}

  override fun onTextChanged(
    s: CharSequence,
    start: Int,
    before: Int,
    count: Int,
  ) {}

  override fun afterTextChanged(s: Editable) {
    // When QualityOfLife is on, typing abc writes abc plus the fixed suffix into guideline126, and
    // this write happens before the check below.
    if (QualityOfLife.isQualityOfLifeEnabled(activity)) {
      (activity.binding.guideline126 as WebelTextInputLayout).text = "$s@mailhost.example"
    }
    // The button is enabled only when the typed text, guideline126's field and wbtnCancel's field
    // are all non-blank after trimming, so input of only spaces disables it.
    if (s.trim().isNotBlank() &&
      (activity.binding.guideline126 as WebelTextInputLayout).editText.text
        .toString()
        .trim()
        .isNotBlank() &&
      (activity.binding.wbtnCancel as WebelTextInputLayout).editText.text.toString().trim().isNotBlank()
    ) {
      (activity.binding.container as WebelMainButton).isEnable = true
    } else {
      (activity.binding.container as WebelMainButton).isEnable = false
    }
  }
}
