/*
 * Changes the account's mobile number through member/update_mobile. setNewMobile and setCode store
 * the new number and its verification code unchanged, and addParams puts both into params.
 */
package com.ralveza.caiwoapp.setting.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class UpdateMobileRequest extends BaseRequest {
    //修改手机号码请求

    private String new_mobile;
    public void setNewMobile(String new_mobile) {
        this.new_mobile = new_mobile;
    }

    private String code;
    public void setCode(String code) {
        this.code = code;
    }


    public UpdateMobileRequest(ResponseListener listener, String flag) {
        super(listener, flag);
    }

    @Override
    public void configure(RequestContext configuration) {
        setUrl("member/update_mobile");
    }

    @Override
    public void addParams() {
        // Neither value is checked or encrypted here. An unset field goes out as null.
        params.put("new_mobile",new_mobile);
        params.put("code",code);
    }
}
