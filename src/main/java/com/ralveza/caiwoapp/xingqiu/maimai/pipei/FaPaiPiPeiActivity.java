/*
 * Shows a matching screen: it copies search conditions from the launching intent into fields,
 * sends them in one FpSearchRequest, and runs a five-second progress countdown while the reply is
 * awaited. A reply that arrives before any tap on the search image is only stored in
 * pendingResponse. The countdown's onFinish then parses it and either shows the list or closes the
 * screen, and it reports a timeout when nothing was stored. After the search image is tapped,
 * clickSource is non-empty and each later reply is parsed and bound at once in onResult. The
 * status-bar helpers run before setContentView so the header spacer can take the status bar
 * height.
 */
package com.ralveza.caiwoapp.xingqiu.maimai.pipei;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.FaPaiAnLiBean;
import com.ralveza.caiwoapp.app.bean.FaPaiPiPeiBean;
import com.ralveza.caiwoapp.app.bean.PiPeiBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xingqiu.http.FpSearchRequest;
import com.ralveza.caiwoapp.xingqiu.maimai.adapter.FaPaiAnLiAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the ResponseListener of its own request, so replies come back through onResult, and as
 * the click listener of the back and search images.
 */
public class FaPaiPiPeiActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Set by initStatusBarHeight before the layout is inflated; stays 0 if the reflective lookup
     * fails, which leaves the header spacer zero pixels tall.
     */
    public int statusBarHeight;
    //头部
    private View viewSpace;//占位view
    private RelativeLayout headerLayout;
    private ImageView backImg;
    private TextView titleText;

    private ImageView bgImage;//动态图片
    private CountDownTimer countDownTimer; //计数倒计时器
    private ProgressBar progressBar;//进度条
    private TextView progressText;//进度百分比


    private RelativeLayout childLayout; //正在解析布局
    private RelativeLayout resultLayout; //解析结果布局
    private OrderListView listView; //分析的产品列表
    private FaPaiAnLiAdapter adapter;

    private FpSearchRequest request;
    private FaPaiPiPeiBean pipeiBean;
    private ImageView searchImg; //搜索按钮
    private FaPaiAnLiBean anliBean;
    private TextView statusText;
    //***************************************************接收过来的数据******************************************************

    public void initIntentData() {
        // Every condition field keeps its declared default unless the extras hold a non-null
        // serializable under "tiaojian"; this must run before requestData, which copies these
        // fields into the request.
        if (getIntent() != null && getIntent().getExtras() != null &&
                getIntent().getExtras().getSerializable("tiaojian") != null) {
            // The cast expects a FaPaiPiPeiBean; any other serializable type under this key throws
            // ClassCastException here.
            pipeiBean = (FaPaiPiPeiBean) getIntent().getExtras().getSerializable("tiaojian");

            propertyUse = pipeiBean.getFangchanyongtuStr();
            price = pipeiBean.getJineStr();
            city = pipeiBean.getSuozaidishiStr();
            district = pipeiBean.getSuozaidiquStr();
            area = pipeiBean.getMianjiStr();
            stage = pipeiBean.getJieduanStr();
            viewingMode = pipeiBean.getKefoukanfangStr();
            propertyStatus = pipeiBean.getFangchanxianzhuangStr();
            rentStatus = pipeiBean.getZulinqingkuangStr();
            auctionStatus = pipeiBean.getPaimaizhuangtaiStr();
            otherRequirement = pipeiBean.getQitaxuqiuStr();
        }
    }


    private String propertyUse = ""; //房产用途
    private String price = "";  //金额
    private String area = ""; // 面积
    private String stage = ""; // 阶段
    private String otherRequirement = "";  //其他要求
    //***************************************************请求网络所需数据******************************************************
    private String city = "北京市"; //所在地市
    /**
     * Only the city above starts non-empty; district and the remaining conditions go out empty
     * when the intent carries no conditions.
     */
    private String district = "";//所在地区县
    private String viewingMode = "";  //可否看房
    private String propertyStatus = ""; //房产现状
    private String rentStatus = ""; //租赁情况
    private String auctionStatus = ""; //拍卖状态
    private String clickSource = ""; //判断来源 是网络请求还是搜索按钮点击
    //***************************************************结束**********************************************************************


    //列表数据源
    private List<FaPaiAnLiBean.DataBean> dataList = new ArrayList<>();

    private String pendingResponse = ""; // 网络请求返回但是没有处理的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read first so the condition fields are filled before requestData runs at the end of
        // onCreate.
        initIntentData();
        setTransparentStatusBar();
        // Must complete before the spacer below reads statusBarHeight.
        initStatusBarHeight();
        setContentView(R.layout.activity_zhinengpipei);
        //改变header
        viewSpace = findViewById(R.id.toubu_juli_viewspace);
        // setTransparentStatusBar zeroes the top inset so content starts under the status bar;
        // this spacer, sized to statusBarHeight, pushes the header back below it.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.height = statusBarHeight;// 占位view的高设为状态栏高度
        viewSpace.setLayoutParams(linearParams);

        headerLayout = (RelativeLayout) findViewById(R.id.view_header_Rel);
        headerLayout.setBackgroundResource(R.color.transparent);
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        backImg.setOnClickListener(this);
        backImg.setImageResource(R.drawable.baisefanhuijian);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setTextColor(Color.parseColor("#ffffff"));
        titleText.setText("智能匹配");

        bgImage = (ImageView) findViewById(R.id.dongtaitupian); //动态图片
        Glide.with(this).load(R.drawable.zhaunquandeqiu).into(bgImage);
        //设置进度条百分比
        progressBar = (ProgressBar) findViewById(R.id.jindutiao_progress); //进度条
        progressText = (TextView) findViewById(R.id.jindu_shuzixianshi); //进度百分比
        // A max of 5000 equals the timer's 5000 ms span, so onTick can set the progress to the
        // elapsed milliseconds directly.
        progressBar.setMax(5000);//进度条最大数值
        // Started before the request is sent; a reply must be stored before the five seconds end
        // for onFinish to show it.
        startProgressTimer();


        childLayout = (RelativeLayout) findViewById(R.id.activity_zhinengpipei_child_layout);
        listView = (OrderListView) findViewById(R.id.anlizhanshi_chanpin_orderlistview);
        initListener();
        resultLayout = (RelativeLayout) findViewById(R.id.activity_sousuo_jieguo_layout);
        searchImg = (ImageView) findViewById(R.id.huanyihuan_sousou);
        searchImg.setOnClickListener(this);
        searchImg.setVisibility(View.VISIBLE);
        statusText = (TextView) findViewById(R.id.pipeizhuangtai); //匹配状态
        // Sent only after every view that the reply handling touches has been looked up.
        requestData(); //网络请求

    }

    /**
     * 请求网络接口
     */
    public void requestData() {
        // The request is created once and reused; its tag "chanPinAnLiHttp" is the flag onResult
        // matches on.
        if (request == null) {
            request = new FpSearchRequest(this, "chanPinAnLiHttp");
        }
        request.setHouseType(propertyUse);
        request.setMoney(price);
        request.setCity(city);
        request.setDistrict(district);
        request.setHouseArea(area);
        request.setPhase(stage);
        request.setChecking(viewingMode);
        request.setTengFlag(propertyStatus);
        request.setRent(rentStatus);
        request.setState(auctionStatus);
        request.setDemand(otherRequirement);
        // The search image later calls execute again on this same object without repeating these
        // setters.
        request.execute();
    }

    /**
     * 百分比时间控制器
     */
    public void startProgressTimer() {
        // 5000 ms in total with 1000 ms between ticks, so onTick runs about once a second.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Progress is elapsed time in ms: with 3990 ms left the bar shows 1010 of 5000.
                progressBar.setProgress((int) (5000 - millisUntilFinished));
                // All operands are long, so both divisions truncate before the result widens to
                // double: 3990 ms left gives 3, then (5 - 3) * 100 / 5 = 40, shown as "40.0%".
                double percent = ((5 - (millisUntilFinished / 1000)) * 100) / 5;
                progressText.setText(percent + "%");
                // Equals 100 only when fewer than 1000 ms remain; the bar is then filled and the
                // percentage text hidden.
                if (percent == 100) {
                    progressBar.setProgress(5000);
                    progressText.setVisibility(View.GONE); //隐藏
                }
            }

            @Override
            public void onFinish() {
                // Empty means onResult stored nothing before the countdown ended; replies received
                // after a search tap bypass this field.
                if (!TextUtils.isEmpty(pendingResponse)) {

                    // The literal "error" is handled as a failed request and is not parsed.
                    if (pendingResponse.equals("error")) {
                        statusText.setText("数据匹配失败！");
                        finish();
                    } else {
                        anliBean = JsonUtils.fromJson(pendingResponse, FaPaiAnLiBean.class);
                        // With show_buy_vip equal to 1, a PiPeiBean carrying this screen's type
                        // label is posted on the default EventBus and the screen is closed; the
                        // code check below still runs afterwards.
                        if (anliBean.getShow_buy_vip() == 1) {
                            PiPeiBean businessBean = new PiPeiBean();
                            businessBean.setType("法拍匹配");
                            EventBus.getDefault().post(businessBean);
                            finish();
                        }
                        // Only code "1" succeeds: the list is bound and the progress layout is
                        // swapped for the result layout, while "0" and every other code show the
                        // failure text and close.
                        if (anliBean.getCode().equals("1")) {
                            dataList = anliBean.getData();
                            // The adapter is built once and afterwards fed each new list through
                            // setData and notifyDataSetChanged.
                            if (adapter == null) {
                                adapter = new FaPaiAnLiAdapter(dataList, FaPaiPiPeiActivity.this);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.setData(dataList);
                                adapter.notifyDataSetChanged();
                            }
                            childLayout.setVisibility(View.GONE);
                            resultLayout.setVisibility(View.VISIBLE);
                        } else if (anliBean.getCode().equals("0")) {
                            countDownTimer.cancel();
                            statusText.setText("数据匹配失败！");
                            finish();
                        } else {
                            countDownTimer.cancel();
                            statusText.setText("数据匹配失败！");
                            finish();
                        }
                    }


                } else {
                    // Reached when no reply had been stored by the time the countdown ended.
                    statusText.setText("网络请求超时！");//网络请求异常，5s还没收到返回消息
                    countDownTimer.cancel();
                    finish();
                }
            }
        }.start();
    }

    public void initListener() {
    }
