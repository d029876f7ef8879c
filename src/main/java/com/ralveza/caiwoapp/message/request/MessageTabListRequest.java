/*
 * Paged request to the same message/lists path as the other list requests, narrowed by both a type
 * and a tab. The two setters only store values, and addParams reads them while building params, so
 * they must be called first.
 */
package com.ralveza.caiwoapp.message.request;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class MessageTabListRequest extends PagedRequest {
    public void setTab(String tab) {
        this.tab = tab;
    }
    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
    private String  typeId ;
    private String   tab;
    public MessageTabListRequest(ResponseListener ls, String url) {
        super(ls, url);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("message/lists");
    }

    @Override
    public void addParams() {
        // super.addParams() keeps the PagedRequest parameters, and type_id and tab are added
        // after it.
        super.addParams();
        params.put("type_id", typeId);
        params.put("tab", tab);
    }
}
