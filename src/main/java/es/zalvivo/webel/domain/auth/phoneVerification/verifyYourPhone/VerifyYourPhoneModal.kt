/*
 * Shows a modal with close and verify-phone buttons, following the same base-activity pattern. The
 * result launcher is registered at construction, onCreate runs initActivity before inflating the
 * binding and wiring the buttons, and dataModel is exposed to the base class and swapped back in
 * by restoreBaseModel.
 */
package es.zalvivo.webel.domain.auth.phoneVerification.verifyYourPhone

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import android.os.Bundle
import callbacks.ActivityCallback
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.databinding.ModalVerifyYourPhoneBinding
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.dimens.setOnSafeClickListener
import app.ui2.ComponentActionLambda as ActivityActionListener
import app.verification.VerifyPhoneResendLambda as VerifyPhoneClickListener
import app.verification.VerifyYourPhoneModel

class VerifyYourPhoneModal : BaseActivity<VerifyYourPhoneModel>() {

    lateinit var binding: ModalVerifyYourPhoneBinding

    var dataModel: VerifyYourPhoneModel = VerifyYourPhoneModel()
    override fun getBaseModel(): BaseDataModel = dataModel

    val activityResultLauncher =
        registerForActivityResult(StartActivityForResultContract(), ActivityCallback(this, 21))

    override fun onCreate(bundle: Bundle?) {

        initActivity(bundle, true)

        binding = ModalVerifyYourPhoneBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Both buttons use the safe-click variants, and each receives a handler built from this
        // activity.
        binding.wbtnClose.setOnSafeClickListener(ActivityActionListener(this, 20))

        binding.wbtnVerifyPhone.setSafeOnClickListener(VerifyPhoneClickListener(this))

    }

    override fun restoreBaseModel(baseModel: BaseDataModel) {
        // Throws ClassCastException if the restored model is not a VerifyYourPhoneModel.
        dataModel = baseModel as VerifyYourPhoneModel
    }
}
