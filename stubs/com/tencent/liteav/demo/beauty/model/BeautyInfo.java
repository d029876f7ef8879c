// Stand-in for the vendor's beauty-panel demo: the panel's settings (only its background is set).
package com.tencent.liteav.demo.beauty.model;

public class BeautyInfo {
    private String beautyBg;

    public String getBeautyBg() { return beautyBg; }

    public void setBeautyBg(String beautyBg) { this.beautyBg = beautyBg; }
}
