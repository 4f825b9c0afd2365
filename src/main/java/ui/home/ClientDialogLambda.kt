/*
 * When invoked, builds an ActivityNavigator with the fragment's firstResultLauncher and starts the
 * listing intent through it.
 */
package ui.home

import android.content.Context
import es.zalvivo.webel.domain.platform.home.MessageFragment
import app.model.ActivityNavigator

internal class ClientDialogLambda(
    private val context: Context,
    private val fragment: MessageFragment,
) : () -> Unit {

    override fun invoke() {
        val navigator = ActivityNavigator(context, fragment.firstResultLauncher)
        navigator.myListingIntent()
    }
}
