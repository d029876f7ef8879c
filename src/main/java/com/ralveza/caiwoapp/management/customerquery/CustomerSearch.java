/*
 * Builds a customer search call to customer/f_customer. Callers set the section id and keywords
 * through the setters, and addParams copies both into the inherited params under section_id and
 * keywords.
 */
package com.ralveza.caiwoapp.management.customerquery;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class CustomerSearch extends BaseRequest {
    private String sectionId;
    private String keywords;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public CustomerSearch(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("customer/f_customer");
    }

    /**
     * Both keys are put on every run, so a field whose setter was never called is still null and
     * is passed to put as null.
     */
    @Override
    public void addParams() {
        params.put("section_id", sectionId);
        params.put("keywords", keywords);
    }
}
