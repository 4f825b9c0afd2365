/*
 * Builds the registration screen and links it to the email login screen. onCreate inflates
 * activity_register and looks up each required view, failing with the missing view's resource
 * name. It wraps the views in CancelServiceBinding and wires styled, clickable spans, the register
 * and back buttons, and three input watchers, each tagged with an integer code. The register
 * button starts disabled. The binding must exist before the companion's navigateToEmailLogin runs,
 * because that method reads the email field from it. The base class reaches the screen state
 * through getBaseModel and restoreBaseModel.
 */
package es.zalvivo.webel.domain.auth.login.register

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.bindings.CancelServiceBinding
import callbacks.ActivityCallback
import app.model.AppPreferences
import app.model.ActivityNavigator as SnackbarBuilder
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelTextInputLayout
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.domain.auth.login.emailLogin.EmailLoginActivity
import es.zalvivo.webel.models.internal.QualityOfLife
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import register.actions.EmailTextWatcher
import register.actions.FormTextWatcher
import register.actions.RegisterClickAction
import register.actions.RegisterDataModel
import app.data.TextStyler
import views.ViewFinder

class RegisterActivity : BaseActivity<RegisterDataModel>() {

    /**
     * This is a var because restoreBaseModel replaces it with the restored instance, so code
     * should read the field each time rather than keep a reference.
     */
    var dataModel = RegisterDataModel()
    override fun getBaseModel(): BaseDataModel = dataModel


    /**
     * This is registered as a property initializer, so it runs while the activity is constructed,
     * which meets AndroidX's rule that registration happens before STARTED. Results go to
     * ActivityCallback with code 18.
     */
    val loginLauncher = registerForActivityResult(StartActivityForResultContract(), ActivityCallback(this, 18))

