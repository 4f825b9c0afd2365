/*
 * Routes a view click by index: 0 fires the direction view's add-address listener, and any other
 * index fires its address-click listener; unset listeners are skipped.
 */
package app.ui2

import android.view.View
import es.zalvivo.webel.components.WebelHomeDirection

private class HomeDirectionClickHandler(
    private val direction: WebelHomeDirection,
    private val index: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (index == 0) {
            direction.addAddressListener?.invoke()
        } else {
            direction.addressClickListener?.invoke()
        }
    }
}
