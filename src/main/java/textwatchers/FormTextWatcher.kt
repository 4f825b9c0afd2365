package textwatchers

import android.text.Editable
import android.text.TextWatcher
import es.zalvivo.webel.domain.service.cancellation.dispute.DisputeActivity

/**
 * Watches the details field of the cancel / reject / claim screen: typing clears the error that a
 * too short text left on the field.
 */
class FormTextWatcher(
    private val activity: DisputeActivity,
    private val index: Int,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        activity.binding.tilReason.isErrorEnabled = false
    }
}
