/*
 * Collects an email address, a start date, an end date and a trade type for a bill export, then
 * sends an export request once the user has passed an authentication screen. The confirm button is
 * enabled only when the email has both "@" and "." in it and both date fields are filled. This
 * same test is repeated in the email watcher and in both date picker callbacks, so whichever field
 * changes last sets the button's state. Tapping confirm opens AuthenticationActivity.
 * onActivityResult starts requestExportBill, and the reply comes back through onResult, which on
 * code "1" shows a dialog that leads to the export history or closes the screen.
 */
package com.ralveza.caiwoapp.wallet.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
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
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.rili.DatePicker;
import com.ralveza.caiwoapp.wallet.payment.BillTypePopup;
import com.ralveza.caiwoapp.wallet.request.ExportRequest;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Function:导出电子账单页面
 */

public class ExportBillActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private DatePicker startPicker;
    private DatePicker endPicker;
    private ImageView imgbtnReturn;//返回
    private TextView titleName;//标题
    private TextView popName;//导出历史
    private EditText emailEditText;//邮箱
    private TextView sureExportBill;//确认导出
    private TextView endTimeTx;//结束时间
    private TextView startTimeTx;//开始时间
    /**
     * Sent as the trade type when the user never picks one. setTradeType replaces it.
     */
    private String tradingTypeId = "0";//交易类型
    private TextView tradingTypeTx;//交易类型
    /**
     * Taken from the "time" extra in initData and used as the start picker's first bound. It stays
     * null when the extra is absent.
     */
    private String startTime;
    private ExportRequest exportRequest;//导出电子账单请求
    private LoadingDialog loadingDialog;
    private BillTypePopup tradingTypePopup;
    private LinearLayout parent;
    /**
     * Both defaults are recomputed from the clock each time their picker is built, in "yyyy-MM-dd
     * HH:mm" form, and passed to show().
     */
    private String startDefault;//开始时间默认值
    private String endDefault;//结束时间默认值
    private OperatorDialog operatorDialog;

    // 请求导出账单
    public void requestExportBill(){
        // Hidden again in onResult, but only for the "exportBillHttp" tag.
        loadingDialog.showLoading();
        if (exportRequest == null){
            // The tag must match the check in onResult. One request object is reused, and every
            // field is set again before each send.
            exportRequest = new ExportRequest(ExportBillActivity.this,"exportBillHttp");
        }
        // All four values are read from the views when the request is sent, so the dates are the
        // date-only text the pickers wrote.
        exportRequest.setEmail(emailEditText.getText().toString());//邮箱
        exportRequest.setType(tradingTypeId);//交易类型
        exportRequest.setEndDate(endTimeTx.getText().toString());//结束时间
        exportRequest.setStartDate(startTimeTx.getText().toString());//开始时间
        exportRequest.execute();
    }

    //导出电子账单
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export_bill);
        // initData must run first because the start picker reads startTime. initViews must run
        // before the pickers because the end picker reads startTimeTx.
        initData();
        initViews();
        initStartDatePickerView();//开始时间
        // At this point startTimeTx is empty, so this first end picker's bound is just " 00:00". A
        // click on the end field rebuilds it with the chosen start date.
        initEndDatePickerView();//结束时间
    }

    // 初始化数据
    public void initData(){
        loadingDialog = new LoadingDialog(this);
        if (getIntent() != null && getIntent().getExtras() != null){
            if(getIntent().getExtras().getString("time") != null){//获取上一个界面传过来的值
                startTime = getIntent().getExtras().getString("time");
            }
        }
    }

    // 初始化控件
    public void initViews(){
        parent = (LinearLayout) findViewById(R.id.daochuzhangdan_layout);
        titleName = (TextView) findViewById(R.id.view_header_title_Tx);
        titleName.setText("导出账单");
        imgbtnReturn = (ImageView) findViewById(R.id.view_header_back_Img); //返回
        imgbtnReturn.setOnClickListener(this);
        popName = (TextView) findViewById(R.id.view_header_rightTx);
        popName.setText("导出历史");
        popName.setOnClickListener(this);
        popName.setVisibility(View.VISIBLE);
        emailEditText = (EditText) findViewById(R.id.daochuzhangdan_youxiang);//邮箱
        sureExportBill = (TextView) findViewById(R.id.daochuzhangdan_queding);//确定
        sureExportBill.setOnClickListener(this);
        // The button starts disabled and grey. Only the email watcher and the two picker callbacks
        // enable it again.
        sureExportBill.setEnabled(false);
        sureExportBill.setTextColor(Color.parseColor("#3c3c3c"));
        sureExportBill.setBackgroundResource(R.drawable.line_bg);
        endTimeTx = (TextView) findViewById(R.id.daochuzhangdan_jieshushijian);//结束时间
        endTimeTx.setOnClickListener(this);
        startTimeTx = (TextView) findViewById(R.id.daochuzhangdan_kaishishijian);//开始时间
        startTimeTx.setOnClickListener(this);
        tradingTypeTx = (TextView) findViewById(R.id.daochuzhangdan_jiaoyileixing);//交易类型
        tradingTypeTx.setOnClickListener(this);

        addEmailWatcher();
    }

    //添加监听
    public void addEmailWatcher(){
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !s.toString().trim().equals("") && s.toString().trim().contains("@") && s.toString().trim().contains(".")){
                    // A valid email still leaves the button disabled until both dates are set.
                    if (!TextUtils.isEmpty(startTimeTx.getText().toString().trim()) && !TextUtils.isEmpty(endTimeTx.getText().toString().trim())){
                        sureExportBill.setEnabled(true);
                        sureExportBill.setTextColor(Color.parseColor("#ffffff"));
                        sureExportBill.setBackgroundResource(R.drawable.shape_red_bg);
                    }else{
                        sureExportBill.setEnabled(false);
                        sureExportBill.setTextColor(Color.parseColor("#3c3c3c"));
                        sureExportBill.setBackgroundResource(R.drawable.line_bg);
                    }
                }else{
                    sureExportBill.setEnabled(false);
                    sureExportBill.setTextColor(Color.parseColor("#3c3c3c"));
                    sureExportBill.setBackgroundResource(R.drawable.line_bg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                Intent intent = new Intent(ExportBillActivity.this,HistoricalBillActivity.class);
                startActivity(intent);
                break;
            case R.id.daochuzhangdan_jiaoyileixing://交易类型
                // The popup is created on first use and then reused, so it keeps its own state
                // across openings.
                if (tradingTypePopup == null){
                    tradingTypePopup = new BillTypePopup(parent,ExportBillActivity.this);
                }
                tradingTypePopup.show();
                break;
            case R.id.daochuzhangdan_queding://确定
                // Confirm does not export directly. The export runs only after this screen comes
                // back with request code 353.
                Intent intent2 = new Intent(this, AuthenticationActivity.class);
                startActivityForResult(intent2,353);
                break;
            case R.id.daochuzhangdan_kaishishijian:
                startPicker.show(startDefault);
                break;
            case R.id.daochuzhangdan_jieshushijian:
                // An end date can be chosen only after a start date, because the end picker's
                // range is built from it.
                if (TextUtils.isEmpty(startTimeTx.getText().toString())){
                    ToastUtil.toastLongMessage("请先选择开始时间");
                }else{
                    if (!TextUtils.isEmpty(startTimeTx.getText().toString())){
                        // Rebuilding the end picker before showing it makes its first bound follow
                        // the start date currently shown.
                        initEndDatePickerView();
                        endPicker.show(endDefault);
                    }else{
                        ToastUtil.toastLongMessage("请先选择开始时间");
                    }
                }
                break;
        }
    }

    // 设置开始时间控件
    public void initStartDatePickerView(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA);
        startDefault = format.format(new Date());
        startPicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String date1) {
                // The picker returns a date and a time separated by a space. Only the part before
                // the first space, in yyyy-MM-dd form, is shown and later sent.
                String[] date2 = date1.split(" ");
                startTimeTx.setText(date2[0]);
                // Same rule as the email watcher, seen from the date side: the other date must be
                // set and the email must contain '@' and '.'.
                if (!TextUtils.isEmpty(endTimeTx.getText().toString())){
                    if (!TextUtils.isEmpty(emailEditText.getText().toString()) && emailEditText.getText().toString().trim().contains("@") && emailEditText.getText().toString().trim().contains(".")){
                        sureExportBill.setEnabled(true);
                        sureExportBill.setTextColor(Color.parseColor("#ffffff"));
                        sureExportBill.setBackgroundResource(R.drawable.shape_red_bg);
                    }else{
                        sureExportBill.setEnabled(false);
                        sureExportBill.setTextColor(Color.parseColor("#3c3c3c"));
                        sureExportBill.setBackgroundResource(R.drawable.line_bg);
                    }
                }else{
                    sureExportBill.setEnabled(false);
                    sureExportBill.setTextColor(Color.parseColor("#3c3c3c"));
                    sureExportBill.setBackgroundResource(R.drawable.line_bg);
                }
            }
        }, startTime + " 00:00", startDefault);//开始时间值
        startPicker.setShowTime(false);
        startPicker.setLoop(false);
    }

    // 初始化结束时间选择控件
    public void initEndDatePickerView(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA);
        endDefault = format.format(new Date());
        endPicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String date1) {
                String[] date2 = date1.split(" ");
                // Only the date part is kept, as in the start picker callback.
                endTimeTx.setText(date2[0]);
                if (!TextUtils.isEmpty(startTimeTx.getText().toString())){
                    if (!TextUtils.isEmpty(emailEditText.getText().toString()) && emailEditText.getText().toString().trim().contains("@") && emailEditText.getText().toString().trim().contains(".")){
                        sureExportBill.setEnabled(true);
                        sureExportBill.setTextColor(Color.parseColor("#ffffff"));
                        sureExportBill.setBackgroundResource(R.drawable.shape_red_bg);
                    }else{
                        sureExportBill.setEnabled(false);
                        sureExportBill.setTextColor(Color.parseColor("#3c3c3c"));
                        sureExportBill.setBackgroundResource(R.drawable.line_bg);
                    }
                }else{
                    sureExportBill.setEnabled(false);
                    sureExportBill.setTextColor(Color.parseColor("#3c3c3c"));
                    sureExportBill.setBackgroundResource(R.drawable.line_bg);
                }
            }
        }, startTimeTx.getText().toString() + " 00:00", endDefault);//结束时间值
        endPicker.setShowTime(false);
        endPicker.setLoop(false);
    }

    @Override
    public void onResult(String result, String whichRequest) {
        // Only the export tag is handled here. Other tags leave the loading view as it is.
        if (whichRequest.equals("exportBillHttp")){//导出账单
            loadingDialog.hideLoading();
            // A null bean, for example from a reply that cannot be parsed, leads to the generic
            // failure toast.
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);

            if (baseBean != null){
                // "1" is the success code. Any other code shows the server's message.
                if (baseBean.getCode().equals("1")){//请求成功
                    showExportSuccess();
                }else{
                    ToastUtil.toastShortMessage(""+baseBean.getMsg());
                }
            }else{
                ToastUtil.toastShortMessage("账单导出失败");
            }
        }
    }

    // 设置交易类型
    public void setTradeType(String type_name,String tradeTypeId){
        tradingTypeTx.setText(type_name);
        this.tradingTypeId = tradeTypeId;
    }

    private void showExportSuccess(){
        // The dialog is created once and fully reconfigured on every success, so its texts and
        // listeners are always the current ones.
        if (operatorDialog == null) {
            operatorDialog = new OperatorDialog(this, false);
        }
        operatorDialog.setCancelable(true);
        operatorDialog.setCanceledOnTouchOutside(true);
        operatorDialog.setTitleText("亲爱的才主,您好");
        // The confirm side, labelled with the history text, opens HistoricalBillActivity and
        // leaves this screen open. The cancel side closes this screen.
        operatorDialog.setConfirmText("导出历史");
        operatorDialog.setCancelText("确定");
        operatorDialog.setContentText("账单文件将会在24小时内发送至您的邮箱请您注意查收");
        operatorDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(ExportBillActivity.this, HistoricalBillActivity.class);
                startActivity(intent);
            }
        });
        operatorDialog.setCancelListener(new OperatorDialog.OperatorCancelListener() {
            @Override
            public void onCancel() {
                finish();
            }
        });
        // showFixedSize is called before show.
        operatorDialog.showFixedSize(Gravity.CENTER);
        operatorDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 353://跳至认证界面
                // The export is sent only when authentication returns the result code
                // MyApplication.designHeight. Any other result code does nothing.
                if (resultCode == MyApplication.designHeight){
                    requestExportBill();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any pending export request is cancelled and the field is cleared, so that no request
        // outlives the activity.
        if (exportRequest != null) {
            exportRequest.cancel();
            exportRequest = null;
        }
        // The dialog is released and the loading view hidden before the references are dropped.
        if(operatorDialog != null){
            operatorDialog.release();
            operatorDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }
}
