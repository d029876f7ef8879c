package com.ralveza.caiwoapp.app.bean;

/**
 * Reply of jm/jiami: data is the encrypted login payload to send to user/login.
 */
public class JiaMiCodeBean extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }
}
