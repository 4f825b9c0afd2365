/*
 * An editable row where a professional enters a price and a duration for one MainFinalQuestion,
 * prefilled from an existing ProfessionalQuestion when one is passed. Price text is held in
 * priceStr, whose setter keeps priceValue in step. buildProfessionalQuestion turns both fields
 * into a ProfessionalQuestion with the price in cents, and validateInputs marks a row where only
 * one field is filled. The constructor fills the labels and wires the listeners. Row and duration
 * clicks go to PriceDurationClickHandler with ids 0 and 1, while price edits, focus changes and
 * IME actions go to handler objects that receive this view.
 */
package app.pricing

import android.annotation.SuppressLint
import android.content.Context
import app.dispatch.EditorActionHandler
import android.graphics.PorterDuff
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import java.math.RoundingMode
import app.dimens.UiUtils
import app.model.formatCents
import app.model.getThemeColor100
import app.model.trimTrailingZeros
import app.badges.FormatFloat as MoneyFormat
import app.util.StringManagerProvider
import app.ui2.DelegatingTextWatcher
import app.util.AppUtils
import com.google.android.material.datepicker.FocusChangeListener
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.databinding.ItemPriceDurationWritableBinding
import es.zalvivo.webel.models.ProfessionalQuestion
import es.zalvivo.webel.models.internal.form.MainFinalQuestion

