// Stand-in for the Places SDK's client, which can't be had here (the Places service is out of
// reach): it searches and fetches a few street addresses it holds, as the service would answer
// for them.
package com.google.android.libraries.places.api.net

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import java.text.Normalizer

class PlacesClient internal constructor() {

    private class Known(
        val id: String, val street: String, val number: String, val zipCode: String,
        val locality: String, val province: String, val latLng: LatLng,
    ) {
        val primaryText get() = "$street, $number"
        val secondaryText get() = "$zipCode $locality, España"
    }

    private val places = listOf(
        Known("pl-madrid-alcala-50", "Calle de Alcalá", "50", "28014", "Madrid", "Madrid", LatLng(40.4192, -3.6959)),
        Known("pl-madrid-mayor-10", "Calle Mayor", "10", "28013", "Madrid", "Madrid", LatLng(40.4158, -3.7086)),
        Known("pl-madrid-castellana-100", "Paseo de la Castellana", "100", "28046", "Madrid", "Madrid", LatLng(40.4447, -3.6917)),
        Known("pl-barcelona-mallorca-200", "Carrer de Mallorca", "200", "08036", "Barcelona", "Barcelona", LatLng(41.3907, 2.1571)),
    )

    /** Lower case without accents, so "alcala" finds "Alcalá". */
    private fun plain(text: String) =
        Normalizer.normalize(text, Normalizer.Form.NFD).replace(Regex("\\p{M}"), "").lowercase()

    /** The places whose address holds every word of the query. */
    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> {
        val words = plain(request.query.orEmpty()).split(Regex("[\\s,]+")).filter { it.isNotEmpty() }
        val found = places.filter { place ->
            val text = plain("${place.primaryText} ${place.secondaryText}")
            words.isNotEmpty() && words.all { it in text }
        }
        return Tasks.forResult(FindAutocompletePredictionsResponse(found.map {
            AutocompletePrediction(it.id, it.primaryText, it.secondaryText)
        }))
    }

    /** The place of a prediction's id, with its address components and position. */
    fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> {
        val place = places.firstOrNull { it.id == request.placeId }
            ?: return Tasks.forException(ApiException(Status(CommonStatusCodes.ERROR, "NOT_FOUND")))
        val components = AddressComponents(listOf(
            AddressComponent(place.number, listOf("street_number")),
            AddressComponent(place.street, listOf("route")),
            AddressComponent(place.locality, listOf("locality", "political")),
            AddressComponent(place.province, listOf("administrative_area_level_2", "political")),
            AddressComponent(place.zipCode, listOf("postal_code")),
        ))
        return Tasks.forResult(FetchPlaceResponse(Place(components, place.latLng)))
    }
}
