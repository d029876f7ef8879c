/*
 * Sends a note for a customer to customer/customer_note_add. The setters store the customer id,
 * text, progress, progress time and a note id, and addParams copies all five into params.
 */
package com.ralveza.caiwoapp.management.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class CustomerNoteAdd extends BaseRequest {
    /**
     * Sent under the key id rather than note_id, and put last in addParams.
     */
    private String noteId;
    private String customerId;
    private String content;
    private String progress;
    private String progressDatetime;

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    /**
     * The time is passed as the caller formatted it; nothing here parses or checks it.
     */
    public void setProgressDatetime(String progressDatetime) {
        this.progressDatetime = progressDatetime;
    }

    public CustomerNoteAdd(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("customer/customer_note_add");
    }

    @Override
    public void addParams() {
        params.put("customer_id", customerId);
        params.put("content", content);
        params.put("progress", progress);
        params.put("progress_datetime", progressDatetime);
        params.put("id", noteId);
    }
}
