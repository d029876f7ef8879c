// Stand-in for the vendor's beauty-panel demo: an item of a tab (the stand-in panel has none).
package com.tencent.liteav.demo.beauty.model;

public class ItemInfo {
}
