/*
 * Holds a user's personal-profile response. An outer object carries one nested DataBean, which
 * gathers identity, naming, level, membership, certification and link fields plus a list of
 * achievements. Every member is a private field with a plain getter and setter, so the class does
 * no validation, conversion or computation, and whatever is stored is returned unchanged. Int
 * flags read 0 and String and List fields read null until they are set, so callers must treat an
 * unset value the same as a zero or missing one. The nested level_listsData class is a separate
 * holder of id, user, level, date and click fields.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Adds only the data field to what BaseBean supplies.
 */
public class MineBean extends BaseBean {


    /**
     * Null until setData is called, and getData returns it as is, so callers must check for null
     * before reading any profile field.
     */
    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without a MineBean instance. Several fields
     * overlap in meaning, such as user_name, username, nickname and truename, or company_name and
     * user_unit. Each is stored and read on its own, and nothing keeps them consistent.
     */
    public static class DataBean {

        /**
         * Numeric id that reads 0 if never set, and that cannot be told apart from a real 0.
         */
        private int user_id;
        private String user_name;
        private String nickname;
        private String headerimg;
        /**
         * dialog_level and the two experience fields below are Strings, so any comparison or
         * arithmetic on them needs parsing first, and the caller must handle a null or non-numeric
         * value. The int level field further down is stored separately and is not derived from
         * these.
         */
        private String dialog_level;
        private String dialog_experience;//当前经验总值
        private String level_show;//等级经验值
        private String level_show_content;//等级名称
        private String company_name;//公司（机构名称）
        private String member_unit;//代理商名字
        private String gz_url;//官网链接
        private String about_url;//关于页链接
        private String my_gz_url;//我的页官网图标连接
        private String username;
        private String truename;
        private String credibility;//诚信等级
        private int level;//尾款人等级
        private String section_name;//板块名称
        private String section_hy_name;//行业名称
        /**
         * avatar_type and the is_ flags below default to 0 when unset. For
         * is_professional_certification and is_change, that default is the same as the value their
         * comments give for hiding everything and for not being able to change.
         */
        private int avatar_type;//是否（1玻璃框2尾款人）
        private int is_pay_member;//是否开通会员
        private int is_pay_password;//是否设置密码
        private String sex;//用户性别
        private int is_professional_certification;//是否专业认证 0全部隐藏 1全部显示 2展示logo
        private int idcard_bind;//是否绑定身份证
        private String qrcode_pic;//专属二维码
        private int perfect_information;//是否完善信息
        private int is_click_qrcode;//是否点击过二维码,专属服务点
        /**
         * The element type is shared with CardShowBean. This list and achievement_count below are
         * set separately, so the count need not equal the list size, and callers should not assume
         * it does.
         */
        private List<CardShowBean.DataBean.AchievementBean> achievement;
        private int achievement_count;
        private String user_unit;//机构名称
        private int is_change;//是否换offer1可以换0不能换
        private String sign;//尾款人标签
        /**
         * The amount is kept as a String rather than a number, so display code gets it verbatim
         * and any arithmetic needs parsing.
         */
        private String vip_money;
        private int is_sign;//是否签到


        public String getQrcode_pic() {
            return qrcode_pic;
        }

