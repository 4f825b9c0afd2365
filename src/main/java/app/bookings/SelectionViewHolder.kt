/*
 * Exposes the booking card's child views, typed for BookingsAdapter, by casting fields of a
 * CancelServiceBinding; each as cast throws ClassCastException if the field holds another view
 * type. The adapter reference lets the card's click listener reach the adapter's items and
 * callback.
 */
package app.bookings

import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.bindings.CancelServiceBinding

internal class SelectionViewHolder(
    val adapter: BookingsAdapter,
    binding: CancelServiceBinding
) :
    RecyclerView.ViewHolder(binding.root) {

    val categoryIconView: ImageView = binding.guideTop as ImageView
    val userImageView: ImageView = binding.guideBottom as ImageView
    val titleView: TextView = binding.extraView as TextView
    val priceView: TextView = binding.titleText as TextView
    val paidAtView: TextView = binding.cancelText as TextView
    val serviceDateView: TextView = binding.cancelButton as TextView
    val statusView: TextView = binding.guideInner as TextView
    val cardView: CardView = binding.clCancelLarge as CardView
}
