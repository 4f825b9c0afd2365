package es.zalvivo.webel.domain.user.profile.myProfile

import android.os.Bundle
import app.bindings.ActivityMyProfileBinding as CancelServiceBinding
import app.changelog.FillMode
import app.dimens.setOnSafeClickListener
import app.profile.LoadProfileCoroutine
import app.profile.ProfileDataModel
import app.profile.ProfileResultCallback
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract

//CLASS SIGNATURE
class MyProfileActivity : BaseActivity<ProfileDataModel>() {
//BLOCK CONSTRUCTOR AND VARIABLES
    companion object {
        const val DEFAULT_CODE = 0
    }

    var dataModel: ProfileDataModel = ProfileDataModel()
    override fun getBaseModel(): BaseDataModel = dataModel

    lateinit var binding: CancelServiceBinding
//BLOCK FUNCTIONS
    /**
     * Restores the state of the activity from a bundle.
     *
     * It casts the provided base model back to a ProfileDataModel
     * and keeps it as the activity's data model.
     *
     * @param baseModel The BaseDataModel containing the preserved state
     */
    override fun restoreBaseModel(baseModel: BaseDataModel) {
        // Throws ClassCastException if the restored model is any other BaseDataModel subtype, so
        // the saved state must come from a ProfileDataModel.
        dataModel = baseModel as ProfileDataModel
    }
    /**
     * Loads the profile data using a coroutine.
     *
     * This function shows a loading UI and launches a coroutine to load
     * the profile information asynchronously.
     */
    fun loadProfile() {
        setLoadingOnUi(true, FillMode.NORMAL_FILL)
        launchCoroutine { LoadProfileCoroutine(this@MyProfileActivity).load() }
    }
//BLOCK BASE OVERRIDES
    /**
     * Called when the activity is first created.
     *
     * This function initializes the activity, sets up the binding,
     * sets up event handlers, and triggers the loading of profile data.
     *
     * @param savedInstanceState The Bundle containing the saved state of the activity, if any
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, applyTheme = true)
        // binding is lateinit and throws if read before this assignment, so event handlers are
        // wired only after it.
        binding = CancelServiceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupEventHandlers()
        // Missing extras and a missing key both give an empty id. It is stored before loadProfile
        // so the coroutine can read it.
        val userId = intent.extras?.getString("userId") ?: ""
        dataModel.userId = userId
        loadProfile()
    }

    /**
     * Registered as a property initializer so it runs during construction, because AndroidX
     * rejects registration once the activity is STARTED. The two launchers differ only in the
     * integer given to ProfileResultCallback.
     */
    val activityResultLauncher = registerForActivityResult(
        StartActivityForResultContract(),
        ProfileResultCallback(this, 0)
    )

    val secondActivityResultLauncher = registerForActivityResult(
        StartActivityForResultContract(),
        ProfileResultCallback(this, 1)
    )

//BLOCK UI
    /**
     * Sets up event handlers for UI components.
     *
     * This function configures event listeners for interactive UI elements,
     * such as the back button navigation.
     */
    private fun setupEventHandlers() {
        binding.ivBack.setOnSafeClickListener {
            finish()
        }
    }
}
