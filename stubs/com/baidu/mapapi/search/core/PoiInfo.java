// Stand-in for Baidu's search SDK: a place found by a search.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public String key;
    public String area;
    public String city;
    public LatLng location;

    public String getName() { return name; }
    public String getAddress() { return address; }
    public String getArea() { return area; }
    public LatLng getLocation() { return location; }
}
