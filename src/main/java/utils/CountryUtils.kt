package utils

import android.content.Context
import countries.Country
import countrydata.loadCountries

object CountryUtils {
    /** The country with the given ISO code, or null when there is none. */
    fun getCountryByCode(context: Context, code: String): Country? =
        context.loadCountries().find { it.code == code }
}
