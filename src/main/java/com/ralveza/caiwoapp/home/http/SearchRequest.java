/*
 * Sends one keywords value to the search index endpoint; the caller sets it before the parameters
 * are built.
 */
package com.ralveza.caiwoapp.home.http;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class SearchRequest extends BaseRequest{
    private String keywords;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public SearchRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("search/index");
    }

    @Override
    public void addParams() {
        // The key matches the field name, and the string is passed as given, empty or null
        // included.
        params.put("keywords",keywords);
    }
}
