/*
 * Builds the IBAN billing form: onCreate hooks the back bar, save button, info text and IBAN error
 * changes to listener objects that get this activity and an integer code, then pre-fills every
 * field in quality-of-life mode. It keeps no form state; dataModel is an EmptyDataModel that
 * BaseActivity saves and restores through getBaseModel and restoreBaseModel. clearInputErrors
 * reaches the fields through binding, so it works only after onCreate has run.
 */
package es.zalvivo.webel.domain.payments.payment.iban

import android.os.Bundle
import es.zalvivo.webel.databinding.ActivityIbanBinding
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.QualityOfLife
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.dimens.setOnSafeClickListener
import app.model.base.EmptyDataModel
import app.model.base.IbanChangeListener
import app.model.base.IbanClickListener

class IbanActivity constructor() : BaseActivity<EmptyDataModel>() {

    lateinit var binding: ActivityIbanBinding

    var dataModel = EmptyDataModel()

    override fun getBaseModel(): BaseDataModel {
        return dataModel
    }

    override fun restoreBaseModel(baseDataModel: BaseDataModel) {
        // The unchecked cast throws ClassCastException if a model of another type is passed in.
        dataModel = baseDataModel as EmptyDataModel
    }

    companion object {
        const val NO_ID = 0

        @JvmStatic
        fun clearInputErrors(activity: IbanActivity) {
            // Calls announceErrorIfAny on six of the seven form fields; wtilBuildingFloorDoor is
            // not included.
            activity.binding.wtilIban.announceErrorIfAny();
            activity.binding.wtilName.announceErrorIfAny();
            activity.binding.wtilStreet.announceErrorIfAny();
            activity.binding.wtilCity.announceErrorIfAny();
            activity.binding.wtilPostalCode.announceErrorIfAny();
            activity.binding.wtilProvince.announceErrorIfAny();
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)

        binding = ActivityIbanBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // IbanClickListener uses codes 0 and 1 and IbanChangeListener uses 1 and 2; each class
        // tells its controls apart only by these codes.
        binding.upperBar.setOnSafeBackClickListener(IbanClickListener(this, 0));

        binding.wlbSaveBillingMethod.setOnSafeButtonClickListener(IbanClickListener(this, 1));

        binding.txtInfo.setOnSafeClickListener(IbanChangeListener(this, 1));

        binding.wtilIban.setOnErrorChangeListener(IbanChangeListener(this, 2));

        // Fill the form with test data when quality-of-life mode is on
        if(QualityOfLife.isQualityOfLifeEnabled(this)) {
            binding.wtilIban.setText("ES5020808243111887787221")
            binding.wtilName.setText("Juan Pérez Rodríguez")
            binding.wtilStreet.setText("Calle de la alegría, 22")
            binding.wtilBuildingFloorDoor.setText("5, Escalera derecha")
            binding.wtilCity.setText("San Sebastián de los Reyes")
            binding.wtilPostalCode.setText("28701")
            binding.wtilProvince.setText("Madrid")
        }
    }


}
