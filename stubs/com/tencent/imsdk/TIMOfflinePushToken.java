// Stand-in for the Tencent IM SDK's TIMOfflinePushToken (com.tencent.imsdk): a push channel id and its token.
package com.tencent.imsdk;

public class TIMOfflinePushToken {
    private final long bussid;
    private final String token;

    public TIMOfflinePushToken(long bussid, String token) {
        this.bussid = bussid;
        this.token = token;
    }

}
