/*
 * A phone number field built on TextInputLayout that pairs a country dial selector with a numeric
 * text input. The constructor inflates the layout, looks up its three required child views and
 * builds the binding from them. It then wires clicks, pastes and text changes to helper objects
 * that receive this view. Callers read the number and country through getters and register phone
 * and country callbacks. hasError and apiErrorCode only hold values for other code to read.
 */
package es.zalvivo.webel.components

import android.content.Context
import android.os.Build
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import views.ViewFinder
import app.ui2.DelegatingTextWatcher
import app.ui2.FlagSelectorAction
import com.google.android.material.textfield.TextInputLayout
import app.model.ApiErrorCode
import app.model.hideKeyboard
import app.model.showKeyboard
import countries.Country
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.QualityOfLife
import es.obtera.components.countryselector.components.FlagDialSelector
import es.zalvivo.webel.R.styleable as StyleableAttrs
import app.bindings.ComponentFlagPhoneSelectorBinding as TextStyler

class WebelFlagPhoneSelector : TextInputLayout {

	@JvmField val binding: TextStyler
	@JvmField var phoneCallback: ((Int) -> Unit)? = null
	@JvmField var countryCallback: (() -> Unit)? = null
	@JvmField var hasError = false
	@JvmField var apiErrorCode: ApiErrorCode? = null

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		val view = LayoutInflater.from(context)
				.inflate(R.layout.component_flag_phone_selector, this, false)
		addView(view)

		// id tracks the lookup in progress, so when a view is missing the exception names that
		// view's resource. A layout without textInputEditText, for example, fails with that name.
		var id = R.id.flagDialSelector
		val flagDialSelector = ViewFinder.findChildViewById(view, R.id.flagDialSelector) as FlagDialSelector?

		if (flagDialSelector != null) {
			id = R.id.textInputEditText
			val webelEditText = ViewFinder.findChildViewById(view, R.id.textInputEditText) as WebelEditText?
			if (webelEditText != null) {
				id = R.id.textInputLayout
				val textInputLayout = ViewFinder.findChildViewById(view, R.id.textInputLayout) as TextInputLayout?
				if (textInputLayout != null) {
					// binding is a val, so this compiles only because every path that skips this
					// assignment ends at the throw.
					binding = TextStyler(view as ConstraintLayout, flagDialSelector, webelEditText, textInputLayout, 13)
					webelEditText.inputType = InputType.TYPE_CLASS_NUMBER
					(binding.textInputLayout as TextInputLayout).editText?.inputType = InputType.TYPE_CLASS_NUMBER
					// setAutofillHints exists from API 26 (O), so older devices get no phone
					// autofill hint.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						(binding.textInputEditText as WebelEditText).setAutofillHints(View.AUTOFILL_HINT_PHONE)
						(binding.textInputLayout as TextInputLayout).editText?.setAutofillHints(View.AUTOFILL_HINT_PHONE)
					}
					(binding.textInputEditText as WebelEditText).refreshTextStyle(false, false)
					(binding.textInputLayout as TextInputLayout).editText?.hint = ""
					(binding.flagDialSelector as FlagDialSelector).setOnClickListener(FlagSelectorAction(this, 0))
					(binding.textInputEditText as WebelEditText).setOnPasteListener(FlagSelectorAction(this, 1))
					(binding.textInputLayout as TextInputLayout).editText?.addTextChangedListener(DelegatingTextWatcher(this, 1))

					(context.obtainStyledAttributes(
							attrs,
							StyleableAttrs.WebelFlagPhoneSelector,
							0,
							0
					)).recycle()
					// Returning here is the only way past the throw below.
					return
				}
			}
		}
		throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
	}

	fun getApiErrorCode(): ApiErrorCode? {
		return apiErrorCode
	}

	/** The chosen country, read as a property. */
	@get:JvmName("countryValue")
	val country: Country get() = getCountry()

	/**
	 * The country property's getter is renamed countryValue on the JVM because this method already
	 * owns the name getCountry. The text property and getText follow the same rule.
	 */
	fun getCountry(): Country {
		return (binding.flagDialSelector as FlagDialSelector).country
	}

	/** The entered text, read as a property. */
	@get:JvmName("textValue")
	val text: String get() = getText()

	fun getText(): String {
		// When the layout has no edit text, the safe call yields null, and toString() turns that
		// into the string "null".
		return (binding.textInputLayout as TextInputLayout).editText?.text.toString()
	}

	fun setApiErrorCode(apiErrorCode: ApiErrorCode?) {
		this.apiErrorCode = apiErrorCode
	}

	/**
	 * After the selector is updated, the number field takes focus and the keyboard opens on it.
	 */
	fun setCountry(country: Country) {
		(binding.flagDialSelector as FlagDialSelector).country = country
		(binding.textInputEditText as WebelEditText).requestFocus()
		showKeyboard(context, binding.textInputEditText as WebelEditText)
	}

	fun setOnPhoneChangeListener(onClickCallback: (length: Int) -> Unit) {
		phoneCallback = onClickCallback
		// When QualityOfLife is enabled, the field is filled with "6" followed by the current time
		// in milliseconds, so 1700000000000 ms gives 61700000000000. setText notifies the text
		// watcher added in the constructor, and the callback is already stored by then.
		if(QualityOfLife.isQualityOfLifeEnabled(context)) {
			(binding.textInputLayout as TextInputLayout).editText?.setText("6${System.currentTimeMillis()}")
		}

	}

	/**
	 * Focus is cleared first, then the keyboard is hidden for the layout.
	 */
	fun hideKeyboard() {
		(binding.textInputLayout as TextInputLayout).clearFocus()
		context.hideKeyboard(binding.textInputLayout as TextInputLayout)
	}

	/** The error flag, under the name the phone screens read. */
	var errorShown: Boolean
		get() = hasError
		set(value) {
			// Writes the same field as setHasError, so both names always agree.
			hasError = value
		}

	/** The API error recorded on the field, under the name the phone screens read. */
	var currentApiErrorCode: ApiErrorCode?
		get() = apiErrorCode
		set(value) {
			// Writes the same field as setApiErrorCode.
			apiErrorCode = value
		}

	/** The views of the field. */
	val inputBinding get() = binding

	/** Takes the shown error message off the field. */
	fun resetError() {
		(binding.textInputLayout as TextInputLayout).error = null
		(binding.textInputLayout as TextInputLayout).isErrorEnabled = false
	}

	/**
	 * Neither this getter nor setHasError changes the error drawn on the layout; resetError is
	 * what clears that.
	 */
	fun getHasError() = hasError

	fun setHasError(hasError: Boolean) {
		this.hasError = hasError
	}

	/**
	 * Only stores the callback; the flag click is wired separately through FlagSelectorAction in
	 * the constructor.
	 */
	fun setOnCountryClickListener(onClickCallback: () -> Unit) {
		countryCallback = onClickCallback
	}

}
