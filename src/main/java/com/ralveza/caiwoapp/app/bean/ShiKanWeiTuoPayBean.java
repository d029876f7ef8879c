/*
 * Holds under data two independent blocks, kefu and pinggu_company, each a small type of two
 * strings. Reading the company title takes
 * getData().getPinggu_company().getPingguo_company_title(); data and either block stay null until
 * set, so each step needs a check. All accessors are plain field reads and writes.
 */
package com.ralveza.caiwoapp.app.bean;

/** Reply to paying a field survey (house_pinggu/shikan_to_pay): the assigned service agent and company. */
public class ShiKanWeiTuoPayBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private KefuBean kefu;
        private PingguCompanyBean pinggu_company;

        public KefuBean getKefu() {
            return kefu;
        }

        public void setKefu(KefuBean kefu) {
            this.kefu = kefu;
        }

        public PingguCompanyBean getPinggu_company() {
            return pinggu_company;
        }

        public void setPinggu_company(PingguCompanyBean pinggu_company) {
            this.pinggu_company = pinggu_company;
        }

        public static class KefuBean {
            /**
             * Both strings stay null until set; nothing here supplies a fallback name or image.
             */
            private String headerimg;
            private String user_name;

            public String getHeaderimg() {
                return headerimg;
            }

            public void setHeaderimg(String headerimg) {
                this.headerimg = headerimg;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }
        }

        public static class PingguCompanyBean {
            /**
             * Accessor names follow the pingguo_ prefix of these fields, not the pinggu_ of the
             * holder, as in getPingguo_company_logo.
             */
            private String pingguo_company_logo;
            private String pingguo_company_title;

            public String getPingguo_company_logo() {
                return pingguo_company_logo;
            }

            public void setPingguo_company_logo(String pingguo_company_logo) {
                this.pingguo_company_logo = pingguo_company_logo;
            }

            public String getPingguo_company_title() {
                return pingguo_company_title;
            }

            public void setPingguo_company_title(String pingguo_company_title) {
                this.pingguo_company_title = pingguo_company_title;
            }
        }
    }
}
