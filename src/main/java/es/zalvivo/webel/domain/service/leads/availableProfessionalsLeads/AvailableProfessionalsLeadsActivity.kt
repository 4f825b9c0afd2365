/*
 * Shows a paginated list of professionals for the request named by the "requestId" intent extra,
 * and finishes with a canceled result when that extra is absent. In onCreate the layout views are
 * found by hand and put into a binding, and the back, help, item, action and banner handlers are
 * wired. It then resets the list to a veiled placeholder state and launches the first page load,
 * while later pages arrive through the load-more callback. All request and selection state lives
 * in dataModel, which the base class reads through getBaseModel and replaces through
 * restoreBaseModel. updateFavorites updates favorite tags on rows already shown, and
 * sendRequestMessage picks one of three chat templates and opens the chat.
 */
package es.zalvivo.webel.domain.service.leads.availableProfessionalsLeads

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBindings
import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import app.dispatch.DispatchLambda
import app.model.ActivityNavigator
import app.model.HomeDestination as NavigationTab
import app.model.isTopActivity
import app.ui2.SlidingViewHolder
import app.util.AppUtils
import app.util.StringManagerProvider
import app.bindings.AddEventBinding
import callbacks.LoadMoreCallback
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelBackButton
import es.zalvivo.webel.components.WebelEmptyRecyclerView
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.models.internal.Tag
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.form.Form
import es.zalvivo.webel.models.internal.user.ListingData
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import leads.ActivityResultHandler
import leads.LeadsAdapter
import leads.LeadsDataModel
import leads.ListingClickHandler
import leads.LoadProfessionalsCoroutine
import leads.OpenInfoClickListener
import es.zalvivo.webel.core.bases.adapters.BaseRecyclerViewAdapter

