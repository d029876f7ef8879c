/*
 * Builds the paged house/index request used by ZuLinSearchActivity: the superclass's parameters
 * first, then fixed cat1 "4" and cat2 "5", then the filters. The activity sets the user id, status
 * and keyword before each first-page load and reuses the same object for later pages, so those
 * fields stay as last set. HouseIndexRequest sends the same keys with cat2 "6".
 */
package com.ralveza.caiwoapp.housezulin.request;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class RentSearchRequest extends PagedRequest {
    private String keywords;
    private String mixPrice;
    private String maxPrice;
    private String area;
    private String order;
    private String fyArea;
    private String status;
    private String userId;
    private String room;
    private String toward;
    private String label;
    private String type;
    private String zhuangxiu;
    private String priceRentPerMonthMix;
    private String priceRentPerMonthMax;
    private String priceRentPerDayMix;
    private String priceRentPerDayMax;

    /**
     * Sent as user_id; the activity passes an empty string when it was opened without a user_id
     * extra.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The activity always passes "1".
     */
    public void setStatus(String status) {
        this.status = status;
    }


    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public RentSearchRequest(ResponseListener listener, String path) {
        super(listener, path);
    }

    @Override
    public void configure(net.http.client.request.RequestContext context) {
        // The context argument is not read; only the relative URL is set.
        setUrl("house/index");
    }

    @Override
    public void addParams() {
        // Superclass parameters go in first, then user_id, then the fixed categories and filters.
        super.addParams();
        params.put("user_id", userId);
        params.put("cat1", "4");
        params.put("cat2", "5");
        params.put("keywords", keywords);
        params.put("mix_price", mixPrice);
        params.put("max_price", maxPrice);
        params.put("area", area);
        params.put("order", order);
        params.put("fy_area", fyArea);
        params.put("status", status);
        params.put("room", room);
        params.put("toward", toward);
        params.put("label", label);
        params.put("type", type);
        params.put("zhuangxiu", zhuangxiu);
        params.put("price_rent_per_month_mix", priceRentPerMonthMix);
        params.put("price_rent_per_month_max", priceRentPerMonthMax);
        params.put("price_rent_per_day_mix", priceRentPerDayMix);
        params.put("price_rent_per_day_max", priceRentPerDayMax);
    }
}
