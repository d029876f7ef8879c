package com.ralveza.caiwoapp.app.bean;

/**
 * The server's reply envelope: code "1" is success, msg the text to show, show_buy_vip 1 when
 * the user must buy VIP first. Each reply bean adds its own data.
 */
public class BaseBean {
    private String code;
    private String msg;
    private int show_buy_vip;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getShow_buy_vip() {
        return show_buy_vip;
    }

    public void setShow_buy_vip(int show_buy_vip) {
        this.show_buy_vip = show_buy_vip;
    }
}
