/*
 * Callers fill items with FavoriteFolder objects; each row is built once and bound many times. The
 * row's name and icon come from looking up the folder's categoryId in CategorySingleton, not from
 * the folder itself. Taps go through one listener per row, which reads the row's current position
 * when the tap happens.
 */
package app.favorites

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dimens.UiUtils
import app.model.ImageUtils.loadImage
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.adapters.BaseRecyclerViewAdapter
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.models.internal.favorite.FavoriteFolder

/**
 * The user's favourite folders, one row a category (its icon and name); a tap on a row reports
 * its FavoriteFolder to onFolderClick.
 */
class FavoriteFoldersAdapter(val context: Context) : BaseRecyclerViewAdapter<Any?>() {
    /**
     * Every element must be a FavoriteFolder, because onBindViewHolder casts without checking and
     * any other type throws at bind time.
     */
    override val items: MutableList<Any?> = ArrayList()

    /**
     * When this is null, taps on rows do nothing.
     */
    var onFolderClick: ((FavoriteFolder) -> Unit)? = null

    class FolderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! throws if item_favorite_folder lacks either id.
         */
        val icon: ImageView = view.findViewById(R.id.ivIcon)!!
        val name: TextView = view.findViewById(R.id.txtName)!!
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_favorite_folder, parent, false)
        // The click listener is attached once per holder here, not on every bind, so it must look
        // up the position at tap time rather than capture it.
        val holder = FolderViewHolder(view)
        // A holder no longer bound reports NO_POSITION, and such taps are dropped.
        UiUtils.setOnSafeClickListener(view) {
            (items.getOrNull(holder.bindingAdapterPosition) as FavoriteFolder?)?.let { onFolderClick?.invoke(it) }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val folder = items[position] as FavoriteFolder
        // A categoryId that matches no category shows an empty name and passes a null icon to
        // loadImage.
        val category = CategorySingleton.searchCategoryFromId(folder.categoryId)
        (holder as FolderViewHolder).name.text = category?.name ?: ""
        holder.icon.loadImage(category?.icon)
    }
}
