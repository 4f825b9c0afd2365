/*
 * Builds the card-entry form: onCreate wires the card-number, expiry and CVV fields and the back,
 * help and save controls to listener objects that get this activity and an integer code, then may
 * pre-fill test data. Form state lives in dataModel, which BaseActivity reads through getBaseModel
 * and replaces through restoreBaseModel. binding is assigned only after initActivity returns, so
 * code reached from initActivity cannot read it without an UninitializedPropertyAccessException.
 */
package es.zalvivo.webel.domain.payments.payment.cards.addCard

import android.os.Bundle
import app.addcard.AddCardClickListener
import app.addcard.AddCardDataModel
import app.addcard.AddCardFocusListener
import app.addcard.AddCardListener
import app.bindings.MyAddressesBinding
import com.bumptech.glide.Glide
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.QualityOfLife
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.dimens.setOnSafeClickListener
import app.model.ImageUtils.loadImageWithSize

class AddCardActivity constructor() : BaseActivity<AddCardDataModel>() {

    lateinit var binding: MyAddressesBinding

    /**
     * restoreBaseModel can replace this instance, so any reference taken earlier will not see the
     * restored state.
     */
    var dataModel = AddCardDataModel()

    override fun getBaseModel(): BaseDataModel {
        return dataModel
    }

    override fun restoreBaseModel(baseDataModel: BaseDataModel) {
        // The unchecked cast throws ClassCastException if a model of another type is passed in.
        dataModel = baseDataModel as AddCardDataModel
    }

    companion object {
        const val NO_ID = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)

        binding = MyAddressesBinding.bind(layoutInflater.inflate(R.layout.activity_add_card, null, false))
        setContentView(binding.root)

        // Preload the hint images for the expiry date and CVV fields
        Glide.with(this).downloadOnly().load(R.drawable.ic_expiration_card).submit()

        // downloadOnly fetches into Glide's cache with no target, so nothing here displays these
        // two images.
        Glide.with(this).downloadOnly().load(R.drawable.ic_cvv_card).submit()

        binding.ivCard.loadImageWithSize(R.drawable.ic_card_number, R.drawable.ic_card_number)

        // One listener class serves all three fields; the second argument tells it which field it
        // is on: 0 card number, 1 expiry, 2 CVV.
        binding.wtilCardNumber.editText.onFocusChangeListener = AddCardFocusListener(this, 0)
        binding.wtilExpiryDate.editText.onFocusChangeListener = AddCardFocusListener(this, 1);
        binding.wtilCvvCard.editText.onFocusChangeListener = AddCardFocusListener(this, 2);

        // This runs after the focus listeners are set, so the card-number listener sees this first
        // focus change.
        binding.wtilCardNumber.requestFocus()

        binding.txtWhatIsCvv.setTextColor(dataModel.colorPrimary)

        // AddCardClickListener codes 0 to 5 and AddCardListener codes 0 and 1 each pick an action
        // inside one class, so a new control needs an unused code.
        binding.upperBar.setOnSafeBackClickListener(AddCardClickListener(this, 0))

        binding.txtWhatIsCvv.setOnSafeClickListener(AddCardListener(this, 0))

        binding.wtilCardNumber.setOnWriteEndCharListener(AddCardClickListener(this, 1))

        binding.wtilExpiryDate.setOnWriteEndCharListener(AddCardClickListener(this, 2))

        binding.wtilCvvCard.setOnWriteEndCharListener(AddCardClickListener(this, 3))

        binding.wtilCardNumber.setOnErrorChangeListener(AddCardListener(this, 1))

        binding.wtilCardNumber.setOnCardChangeTypeListener(AddCardClickListener(this, 4))

        binding.wlbSave.setOnSafeButtonClickListener(AddCardClickListener(this, 5));

        // Fill the form with test card data when quality-of-life mode is on
        if(QualityOfLife.isQualityOfLifeEnabled(this)) {
            // The challenge flag only chooses the card number; expiry and CVV are the same either
            // way.
            if (QualityOfLife.isChallengeCard(this)) {
                binding.wtilCardNumber.setText("4970105181818183")
            } else {
                binding.wtilCardNumber.setText("4970107111111119")
            }
            binding.wtilExpiryDate.setText("11/31")
            binding.wtilCvvCard.setText("112")
        }
    }
}
