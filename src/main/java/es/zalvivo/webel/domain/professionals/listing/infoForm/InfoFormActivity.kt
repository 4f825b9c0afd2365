/*
 * Shows two question lists passed in the launching intent, read from the extras
 * "professionalFormInfo" and "professionalForm", by handing them to the wiInfo view of the
 * inflated layout, and closes when the upper bar's back button is pressed. Session state is a
 * SessionDataModel that the base class reads through getBaseModel and replaces through
 * restoreBaseModel.
 */
package es.zalvivo.webel.domain.professionals.listing.infoForm

import android.os.Bundle
import es.zalvivo.webel.databinding.ActivityInfoFormBinding
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.ProfessionalQuestion
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.form.InfoGroupQuestion
import app.dimens.getSerializableExtraSafe
import app.session.SessionDataModel

class InfoFormActivity : BaseActivity<SessionDataModel>() {
	lateinit var binding: ActivityInfoFormBinding
	var model = SessionDataModel()

	override fun getBaseModel(): BaseDataModel {
		return model
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// Base activity setup runs before the layout is inflated and set as content.
		this.initActivity(savedInstanceState, true)

		this.binding = ActivityInfoFormBinding.inflate(this.layoutInflater)
		setContentView(binding.root)

		// A list holding items of another type is replaced by an empty one
		var professionalForm = intent.getSerializableExtraSafe("professionalFormInfo", java.util.ArrayList::class.java) ?: arrayListOf<ProfessionalQuestion>()
		// A missing extra also ends as an empty list, so every element that reaches bindQuestions
		// has been checked against ProfessionalQuestion.
		if (professionalForm.isNotEmpty() && professionalForm.any { it !is ProfessionalQuestion }) professionalForm = arrayListOf<ProfessionalQuestion>()

		var professionalData = intent.getSerializableExtraSafe("professionalForm", java.util.ArrayList::class.java) ?: arrayListOf<InfoGroupQuestion>()
		if (professionalData.isNotEmpty() && professionalData.any { it !is InfoGroupQuestion }) professionalData = arrayListOf<InfoGroupQuestion>()

		// Argument order matters: the InfoGroupQuestion list goes first and the
		// ProfessionalQuestion list second.
		binding.wiInfo.bindQuestions(professionalData as ArrayList<InfoGroupQuestion>, professionalForm as ArrayList<ProfessionalQuestion>)

		this.binding.upperBar.setOnSafeBackClickListener {
			finish()
		}
	}

	override fun restoreBaseModel(model: BaseDataModel) {
		// Throws ClassCastException if the restored model is not a SessionDataModel.
		this.model = model as SessionDataModel
	}

}
