/*
 * Shows a summary of a listing's five sections (main, info, gallery, description, remember) and
 * opens a section's screen when its row is tapped. onCreate inflates the layout, looks up each
 * view by id into a binding, and then bindListing loads the listing from ListingCache and styles
 * each row from its completion progress. applyCompletionState and applySectionButton share state
 * through the text views' tags, so the rows must be styled in order after the tags are cleared.
 * The suspend functions fetchListingEdit and loadForm fetch the listing edit and then the
 * category's form, and run the loading callbacks and ResolveFormLambda on the main dispatcher.
 */
package es.zalvivo.webel.domain.professionals.listing.creation.summaryListing

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import api.sync.FormsRepository
import api.sync.ListingApi
import tracking.AnalyticsTracker
import app.analytics.AppLogger
import app.bindings.AgendaSynchronizationInfoBinding
import app.dimens.hideView
import app.dimens.makeInvisible
import app.dimens.setOnSafeClickListener
import app.dimens.showView
import app.model.TaskState
import app.storage.ListingCache
import app.dispatch.MultiCallback
import app.summarylisting.callbacks.ResolveFormLambda
import app.summarylisting.callbacks.SectionButtonState
import app.summarylisting.callbacks.StartLoadingLambda
import app.summarylisting.callbacks.StartLoadingLambdaAlt
import app.summarylisting.callbacks.StopLoadingLambda
import app.summarylisting.callbacks.SummaryClickListener
import app.summarylisting.callbacks.SummaryListingModel
import app.util.StringManagerProvider
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.core.singletons.FormsSingleton
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The screen's state lives in a SummaryListingModel, which BaseActivity reads through getBaseModel
 * and hands back through restoreBaseModel.
 */
class SummaryListingActivity : BaseActivity<SummaryListingModel>() {

    /**
     * Assigned in onCreate before bindListing runs; because it is lateinit, reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: AgendaSynchronizationInfoBinding

    /**
     * Holds the cached listing and, after fetchListingEdit succeeds, its listingEdit;
     * restoreBaseModel replaces the whole object.
     */
    var model: SummaryListingModel = SummaryListingModel()

    /**
     * Registered as a property so the launcher exists before the activity is started, as the
     * result API requires. The sections' screens (SummaryClickListener) report here.
     */
    override val resultLauncher = registerForActivityResult(
        StartActivityForResultContract(),
        MultiCallback(this, 0
        ))

    companion object {
        const val REQUEST_CODE = 0
    }

    /**
     * Returns the same instance the screen mutates, so the base class sees the latest listing and
     * listingEdit.
     */
    override fun getBaseModel(): BaseDataModel {
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        initActivity(savedInstanceState, applyTheme = true)

        // Inflated without a parent; it becomes the content view only at setContentView below,
        // after every lookup has succeeded.
        val root = layoutInflater.inflate(R.layout.activity_summary_listing, null, false)

        // Every view of the layout is required; a missing one aborts with its resource name
        fun <T : View> findRequiredView(id: Int): T =
            root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val clDescription = findRequiredView<ConstraintLayout>(R.id.clDescription)
        val clGallery = findRequiredView<ConstraintLayout>(R.id.clGallery)
        val clInfo = findRequiredView<ConstraintLayout>(R.id.clInfo)
        val clMain = findRequiredView<ConstraintLayout>(R.id.clMain)
        val clRemember = findRequiredView<ConstraintLayout>(R.id.clRemember)
        // The guidelines and plain text views are looked up only to require that they exist; their
        // values are discarded, but a missing one still throws.
        findRequiredView<Guideline>(R.id.guideline11)
        findRequiredView<Guideline>(R.id.guideline13)
        val ivDescription = findRequiredView<ImageView>(R.id.ivDescription)
        val ivGallery = findRequiredView<ImageView>(R.id.ivGallery)
        val ivInfo = findRequiredView<ImageView>(R.id.ivInfo)
        val ivMain = findRequiredView<ImageView>(R.id.ivMain)
        val ivRemember = findRequiredView<ImageView>(R.id.ivRemember)
        findRequiredView<TextView>(R.id.textView6)
        findRequiredView<TextView>(R.id.textView69)
        findRequiredView<TextView>(R.id.textView691)
        findRequiredView<TextView>(R.id.textView692)
        findRequiredView<TextView>(R.id.textView693)
        findRequiredView<TextView>(R.id.textView694)
        val txtDescription = findRequiredView<TextView>(R.id.txtDescription)
        val txtGallery = findRequiredView<TextView>(R.id.txtGallery)
        val txtInfo = findRequiredView<TextView>(R.id.txtInfo)
        val txtMain = findRequiredView<TextView>(R.id.txtMain)
        val txtRemember = findRequiredView<TextView>(R.id.txtRemember)
        val upperBar = findRequiredView<WebelUpperBar>(R.id.upperBar)

        // The arguments are positional and must follow the binding constructor's order; the cast
        // throws ClassCastException if the layout's root is not a ConstraintLayout.
        binding = AgendaSynchronizationInfoBinding(
            root as ConstraintLayout,
            clDescription,
            clGallery,
            clInfo,
            clMain,
            clRemember,
            ivDescription,
            ivGallery,
            ivInfo,
            ivMain,
            ivRemember,
            txtDescription,
            txtGallery,
            txtInfo,
            txtMain,
            txtRemember,
            upperBar
        )
        setContentView(root)

        // Must run after binding is assigned, because every branch of bindListing reads it.
        bindListing()
    }

