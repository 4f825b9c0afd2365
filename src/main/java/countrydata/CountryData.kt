package countrydata

import android.content.Context
import com.google.i18n.phonenumbers.PhoneNumberUtil
import countries.Country
import java.util.Locale

/**
 * Every region with a dialling prefix, named in the device language and sorted by name.
 */
fun Context.loadCountries(): List<Country> {
    val phoneUtil = PhoneNumberUtil.getInstance()
    val locale = resources.configuration.locales[0]
    return phoneUtil.supportedRegions
        .map { code ->
            Country(
                code = code,
                name = Locale("", code).getDisplayCountry(locale),
                dial = "+" + phoneUtil.getCountryCodeForRegion(code),
                flag = flagOf(code),
            )
        }
        .sortedBy { it.name }
}

/** The flag emoji of a two-letter region code: each letter as its regional indicator symbol. */
private fun flagOf(code: String): String =
    code.uppercase(Locale.ROOT).map { Character.toChars(0x1F1E6 + (it - 'A')).concatToString() }.joinToString("")
