/*
 * Shows a placeholder panel for users who are not signed in, with a title, subtitle and image
 * chosen by a NotificationCategory, plus login and register buttons. The init block inflates the
 * layout, looks up each child, packs the children into an AddEventBinding and then reads the style
 * attribute. Assigning notLoggedStyle runs updateContent, which fills in the texts and image and
 * hides the whole panel when the current user id is not blank. Button taps go to
 * onLoginClickListener and onRegisterClickListener, which are read at tap time, so callers may set
 * them at any point after construction.
 */
package es.zalvivo.webel.components

import app.bindings.AddEventBinding
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import es.zalvivo.webel.R
import es.zalvivo.webel.core.singletons.UserSingleton
import app.util.StringManagerProvider
import views.ViewFinder
import app.model.NotificationCategory
import app.model.ImageUtils.loadImageWithSize
import compat.ColorUtils
import app.dimens.dpToPx
import app.dimens.hide
import app.dimens.setMargins
import app.dimens.show

class WebelNotLogged(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs) {
    private val binding: AddEventBinding

    /**
     * The initializer stores SERVICE without running the setter, so updateContent first runs at
     * the attribute read in init. Every later assignment refreshes the texts, image and visibility
     * at once.
     */
    var notLoggedStyle: NotificationCategory = NotificationCategory.SERVICE
        set(style) {
            field = style
            updateContent()
        }

    /**
     * The setter gets a different JVM name because otherwise it would share its JVM signature with
     * setOnLoginClickListener below. The same holds for the register listener.
     */
    @set:JvmName("setOnLoginClickListenerValue")
    var onLoginClickListener: (() -> Unit)? = null
    @set:JvmName("setOnRegisterClickListenerValue")
    var onRegisterClickListener: (() -> Unit)? = null

    init {
        // The layout is inflated with attachToRoot false and then added by hand, so the inflated
        // root becomes a child of this view.
        val view = LayoutInflater.from(context).inflate(R.layout.component_not_logged, this, false)
        addView(view)

        // Reports a missing child view the way generated view bindings do
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup must find its view. A missing id throws a NullPointerException naming the
        // resource, so the layout must keep all seven ids.
        val btnLogin = ViewFinder.findChildViewById(view, R.id.btnLogin) as WebelMainButton?
            ?: missingView(R.id.btnLogin)
        val btnRegister = ViewFinder.findChildViewById(view, R.id.btnRegister) as WebelMainButton?
            ?: missingView(R.id.btnRegister)
        val root = view as ConstraintLayout
        val guideline33 = ViewFinder.findChildViewById(view, R.id.guideline33) as Guideline?
            ?: missingView(R.id.guideline33)
        val guideline34 = ViewFinder.findChildViewById(view, R.id.guideline34) as Guideline?
            ?: missingView(R.id.guideline34)
        val ivImage = ViewFinder.findChildViewById(view, R.id.ivImage) as ImageView?
            ?: missingView(R.id.ivImage)
        val txtSubTitle = ViewFinder.findChildViewById(view, R.id.txtSubTitle) as TextView?
            ?: missingView(R.id.txtSubTitle)
        val txtTitle = ViewFinder.findChildViewById(view, R.id.txtTitle) as TextView?
            ?: missingView(R.id.txtTitle)
        // binding must be assigned before notLoggedStyle is set below, because that setter calls
        // updateContent, which reads binding.
        this.binding = AddEventBinding(root, btnLogin, btnRegister, root, guideline33, guideline34, ivImage,
            txtSubTitle, txtTitle, 12)

        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.WebelNotLogged, 0, 0)
        val appearance = styledAttrs.getInt(0, 0)
        // The attribute at index 0, or 0 when it is unset, is matched against each category's
        // value. A value with no matching category falls back to SERVICE.
        notLoggedStyle = NotificationCategory.values().associateBy { it.value }[appearance] ?: NotificationCategory.SERVICE

        (binding.btnLogin as WebelMainButton).setSafeOnClickListener { onLoginClickListener?.invoke() }
        (binding.btnRegister as WebelMainButton).setSafeOnClickListener { onRegisterClickListener?.invoke() }

        // The array is recycled only after the style has been read, because a TypedArray cannot be
        // used once it is recycled.
        styledAttrs.recycle()
    }

    private fun updateContent() {
        val type: String?
        val description: String?
        val image: Drawable?

        val txtSubTitle = binding.txtSubTitle as TextView
        // The right margin is reset to 8dp on every call, so the 40dp set by the messaging styles
        // does not carry over after a switch to another style.
        txtSubTitle.setMargins(rightMargin = dpToPx(8))

        when(notLoggedStyle) {
            NotificationCategory.SERVICE -> {
                type = StringManagerProvider.instance.text(R.string.home_navbar_services)
                description = StringManagerProvider.instance.text(R.string.contracted_services_appear)
                image = ColorUtils.getDrawable(context, R.drawable.ic_service_not_logged)
            }
            NotificationCategory.PROFILE -> {
                type = StringManagerProvider.instance.text(R.string.home_navbar_profile)
                description = StringManagerProvider.instance.text(R.string.see_information_your_profile)
                image = ColorUtils.getDrawable(context, R.drawable.ic_profile_not_logged)
            }
            NotificationCategory.FAVORITE -> {
                type = StringManagerProvider.instance.text(R.string.home_navbar_favorites)
                description = StringManagerProvider.instance.text(R.string.favorite_services_appear)
                image = ColorUtils.getDrawable(context, R.drawable.ic_favorite_not_logged)
            }
            NotificationCategory.MESSAGING_ALERT -> {
                txtSubTitle.setMargins(rightMargin = dpToPx(40))
                type = null
                description = StringManagerProvider.instance.text(R.string.will_send_notifications)
                image = ColorUtils.getDrawable(context, R.drawable.ic_alert_not_logged)
            }
            NotificationCategory.MESSAGING_CHAT -> {
                txtSubTitle.setMargins(rightMargin = dpToPx(40))
                type = null
                description = StringManagerProvider.instance.text(R.string.messages_professional_appear)
                image = ColorUtils.getDrawable(context, R.drawable.ic_messages_not_logged)
            }
            else -> {
                type = null
                description = ""
                image = null
            }
        }

        // A null type, as in the messaging and fallback cases, hides the title. Otherwise the
        // title is shown and its text is set.
        type?.let {
            val txtTitle = binding.txtTitle as TextView
            txtTitle.show()
            txtTitle.text = it
        } ?: (binding.txtTitle as TextView).hide()
        txtSubTitle.text = description
        // Visibility follows UserSingleton at the time of this call: a blank user id shows the
        // panel, and any other id collapses it to GONE. It is only rechecked when the style is
        // assigned again.
        visibility = if(UserSingleton.user.id.isBlank()) View.VISIBLE else View.GONE

        (binding.ivImage as ImageView).loadImageWithSize(R.drawable.ic_profile_not_logged, image, R.color.transparent)
    }

    /**
     * This function sits alongside the property so callers can register with a plain call. Both
     * routes write the same field, so the last value set wins.
     */
    fun setOnLoginClickListener(onClickCallback: () -> Unit) {
        onLoginClickListener = onClickCallback
    }

    fun setOnRegisterClickListener(onClickCallback: () -> Unit) {
        onRegisterClickListener = onClickCallback
    }
}
