package es.zalvivo.webel.core.bases.adapters

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the adapters that WebelLoadingRecyclerView shows: they keep their rows in items, can be
 * given a whole new list with setData, and are marked ready once the list has been laid out.
 */
abstract class BaseRecyclerViewAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    abstract val items: MutableList<T>

    private var ready = false

    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(items: Collection<T>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
