package com.ralveza.caiwoapp.management.request;

import b.b.a.b.b_2;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

/**
 * Read counterpart of BusinessSetting. It sends only Identifier, with a capital I, to
 * business/setting_show.
 */
public class BusinessSettingShow extends BaseRequest {
    private String identifier;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public BusinessSettingShow(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(b_2 requestContext) {
        setUrl("business/setting_show");

    }

    @Override
    public void buildParams() {
        params.put("Identifier", identifier);

    }
}
