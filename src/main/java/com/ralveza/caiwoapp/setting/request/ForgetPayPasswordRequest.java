/*
 * Builds the reset-pay-password call to member/forget_paypassword from name, ID card number,
 * mobile, SMS code and a new pay password. Name, ID number and pay password are RSA-encrypted in
 * their setters, while mobile and code are stored unchanged. addParams then puts all five fields
 * into params. Each encrypt call decodes the public key from AppConstants again through
 * loadPublicKey.
 */
package com.ralveza.caiwoapp.setting.request;

import android.util.Base64;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.login.utils.Base64Util;
import com.tencent.qcloud.tim.uikit.AppConstants;

import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import net.http.client.request.RequestContext;

public class ForgetPayPasswordRequest extends BaseRequest {
    //忘记支付密码请求

    private String user_name;
    public void setUserName(String user_name) {
        // A Chinese name takes three UTF-8 bytes per character, so a four-character name becomes
        // 12 bytes of plaintext before encryption.
        this.user_name = encrypt(user_name);       //    姓名（加密）
    }

    private String idcard;
    public void setIdcard(String idcard) {
        this.idcard = encrypt(idcard);             //   身份证号（加密）
    }

    private  String mobile;
    public void setMobile(String mobile) {
        this.mobile = mobile;                      //手机号码
    }

    private String code;
    public void setCode(String code) {
        this.code = code;                        //短信验证码
    }

    private String pay_password;                 //新密码（加密）
    public void setPayPassword(String pay_password) {
        this.pay_password = encrypt(pay_password);
    }

    public ForgetPayPasswordRequest(ResponseListener listener, String flag) {
        super(listener, flag);
    }

    @Override
    public void configure(RequestContext configuration) {
        setUrl("member/forget_paypassword");
    }

    @Override
    public void addParams() {
        params.put("user_name", user_name);
        params.put("idcard", idcard);
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("pay_password", pay_password);
    }

    // RSA 公钥加密，结果再做两次 Base64 编码
    public String encrypt(String content) {
        String str = "";
        String pub_keyStr = AppConstants.publicKey;

        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, loadPublicKey(pub_keyStr));
            // The first pass encodes the raw ciphertext. The second encodes that Base64 text,
            // including the line breaks from Base64.DEFAULT, so recovering the ciphertext takes
            // two decodes.
            str = Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.DEFAULT);
            str = Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
            // Any failure, including a null argument reaching getBytes, is only printed, and the
            // method returns the empty string it started with.
            System.out.println(e.getMessage());
        }
        return str;
    }

    /**
     * 通过公钥字符串，加载成公钥
     */
    public static Key loadPublicKey(String pub_keyStr) throws Exception {
        try {
            byte[] keyBytes = Base64Util.decode(pub_keyStr);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA", new BouncyCastleProvider());
            RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
            return publicKey;
        } catch (Exception e) {
            // Every failure in decoding or key parsing becomes a new Exception with a fixed
            // message, and the original cause is not attached.
            throw new Exception("公钥数据为空");
        }
    }
}
