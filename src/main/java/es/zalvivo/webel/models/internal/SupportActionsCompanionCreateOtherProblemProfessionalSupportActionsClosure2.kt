/*
 * Callback holding a Context that, when invoked, hands it to
 * SupportActions.goToHowWorksBudgetsModal.
 */
package es.zalvivo.webel.models.internal

import android.content.Context

class SupportActionsCompanionCreateOtherProblemProfessionalSupportActionsClosure2(private val context: Context) :
    () -> Unit {
    override fun invoke() {
        SupportActions.goToHowWorksBudgetsModal(context)}
}
