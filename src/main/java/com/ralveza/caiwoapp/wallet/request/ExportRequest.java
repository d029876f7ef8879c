package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import b.b.a.b.b_2;

/**
 * Posts an export to wallet/export; all four fields are sent on every call.
 */
public class ExportRequest extends BaseRequest {

    private String  type, start_date, end_date, email;

    public void setType(String type) {
        this.type = type;
    }

    public void setStartDate(String start_date) {
        this.start_date = start_date;
    }


    public ExportRequest(ResponseListener l, String tag) {
        super(l, tag);
    }

    @Override
    public void applyEndpoint(b_2 requestContext) {
        setUrl("wallet/export");
    }

    @Override
    public void addParams() {
        // Each key is put even if its setter was never called, in which case the value is null.
        currentTime.put("email", email);
        currentTime.put("type", type);
        currentTime.put("start_date", start_date);
        currentTime.put("end_date", end_date);
    }

    public void setEndDate(String end_date) {
        this.end_date = end_date;
    }


    public void setEmail(String email) {
        this.email = email;
    }

}
