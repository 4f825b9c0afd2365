/*
 * Performs one of three MyCodesActivity click actions, chosen by action. Action 0 fetches the next
 * page of vouchers in a coroutine and replaces the list on the main thread. Action 1 calls
 * ActivityNavigator's bringFriendsEarnMoneyIntent, and any other value triggers a back press.
 * invoke only delegates to perform, so the two behave the same.
 */
package app.models.form

import lambdas.IndexedLambda
import es.zalvivo.webel.domain.payments.promotions.myCodes.MyCodesActivity
import es.zalvivo.webel.models.internal.voucher.Voucher
import app.badges.ApiResult
import app.model.ActivityNavigator
import app.model.VoucherStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.MyCodesRequests

class CodesClickListener(val activity: MyCodesActivity, val action: Int) :
    Function0<Unit> {

    override fun invoke() {
        perform()
    }

    fun perform() {
        when (action) {
            0 -> {
                activity.launchCoroutine {
                    // The page requested is chosen by the nextPageToken kept in the model; the UI
                    // is touched only after switching to Dispatchers.Main.
                    val result: ApiResult =
                        MyCodesRequests.getVouchers(
                            activity,
                            activity.model.nextPageToken,
                            true
                        )

                    withContext(Dispatchers.Main) {
                        (result.data as ArrayList<Voucher>?)?.run {
                            val nextPageToken = result.nextPageToken
                            with(activity.binding.rvCodes) {
                                // Paging forward stays enabled only while the response carries a
                                // next token, and the token is stored so the next fetch continues
                                // from it.
                                forwardEnabled = nextPageToken != null
                                activity.model.nextPageToken = nextPageToken
                                // The list is replaced with only the ACTIVE vouchers, sorted by
                                // IndexedLambda; for example, a page of three with one inactive
                                // voucher shows two.
                                setItems(
                                    this@run
                                        .filter { it.status == VoucherStatus.ACTIVE }
                                        .sortedWith(IndexedLambda(29))
                                )

                                hideVeil()
                                setLoading(false)
                            }
                        }
                        activity.updateEmptyState()
                    }
                }
            }
            1 -> {
                ActivityNavigator(activity).bringFriendsEarnMoneyIntent()
            }
            else -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
