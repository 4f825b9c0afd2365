/*
 * Handles results from the listing screen's activity launches, and kind selects the branch. Kinds
 * 0 and 1 act only on RESULT_OK, kinds 2 and 4 reload listings, kind 3 goes straight to
 * onAddListingClicked, and any other kind opens the agenda synchronization info screen.
 */
package app.listing.ui

import android.app.Activity
import android.content.Context
import app.model.ActivityDialogHelper
import app.model.areNotificationsEnabled
import app.model.ActivityNavigator
import app.webel.util.ProfileRepository
import snackbar.SnackbarFactory
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.professionals.listing.myListing.MyListingActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MyListingResultListener(
    private val activity: MyListingActivity,
    private val kind: Int,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                // Kind 0 expects an ActivityResult result; any other type throws ClassCastException.
                result as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val uiUtils = SnackbarFactory.make(
                        activity.binding.getRoot(),
                        messageRes = R.string.listing_successfully_created,
                        backgroundColor = activity.listingModel.colorPrimaryLight,
                        duration = 3000)
                    uiUtils.show()
                    // After a successful creation, the schedule is fetched again with forceRefresh
                    // = true, unlike in MyListingLoader. Its result is discarded, and
                    // onAddListingClicked runs on the main thread only after the fetch returns.
                    activity.setLoadingOnUi(true)

                    activity.launchCoroutine {
                        ProfileRepository.loadProfessionalSchedule(activity, forceRefresh = true)

                        withContext(Dispatchers.Main) {
                            activity.setLoadingOnUi(false)
                            activity.onAddListingClicked()
                        }
                    }
                }
            }
            1 -> {
                // Only RESULT_OK opens the delete dialog; a canceled or other result code leaves
                // the screen as it is.
                if ((result as ActivityResult).resultCode == Activity.RESULT_OK) {
                    activity.showDeleteDialog()
                }
            }
            2 -> activity.loadListings()
            3 -> activity.onAddListingClicked()
            4 -> {
                // The notification prompt opens only when notifications are enabled and the
                // userPreferences flag needShowNotificationModal is true, with a missing flag read
                // as false. The reload below runs in every case.
                if (activity.areNotificationsEnabled()) {
                    val userSp = activity.getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
                    if (userSp.getBoolean("needShowNotificationModal", false)) {
                        ActivityNavigator(activity).enableNotificationsIntent()
                    }
                }
                activity.loadListings()
            }
            else -> ActivityNavigator(activity, activity.fifthLauncher).agendaSynchronizationInfoIntent()
        }
    }
}
