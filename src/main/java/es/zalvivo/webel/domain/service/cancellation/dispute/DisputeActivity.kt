/*
 * Runs the screen where a service is cancelled, a request is rejected or a claim is filed, chosen
 * by the "style" extra. onCreate inflates the layout, looks up each required child to build the
 * binding, and copies the intent extras into the DisputeDataModel. It then sets the titles, the
 * button text and the reason section, and shows the photo gallery for claims only. Result
 * launchers and listeners are handed to DisputeCallback, DisputeClickListener and
 * GalleryItemListener objects, each tagged with a number. Photo upload runs as a chain:
 * uploadImages starts PrepareImagesTask in the background, and uploadNextImage removes and sends
 * one image per call until none is left.
 */
package es.zalvivo.webel.domain.service.cancellation.dispute

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dispute.DisputeCallbacks as DisputeCallback
import dispute.ActionHandler as DisputeClickListener
import cancelclaimflow.DisputeDataModel
import dispute.ImageSelectionHandler as GalleryItemListener
import cancelclaimflow.PrepareImagesTask
import cancelclaimflow.UploadImageTask
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.AlertDialogBuilder
import com.google.gson.JsonObject
import app.model.DisputeType as CancelClaimRejectStyle
import app.model.CancellationReason
import app.model.CancellationReason as ClaimReason
import app.model.ApiErrorCode as DialogTag
import app.model.ImageItemType as GalleryImageType
import app.model.ActivityNavigator as HomeNavigator
import app.model.HomeDestination as HomeSection
import app.model.DeclineReason as RejectionReason
import coroutinescopes.DispatcherProvider
import coroutinescopes.ScopeFactory
import databinding.ActivityCancelBinding
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCallOut
import es.zalvivo.webel.components.WebelCheckBox
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.GalleryImage
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import gallery.GalleryAdapter
import imageerror.ImageErrorCarouselDialog
import java.io.Serializable
import reasontexts.CancellationReasonTexts
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia as PickImagesContract
import resultcontracts.SettingsResultContract
import resultcontracts.StartForResultContract
import app.util.StringManagerProvider as StringManagers
import app.data.TextStyler as StyledTextBuilder
import textwatchers.FormTextWatcher
import app.dimens.getSerializableExtraSafe as getSerializableCompat
import app.dimens.hide
import app.dimens.show
import views.ViewFinder
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import kotlinx.coroutines.launch

/**
 * Holds the model as a plain field, so restoreBaseModel can swap it whole; the gallery adapter and
 * the upload methods all read model.images.
 */
class DisputeActivity : BaseActivity<DisputeDataModel>() {
    /**
     * Set in onCreate before any listener is attached, so every method that touches binding needs
     * onCreate to have run first.
     */
    lateinit var binding: ActivityCancelBinding
    var galleryAdapter: GalleryAdapter? = null
    /**
     * Kept so onResult can dismiss the carousel later; it stays null until showImageErrorDialog
     * runs.
     */
    var imageErrorDialog: ImageErrorCarouselDialog? = null
    var model = DisputeDataModel()

    /**
     * Launchers are registered in property initializers, which run before the activity is created,
     * as registerForActivityResult requires. Each one gets its own DisputeCallback number.
     */
    val galleryPickLauncher =
        registerForActivityResult(StartForResultContract(), DisputeCallback(this, 0))

    val cameraLauncher =
        registerForActivityResult(StartForResultContract(), DisputeCallback(this, 1))

    val documentLauncher =
        registerForActivityResult(StartForResultContract(), DisputeCallback(this, 2))

    /**
     * Uses the system photo picker with a maximum of 10 items, matching the gallery limit, and
     * routes its result through a method reference instead of the callback object.
     */
    val cropLauncher =
        registerForActivityResult(PickImagesContract(10), DisputeCallback(this, 3)::onActivityResult)

    val permissionLauncher =
        registerForActivityResult(StartForResultContract(), DisputeCallback(this, 4))

