/*
 * Request to the house/to_collection path that carries two values, unid and is_collection, both
 * taken from the setters. CollectionHelper reuses one instance and sets both values again before
 * every execute, so addParams sends whatever was set last.
 */
package com.ralveza.caiwoapp.producLlibrary.maimai.http;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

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
    public void configure(RequestContext requestContext) {
        setUrl("house/to_collection");
    }

    @Override
    public void addParams() {
        this.params.put("unid",unid);
        this.params.put("is_collection",isCollection);
    }

}