@SuppressLint("ViewConstructor")
class PriceDurationWritableView @JvmOverloads constructor(
	context: Context,
	mainQuestion: MainFinalQuestion,
	professionalQuestion: ProfessionalQuestion?
) : ConstraintLayout(context) {
	
	
	/**
	 * The binding is inflated and attached at construction; PriceDurationClickHandler reads its
	 * fields through owner.binding.
	 */
	val binding: ItemPriceDurationWritableBinding = ItemPriceDurationWritableBinding.inflate(LayoutInflater.from(context), this, true)
	var onEditChangeCallback: (() -> Unit)? = null
	var question: MainFinalQuestion = MainFinalQuestion()
	var priceValue: Float? = null
	
	/**
	 * Setting the text also derives priceValue. Blank, "." or "," give null; otherwise a comma
	 * becomes a dot before parsing, so "12,5" gives 12.5.
	 */
	var priceStr: String = ""
		set(value) {
			field = value
			priceValue = if (value.isNullOrEmpty() || value.isBlank() || value == "." || value == ",") {
				null
			} else value.replace(",", ".").toFloat()
		}
	
	companion object {
		const val DEFAULT_VALUE = 0
		
	}
	
	
	/**
	 * set on onClick listener when the content change
	 */
	
	fun setOnEditChangeListener(onClickCallback: () -> Unit) {
		onEditChangeCallback = onClickCallback
	}
	
	/**
	 * transforms values into a proffessional question
	 */
	fun buildProfessionalQuestion(): ProfessionalQuestion? {
		// Returns null unless both fields hold text and the price parsed.
		val price = binding.wetPrice.text
		val duration = binding.wetDuration.text
		
		if (price.isNullOrBlank() || duration.isNullOrBlank() || priceValue == null || priceStr == ".") {
			return null
		}
		
		return ProfessionalQuestion(
			id = question.id,
			// price in cents, -1 when the value is not a number
			questionPrice = run {
				// The value is written in plain form, without exponent, rounded half up to two
				// decimals before the split below.
				val newValue = (priceValue ?: return null).toBigDecimal().setScale(2, RoundingMode.HALF_UP).toPlainString()
				val isNumber = try {
					newValue.toDouble()
					true
				} catch (e: NumberFormatException) {
					false
				}
				
				if (isNumber) {
					if(newValue.contains(".")){
						val splits = newValue.split(".")
						
						// Cents come from the two-decimal string. For example, 12.345 rounds to
						// "12.35", splits into "12" and "35", and gives 12 * 100 + 35 = 1235. A
						// single decimal digit is scaled by 10.
						splits.first().toInt() * 100 + (if(splits[1].length < 2) splits[1].toInt() * 10 else splits[1].toInt())
					}else{
						newValue.toInt() * 100
					}
				} else -1
			},
			questionDuration = AppUtils.parseTimeToMinutes(binding.wetDuration.text.toString())
		)
	}
	
	/**
	 * marks the missing field when only one of price and duration is filled, returns true in that case
	 */
	fun validateInputs(): Boolean {
		// The price counts as missing when its text is blank or did not parse. A price of "10"
		// with no duration marks the duration and returns true. When both fields are blank or both
		// are filled, both marks are cleared and it returns false. An error branch leaves the
		// other field's mark as it was.
		val currentPriceText = binding.wetPrice.text
		val currentDurationText = binding.wetDuration.text
		val hasError = if((currentPriceText.isNullOrBlank() || priceValue == null) &&
			!currentDurationText.isNullOrBlank() ){
			binding.wetPrice.updateErrorState(true, true)
			true
		} else if(currentDurationText.isNullOrBlank() && (!currentPriceText.isNullOrBlank())){
			binding.wetDuration.updateErrorState(true, true)
			true
		}else {
			binding.wetPrice.updateErrorState(false, true)
			binding.wetDuration.updateErrorState(false, true)
			false
		}
		
		return hasError
	}
	
	/**
	 * Shows priceStr followed by the generic currency string, or empties the field when no price
	 * parsed.
	 */
	fun updatePriceText() {
		if (priceValue == null) {
			binding.wetPrice.setText("")
		} else {
			binding.wetPrice.setText("${priceStr}${StringManagerProvider.getInstance().getString(R.string.webel_generic_currency)}")
		}
	}
	
	
	init {
		
		
		// The question is stored first, so later reads such as the dialog title and the built
		// question's id see this question.
		question = mainQuestion
		binding.txtNameForm.text = mainQuestion.title
		
		
		val stringManager = StringManagerProvider.getInstance()
		val variables = StringManagerVariables(
			averagePrice = MoneyFormat(
				mainQuestion.recommended.money.getFloatMoney(),
				mainQuestion.recommended.money.currency,
				true
			),
			averageDuration = AppUtils.dateAfterMinutes(mainQuestion.recommended.duration)
		)
		binding.txtAverage.text =
			stringManager.replaceVariables(stringManager.getString(R.string.average_price_duration), variables)
		
		binding.ivInfo.setColorFilter(context.getThemeColor100(), PorterDuff.Mode.SRC_IN)
		
		// Both fields start styled as empty and are restyled as filled only when a saved answer
		// exists.
		binding.wetPrice.refreshTextStyle(false, true)
		binding.wetDuration.refreshTextStyle(false, true)
		
		if (professionalQuestion != null) {
			binding.wetPrice.refreshTextStyle(true, true)
			binding.wetDuration.refreshTextStyle(true, true)

			// Assigning priceStr before updatePriceText matters, because the setter sets
			// priceValue; without it, the field would be cleared.
			priceStr = professionalQuestion.price.formatCents(1).trimTrailingZeros()

			updatePriceText()

			binding.wetDuration.setText(AppUtils.formatDurationHHMM(professionalQuestion.duration))

		}
		val info = mainQuestion.getInformation(context )
		// The info row is visible and clickable only when the question carries information.
		if (info != null) {
			UiUtils.showView(binding.llInfo)
			UiUtils.setOnSafeClickListener(binding.llInfo){
				showInformationDialog(
					context  ,
					info
				)
			}
		} else {
			UiUtils.hideView(binding.llInfo)
		}
		
		
		UiUtils.setOnSafeClickListener(binding.clItem, PriceDurationClickHandler(this, 0))
		
		binding.wetPrice.addTextChangedListener(DelegatingTextWatcher(this, 2))
		
		
		binding.wetPrice.onFocusChangeListener = FocusChangeListener(this, 4)
		
		binding.wetPrice.setOnEditorActionListener(EditorActionHandler(this, 0))
		
		
		UiUtils.setOnSafeClickListener(binding.wetDuration, PriceDurationClickHandler(this, 1))
	}
	
	
}
