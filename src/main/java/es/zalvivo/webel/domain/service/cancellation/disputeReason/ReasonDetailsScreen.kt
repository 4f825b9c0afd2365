package es.zalvivo.webel.domain.service.cancellation.disputeReason

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import app.util.StringManagerProvider
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.databinding.ActivityReasonDetailsBinding
import es.zalvivo.webel.models.internal.bases.BaseDataModel

/**
 * A screen where the user writes the details of the chosen reason, then goes on to confirmation
 * with everything it was opened with plus the text. Whatever confirmation returns is handed back
 * and the screen closes. titleRes names the screen.
 */
abstract class ReasonDetailsScreen(private val titleRes: Int) : BaseActivity<ReasonConfirmModel>() {
    lateinit var binding: ActivityReasonDetailsBinding
    var model = ReasonConfirmModel()

    val confirmLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            setResult(result.resultCode, result.data)
            finish()
        }

    override fun getBaseModel(): BaseDataModel = model

    override fun restoreBaseModel(baseModel: BaseDataModel) {
        model = baseModel as ReasonConfirmModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        binding = ActivityReasonDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        model.readExtras(intent)

        binding.upperBar.setTitleText(StringManagerProvider.getInstance().getText(titleRes))
        binding.upperBar.setOnSafeBackClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.tilReason.setHint(R.string.describe_what_happened)
        binding.wlbNext.setButtonText(R.string.continue_str)
        binding.wlbNext.setOnSafeButtonClickListener {
            val intent = Intent(this, ConfirmActivity::class.java)
            intent.putExtras(this.intent)
            intent.putExtra(ReasonConfirmModel.EXTRA_DETAILS, binding.tiedReason.text?.trim().toString())
            confirmLauncher.launch(intent)
        }
    }
}

/** The user's own reason when none of the listed ones fits. */
class CancellationReasonOtherActivity : ReasonDetailsScreen(R.string.cancel_service)
