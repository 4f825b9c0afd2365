/*
 * Shows the step list of one guide and lets the user open each step. onCreate reads the guide type
 * from the launching intent and looks the guide up in the GuideManager singleton. It stores the
 * guide in dataModel, then fills the step list, the title and the progress bar from it. Each
 * opened step can report back through resultLauncher, which marks that row complete and closes the
 * screen once the guide has reached its last step. onPause writes every guide held by GuideManager
 * to shared preferences as JSON, so progress outlives the process.
 */
package es.zalvivo.webel.domain.platform.guide.guideIndex

import app.guide.index.GuideStepAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBindings
import app.bindings.CancelServiceBinding
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelBackButton
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.components.guidesProgressBar.GuideProgressBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.dimens.getSerializableExtraSafe
import app.guide.GuideModel
import app.model.OnboardingTopic as GuideType
import tracking.AnalyticsTracker
import app.badges.GuideManager
import app.guide.OpenGuideStepAction

class GuideIndexActivity : BaseActivity<GuideModel>() {
    private lateinit var binding: CancelServiceBinding
    /**
     * Holds the guide shown here; getBaseModel and restoreBaseModel hand it to BaseActivity, so a
     * restored instance keeps the same guide.
     */
    var dataModel = GuideModel()
    override val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Only results that come back with RESULT_OK and the step-done flag set change the
                // list; any other result leaves the screen as it is.
                if (result.data?.getBooleanExtra(ExtraKeys.GuideStep.EXTRA_KEY_STEP_DONE, false) == true) {
                    val positionCompleted =
                        result.data?.getIntExtra(
                            ExtraKeys.GuideStep.EXTRA_KEY_INDEX,
                            DEFAULT_INDEX
                        ) ?: 0

                    ((binding.txtTitle as WebelLoadingRecyclerView<*>).adapter as? GuideStepAdapter)?.completeItem(positionCompleted)

                    // Finishes when the guide's current step index is the last one, e.g. with 5
                    // steps an index of 4 equals 5 - 1 and the screen closes, while an index of 3
                    // keeps it open.
                    if (dataModel.guide.getActualStepIndex(null) == dataModel.guide.getNumSteps() - 1) {
                        finish()
                    }
                }
            }
        }

    companion object {
        /**
         * Row index used when a step-done result carries no index extra, so the first row is
         * marked complete.
         */
        const val DEFAULT_INDEX = 0
    }

    override fun getBaseModel(): BaseDataModel {
        return dataModel
    }

    override fun restoreBaseModel(dataModel: BaseDataModel) {
        // The cast throws ClassCastException if the restored model is not a GuideModel.
        this.dataModel = dataModel as GuideModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        val view = layoutInflater.inflate(R.layout.activity_guide_index, null, false)

        // Looks up a required child of the inflated layout, failing like a generated view binding
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        val constraintLayout: ConstraintLayout = requireChild(R.id.constraintLayout)
        val guideProgressBar: GuideProgressBar = requireChild(R.id.guideProgressBar)
        val guideline188: Guideline = requireChild(R.id.guideline188)
        val guideline189: Guideline = requireChild(R.id.guideline189)
        val guideline419: Guideline = requireChild(R.id.guideline419)
        val guideline420: Guideline = requireChild(R.id.guideline420)
        val ivBack: WebelBackButton = requireChild(R.id.ivBack)
        val rvIndex: WebelLoadingRecyclerView<Any?> = requireChild(R.id.rvIndex)
        val txtExit: TextView = requireChild(R.id.txtExit)
        val txtTitle: TextView = requireChild(R.id.txtTitle)
        // binding must be assigned here, before any result reaches resultLauncher, because its
        // callback reads the steps list through binding.
        binding = CancelServiceBinding(
            view as ConstraintLayout,
            constraintLayout,
            guideProgressBar,
            guideline188,
            guideline189,
            guideline419,
            guideline420,
            ivBack,
            rvIndex,
            txtExit,
            txtTitle
        )
        setContentView(binding.root)

        // A missing or unreadable guide type is null and sends control to the run block, which
        // closes the screen.
        val guideType = intent.getSerializableExtraSafe(
            "guideType", GuideType::class.java
        )

        guideType?.let {
            // The guide found here is the one that the result callback and the progress bar later
            // read.
            dataModel.guide = GuideManager.instance.findGuide(it)
            // The views of activity_guide_index, as the binding holds them: the exit text, the
            // title, the steps list and the progress bar.
            val cancelButton = binding.txtCancel
            val extraView = binding.wbtnCancel as TextView
            @Suppress("UNCHECKED_CAST")
            val guideInner = binding.txtTitle as WebelLoadingRecyclerView<Any>
            val guideTop = binding.clCancelSmall as GuideProgressBar
            with(binding) {
                cancelButton.setOnClickListener { finish() }
                cancelText.setOnClickListener { finish() }

                extraView.text = dataModel.guide.title

                // The adapter must be set first, because the click handler below is attached by
                // casting guideInner.adapter.
                guideInner.adapter = GuideStepAdapter(this@GuideIndexActivity)
                guideInner.setRecyclerLayoutManager(LinearLayoutManager(this@GuideIndexActivity))
                guideInner.setEndSpacing(8)
                guideInner.setStartSpacing(32)
                (guideInner.adapter as GuideStepAdapter?)?.onItemClick = { _, item, _ ->
                    OpenGuideStepAction(this@GuideIndexActivity).invoke(item)
                }
                // Hides the loading veil before the items are assigned, because the steps are read
                // synchronously from GuideManager.
                guideInner.hideVeil()

                guideInner.setItems(dataModel.guide.steps)

                dataModel.guide.checkSomeIsUnread()

                val total = dataModel.guide.getNumSteps()

                // Adds 1 to turn the zero-based step index into a one-based step number, e.g.
                // index 2 of 5 steps gives currentStep 3 and isLastStep false, and index 4 gives 5
                // >= 5, so isLastStep is true.
                val guideIndex =
                    dataModel.guide.getActualStepIndex(null) + 1

                guideTop.updateProgress(
                    stepCount = total,
                    currentStep = guideIndex,
                    showStepIcon = false,
                    backRes = dataModel.guide.color,
                    isLastStep = guideIndex >= total,
                    icon = null
                )
            }
        } ?: run {
            // With no guide type there is nothing to show, so the activity closes without building
            // the list.
            finish()
        }
    }

    override fun onPause() {
        // Reads the guides from the GuideManager singleton, so the state saved is shared by all
        // screens, not only this guide.
        val guideType = GuideManager.instance.guides
        // edit applies the change asynchronously. The JSON is written before super.onPause runs.
        applicationContext.getSharedPreferences(
            "guidesPreferences",
            Context.MODE_PRIVATE
        ).edit {
            putString("guides", guideType.toJsonString())
        }
        super.onPause()
    }
}
