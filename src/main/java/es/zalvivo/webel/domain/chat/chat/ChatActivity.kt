package es.zalvivo.webel.domain.chat.chat

import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.broadcast.receivers.DispatchingReceiver
import app.chat.AddressDialogOpener
import app.chat.ChatActionCallback
import app.chat.ChatActionLambda
import app.chat.ChatActionLambda2
import app.chat.ChatActionRunner
import app.chat.ChatActivityTask
import app.chat.ChatAddressGetter
import app.chat.ChatCancellationGetter
import app.chat.ChatCreateCoroutine
import app.chat.ChatImageSender
import app.chat.ChatInitCoroutine
import app.chat.ChatResultHandler
import app.chat.ChatRoomLoader
import app.chat.ChatRoomLoaderWithKey
import app.chat.ChatState
import app.chat.ChatStatusCoroutine
import app.chat.ClaimHeaderGetter
import app.chat.LoadChatByIdCoroutine
import app.chat.RatingHeaderGetter
import app.chat.SendMessageCoroutine
import app.chat.ZoneDialogOpener
import app.dimens.hideView
import app.dimens.setOnSafeClickListener
import app.dimens.showView
import app.model.ActivityNavigator
import app.model.DisputeType
import app.model.ImageUtils
import app.model.ImageUtils.loadImageWithStroke
import app.model.MessageType
import app.model.SupportTopic
import app.ui.dispatch.LambdaDispatcher
import app.ui2.DelegatingTextWatcher
import app.util.AppUtils
import chat.ChatOptionsDialog
import chat.MessageActionLambda
import chat.MessageAdapter
import com.google.gson.JsonObject
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.databinding.ActivityChatBinding
import androidx.recyclerview.widget.LinearLayoutManager
import app.recycler.BaseListAdapter
import es.zalvivo.webel.domain.service.budget.createBudgetFlow.CreateBudgetFlowActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.messaging.chat.Message
import java.util.Date
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

/**
 * The chat between a client and a professional: the header of the service they share, the messages
 * (pages over HTTP, new ones pushed by the WebSocket through the local broadcasts), and the box to
 * send texts and images. Opened with "chatId", or with "userId" and "categoryId" to create the chat;
 * "chatMessage" prefills the box and "createBudget" opens the budget form once the chat is shown.
 */
class ChatActivity : BaseActivity<ChatState>() {
    lateinit var binding: ActivityChatBinding
    var viewModel = ChatState()
    var optionsDialog: ChatOptionsDialog? = null

    // The number given to ChatResultHandler picks how the result is read, see its onActivityResult.
    val chatResultLauncher = registerForActivityResult(StartActivityForResult(), ChatResultHandler(this, 0)::onActivityResult)
    val claimServiceLauncher = registerForActivityResult(StartActivityForResult(), ChatResultHandler(this, 1)::onActivityResult)
    val snackbarAnchor = registerForActivityResult(StartActivityForResult(), ChatResultHandler(this, 2)::onActivityResult)
    val profileLauncher = registerForActivityResult(StartActivityForResult(), ChatResultHandler(this, 3)::onActivityResult)
    val recurrenceLauncher = registerForActivityResult(StartActivityForResult(), ChatResultHandler(this, 4)::onActivityResult)
    val appSettingsLauncher = registerForActivityResult(StartActivityForResult(), ChatResultHandler(this, 5)::onActivityResult)
    val cameraPermissionLauncher = registerForActivityResult(RequestPermission(), ChatResultHandler(this, 6)::onActivityResult)
    val pickImagesLauncher = registerForActivityResult(RequestPermission(), ChatResultHandler(this, 7)::onActivityResult)
    val galleryPermissionLauncher = registerForActivityResult(StartActivityForResult(), ChatResultHandler(this, 8)::onActivityResult)
    val takePictureLauncher = registerForActivityResult(StartActivityForResult(), ChatResultHandler(this, 9)::onActivityResult)
    val storageResultLauncher = registerForActivityResult(PickMultipleVisualMedia(5), ChatResultHandler(this, 10)::onActivityResult)
    val bookingLauncher = registerForActivityResult(StartActivityForResult(), ChatResultHandler(this, 12)::onActivityResult)
    val rejectionLauncher = registerForActivityResult(StartActivityForResult(), ChatResultHandler(this, 13)::onActivityResult)
    val serviceLauncher = registerForActivityResult(StartActivityForResult(), ChatResultHandler(this, 14)::onActivityResult)

