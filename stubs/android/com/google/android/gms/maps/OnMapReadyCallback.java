// Stand-in for the Maps SDK's (play-services-maps) map-ready callback; the map is a renderer that
// needs Google Play services, so stubs/android/com/google/android/gms/maps stands in for it.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
