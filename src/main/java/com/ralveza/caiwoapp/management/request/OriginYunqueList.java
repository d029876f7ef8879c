/*
 * Requests origin/getyunquelist for two user ids. setAUserId and setBUserId store them, and
 * addParams puts them under a_user_id and b_user_id.
 */
package com.ralveza.caiwoapp.management.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class OriginYunqueList extends BaseRequest {
    private String aUserId;
    private String bUserId;

    public void setAUserId(String aUserId) {
        this.aUserId = aUserId;
    }

    public void setBUserId(String bUserId) {
        this.bUserId = bUserId;
    }

    public OriginYunqueList(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("origin/getyunquelist");

    }

    /**
     * Both keys are put on every run; if either setter was skipped, that key gets null.
     */
    @Override
    public void addParams() {
        params.put("a_user_id", aUserId);
        params.put("b_user_id", bUserId);
    }
}
