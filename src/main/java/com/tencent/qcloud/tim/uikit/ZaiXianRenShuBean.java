/*
 * Holds the online members of a meeting room. The response fields come from BaseBean, and data
 * nests a DataBeanX with a total and a list of members, each with an IM id, name, avatar, section
 * name and paying-member flag.
 */
package com.tencent.qcloud.tim.uikit;

import java.util.List;
import com.ralveza.caiwoapp.app.bean.BaseBean;

/** The members online in a meeting room. */
public class ZaiXianRenShuBean extends BaseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * total is a string kept apart from the list, and nothing here keeps it equal to the
         * list's size, so a caller that shows a count must parse it.
         */
        private String total;
        /**
         * Null until set, so callers must check for null before iterating.
         */
        private List<DataBean> data;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String im_Identifier;
            private String username;
            private String headerimg;
            private String section_name;
            /**
             * This is an int here, while VoiceRoomSeatEntity.isVip holds "yes" or "no", so putting
             * a member on a seat needs a conversion done outside this class.
             */
            private int is_pay_member;

            public String getIm_Identifier() {
                return im_Identifier;
            }

            public void setIm_Identifier(String im_Identifier) {
                this.im_Identifier = im_Identifier;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getHeaderimg() {
                return headerimg;
            }

            public void setHeaderimg(String headerimg) {
                this.headerimg = headerimg;
            }

            public String getSection_name() {
                return section_name;
            }

            public void setSection_name(String section_name) {
                this.section_name = section_name;
            }

            public int getIs_pay_member() {
                return is_pay_member;
            }

            public void setIs_pay_member(int is_pay_member) {
                this.is_pay_member = is_pay_member;
            }
        }
    }
}
