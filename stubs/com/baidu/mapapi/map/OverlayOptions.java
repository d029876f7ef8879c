// Stand-in for Baidu's map SDK: what describes an overlay before it is added to a map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
