/*
 * Holds a result string next to a DataBean of account fields, all strings: ids, names, mobile,
 * section, position, flags such as idcard_bind and is_perfect, plus token and usersig. There are
 * getters only, with no setters or constructor, so code outside this file can set the private
 * fields only through reflection, and a bean built any other way reads null everywhere.
 */
package com.ralveza.caiwoapp.app.bean;

/**
 * Reply of phone/loginTokenVerify: result names what happened ("login" for a known account), data the account, its token and IM signature.
 */
public class HuanYingDengLuBean extends BaseBean {
    /**
     * result is a free string that the caller compares, and nothing here limits it to known
     * values.
     */
    private String result;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String headerimg;
        private String idcard_bind;
        private String identifier;
        /**
         * Flags such as is_perfect and is_section are strings, not booleans or ints, so callers
         * must compare text and handle a null flag apart from any value.
         */
        private String is_perfect;
        private String is_section;
        private String mobile;
        private String nickname;
        private String position_true;
        private String position_unit;
        private String section_id;
        private String token;
        private String user_id;
        private String user_name;
        private String usersig;

        public String getHeaderimg() {
            return headerimg;
        }

        public String getIdcard_bind() {
            return idcard_bind;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getIs_perfect() {
            return is_perfect;
        }

        public String getIs_section() {
            return is_section;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPosition_true() {
            return position_true;
        }

        public String getPosition_unit() {
            return position_unit;
        }

        public String getSection_id() {
            return section_id;
        }

        public String getToken() {
            return token;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUsersig() {
            return usersig;
        }
    }
}
