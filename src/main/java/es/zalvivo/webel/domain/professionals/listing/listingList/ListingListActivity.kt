/*
 * Drives a screen that lists professionals for one category and location, with filter chips,
 * favourites and a path to request a professional. onCreate reads intent extras into listingModel,
 * the ListingSearchState that every method reads and writes, then either asks for an address or
 * loads the favourite address, work area and form. setupClickListeners starts a search: it
 * refreshes the chips and calls resetListing, which clears paging state and calls
 * fetchProfessionals to launch the loading coroutines. Results from other screens come back
 * through numbered ResultHandler launchers and through string actions in handleAction, which
 * either rerun the search or only refresh the header.
 */
package es.zalvivo.webel.domain.professionals.listing.listingList

import app.municipality.AddressDialogFragment

import app.analytics.AnalyticsEvent
import app.analytics.AppLogger
import app.analytics.BookingAdjustTracker
import app.analytics.bookingTracker

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import app.ui2.AnimationListener
import app.ui2.showDelayedLoading

import androidx.appcompat.content.res.AppCompatResources as ColorResources

import com.adjust.sdk.AdjustEvent
import com.google.firebase.messaging.AlertDialogBuilder
import com.google.gson.Gson

import app.model.ActivityNavigator
import app.model.AppPreferences
import app.model.ButtonStyle
import app.model.DisplayMode
import app.model.RequestSource
import app.model.SupportTopic
import app.model.showDialog
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract

import dispatch.MainDispatcherHolder as DispatcherHolder
import coroutinescopes.ScopeFactory

import com.google.firebase.crashlytics.FirebaseCrashlytics as Analytics2

import app.bindings.ProfessionalDetailsBookBannerBinding

import app.workarea.dialog.CategoryDialog

import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.core.singletons.FormsSingleton
import es.zalvivo.webel.core.singletons.UserSessionFlagsSingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.QualityOfLife
import es.zalvivo.webel.models.internal.Tag
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.city.Address
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner
import es.zalvivo.webel.models.internal.filter.GenericFilter
import es.zalvivo.webel.models.internal.filter.QuestionQuery
import es.zalvivo.webel.models.internal.form.Form
import es.zalvivo.webel.models.internal.user.ListingData

import app.dispatch.DispatchLambda

import app.ui2.SlidingViewHolder
import app.tasks.ListingActions
import app.tasks.ListingClickHandler
import app.tasks.ListingSearchState
import app.tasks.ListingsLoadCoroutine
import app.tasks.LoadListingData
import app.tasks.PreloadListingCoroutine
import app.tasks.RefreshListingForm
import app.tasks.ListingResultHandler as ResultHandler
import app.tasks.SelectableItemAdapter
import app.tasks.WorkAreaLoadCoroutine

import app.util.StringManagerProvider

import support.CrashlyticsHelper as CrashKeys

import tracking.AnalyticsTracker

import app.dimens.UiUtils
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import kotlinx.coroutines.launch

/**
 * All screen state lives in listingModel, which the base class reads through getBaseModel and
 * replaces through restoreBaseModel.
 */
class ListingListActivity : BaseActivity<ListingSearchState>() {
    /**
     * Set in onCreate; any method that touches a view before that throws because the property is
     * uninitialized.
     */
    lateinit var binding: ProfessionalDetailsBookBannerBinding
    /**
     * Null when no header dialog exists. updateHeader creates one on null, and
     * dismissOptionsDialog resets it to null so the next updateHeader shows a new one.
     */
    var optionsDialog: CategoryDialog? = null
    var extraHelper: SlidingViewHolder? = null


    // Data
    var listingModel = ListingSearchState()

