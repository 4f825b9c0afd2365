// Stand-in for the Maps SDK's (play-services-maps) circle options: centre, radius in metres and
// look of a circle to add to the map stand-in.
package com.google.android.gms.maps.model;

public final class CircleOptions {

    LatLng center;
    double radius = 0;
    int fillColor = 0;
    float strokeWidth = 10f;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }
}
