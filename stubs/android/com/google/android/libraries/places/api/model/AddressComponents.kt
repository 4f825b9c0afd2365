// Stand-in for the Places SDK's address component list, which can't be had here.
package com.google.android.libraries.places.api.model

class AddressComponents internal constructor(private val components: List<AddressComponent>) {

    fun asList(): List<AddressComponent> = components
}
