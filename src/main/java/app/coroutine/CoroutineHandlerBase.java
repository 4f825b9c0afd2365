/*
 * Abstract main-thread coroutine dispatcher that also supports Delay and adds no members.
 */
package app.coroutine;

import kotlinx.coroutines.Delay;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class CoroutineHandlerBase extends MainCoroutineDispatcher implements Delay {
}
