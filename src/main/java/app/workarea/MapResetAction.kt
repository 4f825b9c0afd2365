/*
 * A no-argument callback that restarts location updates on the map view in the bound layout,
 * whatever its mode.
 */
package app.workarea

import app.bindings.MyAddressesBinding

class MapResetAction(
    private val binding: MyAddressesBinding,
    private val mode: Int
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            else -> binding.wamWorkAreas.startLocationUpdates()
        }
    }
}
