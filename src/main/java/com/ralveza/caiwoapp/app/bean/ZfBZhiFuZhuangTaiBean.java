package com.ralveza.caiwoapp.app.bean;

/**
 * Alipay's order-query answer: is_success "T" when paid.
 */
public class ZfBZhiFuZhuangTaiBean {

    private String is_success;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }
}
