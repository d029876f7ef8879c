package com.ralveza.caiwoapp.producLlibrary.maimai.http;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import b.b.a.b.b_2;

/**
 * Sends unid and is_collection to "house/to_collection". Both go in as set, or null if the setter
 * was never called.
 */
public class CollectionHttp extends BaseRequest {
    private String unid;
    private String isCollection;

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public void setUnid(String unid) {
        this.unid = unid;
    }

    public CollectionHttp(ResponseListener responseListener, String requestTag) {
        super(responseListener, requestTag);
    }

    @Override
    public void buildUrl(b_2 requestContext) {
        setUrl("house/to_collection");
    }

    @Override
    public void addParams() {
        this.params.a("unid",unid);
        this.params.a("is_collection",isCollection);
    }

}
