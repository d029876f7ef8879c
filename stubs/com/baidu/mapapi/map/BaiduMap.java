// Stand-in for Baidu's map controller: keeps the overlays, the info window, the my-location data
// and the map status in memory, and calls its listeners on the main thread. Nothing is drawn.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Status changes take effect at once: animateMapStatus replaces the status before it returns, then
 * posts start, change and finish to the listener in one go with no steps in between, unlike
 * Baidu's map, which animates over time.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapLoadedCallback { void onMapLoaded(); }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);
        void onMapStatusChangeStart(MapStatus status, int reason);
        void onMapStatusChange(MapStatus status);
        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }

    public interface OnPolylineClickListener { boolean onPolylineClick(Polyline polyline); }

    public interface SnapshotReadyCallback { void onSnapshotReady(Bitmap snapshot); }

    private static final int REASON_DEVELOPER_ANIMATION = 3;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private MyLocationData myLocationData;
    private InfoWindow infoWindow;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerClickListener;
    private boolean loaded;
    private OnMapLoadedCallback loadedCallback;

    /** Made by its MapView; the map counts as loaded once the view exists. */
    BaiduMap() {
        // The map counts as loaded on the main thread's next turn after construction, not once
        // tiles have loaded as in Baidu's map.
        main.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (loadedCallback != null) loadedCallback.onMapLoaded();
            }
        });
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) { overlays.remove(overlay); }

    /** The overlays now on the map, in the order they were added. */
    public List<Overlay> getOverlays() { return new ArrayList<>(overlays); }

    public void clear() {
        for (Overlay overlay : overlays) overlay.map = null;
        overlays.clear();
        infoWindow = null;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        final MapStatus next = update.apply(status);
        status = next;
        final OnMapStatusChangeListener listener = statusListener;
        if (listener == null) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onMapStatusChangeStart(next, REASON_DEVELOPER_ANIMATION);
                listener.onMapStatusChange(next);
                listener.onMapStatusChangeFinish(next);
            }
        });
    }

    public MapStatus getMapStatus() { return status; }

    /**
     * Ignores its argument, as do setMyLocationEnabled and setCompassPosition, while Baidu's map
     * acts on each.
     */
    public void setMapType(int type) { }

    public void setMyLocationEnabled(boolean enabled) { }

    public void setMyLocationData(MyLocationData data) { this.myLocationData = data; }

    public MyLocationData getLocationData() { return myLocationData; }

    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        this.loadedCallback = callback;
        if (loaded && callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() { callback.onMapLoaded(); }
            });
        }
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) { this.statusListener = listener; }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { this.markerClickListener = listener; }

    /** A tap on a marker of this map: hands it to the marker click listener. */
    public boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && overlays.contains(marker) && markerClickListener.onMarkerClick(marker);
    }

    public void showInfoWindow(InfoWindow window) { this.infoWindow = window; }

    public void hideInfoWindow() { this.infoWindow = null; }

    public InfoWindow getInfoWindow() { return infoWindow; }

    /** Nothing is rendered, so the snapshot is a blank bitmap of the rect's size. */
    public void snapshotScope(Rect rect, final SnapshotReadyCallback callback) {
        int width = Math.max(1, rect == null ? 1 : rect.width());
        int height = Math.max(1, rect == null ? 1 : rect.height());
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        main.post(new Runnable() {
            @Override
            public void run() { callback.onSnapshotReady(bitmap); }
        });
    }

    public UiSettings getUiSettings() { return uiSettings; }

    public void setCompassPosition(Point point) { }
}
