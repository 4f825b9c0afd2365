// Stand-in for the Maps SDK's (play-services-maps) visible region: the corners of the map's view
// (the callers read the near-left and far-right ones).
package com.google.android.gms.maps.model;

public final class VisibleRegion {

    public final LatLng nearLeft;
    public final LatLng farRight;

    public VisibleRegion(LatLng nearLeft, LatLng farRight) {
        this.nearLeft = nearLeft;
        this.farRight = farRight;
    }
}
