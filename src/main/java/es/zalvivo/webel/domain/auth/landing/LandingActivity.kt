/*
 * Landing screen that shows the landing art and logo and offers guest access, account creation and
 * login. When no API token is stored, it turns on the loading state and starts LandingLoader in a
 * coroutine; goToHome later opens home and clears that state. The account creation and login
 * screens are started through resultLauncher12, whose result callback lets activeFragment react.
 * In the same way, exitActivity passes back handling to that fragment while it is still attached.
 */
package es.zalvivo.webel.domain.auth.landing

import android.os.Bundle
import tracking.AnalyticsTracker
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import es.zalvivo.webel.databinding.ActivityLandingBinding as DialogShareQrBinding
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import extensions.isEmptyOrWhitespace
import app.model.ActivityNavigator
import app.model.AppPreferences
import app.model.ImageUtils.loadImageWithFallback
import app.model.ImageUtils.loadImageWithSize
import landing.LandingActions
import landing.LandingDataModel
import landing.LandingLoader
import app.analytics.AppLogger
import app.dimens.UiUtils
import app.tutorial.VerifyPresenter

class LandingActivity : BaseActivity<LandingDataModel>() {

    companion object {
        /**
         * Result code set on a plain exit; 0 is the same value as Activity.RESULT_CANCELED.
         */
        const val DEFAULT_RESULT = 0
    }

    lateinit var binding: DialogShareQrBinding
    var dataModel = LandingDataModel()
    override fun getBaseModel(): BaseDataModel = dataModel

    /**
     * Registered as a field initializer so it exists before the activity starts, which
     * registerForActivityResult requires. Any result, whatever its code, only calls
     * backCompatWorkaround, and nothing happens while activeFragment is null.
     */
    val resultLauncher12 = registerForActivityResult(StartActivityForResultContract()) {
        activeFragment?.backCompatWorkaround()
    }

    var activeFragment: VerifyPresenter? = null

    override fun onCallbackReceived(fragmentType: Any?, value: String?) {
        // No-op
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        val layoutInflater = layoutInflater.inflate(R.layout.activity_landing, null, false)
        binding = DialogShareQrBinding.bind(layoutInflater)
        setContentView(binding.root)
        UiUtils.applyTransparentStatusBar(this, window, R.color.status_bar_landing_color)
        // A blank or whitespace-only token counts as missing, so the anonymous-token path runs in
        // that case too.
        if (AppPreferences.getApiToken2(this).isEmptyOrWhitespace()){
            setLoadingOnUi(true)
            AppLogger.logWarning(AnalyticsTracker.getInstance(), "LandingActivity anonymousToken")
            // Runs asynchronously, so the loading state stays on until something calls
            // setLoadingOnUi(false), as goToHome does.
            launchCoroutine { LandingLoader(this@LandingActivity).load() }
        }

        // If the ivLanding load throws, the ivLogo load is skipped, and the catch below retries
        // only ivLanding.
        try {
            binding.ivLanding.loadImageWithFallback(
                placeholder = R.drawable.landing_loading,
                image = R.drawable.landing,
                errorImage = R.drawable.landing_loading
            )
            binding.ivLogo.loadImageWithSize(
                placeholder = R.drawable.ic_logo,
                image = R.drawable.ic_logo_shadow,
                errorImage    = R.drawable.ic_logo
            )
        } catch (e: Exception) {
            AppLogger.logImageTooLarge(this)
            // Fall back to the loading drawable only
            try {
                // The placeholder, image and error image are all the loading drawable; a second
                // failure is only logged, so onCreate still goes on to wire the buttons.
                binding.ivLanding.loadImageWithFallback(
                    placeholder = R.drawable.landing_loading,
                    image = R.drawable.landing_loading,
                    errorImage = R.drawable.landing_loading
                )
            } catch (fallbackError: Exception) {
                AppLogger.logImageTooLarge(this)
            }
        }

        // Continue as guest goes on to the tutorial or home; Log in opens the login screen, which
        // goes on to them after the login.
        binding.wbtnContinueGuest.setSafeOnClickListener(LandingActions(2, this))
        binding.wbtnCreateAccount.setSafeOnClickListener {
            // Account creation opens the register page in the in-app browser, with the URL passed
            // as the web view's url.
            ActivityNavigator(this, resultLauncher12).webViewIntent(
                getString(R.string.url_personal_area_register), null)
        }
        binding.wbtnLogin.setSafeOnClickListener {
            ActivityNavigator(this, resultLauncher12).loginRegisterFlowIntent(continueToTutorialOrHome = true)
        }
    }

    override fun restoreBaseModel(model: BaseDataModel) {
        dataModel = model as LandingDataModel
    }

    override fun exitActivity() {
        // An active fragment in the foreground handles the back event itself
        val currentFragment = activeFragment
        // The membership check skips a fragment reference that is no longer held by the fragment
        // manager, so a removed fragment does not take the back event.
        if (currentFragment != null && supportFragmentManager.fragments.contains(currentFragment)) {
            currentFragment.goToPreviousPage()
        } else {
            // Otherwise fall back to the standard exit
            setResult(DEFAULT_RESULT)
            finish()
        }
    }

    fun goToHome() {
        AppLogger.logWarning(AnalyticsTracker.getInstance(), "GoToHome")
        // Navigate to the Home screen
        ActivityNavigator(this, newTask = true, finishCaller = true).homeIntent()
        // Clears the loading state that onCreate turned on when no API token was stored.
        setLoadingOnUi(false)
    }
}
