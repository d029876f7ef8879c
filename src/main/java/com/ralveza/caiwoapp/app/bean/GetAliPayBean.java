/*
 * Wraps the single alipay_trade_app_pay_response object, of which only out_trade_no has a field
 * here.
 */
package com.ralveza.caiwoapp.app.bean;

/**
 * The result part of an Alipay SDK answer (JSON): the trade it paid.
 */
public class GetAliPayBean {

    private AlipayTradeAppPayResponseBean alipay_trade_app_pay_response;

    public AlipayTradeAppPayResponseBean getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public void setAlipay_trade_app_pay_response(AlipayTradeAppPayResponseBean alipay_trade_app_pay_response) {
        this.alipay_trade_app_pay_response = alipay_trade_app_pay_response;
    }

    public static class AlipayTradeAppPayResponseBean {

        /**
         * Null when the answer lacks it, so callers matching it against their own order number
         * must check for null first.
         */
        private String out_trade_no;

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }
    }
}
