/*
 * Routes one activity result to BudgetSummaryPresenter, with caseIndex, fixed at construction,
 * choosing which launch the result belongs to. Cases 0 and 1 both change the favorite address on
 * RESULT_OK. Case 2 republishes the budget, or opens the details screen when the result is not OK.
 * Case 3 checks payment authorization whatever the result code. Case 4 handles a Google Pay
 * result, and any other index reads a payment authorization extra. The presenter's
 * budgetState.paymentEnabled is shared state: case 2 and the fallback set it true, and case 3 sets
 * it false.
 */
package app.booking5

import app.util.AppUtils
import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.wallet.PaymentData
import app.errors.ErrorDialogs
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.RequestApiResult
import es.zalvivo.webel.models.internal.payments.PaymentAuthorizedInfo
import app.dimens.getSerializableExtraSafe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.analytics.AppLogger
import app.model.ApiErrorCode
import app.model.ActivityNavigator

class PaymentResultHandler(
    private val owner: BudgetSummaryPresenter,
    private val caseIndex: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (caseIndex) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    owner.changeFavoriteAddress()
                }
            }
            1 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    owner.changeFavoriteAddress()
                }
            }
            2 -> {
                if (result.resultCode != Activity.RESULT_OK) {
                    owner.openDetailsScreen()
                } else {
                    // publishBudget runs inside the launched coroutine, and the UI work is
                    // switched to Dispatchers.Main, so bindCards and the flag change only happen
                    // after publishBudget returns.
                    owner.launchCoroutine {
                        owner.publishBudget(true)
                        withContext(Dispatchers.Main) {
                            owner.bindCards()
                            owner.budgetState.paymentEnabled = true
                        }
                    }
                }
            }
            3 -> {
                // Without a context nothing runs here, and paymentEnabled keeps its previous
                // value.
                owner.getContext()?.let { context ->
                    ActivityNavigator(context, owner.paymentLauncher).checkPaymentAuthorizationIntent()
                    owner.budgetState.paymentEnabled = false
                }
            }
            4 -> {
                when (result.resultCode) {
                    Activity.RESULT_OK -> {
                        // A missing data intent returns from onActivityResult at once, and a null
                        // PaymentData skips onGooglePaySuccess. Result codes other than OK and
                        // CANCELED get no handling.
                        PaymentData.getFromIntent(result.data ?: return)?.let(owner::onGooglePaySuccess)
                    }
                    Activity.RESULT_CANCELED -> {
                        AppLogger.logWarning("resolvePaymentForResult RESULT_CANCELED")
                        owner.showGooglePayError()
                    }
                }
            }
            else -> {
                // Set before the extra is read, so payment ends up enabled on every path through
                // this branch, including the early returns.
                owner.budgetState.paymentEnabled = true

                result.data?.getSerializableExtraSafe(
                    "paymentAuthorized",
                    PaymentAuthorizedInfo::class.java
                )?.let {
                    // An outdated client balance shows the no-balance dialog and returns before
                    // the generic error handling below.
                    if (it.paymentAuthorizeError?.errorInfo?.internalCode == ApiErrorCode.ClientBalanceOutdatedNeedsReconfirmation) {
                        owner.showNoBalanceDialog()
                        return
                    }

                    if (it.paymentAuthorized?.success == true) {
                        owner.finishBooking()
                        return
                    }
                }

                // Reached when the extra is missing, or when neither the balance error nor a
                // successful authorization applied; shows a ThreeDsError dialog and calls
                // onChangeCard(false).
                AppUtils.showMessage(owner, true)
                owner.getContext()?.let { ErrorDialogs.showErrorDialog(it,
                    requestApiResult = RequestApiResult().apply {
                        errorInfo.internalCode = ApiErrorCode.ThreeDsError
                    },
                    buttonText = R.string.understood,
                    closeAction = NoOpBooleanLambda
                ) }
                owner.onChangeCard(false)
            }
        }
    }
}
