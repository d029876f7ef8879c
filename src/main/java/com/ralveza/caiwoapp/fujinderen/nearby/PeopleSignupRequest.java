/*
 * Submits a signup to near/people_baoming that is linked to a parent entry by parent_unid, with a
 * date, a mobile number and a note. addParams copies the four setter values without checks, so
 * unset ones are passed to params as null.
 */
package com.ralveza.caiwoapp.fujinderen.nearby;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class PeopleSignupRequest extends BaseRequest {
    @Override
    public void configure(RequestContext ctx) {
        setUrl("near/people_baoming");
    }

    public PeopleSignupRequest(ResponseListener listener, String TAG) {
        super(listener, TAG);
    }

    private String parentUnid;

    /**
     * Sent as yuyue_date exactly as supplied; no date parsing or formatting happens here.
     */
    private String yuyueDate;

    private String mobile;

    private String note;

    public void setParentUnid(String parentUnid) {
        this.parentUnid = parentUnid;
    }

    public void setYuyueDate(String yuyueDate) {
        this.yuyueDate = yuyueDate;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Only parentUnid and yuyueDate get snake_case keys; mobile and note keep their field names.
     */
    @Override
    public void addParams() {
        params.put("parent_unid", parentUnid);
        params.put("yuyue_date", yuyueDate);
        params.put("mobile", mobile);
        params.put("note", note);
    }
}
