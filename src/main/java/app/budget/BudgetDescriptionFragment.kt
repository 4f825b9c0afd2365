package app.budget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialogs2.CallbackDispatcher
import app.dialogs2.ClickAction
import app.dimens.setOnSafeClickListener
import app.municipality.SearchTextWatcher
import app.ui.dialogs.BaseFragment
import app.util.StringManagerProvider
import bindings.BudgetDescriptionBinding
import es.zalvivo.webel.R

/**
 * The budget flow's description step: the text typed is kept in description and, once it has at
 * least 10 characters (trimmed), sent to the host as "selectBudgetDescription".
 */
class BudgetDescriptionFragment : BaseFragment() {

    var binding: BudgetDescriptionBinding? = null

    var description: String = ""

    override fun getExtraState(): Bundle = Bundle().apply {
        putString("descriptionInstance", description)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = BudgetDescriptionBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        savedInstanceState?.getString("descriptionInstance")?.let { description = it }

        binding?.apply {
            descriptionEt.setText(description)
            ivInfo.setOnSafeClickListener(CallbackDispatcher(this@BudgetDescriptionFragment, 12))
            ivBack.setOnSafeClickListener { ClickAction(this@BudgetDescriptionFragment, 7).invoke() }
            // Each edit clears the error and copies the text into description.
            descriptionEt.addTextChangedListener(SearchTextWatcher(this, this@BudgetDescriptionFragment, 2))
            wlbNext.setOnSafeButtonClickListener { sendDescription() }
        }
    }

    /** A description shorter than 10 characters once trimmed shows the error instead. */
    private fun sendDescription() {
        val binding = binding ?: return
        val text = binding.descriptionEt.text.toString().trim()
        binding.descriptionEt.setText(text)
        if (text.length < 10) {
            binding.inputLayout.isErrorEnabled = true
            binding.inputLayout.error = StringManagerProvider.getInstance().getText(R.string.min_budget_characters)
            binding.descriptionEt.setSelection(text.length)
            return
        }
        listener?.onResult(text, "selectBudgetDescription")
    }
}
