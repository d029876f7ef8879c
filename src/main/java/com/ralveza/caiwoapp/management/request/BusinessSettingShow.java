package com.ralveza.caiwoapp.management.request;

import net.http.client.request.RequestContext;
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
    public void configure(RequestContext requestContext) {
        setUrl("business/setting_show");

    }

    @Override
    public void addParams() {
        params.put("Identifier", identifier);

    }
}
