/*
 * Each row is a plain TextView built in code, with no layout file. The caller fills items and sets
 * onItemClick, then reads the tapped date back with getItemFromPos, using the position the click
 * reports.
 */
package cancellation

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import es.zalvivo.webel.core.bases.adapters.BaseRecyclerViewAdapter
import es.zalvivo.webel.models.internal.WebelDate

/**
 * The dates of a recurrent service that can be cancelled, one row each; tapping a row reports
 * its view and position through onItemClick.
 */
class CancellationDatesAdapter(private val context: Context) : BaseRecyclerViewAdapter<WebelDate>() {
    override val items = arrayListOf<WebelDate>()

    /**
     * Null until the screen sets it; taps before then do nothing.
     */
    var onItemClick: ((View, Int) -> Unit)? = null

    /**
     * Answers null for a position outside the list, such as the -1 (NO_POSITION) a holder reports
     * once it is no longer bound.
     */
    fun getItemFromPos(position: Int): WebelDate? = items.getOrNull(position)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val textView = holder.itemView as TextView
        textView.text = AppUtils.formatShortDate(items[position].date)
        // The position is read when the tap happens, not taken from bind, so it stays right after
        // rows move.
        textView.setOnClickListener { onItemClick?.invoke(it, holder.bindingAdapterPosition) }
    }
}