    override fun getBaseModel(): BaseDataModel = viewModel

    override fun restoreBaseModel(baseModel: BaseDataModel) {
        viewModel = baseModel as ChatState
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState)
        binding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.wbbBack.setOnSafeClickListener(ChatActionLambda2(this, 10))
        binding.clProfile.setOnSafeClickListener(ChatActionLambda2(this, 3))
        binding.ivOptions.setOnSafeClickListener(ChatActionLambda2(this, 4))
        binding.ivSend.setOnSafeClickListener(ChatActionLambda2(this, 5))
        binding.etMessage.addTextChangedListener(DelegatingTextWatcher(this, 4))
        setSendButtonEnabled(false)

        with(binding.chatHeader) {
            onHeaderTypeSelected = ChatActionLambda(this@ChatActivity, 18)::invokeUnit
            onHeaderChangeVisibility = ChatActionLambda2(this@ChatActivity, 2)
            onGetSchedulesAsString = ChatActionLambda(this@ChatActivity, 19)::resolveText
            onGetRequestId = ChatActionLambda(this@ChatActivity, 21)::resolveText
            onGetServiceId = ChatActionLambda(this@ChatActivity, 22)::resolveText
            onGetCanBook = ChatActionLambda(this@ChatActivity, 20)::invokeBoolean
            onGetCancellation = ChatCancellationGetter(this@ChatActivity)
            onGetAddress = ChatAddressGetter(this@ChatActivity)
            onAddressNotFound = ChatActionLambda(this@ChatActivity, 8)::invokeBoolean
            onGetRating = RatingHeaderGetter(this@ChatActivity)
            onGetClaim = ClaimHeaderGetter(this@ChatActivity)
            onGetCanAddToCalendar = ChatActionLambda(this@ChatActivity, 9)::invokeBoolean
            onGetCanSendBudget = ChatActionLambda(this@ChatActivity, 7)::invokeBoolean
            onGoToRequestViewer = ChatActionCallback(this@ChatActivity, 0)
            onGoToServiceViewer = { serviceId -> openServiceDialog(serviceId) }
            onGoToSupportSections = ChatActionLambda(this@ChatActivity, 11)::invokeUnit
            onGoToCancelService = { requestId, serviceId, _ -> openCancelService(requestId, serviceId) }
            onShareLink = ChatActionLambda(this@ChatActivity, 13)::invokeUnit
            onGoToReviewFlow = ChatActionCallback(this@ChatActivity, 1)
            onGoToClaimService = ChatActionCallback(this@ChatActivity, 2)
            onAddToCalendar = ChatActionLambda(this@ChatActivity, 16)::invokeUnit
            onGoToCreateBudget = ChatActionLambda(this@ChatActivity, 14)::invokeUnit
            onCannotFindAddress = ChatActionLambda(this@ChatActivity, 15)::invokeUnit
            onShowAddressDialog = AddressDialogOpener(this@ChatActivity)
            onShowAreaDialog = ZoneDialogOpener(this@ChatActivity)
            onBookClick = ChatActionLambda(this@ChatActivity, 10)::invokeUnit
            onServiceInfoClick = ChatActionLambda(this@ChatActivity, 17)::invokeUnit
        }
        KeyboardVisibilityEvent.setEventListener(this, object : KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isOpen: Boolean) = updateHeaderLayout(isOpen)
        })

        if (savedInstanceState == null) viewModel.draftText = intent.getStringExtra("chatMessage") ?: ""
        val receiver = DispatchingReceiver(this, 12)
        viewModel.receiver = receiver
        val filter = IntentFilter()
        filter.addAction("BROADCAST_MANAGER_UPDATE_CHAT")
        filter.addAction("BROADCAST_MANAGER_MESSAGE_RECEIVE")
        filter.addAction("BROADCAST_MANAGER_SOCKET_CONNECT")
        filter.addAction("BROADCAST_MANAGER_SOCKET_CANNOT_CONNECT")
        filter.addAction("BROADCAST_MANAGER_MOVE_TO_FOREGROUND")
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter)

        // The list needs an adapter by its first layout (WebelLoadingRecyclerView then marks it ready):
        // an empty one until initViews sets it up for the loaded chat.
        binding.rvMessages.setAdapter(MessageAdapter(this, ""))
        // The newest message (index 0) sits at the bottom, by the message field.
        binding.rvMessages.setRecyclerLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true))
        // A restored model already holds its chat; otherwise it is loaded, or created for a user.
        val chatId = intent.getStringExtra("chatId")
        when {
            viewModel.hasChat() -> initViews(this)
            chatId != null -> loadChat(chatId)
            else -> createChat()
        }
    }

    override fun onDestroy() {
        viewModel.receiver?.let { LocalBroadcastManager.getInstance(this).unregisterReceiver(it) }
        super.onDestroy()
    }

    override fun onResult(result: Any?, from: String) {
        // The keys are the ones ChatOptionsDialog and the cannot-find-address sheet report; the
        // options sheet is closed before acting. It is found by its tag, so a sheet that the
        // fragment manager rebuilt after a rotation is closed too.
        (supportFragmentManager.findFragmentByTag("chatOptionsFragmentDialog") as? ChatOptionsDialog)?.dismiss()
        when (from) {
            "camera" -> ChatActionRunner(this, 1)()
            "gallery" -> ChatActionRunner(this, 2)()
            "book" -> openBook()
            "editDate" -> viewModel.header?.canEditRequest?.let { openEditDate(it.requestId, true) }
            "createBudget" -> openCreateBudget()
            "notifyAddressNotFound" -> {
                setLoadingOnUi(true)
                launchCoroutine { ChatRoomLoader(this@ChatActivity).run() }
            }
        }
    }

    /** Loads the chat [chatId] and shows it. */
    fun loadChat(chatId: String) {
        loadChatById(chatId) { initViews(this) }
    }

    /** Loads the chat [chatId] into the model, then runs [onComplete]. */
    fun loadChatById(chatId: String, onComplete: () -> Unit) {
        setLoadingOnUi(true)
        launchCoroutine { LoadChatByIdCoroutine(this@ChatActivity, chatId, onComplete).run(this) }
    }

    /** Creates the chat with the user of the "userId" extra about the "categoryId" one. */
    fun createChat() {
        setLoadingOnUi(true)
        val userId = intent.getStringExtra("userId") ?: ""
        val categoryId = intent.getStringExtra("categoryId") ?: ""
        launchCoroutine { ChatCreateCoroutine(this@ChatActivity, userId, categoryId).invoke() }
    }

    /** Reloads the chat, then its header and its messages. */
    fun refreshChat() {
        loadChatById(viewModel.chat.id, ChatActionRunner(this, 3))
    }

    /** Empties the list and loads the first page of messages again. */
    fun reloadMessages() {
        viewModel.chatId = null
        (binding.rvMessages.adapter as BaseListAdapter).clearItems(true)
        binding.rvMessages.showVeil()
        loadMessages()
    }

    /** Loads the next page of messages; the page token is kept in the model's chatId. */
    fun loadMessages() {
        binding.rvMessages.setLoading(true)
        launchCoroutine { ChatRoomLoaderWithKey(this@ChatActivity).run() }
    }

    fun updateTitle() {
        val chat = viewModel.chat
        binding.txtName.text = viewModel.getCounterPartUserName()
        binding.txtSubtitle.text = viewModel.counterPartName
            ?: CategorySingleton.searchCategoryFromId(chat.categoryId)?.name
        binding.ivImage.loadImageWithStroke(this, R.drawable.ic_default_profile_image, chat.getCounterPartUserImage())
    }

    /** Puts the collapse button in step with the header state. */
    fun updateHeader() {
        ChatActionLambda(this, 18).invokeUnit()
    }

    /**
     * While the keyboard is open the header gives its room to the collapse button; once closed the
     * header comes back, unless there is none for this chat.
     */
    fun updateHeaderLayout(isKeyboardVisible: Boolean) {
        if (isKeyboardVisible) {
            binding.chatHeader.hideView()
            binding.wbtnCollapseAction.showView()
            updateHeader()
        } else {
            binding.wbtnCollapseAction.hideView()
            if (viewModel.headerType != app.model.HeaderState.NO_HEADER) binding.chatHeader.showView()
        }
    }

    fun setSendButtonEnabled(isEnabled: Boolean) {
        binding.ivSend.isEnabled = isEnabled
        binding.ivSend.alpha = if (isEnabled) 1f else 0.4f
    }

    fun setMessageText(text: String) {
        binding.etMessage.setText(text)
        binding.etMessage.setSelection(binding.etMessage.text.length)
    }

    /** Puts the text given with the "chatMessage" extra in the box, once. */
    fun prefillChatMessage() {
        if (viewModel.draftText.isNotEmpty()) {
            setMessageText(viewModel.draftText)
            viewModel.draftText = ""
        }
    }

    fun sendMessage(payload: JsonObject, message: Message) {
        launchCoroutine { SendMessageCoroutine(this@ChatActivity, payload, message).run() }
    }

    /** Replaces the pending [local] message with the one the server stored. */
    fun upsertMessage(message: Message, local: Message) {
        val adapter = binding.rvMessages.adapter
        val index = adapter.items.indexOf(local)
        if (index == -1) {
            binding.rvMessages.insertItem(message, 0)
        } else {
            adapter.items[index] = message
            adapter.notifyItemChanged(index)
        }
    }

    /** Shows a message that arrived over the WebSocket at the newest end of the list. */
    fun addMessageToChat(message: Message) {
        addDateSeparator(message.sendAt)
        binding.rvMessages.insertItem(message, 0)
        binding.rvMessages.recycler.scrollToPosition(0)
    }

    /**
     * Before a message is put at the newest end (index 0): a day label when it is on another day than
     * the newest item. The list is reversed, so a label stands after the messages of its day.
     */
    fun addDateSeparator(date: Date) {
        val newest = binding.rvMessages.adapter.items.firstOrNull() as? Message ?: return
        if (!AppUtils.isSameDayDates(newest.sendAt, date)) {
            binding.rvMessages.insertItem(Message(date, MessageType.DAY), 0)
        }
    }

    /** Before an older message is put at the oldest end: the day label of the last item's day. */
    fun addDaySeparator(date: Date) {
        val oldest = binding.rvMessages.adapter.items.lastOrNull() as? Message ?: return
        if (oldest.type != MessageType.DAY && !AppUtils.isSameDayDates(oldest.sendAt, date)) {
            binding.rvMessages.insertItem(Message(oldest.sendAt, MessageType.DAY), null)
        }
    }

    /** A blocked chat takes the send box away and shows its banner at the newest end. */
    fun showBlockedBanner() {
        binding.mcvSendMessage.hideView()
        val items = binding.rvMessages.adapter.items
        if (items.none { (it as Message).type == MessageType.BLOCKED_CHAT_BANNER }) {
            binding.rvMessages.insertItem(Message(MessageType.BLOCKED_CHAT_BANNER), 0)
        }
    }

    /**
     * Compresses each picked image, shows it as a pending message and queues it with its base64;
     * the queue is sent through sendPendingImage.
     */
    fun uploadImages() {
        val uris = viewModel.transientMessages.filterIsInstance<Uri>()
        viewModel.transientMessages.clear()
        for (uri in uris) {
            ImageUtils.compressImageAsync(this, uri) { compressed, base64 ->
                LambdaDispatcher(14, this, ChatActivityTask(this, 1)::run).onImagePicked(compressed, base64)
            }
        }
    }

    /** The list's adapter, made once the chat (and so the counterpart's name) is known. */
    private fun setUpAdapter() {
        val adapter = MessageAdapter(this, viewModel.getCounterPartUserName() ?: "")
        adapter.chat = viewModel.chat
        adapter.onAttachClick = ChatActionLambda(this, 24)::invokeUnit
        adapter.onRetryClick = ChatActionLambda(this, 24)::invokeUnit
        adapter.onImageClick = { path -> if (path is String) ChatImageSender(this)(path) }
        adapter.onItemClick = { position -> onMessageClicked(position) }
        adapter.onHireClick = ChatActionLambda(this, 12)::invokeUnit
        adapter.onCancelClick = ChatActionRunner(this, 0)
        adapter.onProfileClick = { serviceId -> openServiceDialog(serviceId as String) }
        adapter.onLinkClick = { url -> MessageActionLambda(adapter, url as String, 1)() }
        adapter.onContactClick = ChatActionLambda(this, 26)::invokeUnit
        adapter.onBudgetClick = ChatActionLambda(this, 14)::invokeUnit
        adapter.onReportClick = ChatActionLambda(this, 27)::invokeUnit
        binding.rvMessages.setAdapter(adapter)
    }

    /** A tap on a message: an active budget is booked by the client or cancelled by the professional. */
    private fun onMessageClicked(position: Int) {
        val message = binding.rvMessages.adapter.items.getOrNull(position) as? Message
        val kind = when {
            message?.type != MessageType.BUDGET_ACTIVE_MESSAGE -> 8
            viewModel.isClient -> 7
            else -> 6
        }
        ChatActionLambda2(this, kind)(position)
    }

    fun openBook() {
        val chat = viewModel.chat
        ActivityNavigator(this, serviceLauncher).listingViewerIntent(
            professionalId = chat.getCounterPartUserId(),
            categoryId = chat.categoryId,
        )
    }

    fun openCounterPartProfile() {
        openBook()
    }

    fun openCreateBudget() {
        val intent = Intent(this, CreateBudgetFlowActivity::class.java)
        intent.putExtra("categoryId", viewModel.chat.categoryId)
        intent.putExtra("clientId", viewModel.chat.getCounterPartUserId())
        serviceLauncher.launch(intent)
    }

    fun openEditDate(requestId: String, scrollToEdit: Boolean) {
        ActivityNavigator(this, serviceLauncher).requestViewerIntent(requestId = requestId, scrollToEdit = scrollToEdit)
    }

    fun openServiceDialog(serviceId: String) {
        ActivityNavigator(this, serviceLauncher).servicesViewerIntent(serviceId = serviceId)
    }

    private fun openCancelService(requestId: String?, serviceId: String?) {
        ActivityNavigator(this, serviceLauncher).disputeReasonIntent(
            DisputeType.CANCELLATION,
            requestId = requestId,
            serviceId = serviceId,
        )
    }

    companion object {
        const val NO_FLAGS = 0
        const val classFlags = NO_FLAGS

        /** Sets the loaded chat up: title, its header and messages, read mark, prefill and budget form. */
        @JvmStatic
        fun initViews(activity: ChatActivity) {
            activity.setLoadingOnUi(false)
            activity.setUpAdapter()
            activity.binding.rvMessages.refreshLoadingState()
            activity.updateTitle()
            ChatActionRunner(activity, 3)()
            activity.launchCoroutine { ChatStatusCoroutine(activity).run() }
            activity.binding.etMessage.postDelayed(ChatActivityTask(activity, 2), 200L)
            if (activity.intent.getBooleanExtra("createBudget", false)) {
                activity.intent.removeExtra("createBudget")
                activity.openCreateBudget()
            }
        }

        /** Sends the first queued image; each accepted one sends the next. */
        @JvmStatic
        fun sendPendingImage(activity: ChatActivity) {
            val pending = synchronized(activity.viewModel.pendingUploads) {
                activity.viewModel.pendingUploads.removeFirstOrNull()
            } as? Pair<*, *> ?: return
            val payload = JsonObject()
            payload.addProperty("image", pending.first as String)
            activity.sendMessage(payload, pending.second as Message)
        }

        /** Opens contact us about the service of this chat. */
        @JvmStatic
        fun showServiceProblemDialog(activity: ChatActivity) {
            val viewModel = activity.viewModel
            ActivityNavigator(activity).contactUsIntent(
                SupportTopic.Other,
                CategorySingleton.searchCategoryFromId(viewModel.chat.categoryId)?.name,
                viewModel.getCounterPartUserName(),
                viewModel.counterPartName,
            )
        }

        /** Leaves the chat. */
        @JvmStatic
        fun handleChatAction(activity: ChatActivity) {
            activity.exitActivity()
        }
    }
}
