/*
 * Shows a form for booking a signing appointment: a calendar popup fills the date field, and a
 * context menu built from a bank-list request fills the bank field. A consultant popup, the
 * prefilled name and phone fields and an optional remark complete the form. onCreate creates the
 * loading dialog first, because both requests show it, then reads the extras, binds the views and
 * builds the calendar. Both network calls report back through onResult, which tells them apart by
 * the identifier string each request was built with. Submission checks the required fields in a
 * fixed order and sends only when all of them are filled.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.BrankListBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.fapaifang.chanpin.request.BankListRequest;
import com.ralveza.caiwoapp.fapaifang.chanpin.request.ContractRequest;
import com.ralveza.caiwoapp.fapaifang.order.popup.BusinessConsultantPopup;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.DateUtils;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.rili.DatePicker;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click listener and as the ResponseListener for both requests, so every callback
 * lands in onClick or onResult.
 */
public class YuYueHuiYiShiActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView backImage;
    private TextView titleText;
    private EditText nameEdit;
    /**
     * Built lazily on the first submit and then reused; its identifier must match the
     * "yuYueKanFangHttp" branch in onResult.
     */
    private ContractRequest yuYueRequest;
    private String houseId = "";
    private EditText remarkEdit;
    private EditText phoneEdit;
    public TextView consultantView;
    private TextView submitButton;
    private RelativeLayout timeLayout;
    private BusinessConsultantPopup consultantPicker;
    private DatePicker calendarPicker;
    /**
     * Shows the date and hour picked in the calendar; submitAppointment sends its text as qyDate.
     */
    private TextView houseNumberText;
    /**
     * Shows the bank name chosen from the context menu; submitAppointment sends its text as
     * bankName.
     */
    private TextView visitTimeText;
    private BankListRequest brandListRequest;
    private LoadingDialog loadingDialog;
    private BrankListBean brandListBean;
    /**
     * Starts empty, so the first click on the bank field triggers requestBrandList. The response
     * data replaces it wholesale, and its order defines the context menu item ids.
     */
    private List<BrankListBean.DataBean> bankList = new ArrayList<>();
    private String currentDate;
    /**
     * The pattern ends with a space, so currentDate carries a trailing space wherever it is used.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd ", Locale.CHINA);
    private String month;
    /**
     * Set from the chosen bank's id in onContextItemSelected; it stays empty until a bank is
     * picked from the menu.
     */
    private String bankId = "";

    public void initViews() {
        nameEdit = (EditText) findViewById(R.id.activity_shenqingkanfang_xingming);
        // Prefills the name from stored member data and moves the cursor to the end of that text.
        nameEdit.setText(SpUtils.getInstance(this).getMemberName());
        nameEdit.setSelection(nameEdit.getText().toString().length());
        consultantView = (TextView) findViewById(R.id.activity_shenqingkanfang_kanfangshangwuguwen);
        consultantView.setOnClickListener(this);
        timeLayout = (RelativeLayout) findViewById(R.id.shijian_Relayout);
        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("签约网点");
        houseNumberText = (TextView) findViewById(R.id.activity_shenqingkanfang_fangyuanbianhao);
        visitTimeText = (TextView) findViewById(R.id.activity_shenqingkanfang_kanfangshijian);
        visitTimeText.setOnClickListener(this);
        registerForContextMenu(visitTimeText);
        phoneEdit = (EditText) findViewById(R.id.activity_shenqingkanfang_shoujihao);
        phoneEdit.setText(SpUtils.getInstance(this).getMemberPhone());
        submitButton = (TextView) findViewById(R.id.activity_shenqingkanfang_tijiaoshenqing);
        submitButton.setOnClickListener(this);
        houseNumberText.setOnClickListener(this);
        remarkEdit = (EditText) findViewById(R.id.activity_shenqingkanfang_beizhu);
        currentDate = dateFormat.format(new Date());
        // The consultant popup is anchored to the time row layout.
        consultantPicker = new BusinessConsultantPopup(this, timeLayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuyuehuiyishi);
        // Created before anything else because requestBrandList and submitAppointment both call
        // showLoading on it.
        loadingDialog = new LoadingDialog(this);
        readIntentExtras();
        initViews();
        // initCalendar builds calendarPicker, which the date field's click handler needs.
        initCalendar();
    }

    public void readIntentExtras() {
        // Keeps houseId at its empty default when the intent, its extras or the key are missing.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("fangyuanbianhao") != null) {
                houseId = getIntent().getExtras().getString("fangyuanbianhao");
            }
        }
    }

    /**
     * Shows the loading dialog, creates the bank request once and reruns it on later calls;
     * onResult hides the dialog and opens the menu when the list arrives.
     */
    public void requestBrandList() {
        loadingDialog.showLoading();
        if (brandListRequest == null) {
            brandListRequest = new BankListRequest(this, "brandListHttp");
        }
        brandListRequest.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.activity_shenqingkanfang_kanfangshangwuguwen:
                consultantPicker.togglePopup();
                break;
            case R.id.activity_shenqingkanfang_fangyuanbianhao:
                // The picker opens at the earliest selectable day (today is before the range).
                calendarPicker.show(currentDate);
                break;
            case R.id.activity_shenqingkanfang_kanfangshijian:
                // With a loaded list the menu opens straight away. Otherwise the list is fetched
                // first and onResult opens the menu, so a first click costs one round trip.
                if (bankList.size() > 0) {
                    visitTimeText.showContextMenu();
                } else {
                    requestBrandList();
                }
                break;
            case R.id.activity_shenqingkanfang_tijiaoshenqing:
                // Fields are checked in the order date, bank, consultant, name, phone; the first
                // empty one shows its toast and nothing is sent. Whitespace alone counts as
                // filled, since TextUtils.isEmpty does not trim.
                if (!TextUtils.isEmpty(houseNumberText.getText().toString())) {
                    if (!TextUtils.isEmpty(visitTimeText.getText().toString())) {
                        if (!TextUtils.isEmpty(consultantView.getText().toString())) {
                            if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
                                if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
                                    submitAppointment();
                                } else {
                                    ToastUtil.toastLongMessage("请输入手机号");
                                }
                            } else {
                                ToastUtil.toastLongMessage("请输入客户姓名");
                            }
                        } else {
                            ToastUtil.toastLongMessage("请选择上午顾问");
                        }
                    } else {
                        ToastUtil.toastLongMessage("请选择签约银行");
                    }
                } else {
                    ToastUtil.toastLongMessage("请选择签约时间");
                }
                break;
        }
    }

    /**
     * Copies each field's current text into the reusable request just before execute, so a
     * repeated submit after a failure sends the edited values.
     */
    public void submitAppointment() {
        loadingDialog.showLoading();
        if (yuYueRequest == null) {
            yuYueRequest = new ContractRequest(this, "yuYueKanFangHttp");
        }
        yuYueRequest.setQyDate(houseNumberText.getText().toString());
        yuYueRequest.setBankName(visitTimeText.getText().toString());
        yuYueRequest.setBankId(bankId);
        yuYueRequest.setBsUsername(consultantView.getText().toString());
        yuYueRequest.setCustomerUsername(nameEdit.getText().toString());
        yuYueRequest.setMobile(phoneEdit.getText().toString());
        yuYueRequest.setNote(remarkEdit.getText().toString());
        yuYueRequest.execute();
    }

    @Override
    public void onResult(String result, String identifier) {
        // Each branch hides the dialog only for its own identifier; an unknown identifier leaves
        // the dialog showing.
        if (identifier.equals("yuYueKanFangHttp")) {
            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            // Code "1" means success and closes the screen. Any other code keeps the form open and
            // shows the server message; concatenating with "" turns a null message into the text
            // "null".
            if (baseBean.getCode().equals("1")) {
                ToastUtil.toastShortMessage("预约成功");
                finish();
            } else {
                ToastUtil.toastShortMessage("" + baseBean.getMsg());
            }
        } else if (identifier.equals("brandListHttp")) {
            loadingDialog.hideLoading();
            brandListBean = JsonUtils.fromJson(result, BrankListBean.class);
            // On any other code bankList stays as it was, so if it is still empty the next click
            // requests the list again.
            if (brandListBean.getCode().equals("1")) {
                // Opening the menu here lets the click that triggered the load still end with a
                // choice; the items come from this new list.
                bankList = brandListBean.getData();
                visitTimeText.showContextMenu();
            }
        }
    }

    private void initCalendar() {
        // Recomputes currentDate, which the date field's click handler also passes to the picker.
        currentDate = dateFormat.format(new Date());
        // selectable range: from tomorrow to thirty days after that
        String date = DateUtils.formatMillis(DateUtils.parseDate(currentDate) + (24 * 60 * 60 * 1000L));
        // month takes the second "-"-separated field of the start day string.
        month = date.split("-")[1];
        String date2 = DateUtils.formatMillis(DateUtils.parseDate(date) + (10L * 24 * 60 * 60 * 1000) * 3);
        // Both bounds get " 10:00" appended, so the picker receives day-and-time strings rather
        // than bare days.
        calendarPicker = new DatePicker(this,
                new DatePicker.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(String dateTime) {
                        // Splits the picked value at the space into day and time, keeps the hour
                        // and forces the minutes to 00, so a time part of 14:35 is stored as
                        // 14:00. A value without a space would throw here.
                        String[] data = dateTime.split(" ");
                        String time = data[1];
                        String[] newTime = time.split(":");
                        houseNumberText.setText(data[0] + " " + newTime[0] + ":00");
                    }
                },
                date + " 10:00", date2 + " 10:00");
        calendarPicker.setLoop(true);
        calendarPicker.setShowTime(false);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Item ids start at 1, so the bank at index i gets id i+1 in group 0;
        // onContextItemSelected subtracts 1 to get back to the list index.
        int count = 0;
        for (int i = 0; i < bankList.size(); i++) {
            count++;
            menu.add(0, count, 0, bankList.get(i).getBankname());
        }
    }

    // 上下文菜单条目点击事件
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getGroupId() == 0) {
            // With three banks, picking the item with id 2 reads bankList index 1. Concatenation
            // with "" turns the id into a String.
            bankId = bankList.get(item.getItemId() - 1).getBankid()+"";
            visitTimeText.setText(item.getTitle().toString());
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Cancels whichever requests were created, hides the dialog and nulls each reference.
        super.onDestroy();
        if (brandListRequest != null) {
            brandListRequest.cancel();
            brandListRequest = null;
        }
        if (yuYueRequest != null) {
            yuYueRequest.cancel();
            yuYueRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }

    }
}
