package app.ui2

import android.text.Editable
import android.text.TextWatcher

class RequiredFieldWatcher(
    private val owner: RequestOpeningFormView,
    private val fieldIndex: Int
) : TextWatcher {

    /**
     * Enables the button when both fields are filled and disables it when either is empty.
     * Index 0 checks the title field; any other index checks the bottom field.
     */
    override fun afterTextChanged(s: Editable) {
        when (fieldIndex) {
            0 -> {
                if (s.isNotEmpty() && owner.binding.wtilMunicipality.text.isNotEmpty()) {
                    owner.binding.wbtnRequestOpening.setEnable(true)
                } else {
                    owner.binding.wbtnRequestOpening.setEnable(false)
                }
            }
            else -> {
                if (s.isNotEmpty() && owner.binding.wtilMail.text.isNotEmpty()) {
                    owner.binding.wbtnRequestOpening.setEnable(true)
                } else {
                    owner.binding.wbtnRequestOpening.setEnable(false)
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
