/*
 * Invoking this no-argument callback calls myListingIntent on an ActivityNavigator built with the
 * fragment's modalLauncher.
 */
package ui.home

import android.content.Context
import app.model.ActivityNavigator
import es.zalvivo.webel.domain.platform.home.AlertFragment

class AlertDialogLauncher(
        private val context: Context,
        private val fragment: AlertFragment
) : () -> Unit {

    override fun invoke() {
        ActivityNavigator(context, fragment.modalLauncher).myListingIntent()
    }
}
