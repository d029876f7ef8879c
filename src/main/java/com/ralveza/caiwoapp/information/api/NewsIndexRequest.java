/*
 * Builds the paged request for the "news/index" URL. It is filtered by the category id, city id
 * and keywords given through the setters, and sends the stored login token with them.
 */
package com.ralveza.caiwoapp.information.api;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;
import com.tencent.qcloud.tim.uikit.SpUtils;

public class NewsIndexRequest extends PagedRequest {
    private String cid;
    private String type;
    private String cityId;
    private String keywords;

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public NewsIndexRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("news/index");
    }

    @Override
    public void addParams() {
        // Runs first so that whatever the parent class puts into params stays alongside the five
        // values added here.
        super.addParams();
        params.put("cid", cid);
        // The token is looked up each time addParams runs rather than kept in a field.
        params.put("token", SpUtils.getInstance(context).getToken());
        params.put("city_id",cityId);
        params.put("type",type);
        params.put("keywords",keywords);
    }

}
