package com.ralveza.caiwoapp.app.bean;

/**
 * The login payload sent to jm/jiami as JSON: mobile, RSA-encrypted password, sign and time.
 */
public class JiaMiBean {
    private String mobile;
    private String password;
    private String sign;
    private String time;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
