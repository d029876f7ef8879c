/*
 * Requests house_pinggu/get_house_price with twenty-one location and house parameters. addParams
 * puts each field under a camelCase key. Identifier keys use a capital ID (communityID,
 * buildingID, unitID, houseID) where the fields are spelled Id. Values are read when addParams
 * runs, so setters must be called before then, and a field still null at that point is put as
 * null.
 */
package com.ralveza.caiwoapp.fangwupinggu.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class HousePriceRequest extends BaseRequest {

    private String cityCode;
    private String address;
    private String communityId;
    private String buildingArea;
    private String houseType;
    private String buildingId;
    private String buildingName;
    private String unitId;
    private String unitName;
    private String houseId;
    private String houseName;
    private String provinceCode;
    private String districtCode;
    private String communityName;
    private String totalFloor;
    private String floor;
    private String roomType;
    private String toward;
    private String buildYear;
    private String specialFactors;
    private String preciseLevel;


    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setBuildingArea(String buildingArea) {
        this.buildingArea = buildingArea;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }


    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public HousePriceRequest(ResponseListener listener, String requestId) {
        super(listener, requestId);
    }

    @Override
    public void configure(net.http.client.request.RequestContext context) {
        setUrl("house_pinggu/get_house_price");
    }

    @Override
    public void addParams() {
        params.put("cityCode", cityCode);
        params.put("address", address);
        // communityID matches the key HouseCommunityUnitRequest, HouseUnitRequest and
        // HouseUnitDetailRequest use for the same value.
        params.put("communityID", communityId);
        params.put("buildingArea", buildingArea);
        params.put("houseType", houseType);
        // Each identifier is sent next to its name as a separate key: buildingID with
        // buildingName, unitID with unitName, houseID with houseName.
        params.put("buildingID", buildingId);
        params.put("buildingName", buildingName);
        params.put("unitID", unitId);
        params.put("unitName", unitName);
        params.put("houseID", houseId);
        params.put("houseName", houseName);
        // These keys, like all the rest, are put on every call whatever their value.
        params.put("provinceCode", provinceCode);
        params.put("districtCode", districtCode);
        params.put("communityName", communityName);
        params.put("totalFloor", totalFloor);
        params.put("floor", floor);
        params.put("roomType", roomType);
        params.put("toward", toward);
        params.put("buildYear", buildYear);
        params.put("specialFactors", specialFactors);
        params.put("preciseLevel", preciseLevel);
    }
}
