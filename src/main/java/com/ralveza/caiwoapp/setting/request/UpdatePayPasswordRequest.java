/*
 * Builds the change-pay-password call to member/update_paypassword from the current and the new
 * pay password. Both values are RSA-encrypted the moment their setters run, and addParams sends
 * only those encoded strings. encrypt fetches the key text from AppConstants and rebuilds the key
 * with loadPublicKey on each call.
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

public class UpdatePayPasswordRequest extends BaseRequest {
    //修改支付密码请求

    private String old_pay_password;
    public void setOldPayPassword(String old_pay_password) {
        // A six-digit pay password such as 123456 is 6 bytes in UTF-8. PKCS#1 padding is
        // randomized, so the same password yields a different string on every call.
        this.old_pay_password = encrypt(old_pay_password);             //原密码（加密）
    }

    private String pay_password;
    public void setPayPassword(String pay_password) {
        this.pay_password = encrypt(pay_password);                     //新密码（加密）
    }

    public UpdatePayPasswordRequest(ResponseListener listener, String flag) {
        super(listener, flag);
    }

    @Override
    public void configure(RequestContext configuration) {
        setUrl("member/update_paypassword");
    }

    @Override
    public void addParams() {
        params.put("old_pay_password",old_pay_password);
        params.put("pay_password",pay_password);
    }

    // RSA 公钥加密，结果再做两次 Base64 编码
    public String encrypt(String content) {
        String str = "";
        String pub_keyStr = AppConstants.publicKey;

        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, loadPublicKey(pub_keyStr));
            str = Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.DEFAULT);
            str = Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
            // On failure only the message is printed, and the empty initial value is returned.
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
            // A new BouncyCastle provider instance is created for every key load rather than
            // registered once.
            KeyFactory keyFactory = KeyFactory.getInstance("RSA", new BouncyCastleProvider());
            RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
            return publicKey;
        } catch (Exception e) {
            throw new Exception("公钥数据为空");
        }
    }
}
