/*
 * Callback holding a Context that, when invoked, hands it to SupportActions.goToPastService.
 */
package es.zalvivo.webel.models.internal

import android.content.Context

class SupportActionsCompanionCreateProblemWithServiceClientSupportActionsClosure4(private val context: Context) :
    () -> Unit {
    override fun invoke() {
        SupportActions.goToPastService(context)}
}
