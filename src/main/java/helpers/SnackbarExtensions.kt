package helpers

import android.view.View
import app.ui2.SlidingViewHolder
import snackbar.SnackbarFactory

/**
 * Builds a snackbar with [icon] and the text [text] over the screen this view belongs to; nothing
 * is shown until its show().
 */
fun View.showAsSnackbar(icon: Int, text: Int): SlidingViewHolder = SnackbarFactory.make(this, icon, text)
