// Stand-in for Baidu's place search. Searching is a remote service, so every search is answered, on
// the main thread, with RESULT_NOT_FOUND and empty lists.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() { }

    public static PoiSearch newInstance() { return new PoiSearch(); }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) { this.listener = listener; }

    public boolean searchInCity(PoiCitySearchOption option) { return answerNotFound(); }

    public boolean searchNearby(PoiNearbySearchOption option) { return answerNotFound(); }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private boolean answerNotFound() {
        if (destroyed) return false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) listener.onGetPoiResult(new PoiResult());
            }
        });
        return true;
    }
}
