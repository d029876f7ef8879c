// Stand-in for Baidu's search SDK: the details of one place.
package com.baidu.mapapi.search.core;

public class PoiDetailInfo extends PoiInfo {
}
