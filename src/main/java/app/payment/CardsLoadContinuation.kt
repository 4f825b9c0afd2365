/*
 * Shows the change-card dialog when the loaded result holds a list, passing the given card id, and
 * always hides the message afterwards.
 */
package app.payment

import app.badges.ApiResult
import app.util.AppUtils

class CardsLoadContinuation(private val result: ApiResult, private val presenter: ServiceDetailsPresenter, private val cardId: String) {
    operator fun invoke(){
        (result.data as? ArrayList<*>)?.let { ServiceDetailsPresenter.showChangeCardDialog(presenter, it, cardId) }
        AppUtils.showMessage(presenter = presenter, show = false)
    }
}
