/*
 * Publishes or edits a school post through "school/add". Every field, from body text and
 * category-specific contents to labels, city and location, has a setter and is copied into params
 * by addParams. Values stay on the instance between executions, so callers reusing one object must
 * reset any field they want changed.
 */
package com.ralveza.caiwoapp.xuetang.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 学堂添加内容接口
 */

public class SchoolAddRequest extends BaseRequest {
    public SchoolAddRequest(ResponseListener listener, String tk) {
        super(listener, tk);
    }

    /**
     * Sent as "roomid", with no underscore, unlike most other keys here.
     */
    private String roomId;
    /**
     * 内容
     */
    private String content;
    /**
     * 可见范围
     */
    private String scope;
    /**
     * Sent as "id" alongside type and status; the shown code gives no rule for when it is needed.
     */
    private String id;
    private String type;
    private String status;
    private String schoolTitle;
    /**
     * 扩展字段
     */
    private String extension;
    /**
     * Each of these five category contents goes under its own key, and all five are sent on every
     * call even when only one applies.
     */
    private String newsContent;
    private String productContent;
    private String buyContent;
    private String rentContent;
    private String fapaiContent;
    /**
     * 城市id
     */
    private String  cityId;
    /**
     * 标签1
     */
    private String schoolLabel1;
    /**
     * 标签2
     */
    private String schoolLabel2;
    /**
     * 纬度
     */
    private String lat;
    /**
     * 经度
     */
    private String lng;
    /**
     * 位置
     */
    private String location;

    /**
     * Latitude and longitude are strings, passed through as the caller formatted them.
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setSchoolLabel1(String schoolLabel1) {
        this.schoolLabel1 = schoolLabel1;
    }

    public void setSchoolLabel2(String schoolLabel2) {
        this.schoolLabel2 = schoolLabel2;
    }

    public void setFapaiContent(String fapaiContent) {
        this.fapaiContent = fapaiContent;
    }

    public void setBuyContent(String buyContent) {
        this.buyContent = buyContent;
    }

    public void setProductContent(String productContent) {
        this.productContent = productContent;
    }

    public void setRentContent(String rentContent) {
        this.rentContent = rentContent;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSchoolTitle(String schoolTitle) {
        this.schoolTitle = schoolTitle;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public void configure(RequestContext request) {
        setUrl("school/add");
    }

    @Override
    public void addParams() {
        // All nineteen fields are put on each call in this fixed order, with their values exactly
        // as set.
        params.put("roomid", roomId);
        params.put("content", content);
        params.put("scope", scope);
        params.put("id", id);
        params.put("type", type);
        params.put("status", status);
        params.put("school_title", schoolTitle);
        params.put("extension", extension);
        params.put("news_content", newsContent);
        params.put("product_content", productContent);
        params.put("buy_content", buyContent);
        params.put("rent_content", rentContent);
        params.put("fapai_content", fapaiContent);
        params.put("city_id", cityId);
        params.put("school_label_1", schoolLabel1);
        params.put("school_label_2", schoolLabel2);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("location", location);
    }
}
