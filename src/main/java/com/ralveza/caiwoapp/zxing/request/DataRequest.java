package com.ralveza.caiwoapp.zxing.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

/**
 * Sends a scanned QR code's text to member/scan_qrcode, which answers with the invite code and IM id of
 * the user the code shows.
 */
public class DataRequest extends BaseRequest {
    private String scanResult;
    private String sign;

    public DataRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    public void setScanResult(String scanResult) {
        this.scanResult = scanResult;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("member/scan_qrcode");
    }

    @Override
    public void addParams() {
        params.put("scan_result", scanResult);
        params.put("sign", sign);
    }
}
