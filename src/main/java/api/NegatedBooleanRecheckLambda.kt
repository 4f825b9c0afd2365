/*
 * Builds a suspend check that is true when ensureRefreshToken() returns false.
 */
package api

import kotlinx.coroutines.CoroutineScope

fun NegatedBooleanRecheckLambda(owner: AuthInterceptor): suspend CoroutineScope.() -> Boolean {
    return {
        !owner.ensureRefreshToken()
    }
}