//*********************************************各事件监听处理染区域*****************************************************************

    /**
     * 各控件点击事件,换一个换搜索点击
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.huanyihuan_sousou:
                // Once set, clickSource is never reset, so every later reply skips pendingResponse
                // and is bound directly in onResult.
                clickSource = "onclick";
                if (request != null) {
                    // The null check covers the reference cleared in onDestroy.
                    request.execute();
                }
                break;
            case R.id.view_header_back_Img:
                finish();
                break;

        }
    }

    @Override
    public void onResult(String content, String flag) {
        // Replies with any other flag are ignored.
        if (flag.equals("chanPinAnLiHttp")) {
            Log.e("aaaxxxddd", "法拍数据==" + content);
            if (clickSource.equals("")) { //未点击搜索按钮，先暂存数据，倒计时结束时处理
                // Each early reply overwrites the previous one; only the last one stored before
                // onFinish is used.
                pendingResponse = content;
            } else {
                // This direct path binds the list only for code "1", never changes layout
                // visibility, and leaves the screen as it is for any other code.
                anliBean = JsonUtils.fromJson(content, FaPaiAnLiBean.class);
                if (anliBean.getShow_buy_vip() == 1) {
                    PiPeiBean businessBean = new PiPeiBean();
                    businessBean.setType("法拍匹配");
                    EventBus.getDefault().post(businessBean);
                    finish();
                }
                if (anliBean.getCode().equals("1")) {
                    dataList = anliBean.getData();
                    if (adapter == null) {
                        adapter = new FaPaiAnLiAdapter(dataList, this);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.setData(dataList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }


    /**
     * 透明状态栏
     */
    public void setTransparentStatusBar() {
        // Runs only on API 21 and later; older versions keep the default status bar while the
        // spacer still gets the measured height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            //保持布局稳定
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            //去掉顶部的系统窗口insets，让内容延伸到状态栏下
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(),
                            0,
                            defaultInsets.getSystemWindowInsetRight(),
                            defaultInsets.getSystemWindowInsetBottom());
                }
            });
            // Requests a new insets pass so the listener above is applied to the current window.
            ViewCompat.requestApplyInsets(decorView);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.onetransparent));
        }
    }


    /**
     * Looks up the platform's internal status_bar_height dimen by reflection: the static field
     * holds a resource id, which the application's resources turn into pixels. Any exception is
     * only printed, so statusBarHeight stays 0.
     */
    private void initStatusBarHeight() {
        Class<?> dimenClass = null;
        Object dimenInstance = null;
        Field field = null;
        int resourceId = 0;
        try {
            dimenClass = Class.forName("com.android.internal.R$dimen");
            dimenInstance = dimenClass.newInstance();
            field = dimenClass.getField("status_bar_height");
            // For a static field the instance passed to get is ignored; the int id is read back by
            // parsing its string form.
            resourceId = Integer.parseInt(field.get(dimenInstance).toString());
            statusBarHeight = MyApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request, clears and drops the list, drops the adapter and stops the
        // countdown, so onFinish cannot run on a destroyed screen.
        if (request != null) {
            request.cancel();
            request = null;
        }
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
