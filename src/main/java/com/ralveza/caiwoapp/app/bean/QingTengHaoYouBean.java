/*
 * Holds a friend list reply three lists deep: data is a list of DataBean, each holding group, a
 * list of GroupBean, each holding value, a list of ValueBean person records. Reaching every person
 * takes a nested loop over data, then group, then value, with a null check at each level. Every
 * level has getters and setters.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/** The user's friends, in groups. */
public class QingTengHaoYouBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private List<GroupBean> group;

        public List<GroupBean> getGroup() {
            return group;
        }

        public void setGroup(List<GroupBean> group) {
            this.group = group;
        }

        public static class GroupBean {
            /**
             * GroupBean holds nothing but its member list, with no title or count of its own.
             */
            private List<ValueBean> value;

            public List<ValueBean> getValue() {
                return value;
            }

            public void setValue(List<ValueBean> value) {
                this.value = value;
            }

            /**
             * nickname and username are separate fields, and neither is derived from the other;
             * all six fields are strings.
             */
            public static class ValueBean {
                private String headerimg;
                private String im_Identifier;
                private String mobile;
                private String nickname;
                /**
                 * user_id is text; compare it with equals, as in "42".equals(id), because == tests
                 * references.
                 */
                private String user_id;
                private String username;

                public String getHeaderimg() {
                    return headerimg;
                }

                public void setHeaderimg(String headerimg) {
                    this.headerimg = headerimg;
                }

                public String getIm_Identifier() {
                    return im_Identifier;
                }

                public void setIm_Identifier(String im_Identifier) {
                    this.im_Identifier = im_Identifier;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getUser_id() {
                    return user_id;
                }

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }
            }
        }
    }
}
