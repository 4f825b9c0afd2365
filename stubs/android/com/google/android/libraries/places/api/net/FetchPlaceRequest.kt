// Stand-in for the Places SDK's place request, which can't be had here.
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place

class FetchPlaceRequest private constructor() {

    class Builder internal constructor() {
        fun setSessionToken(sessionToken: AutocompleteSessionToken?): Builder = this

        fun build(): FetchPlaceRequest = FetchPlaceRequest()
    }

    companion object {
        @JvmStatic
        fun builder(placeId: String, placeFields: List<Place.Field>): Builder = Builder()
    }
}
