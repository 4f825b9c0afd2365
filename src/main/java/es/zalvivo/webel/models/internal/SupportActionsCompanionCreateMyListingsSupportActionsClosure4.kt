/*
 * Callback holding a Context that, when invoked, hands it to SupportActions.goToMinimumPrice.
 */
package es.zalvivo.webel.models.internal

import android.content.Context

class SupportActionsCompanionCreateMyListingsSupportActionsClosure4(private val context: Context) :
    () -> Unit {
    override fun invoke() {
        SupportActions.goToMinimumPrice(context)}
}
