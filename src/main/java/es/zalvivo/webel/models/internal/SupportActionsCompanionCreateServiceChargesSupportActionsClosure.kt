/*
 * Callback holding a Context that, when invoked, hands it to SupportActions.goToMyBalance.
 */
package es.zalvivo.webel.models.internal

import android.content.Context

class SupportActionsCompanionCreateServiceChargesSupportActionsClosure(private val context: Context) :
    () -> Unit {
    override fun invoke() {
        SupportActions.goToMyBalance(context)}
}
