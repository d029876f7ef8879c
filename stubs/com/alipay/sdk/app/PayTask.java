// Stand-in for Alipay's PayTask. Payment is a remote service and none is made here: pay() answers
// unpaid (resultStatus 6001, cancelled), in the SDK's result format, with the order's out_trade_no
// so the caller can read it. Only a test may make the next call pay (payNextForTest).
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
    private static final Pattern OUT_TRADE_NO = Pattern.compile("\"?out_trade_no\"?\\s*[:=]\\s*\"?([^\"&,}]*)");
    private static boolean payNext;

    public PayTask(Activity activity) { }

    /** For tests only: the next pay() call succeeds (resultStatus 9000). */
    public static synchronized void payNextForTest() { payNext = true; }

    public synchronized String pay(String orderInfo, boolean showPayLoading) {
        boolean paid;
        synchronized (PayTask.class) {
            paid = payNext;
            payNext = false;
        }
        String response = "{\"alipay_trade_app_pay_response\":{\"code\":\"" + (paid ? "10000" : "")
                + "\",\"out_trade_no\":\"" + outTradeNo(orderInfo) + "\"}}";
        return paid ? "resultStatus={9000};memo={};result={" + response + "}"
                : "resultStatus={6001};memo={Alipay is not available};result={" + response + "}";
    }

    private static String outTradeNo(String orderInfo) {
        if (orderInfo == null) return "";
        String decoded = orderInfo;
        try {
            decoded = URLDecoder.decode(orderInfo, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
        }
        Matcher matcher = OUT_TRADE_NO.matcher(decoded);
        return matcher.find() ? matcher.group(1).trim() : "";
    }
}
