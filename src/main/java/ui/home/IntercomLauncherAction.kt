/*
 * Opens the Intercom messenger when a view is clicked and ignores the view itself.
 */
package ui.home

import android.view.View
import io.intercom.android.sdk.Intercom

object IntercomLauncherAction : (View) -> Unit {
    override fun invoke(view: View) {
        Intercom.client().present()
    }
}
