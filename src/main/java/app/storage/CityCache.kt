/*
 * Supplies the cached city data and the list of cities. It reads from the ObjectBox CacheData box
 * when that holds a CITIES entry, and otherwise from JSON kept in shared preferences. getCities
 * parses the cached schema and hydrates its "cities" array into City objects.
 */
package app.storage

import android.content.Context
import app.analytics.CacheBoxHolder
import app.model.parseJsonOrEmpty
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import es.zalvivo.webel.models.internal.CacheData
import es.zalvivo.webel.models.internal.city.City

object CityCache {

    /**
     * Caja de CacheData para almacenar todos los CacheData
     */
    fun cacheBox() = CacheBoxHolder.instance.boxStore?.boxFor(CacheData::class.java)

    fun getCityData(context: Context): es.zalvivo.webel.models.internal.CacheData {
        // This is null both when the box store is unavailable and when no CITIES entry exists, and
        // either case triggers the preferences fallback.
        var cityData: CacheData? = cacheBox()?.let { c -> c.all.find { it.type == CacheData.CacheDataType.CITIES } }

        if (cityData == null) {
            val json = context
                .getSharedPreferences("objectBoxPreferences", 0)
                .getString("city", "")

            // A null parse result falls back to an empty CacheData, so callers never receive null.
            cityData = if (json == null) CacheData()
            else Gson().fromJson<CacheData>(json, TypeToken.get(CacheData::class.java).type) ?: CacheData()
        }

        return cityData
    }

    /**
     * A missing "cities" array becomes an empty JsonArray, so the result can be empty but never
     * null.
     */
    fun getCities(context: Context): ArrayList<City> {
        return City.hydrateCityArrayList(
            getCityData(context)
                .schema
                .parseJsonOrEmpty()
                .getAsJsonArray("cities") ?: JsonArray()
        )
    }

}
