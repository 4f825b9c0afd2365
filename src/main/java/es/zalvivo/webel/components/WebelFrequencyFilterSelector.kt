/*
 * Compound view that inflates a two-row frequency selector (punctual and recurrent), checks that
 * each required child view exists, and wraps them in a MyAddressesBinding. Each row gets a
 * FrequencyFilterClickListener built with this selector and an index: 0 for the punctual row and 1
 * for the recurrent row. setRecurrence selects a row from code by firing that row's click listener
 * through callOnClick, so code and touch selection take the same path. The two callback properties
 * are filled by the setter methods and are public on the selector, which is the object handed to
 * each click listener.
 */
package es.zalvivo.webel.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.bindings.MyAddressesBinding
import app.ui2.FrequencyFilterClickListener
import es.zalvivo.webel.R
import es.zalvivo.webel.R.styleable as StyleableAttrs
import views.ViewFinder

class WebelFrequencyFilterSelector(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    companion object {
        const val defaultMode = 0
    }

    val binding: MyAddressesBinding

    /**
     * Nullable until the matching setter runs, and a later setter call replaces the earlier value.
     * This class itself never invokes either one.
     */
    var punctualListener: (() -> Unit)? = null
    var recurrentListener: (() -> Unit)? = null

    init {
        // The layout is inflated against this view with attachToRoot false, so its root gets
        // layout params from this parent. It is then added by hand, and the inflated view is still
        // returned for the lookups below.
        val currentView = LayoutInflater.from(context)
            .inflate(R.layout.component_frequency_filter_selector, this, false).also(::addView)

        // Fails the same way for every required child view that is missing from the layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + currentView.resources.getResourceName(id))

        // An `as T?` cast keeps null as null, which the elvis then turns into missingView. A view
        // of the wrong type throws ClassCastException instead.
        val clPunctual = ViewFinder.findChildViewById(currentView, R.id.clPunctual) as ConstraintLayout?
            ?: missingView(R.id.clPunctual)
        val clRecurrent = ViewFinder.findChildViewById(currentView, R.id.clRecurrent) as ConstraintLayout?
            ?: missingView(R.id.clRecurrent)
        // guideline2 and guideline3 are looked up only so that a missing one fails here. Neither
        // is stored or passed to the binding.
        ViewFinder.findChildViewById(currentView, R.id.guideline2) as Guideline?
            ?: missingView(R.id.guideline2)
        ViewFinder.findChildViewById(currentView, R.id.guideline3) as Guideline?
            ?: missingView(R.id.guideline3)
        val guideline366 = ViewFinder.findChildViewById(currentView, R.id.guideline366) as Guideline?
            ?: missingView(R.id.guideline366)
        val guideline367 = ViewFinder.findChildViewById(currentView, R.id.guideline367) as Guideline?
            ?: missingView(R.id.guideline367)
        val guideline4 = ViewFinder.findChildViewById(currentView, R.id.guideline4) as Guideline?
            ?: missingView(R.id.guideline4)
        val textView155 = ViewFinder.findChildViewById(currentView, R.id.textView155) as TextView?
            ?: missingView(R.id.textView155)
        val textView156 = ViewFinder.findChildViewById(currentView, R.id.textView156) as TextView?
            ?: missingView(R.id.textView156)
        val textView157 = ViewFinder.findChildViewById(currentView, R.id.textView157) as TextView?
            ?: missingView(R.id.textView157)
        val txtPunctual = ViewFinder.findChildViewById(currentView, R.id.txtPunctual) as TextView?
            ?: missingView(R.id.txtPunctual)
        val txtPunctual2 = ViewFinder.findChildViewById(currentView, R.id.txtPunctual2) as TextView?
            ?: missingView(R.id.txtPunctual2)

        // The arguments are positional, so their order must follow MyAddressesBinding's
        // constructor.
        binding = MyAddressesBinding(
            currentView as ConstraintLayout, clPunctual, clRecurrent, guideline366,
            guideline367, guideline4, textView155, textView156, textView157, txtPunctual,
            txtPunctual2
        )
        // The index tells the shared listener class which row it serves: 0 here, 1 for the
        // recurrent row below.
        clPunctual.setOnClickListener(FrequencyFilterClickListener(this, 0))
        clRecurrent.setOnClickListener(FrequencyFilterClickListener(this, 1))
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.frequencyFilterSelector, 0, 0)
        typedArray.recycle()
    }

    fun setRecurrence(isRecurrent: Boolean) {
        // For example, setRecurrence(true) calls clRecurrent.callOnClick(), which runs the
        // FrequencyFilterClickListener(this, 1) set in init. This is the same handler a user's tap
        // on that row would reach.
        if (isRecurrent) {
            (binding.clRecurrent as ConstraintLayout).callOnClick()
        } else {
            (binding.clPunctual as ConstraintLayout).callOnClick()
        }
    }

    fun setOnPunctualSelectListener(onClickCallback: () -> Unit) {
        punctualListener = onClickCallback
    }

    fun setOnRecurrentSelectListener(onClickCallback: () -> Unit) {
        recurrentListener = onClickCallback
    }
}
