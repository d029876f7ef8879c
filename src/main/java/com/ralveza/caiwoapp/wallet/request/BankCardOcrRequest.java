/*
 * Request to the "ocr/bankcard" path carrying a single img_url parameter. addParams sends whatever
 * setImgUrl last stored, or null if it was never called.
 */
package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class BankCardOcrRequest extends BaseRequest {

    private String  img_url;


    public BankCardOcrRequest(ResponseListener l, String tag) {
        super(l, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("ocr/bankcard");
    }

    @Override
    public void addParams() {
        params.put("img_url", img_url);
    }

    public void setImgUrl(String  img_url) {
        this.img_url = img_url;
    }
}
