/*
 * Builds the push registration request. configure points it at the push/token path, and addParams
 * fills the inherited params with jiguangCid, pushToken, pushType and a fixed android platform
 * value.
 */
package com.ralveza.caiwoapp.home.http;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class PushTokenTask extends BaseRequest {

    private String pushToken;

    private String jiguangCid;

    private String pushType;


    /**
     * Call this before addParams runs, because the value is read only there.
     */
    public void setJiguangCid(String jiguangCid) {
        this.jiguangCid = jiguangCid;
    }

    public PushTokenTask(ResponseListener responseListener, String headSrt) {
        super(responseListener, headSrt);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("push/token");
    }

    // 填充请求参数
    @Override
    public void addParams() {
        // Each value is read from its field at this moment, so changes made after addParams do not
        // reach params.
        params.put("jiguang_cid", jiguangCid);
        params.put("push_token", pushToken);
        params.put("push_type", pushType);
        params.put("app_platform", "android");
    }
}
