/*
 * Searches school posts through "school/school_list", adding type, keyword, status, identifier,
 * system type, two labels and city to the paging parameters from PagedRequest.
 */
package com.ralveza.caiwoapp.xuetang.request;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 学堂搜索接口
 */

public class SchoolSearchRequest extends PagedRequest {
    public SchoolSearchRequest(ResponseListener listener, String tk) {
        super(listener, tk);
    }

    private String type;
    private String keywords;
    private String status;
    /**
     * Sent under the key "Identifier" with a capital I, though the field is lowercase.
     */
    private String identifier;
    private String systemType;
    private String schoolLabel1;
    private String schoolLabel2;
    /**
     * 城市id
     */
    private String cityId;

    public void setSchoolLabel1(String schoolLabel1) {
        this.schoolLabel1 = schoolLabel1;
    }

    public void setSchoolLabel2(String schoolLabel2) {
        this.schoolLabel2 = schoolLabel2;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    @Override
    public void configure(RequestContext request) {
        setUrl("school/school_list");
    }

    @Override
    public void addParams() {
        // The super call adds the paging parameters before the eight search filters.
        super.addParams();
        params.put("type", type);
        params.put("keywords", keywords);
        params.put("status", status);
        params.put("Identifier", identifier);
        params.put("system_type", systemType);
        params.put("school_label_1", schoolLabel1);
        params.put("school_label_2", schoolLabel2);
        params.put("city_id", cityId);
    }
}
