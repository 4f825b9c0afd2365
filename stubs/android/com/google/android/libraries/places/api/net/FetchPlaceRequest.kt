// Stand-in for the Places SDK's place request, which can't be had here.
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place

class FetchPlaceRequest private constructor(val placeId: String) {

    class Builder internal constructor(private val placeId: String) {
        fun setSessionToken(sessionToken: AutocompleteSessionToken?): Builder = this

        fun build(): FetchPlaceRequest = FetchPlaceRequest(placeId)
    }

    companion object {
        /**
         * Drops placeFields, and the builder drops the session token; the SDK's request keeps
         * both.
         */
        @JvmStatic
        fun builder(placeId: String, placeFields: List<Place.Field>): Builder = Builder(placeId)
    }
}
