/*
 * Edits the house detail lines of an order at /order/house_detail_edit. The caller sets the order
 * identifier, the detail lists and payment values, and addParams copies them into params under
 * short keys. Values are opaque Strings, so lists must already be serialised by the caller.
 */
package com.ralveza.caiwoapp.housechange.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class HouseDetailEditRequest extends BaseRequest {

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Sent under the key lists as one String.
     */
    public void setDetailLists(String detailLists) {
        this.detailLists = detailLists;
    }

    public HouseDetailEditRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    /**
     * Sent as id, not order_id.
     */
    private String orderId;
    private String detailLists;
    private String note;
    private String houseFile;
    private String paymentFirst;
    private String paymentSecond;

    /**
     * Sent as payment_1. setPaymentSecond fills payment_2.
     */
    public void setPaymentFirst(String paymentFirst) {
        this.paymentFirst = paymentFirst;
    }

    public void setPaymentSecond(String paymentSecond) {
        this.paymentSecond = paymentSecond;
    }

    public void setHouseFile(String houseFile) {
        this.houseFile = houseFile;
    }

    @Override
    public void configure(RequestContext context) {
        // This path starts with a slash, unlike the other relative paths in this package.
        setUrl("/order/house_detail_edit");
    }

    @Override
    public void addParams() {
        params.put("id",orderId);
        params.put("lists",detailLists);
        params.put("note1",note);
        params.put("house_file",houseFile);
        params.put("payment_1",paymentFirst);
        params.put("payment_2",paymentSecond);
    }
}
