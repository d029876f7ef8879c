/*
 * Builds a request whose configure sets the path phone/change_mobile and whose addParams sends
 * four strings: old mobile, real name, ID card number and new mobile. The caller fills the fields
 * through the setters, and addParams copies them into the params inherited from BaseRequest under
 * snake_case keys.
 */
package com.ralveza.caiwoapp.login.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class ChangeMobileRequest extends BaseRequest {

    //mobile_old            string    原手机号
    // user_name             string    身份证真实姓名
    // idcard                string    身份证号
    // mobile_new            string    新手机号


    private String mobileOld;
    private String userName;
    private String idcard;
    private String mobileNew;

    public void setMobileOld(String mobileOld) {
        this.mobileOld = mobileOld;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
    public void setMobileNew(String mobileNew) {
        this.mobileNew = mobileNew;
    }

    public ChangeMobileRequest(ResponseListener responseListener, String action) {
        super(responseListener, action);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("phone/change_mobile");
    }

    /**
     * Fields are read only when this runs, so every setter must be called first. A setter that was
     * never called leaves its field null, and that null is what gets put under its key.
     */
    @Override
    public void addParams() {
        params.put("mobile_old",this.mobileOld);
        params.put("user_name",this.userName);
        params.put("idcard",this.idcard);
        params.put("mobile_new",this.mobileNew);
    }
}
