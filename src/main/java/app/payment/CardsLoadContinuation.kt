package app.payment

import app.badges.ApiResult
import app.util.AppUtils

class CardsLoadContinuation(private val result: ApiResult, private val presenter: ContractPresenter, private val cardId: String) {
    operator fun invoke(){
        (result.value as? ArrayList<*>)?.let { ContractPresenter.showChangeCardDialog(presenter, it, cardId) }
        AppUtils.showMessage(presenter = presenter, show = false)
    }
}
