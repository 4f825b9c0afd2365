/*
 * Builds a ChatItemViewHolder for every row, whatever the view type, and binds each list item as a
 * Chat; item clicks pass from the holder out through onItemClick.
 */
package chat

import app.recycler.BaseListAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bindings.ProfileDescriptionBinding
import es.zalvivo.webel.models.internal.messaging.chat.Chat

class ChatAdapter(private val context: Context) : BaseListAdapter() {

	var onItemClick: ((Any?) -> Unit)? = null

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val binding = ProfileDescriptionBinding.createChatItem(LayoutInflater.from(parent.context), parent)
		return ChatItemViewHolder(
			context,
			binding,
			onItemClick = { onItemClick?.invoke(it) }
		)
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// Every item must be a Chat and every holder must come from onCreateViewHolder, or the
		// casts throw ClassCastException.
		val chat = items[position]
		(holder as ChatItemViewHolder).bind(chat as Chat)
	}

}
