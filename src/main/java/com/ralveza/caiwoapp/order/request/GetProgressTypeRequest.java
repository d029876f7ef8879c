/*
 * Fetches the progress-option list from "order/get_progress_type"; the call carries no parameters
 * of its own.
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/*
   获取进度选项
 */
public class GetProgressTypeRequest extends BaseRequest{

    public GetProgressTypeRequest(ResponseListener responseListener, String tag){
        super(responseListener,tag);
    }

    @Override
    public void configure(RequestContext requestContext){
        setUrl("order/get_progress_type");
    }

    /**
     * The body is empty, so this request puts no entries into params.
     */
    @Override
    public void addParams(){

    }
}
