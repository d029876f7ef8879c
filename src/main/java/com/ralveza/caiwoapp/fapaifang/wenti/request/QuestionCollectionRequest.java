package com.ralveza.caiwoapp.fapaifang.wenti.request;

import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.tencent.qcloud.tim.uikit.SpUtils;

/**
 * 发派号问题页面的：请求点击收藏 的请求策略
 */
public class QuestionCollectionRequest extends BaseRequest {
	
	private String newsId;

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public QuestionCollectionRequest(ResponseListener listener, String baseUrl) {
		super(listener, baseUrl);
	}
	
	@Override
	public void configure(net.http.client.request.RequestContext requestContext) {
		setUrl("news/fapai_question_collection");
	}

	@Override
	public void addParams() {
		// newsId must be set before addParams runs. The token is read from SpUtils each time the
		// params are built.
		params.put("news_id", newsId);
		params.put("token", SpUtils.getInstance(MyApplication.getInstance()).getToken());
	}

}
