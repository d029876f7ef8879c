/*
 * Models one detail record as a tree of plain holders. The outer object has a state code and a
 * QingtengBean, which in turn holds an InfoBean, a UserBean with its list of AchievementBean, and
 * a list of UserInfo entries. Every nested class is static, so each can be created on its own
 * without an enclosing instance. No method computes anything: reads return what was stored, unset
 * references are null and unset int fields are 0.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class FriendsDetailBean extends BaseBean {
    private QingtengBean qingteng;
    /**
     * state is an int with no initializer, so it reads 0 until setState is called. Callers cannot
     * tell an unset state from an explicit 0.
     */
    private int state;

    /**
     * Central holder of the record. getQingteng returns null until setQingteng has been called, so
     * callers must check before reaching into it.
     */
    public static class QingtengBean {
        private String city_name;
        private String im_Identifier;
        private InfoBean info;
        /**
         * This is_pay_member is separate from the fields of the same name in UserBean and
         * UserInfo. Setting one does not change the others, so code must pick the level it means.
         */
        private int is_pay_member;
        /**
         * mutual_friend is reached through two accessor pairs, getMutual_friend/setMutual_friend
         * and getBase_info/setBase_info. Both pairs read and write this same field.
         */
        private List<UserInfo> mutual_friend;
        private int section_id;
        private String section_name;
        private UserBean user;
        /**
         * user_id lives on QingtengBean itself. UserBean has no user_id field, so the id for this
         * record is read from here.
         */
        private int user_id;

        /**
         * Holds two nullable strings, note and source, with plain accessors. getInfo on
         * QingtengBean returns null when no InfoBean was set.
         */
        public static class InfoBean {
            private String note;
            private String source;

            public String getNote() {
                return this.note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getSource() {
                return this.source;
            }

            public void setSource(String source) {
                this.source = source;
            }
        }

        public static class UserBean {
            /**
             * achievement starts as null, not an empty list, so callers iterating it must check
             * for null first.
             */
            private List<AchievementBean> achievement;
            private String comment_star;
            private String company_name;
            private String credibility;
            private String credibility_name;
            private String header_img;
            /**
             * The int flags is_pay_member, is_professional_certification, level and sign_is_open
             * all default to 0 when never set.
             */
            private int is_pay_member;
            private int is_professional_certification;
            private int level;
            private String mobile;
            private String note;
            private String sign;
            private int sign_is_open;
            private String true_name;

            /**
             * One entry of the achievement list, with an int id and three strings. Nothing ties
             * img to small_img; each is stored as given.
             */
            public static class AchievementBean {
                private int id;
                private String img;
                private String small_img;
                private String title;

                public int getId() {
                    return this.id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getTitle() {
                    return this.title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getSmall_img() {
                    return this.small_img;
                }

                public void setSmall_img(String small_img) {
                    this.small_img = small_img;
                }

                public String getImg() {
                    return this.img;
                }

                public void setImg(String img) {
                    this.img = img;
                }
            }

            public int getIs_pay_member() {
                return this.is_pay_member;
            }

            public void setIs_pay_member(int is_pay_member) {
                this.is_pay_member = is_pay_member;
            }

            public String getCompany_name() {
                return this.company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public int getIs_professional_certification() {
                return this.is_professional_certification;
            }

            public void setIs_professional_certification(int is_professional_certification) {
                this.is_professional_certification = is_professional_certification;
            }

            public String getHeader_img() {
                return this.header_img;
            }

            public void setHeader_img(String header_img) {
                this.header_img = header_img;
            }

            public String getTrue_name() {
                return this.true_name;
            }

            public void setTrue_name(String true_name) {
                this.true_name = true_name;
            }

            public String getNote() {
                return this.note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getCredibility() {
                return this.credibility;
            }

            public void setCredibility(String credibility) {
                this.credibility = credibility;
            }

            public String getCredibility_name() {
                return this.credibility_name;
            }

            public void setCredibility_name(String credibility_name) {
                this.credibility_name = credibility_name;
            }

            public int getLevel() {
                return this.level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public String getComment_star() {
                return this.comment_star;
            }

            public void setComment_star(String comment_star) {
                this.comment_star = comment_star;
            }

            public String getMobile() {
                return this.mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getSign() {
                return this.sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public int getSign_is_open() {
                return this.sign_is_open;
            }

            public void setSign_is_open(int sign_is_open) {
                this.sign_is_open = sign_is_open;
            }

            /**
             * Returns the stored list itself, not a copy, so adding to it changes this UserBean's
             * contents.
             */
            public List<AchievementBean> getAchievement() {
                return this.achievement;
            }

            public void setAchievement(List<AchievementBean> achievement) {
                this.achievement = achievement;
            }
        }

        /**
         * Entry type of the mutual_friend list. user_id and is_pay_member are ints defaulting to
         * 0, while user_name and headerimg are strings defaulting to null.
         */
        public static class UserInfo {
            private String headerimg;
            private int is_pay_member;
            private int user_id;
            private String user_name;

            public int getIs_pay_member() {
                return this.is_pay_member;
            }

            public void setIs_pay_member(int is_pay_member) {
                this.is_pay_member = is_pay_member;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public void setHeaderimg(String headerimg) {
                this.headerimg = headerimg;
            }

            public int getUser_id() {
                return this.user_id;
            }

            public String getUser_name() {
                return this.user_name;
            }

            public String getHeaderimg() {
                return this.headerimg;
            }
        }

        public String getCity_name() {
            return this.city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public List<UserInfo> getMutual_friend() {
            return this.mutual_friend;
        }

        public void setMutual_friend(List<UserInfo> mutual_friend) {
            this.mutual_friend = mutual_friend;
        }

        public void setSection_name(String section_name) {
            this.section_name = section_name;
        }

        public String getSection_name() {
            return this.section_name;
        }

        /**
         * Writes mutual_friend, the same field setMutual_friend writes, so whichever of the two is
         * called last decides the list. Calling both with different lists keeps only the second.
         */
        public void setBase_info(List<UserInfo> mutual_friend) {
            this.mutual_friend = mutual_friend;
        }

        /**
         * Returns the mutual_friend list, identical to getMutual_friend(). No copy is made, so a
         * change made through one reference is visible through the other.
         */
        public List<UserInfo> getBase_info() {
            return this.mutual_friend;
        }

        public int getSection_id() {
            return this.section_id;
        }

        public void setSection_id(int section_id) {
            this.section_id = section_id;
        }

        public void setIm_Identifier(String im_Identifier) {
            this.im_Identifier = im_Identifier;
        }

        public String getIm_Identifier() {
            return this.im_Identifier;
        }

        public int getUser_id() {
            return this.user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        /**
         * Returns null until setUser is called. Nested reads such as getUser().getAchievement()
         * need a null check at each level.
         */
        public UserBean getUser() {
            return this.user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public InfoBean getInfo() {
            return this.info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }
    }

    public QingtengBean getQingteng() {
        return this.qingteng;
    }

    /**
     * Stores the reference as given. Passing null makes later getQingteng calls return null.
     */
    public void setQingteng(QingtengBean qingteng) {
        this.qingteng = qingteng;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return this.state;
    }
}
