/*
 * Sends three settings to business/setting. The setters store identifier, note and birthdayOpen,
 * and addParams copies all three into params each time it runs, passing null for any that was
 * never set.
 */
package com.ralveza.caiwoapp.management.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class BusinessSetting extends BaseRequest {
    private String identifier;
    private String note;
    private String birthdayOpen;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setBirthdayOpen(String birthdayOpen) {
        this.birthdayOpen = birthdayOpen;
    }

    public BusinessSetting(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("business/setting");
    }

    /**
     * The identifier key is spelled Identifier with a capital I, unlike the other two keys, and
     * birthdayOpen goes under birthday_open.
     */
    @Override
    public void addParams() {
        params.put("Identifier", identifier);
        params.put("note", note);
        params.put("birthday_open", birthdayOpen);
    }
}
