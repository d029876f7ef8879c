// Stand-in for the vendor demo's local UserSig generator. Tencent's signature can only be checked
// by Tencent's servers, which are out of reach; the IM and room stand-ins need only a non-empty
// signature, so this one is an HMAC-SHA256 of the user ID under a local key, base64url-encoded.
package com.tencent.liteav.demo.trtcvoiceroom.debug;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class GenerateTestUserSig {
    private static final String LOCAL_KEY = "local-user-sig-key";

    public static String genTestUserSig(String userId) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(LOCAL_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] sig = mac.doFinal(String.valueOf(userId).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(sig, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
