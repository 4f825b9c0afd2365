/*
 * Custom view that inflates the public-review rating layout into itself, verifies that its
 * required children are present, and wraps two of its text views in a RatingDetailsBinding.
 * setData afterwards sets the text of the binding's label.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.bindings.RatingDetailsBinding
import app.ui.helpers.BaseListActivity
import com.skydoves.androidveil.VeilLayout
import es.zalvivo.webel.R

class RatingPublicReviewView(context: BaseListActivity) : ConstraintLayout(context) {

    val binding: RatingDetailsBinding

    init {
        // Passing this as parent with attachToRoot false returns the inflated root itself, which
        // addView then attaches as the only child.
        val rootView: View = LayoutInflater.from(context).inflate(
            R.layout.component_rating_details_public_review,
            this,
            false,
        )
        this.addView(rootView)

        // Required views are checked in layout order; the first missing one is reported
        rootView.findViewById<ConstraintLayout>(R.id.clBack)
            ?: missing(rootView, R.id.clBack)
        rootView.findViewById<Guideline>(R.id.guideline88)
            ?: missing(rootView, R.id.guideline88)
        rootView.findViewById<Guideline>(R.id.guideline91)
            ?: missing(rootView, R.id.guideline91)
        val textView71 = rootView.findViewById<TextView>(R.id.textView71)
            ?: missing(rootView, R.id.textView71)
        val txtPublicReview = rootView.findViewById<TextView>(R.id.txtPublicReview)
            ?: missing(rootView, R.id.txtPublicReview)

        // Serves as a type check: a root that is not a VeilLayout throws ClassCastException before
        // the binding is created.
        rootView as VeilLayout
        binding = RatingDetailsBinding(textView71, txtPublicReview)
    }

    /**
     * Because it returns Nothing, each elvis fallback types as the found view; the exception
     * message gives the view's resource name.
     */
    private fun missing(rootView: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(id)}")

    fun setData(publicReview: String) {
        binding.label.text = publicReview
    }

}
