/*
 * Holds the title TextView of a TextItemBinding row so that an adapter can bind listing text to
 * it.
 */
package app.listing.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bindings.TextItemBinding

internal class ListingViewHolder(binding: TextItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val titleView: TextView = binding.txtTitle
}
