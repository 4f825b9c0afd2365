/*
 * Shows a professional's saved price and duration for one form question as read-only text. All
 * work happens at construction. The layout is inflated into this view and the info icon is tinted
 * with the theme colour. The price fills the money_format template with the amount from
 * formatCentsTrimmed(1) and the generic currency, and the duration is shown as hours and minutes.
 */
package app.pricing

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.dimens.UiUtils
import app.model.formatCentsTrimmed
import app.model.getThemeColor100
import app.util.StringManagerProvider
import app.util.AppUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.databinding.ItemPriceDurationReadableBinding
import es.zalvivo.webel.models.ProfessionalQuestion
import es.zalvivo.webel.models.internal.form.MainFinalQuestion

/**
 * The lint check is suppressed because the only constructor takes model objects, so the view
 * cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
class PriceDurationReadableView @JvmOverloads constructor(
	context: Context,
	question: MainFinalQuestion,
	priceQuestion: ProfessionalQuestion
):
	ConstraintLayout(context) {
	
	private var mainQuestion: MainFinalQuestion = MainFinalQuestion()
	private var professionalQuestion: ProfessionalQuestion = ProfessionalQuestion()
	
	init {
		val binding = ItemPriceDurationReadableBinding.inflate(LayoutInflater.from(context), this, true)
		
		binding.ivInfo.setColorFilter(context.getThemeColor100(), PorterDuff.Mode.SRC_IN)
		
		val stringManager = StringManagerProvider.getInstance()
		val variables = StringManagerVariables(
			amount = priceQuestion.price.formatCentsTrimmed(1),
			currency = StringManagerProvider.getInstance().getString(R.string.webel_generic_currency)
		)
		val price = stringManager.replaceVariables(stringManager.getString(R.string.money_format), variables)
		
		binding.txtPrice.text = price
		
		binding.txtDuration.text = AppUtils.formatDurationHHMM(priceQuestion.duration)
		
		binding.txtNameForm.text = question.title
		
		
		val info = question.getInformation(context)
		
		// Without information no click listener is set, and the row keeps the visibility the
		// layout gives it.
		if(info != null){
			UiUtils.setOnSafeClickListener(binding.llInfo) { showInformationDialog(context, info) }
		}
	}
	
}
