/*
 * Paged request to the "wallet/index" path. After PagedRequest's own parameters, it adds date,
 * user_id and symbol from their setters.
 */
package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class IndexRequest extends PagedRequest {
    private String  symbol;

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setDate(String date) {
        this.date = date;
    }

    private String  date;


    private    String  user_id;


    public IndexRequest(ResponseListener l, String tag) {
        super(l, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("wallet/index");
    }

    @Override
    public void addParams() {
        // The superclass parameters are added first; the three fields follow and are null if their
        // setters were not called.
        super.addParams();
        params.put("date", date);
        params.put("user_id", user_id);
        params.put("symbol", symbol);
    }

    public void setUserId(String  user_id) {
        this.user_id = user_id;
    }

}
