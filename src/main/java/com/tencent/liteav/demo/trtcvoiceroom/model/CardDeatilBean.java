package com.tencent.liteav.demo.trtcvoiceroom.model;

/**
 * A user's business card as the voice room reads it (business/show_card): name, avatar and membership.
 */
public class CardDeatilBean {
    private String code;
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    private String msg;
    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    private DataBean data;
    public DataBean getData() {
        return data;
    }
    public void setData(DataBean data) {
        this.data = data;
    }
    public static class DataBean {
        private int is_pay_member;
        public int getIs_pay_member() {
            return is_pay_member;
        }
        public void setIs_pay_member(int is_pay_member) {
            this.is_pay_member = is_pay_member;
        }
        private TopInfoBean top_info;
        public TopInfoBean getTop_info() {
            return top_info;
        }
        public void setTop_info(TopInfoBean top_info) {
            this.top_info = top_info;
        }
        public static class TopInfoBean {
            private String true_name;
            public String getTrue_name() {
                return true_name;
            }
            public void setTrue_name(String true_name) {
                this.true_name = true_name;
            }
            private String header_img;
            public String getHeader_img() {
                return header_img;
            }
            public void setHeader_img(String header_img) {
                this.header_img = header_img;
            }
        }

    }

}
