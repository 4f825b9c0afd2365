/*
 * Invoking it creates a SnackbarBuilder for the stored context and calls its myListingIntent
 * method.
 */
package app.dialogs2

import android.content.Context
import app.model.ActivityNavigator as SnackbarBuilder
class ShowDialogLambda(val context: Context) : () -> Unit {

    override fun invoke() {
        SnackbarBuilder(context).myListingIntent()
    }
}
