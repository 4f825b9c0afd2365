/*
 * Turns a numeric kind into one no-argument action for the personal information screen: going
 * back, saving the edited name and email, opening the app settings, or showing a support dialog.
 * Saving validates both fields first and, if neither shows an error, turns on the save button's
 * loading state and starts a coroutine that sends both values as a JSON object.
 */
package app.profile.personalinfo

import app.model.ActivityDialogHelper
import app.model.showDialog
import app.model.SupportTopic
import com.google.gson.JsonObject
import es.zalvivo.webel.domain.user.profile.personalInformation.PersonalInformationActivity

/**
 * Lambda function for the `PersonalInformationActivity` class.
 */
class PersonalInfoActionLambda(
    val context: PersonalInformationActivity,
    val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> context.onBackPressedDispatcher.onBackPressed() // Back
            1 -> { // Save changes
                // With no pending changes, save acts like back, so no request is sent.
                if (!context.dataModel.hasChanges) {
                    context.onBackPressedDispatcher.onBackPressed()
                } else {
                    // Both fields are validated before either error flag is read, so each field's
                    // flag is current when checked.
                    context.binding.wtilName.validate()
                    context.binding.wtilEmail.validate()

                    if (!context.binding.wtilName.hasError
                        && !context.binding.wtilEmail.hasError
                    ) {
                        context.setLoading(true, context.binding.wlbSave.button)
                        context
                            .launchCoroutine {
                                profileLoadCoroutine(
                                    activity = context,
                                    jsonParser = JsonObject().apply {
                                        addProperty("email", context.binding.wtilEmail.text)
                                        addProperty("name", context.binding.wtilName.text)
                                    },
                                )
                            }
                    }
                }
            }

            2 -> context.onBackPressedDispatcher.onBackPressed() // Back
            // Kind 3 is the action that PersonalInfoResultHandler passes to the camera permission
            // dialog.
            3 -> ActivityDialogHelper.openAppSettings(context, context.resultLauncher)
            else -> context.showDialog(topic = SupportTopic.EmailInAnotherAccount)
        }
    }
}
