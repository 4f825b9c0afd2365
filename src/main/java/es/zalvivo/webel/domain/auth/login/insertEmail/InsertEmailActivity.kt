/*
 * Builds the email-entry form by inflating activity_insert_email and checking each required view
 * in a fixed order. When all are present, it wraps the upper bar, create-account button and email
 * input in a ToolbarFormBinding and sets it as the content view. Only two listeners are attached,
 * both InsertEmailAction instances that differ by their second argument. If any view is missing, a
 * NullPointerException names the first absent id.
 */
package es.zalvivo.webel.domain.auth.login.insertEmail

import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelTextInputLayout
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.bindings.ToolbarFormBinding
import views.ViewFinder
import app.insertemail.InsertEmailAction
import insertemail.InsertEmailDataModel

class InsertEmailActivity : BaseActivity<InsertEmailDataModel>() {

    var dataModel: InsertEmailDataModel = InsertEmailDataModel()
    override fun getBaseModel(): BaseDataModel = dataModel
    lateinit var binding: ToolbarFormBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)

        val view = layoutInflater.inflate(R.layout.activity_insert_email, null, false)
        // Bind the required views; the first missing one is reported by its id
        var id = R.id.guideline15
        // id is updated before each lookup, so if guideline16 is missing the exception reports
        // guideline16 and no later view is checked.
        if (ViewFinder.findChildViewById<Guideline>(view, R.id.guideline15) != null) {
            id = R.id.guideline16
            if (ViewFinder.findChildViewById<Guideline>(view, R.id.guideline16) != null) {
                id = R.id.textView268
                if (ViewFinder.findChildViewById<TextView>(view, R.id.textView268) != null) {
                    id = R.id.textView6
                    if (ViewFinder.findChildViewById<TextView>(view, R.id.textView6) != null) {
                        id = R.id.upperBar
                        val upperBar = ViewFinder.findChildViewById<WebelUpperBar>(view, R.id.upperBar)
                        if (upperBar != null) {
                            id = R.id.wbtnCreateAccount
                            val mainButton = ViewFinder.findChildViewById<WebelMainButton>(view, R.id.wbtnCreateAccount)
                            if (mainButton != null) {
                                id = R.id.wtilEmail
                                val wtilEmail = ViewFinder.findChildViewById<WebelTextInputLayout>(view, R.id.wtilEmail)
                                if (wtilEmail != null) {
                                    // The cast requires the inflated root to be a
                                    // ConstraintLayout, or it throws ClassCastException.
                                    val root = view as ConstraintLayout
                                    // The binding must be assigned before setContentView and
                                    // before the listeners below, because both listeners are
                                    // reached through it.
                                    binding = ToolbarFormBinding(root, upperBar, mainButton, wtilEmail, 1)
                                    setContentView(root)

                                    // Unlike the recovery screen, the button is not disabled or
                                    // prefilled here, so it is clickable with an empty field.
                                    binding.mainButton.setSafeOnClickListener(InsertEmailAction(this, 0))
                                    binding.upperBar.setOnSafeBackClickListener(InsertEmailAction(this, 1))
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // This runs only after a lookup returned null, and getResourceName turns the stored id
        // into its full resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun restoreBaseModel(baseModel: BaseDataModel) {
        // A model of any other type makes this cast throw, and the replacement is what
        // getBaseModel returns from then on.
        dataModel = baseModel as InsertEmailDataModel
    }
}
