/*
 * Handles a payment validation result on the main thread. When the result carries a data triple, a
 * 3-D Secure entry opens a web view through the presenter's launcher with the budget disabled;
 * without that entry, the booking finishes. Without data, the budget is re-enabled and the loading
 * bar stopped. The error's internal code then selects a comment error, dialog or screen.
 * ChatActionLambda variants with different numbers serve as the dialog callbacks.
 */
package app.booking5

import app.ui.helpers.AlertDialogFactory
import android.content.Context
import api.ErrorDialogs
import app.badges.ApiResult
import app.model.ActivityNavigator
import app.model.DiscountType
import app.model.ApiErrorCode as ErrorCode
import app.util.AppUtils
import es.zalvivo.webel.models.internal.service.ServicePaymentValidate
import app.util.StringManagerProvider
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager
import kotlinx.coroutines.CoroutineScope

class PaymentResultLambda(
    private val result: ApiResult,
    private val controller: BudgetSummaryPresenter,
    private val context: Context,
) {
    suspend operator fun invoke(scope: CoroutineScope) = with(controller) {
            (result.data as Triple<ServicePaymentValidate?, String?, String?>?)?.let { (threeDSData, _, _) ->
                if (threeDSData != null) {
                    // The budget stays disabled while the web view opens with the challenge URL
                    // and token.
                    budgetState.enabled = false
                    ActivityNavigator(this@PaymentResultLambda.context, budgetLauncher)
                        .webViewIntent(threeDSData.url, threeDSData.token)
                } else {
                    finishBooking()
                    budgetState.enabled = true
                }
                // Skips the error handling below. Only the first component of the triple is read.
                return@with
            }
            // Error handling runs only while the presenter still has a context; otherwise the
            // budget state is left unchanged.
            getContext()?.let {
                budgetState.enabled = true
                setLowerBarLoading(false)

                when (result.response.errorInfo.internalCode) {
                    // A rejected description marks the comment view as wrong, scrolls to it and
                    // shows the request error.
                    ErrorCode.ContentBudgetDescriptionNotAllowed -> {
                        getCommentView()?.showError()
                        AppUtils.scrollToView(controller, getCommentView())
                        ErrorDialogs.showRequestError(
                            it,
                            result.response,
                            DiscountType.CART,
                            ChatActionLambda(controller, 3)
                        )
                    }

                    ErrorCode.ProfessionalNotInRequiredWorkArea -> openDetailsScreen()
                    ErrorCode.TryingHireBudgetAlreadyStarted -> showBudgetExpiredDialog()
                    ErrorCode.VoucherAlreadyRedeemedInAnotherTicket -> ErrorDialogs.showRequestError(
                        it,
                        result.response,
                        onAcceptWithNoAction = ChatActionLambda(controller, 4)
                    )

                    ErrorCode.ClientBalanceOutdatedNeedsReconfirmation -> showNoBalanceDialog()

                    ErrorCode.TryingHireBudgetAlreadyCancelled -> {
                        // If the context is gone at this point, the whole block exits without
                        // building the dialog.
                        val dialogContext = getContext() ?: return@with
                        val builder = AlertDialogFactory.create(
                            dialogContext,
                            R.string.trying_hire_cancelled_budget_dialog_title
                        )
                        val stringManager = StringManagerProvider.get()
                        // The service name fills the fourth variable slot that the
                        // cancelled-budget text is formatted with.
                        val variables = StringManager.StringManagerVariables(
                            null,
                            null,
                            null,
                            budgetState.serviceName
                        )
                        builder.w(
                            stringManager.format(
                                stringManager.getString(R.string.trying_hire_cancelled_budget_dialog_text),
                                variables
                            )
                        )
                        builder.l()
                        builder.i(false)
                        builder.p(R.string.understood, ChatActionLambda(controller, 19))
                        builder.a(NoOpLambda.NO_OP_OTHER)
                    }

                    else -> ErrorDialogs.showRequestError(
                        it,
                        result.response,
                        DiscountType.CART,
                        ChatActionLambda(controller, 5)
                    )
                }
            }
        }
}
