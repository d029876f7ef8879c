/*
 * Asks fporder/get_progress_type for progress types; configure sets the path and addParams puts
 * nothing.
 */
package com.ralveza.caiwoapp.fapaifang.order.api;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/***
 *
 *   Not参数
 * */
public class ProgressTypeGet extends BaseRequest {
    public ProgressTypeGet(ResponseListener listener, String extTag) {
        super(listener, extTag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("fporder/get_progress_type");
    }

    /**
     * Deliberately adds no keys; unlike the paged requests it does not call super.addParams.
     */
    @Override
    public void addParams() {

        //empty

    }


}
