package dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher that loaders switch to for handing their results to the UI.
 */
object MainDispatcherHolder {
    val dispatcher: CoroutineDispatcher = Dispatchers.Main
}
