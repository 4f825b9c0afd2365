/*
 * Runs the code check in the caller's coroutine context, then hands the result to openDeepLink on
 * the main dispatcher, where navigation happens.
 */
package app.startup

import es.zalvivo.webel.DeepLinkHandlerActivity
import api.sync.MyCodesRequests
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DeepLinkHandlerActivity.resolveDeepLink(link: String) {
    val result = MyCodesRequests.checkCode(this, link)
    withContext(Dispatchers.Main) {
        openDeepLink(result, this@resolveDeepLink, link)
    }
}
