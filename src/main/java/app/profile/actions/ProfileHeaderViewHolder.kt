/*
 * Row holder for the profile header, keeping the owning adapter and casting the binding's content
 * view to ProfileHeaderLayout.
 */
package app.profile.actions

import app.profile.actions.ProfileAdapter as BudgetPresenter

import androidx.recyclerview.widget.RecyclerView
import es.zalvivo.webel.components.ProfileHeaderLayout
import app.bindings.WebelLevelProgressBarBinding

class ProfileHeaderViewHolder(
    val owner: BudgetPresenter,
    binding: WebelLevelProgressBarBinding
) : RecyclerView.ViewHolder(binding.root) {
    val header: ProfileHeaderLayout = binding.content as ProfileHeaderLayout
}
