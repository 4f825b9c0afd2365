/*
 * Lets a registering professional pick a profile image. onCreateView binds the layout, onInitViews
 * registers launchers for gallery, camera, media picker and permission results, and onViewCreated
 * shows the placeholder and makes the image start the camera. Every image source ends the same
 * way: showMessage(true), then an asynchronous compression of the chosen Uri with a
 * LambdaDispatcher for this fragment. The camera path shares state through imageUri, because
 * takePhotoUri stores the target Uri before capture and the capture callback reads it back.
 * Launchers are dereferenced with !!, so onInitViews must run before any tap or callback uses
 * them.
 */
package app.registration

import android.app.Activity
import app.model.ImageUtils.loadImageWithStroke
import android.net.Uri
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.bindings.BoostProfileReminderBinding
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia as OpenDocumentContract
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission as RequestPermissionContract
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import app.dimens.setOnSafeClickListener
import app.model.ImageUtils
import app.ui.dispatch.LambdaDispatcher
import app.ui.actions.DeferredActionLambda
import app.ui.dialogs.BaseFragment
import app.util.AppUtils
import views.ViewFinder
import es.zalvivo.webel.R
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest

/**
 * Fragment to add an image of professional registration
 */
class ImageRegisterFragment : BaseFragment() {

    /**
     * Set in onCreateView only when every looked-up view is present.
     */
    var binding: BoostProfileReminderBinding? = null
    /**
     * Written by each takePhotoUri call and read when the camera returns RESULT_OK. Gallery and
     * media-picker results use their own Uri and leave this field unchanged.
     */
    var imageUri: Uri? = null
    var pickFromGalleryLauncher: ActivityResultLauncher<Intent>? = null
    var captureLauncher: ActivityResultLauncher<Intent>? = null
    var permissionLauncher: ActivityResultLauncher<*>? = null
    var documentPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null
    /**
     * Requests a single permission. On grant it starts the camera; on refusal it shows the camera
     * permission dialog.
     */
    var notificationLauncher: ActivityResultLauncher<*>? = null
    /**
     * Requests a single permission, and it opens the image picker whatever the answer.
     */
    var settingsLauncher: ActivityResultLauncher<*>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_image_register_professional, container, false)
        // Binds the layout views; the first missing one is reported below
        var missingId = R.id.guideline31
        // Some lookups below only check presence: those views are required but not passed to the
        // binding.
        run {
            ViewFinder.findView(view, R.id.guideline31) as Guideline? ?: return@run
            missingId = R.id.guideline60
            ViewFinder.findView(view, R.id.guideline60) as Guideline? ?: return@run
            missingId = R.id.guideline61
            ViewFinder.findView(view, R.id.guideline61) as Guideline? ?: return@run
            missingId = R.id.imageView113
            ViewFinder.findView(view, R.id.imageView113) as ImageView? ?: return@run
            missingId = R.id.imageView116
            val imageView116 = ViewFinder.findView(view, R.id.imageView116) as ImageView? ?: return@run
            missingId = R.id.imageView38
            val imageView38 = ViewFinder.findView(view, R.id.imageView38) as ImageView? ?: return@run
            missingId = R.id.imageView39
            ViewFinder.findView(view, R.id.imageView39) as ImageView? ?: return@run
            missingId = R.id.imageView58
            val imageView58 = ViewFinder.findView(view, R.id.imageView58) as ImageView? ?: return@run
            missingId = R.id.imageView9
            val imageView9 = ViewFinder.findView(view, R.id.imageView9) as ImageView? ?: return@run
            missingId = R.id.ivImage
            val ivImage = ViewFinder.findView(view, R.id.ivImage) as ImageView? ?: return@run
            missingId = R.id.scrollView4
            val scrollView4 = ViewFinder.findView(view, R.id.scrollView4) as ScrollView? ?: return@run
            missingId = R.id.textView263
            val textView263 = ViewFinder.findView(view, R.id.textView263) as TextView? ?: return@run
            missingId = R.id.textView264
            val textView264 = ViewFinder.findView(view, R.id.textView264) as TextView? ?: return@run
            missingId = R.id.textView265
            val textView265 = ViewFinder.findView(view, R.id.textView265) as TextView? ?: return@run
            missingId = R.id.textView42
            val textView42 = ViewFinder.findView(view, R.id.textView42) as TextView? ?: return@run
            missingId = R.id.textView55
            val textView55 = ViewFinder.findView(view, R.id.textView55) as TextView? ?: return@run
            missingId = R.id.textView96
            val textView96 = ViewFinder.findView(view, R.id.textView96) as TextView? ?: return@run
            missingId = R.id.txtTitle5
            val txtTitle5 = ViewFinder.findView(view, R.id.txtTitle5) as TextView? ?: return@run
            val layout = view as ConstraintLayout
            binding = BoostProfileReminderBinding(
                layout, imageView116, imageView38, imageView58, imageView9,
                ivImage, scrollView4, textView263, textView264, textView265,
                textView42, textView55, textView96, txtTitle5
            )
            // Returns the root layout directly, not through binding.root.
            return layout
        }
        // Reached only when a lookup returned null; the message carries the full resource name of
        // missingId.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }


    /**
     * registerForActivityResult is allowed only before the fragment reaches STARTED, so this must
     * run early in the lifecycle.
     */
    override fun onInitViews() {

        // ActivityResultLauncher for gallery
        pickFromGalleryLauncher = registerForActivityResult(StartActivityForResultContract()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // This local shadows the imageUri field, so a gallery pick never overwrites the
                // stored camera target.
                val imageUri = result.data?.data
                imageUri?.let {
                    showMessage(true)
                    // Skipped if the fragment is no longer attached to an activity when the result
                    // arrives.
                    activity?.let { ImageUtils.compressImageAsync(it, imageUri, LambdaDispatcher(13, this, it)) }
                }
            }
        }

        // ActivityResultLauncher for camera
        captureLauncher = registerForActivityResult(StartActivityForResultContract()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Uses the Uri stored when the capture was launched; if it is null, the photo
                // result is ignored.
                imageUri?.let { uri ->
                    showMessage(true)
                    activity?.let { ImageUtils.compressImageAsync(it, uri, LambdaDispatcher(13, this, it)) }
                }
            }
        }

        // ActivityResultLauncher for picking from Downloads or other sources
        documentPickerLauncher = registerForActivityResult<PickVisualMediaRequest, Uri?>(OpenDocumentContract()) { uri ->
            uri?.let {
                // PickVisualMedia gives null when the user cancels, so this runs only for a real
                // selection.
                showMessage(true)
                activity?.let { ImageUtils.compressImageAsync(it, uri, LambdaDispatcher(13, this, it)) }
            }
        }

        // ActivityResultLauncher for camera permission
        permissionLauncher = registerForActivityResult(StartActivityForResultContract()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A RESULT_OK here starts the camera and stores its new target Uri.
                activity?.let { imageUri = ImageUtils.takePhotoUri(it, null, captureLauncher!!) }
            }
        }

        notificationLauncher = registerForActivityResult<String, Boolean>(RequestPermissionContract(), { isGranted ->
            activity?.let {
                if (!isGranted) {
                    // The refusal path passes a DeferredActionLambda for this fragment and
                    // activity to the dialog.
                    AppUtils.showCameraPermissionDialog(DeferredActionLambda(21, it, this), it)
                } else {
                    // The grant path is the same as a tap on the image: it stores a fresh target
                    // Uri and launches capture.
                    imageUri = ImageUtils.takePhotoUri(it, null, captureLauncher!!)
                }
            }
        })

        settingsLauncher = registerForActivityResult<String, Boolean>(RequestPermissionContract(), { _ ->
            activity?.let {
                // Both the gallery and media-picker launchers are handed over, so either result
                // path can deliver the image.
                ImageUtils.launchImagePicker(it, null, pickFromGalleryLauncher!!, documentPickerLauncher!!, false)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { binding ->
            activity?.let { fragmentActivity ->
                showImage(R.drawable.ic_add_image)
                // Every tap replaces imageUri with a new target before the capture result reads
                // it.
                binding.ivImage.setOnSafeClickListener {
                    imageUri = ImageUtils.takePhotoUri(fragmentActivity, null, captureLauncher!!)
                }
            }
        }
    }

    /**
     * Accepts any Comparable source, such as the drawable id used above. It does nothing without a
     * binding or an attached context.
     */
    fun showImage(image: Comparable<*>) {
        binding?.let { binding ->
            context?.let {
                val ivImage = binding.ivImage
                // R.drawable.ic_add_image is passed on every call, alongside the requested image.
                ivImage.loadImageWithStroke(it, R.drawable.ic_add_image, image)
            }
        }
    }

    companion object
}
