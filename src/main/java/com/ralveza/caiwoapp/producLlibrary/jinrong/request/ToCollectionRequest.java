/*
 * Request to the product/to_collection endpoint that sends a product id and a collection flag.
 * CollectionCallback reuses one instance and sets both values again before each execute.
 */
package com.ralveza.caiwoapp.producLlibrary.jinrong.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class ToCollectionRequest extends BaseRequest {

    private String isCollection;
    private String productId;

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public ToCollectionRequest(ResponseListener context, String tag) {
        super(context, tag);
    }
    @Override public void configure(RequestContext ctx) { setUrl("product/to_collection"); }
    @Override
    public void addParams() {
        // The product id goes out under the key "id", and the flag is sent exactly as the string
        // passed to setIsCollection.
        params.put("id",productId);
        params.put("is_collection",isCollection);
    }
}
