/*
 * Hosts the entry point of login and registration. It registers eight result launchers, inflates a
 * transparent layout and, on a fresh start only, reads two intent flags into dataModel and shows
 * LoginDialogFragment. Events from dialogs arrive in onEvent, which opens the email-login or
 * register screen, or starts a Google or Facebook login through the companion helpers. Those
 * helpers show loading and run the login in a coroutine. After a login, continueAfterLogin either
 * resolves the account with a pending referral code or starts LoginFlowStarter. Back presses go to
 * currentDialog first while it is attached.
 */
package es.zalvivo.webel.domain.auth.login.loginRegisterFlow

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.AlertDialogBuilder
import app.account.mapping.ActivityResultHandler
import loginflow.DialogClickListener
import app.account.mapping.FlagsModel
import app.account.mapping.PredictionsFailureListener
import app.account.mapping.LoginFlowStarter
import app.account.mapping.RecaptchaLoginRunner
import app.account.mapping.loginWithRecaptcha
import app.account.mapping.resolveAccount
import app.analytics.AppLogger
import app.analytics.GoogleSignInConfig
import app.changelog.FillMode
import app.data.HourGridLayoutBinding
import app.model.ActivityNavigator
import app.util.StringManagerProvider
import app.dimens.UiUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.UserSessionFlagsSingleton
import es.zalvivo.webel.domain.auth.login.emailLogin.EmailLoginActivity
import es.zalvivo.webel.domain.auth.login.register.RegisterActivity
import es.zalvivo.webel.models.User
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import tracking.AnalyticsTracker
import app.tutorial.VerifyPresenter
import login.LoginDialogFragment

class LoginRegisterFlowActivity : BaseActivity<FlagsModel>() {
    lateinit var binding: HourGridLayoutBinding
    lateinit var mGoogleSignInClient: GoogleSignInClient
    /**
     * Holds the dialog built by showTransferBalanceDialog; it is assigned even when the activity
     * is already finishing and the dialog is never shown.
     */
    var transferBalanceDialog: LoginDialogFragment? = null
    var isPending = false
    var pendingEmail: String? = null
    var pendingName: String? = null
    /**
     * exitActivity sends back presses to this dialog only while the fragment manager still lists
     * it among its fragments.
     */
    var currentDialog: VerifyPresenter? = null
    var dataModel = FlagsModel()
    override fun getBaseModel(): BaseDataModel = dataModel

