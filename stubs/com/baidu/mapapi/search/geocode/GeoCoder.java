// Stand-in for Baidu's geocoder. Geocoding is a remote service; a reverse geocode is answered, on the
// main thread, with the place LocationClient knows (KnownPlace) when it lies within 1 km of the point,
// else with RESULT_NOT_FOUND and empty lists.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.KnownPlace;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() { }

    public static GeoCoder newInstance() { return new GeoCoder(); }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) { this.listener = listener; }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed) return false;
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        PoiInfo place = KnownPlace.near(option.location, 1000, "");
        if (place != null) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.getAddressDetail().city = place.city == null ? "" : place.city;
            result.getAddressDetail().district = place.area == null ? "" : place.area;
            result.getPoiList().add(place);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
