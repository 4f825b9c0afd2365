/*
 * Holds the views of one listing row, each looked up by id once when the holder is built, so the
 * adapter can bind a listing without searching the row again. The binding is read only for its
 * root view, which becomes itemView; every lookup runs during construction, after the superclass
 * has set itemView.
 */
package app.listing.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.bindings.ListingItemBinding
import app.ui.dispatch.MixedItemAdapter
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelProgressBar

/**
 * A listing row of the professional's listings (MixedItemAdapter kind 2, layout item_listing):
 * the views the adapter binds, found in the row by their ids.
 */
class ListingViewHolder2(val adapter: MixedItemAdapter, binding: ListingItemBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Casts the found view to the field's declared type and throws at construction if the id is
     * absent from the inflated row.
     */
    private fun <T : View> view(id: Int): T = itemView.findViewById<T>(id)!!

    val icon: ImageView = view(R.id.ivIcon)
    val clItem: ConstraintLayout = view(R.id.clItem)
    val nameText: TextView = view(R.id.txtName)
    val statusText: TextView = view(R.id.txtInfo)
    val notCompleteLayout: ConstraintLayout = view(R.id.clNotComplete)
    val warning: ImageView = view(R.id.ivWarn)
    val clComplete: ConstraintLayout = view(R.id.clComplete)
    val percentCompleteText: TextView = view(R.id.txtPercentComplete)
    val progressBar: WebelProgressBar = view(R.id.pbProgress)
    val badgeText: TextView = view(R.id.txtBadgeText)
    val badge: ImageView = view(R.id.ivBadge)
    val ratingText: TextView = view(R.id.txtNumRatings)
}
