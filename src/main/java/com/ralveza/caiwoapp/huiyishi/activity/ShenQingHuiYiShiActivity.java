/*
 * Collects a voice room application (title, notice, free or password type, and an immediate or
 * scheduled start) and sends it through a ChatroomAddRequest. onCreate wires the views and then
 * builds the date picker, and submitApplication later parses the picker's chosen text into start
 * and end times. A tap on the submit button runs the field checks, validateAndSubmit adds the
 * password check, and submitApplication fills in the request and executes it. The reply arrives in
 * onResult, which on success posts a refresh WorkeBean and closes the screen. The request object
 * is created once, reused across submits and cancelled in onDestroy.
 */
package com.ralveza.caiwoapp.huiyishi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.DateUtils;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.RegexUtil;
import com.ralveza.caiwoapp.utils.rili.DatePicker;
import com.ralveza.caiwoapp.vip.popup.VipBenefitPopup;
import com.ralveza.caiwoapp.xuetang.request.ChatroomAddRequest;
import com.tencent.liteav.demo.trtcvoiceroom.WorkeBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请会议室
 */
public class ShenQingHuiYiShiActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private String currentDate;
    /**
     * Date-only pattern used for currentDate, which the picker opens on and from which the
     * earliest start day is computed.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ", Locale.CHINA);
    /**
     * Date with hour and minute; initDates reads the current hour and minute from its output.
     */
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private DatePicker dialogCalendar;
    private ImageView headerBackImg;
    private TextView headerTitleTx;
    private LinearLayout parent_layout;
    private ImageView payImageView;//设置为加密的
    private ImageView freeImageView;//设置为免费的
    private EditText edittext_title;
    private EditText edittext_notice;
    private EditText editextMima;
    private TextView textViewWenxinTishi;
    private TextView lijishenqing;
    private ImageView lijikaishi;
    private ImageView yuyueshijian;
    private LinearLayout framelayout_jiamike;
    private LinearLayout framelayout_mianfeike;
    private TextView huiyishijian;

    /**
     * Set by the two type layouts in onClick; submitApplication sends it as the chatroom type and
     * requires a password only for "2".
     */
    private String meetingType = "1";//1为免费 2为加密
    private String tipContent = "";
    /**
     * Either "lijikaishi", sent as start type "1", or "yuyueshijian", sent as start type "2" and
     * needing a picked time.
     */
    private String timeType = "lijikaishi";

    private ChatroomAddRequest httpRequest;

    /**
     * Millisecond value of the first selectable day, set in initDates.
     */
    long startTime;
    private String monthText;
    private VipBenefitPopup vipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shenqinghuiyishi);
        initViews();
        initDates();

    }

    public void initViews() {
        parent_layout = findViewById(R.id.shenqingyuyinshi_parent_layout);

        headerBackImg = findViewById(R.id.view_header_back_Img);
        headerTitleTx = findViewById(R.id.view_header_title_Tx);
        headerBackImg.setOnClickListener(this);
        headerTitleTx.setText("申请语音室");
        lijishenqing = findViewById(R.id.lijishenqing);
        lijishenqing.setOnClickListener(this);
        framelayout_jiamike = findViewById(R.id.jiamike_imageview_layout);
        framelayout_jiamike.setOnClickListener(this);
        framelayout_mianfeike = findViewById(R.id.mianfeike_imageview_layout);
        framelayout_mianfeike.setOnClickListener(this);
        payImageView = findViewById(R.id.jiamike_imageview);
        freeImageView = findViewById(R.id.mianfeike_imageview);
        //立即开始
        lijikaishi = findViewById(R.id.activity_shenqinghuiyi_lijikaishi);
        lijikaishi.setOnClickListener(this);
        //预约时间
        yuyueshijian = findViewById(R.id.activity_shenqinghuiyi_yuyueshijian);
        yuyueshijian.setOnClickListener(this);
        //标题
        edittext_title = findViewById(R.id.huiyishishenqing_huiyishizhuti);
        //公告
        edittext_notice = findViewById(R.id.huiyishishenqing_fangjiangonggao);
        //会议时间
        huiyishijian = findViewById(R.id.huiyishishenqing_huiyishijian);
        huiyishijian.setOnClickListener(this);
        //请输入密码
        editextMima = findViewById(R.id.kechengmima_editextview);
        //温馨提示
        textViewWenxinTishi = findViewById(R.id.shenqingyuyinshi_wenxintishi);
        // The tip text comes from the layout; any exception while reading it or marking phone
        // numbers is swallowed, and the plain text stays shown.
        try {
            tipContent = textViewWenxinTishi.getText().toString();
            setupPhoneLinks();
        } catch (Exception e) {
        }
    }


    /**
     * 将温馨提示中的电话号码标记上颜色 并设置为可以打电话 点击电话号码就可以跳转到拨打电话
     */
    public void setupPhoneLinks() {
        // All spans go onto one SpannableString applied to the tip view; when no numbers are found
        // the view keeps its original text.
        SpannableString ss = new SpannableString(tipContent);
        List<String> phones = RegexUtil.findPhoneNumbers(tipContent);
        if (phones.size() > 0) {
            for (int i = 0; i < phones.size(); i++) {
                // indexOf finds the first occurrence, so a number that appears twice gets both
                // spans at its first place only. For example, an 11-character number starting at
                // index 8 gets spans over 8 to 19, end exclusive.
                final int start = tipContent.indexOf(phones.get(i));
                final int finalI = i;
                ClickableSpan phoneLink = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // ACTION_DIAL opens the system dialer with the number filled in rather
                        // than placing the call.
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                        dialIntent.setData(Uri.parse("tel:" + phones.get(finalI)));
                        startActivity(dialIntent);//调用系统拨打号码的界面
                    }
                };
                ss.setSpan(phoneLink, start, start + phones.get(i).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#4ca1eb"));
                ss.setSpan(colorSpan, start, start + phones.get(i).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Setting the text inside the loop reapplies the same growing SpannableString each
                // time; the LinkMovementMethod is what lets the ClickableSpans receive taps.
                textViewWenxinTishi.setText(ss);
                textViewWenxinTishi.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

    }

    /**
     * A password room needs a non-empty password field; a free room goes straight to submit.
     */
    public void validateAndSubmit() {
        if (meetingType.equals("2")) {
            if (!TextUtils.isEmpty(editextMima.getText().toString())) {
                submitApplication();
            } else {
                ToastUtil.toastLongMessage("请输入密码");
            }
        } else {
            submitApplication();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_shenqinghuiyi_lijikaishi://立即开始
                timeType = "lijikaishi";
                huiyishijian.setVisibility(View.GONE);
                lijikaishi.setImageResource(R.drawable.xuanzhong);
                yuyueshijian.setImageResource(R.drawable.weixuanzhong);
                break;
            case R.id.activity_shenqinghuiyi_yuyueshijian://预约时间
                timeType = "yuyueshijian";
                yuyueshijian.setImageResource(R.drawable.xuanzhong);
                lijikaishi.setImageResource(R.drawable.weixuanzhong);
                huiyishijian.setVisibility(View.VISIBLE);
                break;
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.lijishenqing://立即申请
                // Checks run in order: title, notice, then the picked time for a scheduled start.
                // The first failure shows its toast and stops. Title and notice are trimmed, so
                // whitespace-only input counts as empty.
                if (!TextUtils.isEmpty(edittext_title.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(edittext_notice.getText().toString().trim())) {
                        if (timeType.equals("lijikaishi")) {
                            validateAndSubmit();
                        } else {
                            if (!TextUtils.isEmpty(huiyishijian.getText().toString())) {
                                validateAndSubmit();
                            } else {
                                ToastUtil.toastLongMessage("请选择会议时间");
                            }
                        }
                    } else {
                        ToastUtil.toastLongMessage("公告不能为空");
                    }
                } else {
                    ToastUtil.toastLongMessage("标题不能为空");
                }

                break;
            case R.id.huiyishishenqing_huiyishijian://会议时间
                // Opens the picker at today's date string.
                dialogCalendar.show(currentDate);

                break;
            case R.id.jiamike_imageview_layout://选择加密课程
                meetingType = "2";
                payImageView.setImageResource(R.drawable.xuanzhong);
                freeImageView.setImageResource(R.drawable.weixuanzhong);
                editextMima.setVisibility(View.VISIBLE);
                break;
            case R.id.mianfeike_imageview_layout://选择免费课程
                meetingType = "1";
                freeImageView.setImageResource(R.drawable.xuanzhong);
                payImageView.setImageResource(R.drawable.weixuanzhong);
                editextMima.setVisibility(View.GONE);
                // Clears the password so an earlier entry does not remain if the user switches
                // back to the password type.
                editextMima.setText("");
                break;
        }
    }

    /**
     * Sets the picker range: the earliest day is today, or tomorrow once the clock is past 22:30,
     * and the latest is 30 days after that, both at 10:00.
     */
    private void initDates() {
        currentDate = sdf.format(new Date());
        String huodechuliyihaoshijian2 = sdf2.format(new Date());
        // Hour and minute come from splitting the "yyyy-MM-dd HH:mm" output on the space and then
        // on the colon; at 22:45 this gives "22" and "45".
        String shi2 = huodechuliyihaoshijian2.split(" ")[1].split(":")[0];
        String min2 = huodechuliyihaoshijian2.split(" ")[1].split(":")[1];
        // 22:30 之后从第二天开始
        if (Integer.parseInt(shi2) > 22) {
            // One day is 86,400,000 ms, added to the parsed current date.
            startTime = DateUtils.parseDate(currentDate) + 24 * 60 * 60 * 1000;
        } else if (Integer.parseInt(shi2) == 22) {
            if (Integer.parseInt(min2) > 30) {
                startTime = DateUtils.parseDate(currentDate) + 24 * 60 * 60 * 1000;
            } else {
                startTime = DateUtils.parseDate(currentDate);
            }
        } else {
            startTime = DateUtils.parseDate(currentDate);
        }

        String huodeqishishijian1 = DateUtils.formatMillis(startTime);
        // Second dash-separated field of the formatted start day, which is the month in a
        // year-month-day string.
        monthText = huodeqishishijian1.split("-")[1];

        // Three 10-day steps of 864,000,000 ms each put the last selectable day 30 days after the
        // start day.
        String huodejieshushijian = DateUtils.formatMillis(DateUtils.parseDate(huodeqishishijian1) + 10 * 24 * 60 * 60 * 1000 + 10 * 24 * 60 * 60 * 1000 + 10 * 24 * 60 * 60 * 1000);
        String bukeyongdejieshushijian = DateUtils.formatMillis(startTime + 2 * 24 * 60 * 60 * 1000);
        dialogCalendar = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String dateTime) {
                String time = dateTime.split(" ")[0];
                huiyishijian.setText(dateTime);

            }
        }, huodeqishishijian1 + " 10:00", huodejieshushijian + " 10:00");
        dialogCalendar.setShowTime(true);
    }

    public void submitApplication() {
        if (httpRequest == null) {
            // Created once and reused. The "HuiYiShenQingHttp" tag must match the flag checked in
            // onResult.
            httpRequest = new ChatroomAddRequest(this, "HuiYiShenQingHttp");
        }
        httpRequest.setTitle(edittext_title.getText().toString());
        httpRequest.setNotice(edittext_notice.getText().toString());

        // Start type "1" means immediate; "2" means scheduled and is sent with start and end
        // times.
        if (timeType.equals("lijikaishi")) {
            httpRequest.setStartType("1");
        } else {
            httpRequest.setStartType("2");
            if (!TextUtils.isEmpty(huiyishijian.getText().toString())) {
                // Expects date, a space, a period word, then start-end. For example, "<date>
                // 下午14:00-15:00" splits into the date, start "14:00" after the period word is
                // removed, and end "15:00", sent as "<date> 14:00" and "<date> 15:00". Without one
                // of the three period words, no start or end is set.
                String time = huiyishijian.getText().toString();
                if (time.contains("上午")) {
                    time.replace("上午", "");
                    String date = time.split(" ")[0];
                    String startTime = time.split(" ")[1].split("-")[0].replace("上午", "");
                    String endTime = time.split(" ")[1].split("-")[1];
                    httpRequest.setStartTime(date + " " + startTime);
                    httpRequest.setEndTime(date + " " + endTime);
                } else if (time.contains("下午")) {
                    time.replace("下午", "");
                    String date = time.split(" ")[0];
                    String startTime = time.split(" ")[1].split("-")[0].replace("下午", "");
                    String endTime = time.split(" ")[1].split("-")[1];
                    httpRequest.setStartTime(date + " " + startTime);
                    httpRequest.setEndTime(date + " " + endTime);
                } else if (time.contains("晚上")) {
                    time.replace("晚上", "");
                    String date = time.split(" ")[0];
                    String startTime = time.split(" ")[1].split("-")[0].replace("晚上", "");
                    String endTime = time.split(" ")[1].split("-")[1];
                    httpRequest.setStartTime(date + " " + startTime);
                    httpRequest.setEndTime(date + " " + endTime);
                }
            } else {
                ToastUtil.toastLongMessage("请选择会议时间");
            }
        }
        if (meetingType.equals("2")) {
            // The password is sent only for type "2"; the free type always sends an empty string,
            // which overwrites any value left on the reused request.
            httpRequest.setPwd(editextMima.getText().toString());
        } else {
            httpRequest.setPwd("");
        }
        httpRequest.setChatroomType(meetingType);
        // The reply comes back through onResult with the tag given at construction.
        httpRequest.execute();
    }

    @Override
    public void onResult(String response, String flag) {
        // Only replies tagged for this request are handled.
        if(flag.equals("HuiYiShenQingHttp")){
            BaseBean huoquresponsebohaodetest = JsonUtils.fromJson(response, BaseBean.class);
            // Code "1" is success: a WorkeBean of type "shuaxinliebiao" is posted for refresh
            // listeners, then the screen closes. Any other code shows the server message, and the
            // + "" in the last branch turns a null message into text.
            if (huoquresponsebohaodetest.getCode().equals("1")) {
                WorkeBean huigeratewenben = new WorkeBean();
                huigeratewenben.setType("shuaxinliebiao");
                EventBus.getDefault().post(huigeratewenben);
                finish();
            } else if (huoquresponsebohaodetest.getCode().equals("0")) {
                ToastUtil.toastShortMessage(huoquresponsebohaodetest.getMsg());
            } else {
                ToastUtil.toastShortMessage(huoquresponsebohaodetest.getMsg() + "");
            }
            // This check runs after the code branches, even after finish on success; the popup is
            // built once and toggled on each flagged reply.
            if (huoquresponsebohaodetest.getShow_buy_vip() == 1) {
                if (vipDialog == null) {
                    vipDialog = new VipBenefitPopup(this, parent_layout);
                    vipDialog.initView();
                }
                vipDialog.togglePopup();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the reused request when the screen is destroyed and drops the reference to it.
        if (httpRequest != null) {
            httpRequest.cancel();
            httpRequest = null;
        }
    }

}
