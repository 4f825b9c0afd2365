/*
 * Invoking it calls boostProfileIntent on an ActivityNavigator built from the context alone.
 */
package ui.home

import android.content.Context
import app.model.ActivityNavigator

class GuideRequestAction(
        private val context: Context
) : () -> Unit {

    override fun invoke() {
        ActivityNavigator(context).boostProfileIntent()
    }
}
