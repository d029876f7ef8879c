/*
 * Uploads a JSON string to qingteng/import_book along with a reImport value. setJson and
 * setReImport store them, and addParams puts them under json and re_import.
 */
package com.ralveza.caiwoapp.management.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class ImportBook extends BaseRequest {
    private String json;
    /**
     * A String sent as given; this class does not check its value.
     */
    private String reImport;

    public void setReImport(String reImport) {
        this.reImport = reImport;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public ImportBook(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("qingteng/import_book");
    }

    @Override
    public void addParams() {
        params.put("json", json);
        params.put("re_import", reImport);

    }
}
