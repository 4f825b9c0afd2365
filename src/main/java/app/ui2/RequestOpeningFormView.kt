/*
 * Collects an email and a municipality and passes both to a request callback when the main button
 * is pressed. The municipality field reports clicks, together with its current text, through a
 * separate callback, and setMunicipalityText writes the chosen value back into the field. Two
 * RequiredFieldWatcher instances observe edits to the two fields.
 */
package app.ui2

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.dimens.setOnSafeClickListener
import app.ui.helpers.BaseListActivity
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.databinding.ComponentRequestOpeningFormBinding

class RequestOpeningFormView(activity: BaseListActivity) : ConstraintLayout(activity) {

    val binding: ComponentRequestOpeningFormBinding
    var requestOpeningCallback: ((String, String) -> Unit)? = null
    var municipalityClickCallback: ((String) -> Unit)? = null
    val button: WebelMainButton
        get() = binding.wbtnRequestOpening

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.component_request_opening_form, this, false) as ConstraintLayout
        addView(root)
        binding = ComponentRequestOpeningFormBinding.bind(root)
        // The request button starts disabled before any text has been entered.
        binding.wbtnRequestOpening.setEnable(false)
        // Clicks on the layout and on its inner edit text are both handled, so tapping either one
        // reports the current municipality text.
        binding.wtilMunicipality.setOnSafeClickListener {
            municipalityClickCallback?.invoke(binding.wtilMunicipality.editText!!.text.toString())
        }
        binding.wtilMunicipality.editText!!.setOnSafeClickListener {
            municipalityClickCallback?.invoke(binding.wtilMunicipality.editText!!.text.toString())
        }
        // Both values are read as raw text at click time, email first and municipality second,
        // with no trimming done here.
        binding.wbtnRequestOpening.setSafeOnClickListener {
            requestOpeningCallback?.invoke(binding.wtilMail.editText!!.text.toString(), binding.wtilMunicipality.editText!!.text.toString())
        }

        // Each watcher receives this view and an index that says which field it watches: 0 for the
        // email field and 1 for the municipality field.
        binding.wtilMail.editText!!.addTextChangedListener(RequiredFieldWatcher(this, 0))
        binding.wtilMunicipality.editText!!.addTextChangedListener(RequiredFieldWatcher(this, 1))
    }

    fun setOnRequestOpeningListener(onClickCallback: (String, String) -> Unit) {
        requestOpeningCallback = onClickCallback
    }

    fun setMunicipalityClickListener(onClickCallback: (String) -> Unit) {
        municipalityClickCallback = onClickCallback
    }

    /**
     * Writes back the value chosen after a municipality click.
     */
    fun setMunicipalityText(municipalityText: String) {
        binding.wtilMunicipality.setText(municipalityText)
    }
}