    val settingsLauncher =
        registerForActivityResult(SettingsResultContract(0), DisputeCallback(this, 5))

    val appSettingsLauncher =
        registerForActivityResult(SettingsResultContract(0), DisputeCallback(this, 6))

    companion object {
        /** Once the claim is accepted its photos are uploaded; the upload's end closes the screen. */
        fun onClaimSent(activity: DisputeActivity) {
            activity.uploadImages(activity.model.images)
        }
    }

    /**
     * Hands the current model to the base class. After a restore this returns the replaced
     * instance.
     */
    override fun getBaseModel(): BaseDataModel = model

    /**
     * Restoring assumes the saved model is a DisputeDataModel; any other type throws
     * ClassCastException.
     */
    override fun restoreBaseModel(model: BaseDataModel) {
        this.model = model as DisputeDataModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before inflation so the base activity is set up before the content view exists.
        initActivity(savedInstanceState, true)

        // Inflated with no parent and not attached; setContentView attaches it afterwards.
        val view = layoutInflater.inflate(R.layout.activity_cancel, null, false)

        // Looks up a required child of the inflated layout, failing when it is absent
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChild(id: Int): T =
            ViewFinder.findChildViewById(view, id) as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id)),
                )

        val cbSendChat = requireChild<WebelCheckBox>(R.id.cbSendChat)
        val clPhotos = requireChild<ConstraintLayout>(R.id.clPhotos)
        val guideline119 = requireChild<Guideline>(R.id.guideline119)
        // guideline120 is only checked for presence; the binding constructor takes no argument for
        // it.
        requireChild<Guideline>(R.id.guideline120)
        val guideline168 = requireChild<Guideline>(R.id.guideline168)
        val guideline275 = requireChild<Guideline>(R.id.guideline275)
        val llReason = requireChild<LinearLayout>(R.id.llReason)
        val rvGallery = requireChild<RecyclerView>(R.id.rvGallery)
        val scrollView = requireChild<NestedScrollView>(R.id.scrollView)
        val tiedReason = requireChild<TextInputEditText>(R.id.tiedReason)
        val tilReason = requireChild<TextInputLayout>(R.id.tilReason)
        val txtPhotosTitle = requireChild<TextView>(R.id.txtPhotosTitle)
        val txtReason = requireChild<TextView>(R.id.txtReason)
        val txtReasonTitle = requireChild<TextView>(R.id.txtReasonTitle)
        val txtSubtitle = requireChild<TextView>(R.id.txtSubtitle)
        val txtSubtitleInfo = requireChild<TextView>(R.id.txtSubtitleInfo)
        val upperBar = requireChild<WebelUpperBar>(R.id.upperBar)
        val wcoCallOut = requireChild<WebelCallOut>(R.id.wcoCallOut)
        val wlbRejectRequest = requireChild<WebelLowerBar>(R.id.wlbRejectRequest)

        // The layout root must be a ConstraintLayout; any other root throws ClassCastException
        // here.
        val root = view as ConstraintLayout
        binding =
            ActivityCancelBinding(
                root,
                cbSendChat,
                clPhotos,
                guideline119,
                guideline168,
                guideline275,
                llReason,
                rvGallery,
                scrollView,
                tiedReason,
                tilReason,
                txtPhotosTitle,
                txtReason,
                txtReasonTitle,
                txtSubtitle,
                txtSubtitleInfo,
                upperBar,
                wcoCallOut,
                wlbRejectRequest,
            )
        setContentView(root)

        // A missing "style" extra falls back to CANCELLATION, so the first branch below runs.
        model.style =
            intent.getSerializableCompat("style", CancelClaimRejectStyle::class.java)
                ?: CancelClaimRejectStyle.CANCELLATION
        // Read as any Serializable rather than one enum, because the reason can be a cancellation,
        // rejection or claim reason; an absent extra becomes CancellationReason.OTHER, which hides
        // the reason section.
        model.reason =
            intent.getSerializableCompat("cancelRejectReason", Serializable::class.java)
                ?: CancellationReason.OTHER
        // Absent ids become empty strings rather than null.
        model.requestId = intent.getStringExtra("requestId").orEmpty()
        model.serviceId = intent.getStringExtra("serviceId").orEmpty()
        model.contractId = intent.getStringExtra("contractId").orEmpty()
        binding.upperBar.setOnSafeBackClickListener(DisputeClickListener(this, 2))
        binding.wlbRejectRequest.setOnSafeButtonClickListener(DisputeClickListener(this, 3))

        binding.tilReason.editText?.addTextChangedListener(FormTextWatcher(this, 10))

        KeyboardVisibilityEvent.setEventListener(this, DisputeCallback(this, 7))

        // The chat checkbox starts checked, so shouldSendMessageToChat only needs reason text
        // unless the user unticks it or the branch below hides it.
        binding.cbSendChat.isChecked = true
        binding.cbSendChat.text =
            StringManagers.getInstance()
                .getString(
                    if (model.isClient()) R.string.send_message_also_professional_chat
                    else R.string.send_message_also_client_chat,
                )
        // The callout and photo block start hidden, and only the CLAIM branch shows them again.
        binding.wcoCallOut.hide()
        binding.clPhotos.hide()
        // CANCELLATION ignores the client role, while REJECTION picks its texts by isClient(). Any
        // style not matched keeps the texts from the layout.
        if (model.style == CancelClaimRejectStyle.CANCELLATION) {
            binding.upperBar.setTitleText(
                StringManagers.getInstance().getString(
                    R.string.cancel_service,
                ),
            )
            binding.wlbRejectRequest.setButtonText(
                StringManagers.getInstance().getString(
                    R.string.cancel_service,
                ),
            )
            binding.txtReasonTitle.setText(R.string.client_cancel_request_reason_title)
        } else if (model.isClient() && model.style == CancelClaimRejectStyle.REJECTION) {
            binding.upperBar.setTitleText(
                StringManagers.getInstance().getString(
                    R.string.client_cancel_request_title,
                ),
            )
            binding.wlbRejectRequest.setButtonText(
                StringManagers.getInstance().getString(
                    R.string.client_cancel_request_title,
                ),
            )
            binding.txtReasonTitle.setText(R.string.client_cancel_request_reason_title)
            // A client rejecting hides the chat option, though it stays checked from above.
            binding.cbSendChat.hide()
        } else if (!model.isClient() && model.style == CancelClaimRejectStyle.REJECTION) {
            binding.upperBar.setTitleText(StringManagers.getInstance().getString(R.string.reject_request))
            binding.wlbRejectRequest.setButtonText(StringManagers.getInstance().getString(R.string.reject_request))
            binding.txtReasonTitle.setText(R.string.reason_for_rejection)
        } else if (model.style == CancelClaimRejectStyle.CLAIM) {
            // The claim branch sets no title-specific button text before the callout, but sets
            // "claim_service" at the end of the block.
            binding.upperBar.setTitleText(StringManagers.getInstance().getString(R.string.additional_details))
            binding.txtReasonTitle.setText(R.string.reason_for_claim)
            binding.wcoCallOut.show()
            binding.clPhotos.show()
            binding.cbSendChat.hide()
            binding.txtSubtitleInfo.hide()
            // Styles the part of the evidence sentence that matches the _bold string resource with
            // RobotoBold14Text, then puts the result in the callout.
            val evidenceText = StyledTextBuilder(this, R.string.send_as_much_evidence_as_you_can)
            evidenceText.setSpanStyle(
                R.string.send_as_much_evidence_as_you_can_bold,
                R.style.RobotoBold14Text,
            )
            evidenceText.markSubstring(R.string.send_as_much_evidence_as_you_can_bold)
            binding.wcoCallOut.setText(evidenceText.build())
            binding.tilReason.setHint(R.string.describe_what_happened)
            binding.wlbRejectRequest.setButtonText(
                StringManagers.getInstance().getString(
                    R.string.claim_service,
                ),
            )
        }

        // A specific reason is shown under its title; "other" reasons hide the section
        when (val reason = model.reason) {
            CancellationReason.OTHER,
            RejectionReason.OTHER,
            ClaimReason.OTHER,
                -> binding.llReason.hide()
            is CancellationReason -> {
                binding.llReason.show()
                binding.txtReason.setText(CancellationReasonTexts.getText(reason))
            }
            is RejectionReason -> {
                binding.llReason.show()
                binding.txtReason.text =
                    StringManagers.getInstance().getString(
                        when (reason) {
                            // Each known rejection reason maps to its own string; any other value
                            // falls to reject_reason_name_900.
                            RejectionReason.UNAVAILABLE_SELECTED_DATE -> {
                                R.string.reject_reason_name_100
                            }

                            RejectionReason.SERVICE_TOO_FAR -> R.string.reject_reason_name_101
                            RejectionReason.MEDICAL_ABSENT -> R.string.reject_reason_name_102
                            RejectionReason.CAN_NOT_OFFER_SERVICE -> R.string.reject_reason_name_103
                            RejectionReason.PRICE_TOO_LOW -> R.string.reject_reason_name_104
                            RejectionReason.DO_NOT_OFFER_HOME_SERVICE -> R.string.reject_reason_name_105
                            RejectionReason.CLIENT_DOES_NOT_ANSWER -> R.string.reject_reason_name_106
                            RejectionReason.BUDGET_PROPOSAL -> R.string.reject_reason_name_107
                            else -> R.string.reject_reason_name_900
                        },
                    )
            }
            is ClaimReason -> {
                binding.llReason.show()
                binding.txtReason.text =
                    StringManagers.getInstance().getString(
                        when (reason) {
                            ClaimReason.GHOSTED -> R.string.claim_reason_name_100
                            ClaimReason.SERVICE_INCOMPLETE -> R.string.claim_reason_name_101
                            ClaimReason.RESULT_DOES_NOT_MEET_EXPECTATIONS -> R.string.claim_reason_name_102
                            ClaimReason.SERVICE_CHANGE_SCHEDULE -> R.string.claim_reason_name_103
                            ClaimReason.DIFFERENT_PERSON -> R.string.claim_reason_name_104
                            else -> R.string.reject_reason_name_900
                        },
                    )
            }
        }

        // The adapter is given the model's image list, so the adding and removing below and in
        // addImages change what the grid shows.
        galleryAdapter = GalleryAdapter(1, this, model.images)
        // On a horizontal GridLayoutManager the span count sets rows. For example, 7 tiles fill 3
        // columns of 3, 3 and 1.
        val manager = GridLayoutManager(this, 3, RecyclerView.HORIZONTAL, false)
        binding.rvGallery.layoutManager = manager
        binding.rvGallery.adapter = galleryAdapter
        val images = model.images
        // The add tile is only inserted into an empty list, so a restored model that already has
        // images keeps its tiles as they were.
        if (images.isEmpty()) {
            images.add(GalleryImage(GalleryImageType.ADD_IMAGE))
        }
        galleryAdapter?.onImageClick = GalleryItemListener(this, 1)
        galleryAdapter?.onAddClick = DisputeClickListener(this, 0)
    }

    fun goToNextServices() {
        // newTask = true is passed so the home screen opens as a new task rather than stacking on
        // this one.
        HomeNavigator(this, newTask = true).homeIntent(destination = HomeSection.NEXT_SERVICES)
    }

    // Uploads the next pending image; once none is left, ends the flow or reports the failed ones
    fun uploadNextImage() {
        val images = model.images
        // Takes the first entry of type IMAGE, skipping the add tile. For example, [ADD, a, b]
        // sends a, then b on the next call, and the third call finds none.
        val image = images.firstOrNull { it.type == GalleryImageType.IMAGE }
        if (image != null) {
            // Removed before the upload starts, so each call moves one step through the list.
            images.remove(image)
            val uri = image.uri
            val base64 = image.base64
            val params = JsonObject()
            // The request body is a JSON object whose "image" property holds the image's base64
            // text. The uri is passed beside it, not inside it.
            params.addProperty("image", base64)
            launchCoroutine(UploadImageTask(this, params, uri, null))
        } else {
            setLoadingOnUi(false)
            // Both lists must be empty for the screen to finish with RESULT_OK; a single invalid
            // or failed image opens the carousel in non-reporting mode instead.
            if (model.invalidImages.size <= 0 && model.failedImages.size <= 0) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                showImageErrorDialog(false)
            }
        }
    }

    override fun onResult(result: Any?, from: String) {
        // Only results tagged "backPressed" are handled; a result that is not a Boolean is
        // ignored.
        if (from == "backPressed") {
            val isUploadingImages = result as? Boolean
            if (isUploadingImages != null) {
                imageErrorDialog?.dismiss()
                // Clears the invalid images once the carousel closes. With false the screen then
                // finishes with RESULT_OK, and with true it stays open.
                model.invalidImages.clear()
                if (!isUploadingImages) {
                    setResult(Activity.RESULT_OK)
                    this@DisputeActivity.finish()
                }
            }
        }
    }

    fun showTooManyImagesDialog() {
        val dialog = AlertDialogBuilder(this)
        dialog.setTitle(R.string.too_many_images_selected_claim_service_max_10_title)
        dialog.setMessage(R.string.too_many_images_selected_claim_service_max_10_text)
        dialog.setNegativeButton(R.string.understood)
        // The tag is ApiErrorCode.ImagesLimitReached, used through its DialogTag alias.
        dialog.setTag(DialogTag.ImagesLimitReached)
        dialog.show(null)
    }

    /**
     * Adds the picked photos after the add tile, up to the limit of 10; once the limit is reached
     * the add tile goes. Clears the loading that the pick result turned on.
     */
    fun addImages(uris: ArrayList<Uri>) {
        // Each uri is checked against the limit before it is added, so a pick that would go past
        // the limit keeps the ones that fit and drops the rest without a message.
        uris.forEach {
            if (!model.isImageLimitReached()) {
                model.images.add(GalleryImage(it))
            }
        }
        if (model.isImageLimitReached()) {
            model.images.removeAll { it.type == GalleryImageType.ADD_IMAGE }
        }
        // A full refresh, since tiles can be both added and removed in one call.
        galleryAdapter?.notifyDataSetChanged()
        setLoading(false)
    }

    /**
     * Gives true when the chat checkbox is checked and the reason text, once trimmed, is not
     * blank. An unchecked box gives false whatever was typed.
     */
    fun shouldSendMessageToChat(): Boolean {
        if (binding.cbSendChat.isChecked) {
            val text = binding.tiedReason.text
            if (!text?.trim().toString().isBlank()) {
                return true
            }
        }
        return false
    }

    fun showImageErrorDialog(isReporting: Boolean) {
        // A new dialog replaces the old reference on each call and gets the current invalid and
        // failed lists.
        imageErrorDialog =
            ImageErrorCarouselDialog(
                model.invalidImages,
                model.failedImages,
                isReporting,
            )
        // Showing a fragment after the state is saved throws IllegalStateException, so the dialog
        // is skipped then, and also when the activity is finishing or destroyed. The reference is
        // still kept.
        if (!supportFragmentManager.isStateSaved && !isDestroyed && !isFinishing) {
            imageErrorDialog?.show(supportFragmentManager, "imageErrorCarouselFragmentDialog")
        }
    }

    fun uploadImages(imageList: ArrayList<GalleryImage>) {
        // Loading is turned on before the background work starts; uploadNextImage turns it off
        // once no image is left.
        setLoadingOnUi(true)
        // The preparation runs on the background dispatcher from DispatcherProvider, in a scope
        // made by ScopeFactory rather than one tied to this activity.
        ScopeFactory.create(DispatcherProvider.background).launch(
            block = PrepareImagesTask(imageList, this, null),
        )
    }
}
