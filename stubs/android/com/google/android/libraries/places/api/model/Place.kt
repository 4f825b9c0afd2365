// Stand-in for the Places SDK's place, which can't be had here: one of the stand-in client's places.
package com.google.android.libraries.places.api.model

import com.google.android.gms.maps.model.LatLng

class Place internal constructor(val addressComponents: AddressComponents?, val latLng: LatLng?) {

    enum class Field { ADDRESS_COMPONENTS, LAT_LNG }
}
