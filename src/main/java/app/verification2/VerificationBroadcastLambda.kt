/*
 * Sends a local broadcast announcing updated verification when the refresh result carries a
 * non-null Boolean; null data sends nothing.
 */
package app.verification2

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.badges.ApiResult
import kotlinx.coroutines.CoroutineScope

internal class VerificationBroadcastLambda(val result: ApiResult, val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (result.data as Boolean?)?.let {
            // The Boolean's value is not checked, so both true and false send the broadcast.
            val intent = Intent()
            intent.action = "BROADCAST_MANAGER_UPDATE_VERIFICATION"
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }
}
