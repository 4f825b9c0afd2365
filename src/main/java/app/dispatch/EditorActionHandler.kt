package app.dispatch

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.model.hideKeyboard
import app.pricing.PriceDurationWritableView

/**
 * The app's own branch of app.pricing.EditorActionHandler, which stays out of the build (its other
 * branch is the help-center search screen's obfuscated internals): switchId 0, the price field of
 * a PriceDurationWritableView [target].
 */
class EditorActionHandler(val target: Any, val switchId: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val owner = target as PriceDurationWritableView
        // Only the "next" action hides the keyboard and consumes the event; other actions return
        // false so the default handling runs.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            owner.context.hideKeyboard(owner.binding.wetPrice)
            return true
        }
        return false
    }
}
