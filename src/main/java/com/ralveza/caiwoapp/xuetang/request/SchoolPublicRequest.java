/*
 * Loads the public school list from "school/school_public". It combines paging from PagedRequest
 * with filters for system type, keywords, tab, two labels, city and coordinates. Each filter has a
 * setter, and addParams sends them all on every call.
 */
package com.ralveza.caiwoapp.xuetang.request;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 学堂公共列表接口
 */

public class SchoolPublicRequest extends PagedRequest {
    public SchoolPublicRequest(ResponseListener listener, String tk) {
        super(listener, tk);
    }

    private String systemType;
    /**
     * 关键字
     */
    private String keywords;
    /**
     * Sent as "tab"; the caller picks the value.
     */
    private String tab;
    /**
     * 标签1
     */
    private String schoolLabel1;
    /**
     * 标签2
     */
    private String schoolLabel2;
    /**
     * 城市id
     */
    private String cityId;
    /**
     * 纬度
     */
    private String lat;
    /**
     * 经度
     */
    private String lng;

    /**
     * Coordinates are strings and pass through unchanged.
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setSchoolLabel1(String schoolLabel1) {
        this.schoolLabel1 = schoolLabel1;
    }

    public void setSchoolLabel2(String schoolLabel2) {
        this.schoolLabel2 = schoolLabel2;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    @Override
    public void configure(RequestContext request) {
        setUrl("school/school_public");
    }

    @Override
    public void addParams() {
        // Paging keys come first from the super call, and the filters follow.
        super.addParams();
        params.put("system_type", systemType);
        params.put("keywords", keywords);
        params.put("tab", tab);
        // per_page is always the fixed string "1", not taken from any setter.
        params.put("per_page", "1");
        params.put("school_label_1", schoolLabel1);
        params.put("school_label_2", schoolLabel2);
        params.put("city_id", cityId);
        params.put("lat", lat);
        params.put("lng", lng);
    }
}
