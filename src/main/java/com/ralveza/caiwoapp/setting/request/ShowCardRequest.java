/*
 * Fetches a business card from business/show_card. The card is selected by the Identifier value
 * set through setIdentifier and copied into params in addParams.
 */
package com.ralveza.caiwoapp.setting.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class ShowCardRequest extends BaseRequest {
    //商务名片显示

    private String Identifier;
    public void setIdentifier(String Identifier) {
        this.Identifier = Identifier;
    }


    public ShowCardRequest(ResponseListener listener, String flag) {
        super(listener, flag);
    }

    @Override
    public void configure(RequestContext configuration) {
        setUrl("business/show_card");
    }

    @Override
    public void addParams() {
        // The key string is spelled Identifier with a capital letter, exactly as the field is.
        params.put("Identifier",Identifier);
    }
}
