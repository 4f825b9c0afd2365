/*
 * Callback holding a Context that, when invoked, reads the verification_email address and
 * subject_mail_verification_problem subject through StringManagerProvider and passes them to
 * IntentHelper.sendEmail.
 */
package es.zalvivo.webel.models.internal

import android.content.Context
import app.model.IntentHelper
import app.util.StringManagerProvider
import es.zalvivo.webel.R

class SupportActionsCompanionCreateProfileVerificationSupportActionsClosure(private val context: Context) :
    () -> Unit {
    override fun invoke() {
        // The strings are read on each call.
        IntentHelper.sendEmail(context,
            StringManagerProvider.getInstance().getString(R.string.verification_email),
            StringManagerProvider.getInstance().getString(R.string.subject_mail_verification_problem))}
}
