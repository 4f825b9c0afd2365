/*
 * Callback holding a Context that, when invoked, hands it to SupportActions.goToCalendar.
 */
package es.zalvivo.webel.models.internal

import android.content.Context

class SupportActionsCompanionGetCannotFindClientAddressClosure(private val context: Context) :
    () -> Unit {
    override fun invoke() {
        SupportActions.goToCalendar(context)}
}
