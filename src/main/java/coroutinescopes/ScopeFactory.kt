package coroutinescopes

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** Makes a coroutine scope of its own on the given context (a dispatcher of DispatcherProvider). */
object ScopeFactory {
    fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
