/*
 * Inflates the rating-details layout into itself, starts veiled, and shows a rate once setData
 * formats it and removes the veil.
 */
package app.ui2

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.dimens.UiUtils
import app.model.formatFloat
import app.ui.helpers.BaseListActivity
import es.zalvivo.webel.R
import es.zalvivo.webel.databinding.ComponentRatingDetailsServiceBinding

class RatingDetailsView(context: BaseListActivity) : ConstraintLayout(context) {
	private val binding: ComponentRatingDetailsServiceBinding
	
	init {
		val view = LayoutInflater.from(context)
			.inflate(R.layout.component_rating_details_service, this, false)
		addView(view)
		binding = ComponentRatingDetailsServiceBinding.bind(view)
		UiUtils.initVeil(binding.veilView)
		binding.veilView.veil()
	}
	
	fun setData(rate: Float) = binding.run {
		txtRate.text = rate.formatFloat(0)
		veilView.unVeil()
	}
}
