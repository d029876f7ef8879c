/*
 * Requests house_pinggu/index with cityCode and communityName, both copied from their setters when
 * addParams runs.
 */
package com.ralveza.caiwoapp.fangwupinggu.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class PingguIndexRequest extends BaseRequest {

    private String cityCode;
    private String communityName;

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public PingguIndexRequest(ResponseListener listener, String requestId) {
        super(listener, requestId);
    }

    @Override
    public void configure(net.http.client.request.RequestContext context) {
        setUrl("house_pinggu/index");
    }

    @Override
    public void addParams() {
        params.put("cityCode", cityCode);
        // Here the community is sent by name, while the get_house_unit requests send communityID.
        params.put("communityName", communityName);
    }
}
