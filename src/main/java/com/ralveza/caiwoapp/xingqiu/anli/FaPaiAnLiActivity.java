/*
 * Shows the court auction case list. onCreate clears the status bar, reads its pixel height, sizes
 * a header spacer with it, wires the header icons and fires one search with case show set to
 * "show". onResult accepts only replies tagged "chanPinAnLiHttp": show_buy_vip equal to 1 opens
 * the VIP popup, code "1" puts the reply's list into the adapter, and other codes toast the
 * message. The right icon goes to the financial case screen and closes this one. onDestroy cancels
 * the search and drops the list data, popup and adapter in that order.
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
import com.ralveza.caiwoapp.app.bean.FaPaiAnLiBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xingqiu.adapter2.FaPaiAnLiAdapter;
import com.ralveza.caiwoapp.xingqiu.http.FpSearchRequest;
import com.ralveza.caiwoapp.xingqiu.popup.VipPopup;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FaPaiAnLiActivity extends BaseActivity implements View.OnClickListener, ResponseListener{

    /***************公共***************/
    //view
    private View statusBarSpace;//状态栏占位
    private ImageView backImage;//返回
    private TextView titleText;//标题
    private ImageView rightImage;//右侧图片
    /**
     * Default 0 is kept if the reflective read fails, leaving the spacer flat.
     */
    public int statusBarHeight;//状态栏高度
    /***************业务***************/
    private OrderListView orderListView;//普通listview
    private FpSearchRequest listRequest;
    private FaPaiAnLiBean responseBean;
    /**
     * Starts as an empty list so it is never null before a reply, then is replaced by each
     * successful reply's data.
     */
    private List<FaPaiAnLiBean.DataBean> dataList=new ArrayList<>();
    /**
     * Bound to the list view on the first successful reply; afterwards only its data is swapped.
     */
    private FaPaiAnLiAdapter listAdapter;
    private RelativeLayout rootLayout;
    private VipPopup vipHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        // Must run before the spacer's layout params are built below, since they read
        // statusBarHeight.
        readStatusBarHeight();
        setContentView(R.layout.activity_chanpin_anli);

        rootLayout=(RelativeLayout) findViewById(R.id.chanpin_anli_relayout);

        //设置view
        statusBarSpace=findViewById(R.id.toubu_juli_viewspace);
        // Height equals the status bar height in pixels so the header starts just below the bar
        // that initStatusBar lets content draw under; width wraps content.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.height = statusBarHeight;
        statusBarSpace.setLayoutParams(linearParams); //使设置好的布局参数应用到占位控件

        backImage=(ImageView) findViewById(R.id.view_header_back_Imgzhineng);
        backImage.setOnClickListener(this);

        titleText=(TextView) findViewById(R.id.view_header_title_Txzhineg);
        titleText.setTextColor(Color.parseColor("#ffffff"));
        titleText.setText("法拍案例");

        rightImage=(ImageView) findViewById(R.id.view_header_right_one_Imgzhineng);
        rightImage.setOnClickListener(this);

        orderListView = (OrderListView) findViewById(R.id.anlizhanshi_chanpin_orderlistview);

        //请求数据
        loadData();
    }

    public void loadData(){
        // One request object is kept and reused. Its tag must match the flag tested in onResult.
        if (listRequest == null) {
            listRequest = new FpSearchRequest(this,"chanPinAnLiHttp");
        }
        // The case show value is set again before every execute, so the same request object always
        // searches with "show".
        listRequest.setCaseShow("show");
        listRequest.execute();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.view_header_back_Imgzhineng:// 返回键
                finish();
                break;

            case R.id.view_header_right_one_Imgzhineng://切换到金融案例
                // Finishing after starting keeps only one case screen in the back stack; the four
                // case screens form a loop through their right icons.
                startActivity(new Intent(FaPaiAnLiActivity.this,ChanPinAnLiActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onResult(String callBackData, String flag) {

        // Replies carrying any other flag are ignored.
        if (flag.equals("chanPinAnLiHttp")){
            responseBean = JsonUtils.fromJson(callBackData, FaPaiAnLiBean.class);

            // The popup is decided before the code check, so an error reply with show_buy_vip
            // equal to 1 still shows it.
            if(responseBean.getShow_buy_vip()==1){//判断是否展示开通Vip弹窗
                if (vipHelper == null) {
                    vipHelper = new VipPopup(FaPaiAnLiActivity.this,rootLayout);
                }
                vipHelper.initView();
                vipHelper.showPopup();
            }

            if (responseBean.getCode().equals("1")) {
                // The field now points at the reply's own list, replacing the earlier empty one or
                // a previous reply's list.
                dataList=responseBean.getData();
                if (listAdapter==null){
                    listAdapter = new FaPaiAnLiAdapter(dataList);
                    orderListView.setAdapter(listAdapter);
                }else{
                    listAdapter.setData(dataList);
                    listAdapter.notifyDataSetChanged();
                }
            } else if (responseBean.getCode().equals("0")) {
                // Both non-"1" branches toast the message; a null message becomes "null" through
                // the string concatenation.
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
        // Inset handling and the colour change need API 21; older devices skip the whole block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // The default insets are applied first and then the top value is zeroed, so the view
            // pays no padding for the status bar while keeping the side and bottom insets.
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
            // Colour comes from R.color.onetransparent.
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
            // The internal dimension class is found by name and instantiated so its
            // status_bar_height field can be read as a resource id.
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
        // Teardown runs request, list data, popup, then adapter, each behind a null check since
        // the popup and adapter exist only after matching replies.
        if (listRequest != null) {
            listRequest.cancel();
            listRequest = null;
        }

        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }

        if (vipHelper!=null){
            vipHelper.dismissPopup();
            vipHelper.release();
            vipHelper = null;
        }

        if (listAdapter != null) {
            listAdapter = null;
        }
    }
}
