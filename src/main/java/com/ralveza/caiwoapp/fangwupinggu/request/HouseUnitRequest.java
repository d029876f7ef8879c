/*
 * Requests house_pinggu/get_house_unit with cityCode, communityID and buildingID. That is one key
 * more than HouseCommunityUnitRequest and one fewer than HouseUnitDetailRequest, which adds
 * unitID.
 */
package com.ralveza.caiwoapp.fangwupinggu.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class HouseUnitRequest extends BaseRequest {

    private String cityCode;
    private String communityId;
    private String buildingId;

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public HouseUnitRequest(ResponseListener listener, String requestId) {
        super(listener, requestId);
    }

    @Override
    public void configure(net.http.client.request.RequestContext context) {
        setUrl("house_pinggu/get_house_unit");
    }

    @Override
    public void addParams() {
        params.put("cityCode", cityCode);
        params.put("communityID", communityId);
        // buildingId goes out as buildingID, the same key the other unit requests use.
        params.put("buildingID", buildingId);
    }
}
