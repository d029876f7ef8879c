/*
 * Holds one selectable price-range option: a string, a selection flag, and minimum and maximum
 * total prices, all stored as text.
 */
package com.ralveza.caiwoapp.app.bean;

public class FaPaiJiaGeBaen {

    private String string;
    /**
     * The flag is text rather than boolean, so null means it was never set.
     */
    private String isselect;
    private String mixPrice;    //最小总价
    private String maxPrice;    //最大总价


    public void setMixPrice(String mixPrice) {
        this.mixPrice = mixPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMixPrice() {
        return mixPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getString() {
        return string;
    }

    public String getIsselect() {
        return isselect;
    }

    public void setString(String string) {
        this.string = string;
    }

    public void setIsselect(String isselect) {
        this.isselect = isselect;
    }
}
