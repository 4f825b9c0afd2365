/*
 * Shows a support contact form whose subject, name, email and phone fields are prefilled and
 * locked according to login state and a support topic passed in the launching intent. onCreate
 * puts the topic into viewModel, inflates the binding, wires the send button to a
 * ContactUsClickHandler that receives this activity, then configures the fields per topic.
 * buildRequestBody reads the bound fields into the JSON payload, validateMessage checks the
 * message text, and onMessageSent ends the flow by returning RESULT_OK or by showing a
 * confirmation dialog. binding is lateinit, so those methods may only run after onCreate has
 * inflated it.
 */
package es.zalvivo.webel.domain.support.contactUs

import android.app.Activity
import android.os.Bundle
import android.text.Selection
import android.view.View
import com.google.firebase.messaging.AlertDialogBuilder
import com.google.gson.JsonObject
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.model.AppPreferences
import app.model.SupportTopic
import app.support.ContactUsClickHandler
import app.support.HelpRequestModel
import app.bindings.ContactUsBinding
import app.lambdas.InputLayoutErrors
import app.util.StringManagerProvider
import app.dimens.getSerializableExtraSafe as getSerializableCompat
import app.dimens.hideView
import app.dimens.showView

class ContactUsActivity: BaseActivity<HelpRequestModel>() {

    companion object {

        const val DEFAULT_VALUE = 0;

    }

    /**
     * Holds the selected helpTopic that drives both the form setup and the request tag;
     * restoreBaseModel can replace the whole object, so code should read it through this property
     * rather than keep an old reference.
     */
    var viewModel: HelpRequestModel = HelpRequestModel()

    /**
     * Assigned only in onCreate; calling buildRequestBody, validateMessage or onMessageSent before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ContactUsBinding

    /**
     * Hands the base class the current model; restoreBaseModel casts it back, so a model of any
     * other type throws ClassCastException.
     */
    override fun getBaseModel(): BaseDataModel { return viewModel; }
    override fun restoreBaseModel(model: BaseDataModel) { viewModel = model as HelpRequestModel; }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Runs before the intent is read, so a topic found in the intent overwrites any helpTopic
        // the model held at that point.
        this.initActivity(savedInstanceState, true)
        // With no "contactUsTag" extra the call yields null and helpTopic keeps its prior value.
        intent.getSerializableCompat("contactUsTag", SupportTopic::class.java)?.let {
            viewModel.helpTopic = it
        }

        // Must come before any binding access below, since every field lookup goes through this
        // inflated layout.
        binding = ContactUsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.upperBar.setOnSafeBackClickListener { exitActivity() }
        binding.wlbSend.setOnSafeButtonClickListener(ContactUsClickHandler(this, 4))

        // A logged-in user's email is fixed to the account and the name field is hidden, which
        // matches buildRequestBody sending name and email only for guests.
        if (UserSingleton.user.isUserLogged()) {
            binding.wtilEmail.text = UserSingleton.user.email
            binding.wtilEmail.setEnable(false)
            binding.wtilName.hideView()

            var phoneNumber: String
            // The phone comes from the client or the professional profile depending on which kind
            // of user AppPreferences reports.
            if (AppPreferences.isClientUser(this)) phoneNumber = UserSingleton.user.client.cellPhone.number
            else phoneNumber = UserSingleton.user.professional.cellPhone.number

            // A blank stored phone leaves the field editable so the user can type one; a known
            // number is shown and locked.
            if (!phoneNumber.isBlank()) {
                binding.wtilPhone.text = phoneNumber
                binding.wtilPhone.setEnable(false)
            }
        } else {
            // Guests must identify themselves, so the name is shown and the email stays editable;
            // both are added to the request body later.
            binding.wtilName.showView()
            binding.wtilEmail.setEnable(true)
        }

