/*
 * Asks house/del to delete listings. All identifiers travel in one String under the key unids.
 */
package com.ralveza.caiwoapp.housechange.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class HouseDeleteRequest extends BaseRequest {
    private String houseUnids;

    /**
     * Takes one String. Any joining of several identifiers must be done by the caller, in whatever
     * format the server expects.
     */
    public void setHouseUnids(String houseUnids) {
        this.houseUnids = houseUnids;
    }

    public HouseDeleteRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("house/del");
    }

    @Override
    public void addParams() {
        params.put("unids",houseUnids);
    }
}
