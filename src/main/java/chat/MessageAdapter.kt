/*
 * Turns a list of chat Message items into RecyclerView rows, with one layout and one holder class
 * for each MessageType value. getItemViewType exposes each item's type value. onCreateViewHolder
 * inflates the matching layout, checks its required child views and wraps them in a binding and
 * holder. onBindViewHolder then fills that holder from the Message, the adapter's chat and whether
 * the context user is a client. Row taps reach the owner only through private dispatch helpers
 * that call the nullable callback properties. Both when blocks send any unlisted type to the
 * day-separator row, so they must stay in step.
 */
package chat

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import app.dispatch.SevenViewBinding
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import app.bindings.BannerBinding
import app.bindings.ButtonMessageBinding
import app.bindings.ChatScreenBinding
import app.bindings.MyAddressesBinding
import app.bindings.MyMessageBinding
import app.bindings.OtherMessageBinding
import app.bindings.TextItemBinding
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.card.MaterialCardView
import com.cyvazo.android.core.api.extension.setSensitive
import compat.ColorUtils
import app.bindings.ContactUsBinding
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelDownloadableImage
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelSeparatorView
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.messaging.chat.Chat
import es.zalvivo.webel.models.internal.messaging.chat.Message
import app.dimens.applyAttributes
import app.dimens.hideView
import app.dimens.makeInvisible
import app.dimens.setOnSafeClickListener
import app.dimens.setTextAppearanceCompat
import app.dimens.showView
import helpers.inflate
import helpers.setFormattedText
import app.bindings.HomeDirectionBinding
import app.model.MessageState
import app.model.MessageType
import app.model.isClientUser
import app.model.isDeepLink
import app.model.ImageUtils.loadImageWithSize
import app.recycler.BaseListAdapter
import app.data.TextStyler
import app.util.AppUtils
import views.ViewFinder

/**
 * This adapter is used to show message list
 */
