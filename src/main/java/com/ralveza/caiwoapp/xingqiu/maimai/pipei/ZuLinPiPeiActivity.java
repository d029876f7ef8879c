/*
 * Runs a rental matching screen: it reads search criteria from the starting Intent, sends one
 * search request, and plays a five-second progress countdown while the reply arrives. The first
 * reply is only stored in responseData; the countdown's onFinish parses it and then shows the
 * matched listings, posts a PiPeiBean on EventBus, or closes the screen on timeout or failure.
 * After the refresh button sets lastAction, later replies go straight from onResult into the list
 * adapter. Tapping a listing opens ZuLinDetailActivity with its id and, depending on its
 * is_collection value, its contributor details. onDestroy cancels the request and the timer.
 */
package com.ralveza.caiwoapp.xingqiu.maimai.pipei;

import android.annotation.TargetApi;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.MaiMaiAnliBean;
import com.ralveza.caiwoapp.app.bean.PiPeiBean;
import com.ralveza.caiwoapp.app.bean.ZuLinPiPeiBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.housezulin.activity.ZuLinDetailActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xingqiu.http.HouseUseSearchRequest;
import com.ralveza.caiwoapp.xingqiu.maimai.adapter.MaiMaiAnliListAdapter;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for the header back button and the refresh button, and as the
 * ResponseListener for its own search request; replies and the countdown's end share the fields
 * below.
 */
