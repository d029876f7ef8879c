/*
 * Shows the title, date, content and type of one system message whose "id" comes in the intent.
 * onCreate binds the views, then reads the id and creates the loader, then sends the "detailxt"
 * request. The order matters: the loader must exist before loadDetail and the views before the
 * reply arrives in onResult. The header title starts with a fixed label and is replaced by the
 * message type when the reply has one.
 */
package com.ralveza.caiwoapp.message.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.MessageXtDetailBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.message.request.MessageDetailRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;

public class MessageXtDetailActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView backImg;
    private TextView titleTx, timeTx, detailTitleTx, contentTx;
    private MessageDetailRequest detailRequest;
    private MessageXtDetailBean detailBean;
    private LoadingDialog loadingDialog;
    private String messageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagext_detail);
        initView();
        initData();
        loadDetail();
    }

    public void loadDetail() {
        loadingDialog.showLoading();
        if (detailRequest == null) {
            // Built once with action "detailxt", which onResult matches.
            detailRequest = new MessageDetailRequest(this, "detailxt");
        }
        detailRequest.setId(messageId);
        detailRequest.execute();
    }

    public void initData() {
        loadingDialog = new LoadingDialog(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("id") != null) {
                messageId = getIntent().getExtras().getString("id");
            }
        }
    }

    public void initView() {
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        titleTx = (TextView) findViewById(R.id.view_header_title_Tx);
        titleTx.setText("消息详情页面");
        backImg.setOnClickListener(this);
        timeTx = (TextView) findViewById(R.id.actiivty_messagext_detail_time);
        contentTx = (TextView) findViewById(R.id.actiivty_messagext_detail_content);
        detailTitleTx = (TextView) findViewById(R.id.actiivty_messagext_detail_title);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
        }
    }

    @Override
    public void onResult(String response, String action) {
        if (action.equals("detailxt")) {
            detailBean = JsonUtils.fromJson(response, MessageXtDetailBean.class);
            // Only a bean with code "1" and non-null data updates the views. Otherwise the screen
            // keeps its empty fields, and only the loader is hidden.
            if (detailBean != null && detailBean.getCode().equals("1")) {
                if (detailBean.getData() != null) {
                    // Concatenating with an empty string turns the date and content values into
                    // text before setText.
                    timeTx.setText("" + detailBean.getData().getDate());
                    contentTx.setText("" + detailBean.getData().getContent());
                    detailTitleTx.setText(detailBean.getData().getTitle());
                    // A null or empty type keeps the default header title.
                    if (detailBean.getData().getType() != null && !detailBean.getData().getType().equals("")){
                        titleTx.setText(detailBean.getData().getType());
                    }
                }
            }
        }
        loadingDialog.hideLoading();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending detail request so onResult is not called after destroy, and hides
        // the loader if it is still showing.
        super.onDestroy();
        if (detailRequest != null) {
            detailRequest.cancel();
            detailRequest = null;
        }
        if (detailBean != null) {
            detailBean = null;
        }
        if (loadingDialog != null) {
            if (loadingDialog.isLoading()) {
                loadingDialog.hideLoading();
            }
            loadingDialog = null;
        }
    }
}
