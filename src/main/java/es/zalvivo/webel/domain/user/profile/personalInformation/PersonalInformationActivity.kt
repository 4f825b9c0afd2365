package es.zalvivo.webel.domain.user.profile.personalInformation

import android.net.Uri
import app.model.ImageUtils.loadImageWithStroke
import android.os.Bundle
import app.bindings.MyAddressesBinding
import app.changelog.FillMode
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import app.editprofile.ImagePickedHandler
import app.model.AppPreferences
import app.model.ImageUtils
import app.profile.personalinfo.OnChangePhotoClick
import app.profile.personalinfo.PersonalInfoResultHandler
import app.profile.personalinfo.PersonalInfoUriOrClickLambda
import app.profile.personalinfo.PersonalInfoViewModel
import app.profile.personalinfo.profileInitCoroutine
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia as ImagePickContract
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission as ParamContract
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract

//CLASS SIGNATURE
class PersonalInformationActivity : BaseActivity<PersonalInfoViewModel>() {
    //BLOCK CONSTRUCTOR AND VARIABLES
    companion object {
        const val DEFAULT_CODE = 0
    }

    var dataModel: PersonalInfoViewModel = PersonalInfoViewModel()
    override fun getBaseModel(): BaseDataModel = dataModel

    lateinit var binding: MyAddressesBinding
    //BLOCK FUNCTIONS
    /**
     * Restores the state of the activity from a bundle.
     *
     * It casts the provided base model back to a PersonalInfoViewModel
     * and keeps it as the activity's data model.
     *
     * @param baseModel The BaseDataModel containing the preserved state
     */
    override fun restoreBaseModel(baseModel: BaseDataModel) {
        // Throws ClassCastException unless the saved model is a PersonalInfoViewModel.
        dataModel = baseModel as PersonalInfoViewModel
    }
    /**
     * Fills the phone number field with the user's appropriate number.
     *
     * This function retrieves the formatted phone number based on the
     * user type (client or professional) and updates the UI.
     */
    fun fillPhone() {
        // Client users read the client number and all others the professional one. A null
        // formatted number becomes an empty string.
        dataModel.phone = (if (AppPreferences.isClientUser(this)) {
            UserSingleton.user.client.cellPhone.getFormatPhone(this)
        } else {
            UserSingleton.user.professional.cellPhone.getFormatPhone(this)
        }) ?: ""
        // An empty result leaves the field's existing text in place instead of clearing it.
        if (dataModel.phone != "")
            binding.wtilPhone.setText(dataModel.phone)
    }
    /**
     * Updates the hasChanges flag in the data model based on form state.
     *
     * This function compares current UI input values with the user's stored
     * values to determine if any editable fields have been modified.
     *
     * @param activity The PersonalInformationActivity instance
     */
    fun updateHasChanges(activity: PersonalInformationActivity) {
        // True when any of phone, email or name differs from the stored user. Phone is compared
        // against the same formatted value fillPhone writes, with null mapped to "", so an
        // untouched field compares equal.
        activity.dataModel.hasChanges =
            activity.binding.wtilPhone.text != (if (AppPreferences.isClientUser(activity)) {
                UserSingleton.user.client.cellPhone.getFormatPhone(activity)
            } else {
                UserSingleton.user.professional.cellPhone.getFormatPhone(activity)
            } ?: "" )
                    ||
                    activity.binding.wtilEmail.text != UserSingleton.user.email
                     ||
                    activity.binding.wtilName.text != UserSingleton.user.name.name
    }


    /** Activity Result Launchers
     *
     */

    val firstResultLauncher = registerForActivityResult(
        StartActivityForResultContract(),
        PersonalInfoResultHandler(this, 0)
    )

    /**
     * Like every launcher here, this is registered during construction, as AndroidX requires
     * before STARTED. Each launcher passes its own index, 0 to 7, to PersonalInfoResultHandler.
     */
    val secondResultLauncher5 = registerForActivityResult(
        StartActivityForResultContract(),
        PersonalInfoResultHandler(this, 1)
    )

