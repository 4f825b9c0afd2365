/*
 * Shows one bank account's owner name, address and IBAN on a layout that is inflated and bound by
 * hand, and reports RESULT_OK or RESULT_CANCELED to the caller depending on the view model's saved
 * flag. onCreate first inflates the layout and looks up every required child, failing on any
 * missing one. It then wraps them in a binding, copies an optional serialized bankAccount extra
 * into the view model and calls bindBankAccount. The view model is the state handed to the base
 * class through getBaseModel, and restoreBaseModel swaps in another instance. exitActivity sets
 * the result before finishing.
 */
package es.zalvivo.webel.domain.payments.payment.billingMethod

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import callbacks.ActivityCallback
import app.ui2.ActionClickLambda
import app.billing.BillingMethodViewModel
import app.billing.OpenIbanAction
import app.bindings.ProfileDescriptionBinding
import app.dimens.getSerializableExtraSafe
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.BankAccount
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import views.ViewFinder

class BillingMethodActivity : BaseActivity<BillingMethodViewModel>() {

    companion object {
        const val CODE_NONE: Int = 0
    }

    lateinit var binding: ProfileDescriptionBinding

    /**
     * Reassigned by restoreBaseModel, so code should read the current instance through this
     * property rather than keep its own reference.
     */
    var viewModel = BillingMethodViewModel()

    /**
     * Registration happens during construction because AndroidX only accepts
     * registerForActivityResult before the activity reaches the started state.
     */
    val activityLauncher =
        registerForActivityResult(StartActivityForResultContract(), ActivityCallback(this, 22))

    override fun getBaseModel(): BaseDataModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)

        // Inflated with no parent, so the root keeps its own layout params and becomes the content
        // view itself.
        val view = layoutInflater.inflate(R.layout.activity_billing_method, null, false)

        // Finds a child of the inflated layout, failing when it is missing
        fun requireChild(id: Int): View = ViewFinder.findChildView(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // These lookups discard their result but still throw if the layout lacks these guidelines.
        requireChild(R.id.guideline198) as Guideline
        requireChild(R.id.guideline199) as Guideline
        val guideline200 = requireChild(R.id.guideline200) as Guideline
        val guideline201 = requireChild(R.id.guideline201) as Guideline
        val textView105 = requireChild(R.id.textView105) as TextView
        val textView144 = requireChild(R.id.textView144) as TextView
        val textView145 = requireChild(R.id.textView145) as TextView
        val textView147 = requireChild(R.id.textView147) as TextView
        val textView149 = requireChild(R.id.textView149) as TextView
        val txtAccount = requireChild(R.id.txtAccount) as TextView
        val txtDomiciliation = requireChild(R.id.txtDomiciliation) as TextView
        val txtName = requireChild(R.id.txtName) as TextView
        val upperBar = requireChild(R.id.upperBar) as WebelUpperBar
        val wbtnEdit = requireChild(R.id.wbtnEdit) as WebelMainButton
        // The cast requires the layout root to be a ConstraintLayout, otherwise
        // ClassCastException.
        val root = view as ConstraintLayout
        binding = ProfileDescriptionBinding(
            root, guideline200, guideline201, textView105, textView144, textView145, textView147,
            textView149, txtAccount, txtDomiciliation, txtName, upperBar, wbtnEdit
        )
        setContentView(root)

        (binding.upperBar as WebelUpperBar).setOnSafeBackClickListener(ActionClickLambda(this, 26))

        // Without the extra, the view model's current bankAccount is left as it is rather than
        // overwritten with null.
        if (intent.hasExtra("bankAccount")) {
            viewModel.bankAccount =
                intent.getSerializableExtraSafe("bankAccount", BankAccount::class.java) as BankAccount?
        }

        bindBankAccount()
    }

    override fun exitActivity() {
        // Nothing in this class sets saved, so the caller sees RESULT_OK only if the view model
        // marked the change as saved.
        val resultCode = if (viewModel.saved) {
            RESULT_OK
        } else {
            RESULT_CANCELED
        }

        // The empty intent carries no extras, so the caller gets the result code and no data.
        val returnIntent = Intent()
        setResult(resultCode, returnIntent)
        finish()
    }

    override fun restoreBaseModel(baseDataModel: BaseDataModel) {
        // A model of any other type throws ClassCastException here.
        viewModel = baseDataModel as BillingMethodViewModel
    }

    /**
     * Fills the three text views only when an account is present, and with null the layout's own
     * texts stay; the click listener is attached in both cases.
     */
    fun bindBankAccount() {
        viewModel.bankAccount.apply {
            if (this != null) {
                (binding.shareIcon as TextView).text = ownerName
                (binding.statisticsCarousel as TextView).text = address
                (binding.verifiedIcon as TextView).text = iban
            }
        }

        (binding.actionButton as WebelMainButton).setSafeOnClickListener(OpenIbanAction(this))
    }
}
