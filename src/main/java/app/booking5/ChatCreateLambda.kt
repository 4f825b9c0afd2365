/*
 * Coroutine body that gets a reCAPTCHA token, creates a chat for the current budget through
 * ChatRepository, and then hands the result to ChatCheckLambda on the main thread.
 * ChatCreateResultHandler launches it when budget creation fails with
 * TryingBudgetCreationWithoutChat.
 */
package app.booking5

import android.content.Context
import api.sync.ChatRepository
import app.model.AccountRole
import com.google.android.recaptcha.RecaptchaAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatCreateLambda(
    private val presenter: BudgetSummaryPresenter,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val mainActivity = presenter.getApp()
        // If getApp returns null, the token is null and the request is sent without one.
        val gCaptchaToken = mainActivity?.executeRecaptcha(RecaptchaAction.custom("chat_create"))

        val budgetId = presenter.budgetState.budgetId
        val categoryId = presenter.budgetState.bookingData.category.id
        // The sender role follows the budget state: Client when isClient is true, Professional
        // otherwise.
        val senderRole = (
            if (presenter.budgetState.isClient) AccountRole.Client
            else AccountRole.Professional
            ).value

        // A null budget id is turned into a string by orEmpty before the request.
        val result = ChatRepository.createChat(
            context,
            budgetId.orEmpty(),
            categoryId,
            senderRole,
            gCaptchaToken,
            true
        )

        // ChatCheckLambda updates presenter UI state, so it is switched to the main dispatcher.
        withContext(Dispatchers.Main) {
            ChatCheckLambda(result, presenter).invoke()
        }
    }
}
