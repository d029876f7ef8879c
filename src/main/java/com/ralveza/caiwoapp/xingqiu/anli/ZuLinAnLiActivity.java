/*
 * Shows the rental case list screen. onCreate turns the status bar transparent, reads its pixel
 * height into a header spacer, sets the header and starts a house use search with case show
 * "show", then reads the stored section id. onResult handles only the tag "chanPinAnLiHttp": the
 * body is parsed as MaiMaiAnliBean, show_buy_vip equal to 1 raises the VIP popup, code "1" fills
 * or refreshes the list and other codes toast the message. The right icon moves to the court
 * auction screen and finishes this one; onDestroy frees request, popup, data and adapter.
 */
package com.ralveza.caiwoapp.xingqiu.anli;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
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
import com.ralveza.caiwoapp.xingqiu.adapter2.ZuLinAnLiAdapter;
import com.ralveza.caiwoapp.xingqiu.http.HouseUseSearchRequest;
import com.ralveza.caiwoapp.xingqiu.popup.VipPopup;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ZuLinAnLiActivity extends BaseActivity implements View.OnClickListener,ResponseListener {

    /***************公共***************/
    //view
    private View statusBarSpace;//状态栏占位
    private ImageView backImage;//返回
    private TextView titleText;//标题
    private ImageView rightImage;//右侧图片
    /**
     * Left at 0 when the reflective lookup fails, which collapses the spacer.
     */
    public int statusBarHeight;//状态栏高度
    /***************业务***************/
    private OrderListView orderListView;//普通listview
    private HouseUseSearchRequest listRequest;
    private String sectionId = "";
    /**
     * The rental reply is parsed into the same bean type as the sale screen, so both replies are
     * read with one field layout.
     */
    private MaiMaiAnliBean responseBean;
    private List<MaiMaiAnliBean.DataBean> dataList=new ArrayList<>();
    /**
     * Made on the first successful reply and bound to the list; later replies only pass it new
     * data.
     */
    private ZuLinAnLiAdapter listAdapter;
    private RelativeLayout rootLayout;
    private VipPopup vipHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        // Runs before the layout params below, which copy statusBarHeight when they are created.
        readStatusBarHeight();
        setContentView(R.layout.activity_chanpin_anli);

        rootLayout=(RelativeLayout) findViewById(R.id.chanpin_anli_relayout);

        //设置view
        statusBarSpace=findViewById(R.id.toubu_juli_viewspace);
        // Spacer height is the status bar in pixels, so the header sits just below the bar that
        // content is now drawn under.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.height = statusBarHeight;
        statusBarSpace.setLayoutParams(linearParams); //使设置好的布局参数应用到占位控件

        backImage=(ImageView) findViewById(R.id.view_header_back_Imgzhineng);
        backImage.setOnClickListener(this);

        titleText=(TextView) findViewById(R.id.view_header_title_Txzhineg);
        titleText.setTextColor(Color.parseColor("#ffffff"));
        titleText.setText("租赁案例");

        rightImage=(ImageView) findViewById(R.id.view_header_right_one_Imgzhineng);
        rightImage.setOnClickListener(this);

        orderListView = (OrderListView) findViewById(R.id.anlizhanshi_chanpin_orderlistview);

        //请求数据
        loadData();

        // Taken from SpUtils after loadData has already started the search, so the search does not
        // get this value.
        sectionId = SpUtils.getInstance(MyApplication.getInstance()).getSection_id();

    }

    /**
     * The stored request is executed again on each call; data arrives later through onResult
     * rather than as a return value.
     */
    public void loadData(){
        // A single request object is reused. Its tag must match the flag checked in onResult.
        if (listRequest == null) {
            listRequest = new HouseUseSearchRequest(this,"chanPinAnLiHttp");
        }
        // Case show is reapplied before every execute, so repeat calls search the same way.
        listRequest.setCaseShow("show");
        listRequest.execute();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.view_header_back_Imgzhineng:// 返回键

                finish();
                break;

            case R.id.view_header_right_one_Imgzhineng://切换到法拍案例
                // Finishing after the launch keeps one case screen at a time; the right icons of
                // the four case screens form a loop.
                startActivity(new Intent(ZuLinAnLiActivity.this,FaPaiAnLiActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onResult(String callBackData, String flag) {
        if (flag.equals("chanPinAnLiHttp")){
            // The same tag is checked by the other case screens, but each receives only replies
            // from the request it created with itself as listener.
            responseBean = JsonUtils.fromJson(callBackData, MaiMaiAnliBean.class);

            // Checked before the code, so the popup can open even when the reply reports an error.
            if(responseBean.getShow_buy_vip()==1){//判断是否展示开通Vip弹窗
                if (vipHelper == null) {
                    vipHelper = new VipPopup(ZuLinAnLiActivity.this,rootLayout);
                }
                vipHelper.initView();
                vipHelper.showPopup();
            }

            if (responseBean.getCode().equals("1")) {
                // The field is pointed at the reply's own list, replacing the one held before.
                dataList=responseBean.getData();
                if (listAdapter==null){
                    listAdapter = new ZuLinAnLiAdapter(dataList);
                    orderListView.setAdapter(listAdapter);
                }else{
                    listAdapter.setData(dataList);
                    listAdapter.notifyDataSetChanged();
                }
            } else if (responseBean.getCode().equals("0")) {
                // Code "0" and every other code toast the message the same way; a null message
                // shows as "null".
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
        // API 21 and above only; earlier devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Default insets are applied first, then the top is set to 0 so no padding is reserved
            // for the status bar; left, right and bottom are kept.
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
            // The internal dimension class is loaded by name and its status_bar_height field gives
            // the resource id that is then sized in pixels.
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
        // Teardown goes request, popup, list data, adapter, each guarded by a null check since any
        // may be missing.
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
