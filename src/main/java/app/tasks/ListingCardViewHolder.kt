/*
 * Holds a RecyclerView row built from an AddEventBinding, exposing its image and find button and
 * keeping its SelectableItemAdapter.
 */
package app.tasks

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.bindings.AddEventBinding
import es.zalvivo.webel.components.WebelMainButton

class ListingCardViewHolder(val adapter: SelectableItemAdapter, binding: AddEventBinding) : RecyclerView.ViewHolder(binding.rootView) {
    val image: ImageView = binding.ivImage
    val findButton: WebelMainButton = binding.wbtnFind
}
