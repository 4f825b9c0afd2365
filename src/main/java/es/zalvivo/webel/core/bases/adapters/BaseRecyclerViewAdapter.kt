package es.zalvivo.webel.core.bases.adapters

import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the adapters that WebelLoadingRecyclerView shows: they keep their rows in items, take
 * each page or section with setData after what they already hold (a list starts over when it is
 * refreshed, see WebelLoadingRecyclerView.refreshLoadingState), and are marked ready once the list
 * has been laid out.
 */
abstract class BaseRecyclerViewAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    abstract val items: MutableList<T>

    private var ready = false

    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    fun setData(items: Collection<T>) {
        val start = this.items.size
        this.items.addAll(items)
        notifyItemRangeInserted(start, items.size)
    }
}
