/*
 * Opens the boost-profile screen from the given context, without a result launcher.
 */
package ui.home

import android.content.Context
import app.model.ActivityNavigator

class HelpLauncherAction(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        ActivityNavigator(context).boostProfileIntent()
    }
}
