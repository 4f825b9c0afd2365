/*
 * Builds a refund-details view by inflating a layout whose root must be a VeilLayout, collecting
 * its children into a ListingItemBinding and starting it veiled. Each child is looked up through
 * requireChild, so a missing id fails construction at once and names the resource. The proof
 * button forwards clicks to onProofClickCallback. That callback can be set directly or through
 * setOnProofClickListener at any time, because it is read only when the button is clicked.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.bindings.ListingItemBinding
import app.dimens.UiUtils
import app.ui.helpers.BaseListActivity
import com.skydoves.androidveil.VeilLayout
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelSeparatorView

/**
 * Only a BaseListActivity is accepted as the context.
 */
class RefundDetailsView(context: BaseListActivity) : ConstraintLayout(context) {

    var onProofClickCallback: (() -> Unit)? = null
    val binding: ListingItemBinding

    init {
        // The layout is inflated with attachToRoot false and then added explicitly, so v is the
        // layout's root rather than this view.
        val v = LayoutInflater.from(getContext()).inflate(R.layout.component_refund_details, this, false)
        addView(v)
        val constraintLayout13 = v.requireChild<ConstraintLayout>(R.id.constraintLayout13)
        val constraintLayout15 = v.requireChild<ConstraintLayout>(R.id.constraintLayout15)
        // Views that are not kept in the binding must still be present in the layout
        v.requireChild<Guideline>(R.id.guideline100)
        v.requireChild<Guideline>(R.id.guideline101)
        v.requireChild<ImageView>(R.id.imageView161)
        // The root is cast to VeilLayout, and it fills both the root slot and the veil slot of the
        // binding.
        val veilLayout = v as VeilLayout
        binding = ListingItemBinding(
            veilLayout,
            constraintLayout13,
            constraintLayout15,
            v.requireChild<ImageView>(R.id.ivEstimatedArrival),
            v.requireChild<ImageView>(R.id.ivSendRefund),
            v.requireChild<ProgressBar>(R.id.pbRefundArrival),
            v.requireChild<TextView>(R.id.textView242),
            v.requireChild<TextView>(R.id.textView262),
            v.requireChild<TextView>(R.id.textView319),
            v.requireChild<TextView>(R.id.textView321),
            v.requireChild<TextView>(R.id.textView323),
            v.requireChild<TextView>(R.id.textView325),
            v.requireChild<TextView>(R.id.txtEstimatedArrival),
            v.requireChild<TextView>(R.id.txtNotReceivedMoney),
            v.requireChild<TextView>(R.id.txtPaymentMethod),
            v.requireChild<TextView>(R.id.txtQuantity),
            v.requireChild<TextView>(R.id.txtRefundProcessed),
            v.requireChild<TextView>(R.id.txtRefundSend),
            veilLayout,
            v.requireChild<WebelMainButton>(R.id.wbtnShowProof),
            v.requireChild<WebelSeparatorView>(R.id.webelSeparatorView11),
        )

        binding.wbtnShowProof.setSafeOnClickListener {
            onProofClickCallback?.invoke()
        }

        // The veil is applied once here, so the content starts covered; nothing in this class
        // removes it.
        UiUtils.initVeil(veilLayout)
        veilLayout.veil()
    }

    // Finds a view of the inflated layout and fails when the layout lacks it
    private fun <T : View> View.requireChild(id: Int): T =
        findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * This has the same effect as assigning onProofClickCallback; a later call replaces the
     * earlier callback.
     */
    fun setOnProofClickListener(onClickCallback: () -> Unit) {
        onProofClickCallback = onClickCallback
    }
}
