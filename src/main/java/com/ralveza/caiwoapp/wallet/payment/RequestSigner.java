package com.ralveza.caiwoapp.wallet.payment;

import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds HMAC-SHA1 signed request parameters.
 */
public class RequestSigner {
    /**
     * Builds a Base64 string of the HMAC-SHA1 signature followed by the signed parameters.
     * @param a value for the "a" parameter
     * @param k value for the "k" parameter
     * @param key HMAC key
     * @return Base64 encoded signature and parameters
     * @throws Exception if the operation cannot be completed
     */
    public static String buildSignedParams(long a, String k, String key) throws Exception {
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        SecureRandom randomGenerator = new SecureRandom();
        int r = Math.abs(randomGenerator.nextInt());
        String signatureParams = String.format("a=%d&b=%s&k=%s&t=%d&e=%d&r=%d",
                a,
                "test",
                k,
                currentTimeSeconds,
                currentTimeSeconds + 500000L,
                r
        );
        byte[] signatureBytes = hmacSha1(signatureParams, key);

        // Combine signature + params
        byte[] combinedData = new byte[signatureBytes.length + signatureParams.getBytes().length];
        System.arraycopy(signatureBytes, 0, combinedData, 0, signatureBytes.length);
        System.arraycopy(signatureParams.getBytes(), 0, combinedData, signatureBytes.length, signatureParams.getBytes().length);

        return toBase64(combinedData);
    }

    /**
     * Encodes the given bytes as Base64.
     * @param data bytes to encode
     * @return Base64 string
     */
    public static String toBase64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    /**
     * Computes the HMAC-SHA1 of the given bytes.
     * @param data bytes to sign
     * @param key HMAC key
     * @return signature bytes
     * @throws Exception if the operation cannot be completed
     */
    public static byte[] hmacSha1(byte[] data, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "HmacSHA1");
        mac.init(secretKeySpec);
        return mac.doFinal(data);
    }

    /**
     * Computes the HMAC-SHA1 of the given string.
     * @param data text to sign
     * @param key HMAC key
     * @return signature bytes
     * @throws Exception if the operation cannot be completed
     */
    public static byte[] hmacSha1(String data, String key) throws Exception {
        return hmacSha1(data.getBytes(), key);
    }
}
