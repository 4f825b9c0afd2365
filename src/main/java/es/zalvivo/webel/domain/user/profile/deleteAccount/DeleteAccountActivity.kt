/*
 * Builds the account-deletion screen: it inflates the layout, checks that each required view
 * exists, and packs the views into a binding object before showing the root. If the activity is
 * recreated with the saved "logOut" flag set, it logs a warning, hands off to
 * ApiCallManager.logout and does no other setup. Otherwise it styles the info and forgot-password
 * texts, starts the icon animation and attaches click and text listeners that all receive this
 * activity. The result launcher is registered when the activity is constructed, and dataModel is
 * exchanged with BaseActivity through getBaseModel and restoreBaseModel.
 */
package es.zalvivo.webel.domain.user.profile.deleteAccount

import app.badges.ApiCallManager
import app.badges.getApiCallManager
import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import app.analytics.AppLogger
import app.analytics.GoogleSignInConfig
import app.bindings.MyAddressesBinding
import app.dispatch.MultiCallback
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import app.data.TextStyler
import app.deleteaccount.DeleteAccountClickAction
import deleteaccount.DeleteAccountDataModel
import app.deleteaccount.ForgotPasswordClickListener
import app.deleteaccount.GoogleSignOutAction
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import app.model.AppPreferences
import app.model.SettingsCategory
import tracking.AnalyticsTracker
import app.ui2.DelegatingTextWatcher
import app.util.StringManagerProvider
import views.ViewFinder
import es.zalvivo.webel.R
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelTextInputLayout
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel

class DeleteAccountActivity : BaseActivity<DeleteAccountDataModel>() {

    var dataModel: DeleteAccountDataModel = DeleteAccountDataModel()

    lateinit var binding: MyAddressesBinding

    lateinit var googleSignInClient: GoogleSignInClient

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    //region LIFE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.initActivity(savedInstanceState, true)
        val view = layoutInflater.inflate(R.layout.activity_delete_account, null, false)
        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout; the
        // same root is later passed twice to the binding.
        val root = view as ConstraintLayout

        // Bind the layout's views, failing on the first missing one
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Both guidelines are looked up only so a missing one fails here; the results are
        // discarded.
        ViewFinder.findChildViewById<Guideline>(view, R.id.guideline437) ?: missingView(R.id.guideline437)
        ViewFinder.findChildViewById<Guideline>(view, R.id.guideline438) ?: missingView(R.id.guideline438)
        val lavIcon = ViewFinder.findChildViewById<LottieAnimationView>(view, R.id.lavIcon)
            ?: missingView(R.id.lavIcon)
        val textView158 = ViewFinder.findChildViewById<TextView>(view, R.id.textView158)
            ?: missingView(R.id.textView158)
        val textView285 = ViewFinder.findChildViewById<TextView>(view, R.id.textView285)
            ?: missingView(R.id.textView285)
        val textView88 = ViewFinder.findChildViewById<TextView>(view, R.id.textView88)
            ?: missingView(R.id.textView88)
        val txtForgotPass = ViewFinder.findChildViewById<TextView>(view, R.id.txtForgotPass)
            ?: missingView(R.id.txtForgotPass)
        val txtInfo = ViewFinder.findChildViewById<TextView>(view, R.id.txtInfo)
            ?: missingView(R.id.txtInfo)
        val upperBar = ViewFinder.findChildViewById<WebelUpperBar>(view, R.id.upperBar)
            ?: missingView(R.id.upperBar)
        val wbtnDelete = ViewFinder.findChildViewById<WebelMainButton>(view, R.id.wbtnDelete)
            ?: missingView(R.id.wbtnDelete)
        val wtilPassword = ViewFinder.findChildViewById<WebelTextInputLayout>(view, R.id.wtilPassword)
            ?: missingView(R.id.wtilPassword)
        // Arguments are positional, so their order must match the binding constructor's parameter
        // order.
        binding = MyAddressesBinding(
            root, root, lavIcon, textView158, textView285, textView88,
            txtForgotPass, txtInfo, upperBar, wbtnDelete, wtilPassword
        )
        // Content is set only after every lookup succeeds, so a missing view throws before
        // anything is shown.
        setContentView(root)

