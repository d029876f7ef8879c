// Stand-in for JVerification: receives the one-key login result (code 6000 carries a token).
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
