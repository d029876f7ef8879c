/*
 * Collects free-text feedback and submits it through a reused FeedbackRequest, whose callback
 * comes back to onResult with tag "fankui". The screen closes only when the server answers with
 * code "1"; a failure shows a toast and keeps the text so it can be sent again.
 */
package com.ralveza.caiwoapp.setting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.setting.request.FeedbackRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

// 投诉建议
public class ComplaintSuggestionActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backImg;
    private TextView titleTx;
    private TextView submitTx;
    private EditText contentEt;

    private FeedbackRequest presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_suggestion);

        initViews();
    }

    public void initViews() {
        backImg = findViewById(R.id.view_header_back_Img);
        titleTx = findViewById(R.id.view_header_title_Tx);
        backImg.setOnClickListener(this);
        titleTx.setText("投诉建议");

        submitTx = findViewById(R.id.activity_tousujianyi_tijiao);
        contentEt = findViewById(R.id.activity_tousujianyi_Et);
        submitTx.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;

            case R.id.activity_tousujianyi_tijiao:

                // Blank input never reaches the request and only shows a prompt. Whitespace-only
                // text is not blank here and is sent.
                if(!TextUtils.isEmpty(contentEt.getText().toString())){

                    submitFeedback();

                }else {

                    ToastUtil.toastShortMessage("请填写信息");
                }

                break;

        }
    }

    /** 提交反馈 */
    public void submitFeedback(){
        // The request is created once and reused. Its tag "fankui" is what onResult matches.
        if(presenter == null){
            presenter =new FeedbackRequest(this,"fankui");
        }
        // The current text is read at send time, so a retry after a failure sends whatever is in
        // the field then.
        presenter.setContent(contentEt.getText().toString());
        presenter.execute();
    }

    @Override
    public void onResult(String result, String tag) {
        if(tag.equals("fankui")){
            // A null result gives no toast and leaves the screen open.
            if(result != null){
                BaseBean baseBean = JsonUtils.fromJson(result,BaseBean.class);
                if(baseBean != null && baseBean.getCode().equals("1")){
                    ToastUtil.toastShortMessage("反馈成功");
                    // Closing happens only after a successful response, so the user can edit and
                    // resubmit after a failure.
                    finish();
                }else {
                    ToastUtil.toastShortMessage("反馈失败，请重新操作");
                }
            }
        }
    }
}
