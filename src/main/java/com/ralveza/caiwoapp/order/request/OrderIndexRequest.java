/*
 * Requests a page of the order list from "order/index". It combines PagedRequest's entries with
 * status, type, date, time and keyword filters, plus a value read from MyApplication. Callers set
 * the filters and addParams then copies them; each one is put whether or not it was set, so an
 * unset filter goes in as null.
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/*
    订单列表
 */
public class OrderIndexRequest extends PagedRequest{
    private String orderProcessingStatus;
    /**
     * Sent under key "ywlx", not under a name that matches the field.
     */
    private String businessType;
    /**
     * Sent under key "ed".
     */
    private String endDate;
    /**
     * Sent under key "ywzt".
     */
    private String businessStatus;
    private String time;
    private String keywords;//搜索

    public void setKeywords(String keywords){
        this.keywords=keywords;
    }

    public void setEndDate(String endDate){
        this.endDate=endDate;
    }

    public void setBusinessStatus(String businessStatus){
        this.businessStatus=businessStatus;
    }

    public void setTime(String time){
        this.time=time;
    }

    public void setOrderProcessingStatus(String orderProcessingStatus){
        this.orderProcessingStatus=orderProcessingStatus;
    }

    public void setBusinessType(String businessType){
        this.businessType=businessType;
    }

    public OrderIndexRequest(ResponseListener responseListener, String tag){
        super(responseListener,tag);
    }

    @Override
    public void configure(RequestContext requestContext){
        setUrl("order/index");
    }

    @Override
    public void addParams(){
        // Adds the inherited entries first; without this call the list request would carry only
        // the filters below.
        super.addParams();
        this.params.put("order_processing_status",orderProcessingStatus);
        this.params.put("ywlx",businessType);
        this.params.put("ed",endDate);
        this.params.put("ywzt",businessStatus);
        this.params.put("time",time);
        // MyApplication.orderListPartnerImId is read at the moment addParams runs, not when the
        // request is built.
        this.params.put("im_Identifier", MyApplication.orderListPartnerImId);
        this.params.put("keywords",keywords);
    }
}
