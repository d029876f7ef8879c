/*
 * Extends BaseBean and carries one nested ZhuanZhang object whose only field is the pay_order_no
 * string.
 */
package com.ralveza.caiwoapp.app.bean;

public class ZhuanZhangBean extends BaseBean {


    private ZhuanZhang data;

    public void setData(ZhuanZhang data) {
        this.data = data;
    }

    public ZhuanZhang getData() {
        return data;
    }

    /**
     * Non-static inner class, so it can only be created through an enclosing ZhuanZhangBean
     * instance.
     */
    public class ZhuanZhang {
        private String pay_order_no;

        public void setPay_order_no(String pay_order_no) {
            this.pay_order_no = pay_order_no;
        }

        public String getPay_order_no() {
            return pay_order_no;
        }
    }
}
