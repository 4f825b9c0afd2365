/*
 * Row holder for the support action list: it exposes the title view for binding and, on a click,
 * finds the clicked item in its adapter and passes it to the adapter's listener.
 */
package app.support.actions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dimens.setDefaultTouchListener
import itembindings.ItemMenuSupportActionOptionBinding

class SupportActionViewHolder(
    val adapter: SupportActionsAdapter,
    binding: ItemMenuSupportActionOptionBinding,
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    val titleView = binding.txtTitle

    init {
        binding.root.setDefaultTouchListener()
        binding.root.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // The position is NO_POSITION while the row is being removed or is not yet laid out, and
        // the click is ignored then.
        if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
            return
        }

        // The listener is read at click time, so one set after the row was created still applies;
        // a null listener means the click is ignored.
        val listener = adapter.onItemClickListener ?: return

        val item = adapter.items[bindingAdapterPosition]
        listener(item)
    }
}
