/*
 * Sends a paged request for news/tx_question. addParams only calls PagedRequest's version, so
 * every parameter sent comes from that base class.
 */
package com.ralveza.caiwoapp.wallet.request;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class NewsTxQuestionRequest extends PagedRequest {

    public NewsTxQuestionRequest(ResponseListener responseListener, String requestTag) {
        super(responseListener, requestTag);
    }

    @Override
    public void configure(RequestContext requestcontext) {
        setUrl("news/tx_question");
    }

    @Override
    public void addParams() {
        super.addParams();
    }
}