        // The lateinit client is assigned before the logout branch, so it is set on both paths;
        // reading it before onCreate throws UninitializedPropertyAccessException.
        googleSignInClient = GoogleSignIn.getClient(this, GoogleSignInConfig.getSignInOptions())

        // A null bundle (first launch) or a missing key (default false) takes the normal setup
        // path; only a restored true flag takes this branch.
        if (savedInstanceState != null && savedInstanceState.getBoolean("logOut", false)) {
            AppLogger.logWarning(AnalyticsTracker.getInstance(), "DeleteAccount Logout")
            ApiCallManager
                .logout(this, SettingsCategory.DELETE_ACCOUNT, GoogleSignOutAction(this))
            // The early return leaves the button, texts, animation and password watcher
            // unconfigured.
            return
        }

        // The button starts disabled, and nothing in this method enables it again.
        binding.wbtnDelete.setEnable(false)
        binding.upperBar.setOnSafeBackClickListener(DeleteAccountClickAction(this, 0))
        // Styles are queued on the styler and take effect only when apply() runs below; the first
        // bold span also gets a click action.
        val infoStyler = TextStyler(this, binding.txtInfo, R.string.delete_account_text)
        infoStyler.applyStyle(
            R.string.delete_account_text_bold_1,
            if (AppPreferences.isClientUser(this)) R.style.RobotoBold14Client else R.style.RobotoBold14Professional
        )
        infoStyler.setBold(R.string.delete_account_text_bold_1)
        infoStyler.setClickSpan(
            R.string.delete_account_text_bold_1,
            DeleteAccountClickAction(this, 1)
        )
        infoStyler.applyStyle(R.string.delete_account_text_bold_2, R.style.RobotoBold14Text)
        infoStyler.applyStyle(R.string.delete_account_text_bold_3, R.style.RobotoBold14Text)
        infoStyler.apply()
        val forgotPassStyler = TextStyler(this, binding.txtForgotPass, R.string.forgot_password)
        forgotPassStyler.applyStyle(
            R.string.forgot_password,
            if (AppPreferences.isClientUser(this)) R.style.RobotoMedium14Client else R.style.RobotoMedium14Professional
        )
        forgotPassStyler.apply()
        binding.txtForgotPass.setDefaultTouchListener()
        binding.txtForgotPass.setOnSafeClickListener(ForgotPasswordClickListener(this))
        binding.wbtnDelete.setSafeOnClickListener(DeleteAccountClickAction(this, 2))

        binding.lavIcon.setAnimation(R.raw.delete_account)
        // A Lottie repeatCount of 0 plays the animation once, with no repeats.
        binding.lavIcon.repeatCount = DEFAULT_FLAG
        binding.lavIcon.playAnimation()

        // The !! throws NullPointerException if the input layout has no EditText.
        binding.wtilPassword.editText!!.addTextChangedListener(DelegatingTextWatcher(this, 11))
    }

    /**
     * The launcher is registered in a property initializer, so it exists before the activity
     * starts, which the Activity Result API requires.
     */
    val signInLauncher =
        registerForActivityResult(StartActivityForResultContract(), MultiCallback(this, 9))

    override fun onResume() {
        super.onResume()
        (application as WebelApp).apply {
            // The first connect call does nothing when the client is null. The block below calls
            // connect again; nothing waits for the connection.
            webSocketClient?.connect()
            webSocketClient?.apply {
                connect()
            }
        }
    }

    override fun onDestroy() {
        (application as WebelApp).ensureWebSocketConnected()
        super.onDestroy()
    }
    //endregion

    //region INTERFACE
    override fun getBaseModel(): BaseDataModel = dataModel

    /**
     * The cast throws ClassCastException if the restored model is not a DeleteAccountDataModel.
     */
    override fun restoreBaseModel(dataModel: BaseDataModel) {
        this.dataModel = dataModel as DeleteAccountDataModel
    }
    //endregion

}
