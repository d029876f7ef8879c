/*
 * Shows the financial case list screen. onCreate makes the status bar transparent, measures its
 * height, pads a header spacer by that height, wires the two header icons and starts one product
 * search. The reply comes back through onResult under the tag "chanPinAnLiHttp". Code "1" fills or
 * refreshes the list adapter, any other code toasts the server message, and show_buy_vip equal to
 * 1 opens the VIP popup. The right icon moves to the sale case screen and finishes this one, and
 * onDestroy cancels the request and drops the popup, list data and adapter.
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
import com.ralveza.caiwoapp.app.bean.ChanPinAnLiBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xingqiu.adapter2.ChanPinAnLiAdapter;
import com.ralveza.caiwoapp.xingqiu.http.ProductSearchRequest;
import com.ralveza.caiwoapp.xingqiu.popup.VipPopup;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.lang.reflect.Field;
import java.util.List;

public class ChanPinAnLiActivity extends BaseActivity implements View.OnClickListener,ResponseListener {

    /***************公共***************/
    //view
    private View statusBarSpace;//状态栏占位
    private ImageView backImage;//返回
    private TextView titleText;//标题
    private ImageView rightImage;//右侧图片
    /**
     * Stays 0 until readStatusBarHeight succeeds, and 0 leaves the header spacer with no height.
     */
    public int statusBarHeight;//状态栏高度
    /***************业务***************/
    private OrderListView orderListView;//普通listview

    private ProductSearchRequest listRequest;

    private ChanPinAnLiBean responseBean;

    private List<ChanPinAnLiBean.DataBean> dataList;

    /**
     * Created and bound on the first successful reply only; later replies hand it new data
     * instead.
     */
    private ChanPinAnLiAdapter listAdapter;

    private RelativeLayout rootLayout;

    private VipPopup vipHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        // The height has to be known before the spacer is sized below, so both status bar steps
        // run before the layout is inflated.
        readStatusBarHeight();
        setContentView(R.layout.activity_chanpin_anli);

        rootLayout=(RelativeLayout) findViewById(R.id.chanpin_anli_relayout);

        //设置view
        statusBarSpace=findViewById(R.id.toubu_juli_viewspace);
        // Width wraps content and height is the status bar height in pixels, so the spacer fills
        // the strip that initStatusBar freed at the top; for example a 24dp bar at density 3 gives
        // 72.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.height = statusBarHeight;
        statusBarSpace.setLayoutParams(linearParams); //使设置好的布局参数应用到占位控件

        backImage=(ImageView) findViewById(R.id.view_header_back_Imgzhineng);
        backImage.setOnClickListener(this);

        titleText=(TextView) findViewById(R.id.view_header_title_Txzhineg);
        titleText.setTextColor(Color.parseColor("#ffffff"));
        titleText.setText("金融案例");

        rightImage=(ImageView) findViewById(R.id.view_header_right_one_Imgzhineng);
        rightImage.setOnClickListener(this);

        orderListView = (OrderListView) findViewById(R.id.anlizhanshi_chanpin_orderlistview);

        //请求数据
        loadData();
    }

    /**
     * Each call runs execute again on the same request object; the result does not come back here
     * but later through onResult.
     */
    public void loadData(){
        // The request is built once and reused on later calls. Its tag must equal the flag checked
        // in onResult.
        if (listRequest == null) {
            listRequest = new ProductSearchRequest(this,"chanPinAnLiHttp");
        }
        listRequest.execute();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.view_header_back_Imgzhineng:// 返回键
                finish();
                break;

            case R.id.view_header_right_one_Imgzhineng://切换到买卖案例
                // Starting the next screen and then finishing this one means back from there skips
                // this screen; the right icon cycles financial, sale, rental, court auction and
                // back to financial.
                startActivity(new Intent(ChanPinAnLiActivity.this,MaiMaiAnLiActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onResult(String callBackData, String flag) {
        if (flag.equals("chanPinAnLiHttp")){
            responseBean = JsonUtils.fromJson(callBackData, ChanPinAnLiBean.class);

            // This check runs before, and apart from, the code check, so the popup can appear on a
            // reply whose code is not "1".
            if(responseBean.getShow_buy_vip()==1){//判断是否展示开通Vip弹窗
                if (vipHelper == null) {
                    vipHelper = new VipPopup(ChanPinAnLiActivity.this,rootLayout);
                }
                vipHelper.initView();
                vipHelper.showPopup();
            }

            if (responseBean.getCode().equals("1")) {
                // The reply's list replaces the current one rather than being appended, so each
                // successful reply replaces everything the list shows.
                dataList=responseBean.getData();
                if (listAdapter==null){
                    listAdapter = new ChanPinAnLiAdapter(dataList);
                    orderListView.setAdapter(listAdapter);
                }else{
                    listAdapter.setData(dataList);
                    listAdapter.notifyDataSetChanged();
                }
            } else if (responseBean.getCode().equals("0")) {
                // Code "0" and any other code take the same path; appending "" turns a null
                // message into the text "null" instead of failing.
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
        // Below API 21 the window is left as it is, yet onCreate still sizes the spacer with the
        // measured height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // The listener lets the decor view apply its default insets, then returns them with
            // the top inset set to 0 so content is laid out under the status bar; left, right and
            // bottom pass through unchanged.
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
        // The pixel height comes by reflection: the framework's internal R$dimen class is loaded,
        // its status_bar_height field yields a resource id, and the application's resources turn
        // that id into pixels.
        Class<?> dimenClass = null;
        Object dimenInstance = null;
        Field field = null;
        int resourceId = 0;
        try {
            dimenClass = Class.forName("com.android.internal.R$dimen");
            dimenInstance = dimenClass.newInstance();
            field = dimenClass.getField("status_bar_height");
            // The field value arrives as an Object, so it goes through toString and parseInt to
            // become the int resource id.
            resourceId = Integer.parseInt(field.get(dimenInstance).toString());
            statusBarHeight = MyApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each part is released behind a null check because it may never have been made, for
        // example the popup when no reply asked for it.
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
