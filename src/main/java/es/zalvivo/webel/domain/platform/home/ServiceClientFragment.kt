/*
 * Hosts the client's bookings screen: it builds a view binding in onCreateView, then onViewCreated
 * calls bindLoggedState, which shows either the logged-in list with three filter tabs or the
 * login/register prompt. Every list refresh goes through reloadListings, which resets the loading
 * list and launches a load task; the results come back through methods like updateEmptyState and
 * applyFavorites. Payment and card flows start tasks or activities through the registered
 * launchers, and showPaymentError reports their outcome in a dialog. The methods share binding,
 * which is null outside the view's lifetime, and so most of them return early when it is missing.
 */
package es.zalvivo.webel.domain.platform.home

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import actions.ContextClickAction
import app.ui.dialogs.BaseFragment
import app.dispatch.DispatchLambda
import collections.CollectionUtils2
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.AlertDialogBuilder
import app.model.ActivityNavigator
import app.model.ApiErrorCode
import app.model.AppPreferences
import app.model.BookingFilter
import app.model.CompletionEvent
import app.model.getErrorMessage
import app.bindings.CancelServiceBinding
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelEmptyRecyclerView
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.components.WebelNotLogged
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.models.internal.Tag
import es.zalvivo.webel.models.internal.service.ClientListing
import strings.StringUtils
import ui.home.ClientServiceAdapter
import ui.home.PaymentFlowCoroutine
import services.ServiceCancelAction
import ui.home.ServiceCardValidationAction
import ui.home.ServiceDataLoader
import ui.home.ServiceClientActionLambda
import ui.home.ServiceClientFragmentResultCallback
import ui.home.ServiceClientLoadCoroutine2
import services.ServiceFooterAction
import ui.home.ServiceItemClickAction
import ui.home.TabSelectionListener
import app.data.TextStyler
import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import app.dimens.UiUtils
import androidx.core.view.children
import views.ViewFinder
import app.ui2.SlidingViewHolder

class ServiceClientFragment : BaseFragment() {
    var viewModel: SlidingViewHolder? = null
    /**
     * Set only when onCreateView finds all required views, and cleared in onDestroyView; code that
     * touches views must tolerate null.
     */
    var binding: CancelServiceBinding? = null
    /**
     * Tab index to select the first time the tabs are built; bindLoggedState resets it to
     * defaultTab once it has been applied.
     */
    var selectedTab = defaultTab
    /**
     * Each launcher is lateinit and assigned in onInitViews, so launching one before that runs
     * throws UninitializedPropertyAccessException.
     */
    lateinit var resultLauncher0: ActivityResultLauncher<Intent>
    lateinit var resultLauncher1: ActivityResultLauncher<Intent>
    lateinit var resultLauncher2: ActivityResultLauncher<Intent>
    lateinit var resultLauncher3: ActivityResultLauncher<Intent>
    /**
     * Cleared to null on every reloadListings so a fresh load starts without a previous listing
     * id.
     */
    var currentListingId: String? = null
    lateinit var resultLauncher4: ActivityResultLauncher<Intent>
    lateinit var resultLauncher5: ActivityResultLauncher<Intent>
    lateinit var resultLauncher6: ActivityResultLauncher<Intent>
    lateinit var resultLauncher7: ActivityResultLauncher<Intent>
    lateinit var resultLauncher8: ActivityResultLauncher<Intent>
    lateinit var resultLauncher9: ActivityResultLauncher<Intent>
    lateinit var addCardLauncher: ActivityResultLauncher<Intent>
    lateinit var resultLauncher11: ActivityResultLauncher<Intent>
    /**
     * Required by openCard, which does nothing while it is null.
     */
    var serviceId: String? = null
    /**
     * Compared with the card passed to openCard to decide between reloading the service and
     * loading it with a new card.
     */
    var selectedCardId: String? = null

