/*
 * Request to the "wallet/export" path carrying four string parameters, email, type, start_date and
 * end_date, each filled by its own setter.
 */
package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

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
    public void configure(RequestContext requestContext) {
        setUrl("wallet/export");
    }

    /**
     * Every parameter is put even when its setter was never called; in that case its value is
     * null.
     */
    @Override
    public void addParams() {
        params.put("email", email);
        params.put("type", type);
        params.put("start_date", start_date);
        params.put("end_date", end_date);
    }

    public void setEndDate(String end_date) {
        this.end_date = end_date;
    }


    public void setEmail(String email) {
        this.email = email;
    }

}
