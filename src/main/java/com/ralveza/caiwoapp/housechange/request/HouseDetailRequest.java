/*
 * Fetches a single house listing from house/detail. The identifier set with setHouseUnid is sent
 * under the key unid.
 */
package com.ralveza.caiwoapp.housechange.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class HouseDetailRequest extends BaseRequest {
    private String houseUnid;

    public void setHouseUnid(String houseUnid) {
        this.houseUnid = houseUnid;
    }

    public HouseDetailRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("house/detail");
    }

    @Override
    public void addParams() {
        // The key unid matches the one the house edit requests use for the listing they change.
        params.put("unid",houseUnid);
    }
}
