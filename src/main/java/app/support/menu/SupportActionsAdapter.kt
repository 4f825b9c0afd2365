/*
 * Adapts a list of support actions into card rows: each view holder is inflated from the support
 * action layout and wrapped in a binding, each bind sets the title and image, and view holders
 * read clickListener when a row is tapped.
 */
package app.support.menu

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import helpers.PreferencesHelper
import app.bindings.ListingCarouselItemBinding
import app.model.ImageUtils.loadImageWithSize
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelDotDayView
import es.zalvivo.webel.models.internal.SupportActions
import views.ViewFinder
import app.recycler.BaseListAdapter

class SupportActionsAdapter : BaseListAdapter() {

    /**
     * Null means row taps do nothing; it can be assigned at any time, because holders read it only
     * when a click happens.
     */
    var clickListener: ((SupportActions) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = PreferencesHelper.inflate(parent, R.layout.item_menu_support_action, parent, false)
        // Each required child view is looked up in turn; the first missing one is reported
        var missingId = R.id.clItem
        val card = ViewFinder.findChildViewById(view, R.id.clItem) as MaterialCardView?
        if (card != null) {
            // missingId is updated before each lookup, so if that view is null it still holds that
            // view's id when control falls through to the throw.
            missingId = R.id.guideline408
            val guidelineStart = ViewFinder.findChildViewById(view, R.id.guideline408) as Guideline?
            if (guidelineStart != null) {
                missingId = R.id.guideline409
                val guidelineEnd = ViewFinder.findChildViewById(view, R.id.guideline409) as Guideline?
                if (guidelineEnd != null) {
                    missingId = R.id.ivImage
                    val image = ViewFinder.findChildViewById(view, R.id.ivImage) as ImageView?
                    if (image != null) {
                        missingId = R.id.txtName
                        val name = ViewFinder.findChildViewById(view, R.id.txtName) as TextView?
                        if (name != null) {
                            missingId = R.id.vOnline
                            val onlineDot = ViewFinder.findChildViewById(view, R.id.vOnline) as WebelDotDayView?
                            if (onlineDot != null) {
                                // The root is cast to ConstraintLayout, and the binding receives
                                // it together with the six found children in lookup order.
                                val layout = view as ConstraintLayout
                                val binding = ListingCarouselItemBinding(
                                    layout, card, guidelineStart, guidelineEnd, image, name, onlineDot, 4
                                )
                                return SupportActionViewHolder(this, binding)
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null; for example, if ivImage is absent, missingId is
        // R.id.ivImage and the message carries that resource's name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both casts rely on the adapter holding only SupportActions items and on
        // onCreateViewHolder returning only SupportActionViewHolder instances.
        val viewHolder = holder as SupportActionViewHolder
        val item = items[position] as SupportActions
        viewHolder.title.text = item.title
        // The item image is passed as both arguments to loadImageWithSize.
        viewHolder.image.loadImageWithSize(item.image, item.image)
    }
}
