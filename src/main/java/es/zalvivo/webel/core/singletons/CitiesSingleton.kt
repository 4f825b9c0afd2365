/*
 * Stores cities in one lazily created list whose contents hydrateCities replaces in place, and
 * offers lookups by id and name-sorted views of the visible cities.
 */
package es.zalvivo.webel.core.singletons

import androidx.annotation.Keep

import es.zalvivo.webel.models.internal.city.City

import jk.SingletonInitializers

import app.model.Visibility

@Keep
object CitiesSingleton {
    // Lazy instantiation
    val cities: ArrayList<City> by lazy(SingletonInitializers.cities)

    fun findCityFromId(id: String) = cities.find { city -> city.id == id }

    /**
     * Returns null, never an empty list, both when no cities are stored and when none is visible.
     */
    fun getVisibleCities(): ArrayList<City>? {
        return if (cities.isNotEmpty()) {
            val tempCities = cities.filter { city -> city.cityStatus == Visibility.VISIBLE }
            val aux = tempCities.sortedBy { city -> city.name }

            if (aux.isNotEmpty()) ArrayList(aux)
            else null
        } else null
    }

    /**
     * Each name becomes one line prefixed with a dash, e.g. Bilbao and Madrid give
     * "-Bilbao\n-Madrid\n"; no visible cities gives "".
     */
    fun getVisibleCitiesFormattedNames() =
        getVisibleCities()?.sortedBy { city ->
            city.name
        }?.fold("") { acc, city ->
            "$acc-${city.name}\n"
        } ?: ""

    fun hydrateCities(cities: ArrayList<City>) {
        CitiesSingleton.cities.clear()
        CitiesSingleton.cities.addAll(cities)
    }
}