    /**
     * This is assigned in onCreate. navigateToEmailLogin reads it, so calling that method earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: CancelServiceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        // A null parent with attachToRoot false returns the layout root unattached, so it can be
        // wrapped in the binding and passed to setContentView afterwards.
        val view: View = layoutInflater.inflate(R.layout.activity_register, null, false)

        // Error for a view that the inflated layout does not contain
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The cast is to a nullable type, so an absent id yields null and the elvis branch throws
        // with a name such as "…:id/guideline14". A view of the wrong class still throws
        // ClassCastException.
        val guideline14 = ViewFinder.findChildViewById(view, R.id.guideline14) as Guideline?
            ?: throw missingView(R.id.guideline14)
        val guideline15 = ViewFinder.findChildViewById(view, R.id.guideline15) as Guideline?
            ?: throw missingView(R.id.guideline15)
        val textView6 = ViewFinder.findChildViewById(view, R.id.textView6) as TextView?
            ?: throw missingView(R.id.textView6)
        val txtNoAcountSignUp = ViewFinder.findChildViewById(view, R.id.txtNoAcountSignUp) as TextView?
            ?: throw missingView(R.id.txtNoAcountSignUp)
        val txtTermsCancellation = ViewFinder.findChildViewById(view, R.id.txtTermsCancellation) as TextView?
            ?: throw missingView(R.id.txtTermsCancellation)
        val upperBar = ViewFinder.findChildViewById(view, R.id.upperBar) as WebelUpperBar?
            ?: throw missingView(R.id.upperBar)
        val wbtnLogin = ViewFinder.findChildViewById(view, R.id.wbtnLogin) as WebelMainButton?
            ?: throw missingView(R.id.wbtnLogin)
        val wtilEmail = ViewFinder.findChildViewById(view, R.id.wtilEmail) as WebelTextInputLayout?
            ?: throw missingView(R.id.wtilEmail)
        val wtilName = ViewFinder.findChildViewById(view, R.id.wtilName) as WebelTextInputLayout?
            ?: throw missingView(R.id.wtilName)
        val wtilPassword = ViewFinder.findChildViewById(view, R.id.wtilPassword) as WebelTextInputLayout?
            ?: throw missingView(R.id.wtilPassword)

        // The view order must match the CancelServiceBinding constructor. The binding names do not
        // match the layout ids, for example container and clCancelSmall.
        binding = CancelServiceBinding(
            view as ConstraintLayout, guideline14, guideline15, textView6, txtNoAcountSignUp,
            txtTermsCancellation, upperBar, wbtnLogin, wtilEmail, wtilName, wtilPassword
        )
        // Content is set only after every lookup has succeeded, so a missing view aborts before
        // anything is shown.
        setContentView(binding.root)
        // In quality-of-life mode the password field starts pre-filled with a fixed value, so
        // that input begins non-empty.
        if (QualityOfLife.isQualityOfLifeEnabled(this)) {
            (binding.wbtnCancel as WebelTextInputLayout).setText("12345678")
        }

        (binding.container as WebelMainButton).setEnable(false)

        // Terms and Conditions
        TextStyler(this, binding.clCancelSmall as TextView, R.string.accept_tc_pp).apply {
            //  check if the user is client or professional
            if (AppPreferences.isClientUser(this@RegisterActivity)) {
                // Client users get the Client text appearance on both bold fragments, and other
                // users get the Professional one.
                setSpanStyle(R.string.accept_tc_pp_bold_1, R.style.RobotoMedium12Client)
                setSpanStyle(R.string.accept_tc_pp_bold_2, R.style.RobotoMedium12Client)
            } else {
                setSpanStyle(R.string.accept_tc_pp_bold_1, R.style.RobotoMedium12Professional)
                setSpanStyle(R.string.accept_tc_pp_bold_2, R.style.RobotoMedium12Professional)
            }
            // Emphasis is applied to the same two fragments in both branches.
            emphasize(R.string.accept_tc_pp_bold_1)
            emphasize(R.string.accept_tc_pp_bold_2)
            // Tapping the first fragment sends code 1 to RegisterClickAction, and the next line
            // sends code 2 for the second fragment.
            setSpanClickListener(R.string.accept_tc_pp_bold_1, RegisterClickAction(this@RegisterActivity, 1))
            setSpanClickListener(R.string.accept_tc_pp_bold_2, RegisterClickAction(this@RegisterActivity, 2))
            // build is called after every span is configured, so the styling and click handlers
            // above are all included when the text is built.
            build()
        }


        //  Register button
        (binding.container as WebelMainButton).setSafeOnClickListener(RegisterClickAction(this, 4))
        //  Back button
        (binding.txtTitle as WebelUpperBar).setOnSafeBackClickListener(RegisterClickAction(this, 5))

        // Inputs
        (binding.guideline126 as WebelTextInputLayout).editText.addTextChangedListener(FormTextWatcher(this, 0))
        (binding.wbtnCancel as WebelTextInputLayout).editText.addTextChangedListener(FormTextWatcher(this, 1))
        (binding.guideline127 as WebelTextInputLayout).editText.addTextChangedListener(EmailTextWatcher(this))

        // Login
        TextStyler(this, binding.clCancelLarge as TextView, R.string.have_account_log_in).apply {
            //  check if the user is client or professional
            if (AppPreferences.isClientUser(this@RegisterActivity)) {
                // Only the log_in fragment inside have_account_log_in is styled, again by user
                // type.
                setSpanStyle(R.string.log_in, R.style.RobotoSemiBold16Client)
            } else {
                setSpanStyle(R.string.log_in, R.style.RobotoSemiBold16Professional)
            }
            emphasize(R.string.log_in)
            // Code 0 routes this link through RegisterClickAction. Codes 1 and 2 are the terms
            // fragments, 4 is the register button and 5 is back.
            setSpanClickListener(R.string.log_in, RegisterClickAction(this@RegisterActivity, 0))
            build()
        }
    }

    companion object {

        const val DEFAULT_VALUE: Int = 0

        @JvmStatic
        fun navigateToEmailLogin(
            activity: RegisterActivity,
            includeEmail: Boolean
        ) {
            val snackbar = SnackbarBuilder(activity, activity.loginLauncher)
            val email = if (includeEmail) {
                (activity.binding.guideline126 as WebelTextInputLayout).text.trim().toString()
            } else {
                // With includeEmail false, putExtra stores a null String under "email".
                null
            }
            // The launch goes through the builder holding loginLauncher, so EmailLoginActivity's
            // result comes back to ActivityCallback code 18.
            snackbar.launch(
                Intent(snackbar.context, EmailLoginActivity::class.java).apply {
                    putExtra("email", email)
                }
            )

        }
    }

    override fun restoreBaseModel(model: BaseDataModel) {
        // Any model that is not a RegisterDataModel throws ClassCastException here.
        dataModel = model as RegisterDataModel
    }
}
