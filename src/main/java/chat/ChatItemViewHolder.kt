package chat

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.bindings.ProfileDescriptionBinding
import compat.ColorUtils
import app.model.AppPreferences
import app.model.MessageType2 as MessageType
import app.model.getThemeColor100
import app.model.ImageUtils.loadImageWithStroke
import app.util.StringManagerProvider
import app.util.AppUtils.isSameDayAsDate
import app.dimens.hide
import app.dimens.makeInvisible
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import app.dimens.setTextStyle
import app.dimens.show
import com.cyvazo.android.core.api.extension.setSensitive
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelDotDayView
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.models.internal.messaging.chat.Chat
import java.util.Calendar
import java.util.Locale

/**
 * Binds one chat summary row: avatar, name, category, last message preview, time and unread badge,
 * with colors that depend on unread and disabled state.
 */
class ChatItemViewHolder(
    private val context: Context,
    binding: ProfileDescriptionBinding,
    private val onItemClick: (Chat) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    val imageView: ImageView = binding.ivImage
    val verifiedIcon: ImageView = binding.ivVerified
    val nameText: TextView = binding.txtName
    val categoryText: TextView = binding.txtCategory
    val lastMessageText: TextView = binding.txtLastMessage
    val lastMessageTimeText: TextView = binding.txtLastMessageTime
    val numberMessageText: TextView = binding.txtNumberMessage
    val onlineView: WebelDotDayView = binding.vOnline
    val itemLayout: ConstraintLayout = binding.clItem

    /**
     * Every view state set here has both an if and an else branch, because recycled holders keep
     * the styling of the previous chat.
     */
    fun bind(chat: Chat) {
        itemLayout.setDefaultTouchListener(0f)
        itemLayout.setOnSafeClickListener { onItemClick.invoke(chat) }

        val themeColor = context.getThemeColor100()
        // BlendModeColorFilter needs API 29 (Q); older devices use the deprecated PorterDuff
        // overload for the same tint of the badge background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            numberMessageText.background.colorFilter =
                BlendModeColorFilter(themeColor, BlendMode.SRC_ATOP)
        } else {
            @Suppress("DEPRECATION")
            numberMessageText.background.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN)
        }
        // Marks the message preview as sensitive for Smartlook so it is masked in session
        // recordings.
        lastMessageText.setSensitive(true)

        val image: Any
        val text: String
        val category: String
        // Support chats ignore the chat's user and category and show fixed texts, a local drawable
        // and the verified badge.
        if (chat.isSupport()) {
            text = StringManagerProvider.getStringManager().getString(R.string.webel_team)
            category = StringManagerProvider.getStringManager().getString(R.string.official_account)
            image = R.drawable.ic_official_chat
            verifiedIcon.show()
        } else {
            // Missing user data falls back to empty strings; an empty image is passed to the
            // loader, which shows the default profile placeholder.
            image = chat.user?.image ?: ""
            text = chat.user?.name?.getName() ?: ""
            category = CategorySingleton.searchCategoryFromId(chat.categoryId)?.name ?: ""
            verifiedIcon.hide()
        }
        imageView.loadImageWithStroke(context, R.drawable.ic_default_profile_image, image)
        nameText.text = text
        categoryText.text = category
        val date = chat.lastMessage.date
        // Both calendars use the same locale so the same-day comparison is not affected by locale
        // calendar rules.
        val currentDate = Calendar.getInstance(Locale.ENGLISH)
        val messageDate = Calendar.getInstance(Locale.ENGLISH)
        messageDate.time = date
        val stringManager = StringManagerProvider.getStringManager()
        // Older messages show the date, messages from today show the hour
        val dateFormat = if (!messageDate.isSameDayAsDate(currentDate.time))
            R.string.internal_action_date_format
        else
            R.string.internal_action_date_hour_format
        lastMessageTimeText.text = stringManager.replaceVariables(
            stringManager.getString(dateFormat),
            StringManagerVariables(
                date = date
            )
        )

        // A present unread tag alone marks the row unread and highlighted; its quantity is shown
        // as is, even when it is 0.
        val unreadMessages = chat.tags.unread
        if (unreadMessages != null) {
            numberMessageText.show()
            // The highlight color depends on whether the current user is a client or a
            // professional.
            itemLayout.setBackgroundColor(
                ColorUtils.getColor(
                    context,
                    if (AppPreferences.isClientUser(context)) R.color.light_client_background else R.color.professional_20
                )
            )

            numberMessageText.text = unreadMessages.quantity.toString()
            lastMessageTimeText.setTextAppearance(R.style.RobotoSemiBold14Text)
            numberMessageText.setTextAppearance(R.style.RobotoMedium14Text)

            lastMessageTimeText.setTextColor(themeColor)
            numberMessageText.setTextColor(
                ColorUtils.getColor(
                    context,
                    R.color.white
                )
            )
        } else {
            numberMessageText.hide()
            itemLayout.setBackgroundColor(ColorUtils.getColor(context, R.color.white))
            lastMessageTimeText.setTextAppearance(R.style.RobotoMedium14SecondaryText)
            numberMessageText.setTextAppearance(R.style.RobotoRegular14Text)

            lastMessageTimeText.setTextColor(
                ColorUtils.getColor(
                    context,
                    R.color.greyscale_120
                )
            )
            numberMessageText.setTextColor(
                ColorUtils.getColor(
                    context,
                    R.color.white
                )
            )
        }

        // Always hidden here; no branch of bind shows it again.
        onlineView.hide()

        // A disabled tag only counts when its enabled flag is true, and it replaces the preview
        // text whatever the message type.
        val disabledTag = chat.tags.disabled
        if (disabledTag != null && disabledTag.enabled) {
            lastMessageText.setTextStyle(R.style.RobotoItalic14Text)
            lastMessageText.text = StringManagerProvider.getStringManager().getString(R.string.disabled_chat)
        } else {
            lastMessageText.setTextStyle(R.style.RobotoMedium14Text)
            // Resolves the preview text per message type; null means there is nothing to show.
            val isGreyText = when (chat.lastMessage.type) {
                // Line breaks become spaces so the preview stays on one line.
                MessageType.TEXT -> chat.lastMessage.text?.replace("\n", " ")?.replace("\r", " ")
                MessageType.IMAGE -> StringManagerProvider.getStringManager().getString(R.string.img_image)
                MessageType.BUDGET -> StringManagerProvider.getStringManager().getString(R.string.emoji_service_budget)
                MessageType.CLIENT_ADDRESS_NOT_FOUND -> StringManagerProvider.getStringManager().getString(R.string.address_not_found)
                MessageType.UNKNOWN -> {
                    // Unknown messages switch to italic; the style set above is reapplied on the
                    // next bind.
                    lastMessageText.setTextAppearance(R.style.RobotoItalic14Text)
                    StringManagerProvider.getStringManager().getString(R.string.unsupported_message)
                }

                else -> null
            }
            // The text view is made invisible, not gone, so the row layout does not shift.
            if (isGreyText != null)
                lastMessageText.text = isGreyText
            else
                lastMessageText.makeInvisible()
        }

    }

}
