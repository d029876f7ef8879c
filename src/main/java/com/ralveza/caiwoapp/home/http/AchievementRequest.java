/*
 * Sends a request with no parameters to the member achievement endpoint, passing the listener and
 * tag straight to BaseRequest.
 */
package com.ralveza.caiwoapp.home.http;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class AchievementRequest extends BaseRequest {

    public AchievementRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("/member/my_achievement");
    }

    @Override
    public void addParams() {

    }
}
