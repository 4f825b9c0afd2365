// Stand-in for the Places SDK's autocomplete request, which can't be had here.
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.AutocompleteSessionToken

class FindAutocompletePredictionsRequest private constructor(val query: String?) {

    /**
     * Only the query reaches the built request; the SDK's request also keeps the countries, types
     * filter and session token.
     */
    class Builder internal constructor() {
        private var query: String? = null

        fun setCountries(vararg countries: String): Builder = this

        fun setTypesFilter(typesFilter: List<String>): Builder = this

        fun setSessionToken(sessionToken: AutocompleteSessionToken?): Builder = this

        fun setQuery(query: String?): Builder = apply { this.query = query }

        fun build(): FindAutocompletePredictionsRequest = FindAutocompletePredictionsRequest(query)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
