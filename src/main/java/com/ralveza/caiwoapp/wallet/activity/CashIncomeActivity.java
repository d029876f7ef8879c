/*
 * Shows platform income as a month calendar: a grid of day cells whose amounts come from a server
 * request, plus labels for total and monthly income and buttons for help, withdrawal and a
 * claim-all request. onCreate finds the views, builds dayList for the current month (blank cells
 * for the weekday of the 1st, then one cell per day) and sends the calendar request for
 * selectedYear and selectedMonth. Both requests report back through onResult, which routes by tag:
 * the calendar response writes each day's amount into its cell, and the claim response shows a
 * toast. showMonth rebuilds dayList for another month, and onMonthSelected reloads amounts for the
 * month it is given.
 */
package com.ralveza.caiwoapp.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.HongBaoBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.wallet.adapter.CashInComAdapter;
import com.ralveza.caiwoapp.wallet.payment.DateUtils;
import com.ralveza.caiwoapp.wallet.payment.MonthPickerPopup;
import com.ralveza.caiwoapp.wallet.request.CalendarRequest;
import com.ralveza.caiwoapp.wallet.request.TaskAllRequest;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台收益，按月显示每日收入的日历
 */
public class CashIncomeActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * One entry per grid cell, in order: blank padding cells labelled " " and then day cells
     * labelled "1", "2" and so on, whose second string holds the amount set by onResult.
     */
    private List<HongBaoBean> dayList = new ArrayList<>();
    private CashInComAdapter dayAdapter;
    private TextView inviteText;
    private TextView exchangeText;
    private ImageView exchangeImg;
    private ImageView backImg;
    private TextView titleText;
    private GridView calendarGrid;
    // 显示当月
    public TextView incomeDateText;
    private MonthPickerPopup monthPicker;
    private LinearLayout pickerAnchor;
    private LinearLayout timeLayout;
    private TaskAllRequest claimRequest;

    private LoadingDialog loadingDialog;

    /**
     * yyyy-MM form, used for currentMonth and for the year and month split in initCalendar;
     * dayFormat gives the full date whose day part initCalendar replaces with 01.
     */
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
    private String currentMonth;
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private CalendarRequest dailyRequest;
    /**
     * Empty until initCalendar runs; these two strings are what loadHongBaoData puts on the
     * calendar request.
     */
    private String selectedYear = "";
    private String selectedMonth = "";
    private TextView monthIncomeText;
    private TextView totalIncomeText;
    private ImageView helpImg;

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.activity_cash_income);
        loadingDialog = new LoadingDialog(this);
        // The order matters. initViews finds calendarGrid, and initCalendar then needs it and sets
        // selectedYear/selectedMonth. The adapter must also exist before loadHongBaoData's
        // response arrives in onResult.
        initViews();
        initCalendar();
        loadHongBaoData();// 首次请求
    }


    /**
     * Reuses one CalendarRequest, created on the first call with the tag that onResult matches,
     * and sends whatever selectedYear and selectedMonth hold at that moment; the dialog shown here
     * is hidden at the end of onResult's calendar branch.
     */
    public void loadHongBaoData() {
        loadingDialog.showLoading();
        if (dailyRequest == null) {
            dailyRequest = new CalendarRequest(this, "hongBaoRiLiHttp");
        }
        dailyRequest.setYear(selectedYear);
        dailyRequest.setMonth(selectedMonth);
        dailyRequest.execute();
    }

    /**
     * 初始化页面
     */
    public void initViews() {
        helpImg = findViewById(R.id.view_header_right_two_Img);
        helpImg.setImageResource(R.drawable.wenhao);
        helpImg.setOnClickListener(this);
        helpImg.setVisibility(View.VISIBLE);
        pickerAnchor = findViewById(R.id.activity_cashincom_layout);
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("平台收益");
        backImg.setOnClickListener(this);
        calendarGrid = findViewById(R.id.activity_main_gridview);
        timeLayout = (LinearLayout) findViewById(R.id.activity_cash_incom_time_layout);
        timeLayout.setOnClickListener(this);
        monthIncomeText = findViewById(R.id.activity_cash_incom_benyueshouru);
        incomeDateText = findViewById(R.id.activity_cash_incom_time);
        exchangeText = findViewById(R.id.cash_incom_zongshiyitixian);
        exchangeText.setOnClickListener(this);
        exchangeImg = findViewById(R.id.cash_incom_zongshiyitixian2);
        exchangeImg.setOnClickListener(this);
        inviteText = findViewById(R.id.activity_cash_incom_yaoqing);
        inviteText.setOnClickListener(this);
        totalIncomeText = findViewById(R.id.cash_incom_zongshiyiTxview);
        // The total income comes only from the "shouyi" extra; without it the label keeps the text
        // the layout gives it.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("shouyi") != null) {
                String s = getIntent().getExtras().getString("shouyi");
                totalIncomeText.setText(s);
            }
        }
        // currentMonth is set once here, in yyyy-MM form, and showMonth later compares against it
        // to decide whether today's day is selected.
        Date date = new Date();
        currentMonth = monthFormat.format(date);
        incomeDateText.setText(currentMonth);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_right_two_Img:
                // 收益说明
                intent = new Intent(CashIncomeActivity.this,
                        CashInComeShouMingActivity.class);
                startActivity(intent);
                break;
            // Both withdrawal views share one case, so the text and the image both open
            // ExChangeActivity.
            case R.id.cash_incom_zongshiyitixian:
            case R.id.cash_incom_zongshiyitixian2:
                // 提现
                intent = new Intent(CashIncomeActivity.this, ExChangeActivity.class);
                startActivity(intent);
                break;
            case R.id.activity_cash_incom_time_layout:
                if (monthPicker == null) {
                    // The popup is created once, anchored to pickerAnchor, and later clicks only
                    // toggle it.
                    monthPicker = new MonthPickerPopup(this, pickerAnchor, "2019-05");
                }
                monthPicker.toggle();
                break;
            case R.id.activity_cash_incom_yaoqing:
                claimAll();
                break;
            default:
                break;
        }
    }


    /**
     * Sends one TaskAllRequest, created on first use and reused after, whose tag routes its
     * response to the toast branch of onResult.
     */
    public void claimAll() {
        // This loading dialog is hidden in onResult's "lingQuQuanBuCaiDouHttp" branch.
        loadingDialog.showLoading();
        if (claimRequest == null) {
            claimRequest = new TaskAllRequest(this, "lingQuQuanBuCaiDouHttp");
        }
        claimRequest.execute();
    }

    @Override
    public void onResult(String response, String httpTag) {
        if (httpTag.equals("hongBaoRiLiHttp")) {
            try {
                // Only a response with code "1" and a non-empty data field changes the screen;
                // otherwise the cells keep their current amounts and only the dialog is hidden.
                JSONObject object = new JSONObject(response);
                if (object.getString("code").equals("1")) {
                    if (!TextUtils.isEmpty(object.getString("data").toString())) {
                        String data = object.getString("data");
                        monthIncomeText.setText("本月收入: " + object.getString("month_money") + "才豆");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            // Each array item is read as a one-entry object from day label to
                            // amount. With braces removed, the text before the first colon gives
                            // the key and the text between the first and second colon gives the
                            // value, both with quotes stripped: {"5":"12"} gives key 5 and value
                            // 12, written into the cell labelled 5.
                            if (item.toString().startsWith("{") && item.toString().endsWith("}")) {
                                String temp = item.toString().replace("{", "").replace("}", "");
                                String temp2 = temp.split(":")[0];
                                String key = temp2.replace("\"", "");
                                // Every cell is scanned, so padding cells labelled with a space
                                // never match a day key, and a key with no matching cell is
                                // ignored.
                                for (int j = 0; j < dayList.size(); j++) {
                                    if (dayList.get(j).getString().equals(key)) {
                                        temp2 = temp.split(":")[1];
                                        temp2 = temp2.replace("\"", "");
                                        dayList.get(j).setString2(temp2);
                                    }
                                }
                            }
                        }
                        dayAdapter.setItems(dayList);
                        dayAdapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after both the success path and a caught JSONException, so malformed data still
            // closes the dialog.
            loadingDialog.hideLoading();
        } else if (httpTag.equals("lingQuQuanBuCaiDouHttp")) {
            loadingDialog.hideLoading();
            // The dialog is hidden before parsing; code "1" gives the success toast, and anything
            // else shows the server's msg, with + "" turning a null msg into text.
            BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
            if (baseBean.getCode().equals("1")) {
                ToastUtil.toastShortMessage("才豆领取成功");
            } else {
                ToastUtil.toastShortMessage(baseBean.getMsg() + "");
            }
        }
    }

    /**
     * 初始化月历视图
     */
    public void initCalendar() {
        Date date = new Date();
        String month1 = monthFormat.format(date);
        // Splits the current yyyy-MM into selectedYear and selectedMonth for the first
        // loadHongBaoData call; the month keeps its two digits, as in 03.
        if (!TextUtils.isEmpty(month1)) {
            if (month1.contains("-")) {
                selectedYear = month1.split("-")[0];
                selectedMonth = month1.split("-")[1];
            }
        }
        String dayName = dayFormat.format(date);
        // The day part becomes 01 so the weekday looked up is that of the first of the month,
        // which decides how many blank cells come before day 1.
        dayName = dayName.split("-")[0] + "-" + dayName.split("-")[1] + "-01";
        int days = DateUtils.getDaysInCurrentMonth();
        String weekName = DateUtils.getWeekdayName(dayName);
        addWeekPadding(weekName);
        addDayCells(days);
        Calendar calendar = Calendar.getInstance();
        // 获取当前日期的天数（从1开始）
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The adapter is given today's day number for the first display; showMonth later changes
        // it through setSelectedValue.
        dayAdapter = new CashInComAdapter(dayList, currentDay);
        calendarGrid.setAdapter(dayAdapter);
    }

    /**
     * Cells are labelled "1" to days with an empty amount, which onResult fills in by matching
     * the label.
     */
    public void addDayCells(int days) {
        // 实际日期
        for (int i = 1; i <= days; i++) {
            // Labels are plain numbers such as "1" or "31", the same form as the keys onResult
            // matches.
            HongBaoBean bean = new HongBaoBean(i + "", "");
            dayList.add(bean);
        }
    }


    /**
     * Only a value containing a dash is used; the parts before and after the first dash become the
     * year and month that loadHongBaoData sends. dayList itself is not rebuilt here.
     */
    public void onMonthSelected(String month) {
        if (!TextUtils.isEmpty(month)) {
            if (month.contains("-")) {
                selectedYear = month.split("-")[0];
                selectedMonth = month.split("-")[1];
                loadHongBaoData();// 选择月份，从后台加载数据
            }
        }
    }

    // 按本月1号是周几，在前面补空格
    public void addWeekPadding(String week) {
        // Adds one blank cell for each weekday before the 1st, counting 周日 as zero: 周三 gives three
        // blanks, so day 1 is the fourth cell. A label other than the seven weekday names adds
        // none.
        if (!week.equals("周日")) {
            if (week.equals("周一")) {
                HongBaoBean bean = new HongBaoBean(" ", "");
                dayList.add(bean);
            } else if (week.equals("周二")) {
                HongBaoBean bean = new HongBaoBean(" ", "");
                dayList.add(bean);
                HongBaoBean bean2 = new HongBaoBean(" ", "");
                dayList.add(bean2);
            } else if (week.equals("周三")) {
                HongBaoBean bean = new HongBaoBean(" ", "");
                dayList.add(bean);
                HongBaoBean bean2 = new HongBaoBean(" ", "");
                dayList.add(bean2);
                HongBaoBean bean3 = new HongBaoBean(" ", "");
                dayList.add(bean3);
            } else if (week.equals("周四")) {
                HongBaoBean bean = new HongBaoBean(" ", "");
                dayList.add(bean);
                HongBaoBean bean2 = new HongBaoBean(" ", "");
                dayList.add(bean2);
                HongBaoBean bean3 = new HongBaoBean(" ", "");
                dayList.add(bean3);
                HongBaoBean bean4 = new HongBaoBean(" ", "");
                dayList.add(bean4);
            } else if (week.equals("周五")) {
                HongBaoBean bean = new HongBaoBean(" ", "");
                dayList.add(bean);
                HongBaoBean bean2 = new HongBaoBean(" ", "");
                dayList.add(bean2);
                HongBaoBean bean3 = new HongBaoBean(" ", "");
                dayList.add(bean3);
                HongBaoBean bean4 = new HongBaoBean(" ", "");
                dayList.add(bean4);
                HongBaoBean bean5 = new HongBaoBean(" ", "");
                dayList.add(bean5);
            } else if (week.equals("周六")) {
                HongBaoBean bean = new HongBaoBean(" ", "");
                dayList.add(bean);
                HongBaoBean bean2 = new HongBaoBean(" ", "");
                dayList.add(bean2);
                HongBaoBean bean3 = new HongBaoBean(" ", "");
                dayList.add(bean3);
                HongBaoBean bean4 = new HongBaoBean(" ", "");
                dayList.add(bean4);
                HongBaoBean bean5 = new HongBaoBean(" ", "");
                dayList.add(bean5);
                HongBaoBean bean6 = new HongBaoBean(" ", "");
                dayList.add(bean6);
            }
        }
    }

    /**
     * @param newMonth 要显示的月份，格式 yyyy-MM
     */
    public void showMonth(String newMonth) {
        // Year and month go through Integer.parseInt, so newMonth must be yyyy-MM with numeric
        // parts; anything else throws NumberFormatException before dayList is touched.
        int days = DateUtils.getDaysInMonth(Integer.parseInt(newMonth.split("-")[0]), Integer.parseInt(newMonth.split("-")[1]));
        // 获取本月的第一天 周几
        String startDate = newMonth + "-01";
        String week = DateUtils.getWeekdayName(startDate);
        // Clearing first stops the old month's cells from staying in front of the new ones; the
        // new day cells start with empty amounts.
        dayList.clear(); // 清除旧数据继续填充
        addWeekPadding(week);
        addDayCells(days);
        dayAdapter.setItems(dayList);
        // Only when newMonth equals currentMonth is today's day number selected; any other month
        // gets 0, so initViews must already have set currentMonth.
        if (newMonth.equals(currentMonth)) {
            Calendar calendar = Calendar.getInstance();
            // 获取当前日期的天数（从1开始）
            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            dayAdapter.setSelectedValue(currentDay);
        } else {
            dayAdapter.setSelectedValue(0);
        }
        dayAdapter.notifyDataSetChanged();// 刷新
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both requests are cancelled and their fields nulled, and the loading dialog is hidden so
        // it does not stay up after the screen closes.
        if (dailyRequest != null) {
            dailyRequest.cancel();
            dailyRequest = null;
        }
        if (claimRequest != null) {
            claimRequest.cancel();
            claimRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }
}
