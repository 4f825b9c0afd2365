/*
 * Stateless singleton that calls present() on the Intercom client whenever invoked.
 */
package app.ui2

import io.intercom.android.sdk.Intercom

object IntercomPresentAction : () -> Unit {

    override fun invoke() {
        Intercom.client().present()
    }
}
