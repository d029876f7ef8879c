/*
 * Carries a lookup result outside any data wrapper: qingteng, search_act and state sit at the top
 * level of this type. Reaching the mobile takes getQingteng().getUser().getMobile(), and qingteng
 * and user each stay null until set, so both must be checked first. state is an int and reads 0
 * when never set.
 */
package com.ralveza.caiwoapp.app.bean;

public class SearchMobileBean extends BaseBean {
    private Qingteng qingteng;
    private String search_act;
    private int state;

    public Qingteng getQingteng() {
        return qingteng;
    }

    public void setQingteng(Qingteng qingteng) {
        this.qingteng = qingteng;
    }

    public String getSearch_act() {
        return search_act;
    }

    public void setSearch_act(String search_act) {
        this.search_act = search_act;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public static class Qingteng {
        private String im_Identifier;
        /**
         * section_id is a String here, while QuDaoNewBean holds section_id as an int, so values
         * can't be passed between the two without conversion.
         */
        private String section_id;
        private User user;
        private String user_id;

        public String getIm_Identifier() {
            return im_Identifier;
        }

        public void setIm_Identifier(String im_Identifier) {
            this.im_Identifier = im_Identifier;
        }

        public String getSection_id() {
            return section_id;
        }

        public void setSection_id(String section_id) {
            this.section_id = section_id;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public static class User {
            private String mobile;

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }
    }
}
