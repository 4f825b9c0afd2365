/*
 * Turns string resource ids into text and fills {{name}} placeholders in templates with values
 * read by reflection from a StringManagerVariables instance. formatTemplate finds each
 * placeholder, strips an optional [[format]] part, and looks up the property of that name. It
 * renders FormatFloat values with a decimal count and an optional currency, Date values with a
 * SimpleDateFormat pattern, and anything else with toString. The many one-line members all lead to
 * getText, getQuantityText or formatTemplate. The companion object holds one shared instance under
 * several names, so context set on it is seen by every caller.
 */
package es.zalvivo.webel.core.manager

import es.zalvivo.webel.R

import android.content.Context
import android.content.res.Resources
import android.util.Log
import android.widget.TextView
import androidx.annotation.Keep
import app.badges.FormatFloat
import model.formatFloat
import model.trimTrailingZeros
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.reflect.KProperty1

/**
 * The app's texts: resource strings, plurals, and templates filled from [StringManagerVariables].
 * Also known to its callers as TemplateFormatter. context must be set first (WebelApp does).
 */
class StringManager {
	/**
	 * Read on every resource lookup rather than captured once, so a later assignment applies to
	 * all following calls.
	 */
	var context: Context? = null

	/**
	 * The values a template can name. Texts with {{name}} placeholders are filled from the
	 * property of the same name (see formatTemplate). Values are text, [FormatFloat] numbers or
	 * dates; the properties after versionCode take any of them.
	 */
	@Keep
	data class StringManagerVariables(var clientFullName: String? = null,
	                                  var clientName: String? = null,
	                                  var professionalFullName: String? = null,
	                                  var professionalName: String? = null,
	                                  var userFullName: String? = null,
	                                  var userEmail: String? = null,
	                                  var userName: String? = null,
	                                  var professionalCityName: String? = null,
	                                  var categoryName: String? = null,
	                                  var categoryShortName: String? = null,
	                                  var serviceAddressStreet: String? = null,
	                                  var serviceAddressNumber: String? = null,
	                                  var serviceAddressZipCode: String? = null,
	                                  var serviceAddressCity: String? = null,
	                                  var serviceAddressLocality: String? = null,
	                                  var workAreaName: String? = null,
	                                  var serviceAddressAdditional: String? = null,
	                                  var chatMessage: String? = null,
	                                  var levelName: String? = null,
	                                  var requestAppliesListingList: String? = null,
	                                  var bankAccount: String? = null,
	                                  var professionalReferralCode: String? = null,
	                                  var relativeTime: String? = null,
	                                  var serviceLink: String? = null,
	                                  var reason: String? = null,
	                                  var reasonDetails: String? = null,
	                                  var cardNumber: String? = null,
	                                  var referralCode: String? = null,
	                                  var userCellPhone: String? = null,
	                                  var levelAchievementProgress: String? = null,
	                                  var levelAchievementTotal: String? = null,
	                                  var weekDay: String? = null,
	                                  var socialLogin: String? = null,
	                                  var description: String? = null,
	                                  var frontManaged: String? = null,
	                                  var serviceCreationDate: Date? = null,
	                                  var serviceExpirationDate: Date? = null,
	                                  var serviceStartDate: Date? = null,
	                                  var serviceEndDate: Date? = null,
	                                  var startTime: Date? = null,
	                                  var endTime: Date? = null,
	                                  var durationTime: Date? = null,
	                                  var transactionDate: Date? = null,
	                                  var registerDate: Date? = null,
	                                  var actionDate: Date? = null,
	                                  var genericDate: Date? = null,
	                                  var clientRatingAvg: FormatFloat? = null,
	                                  var clientRatingQty: FormatFloat? = null,
	                                  var professionalRatingAvg: FormatFloat? = null,
	                                  var professionalRatingQty: FormatFloat? = null,
	                                  var userRatingAvg: FormatFloat? = null,
	                                  var userRatingQty: FormatFloat? = null,
	                                  var serviceCompleted: FormatFloat? = null,
	                                  var requestAccepted: FormatFloat? = null,
	                                  var serviceTotal: FormatFloat? = null,
	                                  var clientUniqueTotal: FormatFloat? = null,
	                                  var clientUniqueReturned: FormatFloat? = null,
	                                  var professionalFavoriteQuantity: FormatFloat? = null,
	                                  var weeklyMoneyAmount: FormatFloat? = null,
	                                  var punctualMoneyAmount: FormatFloat? = null,
	                                  var refundAmount: FormatFloat? = null,
	                                  var minPriceAmount: FormatFloat? = null,
	                                  var firstWeeklyMoneyAmount: FormatFloat? = null,
	                                  var secondWeeklyMoneyAmount: FormatFloat? = null,
	                                  var discountAmount: FormatFloat? = null,
	                                  var priceAmount: FormatFloat? = null,
	                                  var feeAmount: FormatFloat? = null,
	                                  var diamondFeeAmount: FormatFloat? = null,
	                                  var cityList: String? = null,
	                                  var serviceHired: String? = null,
	                                  var dateList: String? = null,
	                                  var listingProgressPercent: FormatFloat? = null,
	                                  var visibilityPercent: FormatFloat? = null,
	                                  var feePercent: FormatFloat? = null,
	                                  var webelTimer: String? = null,
	                                  val currency: String? = null,
	                                  var amount: Any? = null,
	                                  var versionName: String? = null,
	                                  var versionCode: String? = null,
	                                  var date: Any? = null,
	                                  var price: Any? = null,
	                                  var percent: Any? = null,
	                                  var requestId: Any? = null,
	                                  var time: Any? = null,
	                                  var minimumPrice: Any? = null,
	                                  var startTimeDate: Any? = null,
	                                  var duration: Any? = null,
	                                  var num_discount: Any? = null,
	                                  var counterPartUserName: Any? = null,
	                                  var minPrice: Any? = null,
	                                  var numberLong: Any? = null,
	                                  var name: Any? = null,
	                                  var number: Any? = null,
	                                  var numbers: Any? = null,
	                                  var text1: Any? = null,
	                                  var endHour: Any? = null,
	                                  var day: Any? = null,
	                                  var category: Any? = null,
	                                  var listingName: Any? = null,
	                                  var workProfileName: Any? = null,
	                                  var months: Any? = null,
	                                  var code: Any? = null,
	                                  var date1: Any? = null,
	                                  var hour: Any? = null,
	                                  var fromTime: Any? = null,
	                                  var toTime: Any? = null,
	                                  var hourlyCost: Any? = null,
	                                  var start: Any? = null,
	                                  var recurrent: Any? = null,
	                                  var quantity: Any? = null,
	                                  var cityName: Any? = null,
	                                  var userProfessionalName: Any? = null,
	                                  var serviceName: Any? = null,
	                                  var startDate: Any? = null,
	                                  var endDate: Any? = null,
	                                  var numberOfDays: Any? = null,
	                                  var bookingDate: Any? = null,
	                                  var targetInstance: Any? = null,
	                                  var asterisk_prize: Any? = null,
	                                  var commission_per_contract_amount: Any? = null,
	                                  var startHour: Any? = null,
	                                  var cities: Any? = null,
	                                  var userFirstName: Any? = null,
	                                  var shortName: Any? = null,
	                                  var professionCategory: Any? = null,
	                                  var dayName: Any? = null,
	                                  var repeatClients: Any? = null,
	                                  var percentage: Any? = null,
	                                  var ranges: Any? = null,
	                                  var date2: Any? = null,
	                                  var num: Any? = null,
	                                  var workArea: Any? = null,
	                                  var endTimeDate: Any? = null,
	                                  var actionDateDay: Any? = null,
	                                  var numDays: Any? = null,
	                                  var missingPrice: Any? = null,
	                                  var fv: Any? = null,
	                                  var num_workers: Any? = null,
	                                  var prof_name: Any? = null,
	                                  var date_joined: Any? = null,
	                                  var num_services: Any? = null,
	                                  var rating: Any? = null,
	                                  var count_1: Any? = null,
	                                  var count_2: Any? = null,
	                                  var next: Any? = null,
	                                  var numberNumClientes: Any? = null,
	                                  var numberNumRepeated: Any? = null,
	                                  var numberNumTotalTimes: Any? = null,
	                                  var completed: Any? = null,
	                                  var total: Any? = null,
	                                  var average: Any? = null,
	                                  var acceptedNumber: Any? = null,
	                                  var totalNumber: Any? = null,
	                                  var fromDate: Any? = null,
	                                  var toDate: Any? = null,
	                                  var selectedsNum: Any? = null,
	                                  var paymentDate: Any? = null,
	                                  var SERVICE_PRO_USERNAME: Any? = null,
	                                  var COUNTER_PART_USERNAME: Any? = null,
	                                  var CLIENT_USERNAME: Any? = null,
	                                  var recurrentTotalPrice: Any? = null,
	                                  var punctualTotalPrice: Any? = null,
	                                  var category_name: Any? = null,
	                                  var message: Any? = null,
	                                  var version: Any? = null,
	                                  var version2: Any? = null,
	                                  var workareaName: Any? = null,
	                                  var paidAt: Any? = null,
	                                  var serviceDate: Any? = null,
	                                  var motive: Any? = null,
	                                  var averagePrice: Any? = null,
	                                  var averageDuration: Any? = null,
	                                  var remainingPrice: Any? = null,
	                                  var numServices: Any? = null,
	                                  var money: Any? = null,
	                                  var missingAmount: Any? = null,
	                                  var noService: Any? = null,
	                                  var reservationTime: Any? = null,
	                                  var totalPrice: Any? = null,
	                                  var formatFloat: Any? = null,
	                                  var categoryListingName: Any? = null,
	                                  var username: Any? = null,
	                                  var minutes: Any? = null,
	                                  var moneyText: Any? = null,
	                                  var currencySymbol: Any? = null,
	                                  var end: Any? = null,
	                                  var lastFourNumber: Any? = null,
	                                  var errorMessage: Any? = null,
	                                  var selectedAreasNumber: Any? = null,
	                                  var provider: Any? = null,
	                                  var formattedMoney: Any? = null,
	                                  var formattedCost: Any? = null,
	                                  var errorText: Any? = null,
	                                  var BookingDateHour: Any? = null,
	                                  var startDateTime: Any? = null,
	                                  var services: Any? = null,
	                                  var recurrence: Any? = null,
	                                  var voucherCode: Any? = null,
	                                  var firstNumber: Any? = null,
	                                  var secondNumber: Any? = null,
	                                  var professional: Any? = null)

