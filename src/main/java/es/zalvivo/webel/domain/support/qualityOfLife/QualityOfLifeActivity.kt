/*
 * A settings screen that loads a QualityOfLife object from JSON in private SharedPreferences,
 * shows its values in the widgets, and writes the edited values back as JSON when Save is pressed.
 * dataModel holds that object and the refresh minutes, and the base class can read and replace it
 * through getBaseModel and restoreBaseModel. Other buttons clear the stored settings and restart
 * the app, preview an API error dialog for a chosen error code, show a local connection message,
 * or crash the app on purpose. onStart closes the screen whenever QualityOfLife.canShowQoL returns
 * false.
 */
package es.zalvivo.webel.domain.support.qualityOfLife

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import databinding.ActivityQualityOfLifeBinding
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.QualityOfLife
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.dimens.setOnSafeClickListener
import java.time.Instant
import kotlinx.coroutines.launch
import app.model.ApiErrorCode
import app.model.parseJsonOrEmpty
import qualityoflife.QualityOfLifeActivityDataModel
import strings.isEmptyString
import app.util.AppUtils
import app.util.StringManagerProvider
import app.errors.ErrorDialogs
import es.zalvivo.webel.domain.professionals.listing.listingList.ListingListActivity

/**
 * Activity for *Quality of Life* (Q.O.L) logics customization
 */
class QualityOfLifeActivity : BaseActivity<QualityOfLifeActivityDataModel>() {

    /**
     * Set in onCreate right after initActivity; reading it before then throws, because it is
     * lateinit.
     */
    lateinit var binding: ActivityQualityOfLifeBinding

    /**
     * Holds the loaded settings in qol and the chosen refresh minutes in refreshMinutes;
     * restoreBaseModel can replace the whole object.
     */
    var dataModel = QualityOfLifeActivityDataModel()

    /** This screen, as the context the error components are shown in. */
    val activityContext: Context get() = this

