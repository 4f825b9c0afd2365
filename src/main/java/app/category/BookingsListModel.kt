/*
 * Binds a flat list in which every entry is cast to Category: a set headerText makes the entry a
 * header row, anything else a selectable result. Both row kinds inflate the same layout and keep
 * only its txtName, so the view type only decides how onBindViewHolder fills that text.
 */
package app.category

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.TextStyler
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.adapters.BaseRecyclerViewAdapter
import es.zalvivo.webel.models.internal.category.Category

/**
 * The category search results: section headers (categories with a headerText) and categories,
 * whose name shows the searched text in bold; a tap on a category goes to onItemClick.
 */
class BookingsListModel(
    private val context: Context,
    var searchText: String,
) : BaseRecyclerViewAdapter<Any?>() {

    override val items: MutableList<Any?> = arrayListOf()

    var onItemClick: ((Category) -> Unit)? = null

    class RowHolder(val txtName: TextView, root: ViewGroup) : RecyclerView.ViewHolder(root)

    /**
     * Every entry must be a Category; the view type depends only on whether headerText is set.
     */
    override fun getItemViewType(position: Int): Int = if ((items[position] as Category).headerText != null) HEADER else CATEGORY

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(context).inflate(R.layout.item_search_category, parent, false) as ViewGroup
        return RowHolder(root.findViewById<TextView>(R.id.txtName)!!, root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder as RowHolder
        val category = items[position] as Category
        if (getItemViewType(position) == HEADER) {
            row.txtName.text = category.headerText
            // Holders are recycled between the two kinds, so a header row must drop a click
            // listener left by an earlier category row.
            row.itemView.setOnClickListener(null)
            return
        }
        // Bolds the first, case-sensitive match of searchText in the name: for the name "Pintura
        // de pared" and the search "Pint", only "Pint" gets the style, and a name without a match
        // stays plain.
        TextStyler(context, row.txtName, category.name).apply {
            applyStyle(R.style.RobotoBold16Text, searchText)
        }.build()
        row.itemView.setOnClickListener { onItemClick?.invoke(category) }
    }

    companion object {
        private const val HEADER = 0
        private const val CATEGORY = 1
    }
}
