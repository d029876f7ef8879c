/*
 * Submits real-name verification to member/idcard. The name and ID card number are RSA-encrypted
 * with the public key from AppConstants as soon as their setters run. addParams sends those
 * encoded values along with the idcard_front and idcard_back fields. encrypt and loadPublicKey
 * follow the same steps here as in the password requests.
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

public class IdCardRequest extends BaseRequest {
    //添加实名认证信息

    private String idcard_front;

    private String idcard_back;

    private String user_name;
    public void setUserName(String user_name) {
        this.user_name = encrypt(user_name);              // 姓名（加密）
    }

    private String idcard;
    public void setIdcard(String idcard) {
        // An 18-character ID number is 18 UTF-8 bytes, so it fits in a single RSA block. The
        // stored value is the doubly Base64-encoded ciphertext, not the number.
        this.idcard = encrypt(idcard);          // 身份证号（加密）
    }

    public IdCardRequest(ResponseListener listener, String flag) {
        super(listener, flag);
    }

    @Override
    public void configure(RequestContext configuration) {
        setUrl("member/idcard");
    }

    @Override
    public void addParams() {
        params.put("idcard_front",idcard_front);
        params.put("idcard_back",idcard_back);
        params.put("user_name",user_name);
        params.put("idcard",idcard);
    }

    // RSA 公钥加密，结果再做两次 Base64 编码
    public String encrypt(String content) {
        String str = "";
        String pub_keyStr = AppConstants.publicKey;

        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, loadPublicKey(pub_keyStr));
            // Base64.DEFAULT wraps lines at 76 characters and ends with a newline. For example,
            // 128 cipher bytes give 172 characters split over three lines.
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
            // The key string must be the Base64 of an X.509 SubjectPublicKeyInfo structure, which
            // X509EncodedKeySpec parses.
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
