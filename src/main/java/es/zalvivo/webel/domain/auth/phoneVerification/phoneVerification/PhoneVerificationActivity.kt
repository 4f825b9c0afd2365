/*
 * Runs the phone-entry screen. onCreate first calls the base initActivity, then inflates the
 * binding, sets a default country on the flag selector, and wires its country, phone-change, close
 * and continue events to handler objects built from this activity with fixed integers. A country
 * chosen in the picker dialog comes back through onFragmentResult, which closes the dialog and
 * applies the choice. The screen's state lives in dataModel, which the base class reads through
 * getBaseModel and replaces through restoreBaseModel.
 */
package es.zalvivo.webel.domain.auth.phoneVerification.phoneVerification

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import android.os.Bundle
import callbacks.ActivityCallback
import app.ui.dispatch.ClickListenerAction as ActivityClickListener
import com.google.firebase.messaging.AlertDialogBuilder
import countries.Country
import countryselect.CountryPickerController as CountrySelectorFragmentDialog
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.databinding.ActivityPhoneVerificationBinding
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.ui2.ComponentActionLambda as ActivityActionListener
import phoneverification.PhoneVerificationDialogActions
import app.auth.phone.PhoneVerificationAction as PhoneVerificationListener
import app.auth.phone.PhoneVerificationModel
import utils.CountryUtils

class PhoneVerificationActivity : BaseActivity<PhoneVerificationModel>() {

    lateinit var binding: ActivityPhoneVerificationBinding
    /**
     * This is never assigned in onCreate, so it must be set before a countrySelected result
     * arrives, because onFragmentResult dismisses it and reading an unset lateinit throws.
     */
    lateinit var countrySelectorFragmentDialog: CountrySelectorFragmentDialog
    var dataModel: PhoneVerificationModel = PhoneVerificationModel()
    override fun getBaseModel(): BaseDataModel = dataModel

    /**
     * It is registered as a property initializer so that it exists before the activity starts,
     * which AndroidX requires of registerForActivityResult.
     */
    val activityResultLauncher =
        registerForActivityResult(StartActivityForResultContract(), ActivityCallback(this, 20))

    override fun onCreate(bundle: Bundle?) {

        initActivity(bundle, true)

        binding = ActivityPhoneVerificationBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Continue starts disabled, and nothing in onCreate turns it back on.
        binding.wlbContinue.setButtonEnable(false)
        // Spain is the default country when no match is found for "ES"
        binding.flagPhoneSelector.setCountry(CountryUtils.getCountryByCode(this, "ES") ?: Country())

        binding.flagPhoneSelector.setOnCountryClickListener(PhoneVerificationListener(this, 0))

        // Each phone change builds a new listener object and invokes it at once with the new
        // value.
        binding.flagPhoneSelector.setOnPhoneChangeListener { ActivityActionListener(this, 19)(it) }

        binding.ivClose.setOnClickListener(ActivityClickListener(this, 18))

        binding.wlbContinue.setOnSafeButtonClickListener(PhoneVerificationListener(this, 2))
    }

    override fun onFragmentResult(data: Any?, result: String) {
        // Other result keys are ignored. The dialog closes even when data is null, and non-null
        // data that is not a Country throws ClassCastException.
        if (result == "countrySelected") {
            countrySelectorFragmentDialog.dismiss()
            if (data != null) {
                binding.flagPhoneSelector.setCountry(data as Country)
            }
        }
    }

    override fun restoreBaseModel(baseModel: BaseDataModel) {
        // A model of any other type throws ClassCastException here.
        dataModel = baseModel as PhoneVerificationModel
    }

    companion object {

        /**
         * JvmStatic lets Java callers reach this as a static method of the activity.
         */
        @JvmStatic
        fun showPhoneAlreadyRegisteredDialog(activity: PhoneVerificationActivity) {
            val alertDialogBuilder = AlertDialogBuilder(activity)
            alertDialogBuilder.setTitle(R.string.phone_number_already_registered_dialog_title)
            alertDialogBuilder.setMessage(R.string.phone_number_already_registered_dialog_text)
            alertDialogBuilder.setNegativeButton(R.string.understood, onClick = PhoneVerificationDialogActions.positiveButtonAction)
            alertDialogBuilder.show(PhoneVerificationDialogActions.dismissAction)
        }
    }
}
