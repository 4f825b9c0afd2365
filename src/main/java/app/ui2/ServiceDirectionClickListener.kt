/*
 * Routes a direction click by index: 0 fires the add callback, any other the address callback; the
 * view is unused.
 */
package app.ui2

import android.view.View
import es.zalvivo.webel.components.WebelAddServiceDirection

class ServiceDirectionClickListener(
    private val direction: WebelAddServiceDirection,
    private val index: Int
) : (View) -> Unit {
    override operator fun invoke(it: View) {
        if (index == 0) {
            direction.addClickCallback?.invoke()
        } else {
            direction.addressClickCallback?.invoke()
        }
    }
}
