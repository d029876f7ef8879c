/*
 * Updates an order's progress at fporder/update_progress. It sends the record id, a progress type
 * and the progress text, all set before addParams reads them.
 */
package com.ralveza.caiwoapp.fapaifang.order.api;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/**
 * The three fields map one to one onto the keys id, progress_type and progress.
 */
public class ProgressUpdate extends BaseRequest {

    private  String recordId;
    /**
     * Sent as progress_type; its values presumably match those from ProgressTypeGet, but nothing
     * here checks that.
     */
    private String  progressType;
    /**
     * Sent as "progress" unchanged; it has no length or format check.
     */
    private String  progress;

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setProgressType(String progressType) {
        this.progressType = progressType;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }


    public ProgressUpdate(ResponseListener listener, String extTag) {
        super(listener, extTag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("fporder/update_progress");
    }

    @Override
    public void addParams() {
        params.put("id",recordId);
        params.put("progress_type",progressType);
        params.put("progress",progress);


    }
}
