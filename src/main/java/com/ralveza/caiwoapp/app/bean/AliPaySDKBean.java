/*
 * Splits a payment result string on ";" and keeps the resultStatus and result values with their
 * braces removed. Other parts such as memo are dropped, and a null or empty input leaves both
 * values as "".
 */
package com.ralveza.caiwoapp.app.bean;

import android.text.TextUtils;

/**
 * The answer of Alipay's PayTask.pay, "resultStatus={9000};result={...};memo={...}", split into
 * the two parts read here; a part that is absent reads as "".
 */
public class AliPaySDKBean {

    private String resultStatus = "";
    private String result = "";

    public AliPaySDKBean(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus must be tested first because it also starts with "result"; in the other
            // order, "resultStatus={9000}" would be stored as result.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            }
        }
    }

    private static String valueOf(String part, String key) {
        // Drops the key plus one separator character, so "result={ok}" gives "{ok}" and then "ok".
        // A value that lacks either brace is returned unchanged.
        String value = part.substring(key.length() + 1);
        if (value.startsWith("{") && value.endsWith("}")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
