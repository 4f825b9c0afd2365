package app.action

import android.location.Location
import android.location.LocationManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.PlacesClient
import es.zalvivo.webel.models.internal.bases.BaseDataModel

/** State of the address search: where it was opened from and the place predictions shown. */
class AutocompleteState : BaseDataModel() {
    var isEditable: Boolean = false
    var categoryId: String = ""
    var professionalId: String = ""
    var professionalName: String = ""
    /** The predictions listed; the adapter shows this same list, so it is changed in place. */
    @Transient
    var predictions: ArrayList<AutocompletePrediction> = ArrayList()
    /** The session the current predictions belong to; cleared after a place is fetched. */
    @Transient
    var sessionToken: AutocompleteSessionToken? = null
    @Transient
    var location: Location? = null
    @Transient
    var locationManager: LocationManager? = null
    @Transient
    var fusedLocationClient: FusedLocationProviderClient? = null
    @Transient
    lateinit var placesClient: PlacesClient
}
