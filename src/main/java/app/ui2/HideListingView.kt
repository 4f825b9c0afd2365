/*
 * Wraps the hide-listing layout in a view whose hide button forwards taps to a listener that can
 * be replaced.
 */
package app.ui2

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.helpers.BaseListActivity
import es.zalvivo.webel.R
import es.zalvivo.webel.databinding.ComponentHideListingBinding

class HideListingView(activity: BaseListActivity) : ConstraintLayout(activity) {

    internal var onHideClickListener: (() -> Unit)? = null

    private val binding: ComponentHideListingBinding


    init {
        val view = LayoutInflater.from(activity).inflate(R.layout.component_hide_listing, this, false)
        addView(view)

        binding = ComponentHideListingBinding.bind(view)

        // The listener is looked up on each tap, so one set after construction still works; with
        // none set, taps do nothing.
        binding.wbtnHide.setSafeOnClickListener {
            onHideClickListener?.invoke()
        }
    }

    fun setOnHideClickListener(onClickCallback: () -> Unit) {
        onHideClickListener = onClickCallback
    }
}
