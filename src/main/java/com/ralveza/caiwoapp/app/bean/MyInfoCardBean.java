/*
 * Keeps a user's card record: one DataBean with profile values and, for many of them, an int field
 * named after the value with _is_open added. Each accessor stores or returns one field unchanged,
 * and no method reads one field to set another, so a value and its flag are set and read
 * separately. Reference fields start null and ints start 0, which also means every flag reads 0
 * until it is set.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class MyInfoCardBean extends BaseBean {
    /**
     * Null until setData runs; callers check it before reaching any card field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * age is a String here, and birthday is also kept as text; nothing computes one from the
         * other, so they can disagree.
         */
        private String age;
        private String company_name;
        private String experience;
        private String sign;
        /**
         * Typed with the nested AchievementBean of CardShowBean, so this record and that class
         * share one item shape; changing that nested class changes what this list holds.
         */
        private List<CardShowBean.DataBean.AchievementBean> achievement;
        /**
         * achievement_is_open and the other *_is_open ints pair with a value only by name. For
         * example, setAge_is_open changes nothing about age, and code that shows a value must read
         * its flag separately.
         */
        private int achievement_is_open;
        private int age_is_open;
        /**
         * amount_commission, order_count, order_sum, credibility, level and silver are Strings, so
         * totals or comparisons need parsing, which throws on empty or non-numeric text.
         */
        private String amount_commission;
        /**
         * Every flag in the class is an int while most of the values beside them are Strings, so a
         * flag is compared as a number and its value as text.
         */
        private int amount_commission_is_open;
        /**
         * birthday is unparsed text; any date logic must parse it and handle null or empty values.
         */
        private String birthday;
        private String city;
        private int company_name_is_open;
        private String credibility;
        private int credibility_is_open;
        /**
         * current_position is text, and nothing here keeps it in step with LoginBean's separate
         * position_true and position_unit fields.
         */
        private String current_position;
        private int current_position_is_open;
        private String education;
        /**
         * education and education_name are separate Strings; nothing keeps the name in step with
         * the value.
         */
        private int education_is_open;
        private String education_name;
        private int experience_is_open;
        /**
         * idcard_bind is an int here but a String on LoginBean, so moving it between the two needs
         * a conversion.
         */
        private int idcard_bind;
        /**
         * An int flag kept apart from professional_certification below: nothing stops it from
         * reading 0 while images are set, or the reverse.
         */
        private int is_professional_certification;
        private String level;
        private int level_is_open;
        /**
         * mobile has no *_is_open partner in this class, and neither do birthday, city, province
         * or true_name.
         */
        private String mobile;
        private String order_count;
        private int order_count_is_open;
        private String order_sum;
        private int order_sum_is_open;
        /**
         * A nested object that is null when unset, so getProfessional_certification().getImg()
         * throws a NullPointerException unless it is checked first.
         */
        private Professional_certification professional_certification;
        private String province;
        /**
         * Unlike the other flags, this one has no field named section_city beside it, so no value
         * in the class is matched to it by name.
         */
        private int section_city_is_open;
        private String section_hy_name;
        /**
         * sex and sex_name are separate Strings, as are zy_id and zy_name; each pair is set one
         * field at a time, so one half can be null while the other is filled.
         */
        private String sex;
        private String sex_name;
        private int sign_is_open;
        private String silver;
        /**
         * Nothing here relates true_name to LoginBean's user_name or nickname.
         */
        private String true_name;
        private String user_id;
        private String user_unit;
        private String zy_id;
        /**
         * The flag for zy_id by name. zy_name has no *_is_open field of its own in this class.
         */
        private int zy_id_is_open;
        private String zy_name;

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getExperience() {
            return experience;
        }

        public void setExperience(String experience) {
            this.experience = experience;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        /**
         * Returns the stored list itself, so adding or removing items through it changes this
         * record.
         */
        public List<CardShowBean.DataBean.AchievementBean> getAchievement() {
            return achievement;
        }

        public void setAchievement(List<CardShowBean.DataBean.AchievementBean> achievement) {
            this.achievement = achievement;
        }

        public int getAchievement_is_open() {
            return achievement_is_open;
        }

        public void setAchievement_is_open(int achievement_is_open) {
            this.achievement_is_open = achievement_is_open;
        }

        public int getAge_is_open() {
            return age_is_open;
        }

        public void setAge_is_open(int age_is_open) {
            this.age_is_open = age_is_open;
        }

        public String getAmount_commission() {
            return amount_commission;
        }

        public void setAmount_commission(String amount_commission) {
            this.amount_commission = amount_commission;
        }

        public int getAmount_commission_is_open() {
            return amount_commission_is_open;
        }

        public void setAmount_commission_is_open(int amount_commission_is_open) {
            this.amount_commission_is_open = amount_commission_is_open;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getCompany_name_is_open() {
            return company_name_is_open;
        }

        public void setCompany_name_is_open(int company_name_is_open) {
            this.company_name_is_open = company_name_is_open;
        }

        public String getCredibility() {
            return credibility;
        }

        public void setCredibility(String credibility) {
            this.credibility = credibility;
        }

        public int getCredibility_is_open() {
            return credibility_is_open;
        }

        public void setCredibility_is_open(int credibility_is_open) {
            this.credibility_is_open = credibility_is_open;
        }

        public String getCurrent_position() {
            return current_position;
        }

        public void setCurrent_position(String current_position) {
            this.current_position = current_position;
        }

        public int getCurrent_position_is_open() {
            return current_position_is_open;
        }

        public void setCurrent_position_is_open(int current_position_is_open) {
            this.current_position_is_open = current_position_is_open;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public int getEducation_is_open() {
            return education_is_open;
        }

        public void setEducation_is_open(int education_is_open) {
            this.education_is_open = education_is_open;
        }

        public String getEducation_name() {
            return education_name;
        }

        public void setEducation_name(String education_name) {
            this.education_name = education_name;
        }

        public int getExperience_is_open() {
            return experience_is_open;
        }

        public void setExperience_is_open(int experience_is_open) {
            this.experience_is_open = experience_is_open;
        }

        public int getIdcard_bind() {
            return idcard_bind;
        }

        public void setIdcard_bind(int idcard_bind) {
            this.idcard_bind = idcard_bind;
        }

        public int getIs_professional_certification() {
            return is_professional_certification;
        }

        public void setIs_professional_certification(int is_professional_certification) {
            this.is_professional_certification = is_professional_certification;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public int getLevel_is_open() {
            return level_is_open;
        }

        public void setLevel_is_open(int level_is_open) {
            this.level_is_open = level_is_open;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getOrder_count() {
            return order_count;
        }

        public void setOrder_count(String order_count) {
            this.order_count = order_count;
        }

        public int getOrder_count_is_open() {
            return order_count_is_open;
        }

        public void setOrder_count_is_open(int order_count_is_open) {
            this.order_count_is_open = order_count_is_open;
        }

        public String getOrder_sum() {
            return order_sum;
        }

        public void setOrder_sum(String order_sum) {
            this.order_sum = order_sum;
        }

        public int getOrder_sum_is_open() {
            return order_sum_is_open;
        }

        public void setOrder_sum_is_open(int order_sum_is_open) {
            this.order_sum_is_open = order_sum_is_open;
        }

        public Professional_certification getProfessional_certification() {
            return professional_certification;
        }

        public void setProfessional_certification(Professional_certification professional_certification) {
            this.professional_certification = professional_certification;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public int getSection_city_is_open() {
            return section_city_is_open;
        }

        public void setSection_city_is_open(int section_city_is_open) {
            this.section_city_is_open = section_city_is_open;
        }

        public String getSection_hy_name() {
            return section_hy_name;
        }

        public void setSection_hy_name(String section_hy_name) {
            this.section_hy_name = section_hy_name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSex_name() {
            return sex_name;
        }

        public void setSex_name(String sex_name) {
            this.sex_name = sex_name;
        }

        public int getSign_is_open() {
            return sign_is_open;
        }

        public void setSign_is_open(int sign_is_open) {
            this.sign_is_open = sign_is_open;
        }

        public String getSilver() {
            return silver;
        }

        public void setSilver(String silver) {
            this.silver = silver;
        }

        public String getTrue_name() {
            return true_name;
        }

        public void setTrue_name(String true_name) {
            this.true_name = true_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_unit() {
            return user_unit;
        }

        public void setUser_unit(String user_unit) {
            this.user_unit = user_unit;
        }

        public String getZy_id() {
            return zy_id;
        }

        public void setZy_id(String zy_id) {
            this.zy_id = zy_id;
        }

        public int getZy_id_is_open() {
            return zy_id_is_open;
        }

        public void setZy_id_is_open(int zy_id_is_open) {
            this.zy_id_is_open = zy_id_is_open;
        }

        public String getZy_name() {
            return zy_name;
        }

        public void setZy_name(String zy_name) {
            this.zy_name = zy_name;
        }

        /**
         * Holds only a list of image strings; the list is stored and returned as given, is null
         * when unset, and may be empty.
         */
        public static class Professional_certification {
            private List<String> img;

            public List<String> getImg() {
                return img;
            }

            /**
             * Replaces the whole list; passing null makes getImg return null.
             */
            public void setImg(List<String> img) {
                this.img = img;
            }
        }
    }
}
