/*
 * Empty-state panel for one of four sections chosen by a style attribute, filling in a localized
 * title and subtitle. It decides its own visibility once, at construction. It is hidden when the
 * user id is blank, for client users, and for professionals with in-progress listings, and is
 * shown otherwise. The complete button forwards taps to an optional callback set afterwards.
 */
package es.zalvivo.webel.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.model.AppPreferences
import es.zalvivo.webel.R.styleable as StyleableAttrs
import app.storage.ListingCache
import app.util.StringManagerProvider
import es.zalvivo.webel.R
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.databinding.ComponentEmptyListingBinding

class WebelEmptyListing(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * While null, tapping the complete button does nothing.
     */
    var onCreateListingCallback: (() -> Unit)? = null

    init {
        val view = LayoutInflater.from(context).inflate(es.zalvivo.webel.R.layout.component_empty_listing, this, false)
        addView(view)
        val binding = ComponentEmptyListingBinding.bind(view)
        val a = context.obtainStyledAttributes(attrs, StyleableAttrs.WebelEmptyListing, 0, 0)
        // Attribute 0 selects which section the empty state belongs to
        val type = a.getInt(0, 0)
        val title: String
        val subtitle: String
        // Any value other than 0 to 3 leaves both texts empty.
        when(type) {
            0 -> {
                title = StringManagerProvider.getInstance().getString(R.string.home_navbar_calendar)
                subtitle = StringManagerProvider.getInstance().getString(R.string.contracted_services_here)
            }
            1 -> {
                title = StringManagerProvider.getInstance().getString(R.string.home_navbar_requests)
                subtitle = StringManagerProvider.getInstance().getString(R.string.request_services_here)
            }
            2 -> {
                title = StringManagerProvider.getInstance().getString(R.string.home_navbar_message)
                subtitle = StringManagerProvider.getInstance().getString(R.string.messages_professional_appear)
            }
            3 -> {
                title = StringManagerProvider.getInstance().getString(R.string.home_navbar_alerts)
                subtitle = StringManagerProvider.getInstance().getString(R.string.will_send_notifications)
            }
            else -> {
                title = ""
                subtitle = ""
            }
        }
        binding.txtTitle.text = title
        binding.txtSubTitle.text = subtitle
        // Checked in order. For example, a professional with a non-blank id and no in-progress
        // listings in ListingCache reaches the else branch and sees the panel.
        isVisible = when {
            UserSingleton.user.id.isBlank() -> false
            AppPreferences.isClientUser(context) -> false
            !AppPreferences.isClientUser(context) && ListingCache.hasInProgressListings(context) -> false
            else -> true
        }
        // The callback is read at click time, so setOnCreateListingListener can be called after
        // construction.
        binding.wbtnComplete.setSafeOnClickListener {
            onCreateListingCallback?.invoke()
        }
        a.recycle()
    }

    fun setOnCreateListingListener(onClickCallback: () -> Unit) {
        this.onCreateListingCallback = onClickCallback
    }
}
