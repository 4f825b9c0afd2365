/*
 * Click handler that reads the current text of the municipality input and hands it to the owner's
 * municipality callback. Every action value follows this same path, and nothing happens when the
 * callback is null.
 */
package app.ui2

import android.view.View
import es.zalvivo.webel.components.WebelTextInputLayout

class TextInputActions(
    val owner: RequestOpeningFormView,
    val action: Int
) : (View) -> Unit {
    fun onClick(view: View) {
        when (action) {
            0 -> {
                val text = (owner.binding.wtilMunicipality as WebelTextInputLayout).text
                owner.municipalityClickCallback?.invoke(text)
            }
            else -> {
                val text = (owner.binding.wtilMunicipality as WebelTextInputLayout).text
                owner.municipalityClickCallback?.invoke(text)
            }
        }
    }

    override fun invoke(view: View) {
        onClick(view)
    }
}
