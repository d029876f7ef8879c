/*
 * Runs a product match for a housing-mortgage loan request and shows the matching product cases.
 * onCreate reads the criteria from the launching Intent into string fields and builds the screen.
 * It then starts a five-second countdown that animates a progress bar, and sends the criteria
 * through a DiSearchRequest tagged "chanPinAnLiHttp". For the first request, onResult only stores
 * the reply in responseJson, and the countdown's onFinish decides the outcome: show the case list,
 * post a PiPeiBean event, or report failure and close. After the refresh button is pressed, later
 * replies are parsed and applied in onResult directly, sharing the adapter and dataList.
 */
package com.ralveza.caiwoapp.xingqiu.chanpin.activity;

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
import com.ralveza.caiwoapp.app.bean.ChanPinAnLiBean;
import com.ralveza.caiwoapp.app.bean.FangDiYeWuBean;
import com.ralveza.caiwoapp.app.bean.PiPeiBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xingqiu.chanpin.adapter.ProductCaseAdapter;
import com.ralveza.caiwoapp.xingqiu.http.DiSearchRequest;
import com.ralveza.caiwoapp.xuqiu.activity.ProductDeatilsNewActivity;

import java.lang.reflect.Field;
import java.util.List;

// 产品智能匹配
public class ChanPinPiPeiFangDiActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    /**
     * Height in pixels of the system status bar, filled by computeStatusBarHeight and used to size
     * spaceView; it stays 0 if the reflective lookup fails.
     */
    public int statusBarHeight;
    private View spaceView;
    private ImageView backImg;// 返回图片
    private TextView titleText;// title文本
    private RelativeLayout headerLayout;// 头部布局
    private ImageView bgImage;
    private ProgressBar progressBar;// 进度条控件
    private TextView progressText;// 进度文本
    private CountDownTimer countDownTimer;
    private ChanPinAnLiBean anLiBean;
    private List<ChanPinAnLiBean.DataBean> dataList;// 产品案例数据源
    private ProductCaseAdapter adapter;
    private RelativeLayout childLayout;// 内部布局
    private RelativeLayout resultLayout;// 智能匹配结果布局
    private OrderListView listView;// 产品案例查看列表
    private FangDiYeWuBean housingInfo;
    /**
     * Match criteria copied from the Intent; each keeps its empty default when no criteria bean
     * was passed.
     */
    private String loanAmountStr = "";
    private String loanTermStr = "";
    private String interestRateStr = "";
    private String repayMethodStr = "";
    private String creditStr = "";
    private String litigationStr = "";
    private String borrowerAgeStr = "";
    private String mortgagorAgeStr = "";
    private String borrowerNationalityStr = "";
    private String borrowerIndustryStr = "";
    private String propertyTypeStr = "";
    private String commercialStr = "";
    private String areaStr = "";
    private String houseAgeStr = "";
    private String loanCountStr = "";
    private String notarizedStr = "";
    private String otherDemand = "";
    private String cityStr = "";
    private String districtStr = "";
    /**
     * Created once by submitMatchRequest and reused by the refresh button, which re-executes it
     * with the same criteria.
     */
    private DiSearchRequest requestTask;
    private ImageView changeButton;// 换一换按钮
    /**
     * Empty until the refresh button is first pressed; onResult checks it to choose between
     * deferring a reply to the countdown and applying it at once.
     */
    private String clickFlag = "";// 点击刷新的标志位
    /**
     * Reply to the first request, read by the countdown's onFinish; still empty there means no
     * reply arrived within the five seconds.
     */
    private String responseJson = "";// 网络请求数据返回Json
    private TextView matchStatusText;// 智能匹配状态栏

    /**
     * Copies each criterion from the FangDiYeWuBean stored under the "tiaojian" extra into its
     * field; when the Intent, its extras or that entry are missing, every field keeps its empty
     * default.
     */
    public void loadIntentData() {
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().getSerializable("tiaojian") != null) {
                    housingInfo = (FangDiYeWuBean) getIntent().getExtras().getSerializable("tiaojian");

                    loanAmountStr = housingInfo.getJineStr();// 贷款金额
                    loanTermStr = housingInfo.getQixianStr();// 贷款期限
                    interestRateStr = housingInfo.getNianlilvStr();// 年利率
                    repayMethodStr = housingInfo.getFuxifangshiStr();// 付息方式
                    creditStr = housingInfo.getZhengxinStr();// 征信
                    litigationStr = housingInfo.getSusongStr();// 诉讼
                    borrowerAgeStr = housingInfo.getJiekuanrennianlingStr();// 借款人年龄
                    mortgagorAgeStr = housingInfo.getDiyarennianlingStr();// 抵押人年龄
                    borrowerNationalityStr = housingInfo.getJiekuanrenguojiStr();// 借款人国籍
                    borrowerIndustryStr = housingInfo.getJiekuanrenghangyeStr();// 借款人所属行业类型
                    propertyTypeStr = housingInfo.getFangchanxingzhiStr();// 房产性质
                    commercialStr = housingInfo.getShangjiaStr();// 商家
                    areaStr = housingInfo.getMianjiStr();// 面积
                    houseAgeStr = housingInfo.getFanglingStr();// 房龄
                    loanCountStr = housingInfo.getDaikuanchengshuStr();// 贷款成数
                    notarizedStr = housingInfo.getShifougongzhengStr();// 是否公证
                    otherDemand = housingInfo.getQitaxuqiu();// 其他需求
                    cityStr = housingInfo.getSuozaidishiStr();// 所在的市
                    districtStr = housingInfo.getSuozaidiquStr();// 所在的区县
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before submitMatchRequest at the end of onCreate, so the request is built from
        // the Intent criteria.
        loadIntentData();// 获取intent携带的数据

        setTransparentStatusBar();// 沉浸式

        // Must come before the spacer's layout params below, which read statusBarHeight.
        computeStatusBarHeight();// 统计状态栏高度 由于沉浸式占用了status bar的位置，所以设置一个虚拟位置用户占位

        setContentView(R.layout.activity_zhinengpipei);

        spaceView = findViewById(R.id.toubu_juli_viewspace);

        // 设置动态布局属性
        LinearLayout.LayoutParams rltwo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The spacer takes the status bar's height so the header is not drawn under the status bar
        // once the window content extends beneath it.
        rltwo.height = statusBarHeight;
        spaceView.setLayoutParams(rltwo);

        headerLayout = (RelativeLayout) findViewById(R.id.view_header_Rel);
        headerLayout.setBackgroundResource(R.color.transparent);

        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        backImg.setOnClickListener(this);
        backImg.setImageResource(R.drawable.baisefanhuijian);

        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setTextColor(Color.parseColor("#ffffff"));
        titleText.setText("智能匹配");

        bgImage = (ImageView) findViewById(R.id.dongtaitupian);

        Glide.with(this).load(R.drawable.zhaunquandeqiu).into(bgImage);

        // 初始化进度条与进度文字
        progressBar = (ProgressBar) findViewById(R.id.jindutiao_progress);
        progressText = (TextView) findViewById(R.id.jindu_shuzixianshi);

        // The maximum equals the countdown's 5000 ms, so progress is measured in elapsed
        // milliseconds.
        progressBar.setMax(5000);

        // 开始倒计时
        startCountdown();

        childLayout = (RelativeLayout) findViewById(R.id.activity_zhinengpipei_child_layout);

        listView = (OrderListView) findViewById(R.id.anlizhanshi_chanpin_orderlistview);

        resultLayout = (RelativeLayout) findViewById(R.id.activity_sousuo_jieguo_layout);

        changeButton = (ImageView) findViewById(R.id.huanyihuan_sousou);
        changeButton.setOnClickListener(this);
        changeButton.setVisibility(View.VISIBLE);

        matchStatusText = (TextView) findViewById(R.id.pipeizhuangtai);

        // The request runs alongside the countdown; its reply is held until onFinish unless the
        // refresh button has been used.
        submitMatchRequest();
    }

    /*************************************************
     *
     * 产品库匹配案例
     *
     *************************************************/
    public void submitMatchRequest() {

        // Reusing one task keeps refresh presses on the same object that onDestroy cancels.
        if (requestTask == null) {
            requestTask = new DiSearchRequest(this, "chanPinAnLiHttp");
        }

        requestTask.setMoney(loanAmountStr);// 金额
        requestTask.setTimeLimit(loanTermStr);// 期限
        requestTask.setYearRate(interestRateStr);// 年利率
        requestTask.setServicingWay(repayMethodStr);// 付息方式
        requestTask.setCreditReporting(creditStr);// 征信
        requestTask.setLitigation(litigationStr);// 诉讼
        requestTask.setBorrowerAge(borrowerAgeStr);// 借款人年龄
        requestTask.setMortgagorAge(mortgagorAgeStr);// 抵押人年龄
        requestTask.setNationality(borrowerNationalityStr);// 借款人国籍
        requestTask.setBorrowerIndustry(borrowerIndustryStr);// 借款人所属行业类型
        requestTask.setHouseNature(propertyTypeStr);// 房产性质
        requestTask.setPreBuyers(commercialStr);// 商家
        requestTask.setCity(cityStr);// 所在的市
        requestTask.setDistrict(districtStr);// 所在的区县
        requestTask.setHouseArea(areaStr);// 面积
        requestTask.setHouseAge(houseAgeStr);// 房龄
        requestTask.setInto(loanCountStr);// 贷款成数
        requestTask.setNotarization(notarizedStr);// 是否公证
        requestTask.setDemand(otherDemand);// 其他需求
        requestTask.execute();
    }

    /*************************************************
     *
     * 智能匹配的进度条
     *
     *************************************************/
    public void startCountdown() {
        // Five-second timer ticking about once a second; its onFinish is where the first request's
        // reply is acted on.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 设置进度条的进度
                progressBar.setProgress((int) (5000 - millisUntilFinished));
                // 给进度文本赋值
                double i = (((double) (5 - millisUntilFinished / 1000)) * ((double) 100)) / ((double) 5);
                progressText.setText(i + "%");
                if (i == 100.0) {
                    progressBar.setProgress(5000);
                    progressText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                // 这里当请求数据已经完成时，判断数据结果，并处理
                if (!TextUtils.isEmpty(responseJson)) {
                    // The literal "error" reply is reported as a failed match and closes the
                    // screen.
                    if (responseJson.equals("error")) {
                        matchStatusText.setText("数据匹配失败！");
                        finish();
                    } else {
                        anLiBean = JsonUtils.fromJson(responseJson, ChanPinAnLiBean.class);
                        int showBuyVip = anLiBean.getShow_buy_vip();
                        // When the reply asks to show the VIP purchase, a PiPeiBean typed "房抵匹配"
                        // is posted on the default EventBus for its subscribers and the activity
                        // is finished.
                        if (showBuyVip == 1) {
                            PiPeiBean pipeibean = new PiPeiBean();
                            pipeibean.setType("房抵匹配");
                            org.greenrobot.eventbus.EventBus.getDefault().post(pipeibean);
                            finish();
                        }

                        // Code "1" means success: the case list is filled, reusing the adapter
                        // when one exists, and the progress layout is swapped for the result
                        // layout; any other code, including "0", is treated as a failure that
                        // closes the screen.
                        if (anLiBean.getCode().equals("1")) {
                            dataList = anLiBean.getData();
                            if (adapter == null) {
                                adapter = new ProductCaseAdapter(dataList);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.setBeans(dataList);
                                adapter.notifyDataSetChanged();
                            }

                            // 绑定item监听事件
                            bindItemClick();
                            childLayout.setVisibility(View.GONE);
                            resultLayout.setVisibility(View.VISIBLE);
                        } else if (anLiBean.getCode().equals("0")) {
                            countDownTimer.cancel();
                            matchStatusText.setText("数据匹配失败！");
                            finish();
                        } else {
                            countDownTimer.cancel();
                            matchStatusText.setText("数据匹配失败！");
                            finish();
                        }
                    }
                } else {
                    matchStatusText.setText("网络请求超时！");
                    countDownTimer.cancel();// 取消定时器
                    finish();// 结束当前activity
                }
            }
        }.start();// 开始
    }

    /*************************************************
     *
     * 绑定ListView的Item点击事件
     *
     *************************************************/
    public void bindItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // The clicked position indexes dataList, the same list handed to the adapter, so
                // the row and its data match.
                int is_collection = dataList.get(position).getIs_collection();

                Intent intent = new Intent(ChanPinPiPeiFangDiActivity.this, ProductDeatilsNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type_name", dataList.get(position).getProduct_typename());
                // Any value other than -1 also passes the contributor's member flag, avatar, name,
                // IM id and mobile from user_info; the type name and product id are sent in every
                // case.
                if (is_collection != -1) {
                    bundle.putString("formType", "chanpinku");
                    bundle.putString("formTypeType", "chanpinkuQuanbu");

                    bundle.putInt("isVip", dataList.get(position).getUser_info().getIs_pay_member());
                    bundle.putString("gongxianzheImg", dataList.get(position).getUser_info().getHeaderimg());
                    bundle.putString("gongxianzheName", dataList.get(position).getUser_info().getUser_name());
                    bundle.putString("imId", dataList.get(position).getUser_info().getIm_Identifier());
                    bundle.putString("mobile", dataList.get(position).getUser_info().getMobile());
                }

                bundle.putString("id", String.valueOf(dataList.get(position).getId()));

                intent.putExtras(bundle);

                startActivity(intent);

            }
        });
    }

    /*************************************************
     *
     * 界面点击事件响应
     *
     *************************************************/
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:// 返回图标
                finish();
                break;
            case R.id.huanyihuan_sousou:// 换一换按钮
                // Once set, this flag is never cleared. After this, every reply is applied at once
                // by onResult instead of waiting for the countdown.
                clickFlag = "onclick";// 赋值当前改变值
                if (requestTask != null) {
                    // Re-runs the stored task with the criteria set in submitMatchRequest;
                    // requestTask is null only after onDestroy.
                    requestTask.execute();
                }
                break;
        }
    }

    @Override
    public void onResult(String JsonStr, String flag) {
        // 金融匹配
        if (flag.equals("chanPinAnLiHttp")) {
            Log.e("aaaxxxddd", "金融匹配的数据==" + JsonStr);
            // Before any refresh press the reply is stored for the countdown to handle; afterwards
            // it is parsed here following the same VIP and success checks as onFinish, but without
            // switching the layouts or closing on a failure code.
            if (clickFlag.equals("")) {
                responseJson = JsonStr;
            } else {
                anLiBean = JsonUtils.fromJson(JsonStr, ChanPinAnLiBean.class);
                int showBuyVip = anLiBean.getShow_buy_vip();
                if (showBuyVip == 1) {
                    PiPeiBean pipeibean = new PiPeiBean();
                    pipeibean.setType("房抵匹配");
                    org.greenrobot.eventbus.EventBus.getDefault().post(pipeibean);
                    finish();
                }

                if (anLiBean.getCode().equals("1")) {
                    dataList = anLiBean.getData();
                    if (adapter == null) {
                        adapter = new ProductCaseAdapter(dataList);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.setBeans(dataList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

    }

    /****************************************************************
     * 实现沉浸式状态栏
     *
     ***************************************************************/
    public void setTransparentStatusBar() {
        // Applies only on Lollipop and later; older devices keep the default status bar, while the
        // spacer is still sized from statusBarHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
                public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
                    // Lets the view apply the insets normally, then zeroes only the top inset, so
                    // content extends under the status bar while the left, right and bottom insets
                    // are kept.
                    WindowInsets defaultInsets = view.onApplyWindowInsets(windowInsets);
                    return defaultInsets.replaceSystemWindowInsets(defaultInsets.getSystemWindowInsetLeft(), 0,
                            defaultInsets.getSystemWindowInsetRight(), defaultInsets.getSystemWindowInsetBottom());
                }
            });
            // Asks the system to dispatch insets again so the new listener takes effect on the
            // current window.
            ViewCompat.requestApplyInsets(decorView);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.onetransparent));// 设置颜色
        }
    }

    /**
     * 统计状态栏的高度
     *
     */
    private void computeStatusBarHeight() {
        try {
            // Reads the platform's internal status_bar_height dimension id through reflection and
            // converts it to pixels; any failure is printed and leaves statusBarHeight at 0.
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
        // Cancels the pending request and drops the reference, so refresh can no longer reach it.
        if (requestTask != null) {
            requestTask.cancel();
            requestTask = null;
        }

        if (adapter != null) {
            adapter = null;
        }

        // Cancelling the timer stops further ticks and keeps its onFinish from running on a
        // destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
