/*
 * Opens the home screen on its opportunities destination when the context is an Activity, and
 * otherwise does nothing.
 */
package app.badges

import android.app.Activity
import android.content.Context
import app.model.ActivityNavigator
import app.model.HomeDestination

class OpenOpportunitiesLambda(private val context: Context) : () -> Unit {

    override fun invoke() { if (context is Activity) ActivityNavigator(context).homeIntent(destination = HomeDestination.OPPORTUNITIES) else Unit }

}
