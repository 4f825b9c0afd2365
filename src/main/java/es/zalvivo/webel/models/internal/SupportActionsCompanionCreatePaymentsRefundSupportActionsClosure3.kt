/*
 * Callback holding a Context that, when invoked, opens the URL stored in the cancel_policy_link
 * string through IntentHelper.openUrl.
 */
package es.zalvivo.webel.models.internal

import android.content.Context
import app.model.IntentHelper
import app.util.StringManagerProvider
import es.zalvivo.webel.R

class SupportActionsCompanionCreatePaymentsRefundSupportActionsClosure3(private val context: Context) :
    () -> Unit {
    override fun invoke() {
        // The link comes from StringManagerProvider at call time.
        IntentHelper.openUrl(context, StringManagerProvider.getInstance().getString(R.string.cancel_policy_link))}
}
