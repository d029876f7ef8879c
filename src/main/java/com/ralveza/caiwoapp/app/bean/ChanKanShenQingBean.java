/*
 * Models a nested response: one QingtengBean under qingteng. QingtengBean carries a user id,
 * section id and name, a city and a membership flag, plus a UserBean profile and an InfoBean with
 * note and source text. UserBean in turn holds a list of AchievementBean entries, each with an id,
 * a title and two image strings. Every accessor only stores or returns its field. Because no
 * nested object is created by default, readers walking the tree must handle a null at each level.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class ChanKanShenQingBean extends BaseBean {

    private QingtengBean qingteng;

    /**
     * Returns the stored reference, or null when never set. In that case a chained call such as
     * getQingteng().getUser() throws a NullPointerException.
     */
    public QingtengBean getQingteng() {
        return qingteng;
    }

    public void setQingteng(QingtengBean qingteng) {
        this.qingteng = qingteng;
    }

    /**
     * Some fields of this class are declared between its methods; declaration position has no
     * effect at runtime.
     */
    public static class QingtengBean {

        /**
         * city_name also appears on UserBean. Each copy is set separately and may hold different
         * text.
         */
        private String city_name;
        private String im_Identifier;
        private UserBean user;
        private InfoBean info;
        /**
         * is_pay_member is an int, not a boolean, so any int is accepted. UserBean has its own
         * is_pay_member, and the two are not kept in sync.
         */
        private int is_pay_member;
        /**
         * user_id and section_id default to 0 when never set, which callers cannot tell apart from
         * a real 0.
         */
        private int user_id;
        private int section_id;

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public int getIs_pay_member() {
            return is_pay_member;
        }

        public void setIs_pay_member(int is_pay_member) {
            this.is_pay_member = is_pay_member;
        }

        public void setSection_name(String section_name) {
            this.section_name = section_name;
        }

        public String getSection_name() {
            return section_name;
        }

        /**
         * section_name and section_id are separate fields; setting one leaves the other unchanged.
         */
        private String section_name;

        public void setSection_id(int section_id) {
            this.section_id = section_id;
        }

        public int getSection_id() {
            return section_id;
        }

        public void setIm_Identifier(String im_Identifier) {
            this.im_Identifier = im_Identifier;
        }

        public String getIm_Identifier() {
            return im_Identifier;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * Stores the given UserBean reference, so later changes to that object are seen through
         * getUser.
         */
        public void setUser(UserBean user) {
            this.user = user;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        /**
         * Profile values for one user. comment_star and credibility are kept as Strings, while
         * level, sign_is_open and the two flags are ints.
         */
        public static class UserBean {

            private int level;
            private String comment_star;
            private String mobile;
            private String sign;
            /**
             * sign_is_open is an int stored alongside the sign text; nothing here hides or clears
             * sign based on it.
             */
            private int sign_is_open;
            private String city_name;
            private int is_pay_member;
            private int is_professional_certification;

            private String company_name;
            private String header_img;
            private String true_name;
            private String note;
            /**
             * credibility and credibility_name are independent Strings; the name is not computed
             * from credibility here.
             */
            private String credibility;
            private String credibility_name;
            /**
             * Achievement list, null until set. It is stored and returned by reference, so edits
             * through getAchievement change this UserBean.
             */
            private List<AchievementBean> achievement;

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public int getIs_pay_member() {
                return is_pay_member;
            }

            public void setIs_pay_member(int is_pay_member) {
                this.is_pay_member = is_pay_member;
            }

            public int getIs_professional_certification() {
                return is_professional_certification;
            }

            public void setIs_professional_certification(int is_professional_certification) {
                this.is_professional_certification = is_professional_certification;
            }

            public String getCompany_name() {
                return company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public String getHeader_img() {
                return header_img;
            }

            public void setHeader_img(String header_img) {
                this.header_img = header_img;
            }

            public String getTrue_name() {
                return true_name;
            }

            public void setTrue_name(String true_name) {
                this.true_name = true_name;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getCredibility() {
                return credibility;
            }

            public void setCredibility(String credibility) {
                this.credibility = credibility;
            }

            public String getCredibility_name() {
                return credibility_name;
            }

            public void setCredibility_name(String credibility_name) {
                this.credibility_name = credibility_name;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public String getComment_star() {
                return comment_star;
            }

            public void setComment_star(String comment_star) {
                this.comment_star = comment_star;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public int getSign_is_open() {
                return sign_is_open;
            }

            public void setSign_is_open(int sign_is_open) {
                this.sign_is_open = sign_is_open;
            }

            public List<AchievementBean> getAchievement() {
                return achievement;
            }

            public void setAchievement(List<AchievementBean> achievement) {
                this.achievement = achievement;
            }

            /**
             * One achievement entry: an int id plus three Strings. small_img and img are held as
             * separate values with no link enforced between them.
             */
            public static class AchievementBean {

                private int id;
                private String title;
                private String small_img;
                private String img;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getSmall_img() {
                    return small_img;
                }

                public void setSmall_img(String small_img) {
                    this.small_img = small_img;
                }

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }
            }
        }

        /**
         * Two free-text values, note and source. UserBean also has a note field, and the two are
         * unrelated here.
         */
        public static class InfoBean {

            private String note;
            private String source;

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }
        }
    }
}
