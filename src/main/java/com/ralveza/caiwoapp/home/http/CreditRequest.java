/*
 * Builds a credit product search filtered by keywords and area. The setters fill the fields, then
 * addParams copies them into params under snake_case keys.
 */
package com.ralveza.caiwoapp.home.http;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class CreditRequest extends BaseRequest{
    private String keywords; //搜索关键词
    private String cityId;   //城市id
    private String areaId;   //地区id

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }


    public CreditRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("package/credit");
    }

    @Override
    public void addParams() {
        // All three keys are put on every call, city_id and area_id included, even when their
        // fields are still null.
        params.put("keywords",keywords);
        params.put("city_id",cityId);
        params.put("area_id",areaId);
    }
}
