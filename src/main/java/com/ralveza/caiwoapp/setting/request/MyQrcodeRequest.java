/*
 * Requests the member's QR code from member/MyQrcode. The single act value set by setAct is put
 * into params when addParams runs.
 */
package com.ralveza.caiwoapp.setting.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class MyQrcodeRequest extends BaseRequest {
    //我的二维码

    private String act;
    public void setAct(String act) {
        this.act = act;
    }

    public MyQrcodeRequest(ResponseListener listener, String flag) {
        super(listener, flag);
    }

    @Override
    public void configure(RequestContext configuration) {
        setUrl("member/MyQrcode");
    }

    @Override
    public void addParams() {
        // Without a prior setAct call, act is put as null.
        params.put("act", act);
    }
}
