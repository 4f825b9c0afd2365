/*
 * Shows a professional's service requests in two tabs: received requests at position 0 and
 * opportunities at position 1. If a listing is cached, setupTabsAndListing builds the adapter and
 * creates the tabs once. Then reloadCurrentTab cancels pending jobs, clears the list and starts
 * the loader for the selected tab. Tab selection, load-more, activity results and local badge
 * broadcasts all lead back to that reload path. The nullable binding is shared state, so every
 * entry point returns early once the view is destroyed.
 */
package es.zalvivo.webel.domain.service.request

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.badges.BadgeUpdater
import app.recycler.BaseListAdapter
import com.google.android.material.tabs.TabLayout
import common.EmptyRecyclerStyle
import app.bindings.CancelServiceBinding
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import app.ui.dialogs.BaseFragment
import app.storage.ListingCache
import app.analytics.AnalyticsEvent
import app.analytics.AppLogger
import professional.requests.OpportunityListLoadCoroutine
import professional.requests.RequestAdapter
import professional.requests.RequestListLoadCoroutine
import app.model.AppScreen
import app.model.ActivityNavigator
import app.dialogs2.CallbackDispatcher
import ui.home.GuideRequestAction
import app.dimens.hide
import app.dimens.show

class RequestProfessionalFragment : BaseFragment() {
    companion object {
        const val DEFAULT_TAB_POSITION = 0

        /**
         * Runs after a load finishes and takes the fragment as a parameter. It returns without
         * effect when the view is gone. For example, an empty list on tab 1 shows the empty view
         * in OPORTUNITIES style and hides the recycler; tab 0 uses REQUESTS style.
         */
        fun updateListingVisibility(fragment: RequestProfessionalFragment) {
            val binding = fragment.binding ?: return
            binding.rvRequest.setLoading(false)
            binding.rvRequest.hideVeil()

            val isEmpty = binding.rvRequest.adapter.items.isEmpty()
            if (isEmpty) {
                binding.emptyRecyclerView.setStyle(if (binding.tlService.selectedTabPosition == 1) EmptyRecyclerStyle.OPORTUNITIES else EmptyRecyclerStyle.REQUESTS)
                binding.emptyRecyclerView.show()
                binding.rvRequest.hide()
            } else {
                binding.emptyRecyclerView.hide()
                binding.rvRequest.show()
            }
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so any method running after the view is
     * gone sees null and stops.
     */
    var binding: CancelServiceBinding? = null
    private lateinit var broadcastReceiver: BroadcastReceiver
    /**
     * Remembers the wanted tab even while no view exists, so that setupTabsAndListing can select
     * it when the tabs are created.
     */
    private var selectedTab = DEFAULT_TAB_POSITION
    lateinit var receivedResultLauncher: ActivityResultLauncher<Intent>
    lateinit var opportunitiesResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var submittedResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Public and reset to null on every reload and tab change, along with the list items.
     */
    var lastRequestId: String? = null

    /**
     * Registers the launchers here rather than lazily, because registerForActivityResult must run
     * before the fragment is started.
     */
    override fun onInitViews() {
        receivedResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                selectTab(selectedTab)
            }
        }

        // A successful result switches to the opportunities tab, or reloads it if it is already
        // selected.
        opportunitiesResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                selectTab(1)
            }
        }

        submittedResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                selectTab(selectedTab)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CancelServiceBinding.inflate(inflater, container, false)
        return binding?.root ?: View(requireContext())
    }

    override fun onDestroy() {
        // The isInitialized check avoids an UninitializedPropertyAccessException when no view was
        // ever created.
        val appContext = context ?: return
        if (::broadcastReceiver.isInitialized) {
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(broadcastReceiver)
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The receiver outlives onDestroyView, so a recreated view would register a second one.
        // Unregistering the old receiver first keeps a single receiver active.
        if (::broadcastReceiver.isInitialized) {
            context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(broadcastReceiver) }
        }
        // Any of the three badge actions rebuilds the whole listing, not just the badges.
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                setupTabsAndListing()
            }
        }
        context?.let { context ->
            val intentFilter = IntentFilter().apply {
                addAction("BROADCAST_MANAGER_BADGES_PROFESSIONAL_REQUEST_OPPORTUNITIES")
                addAction("BROADCAST_MANAGER_BADGES_PROFESSIONAL_REQUEST_SUBMITTED")
                addAction("BROADCAST_MANAGER_BADGES_PROFESSIONAL_REQUEST")
            }
            LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, intentFilter)
        }
        setupTabsAndListing()
    }

    fun setupTabsAndListing() {
        val binding = binding ?: return
        val context = context ?: return

        // Without a cached listing, the tabs and list stay hidden and the empty-listing view
        // offers to create one.
        if (ListingCache.hasListing(context)) {
            binding.clListing.show()
            binding.tlService.show()

            this.binding?.let { innerBinding ->
                with(innerBinding) {
                    // A fresh adapter is set on every call, so items from an earlier adapter are
                    // dropped before the reload at the end.
                    rvRequest.adapter = RequestAdapter(context = context)
                    rvRequest.setRecyclerLayoutManager(LinearLayoutManager(context))
                    rvRequest.setVeilLayout(R.layout.item_client_service)
                    // Three veil placeholders of the client-service item layout are shown while
                    // loading.
                    rvRequest.fillVeilPlaceholders(3)
                    rvRequest.setItemSpacing(16)
                    // Load-more dispatches on the currently selected tab; other positions load
                    // nothing.
                    rvRequest.onLoadMore = {
                        val tabPosition = innerBinding.tlService.selectedTabPosition
                        if (tabPosition == 0) {
                            loadReceivedRequests()
                        } else if (tabPosition == 1) {
                            loadOpportunities()
                        }
                    }

                    (rvRequest.adapter as? RequestAdapter)?.let {
                        // Each clicked request is passed through a CallbackDispatcher created for
                        // this fragment.
                        it.onItemClick = { request -> CallbackDispatcher(this@RequestProfessionalFragment, 26)(request) }
                    }

                    emptyRecyclerView.setOnGuideClickListener { ActivityNavigator(context).guideIndexIntent(it.type) }
                    emptyRecyclerView.setOnFreeReviewsClickListener(GuideRequestAction(context))
                }
            }

            this.binding?.let {
                // Tabs and their listener are added only when no tabs exist, so repeated
                // broadcasts neither duplicate tabs nor stack listeners.
                if (it.tlService.tabCount == 0) {
                    it.tlService.addTab(it.tlService.newTab().setText(R.string.received))
                    it.tlService.addTab(it.tlService.newTab().setText(R.string.opportunities))
                    it.tlService.tabGravity = TabLayout.GRAVITY_FILL
                    // The listener is not attached yet, so this selection does not trigger a load.
                    // Styling is applied by hand below, and loading happens in reloadCurrentTab.
                    it.tlService.getTabAt(selectedTab)?.select()

                    styleTabText(selectedTab, true)

                    it.tlService.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab) {
                            val position = tab.position
                            selectedTab = position
                            styleTabText(position, true)

                            // Mirrors reloadCurrentTab, but uses the tab position given by the
                            // listener.
                            cancelPendingJobs()
                            it.rvRequest.setLoading(true)
                            lastRequestId = null
                            (it.rvRequest.adapter as BaseListAdapter).clearItems(true)
                            it.rvRequest.forwardEnabled = true
                            when (position) {
                                0 -> loadReceivedRequests()
                                1 -> loadOpportunities()
                            }
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab) {
                            styleTabText(tab.position, false)
                        }

                        override fun onTabReselected(tab: TabLayout.Tab) {}
                    })

                    // Index 0 holds the received-tab badge state and index 1 the opportunities-tab
                    // state. A missing entry counts as hidden.
                    val badgeVisibility = BadgeUpdater.getMarkedStates(AppScreen.REQUEST_TAB)
                    val isReceivedTabBadgeVisible = badgeVisibility.getOrNull(0) ?: false
                    setReceivedBadgeVisible(isReceivedTabBadgeVisible)

                    val isOpportunitiesTabBadgeVisible = badgeVisibility.getOrNull(1) ?: false
                    setOpportunitiesBadgeVisible(isOpportunitiesTabBadgeVisible)
                }
            }
            reloadCurrentTab()
        } else {
            binding.tlService.hide()
            binding.clListing.hide()

            this.binding?.let { innerBinding ->
                AppLogger.instance.logEvent(AnalyticsEvent.EMPTY_LISTING_HOME_ERROR)
                innerBinding.emptyListing.setOnCreateListingListener { ActivityNavigator(context).createListingIntent() }
            }
        }
    }

    fun reloadCurrentTab() {
        val binding = binding ?: return
        // Pending jobs are cancelled before the list is cleared, so that work started earlier is
        // stopped before the new load begins.
        cancelPendingJobs()
        lastRequestId = null

        binding.rvRequest.setLoading(true)
        (binding.rvRequest.adapter as BaseListAdapter).clearItems(true)
        binding.rvRequest.forwardEnabled = true

        when (binding.tlService.selectedTabPosition) {
            0 -> loadReceivedRequests()
            1 -> loadOpportunities()
        }
    }
    fun loadReceivedRequests() {
        val binding = binding ?: return
        val currentContext = context ?: return
        // Skips the load when the activity is gone or another tab is selected. This stops a late
        // load-more or result callback from filling the list for the wrong tab.
        if (isActivityGone() || binding.tlService.selectedTabPosition != 0) return

        // The loader gets the fragment and binding so it can fill the adapter and call
        // updateListingVisibility when it finishes.
        launchTask {
            RequestListLoadCoroutine(
                currentContext,
                this@RequestProfessionalFragment,
                binding
            ).load()
        }
    }

    fun loadOpportunities() {
        val binding = binding ?: return
        val currentContext = context ?: return
        // Same guards as loadReceivedRequests, here for tab 1.
        if (isActivityGone() || binding.tlService.selectedTabPosition != 1) return

        launchTask {
            OpportunityListLoadCoroutine(
                currentContext,
                this@RequestProfessionalFragment,
                binding
            ).load()
        }
    }

    /**
     * Stores the position before the binding check, so a call made without a view still takes
     * effect at the next setup.
     */
    fun selectTab(position: Int) {
        selectedTab = position
        val binding = binding ?: return

        // Selecting an already selected tab fires only onTabReselected, which does nothing, so the
        // reload is called directly. Otherwise select() fires onTabSelected, which loads the list.
        if (binding.tlService.selectedTabPosition == position) {
            reloadCurrentTab()
        } else {
            binding.tlService.getTabAt(selectedTab)?.select()
        }
    }

    fun setOpportunitiesBadgeVisible(isVisible: Boolean) {
        val binding = binding ?: return
        val currentContext = context ?: return

        // When the tab is absent, getTabAt returns null and nothing happens. Otherwise the badge
        // is created on first use and restyled on each call.
        val tab = binding.tlService.getTabAt(1)
        val badge = tab?.orCreateBadge
        badge?.setBackgroundColor(ContextCompat.getColor(currentContext, R.color.error_100))
        badge?.setVerticalOffset(-15)
        badge?.setVisible(isVisible)
    }

    fun setReceivedBadgeVisible(isVisible: Boolean) {
        val binding = binding ?: return
        val currentContext = context ?: return

        // Same as setOpportunitiesBadgeVisible, for the received tab at position 0.
        val tab = binding.tlService.getTabAt(0)
        val badge = tab?.orCreateBadge
        badge?.setBackgroundColor(ContextCompat.getColor(currentContext, R.color.error_100))
        badge?.setVerticalOffset(-15)
        badge?.setVisible(isVisible)
    }

    fun styleTabText(position: Int, isSelected: Boolean) {
        val binding = binding ?: return
        // Walks the TabLayout's views: its first child is the tab strip, the strip's child at the
        // given position is the tab, and that tab's last TextView child is the label. The hard
        // casts throw if the hierarchy differs. If the tab holds no TextView, tabText is null and
        // nothing is styled.
        val tabText = binding.tlService.getChildAt(0)
            .let { it as LinearLayout }
            .getChildAt(position)
            .let { it as LinearLayout }
            .children
            .lastOrNull { it is TextView }
            .let { it as? TextView }

        // Selected tabs use the medium title style and unselected tabs the light one.
        tabText?.setTextAppearance(if (isSelected) R.style.RobotoMedium16Title else R.style.RobotoLight16Title)
    }
}
