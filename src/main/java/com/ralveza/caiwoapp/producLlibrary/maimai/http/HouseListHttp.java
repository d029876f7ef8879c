/*
 * Builds the paged house-list query for the house/public_list path. Callers set filter fields
 * through the setters and then execute; addParams copies each field under its parameter name after
 * PagedRequest's own parameters. section_id is fixed at "3", the same section that
 * ProductMaiMaiActivity requests tips for.
 */
package com.ralveza.caiwoapp.producLlibrary.maimai.http;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

public class HouseListHttp extends PagedRequest {

    /**
     * Every filter field stays null until its setter runs, and addParams sends it as it stands.
     */
    private String category;
    private String keywords;
    private String minPrice;
    private String maxPrice;
    private String area;
    private String order;

    private String areaRange;//房屋面积
    private String status;
    private String room;//居室
    private String toward;//房屋朝向
    private String type;
    private String label;//标签
    private String houseType;//房屋类型
    private String isYx;



    public void setIsYx(String isYx) {
        this.isYx = isYx;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setAreaRange(String areaRange) {
        this.areaRange = areaRange;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public HouseListHttp(ResponseListener responseListener, String requestTag) {
        super(responseListener, requestTag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("house/public_list");
    }

    @Override
    public void addParams() {
        // super.addParams runs first, so PagedRequest's paging parameters are in params before the
        // filters are added.
        super.addParams();
        this.params.put("section_id", "3");
        // Several field names differ from their keys: category is sent as cat2, areaRange as
        // fy_area and houseType as fy_house_type.
        this.params.put("cat2", this.category);
        this.params.put("keywords", this.keywords);
        this.params.put("mix_price", this.minPrice);
        this.params.put("max_price", this.maxPrice);
        this.params.put("area", this.area);
        this.params.put("order", this.order);
        this.params.put("fy_area", this.areaRange);
        this.params.put("status", this.status);
        this.params.put("room", this.room);
        this.params.put("toward", this.toward);
        this.params.put("type", this.type);
        this.params.put("label", this.label);
        this.params.put("fy_house_type", this.houseType);
        this.params.put("is_yx", this.isYx);
    }
}
