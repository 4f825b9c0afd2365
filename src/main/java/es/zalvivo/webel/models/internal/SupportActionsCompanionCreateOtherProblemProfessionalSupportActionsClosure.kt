/*
 * Callback holding a Context that, when invoked, reads the contact_mail and
 * app_failure_mail_subject strings through StringManagerProvider and passes them to
 * IntentHelper.sendEmail.
 */
package es.zalvivo.webel.models.internal

import android.content.Context
import app.model.IntentHelper
import app.util.StringManagerProvider
import es.zalvivo.webel.R

class SupportActionsCompanionCreateOtherProblemProfessionalSupportActionsClosure(private val context: Context) :
    () -> Unit {
    override fun invoke() {
        // Matches the client-side callback exactly, so both callbacks send the same address and
        // subject.
        IntentHelper.sendEmail(context,
            StringManagerProvider.getInstance().getString(R.string.contact_mail),
            StringManagerProvider.getInstance().getString(R.string.app_failure_mail_subject))}
}
