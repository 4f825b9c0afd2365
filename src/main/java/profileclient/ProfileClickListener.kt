/*
 * Click handler that, when invoked, calls one of two optional listeners held by the profile
 * adapter, chosen by the kind fixed at construction.
 */
package profileclient

import app.payments.adapter.ProfileAdapter

internal class ProfileClickListener(private val owner: ProfileAdapter,
                                    private val kind: Int) : () -> Unit {
    // Kind 0 runs the adapter's first callback, any other kind the second one
    override fun invoke() {
        when (kind) {
            // A null listener or callback makes the click do nothing.
            0 -> when (kind) {
                0 -> owner.imageListener?.invoke()
                else -> (owner.callback as (() -> Unit)?)?.invoke()
            }
            else -> when (kind) {
                0 -> owner.imageListener?.invoke()
                else -> (owner.callback as (() -> Unit)?)?.invoke()
            }
        }
    }
}
