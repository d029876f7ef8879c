/*
 * Lists a card's comments. It shows the loading dialog, binds its views, reads the card identifier
 * from the host intent and sends a "cardinfo" request. The reply either fills the comment list or
 * shows the empty text. onDestroy cancels the request and hides the dialog.
 */
package com.ralveza.caiwoapp.management.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.tencent.liteav.demo.trtcvoiceroom.model.CardDeatilBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.management.adapter.CommentAdapter;
import com.ralveza.caiwoapp.setting.request.ShowCardRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;

/**
 * @desc 评价页
 */
public class EvaluationFragment extends Fragment implements ResponseListener {

    private View rootView;
    private ListView commentList; //评价列表
    private ShowCardRequest orderRequest;
    private CardDeatilBean cardDetail;
    private String channelId;
    private TextView emptyText;
    private LoadingDialog loadingDialog;
    private CommentAdapter commentAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pingjia, null);
        loadingDialog = new LoadingDialog(getContext());
        // Shown before any request is made. It is hidden at the end of onResult whatever the
        // identifier.
        loadingDialog.showLoading();
        // Views are bound before the request is sent, so commentList and emptyText exist by the
        // time onResult runs.
        initViews();
        readIdentifier();
        requestCardInfo();
        return rootView;
    }

    /**
     * 读取小卡片的唯一标示
     */
    public void readIdentifier() {
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null &&
                getActivity().getIntent().getExtras().getString("identifier") != null) {
            channelId = getActivity().getIntent().getExtras().getString("identifier");
        }
    }

    /**
     * 请求卡片数据
     */
    public void requestCardInfo() {
        if (orderRequest == null) {
            orderRequest = new ShowCardRequest(this, "cardinfo");
        }
        // channelId is still null here when the intent lacked the "identifier" extra.
        orderRequest.setIdentifier(channelId);
        orderRequest.execute();
    }

    /**
     * 初始化
     */
    public void initViews() {
        commentList = (ListView) rootView.findViewById(R.id.fragment_order_listview);
        emptyText = (TextView) rootView.findViewById(R.id.fragment_order_emptytext);
        emptyText.setText("暂无相关评价");
    }

    @Override
    public void onResult(String result, String identifier) {
        if (identifier.equals("cardinfo")) {
            cardDetail = JsonUtils.fromJson(result, CardDeatilBean.class);
            // A reply that cannot be parsed, or whose code is not "1", is handled like a card with
            // no comments.
            if (cardDetail == null || !cardDetail.getCode().equals("1")) {
                commentList.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            } else {
                CardDeatilBean.DataBean dataBean = cardDetail.getData();
                // A null or empty comment_info shows the empty text. One or more comments hide it
                // and bind a new CommentAdapter on each reply.
                if (dataBean.getComment_info() == null || dataBean.getComment_info().size() <= 0) {
                    commentList.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    emptyText.setVisibility(View.GONE);
                    commentList.setVisibility(View.VISIBLE);
                    commentAdapter = new CommentAdapter(dataBean.getComment_info());
                    commentList.setAdapter(commentAdapter);
                }
            }
        }
        loadingDialog.hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the request and hides the dialog. The fields are nulled so a second call does
        // nothing.
        if (orderRequest != null) {
            orderRequest.cancel();
            orderRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }
}
