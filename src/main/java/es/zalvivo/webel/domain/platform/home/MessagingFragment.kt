package es.zalvivo.webel.domain.platform.home

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.bindings.MessagingBinding
import app.callbacks.ResultCallback
import app.dimens.UiUtils
import app.model.AppPreferences
import app.ui.dialogs.BaseFragment
import com.google.android.material.tabs.TabLayout
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelEmptyRecyclerView
import common.EmptyRecyclerStyle
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import io.intercom.android.sdk.Intercom
import kotlinx.coroutines.Job
import ui.home.AlertActionRouter
import ui.home.FragmentResultHandler
import ui.home.GuideSelectAction
import ui.home.IntercomLauncherAction
import ui.home.LoadAlertsCoroutine
import ui.home.MessagingActionLambda
import ui.home.MessagingBroadcastReceiver
import ui.home.MessagingListAdapter
import ui.home.MessagingLoadCoroutine
import ui.home.MessagingSelectionAction
import ui.home.TabSelectionListener

/**
 * The client's messages tab: chats (tab 0) and alerts (tab 1) in one list, with the support
 * panel over the chats; users that are not logged get the login prompt instead.
 */
class MessagingFragment : BaseFragment() {

    @JvmField
    var binding: MessagingBinding? = null

    /** Where the next page of the list starts; null loads the first page. */
    @JvmField
    var unreadTopic: String? = null

    /** The tab the next setup opens on. */
    @JvmField
    var selectedTab = 0

    @JvmField
    val alertActionRouter = AlertActionRouter()

    // Each launcher gets its own FragmentResultHandler index; the index decides how its result is
    // handled, so keep indices and launchers paired.
    @JvmField
    var chatsLauncher: ActivityResultLauncher<Intent>? = null
    @JvmField
    var alertsLauncher: ActivityResultLauncher<Intent>? = null
    @JvmField
    var chatLauncher: ActivityResultLauncher<Intent>? = null
    @JvmField
    var launcher9: ActivityResultLauncher<Intent>? = null

    private var broadcastReceiver: BroadcastReceiver? = null

    /** The page load under way; a reload stops it, so its page is not added to the fresh list. */
    private var loadJob: Job? = null

