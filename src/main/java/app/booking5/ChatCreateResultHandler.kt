/*
 * Handles the result of a budget-creation request. A returned budget id finishes the screen.
 * Otherwise, the API's internal error code selects a recovery. A missing chat creates one and then
 * sends the comment. A start time below the minimum margin opens the start-time dialog. A rejected
 * description marks the comment view. An unknown card offers a dialog whose button opens the
 * payment method selector. Any other code gets the generic request error dialog.
 */
package app.booking5

import app.badges.ApiResult
import chat.ActionLambda
import app.data.TextStyler
import app.ui.helpers.AlertDialogFactory
import app.model.ApiErrorCode
import app.util.AppUtils
import app.util.StringManagerProvider
import api.ErrorDialogs
import com.google.firebase.messaging.AlertDialogBuilder
import es.zalvivo.webel.R

class ChatCreateResultHandler(
    private val result: ApiResult,
    private val presenter: BudgetSummaryPresenter
) {

    fun invoke() {
        val budgetId = result.data as String?
        if (budgetId != null) {
            AppUtils.finishWithEmptyResult(presenter)
            return
        }

        // The return comes before setLowerBarLoading, so with no context the loading state stays
        // as it was.
        val context = presenter.getContext() ?: return
        presenter.setLowerBarLoading(false)

        val error = result.response
        val apiErrorCode = error.errorInfo.internalCode

        when (apiErrorCode) {
            ApiErrorCode.TryingBudgetCreationWithoutChat -> {
                val context = presenter.getContext() ?: return
                // Retries through chat creation, and ChatCheckLambda sends the comment once the
                // chat exists.
                presenter.launchCoroutine(ChatCreateLambda(presenter, context))
            }
            ApiErrorCode.TryingBudgetCreationLessMinMarginTimeRequirement -> {
                presenter.showStartTimeDialog()
            }
            ApiErrorCode.ContentBudgetDescriptionNotAllowed -> {
                presenter.getCommentView()?.showError()
                // Scrolls to the comment view so that the marked field is visible while the error
                // dialog is shown.
                AppUtils.scrollToView(presenter, presenter.getCommentView())
                ErrorDialogs.showRequestError(context, error)
            }
            ApiErrorCode.CardNotFound -> {
                // The dialog text is two string resources separated by a blank line.
                val message = AlertDialogFactory.join(
                    StringManagerProvider.getInstance().getString(R.string.error_payment_method_dialog_text_1),
                    "\n\n",
                    StringManagerProvider.getInstance().getString(R.string.error_payment_method_dialog_text_2)
                )

                val dialog = AlertDialogBuilder(context)
                dialog.setTitle(R.string.payment_method_invalid)
                dialog.setImage(R.drawable.ic_invalid_credit_card, null, null)

                val styledMessage = TextStyler(context, message)
                // The "contact us" phrase inside the message is highlighted, bolded and made
                // tappable, and tapping it runs ActionLambda with id 11.
                styledMessage.highlight(R.string.contact_us_lower_case)
                styledMessage.setStyle(R.string.contact_us_lower_case, R.style.RobotoBold14Client)
                styledMessage.setClickAction(R.string.contact_us_lower_case, ActionLambda(context, 11))
                dialog.setMessage(styledMessage.build())

                // Action id 2 makes the positive button open the payment method selector.
                dialog.setPositiveButton(
                    R.string.plus_add_payment_method,
                    ChatActionLambda(presenter, 2)
                )

                // Shows the dialog with a callback that does nothing.
                dialog.show(NoOpLambda.NO_OP_UNIT)
            }
            else -> {
                ErrorDialogs.showRequestError(context, error)
            }
        }
    }
}
