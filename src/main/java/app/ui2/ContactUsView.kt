/*
 * Custom ConstraintLayout that inflates the contact-us component into itself and forwards clicks
 * on its button to a replaceable callback. The callback is read at click time, so it can be set
 * after construction.
 */
package app.ui2

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import es.zalvivo.webel.R
import es.zalvivo.webel.databinding.ComponentContactUsBinding
import app.ui.helpers.BaseListActivity

class ContactUsView(
    context: BaseListActivity
) : ConstraintLayout(context) {
    @JvmField
    var onContactUsClickListener: (() -> Unit)? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.component_contact_us, this, false)
            .apply {
                // Inflated with attachToRoot false and then added by hand, so the binding wraps
                // the inflated root itself.
                addView(this)
                // Binding fails with a NullPointerException if a required child view is missing
                ComponentContactUsBinding.bind(this).wbtnContactUs.setSafeOnClickListener {
                    onContactUsClickListener?.invoke()
                }
            }
    }

    fun setOnContactUsClickListener(onClickCallback: () -> Unit) {
        onContactUsClickListener = onClickCallback
    }
}
