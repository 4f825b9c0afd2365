/*
 * Shows a lead's professional availability panel, with a title and message chosen by how many
 * workers are available and two buttons that forward clicks to callbacks supplied by the caller.
 * The callbacks are read at click time, so they can be set or replaced after construction through
 * the setters or the public fields. Until a callback is set, clicking its button does nothing.
 */
package app.ui2

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.dimens.hide
import app.dimens.show
import helpers.PreferencesHelper
import app.ui.helpers.BaseListActivity
import app.util.StringManagerProvider
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.databinding.ComponentLeadAvailableProfessionalsBinding

class LeadAvailableProfessionalsView(activity: BaseListActivity) : ConstraintLayout(activity) {

    /**
     * Both callbacks are read directly by LeadCallbackAction as well as by the button listeners.
     */
    var availableProfessionalsCallback: (() -> Unit)? = null
    var cancelCallback: (() -> Unit)? = null

    private val binding: ComponentLeadAvailableProfessionalsBinding

    init {
        // The layout is inflated without attaching and then added explicitly, so this view's only
        // child is the inflated root, which is then bound.
        val root = LayoutInflater.from(context).inflate(R.layout.component_lead_available_professionals, this, false) as ConstraintLayout
        addView(root)
        binding = ComponentLeadAvailableProfessionalsBinding.bind(root)

        binding.wbtnAvailableProfessionals.setSafeOnClickListener { availableProfessionalsCallback?.invoke() }
        binding.wbtnCancel.setSafeOnClickListener { cancelCallback?.invoke() }
    }

    fun setOnAvailableProfessionalsClickListener(onClickCallback: () -> Unit) {
        availableProfessionalsCallback = onClickCallback
    }

    fun setOnCancelClickListener(onClickCallback: () -> Unit) {
        cancelCallback = onClickCallback
    }

    /**
     * A count of zero or below counts as none available: the button is hidden and the searching
     * texts are shown. A count of 3 shows the button and picks the plural form for three, with
     * num_workers filled as "3".
     */
    fun setData(numAvailableWorkers: Int) {
        binding.txtTitle.text = StringManagerProvider.get().getText(if (numAvailableWorkers > 0) R.string.professionals_are_available else R.string.searching_professionals)

        if (numAvailableWorkers > 0) {
            binding.wbtnAvailableProfessionals.show()
            binding.txtFindProfessionals.text = StringManagerProvider.get().run {
                formatTemplate(getQuantityText(R.plurals.have_found_professionals_confirmed_available_perform_service, numAvailableWorkers), StringManagerVariables(num_workers = numAvailableWorkers.toString()))
            }
        } else {
            binding.wbtnAvailableProfessionals.hide()
            PreferencesHelper.setText(R.string.searching_professionals_when_find_notify, binding.txtFindProfessionals)
        }
    }
}
