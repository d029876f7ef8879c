package com.ralveza.caiwoapp.app.bean;

/** An order's contract form (order/contract_info, order/contract_edit): the contract, its plan and the order's IM group. */
public class HeTongDetailBean extends BaseBean {
    private DataBean data;
    private String mobile;
    private String sms;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public static class DataBean {
        private ContractBean contract;
        private String group_id;
        private String im_Identifier;
        private String is_group;
        private PlanBean plan;

        public ContractBean getContract() {
            return contract;
        }

        public void setContract(ContractBean contract) {
            this.contract = contract;
        }

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getIm_Identifier() {
            return im_Identifier;
        }

        public void setIm_Identifier(String im_Identifier) {
            this.im_Identifier = im_Identifier;
        }

        public String getIs_group() {
            return is_group;
        }

        public void setIs_group(String is_group) {
            this.is_group = is_group;
        }

        public PlanBean getPlan() {
            return plan;
        }

        public void setPlan(PlanBean plan) {
            this.plan = plan;
        }

        public static class ContractBean {
            private String a_sign;
            private String contract_endtime;
            private String contract_starttime;
            private String contract_url;

            public String getA_sign() {
                return a_sign;
            }

            public void setA_sign(String a_sign) {
                this.a_sign = a_sign;
            }

            public String getContract_endtime() {
                return contract_endtime;
            }

            public void setContract_endtime(String contract_endtime) {
                this.contract_endtime = contract_endtime;
            }

            public String getContract_starttime() {
                return contract_starttime;
            }

            public void setContract_starttime(String contract_starttime) {
                this.contract_starttime = contract_starttime;
            }

            public String getContract_url() {
                return contract_url;
            }

            public void setContract_url(String contract_url) {
                this.contract_url = contract_url;
            }
        }

        public static class PlanBean {
            private String order_category;

            public String getOrder_category() {
                return order_category;
            }

            public void setOrder_category(String order_category) {
                this.order_category = order_category;
            }
        }
    }
}
