/*
 * Submits the edited member profile to member/uesrinfo. The class holds profile values such as
 * sex, education, company, job, signature, experience, birthday, age and location, plus a set of
 * *_is_open strings that pair with many of them. Setters store their arguments unchanged.
 * addParams copies all 28 fields into params in four groups: core profile, visibility flags for
 * those, position and location values, then their flags. Fields left unset are put as null rather
 * than omitted.
 */
package com.ralveza.caiwoapp.setting.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class UserInfoRequest extends BaseRequest {
    //用户编辑资料请求

    private String current_position;

    private String zy_title;
    public void setZyTitle(String zy_title) {
        this.zy_title = zy_title;
    }

    private String age;
    public void setAge(String age) {
        this.age = age;
    }

    /**
     * section_city_is_open is a single flag. addParams sends it with the last group, alongside the
     * flags for the province and city values.
     */
    private String section_city_is_open;
    public void setSectionCityIsOpen(String section_city_is_open) {
        this.section_city_is_open = section_city_is_open;
    }

    private String age_is_open;
    public void setAgeIsOpen(String age_is_open) {
        this.age_is_open = age_is_open;
    }

    private String current_position_is_open;
    public void setCurrentPositionIsOpen(String current_position_is_open) {
        this.current_position_is_open = current_position_is_open;
    }

    private String birthday;
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    private String province;
    public void setProvince(String province) {
        this.province = province;
    }

    private String city;
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * The is_open flags are plain strings passed through as given; their values are not checked
     * here.
     */
    private String education_is_open;
    public void setEducationIsOpen(String education_is_open) {
        this.education_is_open = education_is_open;
    }

    private String company_name_is_open;
    public void setCompanyNameIsOpen(String company_name_is_open) {
        this.company_name_is_open = company_name_is_open;
    }

    private String zy_id_is_open;
    public void setZyIdIsOpen(String zy_id_is_open) {
        this.zy_id_is_open = zy_id_is_open;
    }

    private String experience_is_open;
    public void setExperienceIsOpen(String experience_is_open) {
        this.experience_is_open = experience_is_open;
    }

    /**
     * Credibility, level, achievement, order count, order sum and commission have only visibility
     * flags in this class; their values are not sent by this request.
     */
    private String credibility_is_open;
    public void setCredibilityIsOpen(String credibility_is_open) {
        this.credibility_is_open = credibility_is_open;
    }

    private String level_is_open;
    public void setLevelIsOpen(String level_is_open) {
        this.level_is_open = level_is_open;
    }

    private String achievement_is_open;
    public void setAchievementIsOpen(String achievement_is_open) {
        this.achievement_is_open = achievement_is_open;
    }

    private String order_count_is_open;
    public void setOrderCountIsOpen(String order_count_is_open) {
        this.order_count_is_open = order_count_is_open;
    }

    private String order_sum_is_open;
    public void setOrderSumIsOpen(String order_sum_is_open) {
        this.order_sum_is_open = order_sum_is_open;
    }

    private String amount_commission_is_open;
    public void setAmountCommissionIsOpen(String amount_commission_is_open) {
        this.amount_commission_is_open = amount_commission_is_open;
    }

    private String sign_is_open;
    public void setSignIsOpen(String sign_is_open) {
        this.sign_is_open = sign_is_open;
    }


    private String experience;
    public void setExperience(String experience) {
        this.experience = experience;
    }

    private String username;
    public void setUsername(String username) {
        this.username = username;
    }

    private String sign;
    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * user_id is the first key put; like the rest, it is null if setUserId was never called.
     */
    private String user_id;
    public void setUserId(String user_id) {
        this.user_id = user_id;
    }

    private String sex;
    public void setSex(String sex) {
        this.sex = sex;
    }

    private String education;
    public void setEducation(String education) {
        this.education = education;
    }

    private String company_name;
    public void setCompanyName(String company_name) {
        this.company_name = company_name;
    }

    private String zy_id;
    public void setZyId(String zy_id) {
        this.zy_id = zy_id;
    }

    public UserInfoRequest(ResponseListener listener, String flag) {
        super(listener, flag);
    }

    @Override
    public void configure(RequestContext configuration) {
        setUrl("member/uesrinfo");
    }

    @Override
    public void addParams() {
        // Keys match field names one to one, so adding a profile field needs a field, a setter and
        // a put here.
        params.put("user_id",user_id);
        params.put("sex", sex);
        params.put("education", education);
        params.put("company_name", company_name);
        params.put("zy_id", zy_id);
        params.put("zy_title", zy_title);
        params.put("sign",sign);
        params.put("username", username);
        params.put("experience", experience);

        // Eleven visibility flags follow, covering education through signature.
        params.put("education_is_open", education_is_open);
        params.put("company_name_is_open", company_name_is_open);
        params.put("zy_id_is_open", zy_id_is_open);
        params.put("experience_is_open", experience_is_open);
        params.put("credibility_is_open", credibility_is_open);
        params.put("level_is_open", level_is_open);
        params.put("achievement_is_open", achievement_is_open);
        params.put("order_count_is_open", order_count_is_open);
        params.put("order_sum_is_open", order_sum_is_open);
        params.put("amount_commission_is_open", amount_commission_is_open);
        params.put("sign_is_open", sign_is_open);

        // The third group holds position, location, birthday and age.
        params.put("current_position", current_position);
        params.put("province", province);
        params.put("city", city);
        // birthday and age are sent as two separate strings; nothing here derives one from the
        // other.
        params.put("birthday", birthday);
        params.put("age", age);


        // These last three flags pair with current_position, age, and the province and city values
        // put just above.
        params.put("current_position_is_open", current_position_is_open);
        params.put("age_is_open", age_is_open);
        params.put("section_city_is_open", section_city_is_open);
    }
}
