/*
 * Callback holding a Context that, when invoked, hands it to SupportActions.goToNextService.
 */
package es.zalvivo.webel.models.internal

import android.content.Context

class SupportActionsCompanionCreatePaymentsRefundSupportActionsClosure6(private val context: Context) :
    () -> Unit {
    override fun invoke() {
        SupportActions.goToNextService(context)}
}
