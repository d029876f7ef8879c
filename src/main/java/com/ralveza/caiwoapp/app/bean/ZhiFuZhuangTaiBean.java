package com.ralveza.caiwoapp.app.bean;

/**
 * Reply of the WeChat order query: the trade state of an order.
 */
public class ZhiFuZhuangTaiBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public static class ResponseBean {

        private String trade_state;

        public String getTrade_state() {
            return trade_state;
        }

        public void setTrade_state(String trade_state) {
            this.trade_state = trade_state;
        }
    }
}
