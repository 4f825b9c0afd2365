// Stand-in for the Maps SDK's (play-services-maps) polygon on the map stand-in: its id, outline,
// fill and the app's tag.
package com.google.android.gms.maps.model;

public final class Polygon {

    private final String id;
    private final PolygonOptions options;
    private Object tag;

    public Polygon(String id, PolygonOptions options) {
        this.id = id;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public int getFillColor() {
        return options.fillColor;
    }

    public void setFillColor(int color) {
        options.fillColor = color;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
