/*
 * Inflates the suspend-listing layout into this view and forwards request-button taps to
 * onRequestReviewClick, settable directly or via setOnRequestReviewClickListener.
 */
package app.ui2

import androidx.constraintlayout.widget.ConstraintLayout
import android.view.LayoutInflater
import es.zalvivo.webel.R
import es.zalvivo.webel.databinding.ComponentSuspendListingBinding
import app.ui.helpers.BaseListActivity

class SuspendListingView(activity: BaseListActivity) : ConstraintLayout(activity) {
    var onRequestReviewClick: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.component_suspend_listing, this, false).also {
            addView(it)
            val binding = ComponentSuspendListingBinding.bind(it)
            // The callback is read at click time, so setting it after construction still takes
            // effect; with none set, a tap does nothing.
            binding.wbtnRequest.setSafeOnClickListener { onRequestReviewClick?.invoke() }
        }
    }

    fun setOnRequestReviewClickListener(onClickCallback: () -> Unit) {
        onRequestReviewClick = onClickCallback
    }
}
