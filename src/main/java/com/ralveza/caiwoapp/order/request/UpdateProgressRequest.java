/*
 * Reports a progress entry to "order/update_progress". The caller sets the target id, a progress
 * type and the progress text, and addParams sends them under id, progress_type and progress.
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/*
  进度信息上报
 */
public class UpdateProgressRequest extends BaseRequest {
    private String id;
    /**
     * Sent as progress_type; the value is passed on without any check.
     */
    private String progressType;//进度
    private String progress;//内容

    public void setId(String id) {
        this.id = id;
    }

    public void setProgressType(String progressType) {
        this.progressType = progressType;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public UpdateProgressRequest(ResponseListener responseListener, String tag) {
        super(responseListener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("order/update_progress");
    }

    @Override
    public void addParams() {
        // All three keys are put even when a setter was skipped, in which case the value is null.
        this.params.put("id", id);
        this.params.put("progress_type", progressType);
        this.params.put("progress", progress);
    }
}
