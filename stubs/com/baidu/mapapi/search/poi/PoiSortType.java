// Stand-in for Baidu's search SDK: the order of nearby-search answers.
package com.baidu.mapapi.search.poi;

public enum PoiSortType { comprehensive, distance_from_near_to_far }
