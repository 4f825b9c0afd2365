// Stand-in for the Places SDK (com.google.android.libraries.places), whose served versions need
// newer AndroidX than this build links, and whose service can't be reached from here. Its client
// searches a few street addresses it holds (net/PlacesClient).
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.libraries.places.api.net.PlacesClient

object Places {
    private var initialized = false

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun initialize(context: Context, apiKey: String) {
        initialized = true
    }

    @JvmStatic
    fun createClient(context: Context): PlacesClient = PlacesClient()
}
