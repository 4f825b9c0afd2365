/*
 * Android screen where the user fills two text inputs, chooses one of three document radio buttons
 * and attaches a front and a back image before submitting. Eight result launchers are registered,
 * and each one sends its result to a VerifyResultCallback tagged with a distinct index from 0 to
 * 7. onCreate builds the binding, disables the submit bar, veils the content and starts
 * loadVerification in a coroutine. model.obverseSelected records which side was last tapped, and
 * updateImageCards reads it to refresh only that card. The companion functions upload the document
 * and turn API failures into dialogs.
 */
package es.zalvivo.webel.domain.auth.verification.verify

import android.content.Context
import app.model.ImageUtils.loadImage
import app.model.ImageUtils.loadImageWithFallback
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import bindings.BudgetAcceptedViewHolder
import com.google.android.material.card.MaterialCardView
import com.google.firebase.messaging.AlertDialogBuilder
import com.skydoves.androidveil.VeilLayout
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission as PermissionRequestContract
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia as TakePictureContract
import api.ErrorDialogs
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCallOut
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.WebelRadioButton
import es.zalvivo.webel.components.WebelSeparatorView
import es.zalvivo.webel.components.WebelTextInputLayout
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.dispatch.DispatchLambda
import app.model.ActivityNavigator
import app.model.ApiErrorCode
import app.model.ImageUtils
import app.model.EditPermission as PhotoViewerState
import app.model.hideKeyboard
import app.model.isTopActivity
import strings.StringUtils
import api.sync.VerificationApi
import app.dimens.UiUtils
import app.verify.loadVerification
import app.verify.VerifyActionLambda
import app.verify.VerifyClickLambda
import verify.VerifyModel
import app.verify.VerifyResultCallback
import views.ViewLookup

class VerifyActivity : BaseActivity<VerifyModel>() {
    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: BudgetAcceptedViewHolder
    var model = VerifyModel()
    override fun getBaseModel(): BaseDataModel = model
    /**
     * The unchecked cast throws ClassCastException if the restored model is not a VerifyModel.
     */
    override fun restoreBaseModel(baseModel: BaseDataModel) {
        model = baseModel as VerifyModel
    }

