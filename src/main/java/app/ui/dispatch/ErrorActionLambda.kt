/*
 * Turns an integer error type into one recovery action for the user: a support dialog on a
 * SupportTopic, an email draft, or a link opened in the browser. invoke switches on errorType.
 * Dialog branches go through the private showDialog wrapper, which passes only the topic on to
 * context.showDialog. Email and link branches read their address, subject or URL from the
 * StringManagerProvider singleton each time they run. Any errorType that is not listed, such as 0
 * to 2, negatives or anything above 28, falls to the phone-verification dialog. The class keeps no
 * state beyond the context and errorType given to its constructor.
 */
package app.ui.dispatch

import android.content.Context
import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import app.model.IntentHelper
import app.model.SupportTopic
import app.model.showDialog
import app.util.StringManagerProvider
import es.zalvivo.webel.R

/**
 * One zero-argument action per error type, chosen by errorType at construction; the same instance
 * always runs the same branch. The app's branches of app.ui.compose.ErrorActionLambda, whose
 * types 0 to 2 are library internals.
 */
class ErrorActionLambda(private val context: Context, private val errorType: Int) : () -> Unit {
    /**
     * Takes no arguments and returns Unit, so an instance fits anywhere a () -> Unit callback is
     * expected. Strings are looked up on each call, not at construction.
     */
    override fun invoke() {
        when (errorType) {
            // Types 3 through 11 each open a support dialog, and several share a topic: 5 and 6
            // both show ClaimTimeIsOver, and 7 through 11 all show ContentBlocked.
            3 -> showDialog(context, null, SupportTopic.CannotAccessSelectedChat, null, null,
                null, 29)
            4 -> showDialog(context, null, SupportTopic.ErrorReferralCode, null, null,
                null, 29)
            5 -> showDialog(context, null, SupportTopic.ClaimTimeIsOver, null, null,
                null, 29)
            6 -> showDialog(context, null, SupportTopic.ClaimTimeIsOver, null, null,
                null, 29)
            7 -> showDialog(context, null, SupportTopic.ContentBlocked, null, null,
                null, 29)
            8 -> showDialog(context, null, SupportTopic.ContentBlocked, null, null,
                null, 29)
            9 -> showDialog(context, null, SupportTopic.ContentBlocked, null, null,
                null, 29)
            10 -> showDialog(context, null, SupportTopic.ContentBlocked, null, null,
                null, 29)
            11 -> showDialog(context, null, SupportTopic.ContentBlocked, null, null,
                null, 29)
            // Type 12 opens an email to the contact address with a null subject. Types 15, 18, 20
            // and 23 to 26 run the same call.
            12 -> {
                val log = TemplateFormatter
                IntentHelper.sendEmail(context, StringManagerProvider.getInstance().getString(R.string.contact_mail),
                    null)
            }
            // Type 13 uses the same contact address as 12 but fills in the maintenance subject
            // line.
            13 -> {
                val log = TemplateFormatter
                IntentHelper.sendEmail(context, StringManagerProvider.getInstance().getString(R.string.contact_mail),
                    StringManagerProvider.getInstance().getString(R.string.error_control_function_in_maintenance_subject)
                )
            }
            // Type 14 is the only branch that shows the Google login support topic.
            14 -> showDialog(context, null, SupportTopic.ErrorLoginGoogle, null, null,
                null, 29)
            15 -> {
                val log = TemplateFormatter
                IntentHelper.sendEmail(context, StringManagerProvider.getInstance().getString(R.string.contact_mail),
                    null)
            }
            // Type 16 is the only email branch that writes to the verification address instead of
            // the contact address. Its subject is the KYC-blocked title.
            16 -> {
                val log = TemplateFormatter
                IntentHelper.sendEmail(context, StringManagerProvider.getInstance().getString(R.string.verification_email),
                    StringManagerProvider.getInstance().getString(R.string.kyc_blocked_by_provider_title))
            }
            // Type 17 shows the support topic for an image that is too small.
            17 -> showDialog(context, null, SupportTopic.ImageVerificationTooSmall, null, null,
                null, 29)
            18 -> {
                val log = TemplateFormatter
                IntentHelper.sendEmail(context, StringManagerProvider.getInstance().getString(R.string.contact_mail),
                    null)
            }
            // Type 19 shows the support topic for a balance that cannot be transferred.
            19 -> showDialog(context, null, SupportTopic.CannotTransferBalance, null, null,
                null, 29)
            20 -> {
                val log = TemplateFormatter
                IntentHelper.sendEmail(context, StringManagerProvider.getInstance().getString(R.string.contact_mail),
                    null)
            }
            // Type 21 shows the support topic for a user who may not see the service.
            21 -> showDialog(context, null, SupportTopic.UserNotAllowedToSeeService, null,
                null, null, 29)
            // Type 22 shows the support topic for reaching the image upload limit.
            22 -> showDialog(context, null, SupportTopic.UploadImageLimit, null, null,
                null, 29)
            23 -> {
                val log = TemplateFormatter
                IntentHelper.sendEmail(context, StringManagerProvider.getInstance().getString(R.string.contact_mail),
                    null)
            }
            24 -> {
                val log = TemplateFormatter
                IntentHelper.sendEmail(context, StringManagerProvider.getInstance().getString(R.string.contact_mail),
                    null)
            }
            25 -> {
                val log = TemplateFormatter
                IntentHelper.sendEmail(context, StringManagerProvider.getInstance().getString(R.string.contact_mail),
                    null)
            }
            26 -> {
                val log = TemplateFormatter
                IntentHelper.sendEmail(context, StringManagerProvider.getInstance().getString(R.string.contact_mail),
                    null)
            }
            // Types 27 and 28 leave the support flow and open the terms link and the privacy link
            // from string resources through IntentHelper.openUrl.
            27 -> {
                val log = TemplateFormatter
                IntentHelper.openUrl(context, StringManagerProvider.getInstance().getString(R.string.terms_conditions_link))
            }
            28 -> {
                val log = TemplateFormatter
                IntentHelper.openUrl(context, StringManagerProvider.getInstance().getString(R.string.privacy_policy_link))
            }
            else -> showDialog(context, null, SupportTopic.PhoneVerificationProblems, null,
                null, null, 29)
        }
    }
}

/**
 * The support dialog of [topic]; [defaults] marks the arguments left at their defaults (29: the
 * launcher, the button message, the title and the subtitle), which is every one but the topic.
 */
@Suppress("UNUSED_PARAMETER")
private fun showDialog(context: Context, launcher: Any?, topic: SupportTopic, buttonMessage: String?, title: String?, subtitle: String?, defaults: Int) =
    context.showDialog(topic = topic)
