// Stand-in for Baidu's map SDK: the map's gesture and control settings (none are called).
package com.baidu.mapapi.map;

public class UiSettings {
}
