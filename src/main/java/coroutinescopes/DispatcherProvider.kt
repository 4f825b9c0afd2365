package coroutinescopes

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher for work off the main thread (files, images, network). */
object DispatcherProvider {
    val background: CoroutineDispatcher = Dispatchers.IO
}
