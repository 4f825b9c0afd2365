/*
 * Runs one gallery-screen action, chosen by caseIndex, when invoked as a no-argument callback.
 * Cases 0 and 2 turn on the loading state, call the listing API through activity.launchCoroutine
 * and finish on the main thread. Case 1 opens the image picker, case 3 opens app settings, and any
 * other value processes pending images.
 */
package gallery

import api.sync.ListingApi
import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.listing.ListingEdit
import es.zalvivo.webel.domain.professionals.listing.creation.galleryListing.GalleryListingActivity
import app.model.ActivityDialogHelper
import app.model.ActivityNavigator
import app.model.ImageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GalleryActions(
    private val activity: GalleryListingActivity,
    private val caseIndex: Int
) : Function0<Unit> {

    // caseIndex selects which of the gallery screen's actions this callback runs
    private fun performAction() {
        // Cases 4 and else are identical, so any value outside 0 to 3, negative ones included,
        // processes pending images.
        when (caseIndex) {
            0 -> {
                activity.setLoadingOnUi(true)
                activity.launchCoroutine {
                    val listingId = activity.model.listingEdit.listingId
                    val result = ListingApi.fetchListingEdit(activity, listingId, true)
                    withContext(Dispatchers.Main) {
                        // The fetch result is passed as-is to a ListingEditLoader built and run on
                        // the main thread.
                        ListingEditLoader(result, activity).invoke()
                    }
                }
            }
            1 -> {
                // The picker receives five of the activity's result launchers and a
                // GalleryClickHandler with index 0.
                ImageUtils.showImagePickerDialog(
                    activity,
                    activity.resultLauncher7,
                    activity.resultLauncher8,
                    activity.resultLauncher1,
                    activity.resultLauncher2,
                    activity.resultLauncher5,
                    GalleryClickHandler(activity, 0),
                    true
                )
            }
            2 -> {
                activity.setLoadingOnUi(true)
                activity.launchCoroutine {
                    val listingId = activity.model.listingEdit.listingId
                    val payload = JsonObject()
                    // An empty JSON object is saved, with the fixed string "gallery" as an
                    // argument.
                    val result = ListingApi.saveListing(activity,
                        payload, listingId, "gallery", true)
                    withContext(Dispatchers.Main) {
                        activity.setLoadingOnUi(false)
                        // Only a non-null ListingEdit replaces the model's edit and moves on to
                        // the next screen; otherwise the loading state is simply cleared.
                        val listingEdit = result.data as ListingEdit?
                        if (listingEdit != null) {
                            activity.model.listingEdit = listingEdit
                            val navigator = ActivityNavigator(activity, activity.resultLauncher3)
                            val categoryForm = activity.model.categoryForm
                            val label = activity.model.categoryId
                            // The description step gets the newly stored edit, the model's
                            // category form and categoryId, and reports back through
                            // resultLauncher3.
                            navigator.descriptionListingIntent(categoryForm, activity.model.listingEdit, label)
                        }
                    }
                }
            }
            3 -> {
                ActivityDialogHelper.openAppSettings(activity, activity.resultLauncher4)
            }
            4 -> {
                GalleryListingActivity.processPendingImages(activity)
            }
            else -> {
                GalleryListingActivity.processPendingImages(activity)
            }
        }
    }

    override fun invoke() {
        performAction()
    }
}