	/**
	 * Placeholders look like {{name}} or {{name[[format]]}}. The name must match a
	 * StringManagerVariables property. Unknown names and null values leave the placeholder in the
	 * text.
	 */
	fun formatTemplate(text: String, variables: StringManagerVariables): String {
		// Matches {{, then a run of characters with no opening brace, then }}. In "Hi
		// {{clientName}}, {{levelName}}" it yields two matches, each with its braces still on.
		val templateRegex = "(\\{\\{)[^\\{\\{]*(\\}\\})".toRegex()
		// findAll gives a lazy sequence, which count walks once below and the loop walks again.
		val textPartsToReplace = templateRegex.findAll(text)

		//if there is no more parts to replace... returns the incoming text
		if (textPartsToReplace.count() == 0) return text

		// Each placeholder is filled into this running copy, while text outside the placeholders
		// is kept as it is.
		var result = text

		for (textPartToReplace in textPartsToReplace) {
			// For {{priceAmount[[2]]}} this leaves priceAmount[[2]].
			val templateWithoutBrackets = textPartToReplace.value
				.replace("{{", "")
				.replace("}}", "")
			// Greedy match, so everything from the first [[ to the last ]] counts as the format.
			val internalFormat = "(\\[\\[).*(\\]\\])".toRegex()
			// Searched here for the count, and again below with firstOrNull to read the format
			// itself.
			val internalFormatMatches =  internalFormat.findAll(templateWithoutBrackets)
			val internalFormatCount = internalFormatMatches.count()
			// Removing the format turns priceAmount[[2]] into priceAmount, the name looked up
			// next. Without [[ ]] the name is the text as written, spaces included.
			val templateWithoutInternalFormat = if (internalFormatCount != 0)
				internalFormat.replace(templateWithoutBrackets, ""
				)
			else templateWithoutBrackets
			// members also holds functions such as copy or component1, so a placeholder with one
			// of those names finds a function, fails the cast and is skipped like an unknown name.
			// Matching is case sensitive, so {{ClientName}} is not filled from clientName.
			val member = StringManagerVariables::class.members
				.firstOrNull { member -> member.name == templateWithoutInternalFormat }
				as? KProperty1<StringManagerVariables, *>
				?: continue
			//if the variable is not null
			val value = member.get(variables) ?: continue
			// Only this first match supplies the format.
			val internalFormatMatch = internalFormatMatches.firstOrNull()
			var newText: String
			newText =
				if (internalFormatMatch != null) {
					//find all characters between [[ and ]]
					val internalFormatCharacters = internalFormatMatch.value
						.replace("[[", "")
						.replace("]]", "")
					// value.toString() is the fallback that each branch below returns when it
					// cannot apply the format. It is also the result for values that are neither
					// FormatFloat nor Date.
					newText = value.toString()

					when(value) {
						is FormatFloat -> {
							// The currency step below runs only on this path, so a FormatFloat
							// placeholder without an integer format never gets its currency.
							val floatPosition = internalFormatCharacters.toIntOrNull()
							// A non-integer format leaves the plain toString text.
							if (floatPosition == null) newText
							else {
								// When the FormatFloat holds no number, formatFloat is not called
								// and the FormatFloat's own toString is used. For
								// {{priceAmount[[2]]}} the decimal position passed is 2.
								val formattedFloat = value.value?.let { formatFloat(it, decimalPosition = floatPosition) }

								newText = if(formattedFloat != null) {
									// The value's deleteZero flag decides whether the formatted
									// number also goes through trimTrailingZeros.
									if (value.deleteZero) formattedFloat.trimTrailingZeros() else formattedFloat
								} else {
									value.toString()
								}

								// Runs after the decimal step, so money_format receives the number
								// with its decimals and any trimming already applied. This nested
								// formatString reads a resource, so it needs context like any
								// other lookup.
								value.currency?.let {
									// Goes through money_format, so the money string is itself a
									// template that is formatted with currency and amount.
									newText = formatString(R.string.money_format, StringManagerVariables(currency = it, amount = newText))
								}

								newText
							}
						}

						is Date -> {
							// SimpleDateFormat uses the device's default locale, so month and day
							// names follow its language. A Date at 9:30 with
							// {{startTime[[HH:mm]]}} gives 09:30.
							try {
								// An invalid pattern throws here. The catch reports it and falls
								// back to value.toString().
								val sdf = SimpleDateFormat(internalFormatCharacters, Locale.getDefault())
								newText = sdf.format(value)

								newText
							} catch (e: Exception) {
								// newText still holds value.toString() here, because the failed
								// call never reached the assignment.
								Log.e("StringManager", "StringManager Error", e)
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
				// Added after any [[ ]] format and also when none is given, so {{feePercent[[0]]}}
				// gets the sign too.
				newText = "$newText%"
			}

			// Replaces every occurrence of this placeholder in one step, so repeated placeholders
			// are all filled.
			result = result.replace(textPartToReplace.value, newText)
		}

		// Text with no placeholder at all was returned earlier, untouched. Otherwise this is the
		// copy with every resolvable placeholder filled.
		return result
	}

	/**
	 * context must be set first, or this throws Resources.NotFoundException. The same applies to
	 * getText.
	 */
	fun getQuantityText(stringId: Int, number: Int): String = context?.resources?.getQuantityString(stringId, number) ?: throw Resources.NotFoundException()

	/**
	 * Context.getString returns the raw resource, so {{ }} placeholders stay in it. They are
	 * filled only by formatString and the formatTemplate family.
	 */
	fun getText(stringId: Int): String = context?.getString(stringId) ?: throw Resources.NotFoundException()

	/**
	 * Loads the resource and fills it in one step. An unset context throws before any template
	 * work starts.
	 */
	fun formatString(stringId: Int, variables: StringManagerVariables): String {
		return formatTemplate(getText(stringId), variables)
	}

	/**
	 * This and the one-liners after it are aliases. Each one that takes only an id returns
	 * getText, each one that takes a number returns getQuantityText, and each one that takes text
	 * returns formatTemplate, so a change to those three reaches all of them.
	 */
	fun getString(stringId: Int): String = getText(stringId)

	/** The text of [stringId] as a template to format. */
	fun getTemplate(stringId: Int): String = getText(stringId)

	/** The text of [stringId], read as stringManager()[id]. */
	operator fun get(stringId: Int): String = getText(stringId)

	fun text(stringId: Int): String = getText(stringId)

	fun getTextValue(stringId: Int): String = getText(stringId)

	fun getValue(stringId: Int): String = getText(stringId)

	/**
	 * number only selects the plural form. Resources.getQuantityString called without format
	 * arguments does not insert it into the text.
	 */
	fun getQuantityString(stringId: Int, number: Int): String = getQuantityText(stringId, number)

	fun getPluralText(stringId: Int, number: Int): String = getQuantityText(stringId, number)

	/**
	 * These take an already loaded string, so they read no resource unless a FormatFloat with a
	 * currency is filled, which loads money_format.
	 */
	fun format(text: String, variables: StringManagerVariables): String = formatTemplate(text, variables)

	fun replaceVariables(text: String, variables: StringManagerVariables): String = formatTemplate(text, variables)

	fun formatWith(text: String, variables: StringManagerVariables): String = formatTemplate(text, variables)

	fun applyVariables(text: String, variables: StringManagerVariables): String = formatTemplate(text, variables)

	fun formatVal(text: String, variables: StringManagerVariables): String = formatTemplate(text, variables)

	/**
	 * Every field and function here leads to the same object, created once, so context set through
	 * any of them is seen through all.
	 */
	companion object {
		// Exposed to Java as a static field rather than through the companion.
		@JvmField
		val instance: StringManager = StringManager()

		/** The same instance, under the name callers read. */
		@JvmField
		val stringManager: StringManager = instance

		// Gives Java callers a static getter for the same shared object.
		@JvmStatic
		fun getInstance(): StringManager = instance

		/** The app's one StringManager, for callers that run their formatting on it. */
		@JvmField
		val formatterLazy: StringManager = instance

		@JvmStatic
		fun instance(): StringManager = instance

		/** Shows the text of [stringId] in [view]. */
		@JvmStatic
		fun setTextRes(stringId: Int, view: TextView) {
			// Goes through getText, so an unset context throws here instead of leaving the view
			// blank.
			view.text = instance.getText(stringId)
		}
	}
}
