/*
 * Callback holding a Context that, when invoked, hands it to SupportActions.goToScheduleSelector.
 */
package es.zalvivo.webel.models.internal

import android.content.Context

class SupportActionsCompanionCreateMyListingsSupportActionsClosure(private val context: Context) :
    () -> Unit {
    override fun invoke() {
        SupportActions.goToScheduleSelector(context)}
}
