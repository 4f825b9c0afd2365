/*
 * Opens the verification flow from the balance activity and uses its default result launcher for
 * the result.
 */
package balance

import app.model.ActivityNavigator
import es.zalvivo.webel.domain.payments.payment.balance.myProfessionalBalance.MyProfessionalBalanceActivity

internal suspend fun openVerification(    activity: MyProfessionalBalanceActivity
) {
    ActivityNavigator(    activity, activity.defaultResultLauncher).verifyIntent()
}
