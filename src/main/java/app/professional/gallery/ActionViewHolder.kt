/*
 * Row holder for an action item in MixedItemAdapter: the row gets the default touch feedback and,
 * on tap, runs the callback held as the adapter's context, if there is one.
 */
package app.professional.gallery

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.bindings.TextItemBinding
import app.dimens.setDefaultTouchListener

class ActionViewHolder(val adapter: MixedItemAdapter,
											 binding: TextItemBinding) :
		RecyclerView.ViewHolder(binding.root), View.OnClickListener {

	init {
		binding.root.let {
			it.setDefaultTouchListener()
			it.setOnClickListener(this)
		}
	}

	override fun onClick(v: View) {
		(adapter.context as (() -> Unit)?)?.invoke()
	}
}
