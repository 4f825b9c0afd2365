/*
 * Click listener that runs the lower bar's Google Pay click callback whenever it is set.
 */
package app.ui2

import android.view.View
import es.zalvivo.webel.components.WebelLowerBar

class LowerBarClickListener(
    val lowerBar: WebelLowerBar,
    val index: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        lowerBar.googlePayClickCallback?.invoke()
    }
}
