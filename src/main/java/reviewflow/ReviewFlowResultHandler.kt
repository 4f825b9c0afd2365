/*
 * Reacts to activity results in the review flow, with the mode fixed at construction choosing the
 * reaction. Mode 0 follows a submitted review. For a main rate of 5 it offers, in order of
 * precedence, the repeat-service dialog, the in-app review, the rating dialog, or for non-client
 * users a one-time modal. In all other cases it finishes. Mode 1 follows a claim screen, and any
 * other mode reloads the rating through loadReviewCoroutine.
 */
package reviewflow

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback as ResultCallback
import android.app.Activity
import android.content.Context
import app.calendarsync.ModalInfoDialog
import es.zalvivo.webel.domain.service.reviews.reviewFlow.ReviewFlowActivity
import app.changelog.FillMode
import app.review.ui.RepeatServiceDialog
import tracking.AnalyticsTracker
import app.review.InAppReviewHelper
import app.model.AppPreferences
import app.model.CompletionEvent
import app.model.IntentHelper
import app.model.ActivityNavigator as SnackbarBuilder

class ReviewFlowResultHandler(val activity: ReviewFlowActivity, val mode: Int) : ResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {

        when (mode) {
            0 -> {

                result as ActivityResult

                activity.setLoading(false, activity.binding.lowerBar.button)

                //With a 5 star rating we offer to repeat the service, or ask for a review: first with the
                // in-app review dialog and then with the rating dialog, each only while its count is below one.

                val userLogin: Boolean = AppPreferences.isClientUser(activity)
                // A missing main rate counts as 0, so no five-star branch applies and the last
                // else finishes the activity.
                val rate = activity.dataModel.review.rates.main ?: 0f

                if (userLogin && rate >= 5f && activity.dataModel.ratingData.additional.canRepeat?.enabled == true) {
                    val repeatServiceFromRatingModalDialog =
                        RepeatServiceDialog(
                            activity.dataModel.ratingData.reviewed.name.name,
                            activity.dataModel.ratingData.reviewed.image.m
                        )
                    repeatServiceFromRatingModalDialog.show(
                        activity.supportFragmentManager,
                        "repeatServiceFromRatingModalDialog"
                    )

                } else if (userLogin && rate >= 5f && AppPreferences.getAppReviewDialogCount(activity) < 1) {

                    // ReviewFlowAction kind 0 is the follow-up action, and it finishes with a
                    // result when invoked.
                    InAppReviewHelper.instance.launchReviewFlow(activity, ReviewFlowAction(activity, 0))

                } else if (userLogin && rate >= 5f && AppPreferences.getGoogleMapsReviewDialogCount(activity) < 1) {
                    // ReviewFlowAction kind 1 increments the same count tested in this condition
                    // before it finishes.
                    IntentHelper.showRatingDialog(
                        ReviewFlowAction(
                            activity,
                            1
                        ), activity
                    )
                } else if (!userLogin && rate >= 5f) {

                    val preferences = AppPreferences.getUserPreferences(activity)

                    //Outside the client mode this modal is only shown once,
                    // the flag is saved in the user preferences
                    if (!preferences.getBoolean("professionalRepeatThroughWebelModal", false)){
                        // The flag is written to the userPreferences shared preferences before the
                        // modal is shown.
                        val sharedPrefs = activity.getSharedPreferences(
                            "userPreferences",
                            Context.MODE_PRIVATE
                        )
                        sharedPrefs.edit().putBoolean("professionalRepeatThroughWebelModal", true).apply()

                        val professionalRepeatModal = ModalInfoDialog(
                            activity.dataModel.ratingData.reviewed.name.name,
                            5
                        )
                        professionalRepeatModal.show(
                            activity.supportFragmentManager,
                            "professionalRepeatThroughWebelModal"
                        )
                    } else {
                        activity.finishWithResult()
                    }

                }  else {
                    activity.finishWithResult()
                }
            }

            1 -> {

                val result = result as ActivityResult

                // Only RESULT_OK is handled; any other result code leaves the screen unchanged.
                if (result.resultCode == Activity.RESULT_OK) {

                    val intent = result.data
                    //if the user returned to the rating activity after claiming the service,
                    //the claim button is hidden
                    if (intent != null && intent.hasExtra("hideClaimButton")) {
                        val data = activity.dataModel.ratingData.additional
                        // With the hideClaimButton extra, disabling canClaim and rebinding the UI
                        // hides the claim button while the flow stays open. Without the extra, the
                        // service-claimed modal is shown with exitLauncher.
                        data.canClaim?.enabled = false
                        activity.bindUiState()
                    } else {
                        SnackbarBuilder(activity, activity.exitLauncher).baseTickModal(
                            CompletionEvent.SERVICE_CLAIMED
                        )
                    }
                }
            }

            else -> {

                result as ActivityResult

                // The loading UI shows during the reload, and handleRatingData clears it when the
                // result arrives.
                activity.setLoadingOnUi(true, FillMode.NORMAL_FILL)

                activity.launchCoroutine { activity.loadReviewCoroutine()}
            }

        }
    }

}
