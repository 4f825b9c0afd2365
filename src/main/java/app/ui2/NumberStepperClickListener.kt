/*
 * Click listener for a number selector's two buttons: index 0 decrements number and any other
 * index increments it, and then the text and buttons are refreshed.
 */
package app.ui2

import android.view.View
import es.zalvivo.webel.components.WebelNumberSelector

class NumberStepperClickListener(
    val selector: WebelNumberSelector,
    val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> {
                // No bound is checked here before number changes.
                selector.number--
                selector.updateNumberText(true)
                selector.updateButtons()
            }

            else -> {
                selector.number++
                selector.updateNumberText(true)
                selector.updateButtons()
            }
        }
    }
}
