/*
 * Wraps the app's "caiwoapp" preferences file. getInstance builds a wrapper around it, and each
 * put method writes one string under a fixed key that the matching get method reads back. All
 * wrappers share the same underlying preferences, so a value written through one is seen through
 * any other. Reads return "" for a key that was never written, which cannot be told apart from a
 * stored "".
 */
package com.tencent.qcloud.tim.uikit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's session and settings, kept in the app's preferences. Every value is a string, ""
 * when it was never saved.
 */
public class SpUtils {
    /**
     * Holds the last wrapper made, and getInstance replaces it on every call that passes a
     * non-null context.
     */
    private static SpUtils instance;
    private final SharedPreferences preferences;

    private SpUtils(Context context) {
        // The application context is used so that the wrapper never holds on to an activity that
        // was passed in.
        preferences = context.getApplicationContext().getSharedPreferences("caiwoapp", Context.MODE_PRIVATE);
    }

    /** The preferences are cached by the framework, so a wrapper per call is cheap. */
    public static synchronized SpUtils getInstance(Context context) {
        // With a null context no wrapper is built and the previous one is returned, which is null
        // if none was made yet, so the first call must pass a context.
        if (context != null) {
            instance = new SpUtils(context);
        }
        return instance;
    }

    public void saveString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getString sees the new value even before the write ends.
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    /**
     * Each pair below must use the same key string, because a put and a get that disagree on the
     * key would always read "". Some method names differ from their keys: putParentImIm writes
     * "parent_im" and getputPositionTrue reads "position_true".
     */
    public void putToken(String token) { saveString("token", token); }
    public String getToken() { return getString("token"); }

    public void putUserId(String userId) { saveString("user_id", userId); }
    public String getUserId() { return getString("user_id"); }

    public void putImUsername(String imUsername) { saveString("im_username", imUsername); }
    public String getImUsername() { return getString("im_username"); }

    public void putImPassword(String imPassword) { saveString("im_password", imPassword); }
    public String getImPassword() { return getString("im_password"); }

    public void putHead(String head) { saveString("head", head); }
    public String getHead() { return getString("head"); }

    public void putMemberName(String memberName) { saveString("member_name", memberName); }
    public String getMemberName() { return getString("member_name"); }

    public void putMemberPhone(String memberPhone) { saveString("member_phone", memberPhone); }
    public String getMemberPhone() { return getString("member_phone"); }

    public void putNickName(String nickName) { saveString("nick_name", nickName); }
    public String getNickName() { return getString("nick_name"); }

    public void putTrueName(String trueName) { saveString("truename", trueName); }
    public String getTruename() { return getString("truename"); }

    public void putSection_id(String sectionId) { saveString("section_id", sectionId); }
    public String getSection_id() { return getString("section_id"); }

    public void setIs_section(String isSection) { saveString("is_section", isSection); }
    public String getIs_section() { return getString("is_section"); }

    public void putPositionTrue(String positionTrue) { saveString("position_true", positionTrue); }
    public String getputPositionTrue() { return getString("position_true"); }

    public void putPositionUnit(String positionUnit) { saveString("position_unit", positionUnit); }
    public String getPositionUnit() { return getString("position_unit"); }

    public void putPayPwd(String payPwd) { saveString("pay_pwd", payPwd); }
    public String getPayPwd() { return getString("pay_pwd"); }

    public void putParentImIm(String parentIm) { saveString("parent_im", parentIm); }
    public String getParentIm() { return getString("parent_im"); }

    public void putZhiBoSign(String zhiboSign) { saveString("zhibo_sign", zhiboSign); }
    public String getZhiboSign() { return getString("zhibo_sign"); }

    public void setIdcard_bind(String idcardBind) { saveString("idcard_bind", idcardBind); }
    public String getIdcard_bind() { return getString("idcard_bind"); }

    public void putIsfirst(String isFirst) { saveString("is_first", isFirst); }
    public String getIsfirst() { return getString("is_first"); }

    public void putIsfirstGongHai(String isFirstGongHai) { saveString("is_first_gonghai", isFirstGongHai); }
    public String getIsfirstGongHai() { return getString("is_first_gonghai"); }

    public void putHaoyou(String haoyou) { saveString("haoyou", haoyou); }
    public String getHaoyou() { return getString("haoyou"); }

    public void putHangYe(String hangYe) { saveString("hangye", hangYe); }
    public String getHangYe() { return getString("hangye"); }

    public void putShuliang(String shuliang) { saveString("shuliang", shuliang); }
    public String getShuliang() { return getString("shuliang"); }

    public void putmemebercenter(String memberCenter) { saveString("member_center", memberCenter); }
    public String getMemeberCenter() { return getString("member_center"); }

    /**
     * These three keys have only a writer in this class, so reading them needs getString with the
     * key, as in getString("is_perfect").
     */
    public void putIsPerfect(String isPerfect) { saveString("is_perfect", isPerfect); }

    public void putIsCanCreateOrder(String isCanCreateOrder) { saveString("is_can_create_order", isCanCreateOrder); }

    public void putDengluGuo(String dengluGuo) { saveString("denglu_guo", dengluGuo); }
}
