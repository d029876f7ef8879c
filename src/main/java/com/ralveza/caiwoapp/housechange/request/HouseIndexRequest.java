/*
 * Builds a paged, filtered listing query at house/index. Setters store the filter Strings, and
 * addParams first lets PagedRequest add its parameters, then appends each filter under its key.
 * Filters left unset are put as null. No filter is validated here, including the order of the
 * price bounds.
 */
package com.ralveza.caiwoapp.housechange.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class HouseIndexRequest extends PagedRequest {
    private String sectionId;
    private String userId;
    private String status;
    private String keywords;
    private String mixPrice;
    private String maxPrice;
    private String area;
    private String order;
    private String fyArea;
    private String room;
    private String toward;
    private String label;

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setToward(String toward) {
        this.toward = toward;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /**
     * Sent under the key mix_price, paired with max_price. Nothing here checks that the lower
     * bound does not exceed the upper one.
     */
    public void setMixPrice(String mixPrice) {
        this.mixPrice = mixPrice;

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

    /**
     * area and fyArea are separate filters. The first goes to area and the second to fy_area.
     */
    public void setFyArea(String fyArea) {
        this.fyArea = fyArea;
    }

    public HouseIndexRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("house/index");
    }

    @Override
    public void addParams() {
        // Paging parameters from PagedRequest go in first, so a filter with the same key would
        // overwrite them.
        super.addParams();
        params.put("section_id",sectionId);
        params.put("user_id",userId);
        params.put("keywords",keywords);
        params.put("mix_price",mixPrice);
        params.put("max_price",maxPrice);
        params.put("area",area);
        params.put("order",order);
        params.put("fy_area",fyArea);
        params.put("status",status);
        params.put("room",room);
        params.put("toward",toward);
        params.put("label",label);
    }
}
