/*
 * Inflates the payment-validation layout as this view's only child, verifies its required children
 * exist, and forwards clicks on the validate button to validatePaymentListener. The listener is
 * looked up on each click, so it may be set after construction through
 * setOnValidatePaymentClickListener; while it is null, a click does nothing.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.ui.helpers.BaseListActivity
import views.ViewFinder
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton

class ValidatePaymentView(activity: BaseListActivity)
    : ConstraintLayout(activity) {

    var validatePaymentListener: (() -> Unit)? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.component_validate_payment, this, false)
        addView(view)
        bindViews(view)
    }

    private fun bindViews(view: View) {
        // This cast asserts the inflated root is a ConstraintLayout, failing with
        // ClassCastException otherwise, before any child lookup.
        view as ConstraintLayout
        // The guidelines, image and text views are only checked for presence and not kept; the
        // first missing one throws missingViewError with its resource name.
        ViewFinder.findChildViewById(view, R.id.guideline103) as Guideline?
            ?: throw missingViewError(view, R.id.guideline103)
        ViewFinder.findChildViewById(view, R.id.guideline167) as Guideline?
            ?: throw missingViewError(view, R.id.guideline167)
        ViewFinder.findChildViewById(view, R.id.imageView160) as ImageView?
            ?: throw missingViewError(view, R.id.imageView160)
        ViewFinder.findChildViewById(view, R.id.textView118) as TextView?
            ?: throw missingViewError(view, R.id.textView118)
        ViewFinder.findChildViewById(view, R.id.textView150) as TextView?
            ?: throw missingViewError(view, R.id.textView150)
        val wbtnValidate = ViewFinder.findChildViewById(view, R.id.wbtnValidate) as WebelMainButton?
            ?: throw missingViewError(view, R.id.wbtnValidate)
        wbtnValidate.setSafeOnClickListener {
            validatePaymentListener?.invoke()
        }
    }

    fun setOnValidatePaymentClickListener(onClickCallback: () -> Unit) {
        validatePaymentListener = onClickCallback
    }
}

/**
 * getResourceName can itself throw Resources.NotFoundException if the id has no resource entry.
 */
private fun missingViewError(view: View, id: Int) =
    NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
