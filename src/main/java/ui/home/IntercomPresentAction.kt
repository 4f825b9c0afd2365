/*
 * Ignores the given View and presents the Intercom messenger.
 */
package ui.home

import android.view.View
import io.intercom.android.sdk.Intercom

object IntercomPresentAction : (View) -> Unit {
    override fun invoke(view: View) {
        Intercom.client().present()
    }
}
