package app.badges

import android.content.Context
import android.content.res.Resources
import app.model.formatFloat
import app.model.trimTrailingZeros
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.UserSingleton
import gf.d_2
import h7.r3_2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.reflect.KProperty1

class TemplateFormatter {
	var context: Context? = null

	/**
	 * Placeholders look like {{name}} or {{name[[format]]}}. The name must match a
	 * StringManagerVariables property. Unknown names and null values leave the placeholder in the
	 * text.
	 */
	fun formatTemplate(text: String, variables: StringManagerVariables): String {
		val templateRegex = "(\\{\\{)[^\\{\\{]*(\\}\\})".toRegex()
		val textPartsToReplace = templateRegex.findAll(text)

		//if there is no more parts to replace... returns the incoming text
		if (textPartsToReplace.count() == 0) return text

		var result = text

		for (textPartToReplace in textPartsToReplace) {
			val templateWithoutBrackets = textPartToReplace.value
				.replace("{{", "")
				.replace("}}", "")
			// Greedy match, so everything from the first [[ to the last ]] counts as the format.
			val internalFormat = "(\\[\\[).*(\\]\\])".toRegex()
			val internalFormatMatches =  internalFormat.findAll(templateWithoutBrackets)
			val internalFormatCount = internalFormatMatches.count()
			val templateWithoutInternalFormat = if (internalFormatCount != 0)
				internalFormat.replace(templateWithoutBrackets, ""
				)
			else templateWithoutBrackets
			val member = StringManagerVariables::class.members
				.firstOrNull { member -> member.name == templateWithoutInternalFormat }
				as? KProperty1<StringManagerVariables, *>
				?: continue
			//if the variable is not null
			val value = member.get(variables) ?: continue
			val internalFormatMatch = internalFormatMatches.firstOrNull()
			var newText: String
			newText =
				if (internalFormatMatch != null) {
					//find all characters between [[ and ]]
					val internalFormatCharacters = internalFormatMatch.value
						.replace("[[", "")
						.replace("]]", "")
					newText = value.toString()

					when(value) {
						is FormatFloat -> {
							val floatPosition = internalFormatCharacters.toIntOrNull()
							// A non-integer format leaves the plain toString text.
							if (floatPosition == null) newText
							else {
								val formattedFloat = value.value?.let { formatFloat(it, decimalPosition = floatPosition) }

								newText = if(formattedFloat != null) {
									if (value.deleteZero) formattedFloat.trimTrailingZeros()
									formattedFloat
								} else {
									value.toString()
								}

								value.currency?.let {
									// Goes through money_format, so the money string is itself a
									// template that is formatted with currency and formattedPrice.
									newText = formatString(R.string.money_format, StringManagerVariables(currency = it, formattedPrice = newText))
								}

								newText
							}
						}

						is Date -> {
							try {
								// An invalid pattern throws here. The catch reports it and falls
								// back to value.toString().
								val sdf = SimpleDateFormat(internalFormatCharacters, Locale.getDefault())
								newText = sdf.format(value)

								newText
							} catch (e: Exception) {
								r3_2.f0()
								d_2.a().b("StringManager Error")
								d_2.a().e(UserSingleton.getUser().id)
								d_2.a().c(e)
								newText
							}
						}

						else -> newText
					}
				}
				else value.toString()

			// These variables get a percent sign after formatting, so 12 becomes "12%".
			if(templateWithoutInternalFormat == "listingProgressPercent" ||
				templateWithoutInternalFormat == "visibilityPercent" ||
				templateWithoutInternalFormat == "feePercent") {
				newText = "$newText%"
			}

			// Replaces every occurrence of this placeholder in one step, so repeated placeholders
			// are all filled.
			result = result.replace(textPartToReplace.value, newText)
		}

		return result
	}

	/**
	 * context must be set first, or this throws Resources.NotFoundException. The same applies to
	 * getText.
	 */
	fun getQuantityText(stringId: Int, number: Int): String = context?.resources?.getQuantityString(stringId, number) ?: throw Resources.NotFoundException()

	fun getText(stringId: Int): String = context?.getString(stringId) ?: throw Resources.NotFoundException()

	fun formatString(stringId: Int, variables: StringManagerVariables): String {
		return formatTemplate(getText(stringId), variables)
	}

	companion object {
		val instance: TemplateFormatter by lazy { TemplateFormatter() }
	}
}