    /**
     * Launchers are created as property initializers, so registerForActivityResult runs during
     * construction, before the activity is started. Every launcher shares the same callback type,
     * so the integer argument is what tells results apart.
     */
    val documentLauncher = registerForActivityResult(
        StartActivityForResultContract(),
        VerifyResultCallback(this,0)
    )
    val obversePickLauncher = registerForActivityResult(
        StartActivityForResultContract(),
        VerifyResultCallback(this,1)
    )
    val reversePickLauncher = registerForActivityResult(
        StartActivityForResultContract(),
        VerifyResultCallback(this,2)
    )
    /**
     * Uses the PickVisualMedia contract (aliased here), whose result is a single Uri or null.
     */
    val captureLauncher = registerForActivityResult(
        TakePictureContract(),
        VerifyResultCallback(this,3)
    )
    val filePickLauncher = registerForActivityResult(
        StartActivityForResultContract(),
        VerifyResultCallback(this,4)
    )
    val imagePickLauncher = registerForActivityResult(
        StartActivityForResultContract(),
        VerifyResultCallback(this,5)
    )
    /**
     * Permission launchers deliver a Boolean to their callback, indicating whether the permission
     * was granted.
     */
    val cameraPermissionLauncher =
        this.registerForActivityResult(
            PermissionRequestContract(),
            VerifyResultCallback(this,6)
        )
    val storagePermissionLauncher =
        this.registerForActivityResult(
            PermissionRequestContract(),
            VerifyResultCallback(this,7)
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        // This call comes before the layout is inflated, so the theme it applies reaches the
        // views; loadVerification, started at the end of onCreate, then fills the screen.
        initActivity(savedInstanceState, applyTheme = true)
        val view = layoutInflater.inflate(R.layout.activity_verify, null, false)
        val root = view as ConstraintLayout

        // Looks up a required child view, failing with the missing view's resource name
        fun <T : View> requireView(id: Int): T =
            ViewLookup.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Lookups whose result is discarded act only as presence checks, so a layout missing any
        // of these ids fails here with the resource name in the message.
        requireView<ConstraintLayout>(R.id.clObverse)
        val rejectLayout = requireView<ConstraintLayout>(R.id.clReject)
        val reverseLayout = requireView<ConstraintLayout>(R.id.clReverse)
        requireView<ConstraintLayout>(R.id.clVerify)
        val obverseCard = requireView<MaterialCardView>(R.id.cvObverse)
        val reverseCard = requireView<MaterialCardView>(R.id.cvReverse)
        requireView<Guideline>(R.id.guideline148)
        requireView<Guideline>(R.id.guideline149)
        requireView<Guideline>(R.id.guideline435)
        requireView<Guideline>(R.id.guideline436)
        val addObverseImage = requireView<ImageView>(R.id.ivAddObverse)
        val addReverseImage = requireView<ImageView>(R.id.ivAddReverse)
        val obverseImage = requireView<ImageView>(R.id.ivObverse)
        val reverseImage = requireView<ImageView>(R.id.ivReverse)
        val documentGroup = requireView<RadioGroup>(R.id.rgDocument)
        val scrollView = requireView<NestedScrollView>(R.id.scrollView3)
        requireView<TextView>(R.id.textView131)
        requireView<TextView>(R.id.textView134)
        requireView<TextView>(R.id.textView135)
        requireView<TextView>(R.id.textView281)
        requireView<TextView>(R.id.textView283)
        val contactUsText = requireView<TextView>(R.id.txtContactUs)
        val obverseExampleText = requireView<TextView>(R.id.txtObverseExample)
        val reasonText = requireView<TextView>(R.id.txtReason)
        val reverseExampleText = requireView<TextView>(R.id.txtReverseExample)
        val statusText = requireView<TextView>(R.id.txtStatus)
        val upperBar = requireView<WebelUpperBar>(R.id.upperBar)
        val veilLayout = requireView<VeilLayout>(R.id.veilLayout)
        val photoCallOut = requireView<WebelCallOut>(R.id.wcoPhoto)
        requireView<WebelSeparatorView>(R.id.webelSeparatorView35)
        requireView<WebelSeparatorView>(R.id.webelSeparatorView71)
        requireView<WebelSeparatorView>(R.id.webelSeparatorView72)
        requireView<WebelSeparatorView>(R.id.webelSeparatorView73)
        val requestVerificationBar = requireView<WebelLowerBar>(R.id.wlbRequestVerification)
        val dniRadio = requireView<WebelRadioButton>(R.id.wrbDni)
        val nieRadio = requireView<WebelRadioButton>(R.id.wrbNie)
        val passportRadio = requireView<WebelRadioButton>(R.id.wrbPassport)
        val nameInput = requireView<WebelTextInputLayout>(R.id.wtilName)
        val surnameInput = requireView<WebelTextInputLayout>(R.id.wtilSurName)
        // Views are passed by position, so this order must match the BudgetAcceptedViewHolder
        // constructor parameters.
        binding = BudgetAcceptedViewHolder(
            root, rejectLayout, reverseLayout, obverseCard, reverseCard,
            addObverseImage, addReverseImage, obverseImage, reverseImage,
            documentGroup, scrollView, contactUsText, obverseExampleText,
            reasonText, reverseExampleText, statusText, upperBar, veilLayout,
            photoCallOut, requestVerificationBar, dniRadio, nieRadio, passportRadio,
            nameInput, surnameInput
        )
        setContentView(root)
        // The button starts disabled and becomes enabled only through updateButtonState.
        binding.submitBar.setButtonEnable(false)
        // The veil covers the content until loading reveals it; initVeil configures it after
        // veiling.
        binding.veilLayout.veil()
        UiUtils.initVeil(binding.veilLayout)
        // loadVerification is a suspend function that receives this activity and populates the
        // screen from the coroutine.
        launchCoroutine { loadVerification(this@VerifyActivity) }
    }

    /**
     * Enabled only when both inputs are non-blank after trimming, a front image exists, and either
     * a back image exists or radioGroupReverse is checked. For example, a name of "Ana" with a
     * surname of "   " trims to blank, so the button stays disabled.
     */
    fun updateButtonState() = binding.submitBar.setButtonEnable(
        !StringUtils.isBlank(binding.nameInput.text.trim().toString())
                && !StringUtils.isBlank(binding.surnameInput.text.trim().toString())
                && model.obverseUri != null
                && (model.reverseUri != null || binding.radioGroupReverse.isChecked)
    )

    /**
     * Despite its name, this opens the photo viewer on the single Uri with deletion allowed. Its
     * result returns through documentLauncher, which is callback index 0.
     */
    fun uploadImage(uri: Uri) {
        ActivityNavigator(this, documentLauncher).photoViewerIntent(
            arrayListOf(uri),
            PhotoViewerState.Deletable,
            null
        )
    }

    /**
     * Loading is shown before compression starts; the compressed result is handed to a
     * DispatchLambda with selectionCode 16.
     */
    fun processImage (uri: Uri) {
        setLoadingOnUi(true)
        ImageUtils.compressImageAsync(this, uri, DispatchLambda(this, selectionCode = 16))
    }

    fun showLoading(show: Boolean) = setLoadingOnUi(show)

    /**
     * Both inputs lose focus, and nameInput is the view passed to hideKeyboard.
     */
    fun clearFocusAndHideKeyboard() {
        binding.nameInput.clearFocus()
        binding.surnameInput.clearFocus()
        hideKeyboard(binding.nameInput)
    }

