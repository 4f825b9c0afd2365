/*
 * Runs the lower bar's button-click callback for index 0 and its safe-click callback for any other
 * index; unset ones do nothing.
 */
package app.ui2

import es.zalvivo.webel.components.WebelLowerBar

class LowerBarCallback(
    val lowerBar: WebelLowerBar,
    val index: Int,
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> {
                lowerBar.onButtonClickCallback?.invoke()
            }
            else -> {
                lowerBar.safeOnClickCallback?.invoke()
            }
        }
    }
}
