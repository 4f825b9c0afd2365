/*
 * Refreshes the verification status through VerificationApi, then passes the result to
 * VerificationBroadcastLambda on the main dispatcher.
 */
package app.verification2

import android.content.Context
import api.sync.VerificationApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class VerificationLoadLambda(val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = VerificationApi.refreshVerificationStatus(context)
        // withContext suspends until the broadcast step finishes, so invoke returns only after it.
        withContext(Dispatchers.Main, VerificationBroadcastLambda(result, context))
    }
}
