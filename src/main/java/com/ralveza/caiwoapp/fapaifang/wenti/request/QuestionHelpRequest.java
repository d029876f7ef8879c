package com.ralveza.caiwoapp.fapaifang.wenti.request;

import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.tencent.qcloud.tim.uikit.SpUtils;

/**
 * 发派号问题页面的：请求【有帮助】和【无帮助】的统计 的请求策略
 */
public class QuestionHelpRequest extends BaseRequest {
	
	private String isHelp;
	private String newsId;

	public void setIsHelp(String isHelp) {
		this.isHelp = isHelp;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public QuestionHelpRequest(ResponseListener listener, String baseUrl) {
		super(listener, baseUrl);
	}
	
	/**
	 * The request context argument is not used; only the path is set.
	 */
	@Override
	public void configure(net.http.client.request.RequestContext requestContext) {
		setUrl("news/fapai_question_help");
	}

	@Override
	public void addParams() {
		// newsId and isHelp are read when addParams runs, so set them before that. The token is
		// also read from SpUtils at that moment.
		params.put("news_id", newsId);
		params.put("is_help", isHelp);
		params.put("token", SpUtils.getInstance(MyApplication.getInstance()).getToken());
	}

}
