/*
 * Hides the soft keyboard from the search field on any touch, returning false so the touched view
 * still receives the event.
 */
package app.municipality

import android.view.MotionEvent
import android.view.View
import app.bindings.MyAddressesBinding
import io.intercom.android.sdk.utilities.KeyboardUtils

class KeyboardTouchListener (
    private val binding: MyAddressesBinding
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        KeyboardUtils.hideKeyboard(binding.searchEdit)
        return false
    }

}
