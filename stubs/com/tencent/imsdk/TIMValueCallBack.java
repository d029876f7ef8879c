// Stand-in for the Tencent IM SDK's TIMValueCallBack (com.tencent.imsdk): result of a call with a value.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int code, String desc);
}
