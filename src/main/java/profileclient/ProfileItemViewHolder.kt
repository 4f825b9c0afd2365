/*
 * View holder for a standard profile list row: it caches the icon, texts, badge, arrow, layout and
 * divider, and sets up the row's touch and click handling when created.
 */
package profileclient

import app.payments.adapter.ProfileAdapter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.category.CategoryCallbacks
import app.bindings.ContactUsBinding
import app.dimens.UiUtils

internal class ProfileItemViewHolder(
    val adapter: ProfileAdapter, binding: ContactUsBinding
) : RecyclerView.ViewHolder(binding.root) {
    val iconView: ImageView = binding.ivIcon
    val titleView: TextView = binding.txtTitle
    val infoView: TextView = binding.txtInfo
    val badgeView: ImageView = binding.ivBadge
    val arrowView: ImageView = binding.ivArrow
    val itemLayout: ConstraintLayout = binding.clItem
    val divider: View = binding.divider

    init {
        UiUtils.setDefaultTouchListener(binding.root)
        // The handler is built with kind 7, the adapter and this holder, and is set once per
        // holder rather than on each rebind.
        UiUtils.setOnSafeClickListener(binding.root, CategoryCallbacks(7, adapter, this))
    }
}
