package app.models.form

import app.model.VoucherStatus
import es.zalvivo.webel.domain.payments.promotions.myCodes.MyCodesActivity
import es.zalvivo.webel.models.internal.voucher.Voucher

/**
 * The app's own case of ActionRunnable.kt, which stays out of the build (its other cases run
 * Intercom's and Retrofit's internals; README, "Files that can't compile"): kind 0 puts a redeemed
 * voucher (arg1) at the top of MyCodesActivity's (arg2) list; arg3 is the redeem result.
 */
class ActionRunnable(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (arg1 as Voucher).run {
                val activity = arg2 as MyCodesActivity
                // Only an ACTIVE redeemed voucher is inserted at the top, in line with the list
                // filter. Loading and veil are cleared either way.
                if (status == VoucherStatus.ACTIVE) {
                    activity.binding.rvCodes.insertItem(this, 0)
                }
                activity.binding.rvCodes.hideVeil()
                activity.binding.rvCodes.setLoading(false)
                activity.updateEmptyState()
            }
        }
    }
}
