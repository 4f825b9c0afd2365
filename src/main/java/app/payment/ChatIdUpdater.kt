/*
 * When the result holds a string, stores it as pendingText so later taps reuse it, calls the
 * professional with it and hides the message; any other result only hides the message.
 */
package app.payment

import app.badges.ApiResult
import app.util.AppUtils

class ChatIdUpdater(private val result: ApiResult, private val presenter: ServiceDetailsPresenter) {
    operator fun invoke(){
        (result.data as? String?)?.let {
            presenter.data.pendingText = it
            presenter.callProfessional(it)
            AppUtils.showMessage(presenter = presenter, show = false)
        } ?: AppUtils.showMessage(presenter = presenter, show = false)
    }
}
