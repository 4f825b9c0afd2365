/*
 * Starts the navigation that myClientBalanceIntent builds from this activity.
 */
package app.home

import app.model.ActivityNavigator
import es.zalvivo.webel.domain.platform.home.home.HomeActivity

fun HomeActivity.myPaymentMethodsAction() {
    ActivityNavigator(this).myClientBalanceIntent()
}
