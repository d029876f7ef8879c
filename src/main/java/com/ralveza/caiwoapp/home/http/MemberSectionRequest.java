/*
 * Builds the member section request, filtered by industry id and city id. The setters store both
 * values, and addParams copies them into params under hangye_id and city_id.
 */
package com.ralveza.caiwoapp.home.http;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class MemberSectionRequest extends BaseRequest {

    private String hangyeId;  //行业id
    private String cityId;  //城市id

    public void setHangyeId(String hangyeId) {
        this.hangyeId = hangyeId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * 会员板块
     */
    public MemberSectionRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("member/section");
    }

    @Override
    public void addParams() {
        // Both keys are put on every call, so an id that was never set is put with a null value
        // rather than skipped.
        params.put("hangye_id",hangyeId);
        params.put("city_id",cityId);
    }
}
