/*
 * Holds the view references of a generic profile menu row and reports taps on it to the adapter's
 * onItemClick, with the position shifted.
 */
package app.profile.actions

import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.bindings.ContactUsBinding
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener

class ProfileItemViewHolder(
    val adapter: ProfileAdapter,
    binding: ContactUsBinding
) : RecyclerView.ViewHolder(binding.root) {
    val itemLayout: ConstraintLayout = binding.clItem
    val icon: ImageView = binding.ivIcon
    val title: TextView = binding.txtTitle
    val badge: ImageView = binding.ivBadge
    val arrow: ImageView = binding.ivArrow

    init {
        with(binding.root) {
            setDefaultTouchListener()
            setOnSafeClickListener {
                // The position is reduced by one, so a row at adapter position 3 reports 2. With
                // no onItemClick set, the tap does nothing.
                adapter.onItemClick?.invoke(bindingAdapterPosition - 1)
            }
        }
    }
}
