/*
 * Holder for a fully clickable profile-adapter row. It gets touch feedback and registers itself as
 * the click listener, so each tap runs the adapter's range property as a no-argument action.
 */
package app.payments.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import layouts.FragmentProfileBinding
import app.dimens.UiUtils

class AddCardViewHolder(
    val adapter: ProfileAdapter,
    binding: FragmentProfileBinding
) : RecyclerView.ViewHolder(
    binding.root
), View.OnClickListener {

    init {
        UiUtils.setDefaultTouchListener(binding.root, 0f, 3)
        binding.root.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Does nothing unless the adapter's range holds the add-card action.
        (adapter.range as (() -> Unit)?)?.invoke()
    }
}
