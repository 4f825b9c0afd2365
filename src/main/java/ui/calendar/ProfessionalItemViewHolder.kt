/*
 * Row holder for a title-style list item that forwards clicks on its whole root view to
 * MixedItemAdapter.dispatchClick, passing the presenter and itself.
 */
package ui.calendar

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bindings.TitleSubtitleBinding
import app.ui.dispatch.MixedItemAdapter

class ProfessionalItemViewHolder(
    private val presenter: MixedItemAdapter,
    binding: TitleSubtitleBinding,
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    val titleView: TextView = binding.title

    init {
        binding.root.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        MixedItemAdapter.dispatchClick(presenter, this)
    }
}
