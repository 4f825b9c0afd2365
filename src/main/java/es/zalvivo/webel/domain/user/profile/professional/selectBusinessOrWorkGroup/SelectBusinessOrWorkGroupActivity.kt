/*
 * Shows a screen where the user picks between a business and a work group, inflating the layout by
 * hand and wrapping its views in a binding. Taps on either option go to click listener objects
 * built with this activity. Results from activities started through activityResultLauncher end
 * this screen: RESULT_OK just finishes, and any other code goes through exitActivity. The screen's
 * state lives in dataModel, which the base class reads through getBaseModel and replaces through
 * restoreBaseModel.
 */
package es.zalvivo.webel.domain.user.profile.professional.selectBusinessOrWorkGroup

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.bindings.AboutWebelBinding
import app.dimens.UiUtils
import selection.BusinessClickListener
import selection.SelectBusinessOrWorkGroupModel
import selection.WorkGroupClickListener
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel

class SelectBusinessOrWorkGroupActivity : BaseActivity<SelectBusinessOrWorkGroupModel>() {

    lateinit var binding: AboutWebelBinding
    private var dataModel: SelectBusinessOrWorkGroupModel = SelectBusinessOrWorkGroupModel()
    /**
     * Registered as a property initializer so it exists before onCreate, since the activity result
     * API needs registration before the activity is started.
     */
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            finish()
        } else if (it.resultCode != RESULT_OK) {
            exitActivity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)

        // Infla el layout
        val viewBinding = layoutInflater.inflate(R.layout.activity_select_business_or_work_group, null, false) as ConstraintLayout

        // Utiliza findViewById para obtener los Views; si falta alguno lanza una excepción
        fun <T : View> requireView(id: Int): T =
            viewBinding.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + viewBinding.resources.getResourceName(id))

        binding = AboutWebelBinding(
            viewBinding,
            requireView(R.id.clBusiness),
            requireView(R.id.clWorkGroup),
            requireView<Guideline>(R.id.guideline10).let { requireView<Guideline>(R.id.guideline346) }.let { requireView(R.id.guideline347) },
            requireView(R.id.guideline9),
            requireView(R.id.imageView2),
            requireView(R.id.imageView22),
            requireView(R.id.mcvBusiness),
            requireView(R.id.mcvWorkGroup),
            requireView(R.id.textView10),
            requireView(R.id.textView11),
            requireView(R.id.textView8),
            requireView(R.id.textView9),
            requireView(R.id.upperBar)
        )

        setContentView(viewBinding)

        binding.upperBar.setOnSafeBackClickListener { exitActivity() }

        // The work group option listens on its card view mcvWorkGroup, while the business option
        // listens on its outer container clBusiness; each gets the default touch listener before
        // its safe click listener.
        UiUtils.setDefaultTouchListener(binding.mcvWorkGroup)
        UiUtils.setOnSafeClickListener(binding.mcvWorkGroup, WorkGroupClickListener(this))

        UiUtils.setDefaultTouchListener(binding.clBusiness)
        UiUtils.setOnSafeClickListener(binding.clBusiness, BusinessClickListener(this))

    }

    override fun getBaseModel(): BaseDataModel {
        return dataModel
    }

    override fun restoreBaseModel(model: BaseDataModel) {
        // Unchecked cast: a restored model of any other BaseDataModel type throws
        // ClassCastException here.
        dataModel = model as SelectBusinessOrWorkGroupModel
    }


    companion object {
        const val requestCode = 0
    }

}
