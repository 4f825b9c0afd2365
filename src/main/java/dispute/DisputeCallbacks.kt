/*
 * Routes the dispute screen's activity results, chosen by kind, and its keyboard events. Kind 0
 * deletes an image at a returned position, and kinds 1 to 3 pass picked or captured URIs to
 * activity.addImages. Kinds 4 and 5 retry taking a photo or act on the camera permission through
 * cameraLauncher, and any other kind opens the image picker. Deletions edit model.images in place
 * and keep an add tile at index 0 while the limit is not reached.
 */
package dispute

import android.app.Activity
import android.net.Uri
import androidx.core.widget.NestedScrollView
import com.google.android.material.textfield.TextInputLayout
import app.model.ImageItemType
import app.model.ImageUtils
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.domain.service.cancellation.dispute.DisputeActivity
import es.zalvivo.webel.models.internal.GalleryImage
import app.util.AppUtils as PermissionDialogs
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest

class DisputeCallbacks(
    @JvmField val activity: DisputeActivity,
    @JvmField val kind: Int
) : ActivityResultCallback<Any?>, KeyboardVisibilityEventListener {

    override fun onVisibilityChanged(isOpen: Boolean) {
        val activity = activity
        if (isOpen) {
            val binding = activity.binding
            val nestedScrollView = binding.scrollView as NestedScrollView
            val textInputLayout = binding.tilReason as TextInputLayout
            // Scrolls so the input field's top is visible when the keyboard opens; 250 is the
            // scroll duration in ms.
            nestedScrollView.smoothScrollTo(0, textInputLayout.top, 250)
        }
    }

    /**
     * res is cast by kind, so each registration must pair a kind with its matching result type or
     * the cast throws.
     */
    override fun onActivityResult(res: Any?) {
        val activity = activity
        when (kind) {
            0 -> {
                val result = res as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    // The default is selectedPosition - 1, and a position extra in the result
                    // overrides it.
                    var position = activity.model.selectedPosition - 1
                    if (data != null) {
                        val extras = data.extras
                        if (extras != null) {
                            position = extras.getInt("position", position)
                        }
                    }
                    val nextIndex = position + 1
                    // With the add tile at index 0, photo index p sits at list index p + 1, so in
                    // [ADD, a, b] position 1 removes b. Without the tile, the position is the list
                    // index itself.
                    if (!activity.model.hasAddImageItem()) {
                        activity.model.images.removeAt(position)
                    } else {
                        activity.model.images.removeAt(nextIndex)
                    }
                    // A removal can bring the count back under the limit, so a missing add tile is
                    // restored at the front.
                    if (!activity.model.hasAddImageItem() && !activity.model.isImageLimitReached()) {
                        activity.model.images.add(0, GalleryImage(ImageItemType.ADD_IMAGE))
                    }
                    // With no adapter the list still changes, but nothing is redrawn.
                    val adapter = activity.galleryAdapter
                    if (adapter != null) {
                        adapter.notifyDataSetChanged()
                        return
                    }
                    return
                }
                return
            }
            1 -> {
                val result = res as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        // A single URI in data.data takes precedence over clipData.
                        val uri = data.data
                        if (uri != null) {
                            activity.addImages(arrayListOf(uri))
                            return
                        }
                    }
                    if (data != null) {
                        val clipData = data.clipData
                        if (clipData != null) {
                            // More than 10 items adds none and shows a dialog, while exactly 10 is
                            // accepted.
                            if (clipData.itemCount > 10) {
                                activity.showTooManyImagesDialog()
                                return
                            }
                            activity.setLoading(true)
                            val arrayList = ArrayList<Uri>()
                            val itemCount = clipData.itemCount
                            for (index in 0 until itemCount) {
                                arrayList.add(clipData.getItemAt(index).uri)
                            }
                            activity.addImages(arrayList)
                            return
                        }
                        return
                    }
                    return
                }
                return
            }
            2 -> {
                val result = res as ActivityResult
                // A failed capture clears the stored URI, so the check below adds nothing.
                if (result.resultCode != Activity.RESULT_OK) {
                    activity.model.cameraImageUri = null
                }
                val uri = activity.model.cameraImageUri
                if (uri != null) {
                    activity.addImages(arrayListOf(uri))
                    // Clearing the URI after adding it leaves nothing for a later callback to add
                    // again.
                    activity.model.cameraImageUri = null
                    return
                }
                return
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val uris = res as List<Uri>
                if (!uris.isEmpty()) {
                    activity.addImages(ArrayList(uris))
                }
                return
            }
            4 -> {
                val result = res as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    // Only RESULT_OK retries taking the photo, and other results do nothing.
                    ImageUtils.takePhotoUri(activity, null, activity.cameraLauncher)
                    return
                }
                return
            }
            5 -> {
                // A denial shows the camera permission dialog with ActionHandler code 1, and a
                // grant takes the photo at once.
                val granted = res as Boolean
                if (!granted) {
                    PermissionDialogs.showCameraPermissionDialog(ActionHandler(activity, 1), activity)
                    return
                } else {
                    ImageUtils.takePhotoUri(activity, null, activity.cameraLauncher)
                    return
                }
            }
            else -> {
                // cropLauncher is passed as the gallery launcher next to cameraLauncher.
                val galleryLauncher = activity.cropLauncher as ActivityResultLauncher<PickVisualMediaRequest>
                ImageUtils.launchImagePicker(activity, null, activity.cameraLauncher, galleryLauncher, true)
                return
            }
        }
    }
}
