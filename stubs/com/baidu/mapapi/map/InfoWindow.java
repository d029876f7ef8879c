// Stand-in for Baidu's map SDK: a window shown over the map at a point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    public interface OnInfoWindowClickListener { void onInfoWindowClick(); }

    private final BitmapDescriptor view;
    private final LatLng position;
    private final int yOffset;
    private final OnInfoWindowClickListener listener;

    public InfoWindow(BitmapDescriptor view, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = listener;
    }

    public LatLng getPosition() { return position; }

    /** A tap on the shown window. */
    public void performClick() {
        if (listener != null) listener.onInfoWindowClick();
    }
}
