// Stand-in for the Tencent IM SDK's TIMCustomElem (com.tencent.imsdk): an app-defined payload (the app puts JSON in it).
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {
    private byte[] data = new byte[0];

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
