// Part of the Baidu search stand-in (no SDK class): the one place the stand-in knows, the fix
// LocationClient reports (its coordinates, address and first named place), as the geocoder and the
// nearby search answer with it. There is no map data, so no other place is ever found.
package com.baidu.mapapi.search.core;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;

public final class KnownPlace {
    private KnownPlace() { }

    /** The known place when it lies within radius metres of point and its name or address holds keyword (empty: any); else null. */
    public static PoiInfo near(LatLng point, double radius, String keyword) {
        BDLocation fix = LocationClient.knownLocation();
        if (fix == null || point == null) return null;
        String address = fix.getAddrStr() == null ? "" : fix.getAddrStr();
        String name = fix.getPoiList().isEmpty() ? address : fix.getPoiList().get(0).getName();
        if (name.isEmpty() || metres(point, fix.getLatitude(), fix.getLongitude()) > radius) return null;
        if (keyword != null && !keyword.isEmpty() && !(name + address).contains(keyword)) return null;
        PoiInfo place = new PoiInfo();
        place.name = name;
        place.address = address;
        place.city = fix.getCity();
        place.area = fix.getDistrict();
        place.location = new LatLng(fix.getLatitude(), fix.getLongitude());
        return place;
    }

    /** Great-circle distance in metres. */
    private static double metres(LatLng a, double lat, double lng) {
        double dLat = Math.toRadians(lat - a.latitude), dLng = Math.toRadians(lng - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