        // Most topics put a fixed subject from a string resource and lock it; ProfessionalRequest
        // and ProfessionalDetails build the subject from intent extras instead, and any topic not
        // listed leaves the subject free for the user to write.
        when (viewModel.helpTopic) {
            SupportTopic.ProfileVerification -> {
                InputLayoutErrors.setTextRes(R.string.verify_problem, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.CityMissing -> {
                InputLayoutErrors.setTextRes(R.string.city_missing, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.ZoneMissing -> {
                InputLayoutErrors.setTextRes(R.string.zone_missing, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.CreateCategory -> {
                InputLayoutErrors.setTextRes(R.string.add_category, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.ListingDisabledReview -> {
                InputLayoutErrors.setTextRes(R.string.review_suspended_listings, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.Suggestion -> {
                InputLayoutErrors.setTextRes(R.string.suggestion, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.ProfessionalViewerFAQ -> {
                InputLayoutErrors.setTextRes(R.string.faq_professional, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.ProfessionalRequest -> {

                // Missing extras become empty strings, so the template is still filled, just with
                // blank slots.
                val categoryName = intent.getStringExtra("categoryName") ?: ""
                val workAreaName = intent.getStringExtra("workAreaName") ?: ""
                val formatter = StringManagerProvider.getFormatter()
                // Template values: category name in slot 8, work area name in slot 15
                binding.wtilSubject.text = formatter.format(formatter.getString(R.string.request_category_in_workarea),
                    StringManagerVariables(null, null, null, null, null, null, null, null, categoryName, null, null,
                        null, null, null, null, workAreaName))
                binding.wtilSubject.setEnable(false)

                // This topic turns the form into a request for a professional, so the button label
                // and message hint are replaced.
                binding.wlbSend.setButtonText(StringManagerProvider.getFormatter().getString(R.string.find_professional))
                binding.tiedMessage.hint = StringManagerProvider.getFormatter()
                    .getString(R.string.describe_ideal_service_more_defined_better_professional)
                // The layout's own hint is cleared while the inner field gets the longer hint set
                // just above.
                binding.tilMessage.hint = null
                // Only this topic validates on focus changes: gaining focus moves the cursor to
                // the end of any existing text, and validateMessage runs on both gaining and
                // losing focus, so a short message shows its error as soon as the field is touched
                // or left.
                binding.tilMessage.editText?.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->

                    if (hasFocus) {
                        binding.tilMessage.editText?.text?.apply {
                            Selection.setSelection(this, length)
                        }
                    }

                    validateMessage()
                }
            }
            SupportTopic.ProfessionalDetails -> {

                val professionalName = intent.getStringExtra("professionalName") ?: ""
                val categoryName = intent.getStringExtra("categoryName") ?: ""
                // For example, extras "Pro" and "Plumbing" give "Pro: Plumbing"; with both extras
                // missing the subject is just ": ".
                binding.wtilSubject.text = "$professionalName: $categoryName"
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.UploadImageLimit -> {
                InputLayoutErrors.setTextRes(R.string.upload_image_limit, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.ChatBlocked -> {
                InputLayoutErrors.setTextRes(R.string.chat_blocked_improperly, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.ContentBlocked -> {
                InputLayoutErrors.setTextRes(R.string.content_blocked, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.RecurrentPaymentFailed -> {
                InputLayoutErrors.setTextRes(R.string.recurrent_payment_fail, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.PaymentError -> {
                InputLayoutErrors.setTextRes(R.string.payment_error, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.PhoneVerificationProblems -> {
                InputLayoutErrors.setTextRes(R.string.phone_verification_problems, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.ImageVerificationTooSmall -> {
                InputLayoutErrors.setTextRes(R.string.image_verification_too_small, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.CannotAccessSelectedChat -> {
                InputLayoutErrors.setTextRes(R.string.cannot_access_selected_chat_contact_us_subject, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.HelpFindingProfessional -> {
                InputLayoutErrors.setTextRes(R.string.help_finding_professional, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.BalanceTransferProblem -> {
                InputLayoutErrors.setTextRes(R.string.balance_transfer_problem, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.NotHaveBankAccount -> {
                InputLayoutErrors.setTextRes(R.string.balance_transfer_problem, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.EmailInAnotherAccount -> {
                InputLayoutErrors.setTextRes(R.string.email_another_account, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.PhoneInAnotherAccount -> {
                InputLayoutErrors.setTextRes(R.string.phone_another_account, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.ImproveMyProfile -> {
                InputLayoutErrors.setTextRes(R.string.want_improve_profile, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.AccountRemove -> {
                InputLayoutErrors.setTextRes(R.string.stop_receiving_notifications, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.ErrorReferralCode -> {
                InputLayoutErrors.setTextRes(R.string.error_referral_code, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.CannotTransferBalance -> {
                InputLayoutErrors.setTextRes(R.string.cannot_transfer_balance, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.ClaimTimeIsOver -> {
                InputLayoutErrors.setTextRes(R.string.problem_claiming_service, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.RequestWorkGroup -> {
                InputLayoutErrors.setTextRes(R.string.request_work_group, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.RequestBusinessProfile -> {
                InputLayoutErrors.setTextRes(R.string.request_business_profile, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.ProvideServicesAnotherCity -> {
                InputLayoutErrors.setTextRes(R.string.provide_services_another_city, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.RefundProblem -> {
                InputLayoutErrors.setTextRes(R.string.refund_problem, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.ErrorAccessingBooking -> {
                InputLayoutErrors.setTextRes(R.string.error_accessing_booking, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.BalanceRefundFailure -> {
                InputLayoutErrors.setTextRes(R.string.balance_refund_failure, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.GooglePayPaymentError -> {
                InputLayoutErrors.setTextRes(R.string.google_pay_payment_failure, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            SupportTopic.DisabledPaymentMethods -> {
                InputLayoutErrors.setTextRes(R.string.disabled_payment_methods, binding.wtilSubject)
                binding.wtilSubject.setEnable(false)
            }
            else -> {
                // Topics not listed above leave the subject enabled and empty, so the user writes
                // it.
                binding.wtilSubject.setEnable(true)
            }
        }
    }

    /**
     * Defers entirely to the base class; onMessageSent calls super.exitActivity directly from its
     * dialog.
     */
    override fun exitActivity() {
        super.exitActivity()
    }

    /**
     * Called once a message has gone out; it first stops the loading state on the send button,
     * then picks how to close by topic.
     */
    fun onMessageSent() {

        setLoading(false, binding.wlbSend.button)
        // A professional request closes at once with RESULT_OK and no dialog, so the caller can
        // react to the result.
        if (viewModel.helpTopic == SupportTopic.ProfessionalRequest) {
            finishWithResult()
        } else {

            AlertDialogBuilder(this@ContactUsActivity).apply {
                setTitle(R.string.message_sent)
                val formatter = StringManagerProvider.getFormatter()
                // Template value: the user's e-mail in slot 5
                setMessage(formatter.format(formatter.getString(R.string.thanks_contact_us_we_sent_email),
                    StringManagerVariables(null, null, null, null, null, binding.wtilEmail.text)))
                // Dismissing the dialog with this button leaves through the base class's
                // exitActivity.
                setNegativeButton(R.string.got_it, onClick = { super.exitActivity() })
                a { super.exitActivity() }
            }
        }
    }

    /**
     * Builds the payload from the current field values with keys subject, tag, source and content,
     * plus phone, name and email only in the cases checked below.
     */
    fun buildRequestBody(): JsonObject {

        val requestBody = JsonObject()
        // The message is trimmed before sending; for example "  Hello  " becomes "Hello".
        var body: String = binding.tiedMessage.text?.trim().toString()
        requestBody.addProperty("subject", binding.wtilSubject.text)
        requestBody.addProperty("tag", viewModel.helpTopic.value)
        // source is 1 for a user AppPreferences does not report as a client and 0 for a client.
        requestBody.addProperty("source", if (!AppPreferences.isClientUser(this)) 1 else 0)

        val phoneEmpty = binding.wtilPhone.text.isBlank()
        // The phone is sent only for ProfessionalRequest and is also appended to the content; for
        // example "Hello" with phone 600 becomes "Hello\n\nTeléfono: 600". Other topics drop a
        // typed phone.
        if (!phoneEmpty && viewModel.helpTopic == SupportTopic.ProfessionalRequest) {

            requestBody.addProperty("phone", binding.wtilPhone.text)
            body = "$body\n\nTeléfono: ${binding.wtilPhone.text}"
        }

        requestBody.addProperty("content", body)

        // Name and email are added only for guests, who are the only users shown an editable name
        // and email.
        if (!UserSingleton.user.isUserLogged()) {

            requestBody.addProperty("name", binding.wtilName.text)
            requestBody.addProperty("email", binding.wtilEmail.text)
        }

        return requestBody
    }

    // Returns true when the message is too short and the error is shown
    fun validateMessage(): Boolean {

        // Length is measured after trimming, so "  abc  " counts as 3 and fails, while any text of
        // 10 or more non-edge characters passes.
        if (binding.tiedMessage.text?.trim().toString().isBlank()
            || binding.tiedMessage.text?.trim().toString().length < 10) {

            // The error stays visible until a later call finds a long enough message and takes the
            // else branch.
            binding.tilMessage.apply {
                error = StringManagerProvider.getFormatter().getString(R.string.message_must_contains_ten_characters)
                isErrorEnabled = true
            }
        } else {

            // Clearing the error here lets a message that was fixed after a failed check lose its
            // old error text.
            binding.tilMessage.isErrorEnabled = false
            return false
        }

        return true
    }

    /**
     * Reports RESULT_OK with no data intent before finishing, so the launching screen only learns
     * that the request went out.
     */
    fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