    /**
     * The button state is recalculated first, because the image Uris may just have changed. Only
     * the side named by obverseSelected is refreshed, and its card is hidden when that Uri is
     * null. The transparent fallback means a null Uri leaves the image blank.
     */
    fun updateImageCards() {
        updateButtonState()
        clearFocusAndHideKeyboard()
        if (model.obverseSelected) {
            if (model.obverseUri == null) UiUtils.hideView(binding.obverseCard) else UiUtils.showView(binding.obverseCard)
            binding.obverseImage.loadImageWithFallback(R.color.transparent, model.obverseUri)
        }
        else {
            if (model.reverseUri == null) UiUtils.hideView(binding.reverseCard) else UiUtils.showView(binding.reverseCard)
            binding.reverseImage.loadImageWithFallback(R.color.transparent, model.reverseUri)
        }
    }

    /**
     * The dismiss button and the show callback use VerifyActionLambda with kinds 4 and 5
     * respectively.
     */
    fun showKycProcessingDialog() {
        AlertDialogBuilder(this).apply {
            setTitle(R.string.kyc_already_processing_dialog_title)
            setMessage(R.string.kyc_already_processing_dialog_text)
            setNegativeButton(R.string.understood, onClick = VerifyActionLambda(this@VerifyActivity, kind = 4))
            show(VerifyActionLambda(this@VerifyActivity, kind = 5))
        }
    }

    override fun exitActivity() {
        // An open dialog blocks exiting.
        if (hasDialog()) return
        // When nothing sits beneath this activity, home is opened in a new task instead of simply
        // finishing.
        if (this.isTopActivity()) {
            ActivityNavigator(this, newTask = true).homeIntent()
        }  else {
            super.exitActivity()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
        /**
         * Returns true as soon as the response carries data; on that path the loading state is
         * left unchanged.
         */
        suspend fun submitVerification(
            activity: VerifyActivity,
            identityType: String,
            base64Document: String
        ): Boolean {
            val apiResult = VerificationApi.uploadVerificationDocument(
                activity.applicationContext,
                identityType,
                base64Document
            )
            if (apiResult.data != null) return true
            // Loading on the submit button is cleared before any error dialog is shown.
            activity.setLoading(false, activity.binding.submitBar.button)
            // The KYCAlreadyProcessing code gets its own dialog; every other failure goes to the
            // generic request-error dialog.
            if (apiResult.response.errorInfo.internalCode == ApiErrorCode.KYCAlreadyProcessing) {
                activity.showKycProcessingDialog()
            } else {
                ErrorDialogs.showRequestError(activity, apiResult.response)
            }
            return false
        }
        /**
         * The flag defaults to false when it is absent, and this function only reads it and never
         * resets it.
         */
        suspend fun checkPendingVerificationUpdate(activity: VerifyActivity) {
            val preferences = activity.getSharedPreferences("backToForegroundPreferences", Context.MODE_PRIVATE)
            val pending = preferences.getBoolean("needVerificationUpdate", false)
            if (pending) VerificationApi.refreshVerificationStatus(activity)
        }
        /**
         * obverseSelected is set before branching so that updateImageCards later refreshes the
         * front card.
         */
        fun onObverseClicked(activity: VerifyActivity) {
            activity.clearFocusAndHideKeyboard()
            activity.model.obverseSelected = true
            // An existing image opens the viewer. Without one, the picker dialog receives every
            // launcher along with VerifyClickLambda 6.
            activity.model.obverseUri.also { if (it != null) {
                activity.uploadImage(it)
            } else {
                ImageUtils.showImagePickerDialog(
                    activity,
                    activity.cameraPermissionLauncher,
                    activity.storagePermissionLauncher,
                    activity.obversePickLauncher,
                    activity.reversePickLauncher,
                    activity.captureLauncher,
                    VerifyClickLambda(activity,6),
                    false
                )
            }}
        }
        /**
         * Mirrors onObverseClicked, but clears obverseSelected and uses VerifyClickLambda 7. Both
         * pick launchers are still passed, the same as for the front side.
         */
        fun onReverseClicked(activity: VerifyActivity) {
            activity.clearFocusAndHideKeyboard()
            activity.model.obverseSelected = false
            activity.model.reverseUri.also { if (it != null) {
                activity.uploadImage(it)
            } else {
                ImageUtils.showImagePickerDialog(
                    activity,
                    activity.cameraPermissionLauncher,
                    activity.storagePermissionLauncher,
                    activity.obversePickLauncher,
                    activity.reversePickLauncher,
                    activity.captureLauncher,
                    VerifyClickLambda(activity,7),
                    false
                )
            }}
        }
    }
}
