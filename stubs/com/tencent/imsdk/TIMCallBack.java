// Stand-in for the Tencent IM SDK's TIMCallBack (com.tencent.imsdk): result of a call without a value.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onSuccess();

    void onError(int code, String desc);
}
