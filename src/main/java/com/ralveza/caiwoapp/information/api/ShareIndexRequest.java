/*
 * Requests the "share/index" URL, sending the mark value given through setMark.
 */
package com.ralveza.caiwoapp.information.api;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

public class ShareIndexRequest extends BaseRequest {
    private String mark;

    public void setMark(String mark) {
        this.mark = mark;
    }

    public ShareIndexRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("share/index");
    }

    @Override
    public void addParams() {
        // Does not call super.addParams, so params gets only mark here, and mark is null if
        // setMark was never called.
        params.put("mark", mark);
    }
}
