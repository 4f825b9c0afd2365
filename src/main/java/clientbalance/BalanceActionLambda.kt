/*
 * Runs one of two balance actions picked by index: 0 starts a refresh coroutine, and any other
 * value first shows loading, then starts a reload coroutine.
 */
package clientbalance

import es.zalvivo.webel.domain.payments.payment.balance.myClientBalance.MyClientBalanceActivity

class BalanceActionLambda(val activity: MyClientBalanceActivity, val index: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (index) {
            0 -> activity.launchCoroutine(BalanceRefreshCoroutine(activity))

            else -> {
                activity.setLoadingOnUi(true)
                activity.launchCoroutine(BalanceReloadCoroutine(activity))
                Unit
            }
        }
    }
}
