/*
 * Callback holding a Context that, when invoked, hands it to SupportActions.goToWorkAreaSelector.
 */
package es.zalvivo.webel.models.internal

import android.content.Context

class SupportActionsCompanionCreateMyListingsSupportActionsClosure3(private val context: Context) :
    () -> Unit {
    override fun invoke() {
        SupportActions.goToWorkAreaSelector(context)}
}
