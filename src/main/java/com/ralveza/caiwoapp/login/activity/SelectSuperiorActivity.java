/*
 * Drives the final registration screen in a fixed order. onCreate reads the extras, binds the
 * views, then fires the list request. The first good list reply builds the adapter that holds the
 * chosen row's id. The Next button only calls submitRegister once the adapter exists and an id has
 * been picked. submitRegister copies the stored extras plus that id into the register request.
 * onDestroy cancels both requests and drops the list and adapter references.
 */
package com.ralveza.caiwoapp.login.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.SelectWuTongBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.login.adapter.WuTongSelectAdapter;
import com.ralveza.caiwoapp.login.request.RegisterPresenter;
import com.ralveza.caiwoapp.login.request.TouristListRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

/**
 * Last registration step. It takes the fields passed in by the previous screen, lists candidate
 * superiors and submits the registration with the chosen superior id. Both responses arrive in
 * onResult, told apart by the tag given to each request.
 */
public class SelectSuperiorActivity extends Activity implements View.OnClickListener, ResponseListener {
    private TextView titleText;
    private ImageView backImage;//返回键
    private ListView superiorListView;
    private TextView nextButton;
    private SelectWuTongBean selectBean;
    private TouristListRequest selectListPresenter;
    private List<SelectWuTongBean.SelectWuTongData> selectDataList;
    private WuTongSelectAdapter adapter;
    private RegisterPresenter registerPresenter;//提交注册

    private String userName, mobile, verifyCode, idCard, industryId, businessId, jobId;//注册需要的参数

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_superior);
        // Runs before any request, since submitRegister later sends these stored values.
        loadIntentExtras();
        initViews();
        // Runs after initViews because onResult attaches the adapter to superiorListView, which
        // must already be looked up.
        loadSelectList();
    }

    //加载传递过来的值，也就是注册需要的数据
    public void loadIntentExtras() {
        // getExtras() returns null when the intent carries no extras, and the getString call would
        // then throw; a missing key yields null for that field.
        userName = getIntent().getExtras().getString("xingming");
        mobile = getIntent().getExtras().getString("shoujihao");
        verifyCode = getIntent().getExtras().getString("yanzhengma");
        idCard = getIntent().getExtras().getString("shenfenzheng");
        industryId = getIntent().getExtras().getString("hangyeId");
        businessId = getIntent().getExtras().getString("yewuId");
        jobId = getIntent().getExtras().getString("zhiyeId");
    }

    //加载上级列表
    public void loadSelectList() {
        // Created once and reused. The "select" tag is what onResult matches to fill the list.
        if (selectListPresenter == null) {
            selectListPresenter = new TouristListRequest(this, "select");
        }
        selectListPresenter.execute();
    }

    //提交注册请求的方法
    public void submitRegister() {
        if (registerPresenter == null) {
            // The "zhuce" tag routes this response to the second branch of onResult.
            registerPresenter = new RegisterPresenter(this, "zhuce");
        }
        // All fields are set again on every submit, so a reused presenter always sends the current
        // values and the current selection.
        registerPresenter.setUserName(userName);
        registerPresenter.setMobile(mobile);
        registerPresenter.setMobile(mobile);
        registerPresenter.setVerifyCode(verifyCode);
        registerPresenter.setIdCard(idCard);
        registerPresenter.setIndustryId(industryId);
        registerPresenter.setBusinessId(businessId);
        registerPresenter.setJobId(jobId);
        // Relies on onClick having checked that the adapter exists and selectedUserId is not
        // empty.
        registerPresenter.setSuperiorId(adapter.selectedUserId);
        registerPresenter.execute();
    }

    public void initViews() {
        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("选择我的上级");
        superiorListView = (ListView) findViewById(R.id.activity_select_superior_listview);
        nextButton = (TextView) findViewById(R.id.activity_select_supersior_next);
        nextButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_select_supersior_next:
                // A null adapter means no list reply has been handled yet, and an empty
                // selectedUserId means no row has been picked; either case shows a toast and sends
                // nothing.
                if (adapter == null || adapter.selectedUserId.equals("")) {
                    ToastUtil.toastLongMessage("请选择上级");
                    return;
                }
                submitRegister();
                break;
            case R.id.view_header_back_Img://返回键
                finish();
                break;

        }
    }

    @Override
    public void onResult(String data, String requestCode) {
        // requestCode must not be null. An empty or unparsable list response, or any code other
        // than "1", is dropped silently and the list stays as it was. The registration reply's
        // message is shown, and its success closes this step.
        if (requestCode.equals("select")) {
            if (data == null || data.equals("")) {
                return;
            }
            // A null result covers JSON that could not be parsed, and the branch stops there.
            selectBean = JsonUtils.fromJson(data, SelectWuTongBean.class);
            if (selectBean == null) {
                return;
            }
            if (!selectBean.getCode().equals("1")) {
                return;
            }
            selectDataList = selectBean.getData();
            // Only the first successful list reply builds the adapter. Once it exists, later
            // replies leave the shown rows unchanged.
            if (adapter == null) {
                for (int i = 0; i < selectDataList.size(); i++) {
                    // Every row is marked "unselect" before the adapter sees it, so the list
                    // starts with nothing chosen.
                    selectDataList.get(i).setIsSelect("unselect");
                }
                if (adapter == null) {
                    adapter = new WuTongSelectAdapter(selectDataList);
                    superiorListView.setAdapter(adapter);
                } else {
                    adapter.setItems(selectDataList);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode.equals("zhuce")) {
            BaseBean bbb = JsonUtils.fromJson(data, BaseBean.class);
            if (bbb == null) {
                return;
            }
            // The server message is shown for both success and failure replies.
            ToastUtil.toastShortMessage(bbb.getMsg());
            // Only code "1" closes the screen; any other code keeps it open so the user can pick
            // again and resubmit.
            if (bbb.getCode().equals("1")) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled and their references cleared when the screen goes away.
        if (selectListPresenter != null) {
            selectListPresenter.cancel();
            selectListPresenter = null;
        }
        if (registerPresenter != null) {
            registerPresenter.cancel();
            registerPresenter = null;
        }
        // The list is cleared only if it holds rows; a null or empty list is left as is.
        if (selectDataList != null && !selectDataList.isEmpty()) {
            selectDataList.clear();
            selectDataList = null;
        }
        if (adapter != null) {
            adapter = null;
        }
    }

}
