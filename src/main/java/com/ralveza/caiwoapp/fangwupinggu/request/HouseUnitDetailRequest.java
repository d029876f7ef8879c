/*
 * Requests house_pinggu/get_house_unit with all four of cityCode, communityID, buildingID and
 * unitID. It sends the most keys of the three classes that share that path.
 */
package com.ralveza.caiwoapp.fangwupinggu.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class HouseUnitDetailRequest extends BaseRequest {


    private String cityCode;
    private String communityId;
    private String buildingId;
    /**
     * The only field HouseUnitRequest lacks; it is sent as unitID.
     */
    private String unitId;

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public HouseUnitDetailRequest(ResponseListener listener, String requestId) {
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
        params.put("buildingID", buildingId);
        // Put on every call, as null when unset.
        params.put("unitID", unitId);
    }
}
