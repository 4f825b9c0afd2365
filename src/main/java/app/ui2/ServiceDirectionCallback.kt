/*
 * Forwards a click to the direction's create callback for MODE_MAP (0) and to its edit callback
 * for any other mode; a null callback does nothing.
 */
package app.ui2

import es.zalvivo.webel.components.WebelServiceDirection

class ServiceDirectionCallback(private val direction: WebelServiceDirection,
                               private val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            MODE_MAP -> direction.onCreateClick?.invoke()
            MODE_MESSAGE -> direction.onEditClick?.invoke()
            else -> direction.onEditClick?.invoke()
        }
    }

    companion object {
        const val MODE_MAP = 0
        const val MODE_MESSAGE = 1
    }
}
