/*
 * Shows a single button that runs the caller's unhide callback when pressed. The callback is
 * looked up on each click, so it can be set after construction, and until then a click does
 * nothing.
 */
package app.ui2

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.helpers.BaseListActivity
import es.zalvivo.webel.R
import es.zalvivo.webel.databinding.ComponentUnHideListingBinding

class UnHideListingView(activity: BaseListActivity) : ConstraintLayout(activity) {

    var unHideCallback: (() -> Unit)? = null

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.component_un_hide_listing, this, false) as ConstraintLayout
        addView(root)
        // The binding stays local because the click listener is the only thing this view uses from
        // it.
        val binding = ComponentUnHideListingBinding.bind(root)

        binding.wbtnUnHide.setSafeOnClickListener { unHideCallback?.invoke() }
    }

    fun setOnUnHideClickListener(onClickCallback: () -> Unit) {
        unHideCallback = onClickCallback
    }
}
