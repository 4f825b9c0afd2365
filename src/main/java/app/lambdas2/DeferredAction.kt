/*
 * Zero-argument action in which kind picks one of seven effects on target, each driven by the
 * stored enabled flag. The effects are: switching a BackCallback, calling a boolean callback,
 * calling s_2.a, moving focus, updating the balance screen, two calls on b0_2, or finishing the
 * event details screen with a result.
 */
package app.lambdas2

import android.app.Activity
import android.content.Intent
import d2.z_2
import es.zalvivo.webel.domain.payments.payment.balance.myProfessionalBalance.MyProfessionalBalanceActivity
import es.zalvivo.webel.domain.professionals.professional.calendar.event.eventDetails.EventDetailsActivity
import kotlin.jvm.internal.Lambda
import l1.s_2
import app.booking4.b0_2

class DeferredAction(
    val target: Any?,
    val enabled: Boolean,
    val kind: Int,
) : Lambda<Unit>(0), Function0<Unit> {

    /**
     * Same fields with the first two parameters swapped, so callers can pass the flag before the
     * target.
     */
    constructor(enabled: Boolean, target: Any?, kind: Int) : this(target, enabled, kind)

    override fun invoke() = run()
    private fun run() {
        when (kind) {
            0 -> (target as BackCallback).setEnabled(enabled)
            // The callback gets the inverse of enabled, so an enabled action reports false.
            1 -> (target as Function1<Boolean, Unit>).invoke(!enabled)
            // When enabled is false this kind does nothing.
            2 -> if (enabled) (target as s_2).a()
            3 -> with(target as z_2) { if (enabled) clearFocus() else requestFocus() }
            4 -> with(target as MyProfessionalBalanceActivity) {
                updateEnabled(enabled)
            }
            5 -> with(target as b0_2) {
                if (enabled) F() else b0_2.w(this, false)
            }
            else -> with(target as EventDetailsActivity) {
                val result = Intent()
                result.putExtra("isGoogleEvent", enabled)
                setResult(Activity.RESULT_OK, result)
                finish()
            }
        }
    }
}
