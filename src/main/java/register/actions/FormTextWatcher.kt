package register.actions

import android.text.Editable
import android.text.TextWatcher
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelTextInputLayout
import es.zalvivo.webel.domain.auth.login.register.RegisterActivity

/**
 * Text watcher for form fields that update button enabled state
 */
class FormTextWatcher(
  private val activity: RegisterActivity,
  private val index: Int,
) : TextWatcher {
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

  /**
   * The button is enabled only while all three fields hold non-whitespace text; every change
   * re-evaluates it, so clearing any field disables it again.
   */
  override fun afterTextChanged(s: Editable) {
    // Index 0 watches the field whose companions are wbtnCancel and guideline127; any other index
    // pairs with guideline126 and guideline127 instead, so the watched field itself is never re-read
    // from the binding.
    when (index) {
      0 -> {
        // Trimming first means a field holding only spaces counts as empty.
        if (s.trim().isNotBlank() &&
          (activity.binding.wbtnCancel as WebelTextInputLayout).editText.text.toString().trim().isNotBlank() &&
          (activity.binding.guideline127 as WebelTextInputLayout).editText.text
            .toString()
            .trim()
            .isNotBlank()
        ) {
          (activity.binding.container as WebelMainButton).isEnable = true
        } else {
          (activity.binding.container as WebelMainButton).isEnable = false
        }
      }
      else -> {
        if (s.trim().isNotBlank() &&
          (activity.binding.guideline126 as WebelTextInputLayout).editText.text.toString().trim().isNotBlank() &&
          (activity.binding.guideline127 as WebelTextInputLayout).editText.text
            .toString()
            .trim()
            .isNotBlank()
        ) {
          (activity.binding.container as WebelMainButton).isEnable = true
        } else {
          (activity.binding.container as WebelMainButton).isEnable = false
        }
      }
    }
  }
}
