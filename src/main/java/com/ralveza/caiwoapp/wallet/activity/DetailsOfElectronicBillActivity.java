/*
 * Lets the user resend an electronic bill export for a date range, a transaction type and an email
 * address. Intent extras fill the fields first. Two date pickers and the email check decide
 * whether the export button is enabled. A type popup can change the type code through updateType.
 * exportBill then sends the view values through a reused request, and onResult reports the
 * server's message. onCreate has to read the extras before the views and pickers are built,
 * because both of them use the extra values.
 */
package com.ralveza.caiwoapp.wallet.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.rili.DatePicker;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.wallet.payment.BillTypePopup;
import com.ralveza.caiwoapp.wallet.request.ExportRequest;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Screen for sending an electronic bill export with a date range, a transaction type and an email.
 * Results come back through onResult, tagged "exportBillHttp".
 */
public class DetailsOfElectronicBillActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Header title. Its text is set once in initViews.
     */
    private TextView titleText;
    private ImageView backButton;
    /**
     * The start picker is built once in onCreate. The end picker is rebuilt on every tap of the
     * end date, so its lower bound follows the current start text.
     */
    private DatePicker startDatePicker;
    private DatePicker endDatePicker;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView typeText;
    private EditText emailEdit;
    private TextView exportButton;
    /**
     * The "yyyy-MM-dd HH:mm" timestamp taken when the start picker is built. It is the picker's
     * upper bound and the position it opens at.
     */
    private String startNowTime;
    /**
     * The same kind of timestamp for the end picker. It is refreshed each time initEndDatePicker
     * runs.
     */
    private String endNowTime;

    /**
     * The type code sent with the export. It stays "" unless the intent supplies one or updateType
     * replaces it.
     */
    private String type = "";
    private String typeName;
    /**
     * The email from the intent, used only to prefill emailEdit. The export reads the edit text
     * instead.
     */
    private String email;
    /**
     * The start and end dates from the intent. They prefill the date texts, and startTime also
     * sets the start picker's lower bound.
     */
    private String startTime;
    private String endTime;
    private BillTypePopup typePopup;
    private LinearLayout containerLayout;

    private LoadingDialog loadingDialog;
    /**
     * Created on the first export and reused after that, so its tag stays "exportBillHttp".
     */
    private ExportRequest exportHttp;

    private TextView phoneText;
    /**
     * Built on the first phone tap and reused. onDestroy dismisses it.
     */
    private OperatorDialog callDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detilasofelectronic_bill);
        // Runs before initViews, which copies email, typeName, startTime and endTime into the
        // views. It also creates loadingDialog, which exportBill and onResult need.
        readIntentExtras();
        initViews();
        // Start picker first, because initEndDatePicker reads startTimeText, which initViews has
        // already filled.
        initStartDatePicker();
        initEndDatePicker();
    }

    public void initStartDatePicker() {
        // Uses the current time as the latest selectable moment, so no start date can be later
        // than now.
        startNowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());

        startDatePicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String selectedDate) {
                // The picker returns "date time". Only the part before the first space is kept, so
                // a "yyyy-MM-dd HH:mm" value shows as "yyyy-MM-dd".
                startTimeText.setText(selectedDate.split(" ")[0]);
                // The button is enabled only when both dates are filled and the email contains "@"
                // and "."; every other case gets the grey disabled style. Choosing a date is the
                // only place here that re-enables the button.
                if (!TextUtils.isEmpty(endTimeText.getText().toString())) {

                    if (!TextUtils.isEmpty(emailEdit.getText().toString()) &&
                            emailEdit.getText().toString().trim().contains("@") &&
                            emailEdit.getText().toString().trim().contains(".")) {

                        exportButton.setEnabled(true);
                        exportButton.setTextColor(Color.parseColor("#ffffff"));
                        exportButton.setBackgroundResource(R.drawable.shape_red_bg);
                    } else {
                        exportButton.setEnabled(false);
                        exportButton.setTextColor(Color.parseColor("#3c3c3c"));
                        exportButton.setBackgroundResource(R.drawable.line_bg);
                    }
                } else {
                    exportButton.setEnabled(false);
                    exportButton.setTextColor(Color.parseColor("#3c3c3c"));
                    exportButton.setBackgroundResource(R.drawable.line_bg);
                }
            }
        }, startTime + " 00:00", startNowTime);
        // No wraparound and no time columns, because only whole days are picked.
        startDatePicker.setLoop(false);
        startDatePicker.setShowTime(false);
    }


    public void initEndDatePicker() {
        endNowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());

        endDatePicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String selectedDate) {
                // Mirrors the start callback: it keeps the date part, then enables the button only
                // if the start date and a plausible email are both present.
                endTimeText.setText(selectedDate.split(" ")[0]);
                if (!TextUtils.isEmpty(startTimeText.getText().toString())) {
                    if (!TextUtils.isEmpty(emailEdit.getText().toString()) &&
                            emailEdit.getText().toString().trim().contains("@") &&
                            emailEdit.getText().toString().trim().contains(".")) {
                        exportButton.setEnabled(true);
                        exportButton.setTextColor(Color.parseColor("#ffffff"));
                        exportButton.setBackgroundResource(R.drawable.shape_red_bg);
                    } else {
                        exportButton.setEnabled(false);
                        exportButton.setTextColor(Color.parseColor("#3c3c3c"));
                        exportButton.setBackgroundResource(R.drawable.line_bg);
                    }
                } else {
                    exportButton.setEnabled(false);
                    exportButton.setTextColor(Color.parseColor("#3c3c3c"));
                    exportButton.setBackgroundResource(R.drawable.line_bg);
                }
            }
        }, startTimeText.getText().toString() + " 00:00", endNowTime);
        endDatePicker.setLoop(false);
        endDatePicker.setShowTime(false);
    }


    /**
     * Copies each extra only when it is non-null, so unset fields keep their defaults, for example
     * type stays "". The email extra's key is "emial".
     */
    public void readIntentExtras() {
        loadingDialog = new LoadingDialog(this);
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {

                if (getIntent().getExtras().getString("type") != null) {
                    type = getIntent().getExtras().getString("type");
                }

                if (getIntent().getExtras().getString("type_name") != null) {
                    typeName = getIntent().getExtras().getString("type_name");
                }

                if (getIntent().getExtras().getString("emial") != null) {
                    email = getIntent().getExtras().getString("emial");
                }

                if (getIntent().getExtras().getString("start_time") != null) {
                    startTime = getIntent().getExtras().getString("start_time");
                }

                if (getIntent().getExtras().getString("end_time") != null) {
                    endTime = getIntent().getExtras().getString("end_time");
                }

            }
        }
    }

    public void initViews() {
        // The type popup is anchored to this layout.
        containerLayout = (LinearLayout) findViewById(R.id.daochuzhangdan_jiaoyileixing_xiangqing);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("电子账单详情");
        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);
        startTimeText = (TextView) findViewById(R.id.daochuzhangdan_kaishishijian);
        endTimeText = (TextView) findViewById(R.id.daochuzhangdan_jieshushijian);
        typeText = (TextView) findViewById(R.id.daochuzhangdan_jiaoyileixing);
        emailEdit = (EditText) findViewById(R.id.daochuzhangdan_youxiang);
        exportButton = (TextView) findViewById(R.id.chongxinfasongzhangdan);
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);

        // String concatenation turns the field into text before it is shown.
        emailEdit.setText("" + email);
        typeText.setText("" + typeName);
        typeText.setOnClickListener(this);
        startTimeText.setText(startTime);
        endTimeText.setText(endTime);
        exportButton.setOnClickListener(this);

        phoneText = (TextView) findViewById(R.id.activity_detilasofelectronic_bill_dianhua);
        phoneText.setOnClickListener(this);
    }


    /**
     * Dispatches taps by view id. The end date opens only once a start date is shown; otherwise a
     * toast asks for the start date first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.daochuzhangdan_kaishishijian:
                startDatePicker.show(startNowTime);
                break;
            case R.id.daochuzhangdan_jieshushijian:
                if (!TextUtils.isEmpty(startTimeText.getText().toString())) {
                    if (!TextUtils.isEmpty(startTimeText.getText().toString())) {
                        // Rebuilt right before it is shown so its minimum date matches the start
                        // date just chosen.
                        initEndDatePicker();
                        endDatePicker.show(endNowTime);
                    } else {
                        ToastUtil.toastLongMessage("请先选择开始时间");
                    }
                } else {
                    ToastUtil.toastLongMessage("请先选择开始时间");
                }

                break;
            // The popup is created lazily on the first tap and reused after that.
            case R.id.daochuzhangdan_jiaoyileixing: {
                if (typePopup == null) {
                    typePopup = new BillTypePopup(containerLayout, this);
                }
                typePopup.show();
            }
            break;
            case R.id.chongxinfasongzhangdan:
                exportBill();
                break;

            case R.id.activity_detilasofelectronic_bill_dianhua:
                callPhone(phoneText.getText().toString().trim());
                break;
            default:
                break;
        }
    }


    /**
     * Asks for confirmation first, and only opens the dialer on confirm. ACTION_DIAL fills in the
     * number but does not place the call.
     */
    private void callPhone(final String phone) {
        if (callDialog == null) {
            callDialog = new OperatorDialog(this, false);
        }
        callDialog.setCancelable(true);
        callDialog.setCanceledOnTouchOutside(true);
        callDialog.setTitleText("");
        callDialog.setContentText("是否要拨打电话");
        // The listener is replaced on every call, so the reused dialog always dials the number
        // passed this time.
        callDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DetailsOfElectronicBillActivity.this.startActivity(intent);
            }
        });
        callDialog.showFixedSize(Gravity.CENTER);
        callDialog.show();
    }


    /**
     * Shows the label and keeps the code. exportBill sends the code, not the label.
     */
    public void updateType(String typeName, String type) {
        typeText.setText(typeName);
        this.type = type;
    }

    /**
     * Reads the dates and email from the views when tapped, not from the intent extras. The
     * request object is reused, and its tag must match the one checked in onResult.
     */
    public void exportBill() {
        // A trimmed address without "@" or "." is rejected before any loading or network work.
        // Note that setEmail below is given the untrimmed text.
        String mail = emailEdit.getText().toString().trim();
        if (!mail.contains("@") || !mail.contains(".")) {
            ToastUtil.toastShortMessage("请输入正确的邮箱");
            return;
        }
        // Loading is shown before execute. onResult hides it when the tagged response comes back.
        loadingDialog.showLoading();
        if (exportHttp == null) {
            exportHttp = new ExportRequest(this, "exportBillHttp");
        }
        exportHttp.setEmail(emailEdit.getText().toString());
        exportHttp.setType(type);
        exportHttp.setEndDate(endTimeText.getText().toString());
        exportHttp.setStartDate(startTimeText.getText().toString());
        exportHttp.execute();
    }


    @Override
    public void onResult(String response, String from) {
        // Ignores responses with any other tag. The loading dialog is hidden before parsing, so it
        // closes even if parsing gives null.
        if (from.equals("exportBillHttp")) {
            loadingDialog.hideLoading();
            BaseBean bean = JsonUtils.fromJson(response, BaseBean.class);

            // If the body parses, the server's msg is shown whatever the code is. A null parse
            // shows the export-failed toast.
            if (bean != null) {
                if (bean.getCode().equals("1")) {
                    ToastUtil.toastShortMessage("" + bean.getMsg());
                } else {
                    ToastUtil.toastShortMessage("" + bean.getMsg());
                }
            } else {
                ToastUtil.toastShortMessage("账单导出失败");
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (callDialog != null) {
            callDialog.dismiss();
            callDialog = null;
        }
        if (exportHttp != null) {
            exportHttp.cancel();
            exportHttp = null;
        }
        if (typePopup != null) {
            typePopup.dismiss();
            typePopup.release();
            typePopup = null;
        }

        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }

}
