/*
 * Runnable that, when run, shows the request error dialog for the stored result in the given
 * context. The kind value selects a branch, but both branches make the same call.
 */
package app.badges

import android.content.Context
import api.ErrorDialogs
import es.zalvivo.webel.models.internal.RequestApiResult

class ApiResultRunnable(
    private val context: Context,
    private val result: RequestApiResult,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                ErrorDialogs.showRequestError(context, result)
            }
            else -> {
                ErrorDialogs.showRequestError(context, result)
            }
        }
    }
}
