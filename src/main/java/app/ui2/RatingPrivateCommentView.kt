/*
 * Custom view that inflates the private-comment rating layout into itself, checks that its
 * required children exist, and builds a RatingDetailsBinding from two of its text views. setData
 * then sets the text of the binding's label.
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

class RatingPrivateCommentView(context: BaseListActivity) : ConstraintLayout(context) {

    val binding: RatingDetailsBinding

    init {
        // With attachToRoot false the inflated root is returned, and addView then attaches it as
        // this view's only child.
        val rootView: View = LayoutInflater.from(context).inflate(
            R.layout.component_rating_details_private_comment,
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
        val txtPrivateComment = rootView.findViewById<TextView>(R.id.txtPrivateComment)
            ?: missing(rootView, R.id.txtPrivateComment)

        // Acts as a type check: a root that is not a VeilLayout throws ClassCastException before
        // the binding is built.
        rootView as VeilLayout
        binding = RatingDetailsBinding(textView71, txtPrivateComment)
    }

    /**
     * Returning Nothing lets each elvis branch type as the found view, and the message names the
     * view by its resource name.
     */
    private fun missing(rootView: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(id)}")

    fun setData(comment: String) {
        binding.label.text = comment
    }

}
