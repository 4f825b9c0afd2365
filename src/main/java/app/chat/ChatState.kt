/*
 * Holds the state of one chat screen: the loaded chat and its header, role flags, message lists,
 * pending image uploads and the draft text. Queries that read the header return false or null
 * while no header or tag is set. The receiver and listener fields are transient, so serialization
 * of this state leaves them out.
 */
package app.chat

import android.content.BroadcastReceiver
import app.events.ChatDataListener
import app.events.ChatListener
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.messaging.chat.Chat
import es.zalvivo.webel.models.internal.messaging.chat.ChatHeader
import es.zalvivo.webel.models.internal.messaging.chat.Message
import app.model.HeaderState
import java.util.ArrayList

class ChatState : BaseDataModel() {
    /**
     * Reading this before it is assigned, directly or through getCounterPartUserName, throws;
     * hasChat checks for that first.
     */
    lateinit var chat: Chat
    var header: ChatHeader? = null
    var chatId: String? = null
    var hasClientFlag = false
    @kotlin.jvm.Transient
    var receiver: BroadcastReceiver? = null
    @kotlin.jvm.Transient
    var listener: ChatListener? = null
    var isLoaded: Boolean = false
    var counterPartName: String? = null
    @kotlin.jvm.Transient
    var dataListener: ChatDataListener? = null
    val messages: ArrayList<Any> = ArrayList()
    @Transient
    val transientMessages: ArrayList<Any?> = ArrayList()
    /**
     * Picked images waiting for their upload: the encoded image and the message shown for it.
     */
    val pendingUploads: ArrayList<Pair<String, Message>> = ArrayList()
    var draftText: String = ""
    var headerType: HeaderState = HeaderState.NO_HEADER

    /** Whether [chat] has been set. */
    fun hasChat(): Boolean = ::chat.isInitialized

    /**
     * Returns false when the header or its tag is missing, the same as for a disabled tag.
     */
    fun canBook(): Boolean {
        return header?.canBook?.enabled ?: false
    }

    fun canSendBudget(): Boolean {
        return header?.canSendBudget?.enabled ?: false
    }

    fun getCounterPartUserName(): String? {
        return chat.getCounterPartUserName()
    }

    fun getRequestId(): String? {
        return header?.request?.requestId
    }

    fun getServiceId(): String? {
        return header?.service?.serviceId
    }
}
