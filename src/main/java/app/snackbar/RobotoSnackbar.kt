package app.snackbar

import android.view.View
import app.ui2.SlidingViewHolder
import snackbar.SnackbarFactory

/**
 * Builds a snackbar with the text [title] and the icon [iconId] over the screen this view belongs
 * to; nothing is shown until its show().
 */
fun View.showSimpleRobotoSnackbar(title: Int, iconId: Int? = null): SlidingViewHolder =
    SnackbarFactory.make(this, iconId, title)
