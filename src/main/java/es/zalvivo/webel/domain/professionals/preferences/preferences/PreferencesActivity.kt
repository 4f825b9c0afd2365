/*
 * Shows the preferences screen, with three tappable rows for work areas, schedule and minimum
 * price, each wired to its own click listener that receives this activity. Three result launchers
 * are registered when the activity is constructed, each with a PreferencesResultHandler built from
 * this activity and a distinct index, so returning results reach the matching handler. The base
 * class reads the model through getBaseModel and swaps it through restoreBaseModel.
 */
package es.zalvivo.webel.domain.professionals.preferences.preferences

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import bindings.PreferencesBinding
import app.changelog.ActionLambda
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import app.preferences.listeners.MinimumPriceClickListener
import app.preferences.listeners.PreferencesModel
import app.preferences.listeners.PreferencesResultHandler
import app.preferences.listeners.ScheduleClickListener
import app.preferences.listeners.WorkAreasClickListener

class PreferencesActivity : BaseActivity<PreferencesModel>() {

    /**
     * AndroidX requires result launchers to be registered before the activity reaches STARTED, and
     * initializing them as fields meets that requirement.
     */
    val firstResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),PreferencesResultHandler(this, 0))
    override val secondResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),PreferencesResultHandler(this, 1))
    val thirdResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),PreferencesResultHandler(this, 2))

    lateinit var binding: PreferencesBinding

    var model: PreferencesModel = PreferencesModel()

    override fun getBaseModel(): BaseDataModel = model

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, applyTheme = true)

        binding = PreferencesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.upperBar.setOnSafeBackClickListener(ActionLambda(this, 26))

        // Each row gets the default touch listener first and then its click listener.
        binding.clMyWorkAreas.setDefaultTouchListener()
        binding.clMySchedule.setDefaultTouchListener()
        binding.clMinimumPrice.setDefaultTouchListener()

        binding.clMyWorkAreas.setOnSafeClickListener(WorkAreasClickListener(this))
        binding.clMySchedule.setOnSafeClickListener(ScheduleClickListener(this))
        binding.clMinimumPrice.setOnSafeClickListener(MinimumPriceClickListener(this))
    }

    override fun restoreBaseModel(baseModel: BaseDataModel) {
        // The unchecked cast throws ClassCastException if the restored model is not a
        // PreferencesModel.
        model = baseModel as PreferencesModel
    }
}
