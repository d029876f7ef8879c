/*
 * Request for the customer/channel_lists endpoint. configure sets the relative path, and addParams
 * puts the keyword field under the key keyWord into the inherited params map.
 */
package com.ralveza.caiwoapp.message.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class CustomerChannelListRequest extends BaseRequest {
    private String keyword; // 关键字
    public CustomerChannelListRequest(ResponseListener ls, String url) {
        super(ls,url);
    }
    @Override
    public void configure(RequestContext context) {
        setUrl("customer/channel_lists");
    }

    @Override
    public void addParams() {
        params.put("keyWord",keyword);
    }
}
