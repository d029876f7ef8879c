// Stand-in for Baidu's map SDK: something added to a map; remove() takes it off.
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap map;

    public void remove() {
        if (map != null) map.removeOverlay(this);
        map = null;
    }
}
