// Stand-in for the Places SDK's address component, which can't be had here.
package com.google.android.libraries.places.api.model

class AddressComponent internal constructor(val name: String, private val types: List<String>) {

    fun getTypes(): List<String> = types
}
