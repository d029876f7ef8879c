/*
 * Builds the forgot-password call to user/forgotpassword from a mobile number, a verification code
 * and a new password. The password is RSA-encrypted inside its setter, so params receives only the
 * encoded ciphertext, while mobile and code go out as given. encrypt reloads the public key from
 * AppConstants through loadPublicKey on every call. Any failure there leaves an empty string in
 * place of the password.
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

public class ForgetPasswordRequest extends BaseRequest {

    //忘记密码接口

    private String mobile;
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    private String code;
    public void setCode(String code) {
        this.code = code;
    }

    private String password;
    public void setPassword(String password) {
        // Encryption happens here rather than in addParams, so this setter must run before the
        // request is built, and the field never holds the plain password.
        this.password = encrypt(password);
    }

    public ForgetPasswordRequest(ResponseListener listener, String flag) {
        super(listener, flag);
    }

    @Override
    public void configure(RequestContext configuration) {
        setUrl("user/forgotpassword");
    }

    @Override
    public void addParams() {
        params.put("mobile",mobile);
        params.put("code",code);
        params.put("password",password);
    }

    // RSA 公钥加密，结果再做两次 Base64 编码
    public String encrypt(String content) {
        String str = "";
        String pub_keyStr = AppConstants.publicKey;

        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, loadPublicKey(pub_keyStr));
            // PKCS#1 v1.5 padding limits input to the key size in bytes minus 11, for example 117
            // bytes with a 1024-bit key. The ciphertext always has the key's byte length.
            str = Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.DEFAULT);
            str = Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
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
            throw new Exception("公钥数据为空");
        }
    }
}
