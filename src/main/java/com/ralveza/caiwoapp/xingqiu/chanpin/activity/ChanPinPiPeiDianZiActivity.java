/*
 * Shows a matching screen that runs a five-second progress countdown while a search request, built
 * from conditions passed in the launching Intent, is sent. The reply is then shown as a list of
 * product cases, or the screen closes. onCreate reads the conditions, sizes a spacer to the status
 * bar height, starts the timer and sends the request. Before the change button is tapped, onResult
 * only stores the reply in responseJson, and the timer's onFinish parses it. After a tap, onResult
 * parses and shows each reply itself. A reply flagged for VIP posts a PiPeiBean on EventBus and
 * finishes the screen. Tapping a list item opens a detail screen with that case's data.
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
import com.ralveza.caiwoapp.app.bean.ChanPinAnLiBean;
import com.ralveza.caiwoapp.app.bean.DianZiYeWuBean;
import com.ralveza.caiwoapp.app.bean.PiPeiBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xingqiu.chanpin.adapter.ProductCaseAdapter;
import com.ralveza.caiwoapp.xingqiu.http.DianSearchRequest;
import com.ralveza.caiwoapp.xuqiu.activity.ProductDeatilsNewActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 产品智能匹配
 */

public class ChanPinPiPeiDianZiActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private View statusBarSpace;
    public int statusBarHeight;

    private RelativeLayout headerLayout;
    private ImageView backButton;
    private TextView titleText;
    private ImageView backgroundImage;
    private ProgressBar progressBar;
    private TextView progressText;
    private OrderListView orderListView;

    private RelativeLayout childLayout;
    private RelativeLayout resultLayout;
    private ImageView changeImage;
    private TextView statusText;

    /**
     * Created lazily in startRequest. onDestroy cancels it and sets it to null.
     */
    private DianSearchRequest request;
    private CountDownTimer countDownTimer;
    private ChanPinAnLiBean anLiBean;
    /**
     * Holds the cases from the last reply with code "1". Item clicks index into it by position, so
     * it must stay the list the adapter shows.
     */
    private List<ChanPinAnLiBean.DataBean> dataList;
    private ProductCaseAdapter adapter;
    private DianZiYeWuBean conditionBean;

    /**
     * These condition strings stay empty when no condition bean arrives in the Intent.
     * startRequest copies them into the request.
     */
    private String xiajiaStr = "";
    private String shangjiaStr = "";
    private String jineStr = "";
    private String shitianlilvStr = "";
    private String zhengxinStr = "";
    private String susongStr = "";
    private String jiekuanreguojiStr = "";
    private String fukuanfangshiStr = "";
    private String fanglingStr = "";
    private String daikuanchengshuStr = "";
    private String gongzhengStr = "";
    private String qitaxuqiuStr = "";
    private String suozaidishiStr = "";
    private String suozaidiquStr = "";

    /**
     * Empty until the change button is tapped. It decides whether onResult stores a reply or
     * applies it at once.
     */
    private String clickSource = "";
    /**
     * The reply kept for onFinish. Empty means no reply arrived before the countdown ended, and
     * the literal "error" is treated as a failure.
     */
    private String responseJson = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Conditions are read first so that startRequest at the end of onCreate sees them. The
        // status bar height is read before the spacer below is sized from it.
        loadIntentData();
        setupStatusBar();
        readStatusBarHeight();
        setContentView(R.layout.activity_zhinengpipei);
        statusBarSpace = findViewById(R.id.toubu_juli_viewspace);
        // The spacer takes the status bar height as its own height. If the reflection lookup
        // failed, statusBarHeight is still 0 and the spacer collapses.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = statusBarHeight;
        statusBarSpace.setLayoutParams(layoutParams);
        headerLayout = (RelativeLayout) findViewById(R.id.view_header_Rel);
        headerLayout.setBackgroundResource(R.color.transparent);
        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);
        backButton.setImageResource(R.drawable.baisefanhuijian);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setTextColor(Color.parseColor("#ffffff"));
        titleText.setText("智能匹配");
        backgroundImage = (ImageView) findViewById(R.id.dongtaitupian);
        Glide.with(this).load(R.drawable.zhaunquandeqiu).into(backgroundImage);
        progressBar = (ProgressBar) findViewById(R.id.jindutiao_progress);
        progressText = (TextView) findViewById(R.id.jindu_shuzixianshi);
        // A maximum of 5000 matches the 5000 ms timer, so the bar counts elapsed milliseconds.
        progressBar.setMax(1000*5);
        // The timer starts before the request is sent. A stored reply is shown only in onFinish,
        // so results appear after the full five seconds, however fast the reply comes.
        startCountdown();
        childLayout =(RelativeLayout) findViewById(R.id.activity_zhinengpipei_child_layout);
        orderListView = (OrderListView) findViewById(R.id.anlizhanshi_chanpin_orderlistview);
        resultLayout = (RelativeLayout) findViewById(R.id.activity_sousuo_jieguo_layout);
        changeImage = (ImageView) findViewById(R.id.huanyihuan_sousou);
        changeImage.setOnClickListener(this);
        changeImage.setVisibility(View.VISIBLE);
        statusText = (TextView) findViewById(R.id.pipeizhuangtai);
        startRequest();//产品案例请求网络接口
    }

    /**
     * 接收上个页面组合数据的条件
     */
    public void loadIntentData(){
        // Each level of the lookup is checked for null before the cast. The cast assumes the
        // "tiaojian" extra is a DianZiYeWuBean.
        if (getIntent()!=null && getIntent().getExtras()!=null && getIntent().getExtras().getSerializable("tiaojian")!=null){
            //获取固定搜索条件参数
            conditionBean = (DianZiYeWuBean) getIntent().getExtras().getSerializable("tiaojian");
            xiajiaStr = conditionBean.getXiajiaStr();
            shangjiaStr = conditionBean.getShangjiaStr();
            jineStr = conditionBean.getJineStr();
            shitianlilvStr = conditionBean.getShitianlilvStr();
            zhengxinStr = conditionBean.getZhengxinStr();
            susongStr = conditionBean.getSusongStr();
            fanglingStr = conditionBean.getFanglingStr();
            daikuanchengshuStr = conditionBean.getDaikuanchengshuStr();
            suozaidishiStr = conditionBean.getSuozaidishiStr();
            suozaidiquStr = conditionBean.getSuozaidiquStr();
            jiekuanreguojiStr = conditionBean.getJiekuanreguojiStr();
            fukuanfangshiStr = conditionBean.getFukuanfangshiStr();
            qitaxuqiuStr = conditionBean.getQitaxuqiuStr();
            gongzhengStr = conditionBean.getGongzhengStr();

        }
    }

    /**
     * 请求网络获取数据
     */
    public void startRequest(){
        if (request == null) {
            // Created only once and reused by "换一换". The tag must match the one checked in
            // onResult.
            request = new DianSearchRequest(this, "chanPinAnLiHttp");
        }
        // Every setter runs on each call, so the request carries the current field values. The
        // change button calls execute() without these setters and reuses the values set here.
        request.setNextBuyers(xiajiaStr);
        request.setPreBuyers(shangjiaStr);
        request.setMoney(jineStr);
        request.setTenDayRate(shitianlilvStr);
        request.setCreditReporting(zhengxinStr);
        request.setLitigation(susongStr);
        request.setNationality(jiekuanreguojiStr);
        request.setCity(suozaidishiStr);
        request.setDistrict(suozaidiquStr);
        request.setPaymentMethod(fukuanfangshiStr);
        request.setHouseAge(fanglingStr);
        request.setInto(daikuanchengshuStr);
        request.setNotarization(gongzhengStr);
        request.setDemand(qitaxuqiuStr);
        request.execute();
    }

    /**
     * 开始倒计时动画
     */
    public void startCountdown(){
       // Runs for 5000 ms in total and ticks about every 1000 ms.
       countDownTimer = new CountDownTimer(1000*5,1000) {
            @Override
            public void onTick(long millisLeft) {
                // millisLeft is the time left in ms, so progress is the time elapsed, e.g.
                // millisLeft=3200 gives 1800 of 5000.
                progressBar.setProgress(((int)(1000*5-millisLeft)));
                // The math is integer math on a long before it becomes a double, so it moves in
                // 20% steps. For example, millisLeft=3200 gives (5-3)*100/5 = 40, shown as "40.0%".
                double currentNum = (5 -( millisLeft/1000) )*100/5;
                progressText.setText(""+currentNum+"%");
                // The value reaches 100 only on a tick with under 1000 ms left. Then the bar is
                // pinned to its maximum and the percentage text is hidden.
                if (currentNum==100){
                    progressBar.setProgress(1000*5);
                    progressText.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFinish() {
                // The outcome depends only on the reply stored during the five seconds. A reply
                // that arrives later is stored but never read, unless the change button was
                // tapped.
                if (!TextUtils.isEmpty(responseJson)){
                    if (responseJson.equals("error")){
                        statusText.setText("数据匹配失败！");
                        finish();
                    } else {
                        anLiBean = JsonUtils.fromJson(responseJson, ChanPinAnLiBean.class);
                        //开通VIP
                        if (anLiBean.getShow_buy_vip() == 1){
                            PiPeiBean bean = new PiPeiBean();
                            bean.setType("垫资匹配");
                            EventBus.getDefault().post(bean);
                            finish();
                        }
                        // With code "1", the adapter is created once and later given the new list.
                        // The progress layout is then swapped for the result layout.
                        if (anLiBean.getCode().equals("1")){
                            dataList = anLiBean.getData();
                            if (adapter == null){
                                adapter = new ProductCaseAdapter(dataList);
                                orderListView.setAdapter(adapter);
                            } else {
                                adapter.setBeans(dataList);
                                adapter.notifyDataSetChanged();
                            }
                            // The item listener is installed only once dataList holds data.
                            setItemClickListener();
                            childLayout.setVisibility(View.GONE);
                            resultLayout.setVisibility(View.VISIBLE);

                        }else if (anLiBean.getCode().equals("0")){
                            countDownTimer.cancel();
                            statusText.setText("数据匹配失败！");
                            finish();
                        }else {
                            countDownTimer.cancel();
                            statusText.setText("数据匹配失败！");
                            finish();
                        }
                    }
                } else {
                    // An empty responseJson means no reply was stored before the countdown ended.
                    statusText.setText("网络请求超时！");
                    countDownTimer.cancel();
                    finish();
                }
            }
        }.start();
    }

    /**
     * 列表的item点击事件
     */
    public void setItemClickListener(){
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // When is_collection is -1, the user_info fields are not read or passed, so only
                // type_name and id reach the detail screen.
                int collectionState = dataList.get(i).getIs_collection();
                Intent intent = new Intent(ChanPinPiPeiDianZiActivity.this,ProductDeatilsNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type_name",dataList.get(i).getProduct_typename());
                if (collectionState != -1){
                    bundle.putString("formType", "chanpinku");//标记为产品案例的详情
                    bundle.putString("formTypeType", "chanpinkuQuanbu");//标记为产品案例的详情
                    bundle.putInt("isVip", dataList.get(i).getUser_info().getIs_pay_member());
                    bundle.putString("gongxianzheImg", dataList.get(i).getUser_info().getHeaderimg());
                    bundle.putString("gongxianzheName", dataList.get(i).getUser_info().getUser_name());
                    bundle.putString("imId", dataList.get(i).getUser_info().getIm_Identifier());
                    bundle.putString("mobile", dataList.get(i).getUser_info().getMobile());
                }
                // The id is always passed, converted to a string.
                bundle.putString("id", String.valueOf(dataList.get(i).getId()));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.view_header_back_Img://点击返回键
                finish();
                break;
            case R.id.huanyihuan_sousou://换一换
                // Any non-empty clickSource makes onResult apply replies at once instead of
                // storing them for the countdown. It is never reset, so every later reply is
                // applied at once too.
                clickSource = "onclick";
                if (request!=null){
                    // Sends the request again with the parameters last set in startRequest. The
                    // countdown is not restarted and the progress layout is not shown again, so
                    // the reply only updates the list through onResult.
                    request.execute();
                }
                break;
        }
    }

    @Override
    public void onResult(String json, String type) {
        // Replies under any other tag are ignored.
        if (type.equals("chanPinAnLiHttp")) {
            // Before any button tap, the reply is only stored and the countdown's onFinish handles
            // it.
            if (clickSource.equals("")){
                responseJson = json;
            }else {
                // This direct path matches onFinish for a VIP flag or code "1". For any other
                // code, it keeps the current list and leaves the screen open.
                anLiBean = JsonUtils.fromJson(json, ChanPinAnLiBean.class);
                //开通VIP
                if (anLiBean.getShow_buy_vip() == 1){
                    PiPeiBean bean = new PiPeiBean();
                    bean.setType("垫资匹配");
                    EventBus.getDefault().post(bean);
                    finish();
                }
                if (anLiBean.getCode().equals("1")) {
                    dataList = anLiBean.getData();
                    // The adapter can still be null here if the first reply was stored but the
                    // countdown had not yet shown it.
                    if (adapter == null) {
                        adapter = new ProductCaseAdapter(dataList);
                        orderListView.setAdapter(adapter);
                    } else {
                        adapter.setBeans(dataList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }



    /**
     * 设置沉浸式状态栏
     */
    public void setupStatusBar() {
        // 5.0以上变色处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Applies only on API 21 and above. The insets listener keeps the left, right and
            // bottom system insets but sets the top one to 0. The spacer sized in onCreate gives
            // the top gap instead.
            Window window = getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(),
                            0,
                            defaultInsets.getSystemWindowInsetRight(),
                            defaultInsets.getSystemWindowInsetBottom()
                    );
                }
            });
            ViewCompat.requestApplyInsets(decorView);
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.onetransparent));
        }
    }

    /**
     * 通过反射获取当前设备状态栏的高度
     */
    private void readStatusBarHeight() {
        try {
            // Loads the internal dimen class by name and creates an instance. It reads the
            // status_bar_height field as a resource id, passing it through toString before parsing
            // it to an int. The id is then turned into pixels with the application's resources.
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenInstance = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(dimenInstance).toString());
            statusBarHeight = MyApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            // Any failure in the lookup is only printed, so statusBarHeight stays 0.
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request!=null){
            // Cancelling the request here is meant to stop a late reply from touching this
            // destroyed screen.
            request.cancel();
            request = null;
        }
        if(adapter!=null){
            adapter = null;
        }
        if (countDownTimer!=null){
            // Cancelling the timer stops onFinish from updating views or calling finish() after
            // destroy.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
