package z

import e.ClickListenerAdapter

/**
 * The listener BaseActivity hands to the loading-dialog hide: it calls the caller's optional
 * callback, a ClickListenerAdapter (kind 11) or a function (kind 12), when there is one.
 */
class ActionCallback(private val callback: Any?, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            11 -> (callback as ClickListenerAdapter?)?.onClick()
            else -> (callback as (() -> Unit)?)?.invoke()
        }
    }
}
