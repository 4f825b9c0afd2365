/*
 * Applies a fetched balance to the activity, then stops loading, refreshes the header and binds
 * the help icon.
 */
package balance

import app.badges.ApiResult
import app.dimens.setOnSafeClickListener
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.domain.payments.payment.balance.myProfessionalBalance.MyProfessionalBalanceActivity
import es.zalvivo.webel.models.internal.payments.MyBalance

internal class LoadBalanceAndBindHelp(private val balanceResult: ApiResult, private val activity: MyProfessionalBalanceActivity) {
    operator fun invoke() {
        // A null payload keeps the balance already stored. A non-null payload of another type
        // makes this cast throw.
        val validatedBalance = balanceResult.data as MyBalance?
        if (validatedBalance != null) {
            activity.balanceModel.myBalance = validatedBalance
        }

        activity.setLoadingOnUi(false)
        activity.updateHeader()

        // Calling invoke again rebinds the listener.
        activity.binding.ivHelp.setOnSafeClickListener(BalanceInfoClickListener(activity))
    }
}
