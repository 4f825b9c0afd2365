package app.coroutines2

import app.util.StringManagerProvider

/**
 * The text of this string resource id, through the app's string manager.
 */
fun Int.textResStr(): String = StringManagerProvider.getStringManager().getText(this)
