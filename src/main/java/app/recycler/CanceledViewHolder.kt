/*
 * Holder for a single-text row. bindTitle applies optional margins and text style, makes the title
 * visible and sets its text.
 */
package app.recycler

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.bindings.TextItemBinding
import app.dimens.UiUtils

class CanceledViewHolder(
    binding: TextItemBinding,
    val textStyleResId: Int? = null,
    val subtitleResId: Int? = null
) : RecyclerView.ViewHolder(
    binding.rootView
) {
    /**
     * These three are always null, so setMarginsOptional receives subtitleResId as its only
     * possibly non-null value.
     */
    val endIconResId: Int? = null
    val topIconResId: Int? = null
    val iconResId: Int? = null
    val titleView: TextView = binding.text

    fun bindTitle(title: String){
        UiUtils.setMarginsOptional(titleView, subtitleResId, null, endIconResId, topIconResId)
        // A style is applied only when a resource id was given to the constructor.
        textStyleResId?.let { UiUtils.setTextStyleSingle(titleView, it) }
        // The title is made visible on every bind before its text is set.
        UiUtils.showView(titleView)
        titleView.text = title
    }
}
