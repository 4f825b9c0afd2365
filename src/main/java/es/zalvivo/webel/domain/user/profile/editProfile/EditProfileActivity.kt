/*
 * Shows the profile editing screen, where the user changes the profile photo and a description.
 * onCreate binds the views, turns on the loading state and starts EditProfileDataLoader in a
 * coroutine. Seven activity-result launchers are created with the activity, each paired with an
 * EditProfileResultHandler that has its own index from 0 to 6, and openImagePicker passes five of
 * them to ImageUtils' picker dialog. uploadImage compresses a chosen URI asynchronously and sends
 * the result to ImagePickedHandler, and loadProfileImage draws the current user's image.
 */
package es.zalvivo.webel.domain.user.profile.editProfile

import android.net.Uri
import app.model.ImageUtils.loadImageWithStroke
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.bindings.CancelServiceBinding
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia as OpenDocumentContract
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission as RequestPermissionContract
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import app.editprofile.EditProfileActionHandler
import app.editprofile.EditProfileDataLoader
import editprofile.EditProfileDataModel
import app.editprofile.EditProfileResultHandler
import app.editprofile.EditProfileUriHandler
import app.editprofile.ImagePickedHandler
import app.model.AppPreferences
import app.model.ImageUtils
import views.ViewFinder
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.bases.BaseDataModel

class EditProfileActivity : BaseActivity<EditProfileDataModel>() {

    //region DATA MODEL
    var dataModel: EditProfileDataModel = EditProfileDataModel()

    lateinit var binding: CancelServiceBinding
    //endregion

    //region LIFE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.initActivity(savedInstanceState, true)
        val view = layoutInflater.inflate(R.layout.activity_edit_profile, null, false)

        // Bind the layout's views, failing on the first missing one
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup either returns the view or throws through missingView, which names the
        // missing resource.
        val clPhoto = ViewFinder.findChildViewById<ConstraintLayout>(view, R.id.clPhoto)
            ?: missingView(R.id.clPhoto)
        val guideline192 = ViewFinder.findChildViewById<Guideline>(view, R.id.guideline192)
            ?: missingView(R.id.guideline192)
        val guideline193 = ViewFinder.findChildViewById<Guideline>(view, R.id.guideline193)
            ?: missingView(R.id.guideline193)
        val ivChangePhoto = ViewFinder.findChildViewById<ImageView>(view, R.id.ivChangePhoto)
            ?: missingView(R.id.ivChangePhoto)
        val ivPhoto = ViewFinder.findChildViewById<ImageView>(view, R.id.ivPhoto)
            ?: missingView(R.id.ivPhoto)
        val textView143 = ViewFinder.findChildViewById<TextView>(view, R.id.textView143)
            ?: missingView(R.id.textView143)
        val tiedDescription = ViewFinder.findChildViewById<TextInputEditText>(view, R.id.tiedDescription)
            ?: missingView(R.id.tiedDescription)
        val tilDescription = ViewFinder.findChildViewById<TextInputLayout>(view, R.id.tilDescription)
            ?: missingView(R.id.tilDescription)
        val upperBar = ViewFinder.findChildViewById<WebelUpperBar>(view, R.id.upperBar)
            ?: missingView(R.id.upperBar)
        val wlbSave = ViewFinder.findChildViewById<WebelLowerBar>(view, R.id.wlbSave)
            ?: missingView(R.id.wlbSave)
        // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout;
        // the arguments are positional.
        binding = CancelServiceBinding(
            view as ConstraintLayout, clPhoto, guideline192, guideline193, ivChangePhoto,
            ivPhoto, textView143, tiedDescription, tilDescription, upperBar, wlbSave, 0
        )

        setContentView(binding.root)
        binding.upperBar.setOnSafeBackClickListener(EditProfileActionHandler(this, 2))
        // The loading state is switched on before the loader coroutine starts, and this method
        // never switches it off.
        setLoadingOnUi(true)
        launchCoroutine { EditProfileDataLoader(this@EditProfileActivity).load() }
    }
    //endregion

    //region INTERFACE
    //Model
    override fun getBaseModel(): BaseDataModel = dataModel

    override fun restoreBaseModel(dataModel: BaseDataModel) {
        this.dataModel = dataModel as EditProfileDataModel
    }

    /**
     * These properties are initialized at construction, before the activity starts, which the
     * Activity Result API requires; every handler index from 0 to 6 appears once.
     */
    val galleryLauncher = registerForActivityResult(StartActivityForResultContract(), EditProfileResultHandler(this, 0))
    val cameraLauncher = registerForActivityResult(StartActivityForResultContract(), EditProfileResultHandler(this, 1))
    val cropLauncher = registerForActivityResult(StartActivityForResultContract(), EditProfileResultHandler(this, 2))
    /**
     * PickVisualMedia delivers a nullable Uri, not an ActivityResult, so handler index 3 receives
     * a different result type from the other launchers.
     */
    val documentLauncher =
        registerForActivityResult(OpenDocumentContract(), EditProfileResultHandler(this, 3))
    val pickLauncher = registerForActivityResult(StartActivityForResultContract(), EditProfileResultHandler(this, 4))
    /**
     * The gallery and camera permission requests both use RequestPermissionContract() and are
     * told apart only by their handler index, 5 or 6.
     */
    val galleryPermissionLauncher =
        registerForActivityResult(RequestPermissionContract(), EditProfileResultHandler(this, 5))
    val cameraPermissionLauncher =
        registerForActivityResult(RequestPermissionContract(), EditProfileResultHandler(this, 6))

    /**
     * The dialog receives both permission launchers, the camera, crop and document launchers, and
     * a URI handler with index 0.
     */
    fun openImagePicker() {
        ImageUtils.showImagePickerDialog(
            this,
            galleryPermissionLauncher,
            cameraPermissionLauncher,
            cameraLauncher,
            cropLauncher,
            documentLauncher,
            EditProfileUriHandler(this, 0),
            false
        )
    }

    fun uploadImage(uri: Uri) {
        // Loading is shown first because the compression finishes later, through
        // ImagePickedHandler.
        setLoadingOnUi(true)
        ImageUtils.compressImageAsync(
            this,
            uri,
            ImagePickedHandler(this, 0)
        )
    }

    fun loadProfileImage() {
        // The image set comes from the client profile for client users and from the professional
        // profile otherwise, so UserSingleton.user must already hold the matching profile.
        binding.ivPhoto.loadImageWithStroke(this, R.drawable.ic_default_profile_image, if (AppPreferences.isClientUser(this)) UserSingleton.user.client.imageSet.m else UserSingleton.user.professional.imageSet.m)
    }

    //endregion
}
