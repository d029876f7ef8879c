// Stand-in for the Tencent IM SDK's TIMImageElem (com.tencent.imsdk): an image part, held as a local path or URI.
package com.tencent.imsdk;

public class TIMImageElem extends TIMElem {
    private String path = "";

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
