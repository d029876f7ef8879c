/*
 * Holds a ranking page reply: data wraps a DataBeanX whose own data list holds one DataBean per
 * ranked person, so rows are reached through getData().getData(). Rows are read-only and carry
 * display strings, an int membership flag and the rank figure as text.
 */
package com.ralveza.caiwoapp.app.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of rank/index: one page of a ranking, highest rank_value first.
 */
public class PaiHangBangBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String im_Identifier;
            private String user_name;
            private String headerimg;
            /**
             * Gson matches the JSON key is_pay_member to this differently named field, so the
             * annotation value must match the reply; if the key is absent the int stays 0.
             */
            @SerializedName("is_pay_member")
            private int is_pay_memberX;
            private String section_name;
            private String company;
            private String experience;
            /**
             * rank_value is text, so ordering rows by it as strings puts "10" before "9"; parse it
             * first when comparing.
             */
            private String rank_value; //排行的数值

            public String getIm_Identifier() {
                return im_Identifier;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getHeaderimg() {
                return headerimg;
            }

            public int getIs_pay_memberX() {
                return is_pay_memberX;
            }

            public String getSection_name() {
                return section_name;
            }

            public String getCompany() {
                return company;
            }

            public String getExperience() {
                return experience;
            }

            public String getRank_value() {
                return rank_value;
            }
        }
    }
}
