/*
 * A stepper that shows an integer between minNumber and maxNumber, with add and subtract image
 * buttons. The init block builds a ThreeViewBinding from the inflated layout and wires up the
 * buttons. It then reads the number and its bounds from XML attributes and refreshes the view.
 * Each accepted tap changes number by one, then calls updateButtons to enable or disable the
 * buttons at the bounds and updateNumberText to redraw the value and notify the listener set
 * through setOnStepperChangeListener.
 */
package es.zalvivo.webel.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.firebase.messaging.ThreeViewBinding
import es.zalvivo.webel.R
import views.ViewFinder
import app.dimens.setDefaultTouchListener

class WebelNumberSelector(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs) {
    val binding: ThreeViewBinding

    /**
     * Assigning number, maxNumber or minNumber directly refreshes nothing, so callers must follow
     * up with updateButtons and updateNumberText.
     */
    var number = DEFAULT_NUMBER
    var maxNumber = Int.MAX_VALUE
    var minNumber: Int = 0

    private var onStepperChangeListener: ((Int) -> Unit)? = null

    val stepperNumber: Int
        get() = number

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.component_number_selector, this, false)
        addView(view)

        // Reports a missing child view the way generated view bindings do
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val ivAdd = ViewFinder.findChildViewById(view, R.id.ivAdd) as ImageView?
            ?: missingView(R.id.ivAdd)
        val ivSubtract = ViewFinder.findChildViewById(view, R.id.ivSubtract) as ImageView?
            ?: missingView(R.id.ivSubtract)
        val tvNumber = ViewFinder.findChildViewById(view, R.id.tvNumber) as TextView?
            ?: missingView(R.id.tvNumber)
        this.binding = ThreeViewBinding(view as ConstraintLayout, ivAdd, ivSubtract, tvNumber, 14)

        // These first refreshes run before any listener can be set, so the listener call they
        // request does nothing here.
        updateButtons()
        updateNumberText(true)
        
        // Configurar listeners de clic táctil para los botones
        (binding.d as ImageView).setDefaultTouchListener()
        (binding.c as ImageView).setDefaultTouchListener()

        // Configurar listeners de clic
        (binding.d as ImageView).setOnClickListener {
            // Prevenir doble clic rápido con un pequeño retraso
            it.isClickable = false
            // Each tap makes the button unclickable for 300 ms, which limits it to one step per
            // 300 ms.
            it.postDelayed({ it.isClickable = true }, 300)

            // Asegurarnos de que no bajemos del mínimo
            if (this.number - 1 < this.minNumber) {
                // Example: with minNumber 0 and number 0, 0 - 1 < 0, so the tap is ignored and no
                // listener call is made. The add branch below checks maxNumber the same way.
                return@setOnClickListener
            }

            this.number -= 1
            updateButtons()
            updateNumberText(true)
        }

        (binding.c as ImageView).setOnClickListener {
            // Prevenir doble clic rápido con un pequeño retraso
            it.isClickable = false
            it.postDelayed({ it.isClickable = true }, 300)

            // Asegurarnos de que no superemos el máximo
            if (this.number + 1 > this.maxNumber) {
                return@setOnClickListener
            }

            this.number += 1
            updateButtons()
            updateNumberText(true)
        }

        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.WebelNumberSelector, 0, 0)
        maxNumber = styledAttrs.getInteger(1, maxNumber)
        minNumber = styledAttrs.getInteger(2, minNumber)
        // Number is read last so it can use the bounds, but it is not clamped to them; the
        // buttons and text are refreshed once the attributes are applied.
        number = styledAttrs.getInteger(0, number)
        styledAttrs.recycle()
        updateButtons()
        // false here means that applying the XML values never reports a change to the listener.
        updateNumberText(false)
    }

    fun updateButtons() {
        val ivAdd = binding.c as ImageView
        val ivSubtract = binding.d as ImageView
        // The add button's background is always colorAccent, and it is posted to the view's queue
        // so it runs after the current call. Only the subtract button switches to primary when it
        // is disabled.
        ivAdd.post {
            updateBgColor(ivAdd, R.color.colorAccent)
        }

        // Example with maxNumber 5: at number 5 the add button is disabled, and at 4 it is
        // enabled. The subtract check below mirrors this against minNumber.
        if(maxNumber <= this.number) {
            ivAdd.isClickable = false
            ivAdd.isEnabled = false
        } else {
            ivAdd.isClickable = true
            ivAdd.isEnabled = true
        }

        if(minNumber >= this.number) {
            ivSubtract.isClickable = false
            ivSubtract.isEnabled = false
            ivSubtract.post { updateBgColor(ivSubtract, R.color.primary) }
        } else {
            ivSubtract.isClickable = true
            ivSubtract.isEnabled = true
            ivSubtract.post { updateBgColor(ivSubtract, R.color.colorAccent) }
        }
    }

    /**
     * Only this argument decides whether the listener is told about the change.
     */
    fun updateNumberText(callListener: Boolean) {
        (binding.e as TextView).text = number.toString()

        if (callListener) {
            onStepperChangeListener?.invoke(number)
        }
    }

    fun setOnStepperChangeListener(onClickCallback: (Int) -> Unit) {
        onStepperChangeListener = onClickCallback
    }

    companion object {
        const val DEFAULT_NUMBER = 0
    }

}
