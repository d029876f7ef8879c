/*
 * Plain mutable holder of five strings (an id, a title, content text and a latitude and longitude
 * pair), set one at a time through setters. Unlike the reply holders nearby, it does not extend
 * BaseBean.
 */
package com.ralveza.caiwoapp.app.bean;

/** A product, listing or plan shared as an IM card. */
public class ProductContentBean {
    private String productId;
    private String productTitle;
    private String product_content;
    /**
     * Coordinates are stored as strings, so convert them with Double.parseDouble before any map or
     * distance work; non-numeric text throws NumberFormatException.
     */
    private String latitude;
    private String longitude;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public String getProduct_content() {
        return product_content;
    }

    public void setProduct_content(String product_content) {
        this.product_content = product_content;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
