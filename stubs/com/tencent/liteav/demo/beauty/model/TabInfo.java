// Stand-in for the vendor's beauty-panel demo: a tab of the panel (the stand-in panel has none).
package com.tencent.liteav.demo.beauty.model;

public class TabInfo {
}
