/*
 * Holds one row of a MixedItemAdapter, showing a name and forwarding a click on the whole row to
 * the adapter's onItemClick with the item at the row's current position.
 */
package app.municipality

import app.ui.dispatch.MixedItemAdapter
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.ThreeViewBinding

class NameViewHolder(
        val adapter: MixedItemAdapter,
        private val binding: ThreeViewBinding
) : RecyclerView.ViewHolder(binding.getRoot()), View.OnClickListener {

        val txtName: TextView = binding.d as TextView

        init {
                binding.getRoot().setOnClickListener(this)
        }

        override fun onClick(v: View) {

                // Skips clicks that arrive while the row has no adapter position, such as during
                // removal, because the list would otherwise be indexed with -1.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        @Suppress("UNCHECKED_CAST")
                        val lambda = adapter.onItemClick as ((Any?) -> Unit)?
                        lambda?.invoke((adapter.items as ArrayList<*>)[bindingAdapterPosition])
                }
        }
}