    override fun onInitViews() {
        chatsLauncher = registerForActivityResult(StartActivityForResult(), FragmentResultHandler(this, 0))
        alertsLauncher = registerForActivityResult(StartActivityForResult(), FragmentResultHandler(this, 1))
        chatLauncher = registerForActivityResult(StartActivityForResult(), FragmentResultHandler(this, 2))
        alertActionRouter.serviceCallback = registerForActivityResult(StartActivityForResult(), FragmentResultHandler(this, 3))
        alertActionRouter.requestCallback = registerForActivityResult(StartActivityForResult(), FragmentResultHandler(this, 4))
        alertActionRouter.ratingCallback = registerForActivityResult(StartActivityForResult(), FragmentResultHandler(this, 5))
        alertActionRouter.requestStatusCallback = registerForActivityResult(StartActivityForResult(), FragmentResultHandler(this, 6))
        alertActionRouter.tabCallback = registerForActivityResult(StartActivityForResult(), FragmentResultHandler(this, 7))
        launcher9 = registerForActivityResult(StartActivityForResult(), FragmentResultHandler(this, 9))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_messaging, container, false)
        binding = MessagingBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val receiver = MessagingBroadcastReceiver(this)
        broadcastReceiver = receiver
        LocalBroadcastManager.getInstance(view.context).registerReceiver(receiver, IntentFilter().apply {
            addAction("BROADCAST_MANAGER_MESSAGE_RECEIVE")
            addAction("BROADCAST_MANAGER_UNREAD_INTERCOM_MESSAGES")
        })
        setupContent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        broadcastReceiver?.let { receiver ->
            context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver) }
        }
        broadcastReceiver = null
        binding = null
    }

    /** Shows the tabs and list to a logged user, or the login prompt to anyone else. */
    fun setupContent() {
        val ctx = context ?: return
        val vb = binding ?: return
        alertActionRouter.context = ctx
        if (!AppPreferences.hasUserId(ctx)) {
            UiUtils.hideView(vb.clLogged)
            UiUtils.showView(vb.notLogged)
            vb.notLogged.setOnLoginClickListener(MessagingActionLambda(this, 2))
            vb.notLogged.setOnRegisterClickListener(MessagingActionLambda(this, 3))
            return
        }
        UiUtils.hideView(vb.notLogged)
        UiUtils.showView(vb.clLogged)
        UiUtils.setOnSafeClickListener(vb.clSupport, IntercomLauncherAction)
        (vb.emptyRecycler as WebelEmptyRecyclerView).setOnGuideClickListener(GuideSelectAction(ctx, this))
        (vb.emptyRecycler as WebelEmptyRecyclerView).setOnButtonClickListener(MessagingActionLambda(this, 1))
        val tabLayout = vb.tabLayout
        // Tabs are added once; a second setup on the same view only selects the asked tab.
        if (tabLayout.tabCount == 0) {
            tabLayout.addTab(tabLayout.newTab().setText(R.string.chats_tab))
            tabLayout.addTab(tabLayout.newTab().setText(R.string.alerts_tab))
            tabLayout.tabGravity = TabLayout.GRAVITY_FILL
            tabLayout.getTabAt(selectedTab)?.select()
            for (i in 0 until tabLayout.tabCount) {
                setTabTextStyle(i, i == selectedTab)
            }
            // Attached after the first selection, so that one does not reload twice; that tab's
            // empty text is set here.
            tabLayout.addOnTabSelectedListener(TabSelectionListener(vb, tabLayout, this, 0))
            (vb.emptyRecycler as WebelEmptyRecyclerView).setStyle(if (selectedTab == 1) EmptyRecyclerStyle.ALERTS else EmptyRecyclerStyle.CHATS)
            selectedTab = 0
        }
        val adapter = MessagingListAdapter(ctx)
        adapter.chatClickListener = MessagingSelectionAction(this, 0)
        adapter.alertClickListener = MessagingSelectionAction(this, 1)
        (vb.rvMessaging as WebelLoadingRecyclerView<Any>).apply {
            setAdapter(adapter)
            setRecyclerLayoutManager(LinearLayoutManager(ctx))
            setVeilLayout(R.layout.item_alert)
            addVeiledItems(10)
            setOnLoadMoreDataListener { loadNextPage() }
        }
        updateSupportPanel()
        reloadMessages()
    }

    fun refreshIfLogged() {
        val ctx = context ?: return
        if (AppPreferences.hasUserId(ctx)) {
            reloadMessages()
        }
    }

    /** Reloads the selected tab's list from its first page. */
    fun reloadMessages() {
        unreadTopic = null
        val vb = binding ?: return
        loadJob?.cancel()
        (vb.rvMessaging as WebelLoadingRecyclerView<Any>).showVeil()
        (vb.rvMessaging as WebelLoadingRecyclerView<Any>).refreshLoadingState()
        loadNextPage()
    }

    /** Loads the page that unreadTopic points at, chats or alerts after the selected tab. */
    fun loadNextPage() {
        val ctx = context ?: return
        val vb = binding ?: return
        if (isActivityGone()) return
        if (vb.tabLayout.selectedTabPosition == 1) {
            loadJob = launchTask { LoadAlertsCoroutine(ctx, vb, this@MessagingFragment).load() }
        } else {
            loadJob = launchTask { MessagingLoadCoroutine(ctx, vb, this@MessagingFragment) }
        }
    }

    /** A chat changed: the chats list is reloaded when it is the one on screen. */
    fun refreshChats() {
        val vb = binding ?: return
        if (vb.tabLayout.selectedTabPosition == 0) {
            reloadMessages()
        }
    }

    /** Shows the empty view in place of an empty list; the two are never visible together. */
    fun updateListVisibility() {
        val vb = binding ?: return
        val list = vb.rvMessaging as WebelLoadingRecyclerView<Any>
        list.hideVeil()
        list.setLoading(false)
        if (list.getAdapter().items.isEmpty()) {
            UiUtils.showView(vb.emptyRecycler)
            UiUtils.hideView(vb.rvMessaging)
        } else {
            UiUtils.hideView(vb.emptyRecycler)
            UiUtils.showView(vb.rvMessaging)
        }
    }

    fun setTabTextStyle(index: Int, selected: Boolean) {
        val vb = binding ?: return
        // TabLayout keeps its tab views in one strip, its first child.
        val strip = vb.tabLayout.getChildAt(0) as LinearLayout
        val tab = strip.getChildAt(index) as? LinearLayout ?: return
        for (i in 0 until tab.childCount) {
            (tab.getChildAt(i) as? TextView)?.setTextAppearance(
                if (selected) R.style.RobotoMedium16Title else R.style.RobotoLight16Title
            )
        }
    }

    /** The support panel sits over the chats only. */
    fun updateSupportPanel() {
        val vb = binding ?: return
        if (vb.tabLayout.selectedTabPosition == 0) {
            UiUtils.showView(vb.clSupport)
        } else {
            UiUtils.hideView(vb.clSupport)
        }
    }

    /** Intercom's unread count changed: the chats tab shows a badge while it has unread ones. */
    fun updateUnreadBadge() {
        updateNotificationBadge(Intercom.client().unreadConversationCount > 0)
    }

    fun updateNotificationBadge(isBadgeMarked: Boolean) {
        setTabBadge(0, isBadgeMarked)
    }

    fun updateNotificationBadgeAlert(isBadgeMarked: Boolean) {
        setTabBadge(1, isBadgeMarked)
    }

    private fun setTabBadge(index: Int, visible: Boolean) {
        val tab = binding?.tabLayout?.getTabAt(index) ?: return
        if (visible) {
            tab.orCreateBadge.isVisible = true
        } else {
            tab.removeBadge()
        }
    }
}
