/*
 * Drives one chats list through a coroutine load held in loadJob, with a local broadcast receiver
 * that reloads or refreshes badges when messages arrive. The binding and the receiver both live
 * from view creation to onDestroyView. setupContent wires the adapter, the empty view and
 * load-more, then starts the first load. Each reload resets the page token, cancels the running
 * load and veils the list. The load then ends in updateEmptyState, which picks the list or the
 * empty view.
 */
package es.zalvivo.webel.domain.platform.home

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.bindings.ScreenBinding
import app.callbacks.ResultCallback
import app.changelog.ActionLambda
import app.dimens.UiUtils
import app.model.ActivityNavigator
import app.ui.dialogs.BaseFragment
import chat.ChatAdapter
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelEmptyRecyclerView
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.models.internal.messaging.chat.Chat
import kotlinx.coroutines.Job
import ui.home.ClientDialogLambda
import ui.home.MessageBroadcastReceiver
import ui.home.MessageFragmentLoadCoroutine
import ui.home.MessageFragmentResultCallback

/**
 * The professional's chats tab: the chat list, updated live from socket messages, or an empty
 * view that leads to the professional's listings.
 */
class MessageFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; every method here that reads it returns
     * early when it is null, so calls that arrive after the view is gone do nothing.
     */
    @JvmField
    var binding: ScreenBinding? = null

    /** Where the next page of chats starts; null loads the first page. */
    @JvmField
    var nextPageToken: String? = null

    // Each launcher gets its own MessageFragmentResultCallback index, which decides how its
    // result is handled.
    @JvmField
    var chatLauncher: ActivityResultLauncher<Intent>? = null
    @JvmField
    var firstResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Kept so onDestroyView can unregister the same instance that onViewCreated registered.
     */
    private var broadcastReceiver: BroadcastReceiver? = null

    /** The first-page load under way; a reload stops it, so its page is not added to the fresh list. */
    private var loadJob: Job? = null

    /**
     * registerForActivityResult has to be called before the fragment is started, so both launchers
     * are created here rather than when a chat is opened.
     */
    override fun onInitViews() {
        chatLauncher = registerForActivityResult(StartActivityForResult(), MessageFragmentResultCallback(this, 0))
        firstResultLauncher = registerForActivityResult(StartActivityForResult(), MessageFragmentResultCallback(this, 1))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_message, container, false)
        val rvChats = view.findViewById<WebelLoadingRecyclerView<Any>>(R.id.rvChats)
        val emptyRecycler = view.findViewById<WebelEmptyRecyclerView>(R.id.emptyRecycler)
        // The layout's root must be a ConstraintLayout; any other root throws ClassCastException
        // here.
        binding = ScreenBinding(view as ConstraintLayout, rvChats, emptyRecycler)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val receiver = MessageBroadcastReceiver(this)
        broadcastReceiver = receiver
        // Registered for each view and removed in onDestroyView, so broadcasts never reach a
        // binding that has been cleared.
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

    private fun setupContent() {
        val ctx = context ?: return
        val vb = binding ?: return
        val adapter = ChatAdapter(ctx)
        // Items are cast to Chat; the chat screen is opened through chatLauncher, so its result
        // comes back through callback index 0.
        adapter.onItemClick = { item ->
            val chat = item as Chat
            activity?.let { ActivityNavigator(it, chatLauncher).chatIntent(chat.id) }
        }
        (vb.emptyLayout as WebelEmptyRecyclerView).setOnButtonClickListener(ClientDialogLambda(ctx, this))
        (vb.bottomLayout as WebelLoadingRecyclerView<Any>).apply {
            setAdapter(adapter)
            setRecyclerLayoutManager(LinearLayoutManager(ctx))
            setVeilLayout(R.layout.item_alert)
            // Ten placeholder rows stand in for the list until the first page arrives;
            // updateEmptyState hides them.
            addVeiledItems(10)
            setOnLoadMoreDataListener(ActionLambda(this@MessageFragment, 8))
        }
        // Runs last, so the adapter and listeners already exist when the first page comes back.
        reloadChats()
    }

    fun refreshMessages() {
        reloadChats()
    }

    fun refreshChatList() {
        reloadChats()
    }

    /** Loads the chats again from the first page. */
    fun reloadChats() {
        val ctx = context ?: return
        val vb = binding ?: return
        if (isActivityGone()) return
        // The token is reset before the old job is cancelled, so the new load starts at the first
        // page whatever the previous load reached.
        nextPageToken = null
        loadJob?.cancel()
        (vb.bottomLayout as WebelLoadingRecyclerView<Any>).showVeil()
        (vb.bottomLayout as WebelLoadingRecyclerView<Any>).refreshLoadingState()
        // The job is kept so the next reload can cancel it.
        loadJob = launchTask { MessageFragmentLoadCoroutine(this@MessageFragment, ctx, vb, false).run() }
    }

    /** Shows the empty view in place of an empty list; the two are never visible together. */
    fun updateEmptyState() {
        val vb = binding ?: return
        val list = vb.bottomLayout as WebelLoadingRecyclerView<Any>
        list.hideVeil()
        list.setLoading(false)
        // With 0 items the empty view is shown and the list hidden; with 3 items it is the other
        // way round.
        if (list.getAdapter().items.isEmpty()) {
            UiUtils.showView(vb.emptyLayout)
            UiUtils.hideView(list)
        } else {
            UiUtils.hideView(vb.emptyLayout)
            UiUtils.showView(list)
        }
    }

    /** Intercom's unread count changed: the host reads the badges again. */
    fun updateUnreadBadge() {
        // The host is reached only through callback; with no callback set, nothing happens.
        callback?.onResult(null, "initBadges")
    }
}
