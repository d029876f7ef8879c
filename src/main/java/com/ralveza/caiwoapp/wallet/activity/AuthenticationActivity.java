/*
 * Collects an ID card number and a payment password, sends them to the server and, on a success
 * response, returns a result code to the caller and closes. onCreate builds the loading dialog and
 * the views, and a shared text watcher enables the confirm button only while both fields hold
 * text. A confirm tap fills the single reused request and executes it. The response comes back
 * through onResult, matched by tag, which hides the dialog and parses a BaseBean. onDestroy
 * cancels the request and hides and drops the dialog.
 */
package com.ralveza.caiwoapp.wallet.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.wallet.request.AuthenticationRequest;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class AuthenticationActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private LinearLayout authLayout;
    private ImageView backButton;
    private TextView titleText;
    //身份证号
    private EditText idCardEdit;
    //支付密码
    private EditText payPasswordEdit;
    private TextView confirmButton;
    private LoadingDialog loadingDialog;
    /**
     * Created lazily on the first submit and kept for later submits; onDestroy cancels it and sets
     * it to null.
     */
    private AuthenticationRequest authRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);

        // Created before any request, so submitAuthentication and onResult can always show and
        // hide the dialog.
        loadingDialog = new LoadingDialog(this);

        initViews();
    }

    public void initViews() {
        authLayout = (LinearLayout) findViewById(R.id.yanzhengshenfen_layout);

        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);
        confirmButton = (TextView) findViewById(R.id.yanzhengshenfen_queding);
        confirmButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("身份验证");

        idCardEdit = (EditText) findViewById(R.id.yanzhengshenfen_shenfenzhenghao);

        payPasswordEdit = (EditText) findViewById(R.id.yanzhengshenfen_zhifumima);
        addPasswordWatcher();
    }

    //添加输入事件监听
    public void addPasswordWatcher() {
        // The confirm button state is recomputed on each edit of either field. It is enabled only when
        // both the password and the ID card field hold non-blank text.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null or whitespace-only password disables the button and returns early, so the
                // ID card check below is skipped. For example, a password of "  " trims to "" and
                // disables the button.
                if (payPasswordEdit.getText() == null || payPasswordEdit.getText().toString().trim().equals("")) {
                    confirmButton.setEnabled(false);
                    confirmButton.setTextColor(Color.parseColor("#3c3c3c"));
                    confirmButton.setBackgroundResource(R.drawable.line_bg);
                    return;
                }

                // Reached only with a non-blank password, so the ID card field alone decides the
                // state here.
                if (!TextUtils.isEmpty(idCardEdit.getText().toString().trim())) {
                    confirmButton.setEnabled(true);
                    confirmButton.setTextColor(Color.parseColor("#ffffff"));
                    confirmButton.setBackgroundResource(R.drawable.shape_red_bg);
                } else {
                    confirmButton.setEnabled(false);
                    confirmButton.setTextColor(Color.parseColor("#3c3c3c"));
                    confirmButton.setBackgroundResource(R.drawable.line_bg);
                }
            }
        };
        // One watcher instance is attached to both fields, so an edit to either one re-evaluates
        // both.
        payPasswordEdit.addTextChangedListener(watcher);
        idCardEdit.addTextChangedListener(watcher);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.yanzhengshenfen_queding:
                submitAuthentication();
                break;
        }
    }

    //核实身份
    public void submitAuthentication() {
        // Shown first; onResult hides it when the tagged response arrives.
        loadingDialog.showLoading();

        // One request object is reused for every submit, and its tag must match the one checked in
        // onResult.
        if (authRequest == null) {
            authRequest = new AuthenticationRequest(this, "authenticationHttp");
        }
        // Both values are sent as typed, untrimmed, while the watcher trims them only to decide
        // the button state.
        authRequest.setIdcard(idCardEdit.getText().toString());
        authRequest.setPayPassword(payPasswordEdit.getText().toString());
        authRequest.execute();
    }

    @Override
    public void onResult(String result, String tag) {
        // Responses with any other tag are ignored, and the loading dialog stays up for them.
        if (tag.equals("authenticationHttp")) {
            loadingDialog.hideLoading();
            // A null bean, for example from an unparseable body, falls through to the generic
            // failure toast; code "1" is the only success value.
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (bean != null) {
                if (bean.getCode().equals("1")) {
                    ToastUtil.toastShortMessage("身份验证成功");
                    // The caller must match MyApplication.designHeight as the result code to
                    // detect a verified identity.
                    setResult(MyApplication.designHeight);
                    finish();
                } else {
                    // The concatenation passes a String to the toast whatever getMsg returns.
                    ToastUtil.toastShortMessage("" + bean.getMsg());
                }
            } else {
                ToastUtil.toastShortMessage("身份证验证失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The request is cancelled and dropped, and the dialog is hidden and dropped, so this
        // activity keeps no reference to either after destruction.
        if (authRequest != null) {
            authRequest.cancel();
            authRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }
}
