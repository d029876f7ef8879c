/*
 * Request to the "ocr/idcard" path sending img_url and card_type, each from its own setter.
 * addParams puts both, null for any not set.
 */
package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class IdCardOcrRequest extends BaseRequest {

    private String  img_url;
    private String  card_type;

    public void setCardType(String card_type) {
        this.card_type = card_type;
    }

    public void setImgUrl(String  img_url) {
        this.img_url = img_url;
    }

    public IdCardOcrRequest(ResponseListener l, String tag) {
        super(l, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("ocr/idcard");
    }

    @Override
    public void addParams() {
        params.put("img_url", img_url);
        params.put("card_type", card_type);
    }

}
