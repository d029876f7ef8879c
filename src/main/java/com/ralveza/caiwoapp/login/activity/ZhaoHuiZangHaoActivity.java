/*
 * Collects an old phone number, a real name, an ID card number and a new phone number, and sends
 * them as a ChangeMobileRequest. Four TextWatchers keep the submit button disabled and grey until
 * every field is filled and the phone fields have 11 characters. A click then runs checkInput's
 * PhoneUtils checks, and submitRequest shows the loading dialog and executes the request. The
 * reply arrives in onResult, matched by the tag "zhaoHuiZhangHaoHttp", which hides the dialog and
 * either opens the success window over parentLayout or toasts the server's message.
 */
package com.ralveza.caiwoapp.login.activity;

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
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.login.request.ChangeMobileRequest;
import com.ralveza.caiwoapp.login.utils.ChangSucessUtils;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * Acts as the click listener for the back arrow, the service-call text and the submit button. It
 * also acts as the ResponseListener that the request reports back to.
 */
public class ZhaoHuiZangHaoActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView ImageView;
    private TextView titleTx, serviceCallTx;
    private EditText oldAccountEd, realNameEd, idCardEd, newAccountEd;
    private TextView submitTx;
    /**
     * Created on the first submission and reused for later ones, so the same tag is sent every
     * time.
     */
    private ChangeMobileRequest request;
    /**
     * Built in onCreate before initView, so it exists before any click can reach submitRequest.
     */
    private LoadingDialog loadingDialog;
    private LinearLayout parentLayout;
    /**
     * Built on the first success and reused after that.
     */
    private ChangSucessUtils successUtils;

    private void  initView(){
        ImageView = (ImageView) findViewById(R.id.view_header_back_Img);
        ImageView.setOnClickListener(this);
        titleTx = (TextView) findViewById(R.id.view_header_title_Tx);
        titleTx.setText("找回账号");
        serviceCallTx = (TextView) findViewById(R.id.kefudianhua);
        serviceCallTx.setOnClickListener(this);
        oldAccountEd = (EditText) findViewById(R.id.yuanzhanghao_ed);
        realNameEd = (EditText) findViewById(R.id.zhanshixingming_ed);
        idCardEd = (EditText) findViewById(R.id.shenfenzhenghao_ed);
        newAccountEd = (EditText) findViewById(R.id.genggaizhanghao_ed);
        submitTx = (TextView) findViewById(R.id.wancheng_textview);
        submitTx.setOnClickListener(this);
        // Starts disabled, and only the watchers bound below can enable it. Watchers react only to
        // later edits, so an untouched form cannot be submitted.
        submitTx.setEnabled(false);
        parentLayout = (LinearLayout) findViewById(R.id.zhaohuizhanghao_parent_layout);
        // Bound last because every watcher reads the other three EditTexts and restyles submitTx,
        // so all of them must already be found.
        bindTextWatchers();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, or findViewById has no layout to search and the casts would
        // get null views.
        setContentView(R.layout.activity_zhaohuizhanghao);
        loadingDialog = new LoadingDialog(this);
        initView();
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored.
        switch (v.getId()){
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.kefudianhua:
                // Dials whatever text the service-call view currently shows.
                PhoneUtils.callPhone(this,serviceCallTx.getText().toString());
                break;
            case R.id.wancheng_textview:
                // The watchers only check lengths and emptiness, so this stricter PhoneUtils check
                // runs on every click before anything is sent.
                checkInput();
                break;
        }
    }

    // 提交之前检查输入内容格式
    public void checkInput(){
        // Checks run in a fixed order: old account, new account, name, ID card. The first failure
        // shows its toast and stops. For example, a valid old number with a new account of "1234"
        // shows only the new-account message, and the name is never checked. The ID card is only
        // tested for being non-empty, with no format check.
        if (PhoneUtils.isPhoneNumber(oldAccountEd.getText().toString())){
            if (PhoneUtils.isPhoneNumber(newAccountEd.getText().toString())){
                if(!TextUtils.isEmpty(realNameEd.getText().toString())){
                    if (!TextUtils.isEmpty(idCardEd.getText().toString())){
                        submitRequest();
                    }else{
                        ToastUtil.toastLongMessage("请输入身份证号");
                    }
                }else {
                    ToastUtil.toastLongMessage("请输入姓名");
                }
            }else {
                ToastUtil.toastLongMessage("请输入正确的新账号");
            }
        }else {
            ToastUtil.toastLongMessage("请输入正确的原账号");
        }
    }

    /**
     * The loading dialog is shown before sending, and only onResult hides it.
     */
    private void submitRequest(){
        loadingDialog.showLoading();
        // The tag passed here is the same string onResult compares against, so the two must stay
        // identical or replies will be dropped.
        if (request == null){
            request = new ChangeMobileRequest(this, "zhaoHuiZhangHaoHttp");
        }
        // All four values are trimmed and set again on every submission before execute, so a
        // reused request is filled from the current text.
        request.setMobileOld(oldAccountEd.getText().toString().trim());
        request.setUserName(realNameEd.getText().toString().trim());
        request.setIdcard(idCardEd.getText().toString().trim());
        request.setMobileNew(newAccountEd.getText().toString().trim());
        request.execute();

    }

    @Override
    public void onResult(String response, String html) {
        // Runs before the tag check, so the dialog is hidden for any reply delivered here, not
        // just this page's own.
        loadingDialog.hideLoading();
        // Replies carrying any other tag are otherwise ignored.
        if (html.equals("zhaoHuiZhangHaoHttp")){
            BaseBean bean = JsonUtils.fromJson(response,BaseBean.class);
            // A code of "1" is treated as success. Any other code shows the server's msg text as a
            // toast.
            if (bean.getCode().equals("1")){
                showSuccess();
            }else{
                ToastUtil.toastLongMessage(bean.getMsg());
            }
        }
    }

    public void showSuccess(){
        // parentLayout is handed to the helper when it is first built, and the same instance is
        // reopened on later successes.
        if (successUtils == null){
            successUtils = new ChangSucessUtils(this,parentLayout);
        }
        successUtils.openWindow();
    }

    /**
     * Each field gets a watcher that re-checks all four fields after its own text changes, so the
     * button state follows whichever field was edited last. Enabled means white text on
     * shape_red_bg; every failing branch disables it with "#3c3c3c" text on shape_bg.
     */
    public void bindTextWatchers(){
        oldAccountEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The old account must be exactly 11 characters after trimming. For example, "
                // 13800000000 " trims to 11 and passes.
                if (s != null && !s.toString().trim().equals("") && s.toString().trim().length() ==11){
                    if (!TextUtils.isEmpty(realNameEd.getText().toString().trim())){
                        if (!TextUtils.isEmpty(idCardEd.getText().toString().trim())){
                            // The new account's length is measured without trimming. So
                            // "13800000000" passes, but " 13800000000" counts 12 characters and
                            // fails.
                            if (!TextUtils.isEmpty(newAccountEd.getText().toString().trim()) && newAccountEd.getText().toString().length()==11){
                                // All four conditions hold, so the button is styled as active and
                                // enabled.
                                submitTx.setTextColor(Color.parseColor("#ffffff"));
                                submitTx.setBackgroundResource(R.drawable.shape_red_bg);
                                submitTx.setEnabled(true);
                            }else{
                                // The new account is blank or not 11 characters long.
                                submitTx.setEnabled(false);
                                submitTx.setTextColor(Color.parseColor("#3c3c3c"));
                                submitTx.setBackgroundResource(R.drawable.shape_bg);
                            }
                        }else{
                            // The ID card is blank after trimming.
                            submitTx.setEnabled(false);
                            submitTx.setTextColor(Color.parseColor("#3c3c3c"));
                            submitTx.setBackgroundResource(R.drawable.shape_bg);
                        }
                    }else{
                        // The real name is blank after trimming.
                        submitTx.setEnabled(false);
                        submitTx.setTextColor(Color.parseColor("#3c3c3c"));
                        submitTx.setBackgroundResource(R.drawable.shape_bg);
                    }
                }else{
                    // The old account is blank or not 11 characters once trimmed.
                    submitTx.setEnabled(false);
                    submitTx.setTextColor(Color.parseColor("#3c3c3c"));
                    submitTx.setBackgroundResource(R.drawable.shape_bg);
                }
            }
        });
        // The name only has to be non-blank after trimming. The ID card is tested on its untrimmed
        // text, so an ID of only spaces counts as filled here.
        realNameEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A name made only of spaces trims to "" and disables the button.
                if (s != null && !s.toString().trim().equals("")){
                    if (!TextUtils.isEmpty(oldAccountEd.getText().toString().trim()) && oldAccountEd.getText().toString().trim().length() ==11){
                        if (!TextUtils.isEmpty(newAccountEd.getText().toString().trim())&& newAccountEd.getText().toString().length()==11){
                            if (!TextUtils.isEmpty(idCardEd.getText().toString())){
                                submitTx.setTextColor(Color.parseColor("#ffffff"));
                                submitTx.setBackgroundResource(R.drawable.shape_red_bg);
                                submitTx.setEnabled(true);
                            }else{
                                submitTx.setEnabled(false);
                                submitTx.setTextColor(Color.parseColor("#3c3c3c"));
                                submitTx.setBackgroundResource(R.drawable.shape_bg);
                            }
                        }else{
                            submitTx.setEnabled(false);
                            submitTx.setTextColor(Color.parseColor("#3c3c3c"));
                            submitTx.setBackgroundResource(R.drawable.shape_bg);
                        }
                    }else{
                        submitTx.setEnabled(false);
                        submitTx.setTextColor(Color.parseColor("#3c3c3c"));
                        submitTx.setBackgroundResource(R.drawable.shape_bg);
                    }
                }else{
                    submitTx.setEnabled(false);
                    submitTx.setTextColor(Color.parseColor("#3c3c3c"));
                    submitTx.setBackgroundResource(R.drawable.shape_bg);
                }
            }
        });

        // Mirrors the name watcher with the roles swapped. The ID card must be non-blank after
        // trimming, and the name is tested untrimmed.
        idCardEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An ID made only of spaces trims to "" and disables the button.
                if (s != null && !s.toString().trim().equals("")){
                    if (!TextUtils.isEmpty(oldAccountEd.getText().toString().trim()) && oldAccountEd.getText().toString().trim().length() ==11){
                        if (!TextUtils.isEmpty(newAccountEd.getText().toString().trim())&& newAccountEd.getText().toString().length()==11){
                            if (!TextUtils.isEmpty(realNameEd.getText().toString())){
                                submitTx.setTextColor(Color.parseColor("#ffffff"));
                                submitTx.setBackgroundResource(R.drawable.shape_red_bg);
                                submitTx.setEnabled(true);
                            }else{
                                submitTx.setEnabled(false);
                                submitTx.setTextColor(Color.parseColor("#3c3c3c"));
                                submitTx.setBackgroundResource(R.drawable.shape_bg);
                            }
                        }else{
                            submitTx.setEnabled(false);
                            submitTx.setTextColor(Color.parseColor("#3c3c3c"));
                            submitTx.setBackgroundResource(R.drawable.shape_bg);
                        }
                    }else{
                        submitTx.setEnabled(false);
                        submitTx.setTextColor(Color.parseColor("#3c3c3c"));
                        submitTx.setBackgroundResource(R.drawable.shape_bg);
                    }
                }else{
                    submitTx.setEnabled(false);
                    submitTx.setTextColor(Color.parseColor("#3c3c3c"));
                    submitTx.setBackgroundResource(R.drawable.shape_bg);
                }
            }
        });

        // This watcher checks its own text only for being non-blank, not for 11 characters. The
        // old account must still be 11 characters once trimmed, and the name and ID card must be
        // filled.
        newAccountEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the new account disables the button, whatever the other fields hold.
                if (s != null && !s.toString().trim().equals("")){
                    if (!TextUtils.isEmpty(oldAccountEd.getText().toString().trim()) && oldAccountEd.getText().toString().trim().length() ==11){
                        if (!TextUtils.isEmpty(realNameEd.getText().toString().trim())){
                            // The ID card is read untrimmed here, as in the name watcher.
                            if (!TextUtils.isEmpty(idCardEd.getText().toString())){
                                submitTx.setTextColor(Color.parseColor("#ffffff"));
                                submitTx.setBackgroundResource(R.drawable.shape_red_bg);
                                submitTx.setEnabled(true);
                            }else{
                                submitTx.setEnabled(false);
                                submitTx.setTextColor(Color.parseColor("#3c3c3c"));
                                submitTx.setBackgroundResource(R.drawable.shape_bg);
                            }
                        }else{
                            submitTx.setEnabled(false);
                            submitTx.setTextColor(Color.parseColor("#3c3c3c"));
                            submitTx.setBackgroundResource(R.drawable.shape_bg);
                        }
                    }else{
                        submitTx.setEnabled(false);
                        submitTx.setTextColor(Color.parseColor("#3c3c3c"));
                        submitTx.setBackgroundResource(R.drawable.shape_bg);
                    }
                }else{
                    submitTx.setEnabled(false);
                    submitTx.setTextColor(Color.parseColor("#3c3c3c"));
                    submitTx.setBackgroundResource(R.drawable.shape_bg);
                }
            }
        });
    }

    /**
     * Finishes the activity, with the same effect as the back arrow.
     */
    public void closePage(){
        finish();
    }

}
