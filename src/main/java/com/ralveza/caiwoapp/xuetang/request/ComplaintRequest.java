/*
 * Submits a report against a user to "complaints/index", with the complaint type, text, up to
 * three images and a contact mobile number. configure fixes the path and addParams copies every
 * field into params under snake_case keys.
 */
package com.ralveza.caiwoapp.xuetang.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 举报投诉接口
 */

public class ComplaintRequest extends BaseRequest {
    public ComplaintRequest(ResponseListener listener, String tk) {
        super(listener, tk);
    }

    /**
     * Id of the user being reported, sent as "complainant_user_id".
     */
    private String complainantUserId;
    private String complainantTypeName;
    private String complainantTypeContent;
    private String content;
    /**
     * Three fixed image slots, each filled only through its own setter and sent under "img1" to
     * "img3".
     */
    private String img1;
    private String img2;
    private String img3;
    private String mobile;

    public void setComplainantUserId(String complainantUserId) {
        this.complainantUserId = complainantUserId;
    }

    public void setComplainantTypeName(String complainantTypeName) {
        this.complainantTypeName = complainantTypeName;
    }

    public void setComplainantTypeContent(String complainantTypeContent) {
        this.complainantTypeContent = complainantTypeContent;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public void configure(RequestContext request) {
        setUrl("complaints/index");
    }

    @Override
    public void addParams() {
        // All eight keys are put on every call, whether or not their setter was called. Values
        // persist on the instance between executions.
        params.put("complainant_user_id", complainantUserId);
        params.put("complainant_type_name", complainantTypeName);
        params.put("complainant_type_content", complainantTypeContent);
        params.put("content", content);
        params.put("img1", img1);
        params.put("img2", img2);
        params.put("img3", img3);
        params.put("mobile", mobile);
    }
}