    companion object {
        const val defaultTab = 0

        @JvmStatic
        fun selectedStatus(dashboardFragment: ServiceClientFragment): BookingFilter {
            return when (dashboardFragment.binding?.tlService?.selectedTabPosition) {
                0 -> { BookingFilter.Upcoming }
                1 -> { BookingFilter.Past }
                2 -> { BookingFilter.Cancelled }
                else -> { BookingFilter.Upcoming }
            }
        }

        @JvmStatic
        fun showMessage(
            dashboardFragment: ServiceClientFragment,
            listingId: String? = null,
            proposalId: String? = null,
            chatId: String?
        ) {
            // Without a context nothing is launched; the result of the opened screen arrives
            // through resultLauncher8, so that launcher must already be registered.
            val context = dashboardFragment.context ?: return
            ActivityNavigator(
                context,
                dashboardFragment.resultLauncher8
            ).listingViewerIntent(
                proposalId,
                listingId,
                chatId.orEmpty()
            )
        }
    }

    fun reloadListings() {
        // With no binding the whole reset and load is skipped.
        binding?.let { vb ->
            val loadingRv = vb.rvService
            // Stops any loading state, turns off forward loading and shows the veil placeholders,
            // so the list looks empty-and-loading until the task reports back.
            loadingRv.setLoading(false)
            loadingRv.forwardEnabled = false
            loadingRv.showVeil()
            currentListingId = null
            WebelLoadingRecyclerView.refreshLoadingState(loadingRv)

            // The load task is launched only while a context exists and the activity is not gone,
            // so a reset view can stay veiled if the fragment is leaving.
            context?.takeIf { !isActivityGone() }?.let { ctx ->
                launchTask(ServiceClientLoadCoroutine2(ctx, this@ServiceClientFragment, null))
            }
        }
    }

    fun loadService(serviceId: String) {
        // Both context and activity are needed because the payment task receives each of them; if
        // either is missing nothing happens.
        context?.let { ctx ->
            activity?.let { act ->
                showMessage(true)
                launchTask(PaymentFlowCoroutine(ctx, act, serviceId, this@ServiceClientFragment, null))
            }
        }
    }

