/*
 * Compound view that shows either an add-address row or the current-address row, and wraps its
 * inflated children in a HomeDirectionBinding. Taps on either row go through
 * setOnSafeClickListener to the callback held in addAddressListener or addressClickListener at the
 * moment of the click. setAddress picks which row is shown and fills the street text from
 * Address.formatStreet.
 */
package es.zalvivo.webel.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.city.Address
import app.dimens.gone
import app.dimens.setOnSafeClickListener
import app.dimens.visible
import databinding.HomeDirectionBinding
import es.zalvivo.webel.R.styleable as StyleableAttrs
import views.ViewFinder

class WebelHomeDirection(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Kept private, so callers change the view only through setAddress and the listener setters.
     */
    private val binding: HomeDirectionBinding

    /**
     * Both stay null until set. A tap while null invokes nothing, because of the `?.invoke()` in
     * the click lambdas.
     */
    var addAddressListener: (() -> Unit)? = null
    var addressClickListener: (() -> Unit)? = null

    init {
        // Inflated against this parent for its layout params but not attached, then added
        // explicitly with addView.
        val currentView = LayoutInflater.from(context)
            .inflate(R.layout.component_home_direction, this, false).also(::addView)

        // Fails the same way for every required child view that is missing from the layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + currentView.resources.getResourceName(id))

        val clAddAddress = ViewFinder.findChildViewById(currentView, R.id.clAddAddress) as ConstraintLayout?
            ?: missingView(R.id.clAddAddress)
        val clDirection = ViewFinder.findChildViewById(currentView, R.id.clDirection) as ConstraintLayout?
            ?: missingView(R.id.clDirection)
        val linearLayout6 = ViewFinder.findChildViewById(currentView, R.id.linearLayout6) as LinearLayout?
            ?: missingView(R.id.linearLayout6)
        val textView16 = ViewFinder.findChildViewById(currentView, R.id.textView16) as TextView?
            ?: missingView(R.id.textView16)
        val txtDirection = ViewFinder.findChildViewById(currentView, R.id.txtDirection) as TextView?
            ?: missingView(R.id.txtDirection)

        binding = HomeDirectionBinding(
            currentView as ConstraintLayout, clAddAddress, clDirection, linearLayout6, textView16,
            txtDirection, 11
        )
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.homeDirection, 0, 0)
        (binding.clAddAddress as ConstraintLayout).setOnSafeClickListener { addAddressListener?.invoke() }
        (binding.clDirection as ConstraintLayout).setOnSafeClickListener { addressClickListener?.invoke() }
        typedArray.recycle()
    }

    fun setAddress(address: Address?) {
        // A non-null address puts visible() on the direction row and gone() on the add row. For
        // example, setAddress(null) reverses both calls.
        if (address != null) {
            (binding.clDirection as ConstraintLayout).visible()
            (binding.clAddAddress as ConstraintLayout).gone()

            (binding.txtDirection as TextView).text = address.formatStreet
        } else {
            (binding.clDirection as ConstraintLayout).gone()
            (binding.clAddAddress as ConstraintLayout).visible()
        }
    }

    /**
     * Assigning the property directly has the same effect, and each call replaces the previous
     * callback.
     */
    fun setOnAddressAddClickListener(onClickCallback: () -> Unit) {
        addAddressListener = onClickCallback
    }

    fun setOnAddressClickListener(onClickCallback: () -> Unit) {
        addressClickListener = onClickCallback
    }
}
