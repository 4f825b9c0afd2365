/*
 * Runs a four-digit SMS code entry screen. onCreate inflates and binds the layout and reads the
 * phone number from the intent. It chains the four digit fields so the text watcher gets the next
 * field and the backspace listener gets the previous one. It also wires continue, back, contact,
 * paste and resend to PhoneVerificationAction instances told apart by an integer. An SMS Retriever
 * receiver is created in onCreate, registered in onResume and unregistered in onPause, and all
 * screen state lives in dataModel. refreshErrorState needs an activity whose onCreate has already
 * run, because it reads binding.
 */
package es.zalvivo.webel.domain.auth.phoneVerification.phoneCodeVerification

import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.bindings.ProfileDescriptionBinding
import app.data.TextStyler
import app.dimens.UiUtils
import app.model.AppPreferences
import app.model.showKeyboard
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.material.datepicker.FocusChangeListener
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelEditText
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.CellPhone
import es.zalvivo.webel.models.internal.QualityOfLife
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.notifications.receivers.SmsBroadcastReceiver
import notifications.NotificationChannels
import phoneverification.CodeBackspaceListener
import phoneverification.PhoneCodeTextWatcher
import phoneverification.PhoneVerificationAction
import phoneverification.PhoneVerificationModel
import phoneverification.PhoneVerificationPresenter
import views.ViewLookup

class PhoneCodeVerificationActivity : BaseActivity<PhoneVerificationModel>() {

    /**
     * Assigned once in onCreate before any other use; reading it earlier, including from
     * refreshErrorState, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ProfileDescriptionBinding
    /**
     * Holds the phone, SMS receiver, intent filter and verified flag; it is a var so
     * restoreBaseModel can swap in a restored instance.
     */
    var dataModel = PhoneVerificationModel()

