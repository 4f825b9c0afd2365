/*
 * Routes clicks on the contact screen by an integer code, with one instance per code. Codes 0, 1,
 * 5 and any unknown code finish the activity with a result, 2 shows a dialog about new categories,
 * 3 acts as back and 4 validates the form and starts sending. The class is itself a () -> Unit, so
 * the dialog's callbacks are new handlers built with codes 5 and 6, and both of these finish the
 * activity.
 */
package app.support

import com.google.firebase.messaging.AlertDialogBuilder
import app.model.SupportTopic
import app.model.hideKeyboardFromActivity
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.support.contactUs.ContactUsActivity
import app.dispatch.ActionRunnable

/**
 * Acciones de la pantalla de contacto; [action] indica cuál se ejecuta.
 */
class ContactUsClickHandler(
    private val activity: ContactUsActivity,
    private val action: Int,
) : () -> Unit {

    override fun invoke() {
        when (action) {
            0 -> {
                activity.finishWithResult()
            }

            1 -> {
                activity.finishWithResult()
            }

            2 -> {
                AlertDialogBuilder(activity).apply {
                    setTitle(es.zalvivo.webel.R.string.new_category_dialog_title)
                    setMessage(es.zalvivo.webel.R.string.new_category_dialog_text)
                    setNegativeButton(
                        textRes = es.zalvivo.webel.R.string.understood,
                        onClick = ContactUsClickHandler(activity, 5)
                    )
                    // The handler passed to show uses code 6, which reaches the else branch and
                    // finishes the activity just as the button does.
                    show(ContactUsClickHandler(activity, 6))
                }
            }

            3 -> activity.onBackPressedDispatcher.onBackPressed()
            // Each validate call runs first so that every field shows its error state before the
            // checks below read hasError.
            4 -> {
                activity.binding.wtilName.validate()
                activity.binding.wtilSubject.validate()
                activity.validateMessage()

                val user = UserSingleton

                // The email field is validated only for anonymous users, which matches the email
                // check further down.
                if (user.user.isUserLogged().not()) {
                    activity.binding.wtilEmail.validate()
                }

                // Checks run in order name (anonymous users only, it is hidden for logged-in ones),
                // subject, message content, email; any failure only hides the keyboard and stops the submit.
                if (user.user.isUserLogged().not() && activity.binding.wtilName.hasError) {
                    activity.hideKeyboardFromActivity()
                } else if (activity.binding.wtilSubject.hasError) {
                    activity.hideKeyboardFromActivity()
                } else if (activity.validateMessage()) {
                    activity.hideKeyboardFromActivity()
                } else if (user.user.isUserLogged().not() && activity.binding.wtilEmail.hasError) {
                    activity.hideKeyboardFromActivity()
                } else {
                    // Loading is turned on before either branch, and the result collectors turn it
                    // off when no data comes back.
                    activity.setLoading(true, activity.binding.wlbSend.button)

                    // For the category-creation topic no request is sent here. Instead a runnable
                    // with code 10 is posted on the name field to run after 1000 ms.
                    if (activity.viewModel.helpTopic == SupportTopic.CreateCategory) {
                        activity.binding.wtilName.postDelayed(
                            ActionRunnable(activity, 10),
                            1000
                        )
                    } else {
                        // Clears the message field's error display before the request goes out.
                        activity.binding.tilMessage.isErrorEnabled = false
                        // Login state picks the submitter, and each submitter uses its own
                        // reCAPTCHA action, endpoint and collector.
                        if (user.user.isUserLogged().not()) {
                            activity.launchCoroutine { AnonymousContactSubmitter(activity).submit() }
                        } else {
                            activity.launchCoroutine { LoggedContactSubmitter(activity).submit() }
                        }
                    }
                }
            }

            5 -> {
                activity.finishWithResult()
            }

            else -> activity.finishWithResult()
        }
    }
}
