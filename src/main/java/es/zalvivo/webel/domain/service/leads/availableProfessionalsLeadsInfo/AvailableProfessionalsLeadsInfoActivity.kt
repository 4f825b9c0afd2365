/*
 * Shows an information screen whose upper bar's back action closes it, and whose subtitle gets one
 * bold, highlighted span built by TextStyler. The data model lives in a field that getBaseModel
 * hands to the base activity, and restoreBaseModel swaps in a restored one.
 */
package es.zalvivo.webel.domain.service.leads.availableProfessionalsLeadsInfo

import android.os.Bundle
import app.bindings.UpperBarBinding
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import leadsinfo.LeadsInfoDataModel
import app.data.TextStyler

class AvailableProfessionalsLeadsInfoActivity : BaseActivity<LeadsInfoDataModel>() {
    private lateinit var binding: UpperBarBinding
    private var dataModel = LeadsInfoDataModel()
    override fun getBaseModel(): BaseDataModel =
        dataModel

    public override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        binding = UpperBarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.upperBar.setOnSafeBackClickListener { finish() }
        TextStyler(this, binding.subtitleText, R.string.available_professional_leads_info_text_3).apply {
            addStyle(R.string.available_professional_leads_info_text_3_bold_1, R.style.RobotoBold14Text)
            highlight(R.string.available_professional_leads_info_text_3_bold_1)
            build()
        }
    }

    override fun restoreBaseModel(baseDataModel: BaseDataModel) {
        // The cast expects the restored model to be the LeadsInfoDataModel that getBaseModel
        // returned, and throws for any other type.
        dataModel = baseDataModel as LeadsInfoDataModel
    }
}
