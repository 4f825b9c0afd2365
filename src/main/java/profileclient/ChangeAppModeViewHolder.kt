/*
 * Holds the change-app-mode row's card, badge and arrow views, read once from the binding, plus
 * the adapter, so binding code can reach them without further lookups.
 */
package profileclient

import app.payments.adapter.ProfileAdapter
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.bindings.CalendarBinding
import com.google.android.material.card.MaterialCardView

internal class ChangeAppModeViewHolder(
    val adapter: ProfileAdapter, binding: CalendarBinding
) : RecyclerView.ViewHolder(binding.root) {
    val changeModeCard: MaterialCardView = binding.cvChangeAppMode
    val badgeView: ImageView = binding.ivBadge
    val arrowView: ImageView = binding.ivArrow
}
