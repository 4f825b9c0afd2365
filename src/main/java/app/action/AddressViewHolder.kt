/*
 * Holds one address row, exposing the binding's title and subtitle views for binding, and forwards
 * clicks on the whole row to the adapter's onAddressClick with the row's current position.
 */
package app.action

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.bindings.TitleSubtitleBinding

import app.dimens.UiUtils

class AddressViewHolder(adapter: AddressAndScheduleAdapter 
	, addressBinding: TitleSubtitleBinding)
	: RecyclerView.ViewHolder(addressBinding.root) {

    val addressText: TextView = addressBinding.title
    val cpText: TextView = addressBinding.subtitle
    init {
        UiUtils.setOnSafeClickListener(addressBinding.root) {
            // The position is read at click time, so it reflects moves. It is NO_POSITION while
            // the item is removed or awaiting layout, and such clicks are dropped.
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                adapter.onAddressClick?.invoke(position)
            }
        }
    }
}
