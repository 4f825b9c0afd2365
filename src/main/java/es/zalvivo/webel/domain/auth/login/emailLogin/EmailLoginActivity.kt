/*
 * Runs the email and password login screen. onCreate binds the view and starts a session check
 * when no API token is stored. It sets up the form, fills the email from the launching Intent, and
 * wires click and text handlers to the binding. LoginClickHandler and LoginTextWatcher receive
 * this activity and a small integer. The companion extensions openForgotPassword and
 * showForgotPasswordDialog, and the public continueAfterLogin, decide where the user goes next.
 * Each of them reads binding, so onCreate must have run before any of them.
 */
package es.zalvivo.webel.domain.auth.login.emailLogin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.analytics.AppLogger
import app.auth.models.ClientModel
import app.auth.models.LoginClickHandler
import app.auth.models.LoginTextWatcher
import app.auth.models.NoOpLambda
import app.auth.models.sessionCheckCoroutine
import app.auth.models.OpenDialogAction as SignUpDialogAction
import callbacks.ActivityCallback
import com.google.firebase.messaging.AlertDialogBuilder
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import app.data.TextStyler
import app.dimens.UiUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.UserSessionFlagsSingleton
import es.zalvivo.webel.databinding.ActivityEmailLoginBinding
import es.zalvivo.webel.domain.auth.login.forgotPassword.ForgotPasswordActivity
import es.zalvivo.webel.models.internal.QualityOfLife
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.model.ActivityNavigator
import app.model.AppPreferences
import app.model.ButtonStyle
import app.model.isTopActivity
import strings.StringUtils
import tracking.AnalyticsTracker

class EmailLoginActivity : BaseActivity<ClientModel>() {
    /**
     * Private and var so that restoreBaseModel can swap in the restored ClientModel that
     * getBaseModel hands back to the base class.
     */
    private var model = ClientModel()
    lateinit var binding: ActivityEmailLoginBinding

    override fun getBaseModel(): BaseDataModel = model

    override val resultLauncher =
        registerForActivityResult(StartActivityForResultContract(), ActivityCallback(this, 17))

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        binding = ActivityEmailLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        with(binding) {
            // A blank second API token means no session yet, so the UI stays in its loading state
            // while sessionCheckCoroutine runs against this activity.
            if (StringUtils.isBlank(AppPreferences.getApiToken2(this@EmailLoginActivity))) {
                setLoadingOnUi(true)
                AppLogger.logWarning(AnalyticsTracker.getInstance(), "EmailLoginActivity anonymousToken")
                launchCoroutine { sessionCheckCoroutine(this@EmailLoginActivity) }
            }
            txtForgotPass.setTextColor(model.colorPrimary)
            // The button starts disabled, and the text watchers added in setListeners are what can
            // re-enable it.
            mainButton.setEnable(false)
            // Prefill the login form when quality-of-life mode is on
            if (QualityOfLife.isQualityOfLifeEnabled(this@EmailLoginActivity)) {
                passwordInput.setText("12345678")
                emailInput.setText("@mail.example")
                mainButton.setEnable(true)
            }

            // This runs after the quality-of-life prefill, so an "email" extra overrides the
            // prefilled email, while a missing extra leaves it unchanged.
            intent.getStringExtra("email")?.let {
                emailInput.setText(it)
            }
            setListeners()

            val textStyler = TextStyler(this@EmailLoginActivity, txtNoAccountSignUp, R.string.no_account_sign_up)
            // The sign-up link style depends on whether the stored user is a client or a
            // professional. build is called last, after the link text and the SignUpDialogAction
            // are set.
            textStyler.setTextAndStyle(
                R.string.sign_up,
                if (AppPreferences.isClientUser(this@EmailLoginActivity)) R.style.RobotoSemiBold16Client
                else R.style.RobotoSemiBold16Professional
            )
            textStyler.setLinkText(R.string.sign_up)
            textStyler.setLinkAction(R.string.sign_up, SignUpDialogAction(this@EmailLoginActivity))
            textStyler.build()
        }
    }

    override fun restoreBaseModel(parcelableModel: BaseDataModel) {
        model = parcelableModel as ClientModel
    }

    private fun setListeners() {
        binding.mainButton.setSafeOnClickListener(LoginClickHandler(this, 1))
        binding.upperBar.setOnSafeBackClickListener(LoginClickHandler(this, 2))
        UiUtils.setOnSafeClickListener(binding.txtForgotPass) { openForgotPassword(true) }
        binding.emailInput.editText.addTextChangedListener(LoginTextWatcher(this, 0))
        binding.passwordInput.editText.addTextChangedListener(LoginTextWatcher(this, 1))
    }

    override fun exitActivity() {
        // When nothing sits below this screen, backing out opens the landing screen and finishes
        // this one. Otherwise the base class handles the exit.
        if (isTopActivity(this)) ActivityNavigator(
            this, finishCaller = true
        ).landingIntent()
        else super.exitActivity()
    }

    override fun onEvent(event: Any?, type: String?) {}

    companion object {
        /**
         * With withEmail false the "email" extra is put as null, so ForgotPasswordActivity gets no
         * address. The txtForgotPass click always passes true, which forwards the current input
         * text.
         */
        fun EmailLoginActivity.openForgotPassword(withEmail: Boolean) {
            val navigator = ActivityNavigator(this)
            var email: String? = null
            if (withEmail) {
                email = binding.emailInput.text
            }
            val intent = Intent(navigator.context, ForgotPasswordActivity::class.java)
            intent.putExtra("email", email)
            navigator.launch(intent)
        }

        fun EmailLoginActivity.showForgotPasswordDialog() {
            // The counter is reset to 0 before the dialog is shown, so the dialog only appears
            // again once numLoginErrors climbs back to 4 or more.
            if (UserSessionFlagsSingleton.numLoginErrors >= 4) {
                UserSessionFlagsSingleton.numLoginErrors = 0
                AlertDialogBuilder(this).apply {
                    setTitle(R.string.forgot_password)
                    setMessage(R.string.forgot_password_login_dialog_text)
                    setCancelButton(R.string.forgot_password_login_dialog_button_1)
                    setButtonStyle(ButtonStyle.GREY_STROKE)
                    setPositiveButton(R.string.forgot_password_login_dialog_button_2, LoginClickHandler(this@showForgotPasswordDialog, 3))
                    show(NoOpLambda)
                }
            }
        }
    }

    fun continueAfterLogin() {
        // As the only activity, it routes by the stored "userId": a null or blank id, for example
        // "", leads to the landing screen, and any other id leads to home. Both routes finish this
        // screen.
        if(isTopActivity(this)) {
            val shared = getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
            val profileId = shared.getString("userId", "")
            if (!StringUtils.isBlank(profileId ?: "")) {
                ActivityNavigator(this, finishCaller = true).homeIntent()
            } else ActivityNavigator(this, finishCaller = true).landingIntent()
        } else {
            this@EmailLoginActivity
                .setResult(RESULT_OK, Intent())
            this@EmailLoginActivity.finish()
        }
    }
}
