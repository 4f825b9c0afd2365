/*
 * Handles the save result, treating any non-null data as success. On success the typed name and
 * email are copied into the shared user and the screen closes with RESULT_OK. On failure the save
 * button's loading ends and the error code chooses the dialog. An email already in use gets a
 * styled message whose contact-us text is linked to action 4. Any other code goes to the generic
 * request error dialog.
 */
package app.profile.personalinfo

import android.app.Activity
import android.content.Intent
import api.ErrorDialogs
import app.badges.ApiResult
import app.model.ApiErrorCode
import app.model.AppPreferences
import app.data.TextStyler
import com.google.firebase.messaging.AlertDialogBuilder
import es.zalvivo.webel.R
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.user.profile.personalInformation.PersonalInformationActivity
import es.zalvivo.webel.models.internal.RequestApiResult

suspend fun profileSaveCoroutine(resultHolder: ApiResult, activity: PersonalInformationActivity) {
        if (resultHolder.data != null) {
            UserSingleton.user.apply {
                // The typed name goes into both the top-level name and the professional name; the
                // email is stored only at the top level.
                name.name = activity.binding.wtilName.text
                email = activity.binding.wtilEmail.text
                professional.name.name = activity.binding.wtilName.text
            }
            // The Intent is empty, so the caller learns only that the save succeeded.
            activity.setResult(Activity.RESULT_OK, Intent())
            activity.finish()
        } else {
            activity.binding.apply {
                // Loading stops before any dialog is built, so the save button is usable again in
                // both error branches.
                activity.setLoading(false, wlbSave.button)
                val requestApiResult: RequestApiResult = resultHolder.response
                when(requestApiResult.errorInfo.internalCode) {
                    ApiErrorCode.EmailAlreadyInUse -> {
                        val dialogBuilder = AlertDialogBuilder(activity)
                        dialogBuilder.setTitle(R.string.email_another_account)
                        val stringStyler = TextStyler(activity, R.string.email_already_used_text)
                        // Only the contact_us part of the message is bolded, in the client or
                        // professional style by user type.
                        stringStyler.setStyle(R.string.contact_us,
                          if (AppPreferences.isClientUser(activity))
                          R.style.RobotoBold14Client else R.style.RobotoBold14Professional)
                        PersonalInfoActionLambda(activity, 4).also { stringStyler.addAction(R.string.contact_us, it) }
                        dialogBuilder.setMessage(stringStyler.build())
                        dialogBuilder.setPositiveButton(R.string.understood) { }
                        dialogBuilder.a { }
                    }
                    else -> {
                        ErrorDialogs.showRequestError(activity, requestApiResult)
                    }
                }
            }
        }
    }