    val thirdResultLauncher = registerForActivityResult(
        StartActivityForResultContract(),
        PersonalInfoResultHandler(this, 2)
    )

    val fourthResultLauncher = registerForActivityResult(
        StartActivityForResultContract(),
        PersonalInfoResultHandler(this, 3)
    )

    /**
     * Uses ImagePickContract instead of StartActivityForResultContract, so handler index 4
     * receives that contract's output type.
     */
    val fifthResultLauncher = registerForActivityResult(
        ImagePickContract(),
        PersonalInfoResultHandler(this, 4)
    )

    val sixthResultLauncher = registerForActivityResult(
        StartActivityForResultContract(),
        PersonalInfoResultHandler(this, 5)
    )

    val seventhResultLauncher = registerForActivityResult(
        ParamContract(),
        PersonalInfoResultHandler(this, 6)
    )

    val eighthResultLauncher = registerForActivityResult(
        ParamContract(),
        PersonalInfoResultHandler(this, 7)
    )

    /**
     * Opens the image picker dialog for selecting profile photos.
     *
     * This function launches the image picker with the activity's
     * result launchers.
     */
    fun openPhotoPicker() {
        // Launchers are passed by position, not in declaration order. Reordering them changes
        // which launcher the dialog uses for each option.
        ImageUtils.showImagePickerDialog(this,
            seventhResultLauncher,
            eighthResultLauncher,
            thirdResultLauncher,
            fourthResultLauncher,
            fifthResultLauncher,
            PersonalInfoUriOrClickLambda(this, 0),
            false)

    }
    /**
     * Uploads the selected photo.
     *
     * This function shows the loading UI and compresses the image
     * asynchronously before handing it over.
     *
     * @param uri The URI of the selected photo to be uploaded
     */
    /** A screen opened from here ended with RESULT_OK: the profile shown is loaded again. */
    /** Called on every edit: the save button is enabled only while something differs. */
    fun validateInputs() {
        updateHasChanges(this)
        binding.wlbSave.setButtonEnable(dataModel.hasChanges)
    }

    fun handleResultOk() {
        setLoadingOnUi(true, FillMode.NORMAL_FILL)
        launchCoroutine { profileInitCoroutine(this@PersonalInformationActivity) }
    }

    fun uploadPhoto(uri: Uri) {
        // Loading is shown first because compression finishes later, and ImagePickedHandler is
        // handed the outcome.
        setLoadingOnUi(true)
        ImageUtils.compressImageAsync(this, uri, ImagePickedHandler(this, 1))
    }
    /**
     * Loads and displays the user's profile photo.
     *
     * This function loads the user's photo into the ImageView component
     * and sets up its touch and click handling.
     */
    fun loadPhoto() {
        // Client users get the client image set's m entry and others the professional one's.
        binding.ivPhoto.loadImageWithStroke(this, R.drawable.ic_default_profile_image, (if (AppPreferences.isClientUser(this))
                UserSingleton.user.client.imageSet.m
            else
                UserSingleton.user.professional.imageSet.m))
        binding.ivPhoto.setDefaultTouchListener()
        binding.ivPhoto.setOnSafeClickListener(OnChangePhotoClick(this))
    }

    //BLOCK BASE OVERRIDES
    /**
     * Called when the activity is first created.
     *
     * This function initializes the activity, sets up the binding,
     * and triggers the loading of profile data.
     *
     * @param savedInstanceState The Bundle containing the saved state of the activity, if any
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, applyTheme = true)
        binding = MyAddressesBinding.bind(layoutInflater.inflate(R.layout.activity_personal_information, null, false))
        setContentView(binding.root)
        // Loading is shown and binding is already assigned before ProfileInitCoroutine starts, so
        // any work it triggers can use binding.
        setLoadingOnUi(true, FillMode.NORMAL_FILL)
        launchCoroutine { profileInitCoroutine(this@PersonalInformationActivity) }
    }
}
