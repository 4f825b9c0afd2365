/*
 * Shows a listing's gallery as a three-column grid where the user can add images, and uploads the
 * chosen images one at a time. onCreate reads the listing, category id and category form from the
 * intent and leaves at once if the form is missing. Otherwise setupViews wires clicks to
 * GalleryClickHandler and GalleryActions and calls refreshGallery, which rebuilds the shared image
 * list from the listing form. Activity results and permission answers come back through eight
 * launchers, each tagged with its own index. processPendingImages takes entries off the model's
 * pending queue, and once the queue is empty it reports failed or oversized images in a dialog.
 */
package es.zalvivo.webel.domain.professionals.listing.creation.galleryListing

import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.dialogs.ImageErrorDialog
import app.dimens.UiUtils
import app.model.ImageItemType
import com.google.firebase.messaging.AlertDialogBuilder
import com.google.gson.JsonObject
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.databinding.ActivityGalleryListingBinding
import es.zalvivo.webel.models.internal.GalleryImage
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.form.Form
import es.zalvivo.webel.models.internal.listing.ListingEdit
import gallery.GalleryActions
import gallery.GalleryAdapter
import gallery.GalleryClickHandler
import gallery.GalleryListingModel
import gallery.GalleryResultCallback
import gallery.ListingImageUploadCoroutine
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult

class GalleryListingActivity : BaseActivity<GalleryListingModel>() {

    var model = GalleryListingModel()
    lateinit var binding: ActivityGalleryListingBinding
    var galleryAdapter: GalleryAdapter? = null
    var carouselDialog: ImageErrorDialog? = null
    /**
     * Launchers are registered as fields so they exist before the activity starts, as
     * registerForActivityResult requires. Each one passes a distinct index (0–7) so that a single
     * GalleryResultCallback class can tell which request returned.
     */
    val resultLauncher1 =
        registerForActivityResult(StartActivityForResult(), GalleryResultCallback(this, 0))

    val resultLauncher2 =
        registerForActivityResult(StartActivityForResult(), GalleryResultCallback(this, 1))

    val resultLauncher3 =
        registerForActivityResult(StartActivityForResult(), GalleryResultCallback(this, 2))

    val resultLauncher4 =
        registerForActivityResult(StartActivityForResult(), GalleryResultCallback(this, 3))

    /**
     * A single pick from this launcher returns at most 10 media items.
     */
    val resultLauncher5 =
        registerForActivityResult(PickMultipleVisualMedia(10), GalleryResultCallback(this, 4))

    val resultLauncher6 =
        registerForActivityResult(StartActivityForResult(), GalleryResultCallback(this, 5))

    val resultLauncher7 =
        registerForActivityResult(RequestPermission(), GalleryResultCallback(this, 6))

    val resultLauncher8 =
        registerForActivityResult(RequestPermission(), GalleryResultCallback(this, 7))

    override fun getBaseModel(): GalleryListingModel {
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        binding = ActivityGalleryListingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // If the extra is absent, the model keeps the listingEdit it already has.
        model.listingEdit = UiUtils.getSerializableExtraSafe(intent, "listingEdit", ListingEdit::class.java) ?: model.listingEdit
        model.categoryId = intent.getStringExtra("categoryId") ?: ""
        // Without a category form the screen cannot proceed, so it dispatches back and returns
        // before setupViews; none of the views are wired in that case.
        model.categoryForm = UiUtils.getSerializableExtraSafe(intent, "categoryForm", Form::class.java) ?: run {
            onBackPressedDispatcher.onBackPressed()
            return
        }
        setupViews()
    }

    override fun restoreBaseModel(baseModel: BaseDataModel) {
        // The cast throws if the base class ever passes back a different model type.
        model = baseModel as GalleryListingModel
    }

    override fun handleEvent(eventData: Any?, eventName: String) {
        when (eventName) {
            "backPressed" -> {
                carouselDialog?.dismiss()
                model.genericErrorImages().clear()
                model.tooLargeImages().clear()
            }
        }
    }

