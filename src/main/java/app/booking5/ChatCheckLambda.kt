/*
 * After a chat-creation request, a result carrying a Chat continues by sending the comment. Any
 * other result only clears the lower bar's loading state.
 */
package app.booking5

import app.badges.ApiResult
import es.zalvivo.webel.models.internal.messaging.chat.Chat

class ChatCheckLambda(
    private val chatResult: ApiResult,
    private val presenter: BudgetSummaryPresenter
) {

    fun invoke() {
        val chat = chatResult.data as Chat?
        if (chat != null) {
            presenter.sendComment()
            return
        }
        presenter.setLowerBarLoading(false)
    }
}
