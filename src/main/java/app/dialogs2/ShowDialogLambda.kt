package app.dialogs2

import android.content.Context
import app.model.SnackbarBuilder

/**
 * Starts the listing flow from the snackbar builder when called.
 */
class ShowDialogLambda(val context: Context) : () -> Unit {

    override fun invoke() {
        SnackbarBuilder(context).startMyListing()
    }
}
