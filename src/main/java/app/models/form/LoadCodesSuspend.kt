/*
 * Redeems the code typed in MyCodesActivity. It gets a reCAPTCHA token for the voucher_add action
 * and sends the uppercased code with it. Then, on the main thread, it either resets the input,
 * shows the completion modal and schedules the voucher's insertion, or shows the request error.
 * Both paths end the add button's loading state, and load must be called from a coroutine.
 */
package app.models.form

import com.google.android.recaptcha.RecaptchaAction
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.domain.payments.promotions.myCodes.MyCodesActivity
import es.zalvivo.webel.models.internal.voucher.Voucher
import app.badges.ApiResult
import app.model.ActivityNavigator
import app.model.CompletionEvent
import app.model.DiscountType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.MyCodesRequests
import api.ErrorDialogs

class LoadCodesSuspend(val activity: MyCodesActivity) {

    suspend fun load() {
        val app = (activity.application as WebelApp)
        // The token may be null and is passed on to redeemCode as it is.
        val recaptchaToken: String? =
            app.executeRecaptcha(RecaptchaAction.custom("voucher_add"))

        // The code is uppercased before sending, so "abc12" is sent as "ABC12".
        val voucherCode = activity.binding.wtilCode.getText().uppercase()
        val result: ApiResult =
            MyCodesRequests.redeemCode(
                activity,
                voucherCode,
                recaptchaToken
            )
        withContext(Dispatchers.Main) {
            (result.data as Voucher?)?.run {
                activity.setLoading(false, activity.binding.wbtnAdd)

                activity.binding.wtilCode.setText("")
                activity.binding.wtilCode.clearFocus()

                ActivityNavigator(activity)
                    .baseTickModal(CompletionEvent.VOUCHER_APPLIED)

                // The insert runs 500 ms later through ActionRunnable kind 0, which casts its
                // arguments as (Voucher, MyCodesActivity, ApiResult), so this argument order must
                // stay the same.
                activity.binding.rvCodes.postDelayed(
                    ActionRunnable(this, activity, result, 0),
                    500
                )
            } ?: run {
                // A null data field counts as failure, and the raw response goes to the error
                // dialog with the VOUCHER discount type.
                ErrorDialogs.showRequestError(activity, result.response, DiscountType.VOUCHER)
                activity.setLoading(false, activity.binding.wbtnAdd)
                activity.updateEmptyState()
            }
        }
    }
}
