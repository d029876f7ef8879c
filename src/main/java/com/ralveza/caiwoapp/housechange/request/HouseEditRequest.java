/*
 * Sends a general house listing edit to house/house_edit. Unlike the category edit requests, it
 * sends no cat1 or cat2 and carries a section_id instead. Every setter stores a String, and
 * addParams writes them all into params, many under fy_-prefixed keys. The save key is always the
 * literal "save", so this form has no separate submit choice.
 */
package com.ralveza.caiwoapp.housechange.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class HouseEditRequest extends BaseRequest {
    private String houseUnid;
    private String sectionId;
    private String mapImg;
    private String areaName;
    private String allAddress;
    private String houseType;
    private String price;
    private String priceUnit;
    private String area;
    private String coreKey;
    private String label;
    private String more;
    private String room;
    private String published;
    private String replaceUnid;
    private String lat;
    private String lng;

    /**
     * Sent under map_img.
     */
    public void setMapImg(String mapImg) {
        this.mapImg = mapImg;
    }

    /**
     * Sent as house_area_other, without the fy_ prefix that most listing keys carry.
     */
    public void setHouseAreaOther(String houseAreaOther) {
        this.houseAreaOther = houseAreaOther;
    }

    private String houseDecoration;
    private String mjOther;
    private String houseAreaOther;

    /**
     * Sent as fy_mj_other, which is separate from fy_area, the key setArea fills.
     */
    public void setMjOther(String mjOther) {
        this.mjOther = mjOther;
    }

    public void setHouseDecoration(String houseDecoration) {
        this.houseDecoration = houseDecoration;
    }

    /**
     * lat and lng are kept as Strings and are not checked against any coordinate range here.
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * Goes to replace_unid, while setHouseUnid fills unid. The two identify different listings.
     */
    public void setReplaceUnid(String replaceUnid) {
        this.replaceUnid = replaceUnid;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setHouseUnid(String houseUnid) {
        this.houseUnid = houseUnid;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAllAddress(String allAddress) {
        this.allAddress = allAddress;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Sent as fy_price_unit next to fy_price. The unit is not applied to the price here; both are
     * sent as given.
     */
    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCoreKey(String coreKey) {
        this.coreKey = coreKey;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMore(String more) {
        this.more = more;
    }

    /**
     * Fields start null, and each stays null in params unless its setter was called.
     */
    public HouseEditRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        // The same path as the category edit requests. This form is told apart by section_id and
        // the absence of cat keys.
        setUrl("house/house_edit");
    }

    @Override
    public void addParams() {
        params.put("unid", houseUnid);
        params.put("section_id", sectionId);
        params.put("fy_areaname", areaName);
        params.put("fy_all_address", allAddress);
        params.put("fy_house_type", houseType);
        params.put("fy_price", price);
        params.put("fy_price_unit", priceUnit);
        params.put("fy_area", area);
        params.put("fy_core_key", coreKey);
        params.put("fy_label", label);
        params.put("more", more);
        params.put("fy_room", room);
        params.put("is_published", published);
        params.put("replace_unid", replaceUnid);
        params.put("lat", lat);
        params.put("lng", lng);
        // The literal "save" is sent on every request built by this class. The category edit
        // requests instead take this value from setSubmitFlag.
        params.put("save", "save");
        params.put("fy_house_decoration", houseDecoration);
        params.put("fy_mj_other", mjOther);
        params.put("house_area_other",houseAreaOther);
        params.put("map_img",mapImg);
    }
}