    /**
     * Hands the base class the current dataModel, so whatever it keeps is the same object that
     * Save later edits.
     */
    override fun getBaseModel(): BaseDataModel {
        return dataModel
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        binding = ActivityQualityOfLifeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Reading quality of life
        val sharedPreferences: SharedPreferences =
                getSharedPreferences("qualityOfLifePreferences", Context.MODE_PRIVATE)
        // The stored JSON goes through parseJsonOrEmpty before Gson maps it; the QualityOfLife()
        // fallback is used only when getString returns null.
        dataModel.qol =
                sharedPreferences.getString("qualityOfLife", "")?.let {
                    val cleanedJson = it.parseJsonOrEmpty()
                    val qualityOfLife: QualityOfLife = Gson().fromJson(cleanedJson, QualityOfLife::class.java)
                    qualityOfLife
                } ?: QualityOfLife()

        binding.upperBar.setOnSafeBackClickListener { finish() }


        // URL
        binding.wetUrl.hint = StringManagerProvider.stringResources.getValue(R.string.ip_connection_retrofit)
        // An empty stored URL leaves the field blank, so the retrofit IP hint stays visible.
        if (!dataModel.qol.baseUrl.isEmptyString()) binding.wetUrl.setText(dataModel.qol.baseUrl)

        // Quality of life
        binding.checkBox.isChecked = dataModel.qol.qol
        binding.cbObjectBox.isChecked = dataModel.qol.objectBoxAdmin
        binding.cbInitializeObjectBox.isChecked = dataModel.qol.initializeObjectBox
        binding.cbLeads.isChecked = dataModel.qol.leads
        binding.cbAdjust.isChecked = dataModel.qol.adjustEnabled
        binding.cbShowToastRateApp.isChecked = dataModel.qol.showToastRateApp
        binding.cbBookingAutoSelection.isChecked = dataModel.qol.bookingAutoSelection
        binding.wrbFrictionlessCard.isChecked = dataModel.qol.frictionlessCard
        binding.wrbChallengeCard.isChecked = dataModel.qol.challengeCard
        binding.wetMaxCompressedImage.setText(dataModel.qol.compressedImagesSize.toString())

        // API error code list
        val dataList: MutableList<String> = arrayListOf()
        // Enum names are unique, so the map keeps one entry per constant, and each entry becomes a
        // "code / name" label in the spinner.
        val initialMap: Map<String, ApiErrorCode> = ApiErrorCode.values().associateBy { it.name }
        for ((_, apiErrorCode) in initialMap) {
            dataList.add("${apiErrorCode.code} / ${apiErrorCode.name}")
        }

        // Set the data to the spinner using an ArrayAdapter
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, dataList)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_item)
        binding.spinner.adapter = adapter

        // Stores the loaded minutes in dataModel as well as showing them, so a Save with no change
        // writes the same value back.
        setRefreshMinutes(dataModel.qol.refreshAppAfterOnForegroundMinutes)

        // The selected label is matched against the same "code / name" format used to build the
        // list; if nothing matches, NoConnection is used.
        binding.wbtnShowErrorDialog.setSafeOnClickListener {
            val apiError = ApiError().apply {
                this.code =
                        ApiErrorCode.values().find { "${it.code} / ${it.name}" == binding.spinner.selectedItem.toString() }
                            ?: ApiErrorCode.NoConnection
            }
            val data = DialogsModels.createFmDialogErrorData(
                    fmError = apiError,
                    isPartnerCategory = true,
                    activityContext = this,
                    pClassToLaunchOnClick = ListingListActivity::class.java
            )
            DefaultComponentsProvider.showCustomBodyFmDialogError(activityContext, data)
        }

        // Only updates a text view with a green timestamp; no connection is opened.
        binding.wbtnShowWebSocketMessage.setSafeOnClickListener {
            binding.txtWebSocketMessages.isVisible = true
            binding.txtWebSocketMessages.text = "CONNECTED ${Instant.now().toString()}"
            binding.txtWebSocketMessages.setTextColor(Color.GREEN)
        }

        binding.wbtnReset.setSafeOnClickListener {
            // Storing null removes the key, so the next load reads the "" default; the app is then
            // restarted.
            sharedPreferences.edit().putString("qualityOfLife", null).apply()
            ErrorDialogs.restartApp(this@QualityOfLifeActivity)
        }

        binding.wbtnSave.setSafeOnClickListener {
            val url = binding.wetUrl.text.toString()

            // A blank URL shows a bottom error and returns before any field is copied, so nothing
            // is saved.
            if (url.isEmptyString()) {
                lifecycleScope.launch {
                    DefaultComponentsProvider.showBottomFmDialogError(
                            activityContext = activityContext,
                            errorHandler = ApiErrorHandler().apply {

                                text = StringManagerProvider.stringResources.getValue(R.string.ip_connection_retrofit)
                                this.textColor = R.color.red

                            }
                    )
                }
                return@setSafeOnClickListener
            }

            // Edits the loaded qol object in place; it is the object serialized below.
            dataModel.qol.apply {
                this.baseUrl = url
                this.showToastRateApp = binding.cbShowToastRateApp.isChecked
                this.bookingAutoSelection = binding.cbBookingAutoSelection.isChecked
                this.challengeCard = binding.wrbChallengeCard.isChecked
                this.frictionlessCard = binding.wrbFrictionlessCard.isChecked
                this.qol = binding.checkBox.isChecked
                this.leads = binding.cbLeads.isChecked
                this.objectBoxAdmin = binding.cbObjectBox.isChecked
                this.initializeObjectBox = binding.cbInitializeObjectBox.isChecked
                this.adjustEnabled = binding.cbAdjust.isChecked
                // Empty or non-numeric text keeps the current size, so the rest of the settings
                // are still stored.
                this.compressedImagesSize =
                        binding.wetMaxCompressedImage.text.toString().toIntOrNull() ?: this.compressedImagesSize
                // Taken from dataModel rather than the text field, because the field holds
                // formatted text such as "0 min".
                this.refreshAppAfterOnForegroundMinutes = dataModel.refreshMinutes
            }
            // The toast is shown before the write; apply() saves to disk asynchronously.
            Toast.makeText(this, "Saving success", Toast.LENGTH_SHORT).show()

            val json = Gson().toJson(dataModel.qol)
            sharedPreferences.edit().putString("qualityOfLife", json).apply()
        }

        // Tapping the minutes field resets the interval to 0.
        binding.wetRefreshAppMinutes.setOnSafeClickListener {
            setRefreshMinutes(0)
        }

        binding.wbtnCrashApp.setSafeOnClickListener {
            // Thrown from the click handler and not caught, so the app crashes on purpose.
            throw IllegalStateException("QOL generated crash")
        }
    }

    override fun onStart() {
        super.onStart()
        // Checked on every start, so the screen also closes when it returns to the foreground
        // after canShowQoL has become false.
        if (QualityOfLife.canShowQoL(this).not()) this.finish()
    }

    /**
     * Stores the raw minutes for Save and shows them as text: 0 shows "0 min", and any other value
     * is formatted by AppUtils.formatHoursMinutes.
     */
    fun setRefreshMinutes(minutes: Int) {
        dataModel.refreshMinutes = minutes
        val txt = if (minutes == 0) "0 min" else AppUtils.formatHoursMinutes(minutes)
        binding.wetRefreshAppMinutes.setText(txt)

    }

    override fun restoreBaseModel(model: BaseDataModel) {
        // The cast throws ClassCastException if the base class passes any other model type.
        this.dataModel = model as QualityOfLifeActivityDataModel
    }
}
