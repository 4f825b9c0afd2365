/*
 * Callback holding a Context that, when invoked, hands it to SupportActions.goToMyClientBalance.
 */
package es.zalvivo.webel.models.internal

import android.content.Context

class SupportActionsCompanionCreateProblemWithServiceClientSupportActionsClosure3(private val context: Context) :
    () -> Unit {
    override fun invoke() {
        SupportActions.goToMyClientBalance(context)}
}
