/*
 * Carries every kind of card sent in chat. type tells the kinds apart, but nothing here ties a
 * field to a type, so any field may be null whatever type holds. Every member is a getter and
 * setter pair with no checks, so a reader must check type first and then null-check each field it
 * uses.
 */
package com.tencent.qcloud.tim.uikit;

/** A card sent in chat as a custom message: a location, a product, a listing, a plan, an order, a contact card, a room. */
public class LocationBean {
    /**
     * This is the only field that tells card kinds apart, and its accepted values are not fixed by
     * this class.
     */
    private String type;
    private String title;
    private String content;
    /**
     * image and imageUrl are two separate fields with no link between them, so setting one leaves
     * the other as it was.
     */
    private String image;
    private String imageUrl;
    private String linkUrl;
    /**
     * Latitude and longitude are strings, so a caller showing a map has to parse them and handle
     * text that is empty or not a number.
     */
    private String latitude;
    private String longitude;
    /**
     * fangyuanId, productId, planId, orderId, teachId and roomId are separate fields, so one card
     * can carry several ids at once, because nothing here limits a card to a single id.
     */
    private String fangyuanId;
    private String productId;
    private String planId;
    private String orderId;
    private String teachId;
    private String roomId;
    private String mobile;
    private String im_Identifier;
    private String section_id;
    private String zhuchirenId;
    private String zhuxhirenName;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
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

    public String getFangyuanId() {
        return fangyuanId;
    }

    public void setFangyuanId(String fangyuanId) {
        this.fangyuanId = fangyuanId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTeachId() {
        return teachId;
    }

    public void setTeachId(String teachId) {
        this.teachId = teachId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIm_Identifier() {
        return im_Identifier;
    }

    public void setIm_Identifier(String im_Identifier) {
        this.im_Identifier = im_Identifier;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getZhuchirenId() {
        return zhuchirenId;
    }

    public void setZhuchirenId(String zhuchirenId) {
        this.zhuchirenId = zhuchirenId;
    }

    public String getZhuxhirenName() {
        return zhuxhirenName;
    }

    public void setZhuxhirenName(String zhuxhirenName) {
        this.zhuxhirenName = zhuxhirenName;
    }
}
