/*
 * Builds the password-recovery form by inflating its layout, checking each required view, and
 * wrapping the upper bar, main button and email input in a ToolbarFormBinding that becomes the
 * content view. Listeners and prefills all go through that binding, so they can only run after it
 * is assigned. The email field is filled first from the logged-in user and then from an "email"
 * intent extra, which overwrites it when present. The main button starts disabled and is enabled
 * here only for a non-blank extra; later edits reach a DelegatingTextWatcher on the input's edit
 * text.
 */
package es.zalvivo.webel.domain.auth.login.forgotPassword

import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.ui2.DelegatingTextWatcher
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelTextInputLayout
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.bindings.ToolbarFormBinding
import app.dimens.UiUtils
import views.ViewFinder
import forgotpassword.ForgotPasswordAction
import forgotpassword.ForgotPasswordDataModel

class ForgotPasswordActivity : BaseActivity<ForgotPasswordDataModel>() {
    var dataModel = ForgotPasswordDataModel()
    override fun getBaseModel(): BaseDataModel = dataModel
    lateinit var binding: ToolbarFormBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)

        val view = layoutInflater.inflate(R.layout.activity_forgot_password, null, false)
        // Bind the required views; the first missing one is reported by its id
        var id = R.id.guideline25
        // Each id is set before its lookup, so a failed lookup leaves id naming that view: if
        // textView33 is absent, the throw below reports textView33 and none of the later views are
        // searched.
        if (ViewFinder.findChildViewById<Guideline>(view, R.id.guideline25) != null) {
            id = R.id.guideline26
            if (ViewFinder.findChildViewById<Guideline>(view, R.id.guideline26) != null) {
                id = R.id.textView33
                if (ViewFinder.findChildViewById<TextView>(view, R.id.textView33) != null) {
                    id = R.id.textView34
                    if (ViewFinder.findChildViewById<TextView>(view, R.id.textView34) != null) {
                        id = R.id.upperBar
                        val upperBar = ViewFinder.findChildViewById<WebelUpperBar>(view, R.id.upperBar)
                        if (upperBar != null) {
                            id = R.id.wbtnRecover
                            val mainButton = ViewFinder.findChildViewById<WebelMainButton>(view, R.id.wbtnRecover)
                            if (mainButton != null) {
                                id = R.id.wtilEmail
                                val wtilEmail = ViewFinder.findChildViewById<WebelTextInputLayout>(view, R.id.wtilEmail)
                                if (wtilEmail != null) {
                                    // The cast requires the layout's root to be a
                                    // ConstraintLayout; any other root type makes it throw
                                    // ClassCastException.
                                    val root = view as ConstraintLayout
                                    binding = ToolbarFormBinding(root, upperBar, mainButton, wtilEmail, 0)
                                    setContentView(root)

                                    binding.upperBar.setOnSafeBackClickListener(ForgotPasswordAction(this, 0))
                                    // Disabling happens before any prefill, so the button becomes
                                    // enabled only through the extra check below or through the
                                    // text watcher.
                                    binding.mainButton.isEnable = false

                                    binding.mainButton.setSafeOnClickListener(ForgotPasswordAction(this, 1))

                                    // The logged-in user's email is written first, so a non-null
                                    // "email" extra read below replaces it.
                                    if (UserSingleton.user.isUserLogged()) {
                                        val email = UserSingleton.user.email

                                        binding.inputLayout.setText(email)
                                    }

                                    val email = UiUtils.getSerializableExtraSafe(intent, "email", String::class.java)
                                    if (email != null) {
                                        binding.inputLayout.setText(email)

                                        // isBlank treats whitespace-only text as empty, so an
                                        // extra of "  " fills the field but leaves the button
                                        // disabled.
                                        if (!email.isBlank()) {
                                            binding.mainButton.isEnable = true
                                        }
                                    }

                                    // The watcher is added after both setText calls, so neither
                                    // prefill reaches it.
                                    binding.inputLayout.editText.addTextChangedListener(DelegatingTextWatcher(this, 3))
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when some lookup returned null, and getResourceName gives the full
        // resource name of that id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun restoreBaseModel(baseModel: BaseDataModel) {
        // The cast throws if the restored model is of any other type, and the replacement becomes
        // what getBaseModel returns from then on.
        dataModel = baseModel as ForgotPasswordDataModel
    }
}
