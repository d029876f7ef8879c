/*
 * Builds the request for the common-problem list at "news/fapai_question", adding the search
 * keyword and the stored user token to whatever parameters PagedRequest adds. The same class
 * serves both the paged list screen and the keyword search screen.
 */
package com.ralveza.caiwoapp.fapaifang.wenti;

import net.http.client.request.RequestContext;

import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.tencent.qcloud.tim.uikit.SpUtils;

public class CommonProblemRequest extends PagedRequest {

    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public CommonProblemRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext ctx) {
        setUrl("news/fapai_question");
    }

    @Override
    public void addParams() {
        // The parent's parameters are added first, and these two entries are added after them.
        super.addParams();
        params.put("keyWords",keyword);
        params.put("token", SpUtils.getInstance(MyApplication.getInstance()).getToken());
    }
}