    /**
     * Returns whatever listingModel holds now, so after restoreBaseModel swaps it the base class
     * sees the restored state.
     */
    override fun getBaseModel(): BaseDataModel = listingModel



    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        // Inflation must come before applyCategory, which shows or hides binding.cFilterService,
        // and before playSearchAnimation, which uses binding.animation.
        binding = ProfessionalDetailsBookBannerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Fetch arguments
        val categoryIdArg = intent.getStringExtra("categoryId")
        // A missing extra becomes an empty id, and applyCategory changes nothing when no category
        // matches the id.
        applyCategory(categoryIdArg ?: "")
        playSearchAnimation()
        // Cleared first so the list holds only the queries from this intent.
        listingModel.questionQueries.clear()
        // The extra is only used when every element is a QuestionQuery
        listingModel.questionQueries.addAll(
            (UiUtils.getSerializableExtraSafe(intent, "questionQuery", ArrayList::class.java)
                ?.takeIf { list -> list.all { it is QuestionQuery } } as ArrayList<QuestionQuery>?)
                ?: arrayListOf()
        )
        // Null when the extra is absent, which leaves the availability chip inactive and lets
        // onResume offer the filter dialog.
        listingModel.availabilityFilter = UiUtils.getSerializableExtraSafe(intent, "availabilityFilter", AvailabilityFilterInner::class.java)
        listingModel.selectedWorkAreaId = intent.getStringExtra("workAreaId")