    fun refreshGallery() {
        // The list is rebuilt from scratch on every call, and selection is reset, so repeated
        // calls never duplicate entries.
        model.galleryImages().clear()
        galleryAdapter?.notifyDataSetChanged()
        model.selectedImage = null
        if (model.listingEdit.form.gallery.isEmpty()) {
            UiUtils.showView(binding.mcvFirstImage)
            UiUtils.hideView(binding.rvGallery)
        } else {
            UiUtils.hideView(binding.mcvFirstImage)
            UiUtils.showView(binding.rvGallery)
            // Add uploaded images
            model.listingEdit.form.gallery.forEach { galleryItem ->
                model.galleryImages().add(0, GalleryImage(Uri.parse(galleryItem.imageSet.m)))
            }
            // Add upload button if less than max images
            if (model.listingEdit.form.gallery.size < 50) {
                // The add tile appears only below 50 images: with 49 images it is shown, with 50
                // it is not.
                model.galleryImages().add(0, GalleryImage(ImageItemType.ADD_IMAGE))
            }
            galleryAdapter?.notifyDataSetChanged()
        }
    }

    fun setupViews() {
        binding.backProgressBar.progressBar.setProgress(56)
        UiUtils.showView(binding.backProgressBar.ivBack)
        UiUtils.hideView(binding.backProgressBar.ivClose)
        UiUtils.showView(binding.backProgressBar.txtSaveExit)
        // The numeric argument picks which action the shared handler class runs for this view.
        UiUtils.setOnSafeClickListener(binding.backProgressBar.ivBack, GalleryClickHandler(this, 2))
        UiUtils.setOnSafeClickListener(binding.backProgressBar.txtSaveExit, GalleryClickHandler(this, 3))
        binding.wlbNext.setOnSafeButtonClickListener(GalleryActions(this, 2))
        UiUtils.setOnSafeClickListener(binding.mcvFirstImage, GalleryClickHandler(this, 4))
        // The adapter is given model.galleryImages(), the same list that refreshGallery clears and
        // fills.
        galleryAdapter = GalleryAdapter(this, model.galleryImages())
        binding.rvGallery.layoutManager = GridLayoutManager(this, 3)
        binding.rvGallery.adapter = galleryAdapter
        galleryAdapter?.onImageClick = GalleryClickHandler(this, 1)
        galleryAdapter?.onAddClick = GalleryActions(this, 1)
        // This runs last, after the adapter is attached, so its notifyDataSetChanged reaches the
        // grid.
        refreshGallery()
    }

    companion object {
        const val ZERO = 0

        // Uploads the next pending image; once none are left, shows the failed ones
        @JvmStatic
        fun processPendingImages(activity: GalleryListingActivity) {
            activity.model.pendingImages().firstOrNull()?.let {
                activity.setLoadingOnUi(true)
                val data = JsonObject().apply {
                    // The pair's second value is the image data, sent under the "image" key.
                    addProperty("image", it.second)
                }
                activity.launchCoroutine { ListingImageUploadCoroutine(activity, data, it).run() }
                // The guard keeps removeAt from failing on an empty queue. The head entry is
                // dropped only after its upload coroutine has been launched.
                if (activity.model.pendingImages().isNotEmpty()) {
                    activity.model.pendingImages().removeAt(0)
                }
            } ?: run {
                activity.setLoadingOnUi(false)
                if (activity.model.genericErrorImages().isNotEmpty() || activity.model.tooLargeImages()
                        .isNotEmpty()
                ) {
                    activity.carouselDialog = ImageErrorDialog(
                        activity.model.genericErrorImages(),
                        activity.model.tooLargeImages(),
                        false
                    )
                    activity.carouselDialog?.let {
                        // Showing the dialog after state is saved, or while the activity is
                        // finishing or destroyed, would fail, so in those cases the dialog is
                        // built but not shown.
                        if (!activity.supportFragmentManager.isStateSaved && !activity.isDestroyed && !activity.isFinishing) {
                            activity.carouselDialog?.show(
                                activity.supportFragmentManager,
                                "imageErrorCarouselFragmentDialog"
                            )
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun showImagesLimitDialog(activity: GalleryListingActivity) {
            // This is a one-button notice that the image limit has been reached. Its action is
            // routed through GalleryActions with index 0.
            AlertDialogBuilder(activity).apply {
                setTitle(R.string.images_limit_reached_title)
                setMessage(R.string.images_limit_reached_text)
                setNegativeButton(R.string.understood)
            }.a(GalleryActions(activity, 0))
        }
    }
}