public class ZuLinPiPeiActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Search criteria copied from the Intent's ZuLinPiPeiBean; each stays an empty string when no
     * criteria were passed, and all seven are sent with the request.
     */
    private String propertyUsage = "";
    private String priceRange = "";
    private String areaRange = "";
    private String decoration = "";
    private String otherDemand = "";
    private String location = "";
    private String district = "";

    /**
     * Empty while the first request is pending, so onResult only stores the reply; the refresh
     * button sets it to "onclick".
     */
    private String lastAction = "";

    /**
     * Listings shown in resultList; each successful reply replaces it whole, and item clicks read
     * it by position.
     */
    private List<MaiMaiAnliBean.DataBean> anliList = new ArrayList<>();
    private MaiMaiAnliListAdapter adapter;

    private ImageView refreshButton;

    private ImageView backButton;
    private TextView titleText;
    private ImageView bgImage;

    private RelativeLayout resultLayout;
    private OrderListView resultList;

    private ProgressBar progressBar;
    private TextView statusText;

    private TextView progressText;

    /**
     * Five-second timer that drives the progress bar and decides the first reply's outcome in
     * onFinish; onDestroy cancels it and clears the reference.
     */
    private CountDownTimer countDownTimer;

    private RelativeLayout headerLayout;

    private View spaceView;
    public int statusBarHeight;// 获取到状态栏高度值

    private RelativeLayout childLayout;
    private HouseUseSearchRequest requestHelper;

    private ZuLinPiPeiBean condition;
    /**
     * Raw first reply, held until the countdown ends; there, empty means a timeout and the exact
     * text "error" means failure.
     */
    private String responseData = "";

    /**
     * Returns early, leaving all criteria empty, when the Intent has no extras or no "tiaojian"
     * entry; the entry must be a ZuLinPiPeiBean or the cast throws.
     */
    public void loadCondition() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }

        if (getIntent().getExtras().getSerializable("tiaojian") == null) {
            return;
        }

        condition = (ZuLinPiPeiBean) getIntent().getExtras().getSerializable("tiaojian");
        propertyUsage = condition.getFangchanyongtuStr();
        priceRange = condition.getJineStr();
        areaRange = condition.getMianjiStr();
        decoration = condition.getZhuangxiuStr();
        otherDemand = condition.getQitaxuqiuStr();
        location = condition.getSuozaidishiStr();
        district = condition.getSuozaidiquStr();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Criteria must be loaded before requestData, at the end of onCreate, reads them.
        loadCondition();
        // Window setup runs before setContentView, so the inset listener and the status bar colour
        // apply to the decor view from the start.
        setTransparentStatusBar();
        readStatusBarHeight();
        setContentView(R.layout.activity_zhinengpipei);

        spaceView = findViewById(R.id.toubu_juli_viewspace);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Height in pixels from readStatusBarHeight, so the header clears the status bar that the
        // content now draws under; it is zero if reading the height failed.
        layoutParams.height = statusBarHeight;
        spaceView.setLayoutParams(layoutParams);

        headerLayout = (RelativeLayout) findViewById(R.id.view_header_Rel);
        headerLayout.setBackgroundResource(R.color.transparent);

        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);
        backButton.setImageResource(R.drawable.baisefanhuijian);

        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setTextColor(Color.parseColor("#ffffff"));
        titleText.setText("智能匹配");

        bgImage = (ImageView) findViewById(R.id.dongtaitupian);
        Glide.with(this).load(R.drawable.zhaunquandeqiu).into(bgImage);

        progressBar = (ProgressBar) findViewById(R.id.jindutiao_progress);
        progressText = (TextView) findViewById(R.id.jindu_shuzixianshi);
        // The maximum equals the timer's 5000 ms, so progress is the number of elapsed
        // milliseconds.
        progressBar.setMax(5000);
        // The timer starts before the request is sent, so an early reply never shortens the
        // five-second wait.
        startCountdown();

        childLayout = (RelativeLayout) findViewById(R.id.activity_zhinengpipei_child_layout);

        resultList = (OrderListView) findViewById(R.id.anlizhanshi_chanpin_orderlistview);

        resultLayout = (RelativeLayout) findViewById(R.id.activity_sousuo_jieguo_layout);
        refreshButton = (ImageView) findViewById(R.id.huanyihuan_sousou);
        refreshButton.setOnClickListener(this);
        refreshButton.setVisibility(View.VISIBLE);
        statusText = (TextView) findViewById(R.id.pipeizhuangtai);

        requestData();
    }

    public void requestData() {
        // The helper is created once and reused; refresh re-executes it without calling the
        // setters again, so it resends the same criteria.
        if (requestHelper == null) {
            // The tag must match the one checked in onResult, or the response is ignored.
            requestHelper = new HouseUseSearchRequest(this, "chanPinAnLiHttp");
        }

        requestHelper.setHouseUse(propertyUsage);
        requestHelper.setMoney(priceRange);
        requestHelper.setCity(location);
        requestHelper.setDistrict(district);
        requestHelper.setHouseArea(areaRange);
        requestHelper.setHouseDecorate(decoration);
        requestHelper.setDemand(otherDemand);
        requestHelper.execute();
    }

    public void startCountdown() {
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {
                progressBar.setProgress((int) (5000 - l));
                // The arithmetic is done on integers before widening to double: with l = 3999, l /
                // 1000 is 3, (5 - 3) * 100 / 5 is 40, and the text shows "40.0%".
                double proportion = (5 - l / 1000) * 100 / 5;
                progressText.setText(proportion + "%");

                // Reaches 100 only when fewer than 1000 ms remain; the bar is then filled and the
                // percentage hidden.
                if (proportion == 100) {
                    progressBar.setProgress(5000);
                    progressText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                // Nothing was stored by onResult during the countdown, so this is treated as a
                // timeout.
                if (TextUtils.isEmpty(responseData)) {
                    statusText.setText("网络请求超时！");
                    countDownTimer.cancel();
                    finish();
                } else {
                    if (responseData.equals("error")) {
                        statusText.setText("数据匹配失败！");
                        finish();
                    } else {
                        // Parsed into the shared anliResult, which onResult also overwrites on
                        // later replies.
                        anliResult = JsonUtils.fromJson(responseData, MaiMaiAnliBean.class);

                        // A show_buy_vip of 1 posts a PiPeiBean typed "租赁匹配" on EventBus and
                        // closes this screen.
                        if (anliResult.getShow_buy_vip() == 1) {
                            PiPeiBean piPeiBean = new PiPeiBean();
                            piPeiBean.setType("租赁匹配");
                            EventBus.getDefault().post(piPeiBean);
                            finish();
                        }

                        // Code "1" means success: the list and adapter are refreshed, item clicks
                        // are bound, and the progress area is swapped for the results area.
                        if (anliResult.getCode().equals("1")) {
                            anliList = anliResult.getData();
                            if (adapter == null) {
                                adapter = new MaiMaiAnliListAdapter(anliList);
                                resultList.setAdapter(adapter);
                            } else {
                                adapter.setData(anliList);
                                adapter.notifyDataSetChanged();
                            }
                            // Item clicks are bound only here, after the first successful reply
                            // fills anliList.
                            bindItemClick();
                            childLayout.setVisibility(View.GONE);
                            resultLayout.setVisibility(View.VISIBLE);
                        } else if (anliResult.getCode().equals("0")) {
                            countDownTimer.cancel();
                            statusText.setText("数据匹配失败！");
                            finish();
                        } else {
                            countDownTimer.cancel();
                            statusText.setText("数据匹配失败！");
                            finish();
                        }
                    }
                }
            }
        }.start();
    }

    public void bindItemClick() {
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                // When NetUtils.hasNetwork returns false, a toast is shown and no screen is opened.
                boolean isNetAvailable = NetUtils.hasNetwork(MyApplication.getInstance());
                if (isNetAvailable) {
                    // Reads the current anliList, so a refresh that replaced the list changes
                    // which item each position opens.
                    int isCollection = anliList.get(position).getIs_collection();
                    String id1 = String.valueOf(anliList.get(position).getUnid());
                    intent = new Intent(ZuLinPiPeiActivity.this, ZuLinDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Any is_collection other than -1 adds the contributor's VIP flag, avatar,
                    // name, IM identifier and mobile from user_info; houseId is sent in every
                    // case.
                    if (isCollection != -1) {
                        bundle.putString("from", "chanpinku");
                        bundle.putString("formTypeType", "chanpinkuxiezilou");
                        bundle.putInt("isVip", anliList.get(position).getUser_info().getIs_pay_member());
                        bundle.putString("gongxianzheImg", anliList.get(position).getUser_info().getHeaderimg());
                        bundle.putString("gongxianzheName", anliList.get(position).getUser_info().getUser_name());
                        bundle.putString("imId", anliList.get(position).getUser_info().getIm_Identifier());
                        bundle.putString("mobile", anliList.get(position).getUser_info().getMobile());
                    }
                    // The unid is converted to text for the detail screen's "houseId" extra.
                    bundle.putString("houseId", id1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });
    }

    /**
     * Last parsed reply, shared by onFinish and onResult.
     */
    private MaiMaiAnliBean anliResult;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.huanyihuan_sousou:
                // From now on onResult applies responses straight to the list instead of storing
                // them.
                lastAction = "onclick";
                if (requestHelper != null) {
                    // Does nothing if onDestroy has already cleared the helper.
                    requestHelper.execute();
                }
                break;
        }
    }

    @Override
    public void onResult(String result, String tag) {
        // Replies with any other tag are ignored.
        if (tag.equals("chanPinAnLiHttp")) {
            Log.e("aaaxxxddd", "租赁匹配数据==" + result);

            // 首次请求的结果先保存，等倒计时结束后再处理
            if (lastAction.equals("")) {
                responseData = result;
                return;
            }

            // Reached only after a refresh. The countdown is not restarted, and only code "1"
            // changes the screen; other codes leave the current list in place.
            anliResult = JsonUtils.fromJson(result, MaiMaiAnliBean.class);

            if (anliResult.getShow_buy_vip() == 1) {
                PiPeiBean piPeiBean = new PiPeiBean();
                piPeiBean.setType("租赁匹配");
                EventBus.getDefault().post(piPeiBean);
                finish();
            }

            if (anliResult.getCode().equals("1")) {
                anliList = anliResult.getData();

                if (adapter == null) {
                    adapter = new MaiMaiAnliListAdapter(anliList);
                    resultList.setAdapter(adapter);
                } else {
                    adapter.setData(anliList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void setTransparentStatusBar() {
        // Below API 21 nothing changes, and the window insets keep their defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            // 去掉顶部的系统窗口边距，保留左、右、下三边
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    // Default inset handling for the decor view runs on the original insets; the
                    // changed copy is what the listener returns.
                    WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(),
                            0,
                            defaultInsets.getSystemWindowInsetRight(),
                            defaultInsets.getSystemWindowInsetBottom());
                }
            });
            // Re-dispatches the insets so the listener takes effect without waiting for the next
            // layout pass.
            ViewCompat.requestApplyInsets(decorView);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.onetransparent));
        }
    }

    private void readStatusBarHeight() {
        try {
            // Reads the platform's internal status_bar_height dimension id by reflection, then
            // converts it to pixels with the application's resources.
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenInstance = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(dimenInstance).toString());
            statusBarHeight = MyApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The reference is cleared after cancelling, so a later refresh click finds no helper and
        // does nothing.
        if (requestHelper != null) {
            requestHelper.cancel();
            requestHelper = null;
        }

        if (adapter != null) {
            adapter = null;
        }

        // Cancelling the timer means onFinish, which would parse the reply and call finish, never
        // runs once the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
