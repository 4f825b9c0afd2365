/*
 * An Android screen where the user fills in the service form of a listing. It reads the listing
 * being edited and the category form from the launching intent, and leaves at once if the form is
 * missing. It binds the main form in editable mode, and any edit sets the model's
 * hasUnsavedChanges flag, which makes the back action ask for confirmation. Both the continue and
 * the save-and-exit buttons run the same checks: the form must have no errors and must not be
 * empty. Then the price and duration answers go into a JSON payload, the loading state is shown,
 * and a coroutine submits the payload through ListingSubmitContinuation.
 */
package es.zalvivo.webel.domain.professionals.listing.creation.serviceListing

import es.zalvivo.webel.models.internal.bases.BaseDataModel

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.google.gson.JsonObject
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.databinding.ActivityServiceListingBinding
import es.zalvivo.webel.models.internal.form.Form
import es.zalvivo.webel.models.internal.listing.ListingEdit
import app.dimens.getSerializableExtraSafe
import app.dimens.hideView
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import app.dimens.showView
import app.model.FieldMode
import app.util.AppUtils
import app.util.StringManagerProvider
import app.listing3.ListingResultHandler
import app.listing3.ListingSubmitContinuation
import listing.ServiceListingModel
import snackbar.SnackbarFactory
import app.data.TextStyler

class ServiceListingActivity : BaseActivity<ServiceListingModel>() {

    lateinit var binding: ActivityServiceListingBinding
    /**
     * Holds the screen state. restoreBaseModel can swap it for a restored instance, so code should
     * read it through this property and not keep its own copy.
     */
    var model = ServiceListingModel()

    override fun getBaseModel(): ServiceListingModel = model

