/*
 * Sends a house listing edit to house/house_edit with fixed category values cat1 "1" and cat2 "3".
 * Callers set the identity and state fields through setters. addParams then writes the full set of
 * fy_ listing attributes into params. The same endpoint is used by HouseCategoryTwoEditRequest
 * with cat2 "2" and by HouseEditRequest without cat keys, so these literals tell the server which
 * form shape it is getting. Compared with the category-two request, this one also sends
 * fy_house_floor and fy_architectural and does not send fy_floor_allcount.
 */
package com.ralveza.caiwoapp.housechange.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class HouseCategoryThreeEditRequest extends BaseRequest {
    private String houseUnid;
    private String published;
    private String submitFlag;
    private String areaName;
    private String address;
    private String floor;
    private String fyAuthorityYear;
    private String authorityXz;
    private String authorityType;
    private String room;
    private String hall;
    private String toilet;
    private String balcony;
    private String buildingStructure;
    private String houseDecoration;
    private String toward;
    private String houseType;
    private String area;
    private String areaUse;
    private String buildYear;
    private String useYear;
    private String price;
    private String surroundings;
    private String coreKey;
    private String villageComplete;
    private String tax;
    private String label;
    private String mortgage;
    private String houseFloor;
    private String more;
    private String architectural;

    private String lat;
    private String lng;
    private String allAddress;

    /**
     * Sent as replace_unid, separate from houseUnid, which goes out as unid.
     */
    public void setReplaceUnid(String replaceUnid) {
        this.replaceUnid = replaceUnid;
    }

    private String replaceUnid;

    public void setPublished(String published) {
        this.published = published;
    }

    /**
     * The value given here goes under the key save.
     */
    public void setSubmitFlag(String submitFlag) {
        this.submitFlag = submitFlag;
    }

    public void setHouseUnid(String houseUnid) {
        this.houseUnid = houseUnid;
    }

    /**
     * No field is set here. Each value stays null until its setter is called.
     */
    public HouseCategoryThreeEditRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        // This is the same path HouseCategoryTwoEditRequest and HouseEditRequest use. Only the
        // parameters tell the requests apart.
        setUrl("house/house_edit");
    }

    @Override
    public void addParams() {
        // Both category keys are literals. Choosing this class, rather than any setter value,
        // decides that cat2 is "3".
        params.put("cat1","1");
        params.put("cat2","3");
        params.put("save",submitFlag);
        params.put("unid",houseUnid);
        params.put("fy_areaname",areaName);
        params.put("fy_address",address);
        params.put("fy_floor",floor);
        params.put("fy_authority_year",fyAuthorityYear);
        params.put("fy_authority_xz",authorityXz);
        params.put("fy_authority_type",authorityType);
        params.put("fy_room",room);
        params.put("fy_hall",hall);
        params.put("fy_toilet",toilet);
        params.put("fy_balcony",balcony);
        params.put("fy_building_structure",buildingStructure);
        params.put("fy_house_decoration",houseDecoration);
        params.put("fy_toward",toward);
        params.put("fy_house_type",houseType);
        params.put("fy_area",area);
        params.put("fy_area_use",areaUse);
        params.put("fy_build_year",buildYear);
        params.put("fy_use_year",useYear);
        params.put("fy_price",price);
        // The field is named surroundings but is sent under the key fy_zhoubian.
        params.put("fy_zhoubian",surroundings);
        params.put("fy_core_key",coreKey);
        params.put("fy_village_complete",villageComplete);
        params.put("fy_tax",tax);
        params.put("fy_label",label);
        params.put("fy_mortgage",mortgage);
        // fy_house_floor is sent in addition to fy_floor. Both keys appear in this form.
        params.put("fy_house_floor",houseFloor);
        params.put("more",more);
        params.put("fy_architectural",architectural);
        params.put("lat",lat);
        params.put("lng",lng);
        params.put("fy_all_address",allAddress);
        // published is sent as is_published. The same value format is shared with the other house
        // edit requests.
        params.put("is_published",published);
        params.put("replace_unid",replaceUnid);
    }
}
