/*
 * Stateless singleton callback that opens the Intercom messenger and needs no Context.
 */
package es.zalvivo.webel.models.internal

import io.intercom.android.sdk.Intercom

object SupportActionsCompanionCreateProblemWithServiceProfessionalSupportActionsClosure2 : () -> Unit {
    override fun invoke() {
        Intercom.client().present()}
}
