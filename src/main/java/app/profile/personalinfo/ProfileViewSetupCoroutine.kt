/*
 * Builds the personal information screen once edit data arrives. With non-null data it stores the
 * data as the screen's EditCapabilities and wires the save, photo, back, phone and delete-account
 * controls. It fills the fields from the shared user, attaches text watchers, and finally shows or
 * enables each field from the capabilities. Without data it ends loading and shows the request
 * error, whose accept action is PersonalInfoActionLambda 0.
 */
package app.profile.personalinfo

import android.content.Intent
import android.view.View
import api.ErrorDialogs
import app.badges.ApiResult
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import app.model.AppPreferences
import app.model.ActivityNavigator as SnackbarBuilder
import es.zalvivo.webel.R
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.user.profile.deleteAccount.DeleteAccountActivity
import es.zalvivo.webel.domain.user.profile.personalInformation.PersonalInformationActivity
import es.zalvivo.webel.models.internal.EditCapabilities

suspend fun profileViewSetupCoroutine(resultHolder: ApiResult, activity: PersonalInformationActivity) {
        if (resultHolder.data != null) {
            // Data is non-null here, so the later !! reads of editCapabilities hold; a value of
            // another type makes this cast throw.
            activity.dataModel.editCapabilities = resultHolder.data as EditCapabilities?

            activity.binding.apply {
                wlbSave.setOnSafeButtonClickListener(PersonalInfoActionLambda(activity, 1))

                ivChangePhoto.setImageResource(if (AppPreferences.isClientUser(activity))
                    R.drawable.ic_camera_client else R.drawable.ic_camera_professional)
                activity.loadPhoto()

                ivChangePhoto.setOnSafeClickListener(PersonalInfoUriOrClickLambda(activity, 1))
                upperBar.setOnSafeBackClickListener(PersonalInfoActionLambda(activity, 2))
                wtilPhone.editText.setOnSafeClickListener {
                    // Clicking the phone field starts phone verification through the activity's
                    // resultLauncher.
                    SnackbarBuilder(activity, activity.resultLauncher).phoneVerificationIntent()
                }

                txtDeleteAccount.setDefaultTouchListener()
                txtDeleteAccount.setOnSafeClickListener {
                    val snackbarBuilder = SnackbarBuilder(activity)
                    snackbarBuilder.launch(Intent(snackbarBuilder.context, DeleteAccountActivity::class.java))
                }


                // The fields are filled before the text watchers are attached, so setting the
                // stored name and email does not fire them. A blank stored value leaves the field
                // unchanged.
                if (!UserSingleton.user.name.name.isBlank()) {
                    wtilName.setText(UserSingleton.user.name.name)
                }
                if (!UserSingleton.user.email.isBlank()) {
                    wtilEmail.setText(UserSingleton.user.email)
                }

                activity.fillPhone()

                wtilName.editText.addTextChangedListener(PersonalInfoTextWatcher(activity, 0))

                wtilEmail.editText.addTextChangedListener(PersonalInfoTextWatcher(activity, 1))

                wtilPhone.editText.addTextChangedListener(PersonalInfoTextWatcher(activity, 2))

                // Capabilities are applied after all listeners are set; when image editing is not
                // allowed, the photo control is hidden and its click listener cannot be reached.
                ivChangePhoto.visibility = if (!activity.dataModel.editCapabilities!!.canEditImage) { View.GONE } else { View.VISIBLE }
                wtilName.setEnable(activity.dataModel.editCapabilities!!.canEditName)
                wtilEmail.setEnable(activity.dataModel.editCapabilities!!.canEditEmail)
                wtilPhone.setClickableCapability(activity.dataModel.editCapabilities!!.canEditPhone)

                // Loading ends only after every view has been set up.
                activity.setLoadingOnUi(false)
            }
        } else {
            activity.setLoadingOnUi(false)
            ErrorDialogs.showRequestError(activity, resultHolder.response,
                onAcceptWithNoAction = PersonalInfoActionLambda(activity, 0))
        }
    }
