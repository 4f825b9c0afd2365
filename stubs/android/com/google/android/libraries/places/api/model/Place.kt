// Stand-in for the Places SDK's place, which can't be had here (the stand-in client never returns
// one).
package com.google.android.libraries.places.api.model

import com.google.android.gms.maps.model.LatLng

class Place private constructor(val addressComponents: AddressComponents?, val latLng: LatLng?) {

    enum class Field { ADDRESS_COMPONENTS, LAT_LNG }
}
