/*
 * Reacts to activity results and map camera events for the address map screen, with the
 * constructor's type picking the branch. Type 0 takes an address returned by another screen, types
 * 1 and 2 react to permission maps, and other types request the location. As the camera-idle
 * listener, it either clears state.enabled or derives a map position and geocodes it on a new
 * thread.
 */
package app.addressmap

import android.app.Activity
import android.graphics.Point
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import app.util.AppUtils.showLocationPermissionDialog
import es.zalvivo.webel.domain.platform.address.addressMap.AddressMapActivity
import es.zalvivo.webel.models.internal.city.Address
import app.dimens.getSerializableExtraSafe
import app.model.ActivityDialogHelper.requestLocationSettings
import kotlin.concurrent.thread

internal class AddressMapCallback(private val activity: AddressMapActivity, private val type: Int) : ActivityResultCallback<Any?>, GoogleMap.OnCameraIdleListener {
    override fun onActivityResult(o: Any?) {
        when(type) {
            // A missing extra hydrates the state from an empty Address before loadAddress runs; a
            // result that is not OK changes nothing.
            0 -> {
                val result = o as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.state.address.hydrateChangedAddress(result.data?.getSerializableExtraSafe("address", Address::class.java) ?: Address())
                    activity.loadAddress()
                }
            }
            1 -> {
                val permissions = o as Map<*, *>
                // Any true entry requests location settings; a map with no true entry, including
                // an empty one, shows the permission dialog.
                permissions.entries.firstOrNull { it.value as Boolean }
                    ?.let { requestLocationSettings(activity, AddressMapClickAction(activity, 4)) }
                    ?: showLocationPermissionDialog(
                        activity,
                        AddressMapClickAction(activity, 5),
                        AddressMapClickAction(activity, 6)
                    )
            }
            2 -> {
                val r =  o as Map<*, *>
                // Like type 1, but a granted permission calls requestLocation directly.
                r.entries.firstOrNull { it.value as Boolean }
                    ?.let { activity.requestLocation() }
                    ?: showLocationPermissionDialog(
                        activity,
                        AddressMapClickAction(activity, 2),
                        AddressMapClickAction(activity, 3)
                    )
            }
            else -> {
                o as ActivityResult
                // Runs whatever the result code.
                activity.requestLocation()
            }
        }
    }

    override fun onCameraIdle() {
        val state = activity.state
        // While enabled is set, one idle event is skipped and the flag is cleared.
        if (!state.enabled) {
            // Screen centre of the visible region, or a fixed default position without a map
            (state.map
                ?.run {
                    val visRegion = projection.visibleRegion
                    val topPoint = projection.toScreenLocation(visRegion.farRight)
                    val botPoint = projection.toScreenLocation(visRegion.nearLeft)
                    // Halving the far-right x and the near-left y gives the middle: corners mapped
                    // to (1080, 0) and (0, 1920) give (540, 960).
                    projection.fromScreenLocation(Point(topPoint.x / 2, botPoint.y / 2))
                } ?: LatLng(40.416996, -3.703524))
                .apply {
                    thread { activity.geocodeLocation(this) }
                }
        } else {
            state.enabled = false
        }
    }
}
