/*
 * View holder for the profile header row that keeps its adapter and header layout.
 */
package profileclient

import app.payments.adapter.ProfileAdapter
import androidx.recyclerview.widget.RecyclerView
import es.zalvivo.webel.components.ProfileHeaderLayout
import app.bindings.WebelLevelProgressBarBinding

internal class ProfileHeaderViewHolder(
    val adapter: ProfileAdapter, binding: WebelLevelProgressBarBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Throws ClassCastException when the bound view is another type.
     */
    val headerView: ProfileHeaderLayout = binding.phlProfile as ProfileHeaderLayout
}
