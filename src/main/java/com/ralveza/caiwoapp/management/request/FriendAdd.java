/*
 * Posts to qingteng/firend_add. The setters store the target user id, a note and a source value,
 * and addParams puts them under to_user_id, note and source.
 */
package com.ralveza.caiwoapp.management.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class FriendAdd extends BaseRequest {
    private String toUserId;
    private String note;
    private String source;

    public void setSource(String source) {
        this.source = source;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public FriendAdd(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("qingteng/firend_add");
    }

    /**
     * All three keys are put on each run, with null for any setter that was not called first.
     */
    @Override
    public void addParams() {
        params.put("to_user_id", toUserId);
        params.put("note", note);
        params.put("source", source);

    }
}
