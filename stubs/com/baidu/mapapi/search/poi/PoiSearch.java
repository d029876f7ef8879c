// Stand-in for Baidu's place search. Searching is a remote service: a nearby search is answered, on
// the main thread, with the place LocationClient knows (KnownPlace) when it lies within the radius and
// holds the keyword; a city search, and anything else, with RESULT_NOT_FOUND and empty lists.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.KnownPlace;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() { }

    public static PoiSearch newInstance() { return new PoiSearch(); }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) { this.listener = listener; }

    public boolean searchInCity(PoiCitySearchOption option) { return answer(new PoiResult()); }

    public boolean searchNearby(PoiNearbySearchOption option) {
        PoiResult result = new PoiResult();
        PoiInfo place = option.pageNum > 0 ? null : KnownPlace.near(option.location, option.radius, option.keyword);
        if (place != null) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.getAllPoi().add(place);
        }
        return answer(result);
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private boolean answer(final PoiResult result) {
        if (destroyed) return false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) listener.onGetPoiResult(result);
            }
        });
        return true;
    }
}
