// Stand-in for Baidu's route search. Routing is a remote service, so every search is answered, on the
// main thread, with RESULT_NOT_FOUND and no route lines.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() { }

    public static RoutePlanSearch newInstance() { return new RoutePlanSearch(); }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) { this.listener = listener; }

    /**
     * The option is ignored here, so start, end and policy never change the answer, unlike Baidu's
     * route search, which plans from them.
     */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        return answer(new Runnable() {
            @Override
            public void run() { listener.onGetDrivingRouteResult(new DrivingRouteResult()); }
        });
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        return answer(new Runnable() {
            @Override
            public void run() { listener.onGetBikingRouteResult(new BikingRouteResult()); }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private boolean answer(final Runnable callback) {
        if (destroyed) return false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) callback.run();
            }
        });
        return true;
    }
}
