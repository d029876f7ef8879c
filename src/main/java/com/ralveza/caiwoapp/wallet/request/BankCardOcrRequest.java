package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import b.b.a.b.b_2;

/**
 * Sends one image URL to ocr/bankcard. img_url is read only when the parameters are collected, so
 * set it first.
 */
public class BankCardOcrRequest extends BaseRequest {

    private String  img_url;


    public BankCardOcrRequest(ResponseListener l, String tag) {
        super(l, tag);
    }

    @Override
    public void applyEndpoint(b_2 requestContext) {
        setUrl("ocr/bankcard");
    }

    @Override
    public void addParams() {
        currentTime.put("img_url", img_url);
    }

    public void setImgUrl(String  img_url) {
        this.img_url = img_url;
    }
}
