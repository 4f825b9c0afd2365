package async

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the app launches its work on: background for loading (network, disk).
 */
object AppDispatchers {
    val background: CoroutineDispatcher = Dispatchers.IO
}
