/*
 * Requests one page of a user's comment list from "order/commentlist", adding a user_id entry to
 * the entries that PagedRequest supplies.
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/*
   用户点评列表
 */

public class CommentListRequest extends PagedRequest{
    private String userId;

    public void setUserId(String userId){
        this.userId=userId;
    }

    public CommentListRequest(ResponseListener responseListener, String tag){
        super(responseListener,tag);
    }

    @Override
    public void configure(RequestContext requestContext){
        setUrl("order/commentlist");
    }
    @Override
    public void addParams(){
        // Puts the parent's entries first; skipping this call would leave out whatever
        // PagedRequest.addParams adds.
        super.addParams();
        this.params.put("user_id",userId);
    }
}
