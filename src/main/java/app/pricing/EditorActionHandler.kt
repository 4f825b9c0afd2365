/*
 * Dispatches an editor action by switchId: for 0 the target is a PriceDurationWritableView, whose
 * IME "next" action hides the keyboard from the price field. Any other id casts the target to the
 * article search binding and returns the result of IntercomArticleSearchActivity.k.
 */
package app.pricing

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.model.hideKeyboard
import io.intercom.android.sdk.databinding.IntercomActivityArticleSearchBinding
import io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity

class EditorActionHandler(val target: Any, val switchId: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (switchId) {
            0 -> {
                val owner = target as PriceDurationWritableView
                var retValue = false
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    owner.context.hideKeyboard(owner.binding.wetPrice)
                    retValue = true
                }
                // Returning false for any other action lets the default IME handling run.
                return retValue
            }
            else -> {
            }
        }
        return IntercomArticleSearchActivity.k(target as IntercomActivityArticleSearchBinding, v, actionId, event)
    }
}
