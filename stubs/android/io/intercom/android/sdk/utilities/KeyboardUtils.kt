// Stand-in for the Intercom support-chat SDK's keyboard helper (io.intercom.android.sdk), which
// can't be had here: it hides the soft keyboard from the given view.
package io.intercom.android.sdk.utilities

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {

    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