class MessageAdapter(val context: Context, val userName: String) :
    BaseListAdapter() {

    var onAttachClick: (() -> Unit)? = null
    /**
     * Invoked by dispatchRetryClick. The item layout of the text, image, blocked-own and day rows
     * uses it as its default tap, and so does the info banner's moderation text. The helper reads
     * this property at tap time, so assigning a new callback after rows are bound still takes
     * effect. A null value makes those taps do nothing. In the ERROR state, the own-text row
     * replaces its layout listener and the own-image row replaces its card listener, so those taps
     * go to onItemClick instead.
     */
    var onRetryClick: (() -> Unit)? = null
    /**
     * Receives message.image?.complete as it was when the row was bound, so it can be null when
     * the message had no image. Both image rows call it from their card. The own-image row calls
     * it only while the message is not in ERROR, because the ERROR case rewires the card.
     */
    var onImageClick: ((path: Any?) -> Unit)? = null
    /**
     * Receives the holder's bindingAdapterPosition, read at the moment of the tap. Only own text
     * and own image rows in the ERROR state wire their views to it, through dispatchItemClick.
     */
    var onItemClick: ((position: Int) -> Unit)? = null
    /**
     * Called from the booking button of the blocked-chat banner. The listener is set for every
     * user kind, but the button is shown only when the context user is a client.
     */
    var onHireClick: (() -> Unit)? = null
    /**
     * Called from the second highlighted phrase, cancel_budget_message_bold_2, of the own
     * cancelled-budget row.
     */
    var onCancelClick: (() -> Unit)? = null
    /**
     * Receives the serviceId string of an accepted-budget message through dispatchServiceClick,
     * typed as Any?. It is never called with null, because the see-service button is hidden and
     * gets no listener when serviceId is null.
     */
    var onProfileClick: ((professionalIds: Any?) -> Unit)? = null
    /**
     * Receives the single deep-link token picked out of a text message by onBindViewHolder. For
     * incoming messages, line breaks are stripped from the token before it is passed.
     */
    var onLinkClick: ((url: Any?) -> Unit)? = null
    /**
     * Called from the contact_us span of the blocked-chat banner when no other user is recorded as
     * infractor, and from the contact_us span of the blocked own message. It is also called from
     * the first highlighted phrase of the incoming cancelled-budget row.
     */
    var onContactClick: (() -> Unit)? = null
    var onMessageRetry: ((message: Any?) -> Unit)? = null
    /**
     * Called from the send-budget button of the expired-budget row. The listener is always set,
     * but the button is visible only when the context user is not a client.
     */
    var onBudgetClick: (() -> Unit)? = null
    /**
     * Reached through dispatchAddressClick from both the layout and the update button of the two
     * unknown-message rows.
     */
    var onReportClick: (() -> Unit)? = null
    /**
     * Read only while a row is being bound: the blocked-chat banner uses tags.isBlocked.infractor
     * and the counterpart name, and the accepted-budget row uses the counterpart name. Both reads
     * go through holder.adapter. Starts as an empty Chat(). Replacing it does not change rows
     * already on screen; they show the new chat only after they are bound again.
     */
    var chat: Chat = Chat()

    /**
     * Looks up the position when the tap happens instead of capturing the bind-time position. Rows
     * shifted by later inserts or removals therefore report their current index. Example: a row
     * bound at index 2, tapped after one row above it was removed, reports 1.
     */
    fun dispatchItemClick(holder: BaseViewHolder) {
        // A holder whose item was removed from the adapter reports NO_POSITION. Returning here
        // keeps an invalid index away from onItemClick, which would otherwise receive -1.
        if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) {
            return
        }
        onItemClick?.invoke(holder.bindingAdapterPosition)
    }

    /**
     * Returns the numeric value of the item's MessageType as the RecyclerView view type, so both
     * when blocks below branch on the same MessageType values. Every entry of items must be a
     * Message, because any other object makes this cast throw ClassCastException. A type missing
     * from both when blocks still gets a view type and becomes a day-separator row.
     */
    override fun getItemViewType(position: Int): Int {
        val item: Message = items[position] as Message
        return item.type.value
    }

    /**
     * Branches on the view type to learn which holder class it was given, then casts to that
     * class. Each cast holds only because onCreateViewHolder returns exactly that class for the
     * same value, including the DayViewHolder fallback pair. Holders are recycled across
     * positions, so a branch must set or reset every view property it ever changes, or a value
     * from an earlier message can show on a later one. The own-message branches reset icons,
     * styles and listeners first for this reason.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            MessageType.MY_MESSAGE.value -> {
                // Own text message. Tick icon, time style and all three child listeners are reset
                // first, because the ERROR case below changes each of them. A holder recycled from
                // an error row would otherwise keep its warning icon, error style and item-click
                // listeners on a message that was sent.
                holder as MyMessageViewHolder
                val message = items[position] as Message
                holder.messageText.setSensitive(true)
                holder.messageText.text = message.text
                val textView = holder.timeText
                // Reapplies the regular time style on every bind. This undoes the error style that
                // the ERROR case sets with setTextAppearance on the same view.
                textView.setTextAppearanceCompat(R.style.RobotoRegular12Text)
                val imageView = holder.tickIcon
                imageView.setImageResource(R.drawable.ic_tick)
                // setOnClickListener(null) does not make a view non-clickable again once an
                // earlier listener made it clickable, so isClickable is cleared as well. A
                // non-clickable child lets the tap fall through to the item layout and its retry
                // listener, instead of swallowing it.
                holder.messageText.setOnClickListener(null)
                holder.messageText.isClickable = false
                holder.tickIcon.setOnClickListener(null)
                holder.tickIcon.isClickable = false
                holder.timeText.setOnClickListener(null)
                holder.timeText.isClickable = false

                // Runs only when isDeepLink accepts the full text. The text is then split on
                // spaces and line breaks, and the first token that isDeepLink accepts on its own
                // is underlined, restyled and made clickable. The break stops the loop there, so a
                // second link in the same message stays plain. Example: for the text "see X and
                // Y", where only X and Y pass, the tokens are see, X, and, Y, and only X is
                // styled.
                if (message.text.isDeepLink()) {
                    // We disable link so click over a link is not triggering parent
                    holder.messageText.autoLinkMask = 0
                    // We create the listener for the link
                    val array = message.text.split(
                        " ",
                        "\n",
                    )
                    for (link in array) {
                        if (link.isDeepLink()) {
                            // The styler is created on the whole message text, and underlineText,
                            // styleText and clickText each name the same token. build() is called
                            // after all three have been registered.
                            val styler = TextStyler(this.context, holder.messageText, message.text)
                            styler.underlineText(link)
                            styler.styleText(R.style.RobotoSemiBold16Professional, link)
                            styler.clickText(link) {
                                // The lambda captures this token, so onLinkClick receives exactly
                                // the string that was styled during this bind.
                                dispatchLink(link)
                            }
                            styler.build()
                            break
                        }
                    }
                }
                // We show the time of the message
                holder.timeText.text = AppUtils.formatStartTimeDate(message.sendAt)

                // The loading animation is loaded and started on every bind, whatever the status
                // is. Only the status switch below decides whether it is visible. repeatCount =
                // INFINITE makes it loop with no fixed count.
                val loadingView = holder.loadingView
                loadingView.apply {
                    setAnimation(R.raw.normal_loading_client)
                    repeatCount = LottieDrawable.INFINITE
                    playAnimation()
                }

                // Default tap on the whole row. The ERROR case replaces this listener with the
                // item click, and a later bind puts the retry listener back.
                holder.itemLayout.setOnSafeClickListener {
                    dispatchRetryClick()
                }

                // The time is made visible before the switch. A holder that was last bound as
                // LOADING, where the time was made invisible, therefore shows the time again for
                // SEND and for the other states.
                holder.timeText.showView()
                // Status decides the trailing indicator. LOADING hides the tick and time and shows
                // the animation. SEND shows the ic_tick set above and hides the animation. ERROR
                // swaps in the warning icon, the not-sent text and item-click listeners. Any other
                // state keeps the defaults set above this switch. Example: a message bound as
                // LOADING and bound again as SEND gets its time back from the showView call above,
                // and its tick from this branch.
                when (message.status) {
                    // While sending, the tick and time are both hidden and only the looping
                    // animation shows.
                    MessageState.LOADING -> {
                        holder.tickIcon.makeInvisible()
                        holder.loadingView.showView()
                        holder.timeText.makeInvisible()
                    }

                    // Only visibility changes here. The tick image and the formatted time were
                    // already set above in this bind.
                    MessageState.SEND -> {
                        holder.tickIcon.showView()
                        holder.loadingView.hideView()
                    }

                    MessageState.ERROR -> {
                        // We give the click to all the fields.
                        holder.itemLayout.setOnSafeClickListener {
                            // The lambdas pass the holder rather than a position, so the index is
                            // resolved at tap time by dispatchItemClick.
                            dispatchItemClick(holder)
                        }
                        holder.messageText.setOnSafeClickListener {
                            dispatchItemClick(holder)
                        }
                        holder.tickIcon.setOnSafeClickListener {
                            dispatchItemClick(holder)
                        }
                        holder.timeText.setOnSafeClickListener {
                            dispatchItemClick(holder)
                        }
                        holder.tickIcon.showView()
                        // The warning icon and the not-sent text replace the tick and the time for
                        // this bind only. The resets at the top of the branch restore them on the
                        // next bind of this holder.
                        holder.tickIcon.setImageResource(R.drawable.ic_warning_circle)
                        holder.timeText.setTextAppearance(R.style.RobotoSemiBold12Error)
                        holder.timeText.text = StringManager.getInstance()
                            .getText(R.string.not_sent)
                        // The animation started above keeps its settings but is hidden, so a
                        // failed message shows the warning icon in its place.
                        holder.loadingView.hideView()
                    }

                    else -> {
                    }
                }
            }

            // Incoming text message. It has no send status, tick or animation, and sets no
            // listener other than the item layout's retry click. The only shared logic with the
            // own branch is the deep-link search.
            MessageType.OTHER_MESSAGE.value -> {
                holder as OtherMessageLayoutViewHolder
                val message = items[position] as Message
                holder.messageText.setSensitive(true)
                holder.messageText.text = message.text
                // Incoming rows also send a tap on the layout to onRetryClick, in the same way as
                // the other plain message rows.
                holder.itemLayout.setOnSafeClickListener {
                    dispatchRetryClick()
                }
                // Same search as in the own branch: the first token that isDeepLink accepts is
                // styled and made clickable, and the loop stops after it. autoLinkMask is cleared
                // before styling, here as in the own branch.
                if (message.text.isDeepLink()) {
                    holder.messageText.autoLinkMask = 0
                    // We create the listener for the link
                    val array = message.text.split(
                        " ",
                        "\n",
                    )
                    for (link in array) {
                        if (link.isDeepLink()) {
                            // The text is split on spaces and line breaks. Any line break left is
                            // removed before the token is styled and dispatched.
                            val uri = link.replace("\n", "")
                            val styler = TextStyler(this.context, holder.messageText, message.text)
                            styler.underlineText(uri)
                            styler.styleText(R.style.RobotoSemiBold16Professional, uri)
                            styler.clickText(uri) {
                                // The captured value is the cleaned uri, so the string that
                                // reaches onLinkClick matches the span that was styled.
                                dispatchLink(uri)
                            }
                            styler.build()
                            break
                        }
                    }
                }
                // We show the time of the message
                val time: String = AppUtils.formatStartTimeDate(message.sendAt)
                holder.timeText.text = time
            }

            // Own image message. It follows the same status handling as own text, but uses
            // tickImage, loadingAnimation and the image card. Tick and time listeners, tick icon
            // and time style are reset on every bind, because the ERROR case below changes all of
            // them.
            MessageType.MY_IMAGE.value -> {
                holder as MessageViewHolder
                val message = items[position] as Message
                holder.image.setSensitive(true)
                val textView = holder.timeText
                textView.setTextAppearanceCompat(R.style.RobotoRegular12Text)
                val imageView = holder.tickImage
                imageView.setImageResource(R.drawable.ic_tick)
                holder.tickImage.setOnClickListener(null)
                holder.tickImage.isClickable = false
                holder.timeText.setOnClickListener(null)
                holder.timeText.isClickable = false

                // We set the listener for the main container
                holder.itemLayout.setOnSafeClickListener {
                    // The whole row's tap goes to onRetryClick. This listener stays in place even
                    // in ERROR, where only the card, tick and time are rewired.
                    dispatchRetryClick()
                }
                // We show the image
                message.image?.also { image ->
                    holder.image.showView()
                    // A null thumbnail or complete path is passed on as an empty string. The image
                    // view is shown first, because a recycled holder may have been hidden by the
                    // no-image case.
                    holder.image.showLoading(
                        image.thumbnail ?: "",
                        image.complete ?: "",
                    )
                    // Called right after showLoading, with the same complete path.
                    holder.image.showCompleteImage(
                        image.complete ?: "",
                    )
                } ?: run {
                    // A message without an image hides the image view, but the card still gets its
                    // click listener below. That listener then passes null to onImageClick.
                    holder.image.hideView()
                }
                // We set the date
                holder.timeText.text = AppUtils.formatStartTimeDate(message.sendAt)

                // Loaded and started on every bind, as in the own text row. Its visibility is
                // decided by the status switch.
                holder.loadingAnimation.apply {
                    setAnimation(R.raw.normal_loading_client)
                    repeatCount = LottieDrawable.INFINITE
                    playAnimation()
                }

                // We apply attributes to the card.
                holder.cardView.applyAttributes()
                // We asign the action to the card.
                holder.cardView.setOnSafeClickListener {
                    // message.image is captured when the row is bound. The click passes its
                    // complete path, which may be null, to onImageClick.
                    dispatchImageClick(message.image?.complete)
                }

                // Restores the time's visibility before the switch, in case this holder was last
                // bound as LOADING.
                holder.timeText.showView()
                // Same three-state handling as own text: LOADING shows only the animation, SEND
                // shows the tick, ERROR shows the warning and rewires taps. Other states keep the
                // defaults set above.
                when (message.status) {
                    MessageState.LOADING -> {
                        holder.tickImage.makeInvisible()
                        holder.loadingAnimation.showView()
                        holder.timeText.makeInvisible()
                    }

                    MessageState.SEND -> {
                        holder.tickImage.showView()
                        holder.loadingAnimation.hideView()
                    }

                    MessageState.ERROR -> {
                        // We give the click to all the fields.
                        holder.cardView.setOnSafeClickListener {
                            dispatchItemClick(holder)
                        }
                        holder.tickImage.setOnSafeClickListener {
                            dispatchItemClick(holder)
                        }
                        holder.timeText.setOnSafeClickListener {
                            dispatchItemClick(holder)
                        }
                        holder.tickImage.showView()
                        holder.tickImage.setImageResource(R.drawable.ic_warning_circle)
                        holder.timeText.setTextAppearance(R.style.RobotoSemiBold12Error)
                        holder.timeText.text = StringManager.getInstance()
                            .getText(R.string.not_sent)
                        // Hidden so the warning icon stands alone. The animation itself keeps the
                        // looping setup it got above.
                        holder.loadingAnimation.hideView()
                    }

                    else -> {
                    }
                }
            }

            // Incoming image. Image and card handling match the own image branch, without tick,
            // animation or status handling, so a card tap always opens the complete path.
            MessageType.OTHER_IMAGE.value -> {
                holder as OtherImageMessageViewHolder
                val message = items[position] as Message
                holder.image.setSensitive(true)
                holder.itemLayout.setOnSafeClickListener {
                    dispatchRetryClick()
                }
                // We show the image
                message.image?.also { image ->
                    holder.image.showView()
                    // As in the own branch, a null thumbnail or complete path becomes an empty
                    // string, and the view is shown before loading in case a recycled holder had
                    // hidden it.
                    holder.image.showLoading(
                        image.thumbnail ?: "",
                        image.complete ?: "",
                    )
                    holder.image.showCompleteImage(
                        image.complete ?: "",
                    )
                } ?: run {
                    // No image on the message hides the image view. The card listener below then
                    // hands null to onImageClick.
                    holder.image.hideView()
                }

                // We show the time of the message
                val time: String = AppUtils.formatStartTimeDate(message.sendAt)
                holder.timeText.text = time

                // We apply attributes to the card
                holder.cardView.applyAttributes()
                holder.cardView.setOnSafeClickListener {
                    // Captures the message from this bind, so the path reflects the image as it
                    // was when the row was drawn.
                    dispatchImageClick(message.image?.complete)
                }
            }

            // Info banner. Title, background tint, image and highlighted wording depend only on
            // whether the context user is a client; no field of the message is read.
            MessageType.BANNER_INFO.value -> {
                holder as BannerViewHolder
                val message = items[position] as Message
                // Here the banner's text takes the retry click, not its layout.
                holder.moderateText.setOnSafeClickListener {
                    dispatchRetryClick()
                }

                // Computed once and reused for all five choices below: title, tint, image, body
                // string and highlight style. The whole banner therefore reflects one user kind.
                val isClientUser = context.isClientUser()
                // We set the information text
                holder.titleText.text = StringManager.getInstance().getText(
                    if (isClientUser)
                        R.string.help_us_protect_you
                    else
                        R.string.message_rules,
                )

                // We set the background color
                val colorId = if (isClientUser)
                    R.color.light_client_background
                else
                    R.color.professional_20
                // backgroundTintList tints the existing background drawable of the layout rather
                // than replacing it.
                holder.backgroundLayout.backgroundTintList =
                    ColorUtils.getColorStateList(context, colorId)

                // image
                val colorPro = R.drawable.ic_banner_chat_professional
                val colorClient = R.drawable.ic_banner_chat_client
                val color =
                    if (isClientUser) colorClient else colorPro
                // Both drawables are passed on every bind. The one picked by isClientUser is the
                // second argument.
                holder.imageView.loadImageWithSize(
                    R.drawable.ic_banner_chat_professional,
                    color,
                )

                // Clients get the moderation reminder; other users get the warning about contact
                // outside the app. Both use the same highlighted part below.
                val string = if (isClientUser) {
                    R.string.remember_conversation_be_moderated
                } else {
                    R.string.please_avoid_contact_outside_webel_possible_suspensions
                }
                // We set the style of the highlighted text
                val textColorId = if (isClientUser)
                    R.style.RobotoSemiBold12Client
                else
                    R.style.RobotoSemiBold12Professional
                // Built on a string resource id. style then names the add_info resource as the
                // part to restyle with the user-kind style, and build() is called after that.
                val verify = TextStyler(context, holder.moderateText, string)
                verify.style(
                    R.string.add_info,
                    textColorId,
                )
                verify.build()
            }

            // Blocked-chat banner. Client or professional decides whether the booking button
            // shows. The chat's infractor and the current user's id decide the text. When an
            // infractor is recorded and it is not the current user, a formatted violation text is
            // set and the bind ends early. When no infractor is recorded, or the current user is
            // the infractor, the contact-us text is built instead.
            MessageType.BLOCKED_CHAT_BANNER.value -> {
                holder as RequestBookingViewHolder
                val contentMessage = items[position] as Message
                // The listener is set for both user kinds, but it can be tapped only by clients,
                // since the button is hidden otherwise.
                holder.requestBookingButton.setSafeOnClickListener {
                    dispatchHireClick()
                }
                // We get the user we are chatting with
                val counterPartUserName = holder.adapter.chat.getCounterPartUserName()
                // We show the text and configure the button according to the type of user
                if (context.isClientUser()) {
                    holder.requestBookingButton.showView()
                    // Cases for a client. If infractor is null, the contact-us text is shown. If
                    // infractor equals UserSingleton.user.id, the contact-us text is shown. Any
                    // other infractor gives the violation text and returns early. Example: with
                    // user id A and infractor B, the client sees the violation text naming the
                    // counterpart.
                    if (holder.adapter.chat.tags.isBlocked?.infractor != null) {
                        val infractor = holder.adapter.chat.tags.isBlocked?.infractor
                        // When the infractor is someone else, the formatted infraction text is set.
                        // The return then leaves onBindViewHolder, so the contact-us styling below
                        // is skipped for this row.
                        if (UserSingleton.user.id != infractor) {
                            StringManager.getInstance().setFormattedText(
                                R.string.block_messages_you_violated_terms_will_unblocked_hire_contract,
                                StringManager.StringManagerVariables(
                                    counterPartUserName = counterPartUserName,
                                ),
                                holder.messageText,
                            )
                            return
                        }
                    }
                    // The template is filled with the counterpart name first. The styler then
                    // works on that finished string rather than on the raw resource, and
                    // contact_us is styled, underlined and made clickable before build().
                    val stringManager = StringManager.getInstance()
                    val template = stringManager.formatTemplate(
                        stringManager.getText(R.string.will_unblocked_once_hire_contract_contact_us),
                        StringManager.StringManagerVariables(
                            counterPartUserName = counterPartUserName,
                        ),
                    )
                    val styler = TextStyler(this.context, holder.messageText, template)
                    styler.style(R.string.contact_us, R.style.RobotoBold14Client)
                    styler.underline(R.string.contact_us)
                    styler.click(R.string.contact_us) {
                        // Contact taps from the banner reach onContactClick.
                        dispatchContactClick()
                    }
                    styler.build()
                } else {
                    // Professional path. The booking button is hidden, and the same infractor test
                    // chooses between the professional violation text and the contact-us text.
                    holder.requestBookingButton.hideView()
                    if (holder.adapter.chat.tags.isBlocked?.infractor != null) {
                        val infractor = holder.adapter.chat.tags.isBlocked?.infractor
                        if (UserSingleton.user.id != infractor) {
                            StringManager.getInstance().setFormattedText(
                                R.string.block_messages_prof_violated_terms_unblocked_hire_service,
                                StringManager.StringManagerVariables(
                                    counterPartUserName = counterPartUserName,
                                ),
                                holder.messageText,
                            )
                            // As in the client path, this return ends onBindViewHolder before the
                            // contact-us styler is built.
                            return
                        }
                    }
                    // Unlike the client text, this styler takes the string resource id directly,
                    // with no counterpart name filled in.
                    val styler = TextStyler(
                        this.context,
                        holder.messageText,
                        R.string.conversation_blocked_breach_terms_suspension_profile_contact_us,
                    )
                    styler.style(R.string.contact_us, R.style.RobotoBold14Professional)
                    styler.underline(R.string.contact_us)
                    styler.click(R.string.contact_us) {
                        dispatchContactClick()
                    }
                    styler.build()
                }
            }

            // Own unknown-message row. The time style and tick icon are set on every bind, and
            // both the layout and the update button send taps to dispatchAddressClick, which calls
            // onReportClick.
            MessageType.UNKNOWN_MY_MESSAGE.value -> {
                holder as MyMessageViewHolder2
                val message = items[position] as Message
                holder.timeText.setTextAppearanceCompat(R.style.RobotoRegular12Text)
                holder.tickIcon.setImageResource(R.drawable.ic_tick)
                // We add the time of the message
                holder.timeText.text = AppUtils.formatStartTimeDate(message.sendAt)
                // We asign the click to the layout
                holder.itemLayout.setOnSafeClickListener {
                    // The row and its button share one action, so tapping anywhere on the card
                    // acts like the button.
                    dispatchAddressClick()
                }
                // We assign the click to the button
                holder.updateButton.setSafeOnClickListener {
                    dispatchAddressClick()
                }
            }

            // Incoming unknown-message row. It has the same two report taps and the formatted time
            // as the own variant, without a tick.
            MessageType.UNKNOWN_OTHER_MESSAGE.value -> {
                holder as UpdateMessageViewHolder
                val message = items[position] as Message
                holder.itemLayout.setOnSafeClickListener {
                    dispatchAddressClick()
                }
                // We add the time of the message
                holder.timeText.text = AppUtils.formatStartTimeDate(message.sendAt)
                // We assign the click to the button
                holder.updateButton.setSafeOnClickListener {
                    dispatchAddressClick()
                }
            }

            MessageType.BUDGET_ACTIVE_MESSAGE.value -> {
                holder as BudgetActiveViewHolder
                val message: Message = items[position] as Message
                // All filling for the active budget is done by the holder's own bind method with
                // the message.
                holder.bind(
                    message,
                )
            }

            // Accepted budget. The text says who hired whom depending on user kind, with the
            // counterpart's name filled in. The see-service button appears only when the message
            // carries a serviceId.
            MessageType.BUDGET_ACCEPTED_MESSAGE.value -> {
                holder as SeeServiceViewHolder
                val message: Message = items[position] as Message
                val counterPartUserName = holder.adapter.chat.getCounterPartUserName()
                val stringManager = StringManager.getInstance()
                // Read through the holder's adapter reference. A client gets the text about hiring
                // the professional, any other user the text about the client hiring.
                val stringId = if (holder.adapter.context.isClientUser()) {
                    R.string.successfully_hire_professional_budget
                } else {
                    R.string.client_successfully_hire_budget
                }
                holder.textView.text = stringManager.formatTemplate(
                    stringManager.getText(stringId),
                    StringManager.StringManagerVariables(
                        counterPartUserName = counterPartUserName,
                    ),
                )
                val serviceId: String? = message.serviceId
                // A non-null id shows the button and captures that id for the tap. Null hides the
                // button and leaves its previous listener in place, but the button is hidden then.
                // Example: a serviceId of "s1" shows the button, and a tap calls
                // onProfileClick("s1").
                serviceId?.also { id ->
                    holder.seeServiceButton.showView()
                    holder.seeServiceButton.setSafeOnClickListener {
                        dispatchServiceClick(id)
                    }
                } ?: run {
                    holder.seeServiceButton.hideView()
                }
            }

            // Expired budget. Clients see the expired text without a button. Professionals see
            // their own text and the send-budget button.
            MessageType.BUDGET_EXPIRED_MESSAGE.value -> {
                holder as SendBudgetViewHolder
                val message: Message = items[position] as Message
                val clientUser = holder.adapter.context.isClientUser()
                if (clientUser) {
                    holder.messageView.text = StringManager.getInstance().getText(R.string.expired_budget_text_client)
                    holder.sendBudgetButton.hideView()
                } else {
                    holder.messageView.text = StringManager.getInstance().getText(R.string.expired_budget_text_professional)
                    holder.sendBudgetButton.showView()
                }
                // Set on every bind for both user kinds. Only professionals can reach it, since
                // the button is hidden for clients.
                holder.sendBudgetButton.setSafeOnClickListener {
                    dispatchBudgetClick()
                }
            }

            // Own cancelled-budget message. The styled resource text has two highlighted phrases.
            // The first is set in italic. The second is underlined, set in bold in the user-kind
            // color and made clickable. The time and a plain tick follow, with no status handling.
            MessageType.MY_BUDGET_CANCELLED_MESSAGE.value -> {
                holder as MyMessageViewHolder3
                val message: Message = items[position] as Message
                val styler = TextStyler(context, holder.messageView, R.string.cancel_budget_message)
                styler.style(
                    R.string.cancel_budget_message_bold_1,
                    R.style.RobotoItalic16Text,
                )
                // Underline and style are both registered on bold_2 before click, and build()
                // comes last, so all three apply to the same phrase.
                styler.underline(R.string.cancel_budget_message_bold_2)
                styler.style(
                    R.string.cancel_budget_message_bold_2,
                    if (context.isClientUser()) R.style.RobotoBold16Client else R.style.RobotoBold16Professional,
                )
                styler.click(R.string.cancel_budget_message_bold_2) {
                    // Taps on the second phrase reach onCancelClick.
                    dispatchCancelClick()
                }
                styler.build()
                // Uses the same time formatting as the other message rows. The tick is always
                // ic_tick, since this row has no send status.
                holder.timeView.text = AppUtils.formatStartTimeDate(message.sendAt)
                holder.tickView.setImageResource(
                    R.drawable.ic_tick,
                )
            }

            // Incoming cancelled-budget message. The whole cancel_budget_message text is first set
            // in italic, then the bold_1 phrase is underlined, restyled bold in the user-kind
            // color and made clickable.
            MessageType.OTHER_BUDGET_CANCELLED_MESSAGE.value -> {
                holder as OtherMessageViewHolder
                val message: Message = items[position] as Message
                val styler = TextStyler(
                    this.context,
                    holder.messageText,
                    R.string.cancel_budget_message,
                )
                styler.style(
                    R.string.cancel_budget_message,
                    R.style.RobotoItalic16Text,
                )
                styler.underline(R.string.cancel_budget_message_bold_1)
                styler.style(
                    R.string.cancel_budget_message_bold_1,
                    if (context.isClientUser()) R.style.RobotoBold16Client else R.style.RobotoBold16Professional,
                )
                styler.click(R.string.cancel_budget_message_bold_1) {
                    // Unlike the own cancelled row, this phrase goes to onContactClick rather than
                    // onCancelClick.
                    dispatchContactClick()
                }
                styler.build()
                holder.timeText.text = AppUtils.formatStartTimeDate(message.sendAt)
            }

            // Blocked own message. Tint, icon, title, body and both highlight styles depend on
            // client or not, checked through context.isClientUser() at each choice. The row tap
            // goes to onRetryClick.
            MessageType.BLOCKED_MY_MESSAGE.value -> {
                holder as MessageViewHolder2
                val message = items[position] as Message
                holder.itemLayout.setOnSafeClickListener {
                    dispatchRetryClick()
                }
                // We set the color of the banner
                val colorId = if (context.isClientUser()) {
                    R.color.light_client_background
                } else {
                    R.color.warning_40
                }
                // Tints the body background with the chosen color instead of replacing the
                // background.
                holder.bodyLayout.backgroundTintList = ColorUtils.getColorStateList(
                    context,
                    colorId,
                )
                // We set the icon of the message
                val iconId = if (context.isClientUser()) {
                    R.drawable.ic_banner_chat_client
                } else {
                    R.drawable.ic_warning_triangle_fill
                }
                // The title switches between the blocked wording for clients and the not-allowed
                // wording for other users.
                holder.titleText.text = StringManager.getInstance().getText(
                    if (context.isClientUser()) R.string.message_blocked_colon else R.string.message_not_allowed,
                )
                // We apply the image
                holder.imageView.loadImageWithSize(iconId, holder.imageView)
                // We show the text and configure the button according to the
                // type of user
                val stringId = if (context.isClientUser()) {
                    R.string.blocked_information_text_client
                } else {
                    R.string.the_message_has_been_blocked_against_webel_policies
                }
                // The body first gets its key sentence restyled, chosen by user kind, and then its
                // contact_us part restyled and made clickable. build() is called after both style
                // calls and the click.
                val verify = TextStyler(context, holder.messageText, stringId)
                verify.style(
                    if (context.isClientUser()) {
                        R.string.booking_through_webel_no_additional_cost
                    } else {
                        R.string.prevent_account_being_suspended
                    },
                    R.style.RobotoSemiBold14Text,
                )
                verify.style(
                    R.string.contact_us,
                    if (context.isClientUser()) R.style.RobotoSemiBold14Client else R.style.RobotoSemiBold14Professional,
                )
                verify.click(R.string.contact_us) {
                    // contact_us taps in a blocked own message reach onContactClick.
                    dispatchContactClick()
                }
                verify.build()
            }

            // Blocked incoming message. Its only dynamic content is the template filled with the
            // adapter's userName constructor value as counterPartUserName, not the chat's
            // counterpart name.
            MessageType.BLOCKED_OTHER_MESSAGE.value -> {
                holder as TextMessageViewHolder
                val message = items[position] as Message
                // We set the text of the messages to the user we are talking to
                val stringManager = StringManager.getInstance()
                val resId = R.string.blocked_other_message_text
                // formatTemplate fills the variable before the text is set, so the view receives a
                // finished string.
                val messageText: String = stringManager.formatTemplate(
                    stringManager.getText(
                        resId,
                    ),
                    StringManager.StringManagerVariables(counterPartUserName = holder.adapter.userName),
                )
                holder.messageText.text = messageText
            }

            MessageType.ADDRESS_NOT_FOUND_MESSAGE.value -> {
                holder as AddressNotFoundViewHolder
                val message: Message = items[position] as Message
                // The holder fills the address-not-found row itself from the message.
                holder.bind(message)
            }

            else -> {
                // Any view type not matched above lands here. This matches onCreateViewHolder's
                // fallback, which returns a DayViewHolder, so the cast holds for every unlisted
                // type.
                holder as DayViewHolder
                val message = items[position] as Message
                holder.itemLayout.setOnSafeClickListener {
                    dispatchRetryClick()
                }

                // We set the date
                val stringManager = StringManager.getInstance()
                // The send time goes into the template as its date variable, and the finished
                // string becomes the day label.
                val date: String = stringManager.formatTemplate(
                    stringManager.getText(R.string.internal_action_date_with_year_format),
                    StringManager.StringManagerVariables(date = message.sendAt),
                )
                holder.dayView.text = date
                // Resolves the color int once. The same value is then used by whichever filter
                // path runs below.
                val colorPro = ColorUtils.getColor(
                    context,
                    if (context.isClientUser()) R.color.client_40 else R.color.professional_20,
                )
                // BlendModeColorFilter exists only from API 29 (Q), so older devices use the
                // deprecated PorterDuff setColorFilter. With SRC_IN, both paths keep the
                // background drawable's shape and paint it in the chosen color.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val background = holder.dayView.background
                    val colorFilter = BlendModeColorFilter(
                        colorPro,
                        BlendMode.SRC_IN,
                    )
                    // Sets the filter on the label's current background drawable, leaving the
                    // drawable in place.
                    background.colorFilter = colorFilter
                } else {
                    @Suppress("DEPRECATION") holder.dayView.background.setColorFilter(
                        colorPro,
                        PorterDuff.Mode.SRC_IN,
                    )
                }
            }
        }
    }

    /**
     * Each branch inflates the layout for its view type without attaching it, since RecyclerView
     * attaches rows itself, and casts the root to ConstraintLayout. It then looks up each required
     * child with ViewFinder. The lookups are nested, so the first missing id throws a
     * NullPointerException naming that id's resource name. A root of another class throws
     * ClassCastException at the cast. The holder class returned for each value must be the one
     * onBindViewHolder casts to.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            MessageType.MY_MESSAGE.value -> {
                // Own text row. It requires guideline152, ivTick, lavLoading, llParent,
                // txtMyMessage and txtMyMessageTime, in that order. Example: if ivTick and
                // txtMyMessage are both absent, the exception names ivTick, the first one checked.
                // The result is a MyMessageViewHolder.
                val view = parent.inflate(R.layout.item_my_message, parent, false)
                val rootLayout = view as ConstraintLayout
                val guideline = ViewFinder.findChildViewById(view, R.id.guideline152) as Guideline?
                if (guideline != null) {
                    val tickImage = ViewFinder.findChildViewById(view, R.id.ivTick) as ImageView?
                    if (tickImage != null) {
                        val loadingView = ViewFinder.findChildViewById(view, R.id.lavLoading) as LottieAnimationView?
                        if (loadingView != null) {
                            val parentLayout = ViewFinder.findChildViewById(view, R.id.llParent) as LinearLayout?
                            if (parentLayout != null) {
                                val messageText = ViewFinder.findChildViewById(view, R.id.txtMyMessage) as TextView?
                                if (messageText != null) {
                                    val timeText = ViewFinder.findChildViewById(view, R.id.txtMyMessageTime) as TextView?
                                    if (timeText != null) {
                                        val binding = MyMessageBinding(
                                            rootLayout,
                                            rootLayout,
                                            tickImage,
                                            loadingView,
                                            messageText,
                                            timeText,
                                            1,
                                        )
                                        // Returned for MY_MESSAGE only. onBindViewHolder casts to
                                        // this exact class for that value.
                                        return MyMessageViewHolder(this, binding)
                                    } else {
                                        // getResourceName turns the numeric id into its full
                                        // resource name, so the exception text names the missing
                                        // view.
                                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtMyMessageTime)}")
                                    }
                                } else {
                                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtMyMessage)}")
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.llParent)}")
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.lavLoading)}")
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.ivTick)}")
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline152)}")
                }
            }

            MessageType.OTHER_MESSAGE.value -> {
                // Incoming text row. It requires guideline152, linearLayout3, txtOtherMessage and
                // txtOtherMessageTime, and returns an OtherMessageLayoutViewHolder.
                val view = parent.inflate(R.layout.item_other_message, parent, false)
                val rootLayout = view as ConstraintLayout
                val guideline = ViewFinder.findChildViewById(view, R.id.guideline152) as Guideline?
                if (guideline != null) {
                    val linearLayout = ViewFinder.findChildViewById(view, R.id.linearLayout3) as LinearLayout?
                    if (linearLayout != null) {
                        val messageText = ViewFinder.findChildViewById(view, R.id.txtOtherMessage) as TextView?
                        if (messageText != null) {
                            val timeText = ViewFinder.findChildViewById(view, R.id.txtOtherMessageTime) as TextView?
                            if (timeText != null) {
                                val binding = OtherMessageBinding(
                                    rootLayout,
                                    rootLayout,
                                    messageText,
                                    timeText,
                                    1,
                                )
                                // Paired with the OTHER_MESSAGE cast in onBindViewHolder. The
                                // incoming cancelled-budget type inflates a different layout and
                                // returns OtherMessageViewHolder.
                                return OtherMessageLayoutViewHolder(this, binding)
                            } else {
                                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtOtherMessageTime)}")
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtOtherMessage)}")
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.linearLayout3)}")
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline152)}")
                }
            }

            MessageType.MY_IMAGE.value -> {
                // Own image row. It requires guideline152, ivTick, lavLoading, materialCardView,
                // txtMyMessageTime and wdiImage, and wraps them in a SevenViewBinding for a
                // MessageViewHolder.
                val view = parent.inflate(R.layout.item_my_image, parent, false)
                val rootLayout = view as ConstraintLayout
                val guideline = ViewFinder.findChildViewById(view, R.id.guideline152) as Guideline?
                if (guideline != null) {
                    val tickImage = ViewFinder.findChildViewById(view, R.id.ivTick) as ImageView?
                    if (tickImage != null) {
                        val loadingView = ViewFinder.findChildViewById(view, R.id.lavLoading) as LottieAnimationView?
                        if (loadingView != null) {
                            val cardView = ViewFinder.findChildViewById(view, R.id.materialCardView) as MaterialCardView?
                            if (cardView != null) {
                                val timeText = ViewFinder.findChildViewById(view, R.id.txtMyMessageTime) as TextView?
                                if (timeText != null) {
                                    val webelDownloadableImage =
                                        ViewFinder.findChildViewById(view, R.id.wdiImage) as WebelDownloadableImage?
                                    if (webelDownloadableImage != null) {
                                        val binding = SevenViewBinding(
                                            rootLayout,
                                            rootLayout,
                                            guideline,
                                            tickImage,
                                            loadingView,
                                            cardView,
                                            timeText,
                                            webelDownloadableImage,
                                            28,
                                        )
                                        // MessageViewHolder is the class that the MY_IMAGE bind
                                        // branch casts to.
                                        return MessageViewHolder(this, binding)
                                    } else {
                                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.wdiImage)}")
                                    }
                                } else {
                                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtMyMessageTime)}")
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.materialCardView)}")
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.lavLoading)}")
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.ivTick)}")
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline152)}")
                }
            }

            MessageType.OTHER_IMAGE.value -> {
                // Incoming image row. It requires guideline152, materialCardView,
                // txtOtherMessageTime and wdiImage, and returns an OtherImageMessageViewHolder
                // with a HomeDirectionBinding.
                val view = parent.inflate(R.layout.item_other_image, parent, false)
                val rootLayout = view as ConstraintLayout
                val guideline = ViewFinder.findChildViewById(view, R.id.guideline152) as Guideline?
                if (guideline != null) {
                    val cardView = ViewFinder.findChildViewById(view, R.id.materialCardView) as MaterialCardView?
                    if (cardView != null) {
                        val timeText = ViewFinder.findChildViewById(view, R.id.txtOtherMessageTime) as TextView?
                        if (timeText != null) {
                            val webelDownloadableImage =
                                ViewFinder.findChildViewById(view, R.id.wdiImage) as WebelDownloadableImage?
                            if (webelDownloadableImage != null) {
                                val binding = HomeDirectionBinding(
                                    rootLayout,
                                    rootLayout,
                                    guideline,
                                    cardView,
                                    timeText,
                                    webelDownloadableImage,
                                    19,
                                )
                                return OtherImageMessageViewHolder(this, binding)
                            } else {
                                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.wdiImage)}")
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtOtherMessageTime)}")
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.materialCardView)}")
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline152)}")
                }
            }

            MessageType.BANNER_INFO.value -> {
                // Info banner. clBackground is looked up before the root cast, so a layout missing
                // it fails with the NullPointerException before any ClassCastException could
                // occur. It also requires both guidelines, image, txtModerate and txtTitle.
                val view = parent.inflate(R.layout.item_banner_chat, parent, false)
                val backgroundLayout = ViewFinder.findChildViewById(view, R.id.clBackground) as ConstraintLayout?
                if (backgroundLayout != null) {
                    val rootLayout = view as ConstraintLayout
                    val guideline = ViewFinder.findChildViewById(view, R.id.guideline152) as Guideline?
                    if (guideline != null) {
                        val guideline316 = ViewFinder.findChildViewById(view, R.id.guideline316) as Guideline?
                        if (guideline316 != null) {
                            val imageView = ViewFinder.findChildViewById(view, R.id.image) as ImageView?
                            if (imageView != null) {
                                val moderateText = ViewFinder.findChildViewById(view, R.id.txtModerate) as TextView?
                                if (moderateText != null) {
                                    val titleText = ViewFinder.findChildViewById(view, R.id.txtTitle) as TextView?
                                    if (titleText != null) {
                                        val binding = BannerBinding(
                                            rootLayout,
                                            backgroundLayout,
                                            rootLayout,
                                            imageView,
                                            moderateText,
                                            titleText,
                                            1,
                                        )
                                        // BannerViewHolder receives the background layout that the
                                        // bind branch tints for each user kind.
                                        return BannerViewHolder(this, binding)
                                    } else {
                                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtTitle)}")
                                    }
                                } else {
                                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtModerate)}")
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.image)}")
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline316)}")
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline152)}")
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.clBackground)}")
                }
            }

            MessageType.BLOCKED_CHAT_BANNER.value -> {
                // Blocked-chat banner. It requires clBody, both guidelines, image, txtMessage,
                // txtTitle and wbtnRequestBooking. The binding passed to RequestBookingViewHolder
                // holds the message text, title and booking button.
                val view = parent.inflate(R.layout.item_blocked_chat_banner, parent, false)
                val bodyLayout = ViewFinder.findChildViewById(view, R.id.clBody) as ConstraintLayout?
                if (bodyLayout != null) {
                    val rootLayout = view as ConstraintLayout
                    val guideline = ViewFinder.findChildViewById(view, R.id.guideline152) as Guideline?
                    if (guideline != null) {
                        val guideline316 = ViewFinder.findChildViewById(view, R.id.guideline316) as Guideline?
                        if (guideline316 != null) {
                            val imageView = ViewFinder.findChildViewById(view, R.id.image) as ImageView?
                            if (imageView != null) {
                                val messageText = ViewFinder.findChildViewById(view, R.id.txtMessage) as TextView?
                                if (messageText != null) {
                                    val titleText = ViewFinder.findChildViewById(view, R.id.txtTitle) as TextView?
                                    if (titleText != null) {
                                        val webelMainButton =
                                            ViewFinder.findChildViewById(view, R.id.wbtnRequestBooking) as WebelMainButton?
                                        if (webelMainButton != null) {
                                            val binding = ButtonMessageBinding(
                                                rootLayout,
                                                messageText,
                                                titleText,
                                                webelMainButton,
                                                0,
                                            )
                                            // The bind branch uses this holder's message text,
                                            // booking button and adapter reference.
                                            return RequestBookingViewHolder(this, binding)
                                        } else {
                                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.wbtnRequestBooking)}")
                                        }
                                    } else {
                                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtTitle)}")
                                    }
                                } else {
                                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtMessage)}")
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.image)}")
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline316)}")
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline152)}")
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.clBody)}")
                }
            }

            MessageType.UNKNOWN_MY_MESSAGE.value -> {
                // Own unknown-message row, with ten nested lookups: four guidelines, imageView73,
                // ivTick, llParent as a ConstraintLayout, textView43, textView44, txtMyMessageTime
                // and wbtnUpdate. The guidelines are checked in the order 271, 272, 296, 297.
                val view = parent.inflate(R.layout.item_unknown_my_message_chat, parent, false)
                val rootLayout = view as ConstraintLayout
                val guideline271 = ViewFinder.findChildViewById(view, R.id.guideline271) as Guideline?
                if (guideline271 != null) {
                    val guideline272 = ViewFinder.findChildViewById(view, R.id.guideline272) as Guideline?
                    if (guideline272 != null) {
                        val guideline296 = ViewFinder.findChildViewById(view, R.id.guideline296) as Guideline?
                        if (guideline296 != null) {
                            val guideline297 = ViewFinder.findChildViewById(view, R.id.guideline297) as Guideline?
                            if (guideline297 != null) {
                                val imageView = ViewFinder.findChildViewById(view, R.id.imageView73) as ImageView?
                                if (imageView != null) {
                                    val tickImage = ViewFinder.findChildViewById(view, R.id.ivTick) as ImageView?
                                    if (tickImage != null) {
                                        val parentLayout = ViewFinder.findChildViewById(view, R.id.llParent) as ConstraintLayout?
                                        if (parentLayout != null) {
                                            val titleText = ViewFinder.findChildViewById(view, R.id.textView43) as TextView?
                                            if (titleText != null) {
                                                val messageText = ViewFinder.findChildViewById(view, R.id.textView44) as TextView?
                                                if (messageText != null) {
                                                    val timeText =
                                                        ViewFinder.findChildViewById(view, R.id.txtMyMessageTime) as TextView?
                                                    if (timeText != null) {
                                                        val webelMainButton =
                                                            ViewFinder.findChildViewById(view, R.id.wbtnUpdate) as WebelMainButton?
                                                        if (webelMainButton != null) {
                                                            val binding = MyAddressesBinding(
                                                                rootLayout,
                                                                rootLayout,
                                                                guideline296,
                                                                guideline297,
                                                                imageView,
                                                                tickImage,
                                                                parentLayout,
                                                                titleText,
                                                                messageText,
                                                                timeText,
                                                                webelMainButton,
                                                            )
                                                            // MyMessageViewHolder2 is bound with a time, a tick
                                                            // and two report taps.
                                                            return MyMessageViewHolder2(this, binding)
                                                        } else {
                                                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.wbtnUpdate)}")
                                                        }
                                                    } else {
                                                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtMyMessageTime)}")
                                                    }
                                                } else {
                                                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.textView44)}")
                                                }
                                            } else {
                                                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.textView43)}")
                                            }
                                        } else {
                                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.llParent)}")
                                        }
                                    } else {
                                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.ivTick)}")
                                    }
                                } else {
                                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.imageView73)}")
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline297)}")
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline296)}")
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline272)}")
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline271)}")
                }
            }

            MessageType.UNKNOWN_OTHER_MESSAGE.value -> {
                // Incoming unknown-message row. It uses the same ids as the own variant except
                // guideline399 and guideline400 in place of 296 and 297, txtOtherMessageTime for
                // the time, and no tick.
                val view = parent.inflate(R.layout.item_unknown_other_message_chat, parent, false)
                val rootLayout = view as ConstraintLayout
                val guideline271 = ViewFinder.findChildViewById(view, R.id.guideline271) as Guideline?
                if (guideline271 != null) {
                    val guideline272 = ViewFinder.findChildViewById(view, R.id.guideline272) as Guideline?
                    if (guideline272 != null) {
                        val guideline399 = ViewFinder.findChildViewById(view, R.id.guideline399) as Guideline?
                        if (guideline399 != null) {
                            val guideline400 = ViewFinder.findChildViewById(view, R.id.guideline400) as Guideline?
                            if (guideline400 != null) {
                                val imageView = ViewFinder.findChildViewById(view, R.id.imageView73) as ImageView?
                                if (imageView != null) {
                                    val parentLayout = ViewFinder.findChildViewById(view, R.id.llParent) as ConstraintLayout?
                                    if (parentLayout != null) {
                                        val titleText = ViewFinder.findChildViewById(view, R.id.textView43) as TextView?
                                        if (titleText != null) {
                                            val messageText = ViewFinder.findChildViewById(view, R.id.textView44) as TextView?
                                            if (messageText != null) {
                                                val timeText =
                                                    ViewFinder.findChildViewById(view, R.id.txtOtherMessageTime) as TextView?
                                                if (timeText != null) {
                                                    val webelMainButton =
                                                        ViewFinder.findChildViewById(view, R.id.wbtnUpdate) as WebelMainButton?
                                                    if (webelMainButton != null) {
                                                        val binding = ContactUsBinding(
                                                            rootLayout,
                                                            rootLayout,
                                                            guideline271,
                                                            guideline272,
                                                            guideline399,
                                                            guideline400,
                                                            imageView,
                                                            parentLayout,
                                                            titleText,
                                                            messageText,
                                                            timeText,
                                                            webelMainButton,
                                                            17,
                                                        )
                                                        // UpdateMessageViewHolder is paired with
                                                        // UNKNOWN_OTHER_MESSAGE in the bind.
                                                        return UpdateMessageViewHolder(this, binding)
                                                    } else {
                                                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.wbtnUpdate)}")
                                                    }
                                                } else {
                                                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtOtherMessageTime)}")
                                                }
                                            } else {
                                                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.textView44)}")
                                            }
                                        } else {
                                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.textView43)}")
                                        }
                                    } else {
                                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.llParent)}")
                                    }
                                } else {
                                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.imageView73)}")
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline400)}")
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline399)}")
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline272)}")
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline271)}")
                }
            }

            MessageType.BUDGET_ACTIVE_MESSAGE.value -> {
                // Active budget row, with twenty required child ids. clBody, clCancelBudget and
                // clHourly are checked before the root cast, and the rest after it, down to
                // webelSeparatorView63. The first absent id, in that order, is the one named in
                // the exception.
                val view = parent.inflate(R.layout.item_chat_active_budget, parent, false)
                val bodyLayout = ViewFinder.findChildViewById(view, R.id.clBody) as ConstraintLayout?
                if (bodyLayout != null) {
                    val cancelBudgetLayout = ViewFinder.findChildViewById(view, R.id.clCancelBudget) as ConstraintLayout?
                    if (cancelBudgetLayout != null) {
                        val hourlyLayout = ViewFinder.findChildViewById(view, R.id.clHourly) as ConstraintLayout?
                        if (hourlyLayout != null) {
                            val rootLayout = view as ConstraintLayout
                            val contentLayout = ViewFinder.findChildViewById(view, R.id.constraintLayout51) as ConstraintLayout?
                            if (contentLayout != null) {
                                val guideline = ViewFinder.findChildViewById(view, R.id.guideline152) as Guideline?
                                if (guideline != null) {
                                    val guideline316 = ViewFinder.findChildViewById(view, R.id.guideline316) as Guideline?
                                    if (guideline316 != null) {
                                        val timeLayout = ViewFinder.findChildViewById(view, R.id.llTime) as LinearLayout?
                                        if (timeLayout != null) {
                                            val textView271 = ViewFinder.findChildViewById(view, R.id.textView271) as TextView?
                                            if (textView271 != null) {
                                                val textView315 = ViewFinder.findChildViewById(view, R.id.textView315) as TextView?
                                                if (textView315 != null) {
                                                    val cancelBudgetText =
                                                        ViewFinder.findChildViewById(view, R.id.txtCancelBudget) as TextView?
                                                    if (cancelBudgetText != null) {
                                                        val descriptionText =
                                                            ViewFinder.findChildViewById(view, R.id.txtDescription) as TextView?
                                                        if (descriptionText != null) {
                                                            val hourlyText =
                                                                ViewFinder.findChildViewById(view, R.id.txtHourly) as TextView?
                                                            if (hourlyText != null) {
                                                                val timeAuxText =
                                                                    ViewFinder.findChildViewById(view, R.id.txtTimeAux) as TextView?
                                                                if (timeAuxText != null) {
                                                                    val titleText =
                                                                        ViewFinder.findChildViewById(view, R.id.txtTitle) as TextView?
                                                                    if (titleText != null) {
                                                                        val title4Text =
                                                                            ViewFinder.findChildViewById(view, R.id.txtTitle4) as TextView?
                                                                        if (title4Text != null) {
                                                                            val title7Text =
                                                                                ViewFinder.findChildViewById(view, R.id.txtTitle7) as TextView?
                                                                            if (title7Text != null) {
                                                                                val totalText =
                                                                                    ViewFinder.findChildViewById(view, R.id.txtTotal) as TextView?
                                                                                if (totalText != null) {
                                                                                    val totalPriceText =
                                                                                        ViewFinder.findChildViewById(view, R.id.txtTotalPrice) as TextView?
                                                                                    if (totalPriceText != null) {
                                                                                        val webelMainButton =
                                                                                            ViewFinder.findChildViewById(view, R.id.wbtnContract) as WebelMainButton?
                                                                                        if (webelMainButton != null) {
                                                                                            val webelSeparatorView =
                                                                                                ViewFinder.findChildViewById(view, R.id.webelSeparatorView63) as WebelSeparatorView?
                                                                                            if (webelSeparatorView != null) {
                                                                                                val binding =
                                                                                                    ChatScreenBinding(
                                                                                                        rootLayout,
                                                                                                        bodyLayout,
                                                                                                        cancelBudgetLayout,
                                                                                                        hourlyLayout,
                                                                                                        rootLayout,
                                                                                                        contentLayout,
                                                                                                        timeLayout,
                                                                                                        textView271,
                                                                                                        textView315,
                                                                                                        cancelBudgetText,
                                                                                                        descriptionText,
                                                                                                        hourlyText,
                                                                                                        timeAuxText,
                                                                                                        titleText,
                                                                                                        title4Text,
                                                                                                        title7Text,
                                                                                                        totalText,
                                                                                                        totalPriceText,
                                                                                                        webelMainButton,
                                                                                                        webelSeparatorView,
                                                                                                    )
                                                                                                // The holder gets every looked-up view through
                                                                                                // ChatScreenBinding, and its own bind method fills
                                                                                                // them later.
                                                                                                return BudgetActiveViewHolder(
                                                                                                    this,
                                                                                                    binding,
                                                                                                )
                                                                                            } else {
                                                                                                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.webelSeparatorView63)}")
                                                                                            }
                                                                                        } else {
                                                                                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.wbtnContract)}")
                                                                                        }
                                                                                    } else {
                                                                                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtTotalPrice)}")
                                                                                    }
                                                                                } else {
                                                                                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtTotal)}")
                                                                                }
                                                                            } else {
                                                                                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtTitle7)}")
                                                                            }
                                                                        } else {
                                                                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtTitle4)}")
                                                                        }
                                                                    } else {
                                                                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtTitle)}")
                                                                    }
                                                                } else {
                                                                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtTimeAux)}")
                                                                }
                                                            } else {
                                                                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtHourly)}")
                                                            }
                                                        } else {
                                                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtDescription)}")
                                                        }
                                                    } else {
                                                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtCancelBudget)}")
                                                    }
                                                } else {
                                                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.textView315)}")
                                                }
                                            } else {
                                                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.textView271)}")
                                            }
                                        } else {
                                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.llTime)}")
                                        }
                                    } else {
                                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline316)}")
                                    }
                                } else {
                                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline152)}")
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.constraintLayout51)}")
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.clHourly)}")
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.clCancelBudget)}")
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.clBody)}")
                }
            }

            MessageType.BUDGET_EXPIRED_MESSAGE.value -> {
                // Expired budget row. It requires clBody, both guidelines, image, txtMessage,
                // txtTitle and wbtnSendBudget, and returns a SendBudgetViewHolder.
                val view = parent.inflate(R.layout.item_chat_expired_budget, parent, false)
                val bodyLayout = ViewFinder.findChildViewById(view, R.id.clBody) as ConstraintLayout?
                if (bodyLayout != null) {
                    val rootLayout = view as ConstraintLayout
                    val guideline = ViewFinder.findChildViewById(view, R.id.guideline152) as Guideline?
                    if (guideline != null) {
                        val guideline316 = ViewFinder.findChildViewById(view, R.id.guideline316) as Guideline?
                        if (guideline316 != null) {
                            val imageView = ViewFinder.findChildViewById(view, R.id.image) as ImageView?
                            if (imageView != null) {
                                val messageText = ViewFinder.findChildViewById(view, R.id.txtMessage) as TextView?
                                if (messageText != null) {
                                    val titleText = ViewFinder.findChildViewById(view, R.id.txtTitle) as TextView?
                                    if (titleText != null) {
                                        val webelMainButton =
                                            ViewFinder.findChildViewById(view, R.id.wbtnSendBudget) as WebelMainButton?
                                        if (webelMainButton != null) {
                                            val binding = ButtonMessageBinding(
                                                rootLayout,
                                                messageText,
                                                titleText,
                                                webelMainButton,
                                                2,
                                            )
                                            // The bind branch reads this holder's message view and
                                            // send-budget button.
                                            return SendBudgetViewHolder(this, binding)
                                        } else {
                                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.wbtnSendBudget)}")
                                        }
                                    } else {
                                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtTitle)}")
                                    }
                                } else {
                                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtMessage)}")
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.image)}")
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline316)}")
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline152)}")
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.clBody)}")
                }
            }

            MessageType.MY_BUDGET_CANCELLED_MESSAGE.value -> {
                // Own cancelled-budget row. It checks the same child ids as the own text row, but
                // inflates a separate layout and returns MyMessageViewHolder3.
                val view = parent.inflate(R.layout.item_my_cancelled_budget, parent, false)
                val rootLayout = view as ConstraintLayout
                val guideline = ViewFinder.findChildViewById(view, R.id.guideline152) as Guideline?
                if (guideline != null) {
                    val tickImage = ViewFinder.findChildViewById(view, R.id.ivTick) as ImageView?
                    if (tickImage != null) {
                        val loadingView = ViewFinder.findChildViewById(view, R.id.lavLoading) as LottieAnimationView?
                        if (loadingView != null) {
                            val parentLayout = ViewFinder.findChildViewById(view, R.id.llParent) as LinearLayout?
                            if (parentLayout != null) {
                                val messageText = ViewFinder.findChildViewById(view, R.id.txtMyMessage) as TextView?
                                if (messageText != null) {
                                    val timeText = ViewFinder.findChildViewById(view, R.id.txtMyMessageTime) as TextView?
                                    if (timeText != null) {
                                        val binding = MyMessageBinding(
                                            rootLayout,
                                            rootLayout,
                                            tickImage,
                                            loadingView,
                                            messageText,
                                            timeText,
                                            0,
                                        )
                                        // MyMessageViewHolder3 is bound with styled text, the time
                                        // and a plain tick only.
                                        return MyMessageViewHolder3(this, binding)
                                    } else {
                                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtMyMessageTime)}")
                                    }
                                } else {
                                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtMyMessage)}")
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.llParent)}")
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.lavLoading)}")
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.ivTick)}")
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline152)}")
                }
            }

            MessageType.OTHER_BUDGET_CANCELLED_MESSAGE.value -> {
                // Incoming cancelled-budget row. It uses the same ids as the incoming text row in
                // its own layout, and returns OtherMessageViewHolder.
                val view = parent.inflate(R.layout.item_other_cancelled_budget, parent, false)
                val rootLayout = view as ConstraintLayout
                val guideline = ViewFinder.findChildViewById(view, R.id.guideline152) as Guideline?
                if (guideline != null) {
                    val linearLayout = ViewFinder.findChildViewById(view, R.id.linearLayout3) as LinearLayout?
                    if (linearLayout != null) {
                        val messageText = ViewFinder.findChildViewById(view, R.id.txtOtherMessage) as TextView?
                        if (messageText != null) {
                            val timeText = ViewFinder.findChildViewById(view, R.id.txtOtherMessageTime) as TextView?
                            if (timeText != null) {
                                val binding = OtherMessageBinding(
                                    rootLayout,
                                    rootLayout,
                                    messageText,
                                    timeText,
                                    0,
                                )
                                return OtherMessageViewHolder(this, binding)
                            } else {
                                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtOtherMessageTime)}")
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtOtherMessage)}")
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.linearLayout3)}")
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline152)}")
                }
            }

            MessageType.BUDGET_ACCEPTED_MESSAGE.value -> {
                // Accepted budget row. It requires clBody, both guidelines, imageView33,
                // textView272, txtText and wbtnSeeService, and returns a SeeServiceViewHolder.
                val view = parent.inflate(R.layout.item_chat_accepted_budget, parent, false)
                val bodyLayout = ViewFinder.findChildViewById(view, R.id.clBody) as ConstraintLayout?
                if (bodyLayout != null) {
                    val rootLayout = view as ConstraintLayout
                    val guideline = ViewFinder.findChildViewById(view, R.id.guideline152) as Guideline?
                    if (guideline != null) {
                        val guideline316 = ViewFinder.findChildViewById(view, R.id.guideline316) as Guideline?
                        if (guideline316 != null) {
                            val imageView = ViewFinder.findChildViewById(view, R.id.imageView33) as ImageView?
                            if (imageView != null) {
                                val titleText = ViewFinder.findChildViewById(view, R.id.textView272) as TextView?
                                if (titleText != null) {
                                    val messageText = ViewFinder.findChildViewById(view, R.id.txtText) as TextView?
                                    if (messageText != null) {
                                        val webelMainButton =
                                            ViewFinder.findChildViewById(view, R.id.wbtnSeeService) as WebelMainButton?
                                        if (webelMainButton != null) {
                                            val binding = ButtonMessageBinding(
                                                rootLayout,
                                                titleText,
                                                messageText,
                                                webelMainButton,
                                                1,
                                            )
                                            // The bind branch sets this holder's text and shows or
                                            // hides its see-service button.
                                            return SeeServiceViewHolder(this, binding)
                                        } else {
                                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.wbtnSeeService)}")
                                        }
                                    } else {
                                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtText)}")
                                    }
                                } else {
                                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.textView272)}")
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.imageView33)}")
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline316)}")
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline152)}")
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.clBody)}")
                }
            }

            MessageType.BLOCKED_MY_MESSAGE.value -> {
                // Blocked own message. It requires clBody, both guidelines, image, txtMessage and
                // txtTitle, and passes clBody as the layout that the bind branch tints.
                val view = parent.inflate(R.layout.item_blocked_my_message, parent, false)
                val bodyLayout = ViewFinder.findChildViewById(view, R.id.clBody) as ConstraintLayout?
                if (bodyLayout != null) {
                    val rootLayout = view as ConstraintLayout
                    val guideline = ViewFinder.findChildViewById(view, R.id.guideline152) as Guideline?
                    if (guideline != null) {
                        val guideline316 = ViewFinder.findChildViewById(view, R.id.guideline316) as Guideline?
                        if (guideline316 != null) {
                            val imageView = ViewFinder.findChildViewById(view, R.id.image) as ImageView?
                            if (imageView != null) {
                                val messageText = ViewFinder.findChildViewById(view, R.id.txtMessage) as TextView?
                                if (messageText != null) {
                                    val titleText = ViewFinder.findChildViewById(view, R.id.txtTitle) as TextView?
                                    if (titleText != null) {
                                        val binding = BannerBinding(
                                            rootLayout,
                                            bodyLayout,
                                            rootLayout,
                                            imageView,
                                            messageText,
                                            titleText,
                                            2,
                                        )
                                        // MessageViewHolder2 is bound with tint, icon, title and a
                                        // styled body.
                                        return MessageViewHolder2(this, binding)
                                    } else {
                                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtTitle)}")
                                    }
                                } else {
                                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtMessage)}")
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.image)}")
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline316)}")
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline152)}")
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.clBody)}")
                }
            }

            MessageType.BLOCKED_OTHER_MESSAGE.value -> {
                // Blocked incoming message. It has the same required ids as the blocked own row
                // and the same BannerBinding, but returns a TextMessageViewHolder.
                val view = parent.inflate(R.layout.item_blocked_other_message, parent, false)
                val bodyLayout = ViewFinder.findChildViewById(view, R.id.clBody) as ConstraintLayout?
                if (bodyLayout != null) {
                    val rootLayout = view as ConstraintLayout
                    val guideline = ViewFinder.findChildViewById(view, R.id.guideline152) as Guideline?
                    if (guideline != null) {
                        val guideline316 = ViewFinder.findChildViewById(view, R.id.guideline316) as Guideline?
                        if (guideline316 != null) {
                            val imageView = ViewFinder.findChildViewById(view, R.id.image) as ImageView?
                            if (imageView != null) {
                                val messageText = ViewFinder.findChildViewById(view, R.id.txtMessage) as TextView?
                                if (messageText != null) {
                                    val titleText = ViewFinder.findChildViewById(view, R.id.txtTitle) as TextView?
                                    if (titleText != null) {
                                        val binding = BannerBinding(
                                            rootLayout,
                                            bodyLayout,
                                            rootLayout,
                                            imageView,
                                            messageText,
                                            titleText,
                                            3,
                                        )
                                        // Only the message text of this holder is set during bind.
                                        return TextMessageViewHolder(this, binding)
                                    } else {
                                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtTitle)}")
                                    }
                                } else {
                                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtMessage)}")
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.image)}")
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline316)}")
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline152)}")
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.clBody)}")
                }
            }

            MessageType.ADDRESS_NOT_FOUND_MESSAGE.value -> {
                // Address-not-found row. It requires clBackground, both guidelines, ivImage,
                // txtText and txtTitle, and returns an AddressNotFoundViewHolder.
                val view = parent.inflate(R.layout.item_address_not_found_chat, parent, false)
                val backgroundLayout = ViewFinder.findChildViewById(view, R.id.clBackground) as ConstraintLayout?
                if (backgroundLayout != null) {
                    val rootLayout = view as ConstraintLayout
                    val guideline = ViewFinder.findChildViewById(view, R.id.guideline152) as Guideline?
                    if (guideline != null) {
                        val guideline316 = ViewFinder.findChildViewById(view, R.id.guideline316) as Guideline?
                        if (guideline316 != null) {
                            val imageView = ViewFinder.findChildViewById(view, R.id.ivImage) as ImageView?
                            if (imageView != null) {
                                val messageText = ViewFinder.findChildViewById(view, R.id.txtText) as TextView?
                                if (messageText != null) {
                                    val titleText = ViewFinder.findChildViewById(view, R.id.txtTitle) as TextView?
                                    if (titleText != null) {
                                        val binding = BannerBinding(
                                            rootLayout,
                                            backgroundLayout,
                                            rootLayout,
                                            imageView,
                                            messageText,
                                            titleText,
                                            0,
                                        )
                                        // The holder's own bind method fills this row from the
                                        // message.
                                        return AddressNotFoundViewHolder(this, binding)
                                    } else {
                                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtTitle)}")
                                    }
                                } else {
                                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtText)}")
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.ivImage)}")
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline316)}")
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline152)}")
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.clBackground)}")
                }
            }

            else -> {
                // Fallback for every view type not listed above. It needs only txtDay, and pairs
                // with the DayViewHolder cast in onBindViewHolder's else branch.
                val view = parent.inflate(R.layout.item_day_message, parent, false)
                val rootLayout = view as ConstraintLayout
                val textView = ViewFinder.findChildViewById(view, R.id.txtDay) as TextView?
                if (textView != null) {
                    val binding = TextItemBinding(rootLayout, rootLayout, textView, 2)
                    // The bind branch uses txtDay as the day label and tints its background.
                    return DayViewHolder(this, binding)
                } else {
                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtDay)}")
                }
            }
        }
    }

    /**
     * path is passed through untyped. It is the complete path of message.image when the row was
     * bound, possibly null.
     */
    private fun dispatchImageClick(path: Any?) {
        onImageClick?.invoke(path)
    }

    /**
     * Forwards taps from the rows' default layout listeners and the banner text to onRetryClick.
     * It passes no position or message, so the owner gets no indication of which row was tapped.
     */
    private fun dispatchRetryClick() {
        onRetryClick?.invoke()
    }

    /**
     * Forwards the blocked-chat banner's booking button tap.
     */
    private fun dispatchHireClick() {
        onHireClick?.invoke()
    }

    /**
     * Forwards the tap on the cancellation phrase of the own cancelled-budget row.
     */
    private fun dispatchCancelClick() {
        onCancelClick?.invoke()
    }

    /**
     * Routes the accepted-budget service id to onProfileClick, the callback that this adapter uses
     * for that button. The id is always non-null here, because the caller only wires the button
     * when serviceId exists.
     */
    private fun dispatchServiceClick(serviceId: String) {
        onProfileClick?.invoke(serviceId)
    }

    /**
     * Shared by every contact_us span and by the incoming cancelled-budget phrase.
     */
    private fun dispatchContactClick() {
        onContactClick?.invoke()
    }

    /**
     * Receives the styled deep-link token from either text branch and passes it unchanged.
     */
    private fun dispatchLink(url: Any) {
        onLinkClick?.invoke(url)
    }

    /**
     * Called by both unknown-message rows from layout and button alike. It invokes onReportClick.
     */
    private fun dispatchAddressClick() {
        onReportClick?.invoke()
    }

    /**
     * Forwards the expired-budget row's send-budget button tap.
     */
    private fun dispatchBudgetClick() {
        onBudgetClick?.invoke()
    }
}
