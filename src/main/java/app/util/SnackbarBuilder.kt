package app.util

import android.app.Activity
import android.content.Context
import android.view.View
import snackbar.SnackbarFactory

/**
 * The app's snackbar with the text [message], over the content of the screen [context] is;
 * nothing is shown for a context that is not a screen.
 */
class SnackbarBuilder(private val context: Context, private val message: Int) {
    fun show() {
        val activity = context as? Activity ?: return
        val content = activity.findViewById<View>(android.R.id.content) ?: return
        SnackbarFactory.make(content, text = message).show()
    }
}
