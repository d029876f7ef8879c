/*
 * Builds the paged search over listings at /fapai/index. A caller sets filters such as keywords,
 * price bounds, area, state, date, sort order, type and the is_dk and is_platform flags through
 * the setters. addParams first lets PagedRequest add its own parameters, then puts each filter and
 * the stored login token into the same params map. Filters that were never set are put as null.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.tencent.qcloud.tim.uikit.SpUtils;

public class IndexRequest extends PagedRequest {
    private String keywords;
    private String mixPrice;
    private String maxPrice;
    private String area;
    private String isPlatform;
    private String fpDate;
    private String state;
    private String fpArea;
    private String order;
    private String isDk;
    private String fyType;

    public void setFyType(String fyType) {
        this.fyType = fyType;
    }

    public void setIsDk(String isDk) {
        this.isDk = isDk;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setFpArea(String fpArea) {
        this.fpArea = fpArea;
    }

    public void setFpDate(String fpDate) {
        this.fpDate = fpDate;
    }

    public void setIsPlatform(String isPlatform) {
        this.isPlatform = isPlatform;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setMixPrice(String mixPrice) {
        this.mixPrice = mixPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public IndexRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("/fapai/index");
    }

    @Override
    public void addParams() {
        // Runs before the filter puts so PagedRequest's parameters land in the same params map as
        // the filters; if a key below matched one PagedRequest adds, the value put here would be
        // the one left in the map.
        super.addParams();
        params.put("fy_type", fyType);
        params.put("keywords", keywords);
        params.put("mix_price", mixPrice);
        params.put("mix_price", mixPrice);
        params.put("mix_price", mixPrice);
        params.put("mix_price", mixPrice);
        params.put("max_price", maxPrice);
        params.put("area", area);
        params.put("state", state);
        params.put("fp_area", fpArea);
        params.put("is_platform", isPlatform);
        // Read from SpUtils when addParams runs, so a token saved after the request object was
        // built is still the one sent.
        params.put("token", SpUtils.getInstance(MyApplication.getInstance()).getToken());
        params.put("fp_date", fpDate);
        params.put("order", order);
        params.put("is_dk", isDk);
    }
}
