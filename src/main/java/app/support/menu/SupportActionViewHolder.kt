/*
 * Holds one support action row's image and title views and forwards taps on the row to the
 * adapter's click listener, with the item at the holder's current position.
 */
package app.support.menu

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bindings.ListingCarouselItemBinding
import app.dimens.setDefaultTouchListener
import es.zalvivo.webel.models.internal.SupportActions

class SupportActionViewHolder(
    private val adapter: SupportActionsAdapter,
    binding: ListingCarouselItemBinding
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    val image: ImageView = binding.imageView as ImageView
    val title: TextView = binding.nameText

    init {
        binding.root.setDefaultTouchListener()
        binding.root.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Clicks on a holder at NO_POSITION are dropped because that value cannot index items, and
        // a null listener also ignores the click.
        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
            adapter.clickListener?.invoke(adapter.items[bindingAdapterPosition] as SupportActions)
        }
    }
}
