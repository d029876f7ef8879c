/*
 * Shows the sale case list screen. onCreate makes the status bar transparent, reads its height
 * into a top spacer, sets up the header, starts a house search with case show "show" and then
 * reads the stored section id. The reply reaches onResult under the tag "chanPinAnLiHttp", is
 * logged raw and mapped to MaiMaiAnliBean; show_buy_vip equal to 1 opens the VIP popup, code "1"
 * refreshes the list, and other codes toast the message. The right icon opens the rental case
 * screen and finishes this one; onDestroy releases request, popup, data and adapter.
 */
package com.ralveza.caiwoapp.xingqiu.anli;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.MaiMaiAnliBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xingqiu.adapter2.MaiMaiAnLiAdapter;
import com.ralveza.caiwoapp.xingqiu.http.HouseSearchRequest;
import com.ralveza.caiwoapp.xingqiu.popup.VipPopup;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MaiMaiAnLiActivity extends BaseActivity implements View.OnClickListener,ResponseListener {

    /***************公共***************/
    //view
    private View statusBarSpace;//状态栏占位
    private ImageView backImage;//返回
    private TextView titleText;//标题
    private ImageView rightImage;//右侧图片
    /**
     * Zero until readStatusBarHeight finds the system dimension; zero gives the spacer no height.
     */
    public int statusBarHeight;//状态栏高度
    /***************业务***************/
    private OrderListView orderListView;//普通listview
    private HouseSearchRequest listRequest;
    /**
     * Empty until onCreate copies the section id from SpUtils.
     */
    private String sectionId = "";
    private MaiMaiAnliBean responseBean;
    /**
     * Empty list at start, then replaced wholesale by the data of each reply with code "1".
     */
    private List<MaiMaiAnliBean.DataBean> dataList=new ArrayList<>();
    private MaiMaiAnLiAdapter listAdapter;
    private RelativeLayout rootLayout;
    private VipPopup vipHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        // Reading the height before the spacer is sized is required, because the layout params
        // below take statusBarHeight as they are built.
        readStatusBarHeight();
        setContentView(R.layout.activity_chanpin_anli);

        rootLayout=(RelativeLayout) findViewById(R.id.chanpin_anli_relayout);

        //设置view
        statusBarSpace=findViewById(R.id.toubu_juli_viewspace);
        // The spacer takes the status bar height in pixels, filling the area left uncovered once
        // the top inset is zeroed in initStatusBar.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.height = statusBarHeight;
        statusBarSpace.setLayoutParams(linearParams); //使设置好的布局参数应用到占位控件

        backImage=(ImageView) findViewById(R.id.view_header_back_Imgzhineng);
        backImage.setOnClickListener(this);

        titleText=(TextView) findViewById(R.id.view_header_title_Txzhineg);
        titleText.setTextColor(Color.parseColor("#ffffff"));
        titleText.setText("买卖案例");

        rightImage=(ImageView) findViewById(R.id.view_header_right_one_Imgzhineng);
        rightImage.setOnClickListener(this);

        orderListView = (OrderListView) findViewById(R.id.anlizhanshi_chanpin_orderlistview);

        //请求数据
        loadData();

        // Read after loadData has already started the request, so the request does not receive
        // this value.
        sectionId = SpUtils.getInstance(MyApplication.getInstance()).getSection_id();

    }

    /**
     * Every call sets case show and runs execute on the one stored request; its answer comes back
     * through onResult.
     */
    public void loadData(){
        // The request is created once. Its tag has to equal the flag compared in onResult.
        if (listRequest == null) {
            listRequest = new HouseSearchRequest(this,"chanPinAnLiHttp");
        }
        listRequest.setCaseShow("show");
        listRequest.execute();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.view_header_back_Imgzhineng:// 返回键
                finish();
                break;

            case R.id.view_header_right_one_Imgzhineng://切换到租赁案例
                // This screen is finished after launching the rental screen, so back from there
                // does not return here.
                startActivity(new Intent(MaiMaiAnLiActivity.this,ZuLinAnLiActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onResult(String callBackData, String flag) {
        if (flag.equals("chanPinAnLiHttp")){
            // The whole raw reply is logged at error level under a fixed tag before it is parsed.
            Log.e("aaaxxxddd","买卖案例=="+callBackData);
            responseBean = JsonUtils.fromJson(callBackData, MaiMaiAnliBean.class);
            // The popup check is independent of the code, so it can open alongside an error toast.
            if(responseBean.getShow_buy_vip()==1){//判断是否展示开通Vip弹窗
                if (vipHelper == null) {
                    vipHelper = new VipPopup(MaiMaiAnLiActivity.this,rootLayout);
                }
                vipHelper.initView();
                vipHelper.showPopup();
            }
            if (responseBean.getCode().equals("1")) {
                // Each successful reply replaces the list rather than adding to it.
                dataList=responseBean.getData();
                // The first success creates the adapter and binds it; later ones pass the new list
                // and notify so the view redraws.
                if (listAdapter==null){
                    listAdapter = new MaiMaiAnLiAdapter(dataList);
                    orderListView.setAdapter(listAdapter);
                }else{
                    listAdapter.setData(dataList);
                    listAdapter.notifyDataSetChanged();
                }
            } else if (responseBean.getCode().equals("0")) {
                // Codes "0" and all others toast the message; concatenating "" turns null into the
                // text "null".
                ToastUtil.toastShortMessage(responseBean.getMsg()+"");
            } else {
                ToastUtil.toastShortMessage(responseBean.getMsg()+"");
            }
        }
    }

    /**
     * 设置状态栏颜色透明
     */
    public void initStatusBar() {
        // On API below 21 nothing here runs and the status bar keeps its system look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Top inset is replaced by 0 after the defaults are applied, so content runs under the
            // status bar while the other three insets stay as given.
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                    // 忽略顶部状态栏的高度
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(),
                            0,
                            defaultInsets.getSystemWindowInsetRight(),
                            defaultInsets.getSystemWindowInsetBottom());
                }
            });
            ViewCompat.requestApplyInsets(decorView);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.onetransparent));
        }
    }
    /**
     * 获取状态栏高度
     */
    private void readStatusBarHeight(){
        Class<?> dimenClass = null;
        Object dimenInstance = null;
        Field field = null;
        int resourceId = 0;
        try {
            // Reflection on the framework's internal R$dimen gives the status_bar_height resource
            // id, which getDimensionPixelSize converts to pixels.
            dimenClass = Class.forName("com.android.internal.R$dimen");
            dimenInstance = dimenClass.newInstance();
            field = dimenClass.getField("status_bar_height");
            resourceId = Integer.parseInt(field.get(dimenInstance).toString());
            statusBarHeight = MyApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each piece is checked for null before release, since the popup and adapter exist only
        // after replies that created them.
        if (listRequest != null) {
            listRequest.cancel();
            listRequest = null;
        }

        if (vipHelper!=null){
            vipHelper.dismissPopup();
            vipHelper.release();
            vipHelper = null;
        }
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
        if (listAdapter != null) {
            listAdapter = null;
        }
    }
}
