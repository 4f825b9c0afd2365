/*
 * Binds each entry of the inherited items, cast to Category, to an item showing an icon and a
 * label. The click listener is attached once per holder when the holder is created, and the tapped
 * position is worked out only when the tap happens.
 */
package app.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dimens.setOnSafeClickListener
import app.model.ImageUtils.loadImageWithFallback
import app.recycler.BaseListAdapter
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.category.Category
import of.CategoryIconBinding

/**
 * Categories as icon items: the category's icon over its short name. A tap on an item hands its
 * category to onCategoryClick.
 */
class CategoryIconAdapter : BaseListAdapter() {
    var onCategoryClick: ((Category) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CategoryIconBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Attaching the listener here rather than in onBindViewHolder means a rebind does not add
        // another listener.
        return CategoryIconViewHolder(this, binding).also { holder ->
            holder.clItem.setOnSafeClickListener(ClickListener(this, holder))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CategoryIconViewHolder
        val category = items[position] as Category
        // The default category drawable is passed as the fallback for category.icon.
        holder.ivIcon.loadImageWithFallback(R.drawable.ic_default_home_category, category.icon)
        holder.txtCategory.text = category.shortName
    }

    /** A holder no longer bound (position -1) is ignored. */
    fun onItemClick(holder: CategoryIconViewHolder) {
        // The position is read at tap time, so items that moved since binding still map to the
        // right category.
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            onCategoryClick?.invoke(items[position] as Category)
        }
    }
}
