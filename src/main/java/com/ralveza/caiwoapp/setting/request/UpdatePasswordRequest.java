/*
 * Builds the change-password call to member/uppassword. The old and new passwords pass through
 * encrypt in their setters, while type, mobile and code are stored unchanged, and addParams puts
 * all five into params. Values a caller never set go out as null, while a failed encryption leaves
 * an empty string.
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

public class UpdatePasswordRequest extends BaseRequest {
    //修改密码接口

    private String oldpassword;// 旧密码(加密)
    public void setOldPassword(String oldpassword) {
        // Passing null here makes getBytes inside encrypt throw. The exception is caught there, so
        // the field becomes an empty string rather than null.
        this.oldpassword = encrypt(oldpassword);
    }

    private String password;// 新密码(加密)
    public void setPassword(String password) {
        this.password = encrypt(password);
    }

    private String type;
    public void setType(String type) {
        this.type = type;
    }

    private String mobile;
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    private String code;
    public void setCode(String code) {
        this.code = code;
    }

    public UpdatePasswordRequest(ResponseListener listener, String flag) {
        super(listener, flag);
    }

    @Override
    public void configure(RequestContext configuration) {
        setUrl("member/uppassword");
    }

    @Override
    public void addParams() {
        params.put("oldpassword",oldpassword);
        params.put("password",password);
        params.put("type",type);
        params.put("code",code);
        params.put("mobile",mobile);
    }

    // RSA 公钥加密，结果再做两次 Base64 编码
    public String encrypt(String content) {
        String str = "";
        String pub_keyStr = AppConstants.publicKey;

        try {
            // RSA/ECB/PKCS1Padding encrypts a single block. Input longer than the key length minus
            // 11 bytes makes doFinal throw, and that exception lands in the catch below.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, loadPublicKey(pub_keyStr));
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
            // The fixed message replaces whatever exception decoding or parsing raised.
            throw new Exception("公钥数据为空");
        }
    }
}