    // Does not call super: the saved view state is not restored on this screen
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }

    /**
     * Unchecked cast: a model of any other type throws ClassCastException.
     */
    override fun restoreBaseModel(baseModel: BaseDataModel) {
        this.model = baseModel as SummaryListingModel
    }

    fun bindListing() {

        // A missing extra falls back to an empty id; if the cache finds no listing for it, the
        // last branch below leaves the screen.
        val listingId = intent.getStringExtra("listingId")
        ListingCache.findById(this, listingId ?: "")?.let {

            model.listing = it

            model.listing.completion?.let { completionListing ->

                binding.txtMain.tag = ""
                binding.txtInfo.tag = ""
                binding.txtGallery.tag = ""
                binding.txtDescription.tag = ""
                binding.txtRemember.tag = ""

                // The call order decides which incomplete section is offered next: with main
                // COMPLETED and info and gallery INCOMPLETE, info gets NEXT and gallery gets
                // DISABLE.
                applyCompletionState(binding.ivMain, binding.txtMain, binding.clMain, completionListing.progress.main)
                applyCompletionState(binding.ivInfo, binding.txtInfo, binding.clInfo, completionListing.progress.info)
                applyCompletionState(binding.ivGallery, binding.txtGallery, binding.clGallery, completionListing.progress.gallery)
                applyCompletionState(binding.ivDescription, binding.txtDescription, binding.clDescription, completionListing.progress.description)
                applyCompletionState(binding.ivRemember, binding.txtRemember, binding.clRemember, completionListing.progress.remember)

            } ?: kotlin.run {

                // Without completion data, every section is styled COMPLETED, so each row shows
                // the edit label and stays clickable.
                applyCompletionState(binding.ivMain, binding.txtMain, binding.clMain, TaskState.COMPLETED)
                applyCompletionState(binding.ivInfo, binding.txtInfo, binding.clInfo, TaskState.COMPLETED)
                applyCompletionState(binding.ivGallery, binding.txtGallery, binding.clGallery, TaskState.COMPLETED)
                applyCompletionState(binding.ivDescription, binding.txtDescription, binding.clDescription, TaskState.COMPLETED)
                applyCompletionState(binding.ivRemember, binding.txtRemember, binding.clRemember, TaskState.COMPLETED)

            }

            binding.clMain.showView()
            binding.clInfo.showView()
            binding.clGallery.showView()
            binding.clDescription.showView()
            binding.clRemember.showView()

            binding.upperBar.setOnSafeBackClickListener {
                onBackPressedDispatcher.onBackPressed()
            }

            // Each row gets its own listener, with an index from 0 to 4 that follows the same
            // section order as above.
            binding.clMain.setOnSafeClickListener(SummaryClickListener(this, 0))
            binding.clInfo.setOnSafeClickListener(SummaryClickListener(this, 1))
            binding.clGallery.setOnSafeClickListener(SummaryClickListener(this, 2))
            binding.clDescription.setOnSafeClickListener(SummaryClickListener(this, 3))
            binding.clRemember.setOnSafeClickListener(SummaryClickListener(this, 4))

        } ?: kotlin.run {
            // No cached listing for the id: the screen goes back instead of showing empty rows.
            onBackPressedDispatcher.onBackPressed()
        }

    }

    /**
     * The StartLoadingLambdaAlt and StopLoadingLambda callbacks run on the main dispatcher around
     * the request. loadForm runs only when the response carries data, and the cast throws if that
     * data is not a ListingEdit.
     */
    suspend fun fetchListingEdit() {

        withContext(Dispatchers.Main) {
            StartLoadingLambdaAlt(this@SummaryListingActivity)
        }

        // Requests the edit for the cached listing's id with isValidation set to true.
        val response = ListingApi.fetchListingEdit(this, model.listing.listingId, isValidation = true)

        response.data?.let {
            model.listingEdit = it as es.zalvivo.webel.models.internal.listing.ListingEdit
            loadForm()
        }

        withContext(Dispatchers.Main) {
            StopLoadingLambda(this@SummaryListingActivity)
        }
    }

    /**
     * Maps a section's TaskState to its row: HIDDEN hides the row, COMPLETED styles it as done,
     * and INCOMPLETE makes it NEXT or DISABLE depending on the earlier rows.
     */
    fun applyCompletionState(icon: ImageView, text: TextView, button: ConstraintLayout, state: TaskState) {

        when(state) {
            TaskState.HIDDEN -> {
                button.hideView()
            }
            TaskState.COMPLETED -> {
                applySectionButton(SectionButtonState.COMPLETED, icon, text, button)
            }
            TaskState.INCOMPLETE -> {

                // An incomplete section becomes NEXT only if no tag yet reads NEXT, so at most one
                // row per pass is offered for completion and the rest are disabled.
                val state =
                    if(
                binding.txtMain.tag != SectionButtonState.NEXT.name &&
                binding.txtInfo.tag != SectionButtonState.NEXT.name &&
                binding.txtGallery.tag != SectionButtonState.NEXT.name &&
                binding.txtDescription.tag != SectionButtonState.NEXT.name &&
                binding.txtRemember.tag != SectionButtonState.NEXT.name
            ) SectionButtonState.NEXT else SectionButtonState.DISABLE
                applySectionButton(state, icon, text, button)
            }
        }
    }

    fun applySectionButton(state: SectionButtonState, icon: ImageView, text: TextView, button: ConstraintLayout) {

        // Records the chosen state on the text view; applyCompletionState reads these tags to
        // decide whether a NEXT row already exists.
        text.tag = state.name

        when(state) {
            SectionButtonState.NEXT -> {
                text.showView()
                button.isClickable = true
                button.isEnabled = true
                // A NEXT row keeps the disabled check icon but shows the complete label on the
                // main-button shape.
                icon.setBackgroundResource(R.drawable.ic_checked_disabled)
                text.setTextAppearance(R.style.RobotoSemiBold14White)
                text.text = StringManagerProvider.getManager().getText(R.string.complete)
                text.background = ContextCompat.getDrawable(this, R.drawable.shape_professional_main_button)
            }
            SectionButtonState.COMPLETED -> {
                text.showView()
                text.tag = state.name
                button.isClickable = true
                button.isEnabled = true
                icon.setBackgroundResource(R.drawable.ic_checked)
                text.text = StringManagerProvider.getManager().getText(R.string.edit)
                text.setTextAppearance(R.style.RobotoSemiBold14Professional)
                // A completed row shows the edit label over a transparent background, with the
                // check icon filled in.
                text.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
            }
            SectionButtonState.DISABLE -> {
                // A disabled row cannot be clicked or enabled, and its label is hidden.
                text.makeInvisible()
                button.isClickable = false
                button.isEnabled = false
                icon.setBackgroundResource(R.drawable.ic_checked_disabled)
            }
        }

    }

    /**
     * Looks up the listing's category to get its formId, with an empty id if no category is found.
     * It then calls FormsRepository.storeForms with the cached form's eTag and passes the response
     * to ResolveFormLambda on the main dispatcher.
     */
    suspend fun loadForm() {

        withContext(Dispatchers.Main) {
            StartLoadingLambda(this@SummaryListingActivity)
        }

        // fetch form
        AppLogger.logWarning(
            AnalyticsTracker.getInstance(), "EllaTroActivity listing.categoryId: ${model.getListingCategoryId()}")

        val category = CategorySingleton.searchCategoryFromId(model.listing.categoryId)
        val formId = category?.formId ?: ""
        // May be null when no form is cached for this id; the eTag passed below is then null too.
        val form = FormsSingleton.getFormFromId(formId)

        val formResponse = FormsRepository.storeForms(this@SummaryListingActivity, formId, form?.eTag)

        withContext(Dispatchers.Main) {
            // Builds ResolveFormLambda with the response, the activity and the cached form, then
            // invokes it with the main-dispatcher coroutine scope.
            ResolveFormLambda(formResponse, this@SummaryListingActivity, form)(this)
        }
    }
}
