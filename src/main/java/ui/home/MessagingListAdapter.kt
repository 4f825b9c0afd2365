/*
 * Shows a mixed list of chats and alerts in a RecyclerView, choosing each row's layout from the
 * item's style. getItemViewType drives both onCreateViewHolder and onBindViewHolder. Each holder
 * gets an AdapterItemClickLambda whose index (0 for chats, 1 for alerts) routes its clicks to the
 * matching nullable listener. While a listener is unset, those clicks do nothing.
 */
package ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import es.zalvivo.webel.models.internal.messaging.Alert
import es.zalvivo.webel.models.internal.messaging.AlertItem
import es.zalvivo.webel.models.internal.messaging.ChatItem
import es.zalvivo.webel.models.internal.messaging.MessagingListItem
import es.zalvivo.webel.models.internal.messaging.chat.Chat
import app.model.NotificationTab
import app.bindings.ProfileDescriptionBinding
import app.bindings.AddEventBinding
import chat.ChatItemViewHolder
import alerts.AlertViewHolder
import app.recycler.BaseListAdapter

class MessagingListAdapter(private val context: Context) : BaseListAdapter() {

    /**
     * Read at click time through AdapterItemClickLambda, so it can be set or replaced after the
     * holders exist.
     */
    var chatClickListener: ((chat: Chat) -> Unit)? = null
    var alertClickListener: ((alert: Alert) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        // Every entry in the inherited items list must be a MessagingListItem, or this cast
        // throws.
        return (items[position] as MessagingListItem).style.value
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        // Only the CHATS style is bound as a chat, and every other style is treated as an alert.
        // Items must therefore be ChatItem or AlertItem to match their holder.
        if (viewType == NotificationTab.CHATS.value) {
            val chatViewHolder = holder as ChatItemViewHolder
            val chatItem = items[position] as ChatItem
            chatViewHolder.bind(chatItem.chat)
        } else {
            val alertViewHolder = holder as AlertViewHolder
            val alertItem = items[position] as AlertItem
            alertViewHolder.bind(alertItem.alert)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == NotificationTab.CHATS.value) {
            // Index 0 must match the chat branch of AdapterItemClickLambda, which casts the
            // payload to Chat. The alert holder below uses 1 for the same reason.
            ChatItemViewHolder(context,
                ProfileDescriptionBinding.createChatItem(LayoutInflater.from(parent.context), parent),
                AdapterItemClickLambda(this, 0))
        } else {
            AlertViewHolder(context,
                AddEventBinding.inflate(LayoutInflater.from(parent.context), parent),
                AdapterItemClickLambda(this, 1))
        }
    }
}