    override fun restoreBaseModel(baseModel: BaseDataModel) {
        // Anything other than a ServiceListingModel makes this cast throw a ClassCastException.
        model = baseModel as ServiceListingModel
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts. Only
     * RESULT_OK forwards the returned data as this screen's result and closes it. Any other code
     * keeps the user here.
     */
    val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, result.data)
            finish()
        }
    }

    override fun exitActivity() {
        // With nothing edited, the user leaves without a dialog.
        if (!model.hasUnsavedChanges) {
            super.exitActivity()
            return
        }
        // Ask before leaving, the filled information would be lost
        AppUtils.showAlertDialog(
            this,
            R.string.want_go_back,
            R.string.do_lose_information_completed,
            R.string.go_back,
            R.string.stay,
            positiveButtonTextColor = R.color.error_100,
            callback = { goBack -> if (goBack) super.exitActivity() }
        )
    }

    /** Leaves the screen without asking again, once the user chose to lose the changes. */
    fun onNegativeResult() = super.exitActivity()

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)

        // Inflate view
        binding = ActivityServiceListingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Handle intent
        intent.apply {
            // If no listingEdit extra is present, the model keeps its default value.
            getSerializableExtraSafe("listingEdit", ListingEdit::class.java)?.run {
                model.listingEdit = this
            }

            // A missing categoryId becomes an empty string, not null.
            model.categoryId = getStringExtra("categoryId") ?: ""
            getSerializableExtraSafe("categoryForm", Form::class.java)?.let {
                model.categoryForm = it
            } ?: run {
                // The screen can't work without the category form
                onBackPressedDispatcher.onBackPressed()
                // Returning here skips all UI setup, so none of the listeners below exist once the
                // back press has been dispatched.
                return
            }
        }

        // Setup UI
        binding.backProgressBar.apply {
            progressBar.setProgress(28)

            /** Setup LeftHeaderBar */
            ivBack.showView()
            ivClose.hideView()

            /** Setup right [save&exit] button */
            txtSaveExit.showView()

            /** Setup back button  */
            ivBack.setOnSafeClickListener { exitActivity() }

            // Save-and-exit passes true and continue passes false. The flag only reaches
            // ListingResultHandler, so both buttons are checked the same way.
            txtSaveExit.setOnSafeClickListener { onNextButtonClick(true) }
        }

        /** Setup continue button */
        binding.wlbNext.setOnSafeButtonClickListener { onNextButtonClick(false) }

        // Setup "How much will I charge for services" item
        binding.txtHowMuchCharge.apply {
            TextStyler(
                context = this@ServiceListingActivity,
                textView = this,
                stringId = R.string.icon_how_much_will_charge_for_services
            ).apply {
                setBold(R.string.how_much_will_charge_for_services)
                apply()
            }

            // Tapping this heading scrolls the form so the main form's top edge is in view.
            setDefaultTouchListener()

            // Handle click
            setOnSafeClickListener { binding.svForm.smoothScrollTo(0, binding.mainForm.top) }
        }

        // Setup main form
        binding.mainForm.apply {
            // The category's main table and the listing's saved main questions are bound in
            // editable mode. The last two arguments are left null.
            bindForm(
                FieldMode.EDITABLE,
                model.categoryForm.mainTable as ArrayList<Any>,
                model.listingEdit.form.mainProfessionalQuestion as ArrayList<Any>,
                null,
                null
            )
            // Any edit marks the model dirty, which makes exitActivity ask for confirmation.
            setOnEditChangeListener {
                this@ServiceListingActivity.model.hasUnsavedChanges = true
            }
            // When a parent item expands, the scroll moves to the bottom of the main form so the
            // new content can be seen.
            setOnParentExpandListener {
                this@ServiceListingActivity.binding.svForm.smoothScrollTo(0, this@ServiceListingActivity.binding.mainForm.bottom)
            }
        }

        // Setup "More info about price and duration" item
        binding.txtPriceDurationMoreInfo.apply {
            TextStyler(
                context = this@ServiceListingActivity,
                textView = this,
                stringId = R.string.set_price_duration_services_perform
            ).apply {
                setStyle(
                    partRes = R.string.add_info,
                    styleRes = when (model.isClient) {
                        true -> R.style.RobotoSemiBold14Client
                        false -> R.style.RobotoSemiBold14Professional
                    }
                )
                setBold(R.string.add_info)
                // The same "add info" part is styled, made bold and turned into a link that
                // scrolls to the top of the main form.
                addLink(
                    partRes = R.string.add_info,
                    action = { binding.svForm.smoothScrollTo(0, binding.mainForm.top) }
                )
                apply()
            }
        }

    }

    companion object {
        const val NONE = 0
    }

    /**
     * NEXT BUTTON BEHAVIOR
     * Validates the main form and, when it is valid, sends its responses.
     * */
    fun onNextButtonClick(exitAfterSave: Boolean) {
        // Validate main table form
        if (binding.mainForm.mainFormManager.hasErrors()) {
            // The error check runs first. With red fields present, this shows a 3000 ms warning
            // snackbar on the continue button and stops without submitting.
            SnackbarFactory.make(
                binding.wlbNext.button,
                messageRes = R.string.fill_red_fields_continue,
                backgroundColor = ContextCompat.getColor(this, R.color.warning_40),
                duration = 3000
            ).show()
            return
        }

        // Validate form not empty
        if (binding.mainForm.mainFormManager.isEmpty()) {
            // An error-free but empty form is also refused, because at least one service must be
            // provided.
            SnackbarFactory.make(
                binding.wlbNext.button,
                messageRes = R.string.must_provide_one_service,
                backgroundColor = ContextCompat.getColor(this, R.color.warning_40),
                duration = 3000
            ).show()
            return
        }

        val resultHandler = ListingResultHandler(this, exitAfterSave)
        val payload = JsonObject()
        // Produces a body such as {"responses": [...]}, where the array is the Gson serialization
        // of the form's priceDurationQuestions.
        payload.add("responses", Gson().toJsonTree(binding.mainForm.mainFormManager.priceDurationQuestions))

        // Loading is turned on before the coroutine starts, so the button shows progress while the
        // submit runs.
        setLoading(true, binding.wlbNext.button)

        launchCoroutine {
            ListingSubmitContinuation(
                activity = this@ServiceListingActivity,
                payload = payload,
                callback = resultHandler
            ).submit()
        }
    }
}
