/*
 * Requests house_pinggu/get_house_unit with cityCode and communityID. HouseUnitRequest and
 * HouseUnitDetailRequest call the same path and add buildingID, then unitID.
 */
package com.ralveza.caiwoapp.fangwupinggu.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class HouseCommunityUnitRequest extends BaseRequest {

    private String cityCode;
    private String communityId;

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public HouseCommunityUnitRequest(ResponseListener listener, String requestId) {
        super(listener, requestId);
    }

    @Override
    public void configure(net.http.client.request.RequestContext context) {
        setUrl("house_pinggu/get_house_unit");
    }

    @Override
    public void addParams() {
        params.put("cityCode", cityCode);
        // The key is communityID with a capital ID, unlike the field's spelling.
        params.put("communityID", communityId);
    }
}
