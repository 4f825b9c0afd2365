package app.ui2

import android.text.Editable
import android.text.TextWatcher

class RequiredFieldWatcher(
    private val owner: RequestOpeningFormView,
    private val fieldIndex: Int
) : TextWatcher {

    /**
     * Only enables the button and never disables it, so clearing a field afterwards leaves it
     * enabled. Index 0 checks the title field; any other index checks the bottom field.
     */
    override fun afterTextChanged(s: Editable) {
        when (fieldIndex) {
            0 -> {
                if (s.isNotEmpty() && owner.binding.wtilMunicipality.text.isNotEmpty()) {
                    owner.binding.wbtnRequestOpening.setEnable(true)
                }
            }
            else -> {
                if (s.isNotEmpty() && owner.binding.wtilMail.text.isNotEmpty()) {
                    owner.binding.wbtnRequestOpening.setEnable(true)
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
