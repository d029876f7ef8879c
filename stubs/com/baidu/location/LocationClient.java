// Stand-in for Baidu's location SDK client. There is no positioning service here: start() reports
// the fix given by a test (setTestLocation) or by the system properties app.location.lat and
// app.location.lng (with optional app.location.city, .district, .address, .poi); with neither it
// stays silent. Listeners are called on the main thread. That fix is the one place the search
// stand-ins know (knownLocation).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final List<LocationClient> started = new ArrayList<>();
    private static BDLocation testLocation;

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;

    public LocationClient(Context context) { this.context = context; }

    public void setLocOption(LocationClientOption option) { this.option = option; }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) { listeners.remove(listener); }

    public void start() {
        synchronized (started) {
            if (!started.contains(this)) started.add(this);
        }
        report(currentLocation());
    }

    public void stop() {
        synchronized (started) { started.remove(this); }
    }

    public boolean isStarted() {
        synchronized (started) { return started.contains(this); }
    }

    /**
     * For tests: the fix that started clients report, now and on each later start. Null clears it
     * and forgets the clients started so far, so a test's fix never reaches an earlier test's screens.
     */
    public static void setTestLocation(BDLocation location) {
        testLocation = location;
        List<LocationClient> clients;
        synchronized (started) {
            if (location == null) started.clear();
            clients = new ArrayList<>(started);
        }
        for (LocationClient client : clients) client.report(location);
    }

    private void report(final BDLocation location) {
        if (location == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isStarted()) return;
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    /** The fix started clients report now, or null: the place the geocoder and the nearby search answer with. */
    public static BDLocation knownLocation() { return currentLocation(); }

    private static BDLocation currentLocation() {
        if (testLocation != null) return testLocation;
        String lat = System.getProperty("app.location.lat");
        String lng = System.getProperty("app.location.lng");
        if (lat == null || lng == null) return null;
        BDLocation location = new BDLocation();
        try {
            location.setLatitude(Double.parseDouble(lat.trim()));
            location.setLongitude(Double.parseDouble(lng.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
        location.setLocType(BDLocation.TypeNetWorkLocation);
        location.setCity(System.getProperty("app.location.city", ""));
        location.setDistrict(System.getProperty("app.location.district", ""));
        location.setAddrStr(System.getProperty("app.location.address", ""));
        String poi = System.getProperty("app.location.poi");
        if (poi != null && !poi.isEmpty()) location.getPoiList().add(new Poi(poi));
        return location;
    }
}
