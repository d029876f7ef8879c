/*
 * Files a complaint against one house listing at complaints/house. The house identifier goes under
 * unid and the text under content, with no length or empty check here.
 */
package com.ralveza.caiwoapp.housechange.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class HouseComplaintRequest extends BaseRequest {
    private String houseUnid;
    private String content;

    public void setHouseUnid(String houseUnid) {
        this.houseUnid = houseUnid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public HouseComplaintRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("complaints/house");
    }

    @Override
    public void addParams() {
        params.put("unid",houseUnid);
        // content is passed through unchanged. An unset value is put as null.
        params.put("content",content);
    }
}