    /**
     * Launchers must be registered before the activity reaches STARTED, and field initializers run
     * during construction, which meets that rule; each handler gets its own index so results can
     * be told apart.
     */
    val facebookLoginLauncher =
        registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(this, 0))

    val emailLoginLauncher =
        registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(this, 1))

    val registerLauncher =
        registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(this, 2))

    val homeLauncher =
        registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(this, 3))

    val tutorialLauncher =
        registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(this, 4))

    val referralLauncher =
        registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(this, 5))

    val registerFlowLauncher =
        registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(this, 6))

    val googleSignInLauncher =
        registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(this, 7))

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before initActivity and inflation so that the inflated views use it.
        setTheme(R.style.AppTheme_Transparent_NoFloat)
        initActivity(savedInstanceState, false)

        val view = layoutInflater.inflate(R.layout.activity_login, null, false)
        if (view == null) throw NullPointerException("rootView")
        val layout = view as ConstraintLayout
        binding = HourGridLayoutBinding(27, layout, layout)
        setContentView(layout)

        // On recreation, setup stops here, so the Google client, the flags and the dialog are not
        // set up again; onRestoreInstanceState then sends the user to the splash screen instead.
        if (savedInstanceState != null) return

        UiUtils.applyTransparentStatusBar(this, window, R.color.transparent)

        mGoogleSignInClient = GoogleSignIn.getClient(this, GoogleSignInConfig.getSignInOptions())

        // visible defaults to true when the extra is absent, and onEvent uses it to choose between
        // email login and registration.
        dataModel.visible = intent.getBooleanExtra("isLogin", true)

        // hidden only chooses the loading style in continueAfterLogin: GREEN_GRADIENT when true,
        // NORMAL otherwise.
        dataModel.hidden = intent.getBooleanExtra("continueToTutorialOrHome", false)

        showTransferBalanceDialog()
    }

    //region GoogleAuth
    fun signOutGoogle(): Task<Void> =
        mGoogleSignInClient
            .signOut()
            .addOnCompleteListener(this, PredictionsFailureListener(0))

    // endregion

    //region TransferMyBalanceDialog
    fun showTransferBalanceDialog() {
        transferBalanceDialog = LoginDialogFragment(dataModel.visible)

        // Showing a fragment on a destroyed or finishing activity is skipped, since committing it
        // then would fail.
        if (supportFragmentManager.isDestroyed || isDestroyed || isFinishing) return

        transferBalanceDialog?.show(supportFragmentManager, "transferMyBalanceFragmentDialog")
    }

    // endregion

    fun showSocialConflictDialog(provider: String) {
        val builder = AlertDialogBuilder(this)
        builder.setTitle(R.string.social_network_conflict_error_dialog_title)
        val stringResolver = StringManagerProvider.getStringResolver()
        // The provider name is substituted into the message template through the string resolver's
        // variable replacement.
        val variables = StringManagerVariables(provider = provider)
        builder.setMessage(
            stringResolver.replaceVariables(
                stringResolver.getString(R.string.social_network_conflict_error_dialog_text),
                variables,
            ),
        )
        builder.setNegativeButton(R.string.understood, onClick = DialogClickListener(this, 7))
        builder.show(DialogClickListener(this, 8))
    }

    override fun onEvent(
        data: Any?,
        event: String,
    ) {
        // Events not named below fall through the when and are ignored.
        when (event) {
            "loginRegister" ->
                if (dataModel.visible) {
                    ActivityNavigator(this, emailLoginLauncher).navigateTo<EmailLoginActivity> {
                        putExtra("email", null as String?)
                    }
                } else {
                    ActivityNavigator(this, registerFlowLauncher).navigateTo<RegisterActivity>()
                }

            "goToLogin" -> {
                ActivityNavigator(this, emailLoginLauncher).navigateTo<EmailLoginActivity> {
                    putExtra("email", null as String?)
                }
            }

            "loginWithGoogle" -> {
                (data as? String)?.let { startGoogleLogin(this, it) }
                    ?: googleSignInLauncher.launch(mGoogleSignInClient.signInIntent)
            }

            "loginWithFacebook" -> {
                (data as? String)?.let { startFacebookLogin(this, it) } ?: run {
                    // Without a token, Facebook login cannot proceed, so only an error dialog is
                    // shown.
                    val builder = AlertDialogBuilder(this)
                    builder.setTitle(R.string.error_continuing_facebook)
                    builder.setMessage(R.string.unable_continue_facebook_contact_us)
                    builder.setNegativeButton(R.string.got_it, onClick = DialogClickListener(this, 5))
                    builder.show(DialogClickListener(this, 6))
                }
            }

            "cancelDialog" -> {
                // Cancelling the dialog is treated as a back press, so it goes through the same
                // dispatcher path as a system back.
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun exitActivity() {
        // Let the dialog handle the back press while it is attached
        currentDialog?.let { dialog ->
            if (supportFragmentManager.fragments.contains(dialog)) {
                dialog.goToPreviousPage()
                return
            }
        }

        // When hasDialog() reports true, the back press is consumed and the activity stays open.
        if (hasDialog()) return

        super.exitActivity()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // super is not called, so saved state is not restored; the user is relaunched from the
        // splash screen in a new task, and this activity is finished.
        ActivityNavigator(this, finishCaller = true, newTask = true).splashIntent()
    }

    override fun restoreBaseModel(baseModel: BaseDataModel) {
        dataModel = baseModel as FlagsModel
    }

    fun continueAfterLogin() {
        // Loading is shown before the branch below, so it is visible whichever coroutine runs.
        setLoadingOnUi(true, type = if (dataModel.hidden) FillMode.GREEN_GRADIENT else FillMode.NORMAL)

        val shared = getSharedPreferences("userPreferences", MODE_PRIVATE)
        val safeRegisterSource = User.RegisterSource.Client
        // A missing "userRegisterSource" preference defaults to Client's value, so a user with no
        // stored source counts as a client registration.
        val isClientRegister =
            User.getRegisterSource(
                shared.getInt(
                    "userRegisterSource",
                    safeRegisterSource.value,
                ),
            ) == safeRegisterSource

        // A referral code is used only for client registrations; for any other source it is
        // ignored and left in the singleton.
        val referralCode = if (isClientRegister) UserSessionFlagsSingleton.referralCode else null

        when {
            referralCode != null -> {
                // The lambda captures the local referralCode, so clearing the singleton on the
                // next line does not change the value the coroutine resolves.
                launchCoroutine { resolveAccount(this@LoginRegisterFlowActivity, referralCode) }
                UserSessionFlagsSingleton.referralCode = null
            }

            else -> {
                launchCoroutine { LoginFlowStarter(this@LoginRegisterFlowActivity).start() }
            }
        }
    }

    fun goToHome() {
        AppLogger.logWarning(AnalyticsTracker.getInstance(), "GoToHome")

        // The caller is finished and home opens in a new task, so back cannot return to this
        // screen.
        ActivityNavigator(this, finishCaller = true, newTask = true).homeIntent()
    }

    companion object {
        const val DEFAULT_ZERO = 0

        @JvmStatic
        fun startFacebookLogin(
            activity: LoginRegisterFlowActivity,
            token: String,
            email: String? = null,
            name: String? = null,
        ) {
            // The loading state is shown before the coroutine starts; the two helpers take email
            // and name in opposite parameter orders, so each call passes them in its own order.
            activity.setLoadingOnUi(true)
            activity.launchCoroutine { RecaptchaLoginRunner(activity, token, email, name).execute() }
        }

        @JvmStatic
        fun startGoogleLogin(
            activity: LoginRegisterFlowActivity,
            token: String,
            name: String? = null,
            email: String? = null,
        ) {
            activity.setLoadingOnUi(true)
            activity.launchCoroutine { activity.loginWithRecaptcha(token, name, email) }
        }
    }
}
