/*
 * Request to the "wallet/calendar" path carrying year and month as strings. Both come from their
 * setters, and addParams puts each one, null for any left unset.
 */
package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class CalendarRequest extends BaseRequest {

    private String year, month;

    public void setYear(String year) {
        this.year = year;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public CalendarRequest(ResponseListener l, String tag) {
        super(l, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("wallet/calendar");
    }

    @Override
    public void addParams() {
        params.put("year", year);
        params.put("month", month);
    }

}