    override fun onInitViews() {
        // Every callback gets its own index from 0 to 11, which tells it which launcher its result
        // came from; addCardLauncher uses index 10.
        resultLauncher0 = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ServiceClientFragmentResultCallback(this@ServiceClientFragment, 0)
        )
        resultLauncher3 = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ServiceClientFragmentResultCallback(this@ServiceClientFragment, 3)
        )
        resultLauncher4 = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ServiceClientFragmentResultCallback(this@ServiceClientFragment, 4)
        )
        resultLauncher5 = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ServiceClientFragmentResultCallback(this@ServiceClientFragment, 5)
        )
        resultLauncher6 = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ServiceClientFragmentResultCallback(this@ServiceClientFragment, 6)
        )
        resultLauncher7 = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ServiceClientFragmentResultCallback(this@ServiceClientFragment, 7)
        )
        resultLauncher8 = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ServiceClientFragmentResultCallback(this@ServiceClientFragment, 8)
        )
        resultLauncher9 = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ServiceClientFragmentResultCallback(this@ServiceClientFragment, 9)
        )
        addCardLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ServiceClientFragmentResultCallback(this@ServiceClientFragment, 10)
        )
        resultLauncher11 = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ServiceClientFragmentResultCallback(this@ServiceClientFragment, 11)
        )
        resultLauncher1 = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ServiceClientFragmentResultCallback(this@ServiceClientFragment, 1)
        )
        resultLauncher2 = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ServiceClientFragmentResultCallback(this@ServiceClientFragment, 2)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_service, container, false)
        // Tracks the view being looked up so a missing one can be reported by name
        var missingId = R.id.clLogged
        val clLogged = ViewFinder.findChildViewById(view, R.id.clLogged) as ConstraintLayout?
        if (clLogged != null) {
            missingId = R.id.constraintLayout
            val constraintLayout = ViewFinder.findChildViewById(view, R.id.constraintLayout) as ConstraintLayout?
            if (constraintLayout != null) {
                missingId = R.id.emptyRecycler
                val emptyRecycler = ViewFinder.findChildViewById(view, R.id.emptyRecycler) as WebelEmptyRecyclerView?
                if (emptyRecycler != null) {
                    missingId = R.id.guideline37
                    val guideline37 = ViewFinder.findChildViewById(view, R.id.guideline37) as Guideline?
                    if (guideline37 != null) {
                        missingId = R.id.guideline38
                        val guideline38 = ViewFinder.findChildViewById(view, R.id.guideline38) as Guideline?
                        if (guideline38 != null) {
                            missingId = R.id.notLogged
                            val notLogged = ViewFinder.findChildViewById(view, R.id.notLogged) as WebelNotLogged?
                            if (notLogged != null) {
                                // The inflated root is passed twice to the binding, once as the
                                // root and once in the position of the inner layout.
                                val root = view as ConstraintLayout
                                missingId = R.id.rvService
                                val rvService =
                                    ViewFinder.findChildViewById(view, R.id.rvService) as WebelLoadingRecyclerView<Any?>?
                                if (rvService != null) {
                                    missingId = R.id.textView7
                                    val textView7 = ViewFinder.findChildViewById(view, R.id.textView7) as TextView?
                                    if (textView7 != null) {
                                        missingId = R.id.tlService
                                        val tlService = ViewFinder.findChildViewById(view, R.id.tlService) as TabLayout?
                                        if (tlService != null) {
                                            binding = CancelServiceBinding(
                                                root, clLogged, constraintLayout, emptyRecycler, guideline37,
                                                guideline38, notLogged, root, rvService, textView7, tlService, 19
                                            )
                                            // Returns as soon as the last lookup succeeds;
                                            // reaching the code below means one lookup returned
                                            // null.
                                            return binding?.root ?: View(requireContext())
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views so later calls to methods guarded by binding return early instead of
        // touching destroyed views.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after binding is set in onCreateView, which bindLoggedState needs to do anything.
        bindLoggedState()
    }

    /**
     * Requires a context and a serviceId; when cardId matches selectedCardId, the service is
     * reloaded without launching the card loader.
     */
    fun openCard(cardId: String) {
        val ctx = context ?: return
        val currentServiceId = serviceId ?: return
        if (cardId == selectedCardId) {
            loadService(currentServiceId)
            return
        }
        showMessage(true)
        launchTask(ServiceDataLoader(ctx, currentServiceId, cardId, this@ServiceClientFragment, null))
    }

    fun bindLoggedState() {
        val ctx = context ?: return
        val vb = binding ?: return

        // A stored user id decides between the bookings list and the not-logged prompt.
        if (AppPreferences.hasUserId(ctx)) {
            UiUtils.showView(vb.clLogged)

            binding?.let { tabsBinding ->
                tabsBinding.emptyRecycler.setOnButtonClickListener(
                    ServiceClientActionLambda(this@ServiceClientFragment, 1)
                )
                tabsBinding.tlService.apply {
                    // Tabs are added only when there are none, so calling this again does not
                    // duplicate them.
                    if (tabCount == 0) {
                        val upcomingTab = newTab()
                        upcomingTab.setText(R.string.upcoming)
                        addTab(upcomingTab)
                        val passedTab = newTab()
                        passedTab.setText(R.string.passed)
                        addTab(passedTab)
                        val canceledTab = newTab()
                        canceledTab.setText(R.string.canceled)
                        addTab(canceledTab)
                        tabGravity = TabLayout.GRAVITY_FILL
                        // The selection happens before the listener is attached, so this first
                        // selection does not reach TabSelectionListener; highlightTab styles it by
                        // hand instead.
                        getTabAt(selectedTab)?.select()
                        highlightTab(selectedTab, true)
                        addOnTabSelectedListener(TabSelectionListener(tabsBinding, this, this@ServiceClientFragment, 1))
                        // Resets the pending tab so it is used only on this first build.
                        selectedTab = defaultTab
                    }
                }
            }

            binding?.let { listBinding ->
                context?.let { listContext ->
                    val adapter = ClientServiceAdapter(listContext)
                    listBinding.rvService.apply {
                        setAdapter(adapter)
                        setRecyclerLayoutManager(LinearLayoutManager(listContext))
                        setVeilLayout(R.layout.item_client_service)
                        // Three veil placeholder rows are shown while data loads.
                        fillVeilPlaceholders(3)
                        setStartSpacing(16)
                        setOnLoadMoreDataListener(ServiceClientActionLambda(this@ServiceClientFragment, 0))
                    }
                    adapter.onListingClick = ServiceItemClickAction(this@ServiceClientFragment, 0)
                    adapter.onServiceClick = ServiceItemClickAction(this@ServiceClientFragment, 1)
                    adapter.onServiceDetailsClick = ServiceItemClickAction(this@ServiceClientFragment, 2)
                    adapter.onFooterClick = ServiceFooterAction(this@ServiceClientFragment)
                    adapter.onDateSelected = DispatchLambda(this@ServiceClientFragment, 18)
                    adapter.onCancelClick = ServiceCancelAction(this@ServiceClientFragment)
                    // Starts the first load only after the adapter and its click handlers are
                    // attached.
                    reloadListings()
                }
            }
        } else {
            UiUtils.hideView(vb.clLogged)

            // Logged-out users get login and register actions instead of the list.
            binding?.notLogged?.apply {
                setOnLoginClickListener(ServiceClientActionLambda(this@ServiceClientFragment, 2))
                setOnRegisterClickListener(ServiceClientActionLambda(this@ServiceClientFragment, 3))
            }
        }
    }

    fun refreshIfLogged() {
        context?.takeIf {
            AppPreferences.hasUserId(it)
        }?.let {
            binding?.let { vb ->
                if (vb.rvService.getNullableAdapter() != null) {
                    reloadListings()
                }
            }
        }
    }

    fun highlightTab(index: Int, selected: Boolean) {
        val vb = binding ?: return

        // Relies on the TabLayout's first child being the tab strip and each tab view being a
        // LinearLayout; an index beyond the tab count makes getChildAt return null and the cast
        // throw.
        val strip = vb.tlService.getChildAt(0) as LinearLayout
        val tab = strip.getChildAt(index) as LinearLayout
        // The tab's label is the last TextView among its children
        val text = tab.children.filterIsInstance<TextView>().lastOrNull()
        text?.setTextAppearance(
            if (selected) {
                // Selected tabs get the medium weight and others the light weight of the same
                // size.
                R.style.RobotoMedium16Title
            } else {
                R.style.RobotoLight16Title
            }
        )
    }

    fun updateEmptyState() {
        val vb = binding ?: return
        val loadingRv = vb.rvService
        // Called when loading ends: the veil and loading state are cleared before choosing which
        // view to show.
        loadingRv.hideVeil()
        loadingRv.setLoading(false)

        val entries = loadingRv.getAdapter().items

        // An empty adapter shows the empty-state view in place of the list; otherwise the list is
        // shown and the empty view hidden.
        if (entries.isEmpty()) {
            UiUtils.showView(vb.emptyRecycler)
            UiUtils.hideView(vb.rvService)
        } else {
            UiUtils.hideView(vb.emptyRecycler)
            UiUtils.showView(vb.rvService)
        }
    }

    fun applyFavorites(favorites: HashMap<String, Boolean>) {
        val vb = binding ?: return
        // Each entry maps a listing id to its new favorite flag; ids not in the list are ignored.
        favorites.forEach { (listingId, isFavorite) ->

            val loadingRv = vb.rvService
            val entries = loadingRv.getAdapter().items
            // Every adapter item is cast to ClientListing, so the list must hold only
            // ClientListing items or this throws.
            val idx = entries.indexOfFirst {
                (it as ClientListing).listingData.listingId == listingId
            }

            if (idx >= 0) {
                (CollectionUtils2.getOrNull(idx, entries) as? ClientListing)
                    ?.listingData?.tags?.apply {
                        // Replaces the favorite tag with a new Tag holding the flag, for example
                        // {"a" to true} with "a" at index 2 enables the tag on item 2 and redraws
                        // only that row.
                        favorite = (
                            Tag().apply {
                                enabled = isFavorite
                            })
                    }
                loadingRv.getAdapter().notifyItemChanged(idx)
            }
        }
    }

    fun selectTab(tab: Int) {
        // Stored first so that, if the tabs are built later, bindLoggedState selects this tab.
        selectedTab = tab
        binding?.let { vb ->
            if (vb.tlService.selectedTabPosition == tab) {
                // Selecting the tab already shown would fire no selection event, so the list is
                // refreshed directly.
                refreshIfLogged()
            } else {
                // A different tab is selected here and the tab listener handles the switch.
                vb.tlService.getTabAt(selectedTab)?.select()
            }
        }
    }

    fun showPaymentError(isPaid: Boolean, isPending: Boolean, error: ApiErrorCode?) {
        val ctx = context ?: return
        val title: Int
        val end: String
        val raw: Int
        val reasonText: SpannableStringBuilder?
        if (!isPaid && isPending) {
            title = R.string.recurrent_service_fail_validation_title
            end = StringUtils.concat(
                TemplateFormatter.getInstance().getText(R.string.recurrent_service_fail_validation_end_text_1),
                " ",
                TemplateFormatter.getInstance().getText(R.string.recurrent_service_fail_validation_end_text_2)
            )
            raw = R.raw.validation_payment_fail
            reasonText = null
        } else if (isPaid || isPending) {
            ActivityNavigator(ctx, resultLauncher11)
                .baseTickModal(CompletionEvent.PAYMENT_PROCESS)
            return
        } else {
            // Neither paid nor pending: the dialog uses the no-end text, and adds a reason detail
            // only when the error yields a message.
            title = R.string.recurrent_service_fail_validation_title
            val reason = error?.getErrorMessage()
            if (reason != null) {
                val formatter = TemplateFormatter.getInstance()
                val reasonLine = formatter.formatTemplate(
                    formatter.getText(R.string.reason_line_break_var),
                    StringManagerVariables(reason = reason)
                )
                val reasonStyler = TextStyler(ctx, reasonLine)
                // Bolds the reason label inside the formatted reason line.
                reasonStyler.applyStyle(R.string.reason, R.style.RobotoBold14Text)
                reasonText = reasonStyler.build()
                TemplateFormatter.getInstance().getText(R.string.recurrent_service_fail_validation_no_end_text)
            } else {
                reasonText = null
            }
            end = TemplateFormatter.getInstance().getText(R.string.recurrent_service_fail_validation_no_end_text)
            raw = R.raw.validation_payment_fail
        }
        val resend = TextStyler(
            ctx,
            end
        )
        // The contact-us part of the ending is bolded in the client or the professional style,
        // depending on the stored user type, and made clickable.
        resend.applyStyle(
            R.string.contact_us_lower_case,
            if (AppPreferences.isClientUser(ctx)) {
                R.style.RobotoBold14Client
            } else {
                R.style.RobotoBold14Professional
            }
        )
        resend.applyClick(R.string.contact_us_lower_case, ContextClickAction(ctx, 6))
        AlertDialogBuilder(ctx).apply {
            setTitle(title)
            setMessage(resend.build())
            setAnimation(raw)
            this.setNegativeButton(R.string.understood)
            if (reasonText != null) {
                // The details section appears only when a reason was built.
                setDetails(reasonText)
            }

            show(null)
        }
        // After the dialog is shown the list is reloaded; the modal branch above returns before
        // reaching this.
        reloadListings()
    }
}
