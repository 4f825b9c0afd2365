/*
 * Hides the fragment's message and reloads the service for the given token whenever the result
 * holds a Boolean, whether true or false. A null result only hides the message.
 */
package ui.home

import app.badges.ApiResult
import app.ui.dialogs.BaseFragment
import es.zalvivo.webel.domain.platform.home.ServiceClientFragment

class ServiceClientRefreshCoroutine(
    private val result: ApiResult,
    private val fragment: ServiceClientFragment,
    private val token: String,
) {

    fun refresh() {
        fragment.showMessage(false)
        val data = result.data as Boolean?
        if (data != null) {
            fragment.loadService(token)
        }
    }
}
