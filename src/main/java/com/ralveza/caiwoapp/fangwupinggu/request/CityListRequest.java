/*
 * Requests house_pinggu/citys with no parameters of its own; CityChildRequest calls the same path
 * and adds parent_id.
 */
package com.ralveza.caiwoapp.fangwupinggu.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class CityListRequest extends BaseRequest {


    public CityListRequest(ResponseListener listener, String requestId) {
        super(listener, requestId);
    }

    @Override
    public void configure(net.http.client.request.RequestContext context) {
        setUrl("house_pinggu/citys");
    }

    /**
     * Adds nothing to params.
     */
    @Override
    public void addParams() {

    }
}
