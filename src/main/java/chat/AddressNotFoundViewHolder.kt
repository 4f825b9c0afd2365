package chat

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.BannerBinding
import app.model.isClientUser
import compat.ColorUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.models.internal.messaging.chat.Message

/**
 * The notice left in the chat when the professional could not find the client's address: a fixed
 * title over the message's text, tinted for the user's role.
 */
class AddressNotFoundViewHolder(val adapter: MessageAdapter, binding: BannerBinding) :
    BaseViewHolder(binding.root) {
    val backgroundLayout: ConstraintLayout = binding.clBackground
    // The binding has no getters under these ids of item_address_not_found_chat.
    val imageView: ImageView = binding.root.findViewById(R.id.ivImage)!!
    val messageText: TextView = binding.root.findViewById(R.id.txtText)!!
    val titleText: TextView = binding.txtTitle

    fun bind(message: Message) {
        val isClientUser = adapter.context.isClientUser()
        titleText.text = StringManager.getInstance().getText(R.string.address_not_found)
        messageText.text = message.text
        imageView.setImageResource(R.drawable.ic_chat_zone_address_home)
        backgroundLayout.backgroundTintList = ColorUtils.getColorStateList(
            adapter.context,
            if (isClientUser) R.color.light_client_background else R.color.professional_20,
        )
    }
}