        // Setup
        setupRecyclerView()
        // Without a favourite address the screen only sets up the list and opens the add-address
        // flow; no address, work area or form is loaded here, and the result returns through
        // addAddressLauncher.
        if(listingModel.isFavoriteAddressMissing(this)) {
            openAddAddress()
            return
        }
        listingModel.loadFavoriteAddress(this)
        (listingModel.selectedWorkAreaId ?: listingModel.address?.workAreaId)?.let {
            launchCoroutine { WorkAreaLoadCoroutine(this@ListingListActivity, it) }
        }
        // A form passed in the intent is copied into the booking data and the search starts at
        // once; otherwise ensureFormLoaded fetches the form by the category's form id.
        UiUtils.getSerializableExtraSafe(intent, "form", Form::class.java)?.let { form ->
            listingModel.bookingData.form.hydrateFromForm(form)
            setupClickListeners()
        } ?: ensureFormLoaded()
    }

    override fun onResume() {
        super.onResume()
        with(UserSessionFlagsSingleton) {
            // Offer the availability filter once the modal counter reaches 2 and no availability filter is set
            if(needFilterModal.canShow && needFilterModal.count >= 2 && listingModel.availabilityFilter == null) {
                // canShow is set false before the dialog is shown, so it appears at most once
                // until canShow is set true again.
                needFilterModal.canShow = false
                val alert = AlertDialogBuilder(this@ListingListActivity).apply {
                    setTitle(R.string.want_filter_search)
                    setMessage(R.string.apply_filter_find_professionals_have_availability)
                    setNegativeStyle(ButtonStyle.GREY_STROKE)
                    setNegativeButton(R.string.continue_unfiltered)
                    setPositiveStyle(ButtonStyle.NORMAL)
                    setPositiveButton(R.string.filter_search, ListingActions(this@ListingListActivity, 6))
                }
                alert.show(null)
            }
        }
    }

    /**
     * super is not called, so the framework does not restore saved view state; the screen's data
     * comes back through restoreBaseModel instead.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // NO-OP
    }

    override fun restoreBaseModel(model: BaseDataModel) {
        listingModel = model as ListingSearchState
    }

    override fun exitActivity() {
        // Booking data is cleared before the base exit runs, so nothing from this search stays in
        // listingModel.bookingData.
        listingModel.bookingData.clear()
        super.exitActivity()
    }
    //endregion

    //region Setup
    fun setupRecyclerView() = binding.rvProfessionals.run {
        val adapter = SelectableItemAdapter(this@ListingListActivity, listingModel.bookingData.category)
        setAdapter(adapter)
        // A span count of 1 gives a single-column list.
        setRecyclerLayoutManager(GridLayoutManager(this@ListingListActivity, 1))
        // Five veil placeholders show while the first page loads; updateEmptyState hides them when
        // a load ends.
        binding.rvProfessionals.fillVeilPlaceholders(5)
        binding.rvProfessionals.showVeil()
        setStartSpacing(16)
        setEndSpacing(2)
        onLoadMore = ListingActions(this@ListingListActivity, 3)
        adapter.onItemClick = ListingClickHandler(this@ListingListActivity, 0)
        adapter.callback = ListingActions(this@ListingListActivity, 4)
        adapter.onFavoriteChanged = DispatchLambda(this@ListingListActivity, 21)
    }

    fun setupClickListeners() = binding.run {
        // LoadListingData runs only when a category id is known.
        if(listingModel.getCategoryId().isNotBlank()){
            launchCoroutine { with(LoadListingData(this@ListingListActivity)) { invoke() } }
        }

        //Set selected service filter
        updateServiceChip()
        updateAvailabilityChip()
        updateGenericFilterChip()
        // resetListing starts the fetch, so every call to setupClickListeners also reloads the
        // list; reloadListings relies on this.
        resetListing()
        ivBack.setOnSafeClickListener(ListingClickHandler(this@ListingListActivity, 1))
        ivFavorites.setDefaultTouchListener()
        ivFavorites.setOnSafeClickListener(ListingClickHandler(this@ListingListActivity, 2))
        txtSearch.setDefaultTouchListener()
        txtSearch.setOnSafeClickListener(ListingClickHandler(this@ListingListActivity, 3))
        cFilterService.setDefaultTouchListener()
        cFilterService.setOnSafeClickListener(ListingClickHandler(this@ListingListActivity, 4))
        cFilterAvailability.setDefaultTouchListener()
        cFilterAvailability.setOnSafeClickListener(ListingClickHandler(this@ListingListActivity, 5))
        cGenericFilter.setDefaultTouchListener()
        cGenericFilter.setOnSafeClickListener(ListingClickHandler(this@ListingListActivity, 6))
        emptyRecyclerView.onButtonClickListener =
            ListingActions(this@ListingListActivity, 5)
    }
    //endregion

    //region State

    fun openAvailabilityFilter() {
        // The current availability filter, possibly null, is passed to the filter flow, and its
        // result returns through availabilityLauncher.
        ActivityNavigator(this@ListingListActivity, availabilityLauncher).startFilterFlow(
            categoryId = listingModel.getCategoryId(),
            filterFlowStyle = DisplayMode.AVAILABILITY,
            availabilityFilter = listingModel.availabilityFilter
        )
    }

    /**
     * Called when a load ends. It sends tracking events for logged-in users, then stops the veil
     * and loading state and shows either the list or the empty view, chosen by the adapter's item
     * count.
     */
    fun updateEmptyState() {
        // Send tracking events if user is logged in
        if(AppPreferences.hasUserId(this)) {
            // Each event gets the user parameters plus the city and work area of the current
            // address, with empty strings when no address is set.
            StringManagerProvider.bookingTracker().let { tracker ->
                val cityId = listingModel.address?.cityId ?: ""
                val workAreaId = listingModel.address?.workAreaId ?: ""
                val event = AdjustEvent("oaw3qp")
                tracker.addUserParameters(event)
                BookingAdjustTracker.addLocationParameters(event, cityId, workAreaId)
                BookingAdjustTracker.trackEvent(event)
            }

            StringManagerProvider.bookingTracker().let { tracker ->
                val cityId = listingModel.address?.cityId ?: ""
                val workAreaId = listingModel.address?.workAreaId ?: ""
                val event = AdjustEvent("vqt5uw")
                tracker.addUserParameters(event)
                BookingAdjustTracker.addLocationParameters(event, cityId, workAreaId)
                BookingAdjustTracker.trackEvent(event)
            }

            // If user doesn't have professional account, send tracking event
            if(!UserSingleton.user.hasProfessional()) {
                // This third event goes only to users without a professional account.
                StringManagerProvider.bookingTracker().let { tracker ->
                    val cityId = listingModel.address?.cityId ?: ""
                    val workAreaId = listingModel.address?.workAreaId ?: ""
                    val event = AdjustEvent("u4htm8")
                    tracker.addUserParameters(event)
                    BookingAdjustTracker.addLocationParameters(event, cityId, workAreaId)
                    BookingAdjustTracker.trackEvent(event)
                }
            }
        }
        binding.rvProfessionals.hideVeil()
        binding.rvProfessionals.setLoading(false)
        if(binding.rvProfessionals.getAdapter().items.isEmpty()) {
            UiUtils.showView(binding.emptyRecyclerView)
            UiUtils.hideView(binding.rvProfessionals)
            // The empty view gets a clear-filter button label only when a filter is active; with
            // no question queries, a null availability filter and no active generic filter, the
            // label is null.
            binding.emptyRecyclerView.setButtonAction(if(listingModel.questionQueries.isNotEmpty()
                || listingModel.availabilityFilter != null
                || listingModel.genericFilter.hasActiveFilter()) StringManagerProvider.stringManager().getString(R.string.clear_filter) else null)
        } else {
            UiUtils.hideView(binding.emptyRecyclerView)
            UiUtils.showView(binding.rvProfessionals)
        }
    }

    fun updateHeader() {
        // An open dialog only has its category and address text updated; otherwise a new dialog is
        // built with those values and shown.
        if (optionsDialog != null) {
            optionsDialog?.binding?.txtCategory?.text = listingModel.getCategoryName()
            optionsDialog?.binding?.txtAddress?.text = listingModel.address?.formatAddressForProfessionalListHeader ?: ""
        } else {
            optionsDialog = CategoryDialog(listingModel.getCategoryName(), listingModel.address?.formatAddressForProfessionalListHeader ?: "")
            optionsDialog?.show(supportFragmentManager, "chatOptionsFragmentDialog")
        }
    }

    /**
     * Each entry maps a listing id to its new favourite state. The id is matched against the
     * adapter items, which must all be ListingData because the search casts without a check; ids
     * not in the list are skipped. For a match the favourite tag is replaced by a new Tag and only
     * that row is redrawn: an entry p7 → true with p7 at index 2 enables the tag on item 2 and
     * calls notifyItemChanged(2).
     */
    fun applyFavoriteChanges(favoriteMap: HashMap<String, Boolean>) {
        for(entry in favoriteMap.entries) {
            val professionalId = entry.key
            val isFavorite = entry.value
            val index = binding.rvProfessionals.getAdapter().items.indexOfFirst { (it as ListingData).listingId == professionalId }
            if(index >= 0) {
                (binding.rvProfessionals.getAdapter().items.getOrNull(index) as? ListingData)?.tags?.favorite = Tag().apply {
                    enabled = isFavorite
                }
                binding.rvProfessionals.getAdapter().notifyItemChanged(index)
            }
        }
    }

    fun showAddressSelector() {
        // Logged-in users choose from their client addresses; everyone else chooses from the
        // addresses stored in preferences.
        val addresses = if(AppPreferences.hasUserId(this)) {
            UserSingleton.user.client.clearIsInsideProfArea()
        } else AppPreferences.getNotLoggedAddresses(this)
        AddressDialogFragment(addresses).show(supportFragmentManager, "addressSelectorFragmentDialog")
    }
    //endregion

    //region External code
    override fun handleAction(context: Any?, action: String) {
        // Unknown actions are ignored.
        when(action) {
            "selectCategory" -> ActivityNavigator(this, selectCategoryLauncher).searchCategoryIntent(searchCategory = listingModel.getCategoryName())
            "addAddress" -> openAddAddress()
            "editAddress" -> {
                // editAddress does nothing unless the context is an Address.
                if(context is Address) ActivityNavigator(this, editAddressLauncher).addressMapIntent(context, null, null, null, isEditable = true)
            }
            "openAddressDialog" -> showAddressSelector()
            "changeFavoriteAddress" -> {
                // If the new favourite address stays in the same work area, only the address and
                // the header are refreshed; otherwise the dialog closes and the whole search
                // reruns.
                if(listingModel.isSameWorkArea(this)) {
                    listingModel.loadFavoriteAddress(this)
                    updateHeader()
                } else {
                    dismissOptionsDialog()
                    reloadListings()
                }
            }
            "closeDialogHiddenWorkArea" -> onBackPressedDispatcher.onBackPressed()
            "closeDialog" -> dismissOptionsDialog()
        }
    }


    fun requestProfessionals() {
        // Guests are sent to the login flow and nothing else happens; loginLauncher handles the
        // return.
        if (!listingModel.isUserLogged) {
            ActivityNavigator(this, loginLauncher).selectUserRolIntent(redirectOnFinishFlow = false)
            return
        }
        AnalyticsTracker.getInstance().logEvent(AnalyticsEvent.SEARCH_PROFESSIONAL_WEBEL_HELP)
        // With leads available, the booking flow gets the booking data and current filters, with
        // the favourite address copied in for users with an id. Otherwise a support dialog is
        // shown, naming the category and work area.
        if (QualityOfLife.isLeadsAvailable(this))
        {
            if (UserSingleton.user.id.isNotBlank()) {
                UserSingleton.user.client.getNullableFavoriteAddress()?.let { addr ->
                    listingModel.bookingData.serviceData.address.hydrateFromAddress(addr)
                }
            }
            ActivityNavigator(this, leadLauncher).oldBookingFlowIntent(
                data = listingModel.bookingData,
                requestSource = RequestSource.LEAD,
                questionQuery = listingModel.questionQueries,
                availabilityFilter = listingModel.availabilityFilter
            )
        } else {
            showDialog(professionalRequestLauncher, SupportTopic.ProfessionalRequest, listingModel.getCategoryName(), listingModel.address?.workAreaName)
        }
    }

    fun applyCategory(categoryId:String) {
        // Nothing changes if no category matches the id.
        CategorySingleton.searchCategoryFromId(categoryId) ?.let {
            listingModel.bookingData.category.hydrateFromCategory(it)
            listingModel.bookingData.serviceData.categoryID = it.id

            val currentId = listingModel.getCategoryId()
            // Keeps a most-recent-first list of at most six ids. With stored [a,b,c,d,e,f] and
            // current c the list becomes [c,a,b,d,e,f]; with current g it becomes [g,a,b,c,d,e,f]
            // and the trailing f is dropped.
            val storedCategories = AppPreferences.getSearchedCategories(this)
            storedCategories.removeAll { categoryId -> categoryId == currentId }
            storedCategories.add(0, currentId)
            if (storedCategories.size > 6) {
                storedCategories.removeLast()
            }
            getSharedPreferences("searchedCategoriesPreferences", MODE_PRIVATE)
                .edit()
                .putString("categories", Gson().toJson(storedCategories))
                .apply()

            // Update UI based on category type
            if (listingModel.bookingData.category.isCategoryHourly()) {
                // Hourly categories hide the service filter chip; all other categories show it.
                UiUtils.hideView(binding.cFilterService)
            } else {
                UiUtils.showView(binding.cFilterService)
            }
        }
    }

    fun updateAvailabilityChip() {
        // An active filter paints the chip with the client stroke and light background; an
        // inactive one gets a grey stroke on white. The generic and service chips follow the same
        // pattern with their own tests.
        if (listingModel.availabilityFilter != null) {
            binding.cFilterAvailability.chipStrokeColor = ColorResources.getColorStateList(this, R.color.client_100)
            binding.cFilterAvailability.chipBackgroundColor = ColorResources.getColorStateList(this, R.color.light_client_background)
        } else {
            binding.cFilterAvailability.chipStrokeColor = ColorResources.getColorStateList(this, R.color.greyscale_80)
            binding.cFilterAvailability.chipBackgroundColor = ColorResources.getColorStateList(this, R.color.white)
        }
    }

    fun updateGenericFilterChip() {
        if (listingModel.genericFilter.hasActiveFilter()) {
            binding.cGenericFilter.chipStrokeColor = ColorResources.getColorStateList(this, R.color.client_100)
            binding.cGenericFilter.chipBackgroundColor = ColorResources.getColorStateList(this, R.color.light_client_background)
        } else {
            binding.cGenericFilter.chipStrokeColor = ColorResources.getColorStateList(this, R.color.greyscale_80)
            binding.cGenericFilter.chipBackgroundColor = ColorResources.getColorStateList(this, R.color.white)
        }
    }

    fun updateServiceChip() {
        // The service chip counts as active when at least one question query is set.
        if (listingModel.questionQueries.isNotEmpty()) {
            binding.cFilterService.chipStrokeColor = ColorResources.getColorStateList(this, R.color.client_100)
            binding.cFilterService.chipBackgroundColor = ColorResources.getColorStateList(this, R.color.light_client_background)
        } else {
            binding.cFilterService.chipStrokeColor = ColorResources.getColorStateList(this, R.color.greyscale_80)
            binding.cFilterService.chipBackgroundColor = ColorResources.getColorStateList(this, R.color.white)
        }
    }

    fun playSearchAnimation() {
        binding.clAnimation.run {
            // The animation plays once with no repeats. The delayed loading runs on a scope built
            // by ScopeFactory on the holder's dispatcher, not through launchCoroutine.
            binding.animation.setAnimation(R.raw.searching_professionals)
            val lottieView = binding.animation
            lottieView.setRepeatCount(0)
            UiUtils.showView(this)
            lottieView.setRepeatCount(0)
            lottieView.addAnimatorListener(AnimationListener(this, 0))
            ScopeFactory.create(DispatcherHolder.dispatcher).launch { showDelayedLoading(this@run) }
        }
    }

    fun resetListing() {
        // Puts the list back into its first-search state before fetching: scrolled to the top, FAQ
        // panel collapsed, empty view hidden, query cleared and firstSearch set. The load launched
        // by fetchProfessionals therefore sees this cleared state.
        binding.rvProfessionals.scrollToStart(0)
        UiUtils.collapse(binding.clGoToFaqs)
        UiUtils.hideView(binding.emptyRecyclerView)
        UiUtils.showView(binding.rvProfessionals)
        listingModel.searchQuery = null
        listingModel.firstSearch = true
        binding.rvProfessionals.showVeil()
        WebelLoadingRecyclerView.refreshLoadingState(binding.rvProfessionals)
        fetchProfessionals()
    }

    //endregion

    //region Helpers

    fun ensureFormLoaded() {
        // The form id comes from the category copied into the booking data by applyCategory.
        val id = listingModel.bookingData.category.formId

        // Log and leave when the category has no form
        if (id.isBlank()) {
            Analytics2.getInstance().log(AppLogger.buildDiagnosticsString(this, null))
            CrashKeys.withUserKeys(UserSingleton, Analytics2.getInstance(), "EmptyFormIdListingList", "Empty FormId ListingList")
                .recordException(Exception("Empty FormId ListingList"))
            // After the error is recorded, the screen closes through the back dispatcher.
            onBackPressedDispatcher.onBackPressed()
            return
        }

        // The cached form, which may be absent, is handed to RefreshListingForm together with the
        // id.
        val existingForm = FormsSingleton.getFormFromId(id)

        launchCoroutine { with(RefreshListingForm(this@ListingListActivity, id, existingForm)) { invoke() } }
    }

    fun reloadListings() {
        // Repeats the loading tail of onCreate when the favourite address moves to another work
        // area; setupClickListeners then resets and refetches the list.
        playSearchAnimation()
        listingModel.loadFavoriteAddress(this)
        (listingModel.selectedWorkAreaId ?: listingModel.address?.workAreaId)?.let {
            launchCoroutine { WorkAreaLoadCoroutine(this@ListingListActivity, it) }
        }
        setupClickListeners()
    }

    fun openAddAddress() {
        ActivityNavigator(this, addAddressLauncher).searchAddressIntent()
    }

    fun fetchProfessionals() {
        // The selected work area comes first, then the address's work area, then an empty string.
        val workArea = listingModel.selectedWorkAreaId ?: listingModel.address?.workAreaId ?: ""
        //We validate that we have a workArea set up
        if (workArea.isBlank()) {
            // With no work area the list is not fetched; the animation slides in, loading shows
            // and PreloadListingCoroutine runs instead.
            AppLogger.logCancelListingFilter( "EmptyWorkAreaId/getListProfessionals")
            UiUtils.slideInFromRight(binding.clAnimation)
            setLoadingOnUi(true)
            launchCoroutine { with(PreloadListingCoroutine(this@ListingListActivity)) { invoke() } }
            return
        }
        // This check comes after the work-area branch, so a closing screen skips only the category
        // check and the list load.
        if(isFinishing || isDestroyed) return
        if(listingModel.getCategoryId().isBlank()) {
            // The recorded message reads logCategoryIdEmptyListingList:
            // EmptyCategoryId/getListProfessionals, and the empty state is shown instead of a
            // load.
            val message = "EmptyCategoryId" + "/" + ("getListProfessionals")
            val logMessage = "logCategoryIdEmptyListingList: " + message
            CrashKeys.withUserKeys(UserSingleton, Analytics2.getInstance(), "CategoryIdEmptyListingList", logMessage)
                .recordException(Exception(logMessage))
            updateEmptyState()
            return
        }

        launchCoroutine { ListingsLoadCoroutine(this@ListingListActivity) }
    }

    fun clearFilters() {
        // Only resets the three filter fields; the chips and the list stay as they are until a
        // caller updates them.
        listingModel.questionQueries.clear()
        listingModel.availabilityFilter = null
        listingModel.genericFilter = GenericFilter()
    }

    //endregion

    //region Companion Constants
    companion object {
        const val DEFAULT_CODE = 0
    }
    //endregion


    fun dismissOptionsDialog() {
        // Nulling the field lets the next updateHeader build a new dialog.
        optionsDialog?.dismiss()
        optionsDialog = null
    }

    // Activity result launchers
    val selectCategoryLauncher = registerForActivityResult(StartActivityForResultContract(), ResultHandler(this, 0))

    /**
     * Launchers are created as properties, so they are registered while the activity is
     * constructed, as the Activity Result API requires registration before the activity starts.
     * The thirteen launchers pass the codes 0 through 12 to ResultHandler, each code once.
     */
    val chooseAddressLauncher = registerForActivityResult(StartActivityForResultContract(), ResultHandler(this, 4))

    val leadLauncher = registerForActivityResult(StartActivityForResultContract(), ResultHandler(this, 5))

    val professionalRequestLauncher = registerForActivityResult(StartActivityForResultContract(), ResultHandler(this, 6))

    val availabilityLauncher = registerForActivityResult(StartActivityForResultContract(), ResultHandler(this, 7))

    val filterLauncher = registerForActivityResult(StartActivityForResultContract(), ResultHandler(this, 8))

    val serviceLauncher = registerForActivityResult(StartActivityForResultContract(), ResultHandler(this, 9))

    val addAddressLauncher = registerForActivityResult(StartActivityForResultContract(), ResultHandler(this, 10))

    val loginLauncher = registerForActivityResult(StartActivityForResultContract(), ResultHandler(this, 11))

    val professionalLauncher = registerForActivityResult(StartActivityForResultContract(), ResultHandler(this, 12))

    val categoryLauncher = registerForActivityResult(StartActivityForResultContract(), ResultHandler(this, 1))

    val workAreaLauncher = registerForActivityResult(StartActivityForResultContract(), ResultHandler(this, 2))

    val editAddressLauncher = registerForActivityResult(StartActivityForResultContract(), ResultHandler(this, 3))
}
