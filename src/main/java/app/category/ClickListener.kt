package app.category

import android.view.View

/**
 * Forwards a click on an item view to the adapter together with its holder.
 */
class ClickListener(
    private val adapter: CategoryIconAdapter,
    private val holder: CategoryIconViewHolder,
) : (View) -> Unit {
    override fun invoke(view: View) {
        adapter.onItemClick(holder)
    }
}
