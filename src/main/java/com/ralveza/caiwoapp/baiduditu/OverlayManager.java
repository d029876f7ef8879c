/*
 * Keeps a set of map overlays in step with what a subclass builds. redraw removes every overlay
 * added before, asks buildOptions for a new list, and adds each option to the map. It keeps the
 * returned Overlay handles so that the next clear can remove them. Without a map, both operations
 * do nothing. Handling marker and polyline clicks is left to subclasses.
 */
package com.ralveza.caiwoapp.baiduditu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {

    BaiduMap baiduMap = null;

    private List<OverlayOptions> optionsList = null;
    List<Overlay> overlays = null;

    /**
     * 重写此方法以设置覆盖物
     *
     * @return
     */
    public abstract List<OverlayOptions> buildOptions();

    public OverlayManager(BaiduMap map) {
        this.baiduMap = map;

        if (optionsList == null) {
            optionsList = new ArrayList<>();
        }
        if (overlays == null) {
            overlays = new ArrayList<>();
        }
    }

    /**
     * 清除后重新绘制所有Overlay
     */
    public final void redraw() {
        if (this.baiduMap == null) {
            return;
        }
        this.clearOverlays();

        // A null list from buildOptions leaves the map with no overlays from this manager.
        List<OverlayOptions> options = this.buildOptions();
        if (options != null) {
            this.optionsList.addAll(options);
        }

        for (OverlayOptions o : this.optionsList) {
            overlays.add(this.baiduMap.addOverlay(o));
        }
    }

    /**
     * 清除所有Overlay
     */
    public final void clearOverlays() {
        if (this.baiduMap == null) {
            return;
        }
        for (Overlay marker : overlays) {
            marker.remove();
        }
        this.optionsList.clear();
        this.overlays.clear();
    }
}