        public void setQrcode_pic(String qrcode_pic) {
            this.qrcode_pic = qrcode_pic;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getVip_money() {
            return vip_money;
        }

        public void setVip_money(String vip_money) {
            this.vip_money = vip_money;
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

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSection_name() {
            return section_name;
        }

        public void setSection_name(String section_name) {
            this.section_name = section_name;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getSign() {
            return sign;
        }

        public void setDialog_level(String dialog_level) {
            this.dialog_level = dialog_level;
        }

        public String getDialog_level() {
            return dialog_level;
        }

        public String getDialog_experience() {
            return dialog_experience;
        }

        public void setDialog_experience(String dialog_experience) {
            this.dialog_experience = dialog_experience;
        }

        public void setLevel_show_content(String level_show_content) {
            this.level_show_content = level_show_content;
        }

        public String getLevel_show_content() {
            return level_show_content;
        }

        public void setLevel_show(String level_show) {
            this.level_show = level_show;
        }

        public String getLevel_show() {
            return level_show;
        }

        public void setMy_gz_url(String my_gz_url) {
            this.my_gz_url = my_gz_url;
        }

        public String getMy_gz_url() {
            return my_gz_url;
        }

        public String getSection_hy_name() {
            return section_hy_name;
        }

        public void setSection_hy_name(String section_hy_name) {
            this.section_hy_name = section_hy_name;
        }

        public int getIs_pay_password() {
            return is_pay_password;
        }

        public int getIdcard_bind() {
            return idcard_bind;
        }

        public void setIs_pay_password(int is_pay_password) {
            this.is_pay_password = is_pay_password;
        }

        public void setIdcard_bind(int idcard_bind) {
            this.idcard_bind = idcard_bind;
        }

        public String getGz_url() {
            return gz_url;
        }

        public String getAbout_url() {
            return about_url;
        }

        public void setGz_url(String gz_url) {
            this.gz_url = gz_url;
        }

        public void setAbout_url(String about_url) {
            this.about_url = about_url;
        }

        public int getIs_click_qrcode() {
            return is_click_qrcode;
        }

        public void setIs_click_qrcode(int is_click_qrcode) {
            this.is_click_qrcode = is_click_qrcode;
        }

        public String getMember_unit() {
            return member_unit;
        }

        public void setMember_unit(String member_unit) {
            this.member_unit = member_unit;
        }

        public void setIs_change(int is_change) {
            this.is_change = is_change;
        }

        public int getIs_change() {
            return is_change;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getHeaderimg() {
            return headerimg;
        }

        public void setHeaderimg(String headerimg) {
            this.headerimg = headerimg;
        }

        public int getAvatar_type() {
            return avatar_type;
        }

        public void setAvatar_type(int avatar_type) {
            this.avatar_type = avatar_type;
        }

        public String getUser_unit() {
            return user_unit;
        }

        public void setUser_unit(String user_unit) {
            this.user_unit = user_unit;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getCredibility() {
            return credibility;
        }

        public void setCredibility(String credibility) {
            this.credibility = credibility;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getAchievement_count() {
            return achievement_count;
        }

        public void setAchievement_count(int achievement_count) {
            this.achievement_count = achievement_count;
        }

        public int getPerfect_information() {
            return perfect_information;
        }

        public void setPerfect_information(int perfect_information) {
            this.perfect_information = perfect_information;
        }

        public int getIs_sign() {
            return is_sign;
        }

        public void setIs_sign(int is_sign) {
            this.is_sign = is_sign;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through the returned list
         * alter this bean. It is null if setAchievement was never called.
         */
        public List<CardShowBean.DataBean.AchievementBean> getAchievement() {
            return achievement;
        }

        /**
         * Stores the given reference without copying, so later changes the caller makes to that
         * list show through getAchievement.
         */
        public void setAchievement(List<CardShowBean.DataBean.AchievementBean> achievement) {
            this.achievement = achievement;
        }


        /**
         * Non-static inner class, so creating one with new needs an enclosing DataBean instance,
         * as in outer.new level_listsData(), and it holds an implicit reference to that instance.
         */
        public class level_listsData {
            private int id;
            private int user_id;
            private int level;
            /**
             * date is a String while click_date just below is an int. The two are set
             * independently, and nothing here converts between them.
             */
            private String date;
            private int click_date;
            /**
             * is_click and status are ints that default to 0 when unset, and this class gives no
             * meaning to their values.
             */
            private int is_click;
            private int status;

            public void setId(int id) {
                this.id = id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setClick_date(int click_date) {
                this.click_date = click_date;
            }

            public void setIs_click(int is_click) {
                this.is_click = is_click;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getId() {
                return id;
            }

            public int getUser_id() {
                return user_id;
            }

            public int getLevel() {
                return level;
            }

            public String getDate() {
                return date;
            }

            public int getClick_date() {
                return click_date;
            }

            public int getIs_click() {
                return is_click;
            }

            public int getStatus() {
                return status;
            }
        }

    }
}