class AvailableProfessionalsLeadsActivity : BaseActivity<LeadsDataModel>() {
    // variables
    @JvmField
    var dataModel = LeadsDataModel()
    /**
     * Assigned only in onCreate, so updateFavorites and any other reader must run after creation
     * or the lateinit access throws.
     */
    lateinit var binding: AddEventBinding
    @JvmField
    var helper: SlidingViewHolder? = null
    /**
     * Launchers
     */
    @JvmField
    val detailLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        StartActivityForResult(), ActivityResultHandler(this, 0)
    )

    /**
     * The launchers are registered in field initializers, which run before the activity starts, as
     * the Activity Result API needs. All three share one handler type and differ only by the index
     * 0, 1 or 2.
     */
    @JvmField
    val infoLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        StartActivityForResult(), ActivityResultHandler(this, 1)
    )

    @JvmField
    val thirdLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        StartActivityForResult(), ActivityResultHandler(this, 2)
    )

    /**
     * When isTopActivity reports this activity, leaving opens the home screen in a new task on the
     * NEXT_SERVICES tab instead of taking the base exit path.
     */
    public override fun exitActivity() {
        if (isTopActivity(this)) {
            ActivityNavigator(this, newTask = true).homeIntent(destination = NavigationTab.NEXT_SERVICES)
        } else {
            super.exitActivity()
        }
    }

    /**
     * Returns the live instance, so changes made through dataModel are what the base class sees.
     */
    public override fun getBaseModel(): BaseDataModel {
        return dataModel
    }

    override fun onCreate(savedInstance: Bundle?) {
        initActivity(savedInstance, true)
        val rootView = layoutInflater.inflate(R.layout.activity_available_professionals, null, false)

        // A missing layout view aborts with the resource name of its id
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        // Each required view is looked up by id. A missing one throws at creation with the id's
        // resource name, so a renamed or removed view in the layout fails here and not later.
        val constraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.constraintLayout)
            ?: missingView(R.id.constraintLayout)
        val emptyRecyclerView =
            ViewBindings.findChildViewById<WebelEmptyRecyclerView>(rootView, R.id.emptyRecyclerView)
                ?: missingView(R.id.emptyRecyclerView)
        val guideline209 = ViewBindings.findChildViewById<Guideline>(rootView, R.id.guideline209)
            ?: missingView(R.id.guideline209)
        val guideline210 = ViewBindings.findChildViewById<Guideline>(rootView, R.id.guideline210)
            ?: missingView(R.id.guideline210)
        val ivBack = ViewBindings.findChildViewById<WebelBackButton>(rootView, R.id.ivBack)
            ?: missingView(R.id.ivBack)
        val ivHelp = ViewBindings.findChildViewById<ImageView>(rootView, R.id.ivHelp)
            ?: missingView(R.id.ivHelp)
        val rvProfessionals =
            ViewBindings.findChildViewById<WebelLoadingRecyclerView<Any?>>(rootView, R.id.rvProfessionals)
                ?: missingView(R.id.rvProfessionals)
        val txtTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.txtTitle)
            ?: missingView(R.id.txtTitle)

        // The binding is built from the views found above. The root cast throws ClassCastException
        // if the layout's root is not a ConstraintLayout.
        binding = AddEventBinding(
            rootView as ConstraintLayout, constraintLayout, emptyRecyclerView, guideline209, guideline210,
            ivBack, ivHelp, rvProfessionals, txtTitle, 5
        )
        setContentView(binding.root)

        (binding.ivBack as WebelBackButton).setOnSafeClickListener(ListingClickHandler(this, 2))

        // The request id is required. Without it the activity returns DEFAULT_RESULT_CODE and
        // stops before any adapter or load is set up, though the back button handler above is
        // already attached.
        var intentExtraRequestID = intent.getStringExtra("requestId")
        if (intentExtraRequestID != null) {
            dataModel.requestId = intentExtraRequestID
        } else {
            setResult(DEFAULT_RESULT_CODE, Intent())
            finish()
            return
        }



        (binding.ivHelp as ImageView).setDefaultTouchListener()
        (binding.ivHelp as ImageView).setOnSafeClickListener(OpenInfoClickListener(this))


        // The adapter is shown through a BaseRecyclerViewAdapter<Any?> cast. The list gets a
        // linear layout, 10 veil placeholder rows and a start spacing of 16 before the veil is
        // shown.
        val adapter = LeadsAdapter(this)
        (binding.rvProfessionals as WebelLoadingRecyclerView<Any?>).adapter = adapter as BaseRecyclerViewAdapter<Any?>
        (binding.rvProfessionals as WebelLoadingRecyclerView<Any?>).setRecyclerLayoutManager(LinearLayoutManager(this))
        (binding.rvProfessionals as WebelLoadingRecyclerView<Any?>).fillVeilPlaceholders(10)
        (binding.rvProfessionals as WebelLoadingRecyclerView<Any?>).setStartSpacing(16)
        (binding.rvProfessionals as WebelLoadingRecyclerView<Any?>).showVeil()

        (binding.rvProfessionals as WebelLoadingRecyclerView<Any?>).setOnLoadMoreDataListener(LoadMoreCallback(this, 15))

        // Item and action clicks share ListingClickHandler with indexes 0 and 1, and the back
        // button uses index 2 of the same type.
        adapter.onItemClick = ListingClickHandler(this, 0)
        adapter.onActionClick = ListingClickHandler(this, 1)
        adapter.onBannerClick = DispatchLambda(this, 25)

        (binding.rvProfessionals as WebelLoadingRecyclerView<Any?>).setLoading(
            false)
        (binding.rvProfessionals as WebelLoadingRecyclerView<Any?>).showVeil()
        // Clears any earlier selection and empties the list, then inserts one default ListingData,
        // so every load starts from the same state.
        dataModel.selectedListing = null
        (binding.rvProfessionals as WebelLoadingRecyclerView<Any?>).setItems(emptyList())
        (binding.rvProfessionals as WebelLoadingRecyclerView<Any?>).insertItem(ListingData(), null)
        // The first page is requested with a null argument; further pages come through the
        // load-more callback set above, once the first page's answer ends its loading.
        (binding.rvProfessionals as WebelLoadingRecyclerView<Any?>).setLoading(true)
        // The null argument marks the first page, as the comment above describes.
        launchCoroutine(LoadProfessionalsCoroutine(this, null))
    }

    /**
     * Each entry maps a listingId to a favorite flag. The matching row's favorite tag is replaced
     * with a new Tag, and only that row is redrawn. For example, {"a" to true} with "a" at index 3
     * sets an enabled tag on item 3 and calls notifyItemChanged(3).
     */
    fun updateFavorites(item: HashMap<String, Boolean>) {
        for ((key, value) in item) {
            val position: Int = (binding.rvProfessionals as WebelLoadingRecyclerView<Any?>).adapter
                .items
                .indexOfFirst { q: Any? -> (q as ListingData).listingId == key }

            // indexOfFirst gives -1 when no row has the id, so unknown ids are skipped. With
            // duplicate ids only the first row changes.
            if (position >= 0) {
                val data: Any? = (binding.rvProfessionals as WebelLoadingRecyclerView<Any?>).adapter.items
                    .getOrNull(position)
                (data as? ListingData)?.tags?.favorite = Tag().apply { enabled = value }
                (binding.rvProfessionals as WebelLoadingRecyclerView<Any?>).adapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * Swaps in the restored model so later reads of dataModel see the restored request and
     * selection.
     */
    public override fun restoreBaseModel(baseModel: BaseDataModel) {
        dataModel = baseModel as LeadsDataModel
    }

    companion object {
        /**
         * Used as the result when the activity finishes early for lack of a request id.
         */
        private const val DEFAULT_RESULT_CODE = RESULT_CANCELED

        /**
         * Opens the chat with the professional, using the budget message template that fits the
         * request: form responses, a recurrent schedule or a single date.
         */
        @JvmStatic
        fun AvailableProfessionalsLeadsActivity.sendRequestMessage(
            professional: ListingData,
            form: Form?,
        ) {
            // Reads userId, categoryId and the name from the chosen professional. The request data
            // comes from this activity's dataModel.
            val builder2 = ActivityNavigator(this)
            val userId = professional.userId
            val categoryId = professional.categoryId
            val professionalName = professional.name.name

            val message: String
            // The checks run in order: form responses win over a schedule, and a schedule wins
            // over a single date. A request with both formResponse and schedule therefore gets the
            // table template. The form argument is only used in this branch, to format the
            // services.
            if (!dataModel.request.formResponse.isNullOrEmpty()) {
                val templateFormatter: TemplateFormatter = StringManagerProvider.getInstance()
                val variables = StringManagerVariables(
                    professionalName = professionalName,
                    startDateTime = dataModel.request.start.toDate(),
                    services = dataModel.request.getFormatServices(form),
                )
                message = templateFormatter.formatTemplate(
                    templateFormatter.getText(R.string.chat_request_budget_message_table),
                    variables
                )
            } else if (!dataModel.request.schedule.isNullOrEmpty()) {
                val templateFormatter: TemplateFormatter = StringManagerProvider.getInstance()
                // For a scheduled request, the recurrence text and the formatted start date fill
                // the recurrent template.
                val recurrentBudget = dataModel.request.webelDateToChatRecurrentBudgetFormat()
                val formatStartDate = dataModel.request.getFormatStartDate()
                val variables = StringManagerVariables(
                    professionalName = professionalName,
                    date = formatStartDate,
                    recurrence = recurrentBudget,
                )
                message = templateFormatter.formatTemplate(
                    templateFormatter.getText(R.string.chat_request_budget_message_recurrent),
                    variables
                )
            } else {
                val templateFormatter: TemplateFormatter = StringManagerProvider.getInstance()
                // For a single date, the start time and the optional end time both pass through
                // AppUtils.dateAfterMinutes. When request.end is null, endTime stays null in the
                // template variables.
                val variables = StringManagerVariables(
                    professionalName = professionalName,
                    date = dataModel.request.start.date,
                    startTime = AppUtils.dateAfterMinutes(dataModel.request.start.time),
                    endTime = dataModel.request.end?.let {
                        AppUtils.dateAfterMinutes(it.time)
                    },
                )
                message = templateFormatter.formatTemplate(
                    templateFormatter.getText(R.string.chat_request_budget_message_punctual),
                    variables
                )
            }

            // Opens the chat with the professional's user and category, with the composed message
            // as the chat message.
            builder2.chatIntent(userId = userId, categoryId = categoryId, chatMessage = message)
        }
    }
}
