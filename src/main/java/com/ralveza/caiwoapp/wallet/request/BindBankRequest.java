/*
 * Setters fill the fields and addParams copies all six into params for wallet/bind_bank.
 * Encryption happens inside the setters through encryptRsa and loadPublicKey, so addParams does no
 * work of its own.
 */
package com.ralveza.caiwoapp.wallet.request;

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

/**
 * Binds a bank card. Only the user name and ID card are RSA-encrypted; the bank id, bank number,
 * phone and the SMS code sent to that phone go as given.
 */
public class BindBankRequest extends BaseRequest {
    private String bankId;
    private String userName;
    private String bankNo;
    private String idcard;
    private String phone;
    private String code;

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setUserName(String userName) {
        // A null name makes getBytes throw inside encryptRsa, so the field ends up as an empty
        // string rather than null.
        this.userName = encryptRsa(userName);
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setIdcard(String idcard) {
        this.idcard = encryptRsa(idcard);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public BindBankRequest(ResponseListener responseListener, String requestTag) {
        super(responseListener, requestTag);
    }

    @Override
    public void configure(RequestContext requestcontext) {
        setUrl("wallet/bind_bank");
    }

    @Override
    public void addParams() {
        params.put("bank_id", bankId);
        params.put("user_name", userName);
        params.put("bank_no", bankNo);
        params.put("idcard", idcard);
        params.put("phone", phone);
        params.put("code", code);
    }


    public String encryptRsa(String contents) {
        String content = "";
        try {

            String str = AppConstants.publicKey;//获取公钥（Base64编码）

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");//设置RSA编码格式
            cipher.init(Cipher.ENCRYPT_MODE, loadPublicKey(str));//设置为公钥加密

            // doFinal throws when the UTF-8 input exceeds the key length in bytes minus 11, such
            // as more than 117 bytes under a 1024-bit key; the catch below then leaves content
            // empty.
            byte[] result = cipher.doFinal(contents.getBytes("UTF-8"));//加密
            content = Base64.encodeToString(result, Base64.DEFAULT);
            content = Base64.encodeToString(content.getBytes(), Base64.DEFAULT);//再做一次base64编码

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return content;
    }


    /**
     * Decodes the Base64 key text into X.509 SubjectPublicKeyInfo bytes and has a fresh
     * BouncyCastle provider build the RSA key. Any exception on the way, a non-RSA key failing the
     * cast included, is rethrown as a new Exception with a fixed message and no cause.
     */
    public static Key loadPublicKey(String publicKeyStr) throws Exception {
        try {
            byte[] buffer = Base64Util.decode(publicKeyStr);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA", new BouncyCastleProvider());
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
            return publicKey;
        } catch (Exception e) {
            throw new Exception("公钥数据为空");
        }
    }


}
