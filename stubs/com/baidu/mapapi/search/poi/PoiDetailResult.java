// Stand-in for Baidu's search SDK: the answer to a place-detail search (older form).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
