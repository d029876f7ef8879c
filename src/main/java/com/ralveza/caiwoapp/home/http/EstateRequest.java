/*
 * Builds an estate search request. The caller sets keywords and a city id, and addParams sends
 * both under the keys keywords and city_id.
 */
package com.ralveza.caiwoapp.home.http;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class EstateRequest extends BaseRequest{
    private String keywords; //搜索关键词
    private String cityId;   //城市id

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }


    public EstateRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("package/estate");
    }

    @Override
    public void addParams() {
        params.put("keywords",keywords);
        // cityId becomes city_id on the wire; a field that was never set is put as null rather
        // than left out.
        params.put("city_id",cityId);
    }
}