    /**
     * Hands the current model to the base activity, paired with restoreBaseModel below.
     */
    override fun getBaseModel(): BaseDataModel {
        return dataModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        // Inflated with a null root, so the view gets no layout params from a parent until
        // setContentView attaches it.
        val view = layoutInflater.inflate(R.layout.activity_phone_code_verification, null, false)
        // Bind every required view; the id of the first missing one is reported
        var missingId = R.id.guideline247
        val inflatedBinding = run bind@{
            // The two guidelines are only checked for presence; they are not passed to the
            // binding.
            ViewLookup.findChildViewById(view, R.id.guideline247) as Guideline? ?: return@bind null
            missingId = R.id.guideline248
            ViewLookup.findChildViewById(view, R.id.guideline248) as Guideline? ?: return@bind null
            missingId = R.id.textView215
            val textView215 = ViewLookup.findChildViewById(view, R.id.textView215) as TextView? ?: return@bind null
            missingId = R.id.textView216
            val textView216 = ViewLookup.findChildViewById(view, R.id.textView216) as TextView? ?: return@bind null
            missingId = R.id.txtContactUs
            val txtContactUs = ViewLookup.findChildViewById(view, R.id.txtContactUs) as TextView? ?: return@bind null
            missingId = R.id.txtError
            val txtError = ViewLookup.findChildViewById(view, R.id.txtError) as TextView? ?: return@bind null
            missingId = R.id.txtPhone
            val txtPhone = ViewLookup.findChildViewById(view, R.id.txtPhone) as TextView? ?: return@bind null
            missingId = R.id.txtResend
            val txtResend = ViewLookup.findChildViewById(view, R.id.txtResend) as TextView? ?: return@bind null
            missingId = R.id.upperBar
            val upperBar = ViewLookup.findChildViewById(view, R.id.upperBar) as WebelUpperBar? ?: return@bind null
            missingId = R.id.wetNumber1
            val wetNumber1 = ViewLookup.findChildViewById(view, R.id.wetNumber1) as WebelEditText? ?: return@bind null
            missingId = R.id.wetNumber2
            val wetNumber2 = ViewLookup.findChildViewById(view, R.id.wetNumber2) as WebelEditText? ?: return@bind null
            missingId = R.id.wetNumber3
            val wetNumber3 = ViewLookup.findChildViewById(view, R.id.wetNumber3) as WebelEditText? ?: return@bind null
            missingId = R.id.wetNumber4
            val wetNumber4 = ViewLookup.findChildViewById(view, R.id.wetNumber4) as WebelEditText? ?: return@bind null
            missingId = R.id.wlbContinue
            val wlbContinue = ViewLookup.findChildViewById(view, R.id.wlbContinue) as WebelLowerBar? ?: return@bind null
            ProfileDescriptionBinding(
                view as ConstraintLayout, textView215, textView216, txtContactUs, txtError, txtPhone, txtResend,
                upperBar, wetNumber1, wetNumber2, wetNumber3, wetNumber4, wlbContinue
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        // Only reached when every lookup succeeded; otherwise the elvis branch above has already
        // thrown.
        binding = inflatedBinding
        setContentView(view)
        run {
            val intent = intent
            // A missing or null extra falls back to an empty CellPhone, so dataModel.cellPhone is
            // never null for the formatting call below.
            val cellPhoneTransaction = UiUtils.getSerializableExtraSafe(
                intent,
                "cellPhone",
                CellPhone::class.java
            ) as CellPhone?
            dataModel.cellPhone = cellPhoneTransaction ?: CellPhone()
        }

        (binding.actionButton as WebelLowerBar).setButtonEnable(false)

        (binding.profileContainer as WebelEditText).requestFocus()
        // Focus is requested first, so the keyboard opens on the first digit field of the chain.
        showKeyboard(this, binding.profileContainer as WebelEditText)

        (binding.descriptionContainer as WebelEditText).refreshTextStyle(false, true)

        (binding.statisticsCarousel as WebelEditText).refreshTextStyle(false, true)

        (binding.shareIcon as WebelEditText).refreshTextStyle(false, true)

        // The filter and receiver are only built here; they take effect when onResume registers
        // them.
        dataModel.intentFilter =
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        dataModel.smsReceiver = SmsBroadcastReceiver()

        // The receiver passes the retrieved SMS on through this presenter, which holds this
        // activity.
        dataModel.smsReceiver?.presenter = PhoneVerificationPresenter(this)

        // Start SMS Retriever
        val client = SmsRetriever.getClient(this)
        // The SMS Retriever listens for a matching message for a limited time and reports it as an
        // SMS_RETRIEVED_ACTION broadcast, which reaches the receiver only while it is registered
        // between onResume and onPause.
        client.startSmsRetriever()

        (binding.imageView as TextView).text = dataModel.cellPhone.getFormatPhone(this) ?: ""

        // Setup digit inputs
        setupDigitInput(binding.profileContainer as WebelEditText, null, binding.descriptionContainer as WebelEditText)
        // The chain runs profileContainer, descriptionContainer, statisticsCarousel, shareIcon. A
        // null previous field for the first and a null next field for the last end it.
        setupDigitInput(
            binding.descriptionContainer as WebelEditText,
            binding.profileContainer as WebelEditText,
            binding.statisticsCarousel as WebelEditText
        )
        setupDigitInput(
            binding.statisticsCarousel as WebelEditText,
            binding.descriptionContainer as WebelEditText,
            binding.shareIcon as WebelEditText
        )
        setupDigitInput(binding.shareIcon as WebelEditText, binding.statisticsCarousel as WebelEditText, null)

        setupResendLink()

        // The block configures the styler, and the trailing no-argument apply() is TextStyler's
        // own method. The standard-library apply needs a lambda, so the styling only takes effect
        // on that last call.
        TextStyler(this, binding.descriptionText as TextView, R.string.have_problems_contact_us)
            .apply {
                setStyle(
                    R.string.contact_us,
                    if (AppPreferences.isClientUser(this@PhoneCodeVerificationActivity))
                        R.style.RobotoSemiBold14Client else R.style.RobotoSemiBold14Professional
                )
                // Code 2 selects the contact action. Continue uses 0, back 1, paste 3 and resend
                // 5.
                setClickableSpan(R.string.contact_us, PhoneVerificationAction(this@PhoneCodeVerificationActivity, 2))
            }
            .apply()


        (binding.actionButton as WebelLowerBar).setOnSafeButtonClickListener(PhoneVerificationAction(this, 0))

        (binding.upperBar as WebelUpperBar).setOnSafeBackClickListener(PhoneVerificationAction(this, 1))

        // Runs after the text watchers are attached, so each setText passes through
        // PhoneCodeTextWatcher as typed input would.
        if (QualityOfLife.isQualityOfLifeEnabled(this)) {
            (binding.profileContainer as WebelEditText).setText("1")
            (binding.descriptionContainer as WebelEditText).setText("2")
            (binding.statisticsCarousel as WebelEditText).setText("3")
            (binding.shareIcon as WebelEditText).setText("4")
        }
    }

    override fun onDestroy() {
        // The reference is dropped after super; by now onPause has already unregistered the
        // receiver.
        super.onDestroy()
        dataModel.smsReceiver = null
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so the receiver is registered only while the screen is in the
        // foreground and never twice.
        unregisterReceiver(dataModel.smsReceiver)
    }

    override fun onResume() {
        super.onResume()
        // On API 33 and above, registration goes through the NotificationChannels helper; below
        // that, it uses the Activity method directly with the same receiver and filter.
        if (Build.VERSION.SDK_INT >= 33) {
            NotificationChannels.registerReceiver(this, dataModel.smsReceiver, dataModel.intentFilter)
        } else {
            registerReceiver(dataModel.smsReceiver, dataModel.intentFilter)
        }
    }

    /**
     * Replaces the whole model, so every later read of dataModel, including by refreshErrorState,
     * sees the restored object.
     */
    override fun restoreBaseModel(baseDataModel: BaseDataModel) {
        dataModel = baseDataModel as PhoneVerificationModel
    }

    fun setupResendLink() {
        // Same two-step styling as the contact text: configure inside the block, then commit with
        // TextStyler's own apply().
        TextStyler(this, binding.verifiedIcon as TextView, R.string.not_receive_sms_resend).apply {
            setStyle(
                R.string.resend,
                if (AppPreferences.isClientUser(this@PhoneCodeVerificationActivity))
                    R.style.RobotoSemiBold16Client else R.style.RobotoSemiBold16Professional
            )
            setLink(R.string.resend)
            setClickableSpan(R.string.resend, PhoneVerificationAction(this@PhoneCodeVerificationActivity, 5))
        }.apply()
    }


    // Setup input handling for each digit field
    fun setupDigitInput(field: WebelEditText, prevField: EditText?, nextField: EditText?) {
        // Every digit field gets the same listener, built with the field itself and the value 5.
        field.onFocusChangeListener = FocusChangeListener(field, 5)
        field.setOnPasteListener(PhoneVerificationAction(this, 3))

        // Only the next field is passed to the watcher, so forward movement depends on it. The
        // last field gets null.
        field.addTextChangedListener(PhoneCodeTextWatcher(field, this, nextField))

        // Only the previous field is passed to the key listener, so backward movement on backspace
        // depends on it. The first field gets null.
        field.setOnKeyListener(CodeBackspaceListener(prevField, field))
    }

    /**
     * refreshErrorState reads and then clears dataModel.verified. A second call without setting
     * the flag again hides the parentContainer view and passes false to all four fields.
     */
    companion object {
        /**
         * Updates error UI state for all components
         */
        fun refreshErrorState(activity: PhoneCodeVerificationActivity) {
            // Update all components
            if (activity.dataModel.verified) {
                // When the flag is true, the parentContainer view is shown and the continue button
                // disabled. All four fields then receive true as their error state.
                UiUtils.showView(activity.binding.parentContainer as TextView)
                (activity.binding.actionButton as WebelLowerBar).setButtonEnable(false)
            }
            else {
                // When the flag is false, the view is hidden and the button keeps whatever enabled
                // state it already had.
                UiUtils.hideView(activity.binding.parentContainer as TextView)
            }

            (activity.binding.profileContainer as WebelEditText).updateErrorState(activity.dataModel.verified, false)
            (activity.binding.descriptionContainer as WebelEditText).updateErrorState(activity.dataModel.verified, false)
            (activity.binding.statisticsCarousel as WebelEditText).updateErrorState(activity.dataModel.verified, false)
            (activity.binding.shareIcon as WebelEditText).updateErrorState(activity.dataModel.verified, false)

            // Reset error state
            activity.dataModel.verified = false
        }
    }
}
