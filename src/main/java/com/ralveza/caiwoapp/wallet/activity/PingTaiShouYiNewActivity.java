/*
 * Shows the platform earnings screen: a red header with back and exchange-record actions, a
 * balance row that opens an explanation web page, a daily-task progress line, and a radio group
 * that switches among three exchange fragments. The three fragments are created and handed to the
 * base tab activity through setFragments, and their list order is the index used by switchTab.
 * currentTab and checkedId together record which tab and which radio button are active. Daily-task
 * progress is fetched with PlatformRevenueRequest when the task screen returns with request code
 * 342, and the reply comes back through onResult under the tag "pingTaiShouYiHttp".
 */
package com.ralveza.caiwoapp.wallet.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.PingTaiShouYiBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.home.activity.MyHonorActivity;
import com.ralveza.caiwoapp.home.base.BaseTabActivity;
import com.ralveza.caiwoapp.home.base.TabContainer;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.wallet.activity.fragment.ExchangeOneFragment;
import com.ralveza.caiwoapp.wallet.activity.fragment.ExchangeThreeFragment;
import com.ralveza.caiwoapp.wallet.activity.fragment.ExchangeTwoFragment;
import com.ralveza.caiwoapp.wallet.request.PlatformRevenueRequest;

import java.util.ArrayList;

/**
 * 平台收益
 */
public class PingTaiShouYiNewActivity extends BaseTabActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ResponseListener,TabContainer {

    private ImageView backImage;
    private TextView titleText;
    private TextView rightText;
    private RadioGroup tabGroup;
    private RelativeLayout headerLayout;

    private ExchangeOneFragment coinExchangeFragment;
    private ExchangeTwoFragment rewardExchangeFragment;
    private ExchangeThreeFragment businessExchangeFragment;

    /**
     * Radio button id handled last. It starts at 0, which matches no radio button id, so the first
     * real selection always passes the guard in onCheckedChanged.
     */
    private int checkedId;
    /**
     * Index (0 to 2) of the visible fragment, in the order set by setFragments. onCheckedChanged
     * reads it to choose which fragment to pause before switching.
     */
    public int currentTab = 0;
    private LoadingDialog loadingDialog;
    //每日任务的请求
    private PlatformRevenueRequest shouYiRequest;

    private LinearLayout caiDouLayout;
    public TextView caiDouText;
    public TextView todayIncomeText;
    public TextView yesterdayIncomeText;
    public TextView totalIncomeText;
    public TextView caiDouDescText;
    public TextView dailyTaskText;
    public TextView dailyTaskButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the status bar to the header's red with alpha 0 before the views are set up.
        com.jaeger.library.StatusBarUtil.setColor(this, Color.parseColor("#c50000"), 0);  // 设置状态栏颜色
        initViews();
    }

    @Override
    public int getLayoutId() {
        // initViews looks up views right after super.onCreate and never calls setContentView, so
        // it relies on this layout already being in place by then.
        return R.layout.activity_pingtaishouyi_new;
    }

    public void initViews() {
        // The dialog is shown only in loadShouYiData and hidden in onResult or onDestroy.
        loadingDialog = new LoadingDialog(PingTaiShouYiNewActivity.this);
        caiDouLayout = findViewById(R.id.pingtaishouyi_caidouyue_layout);
        caiDouLayout.setOnClickListener(this);
        headerLayout = findViewById(R.id.view_header_Rel);
        headerLayout.setBackgroundResource(R.color.main_color);
        backImage = findViewById(R.id.view_header_back_Img);
        backImage.setImageResource(R.drawable.baisefanhuijian);
        backImage.setOnClickListener(this);
        titleText = findViewById(R.id.view_header_title_Tx);
        // The title is left blank; the header shows only the back arrow and the exchange-record
        // link.
        titleText.setText("");
        titleText.setTextColor(Color.parseColor("#ffffff"));
        rightText = findViewById(R.id.view_header_rightTx);
        rightText.setText("兑换记录");
        rightText.setTextColor(Color.parseColor("#ffffff"));
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
        caiDouText = findViewById(R.id.pingtaishouyi_caidouyue);
        todayIncomeText = findViewById(R.id.pingtaishouyi_jinrishouyi);
        yesterdayIncomeText = findViewById(R.id.pingtaishouyi_zuorishouyi);
        totalIncomeText = findViewById(R.id.pingtaishouyi_leijishouyi);
        caiDouDescText = findViewById(R.id.caidoushuoming);
        dailyTaskText = findViewById(R.id.meirirenwu_textview);
        dailyTaskButton = findViewById(R.id.meirirenwu_quwancheng);
        dailyTaskButton.setOnClickListener(this);
        tabGroup = findViewById(R.id.activity_shouyi_Rg);
        // Registered last, after every view is found, so each tab change goes through
        // onCheckedChanged.
        tabGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                startActivity(new Intent(PingTaiShouYiNewActivity.this, ExchangeRecordActivity.class));
                break;
            case R.id.pingtaishouyi_caidouyue_layout:
                Intent intent2 = new Intent(PingTaiShouYiNewActivity.this, CustomActivity.class);
                Bundle bundle2 = new Bundle();
                // The page id is appended to the url, and CustomActivity reads the "weburl" and
                // "title" extras.
                bundle2.putString("weburl", "http://www.wallet-site.example/h5/singlepage.html?id=" + "469");
                bundle2.putString("title", "才豆说明");
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case R.id.meirirenwu_quwancheng:
                Intent intent3 = new Intent(PingTaiShouYiNewActivity.this, MyHonorActivity.class);
                // Request code 342 has to match the check in onActivityResult, so returning from
                // the task screen reloads the progress.
                startActivityForResult(intent3, 342);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tapping the already-selected button returns here, so the visible fragment is neither
        // paused nor switched again.
        if (this.checkedId == checkedId) {
            return;
        }
        // 暂停当前展示的页面后再切换
        switch (checkedId) {
            case R.id.activity_caibiduihuan_Rb:
                // The outgoing fragment's onPause is called directly before the switch. For
                // example, going from tab 2 to this tab pauses businessExchangeFragment, shows
                // index 0 and sets currentTab to 0.
                if (currentTab == 1) {
                    rewardExchangeFragment.onPause();
                } else if (currentTab == 2) {
                    businessExchangeFragment.onPause();
                }
                // The index passed to switchTab must be the fragment's position in
                // setFragments, and currentTab must be set to the same value.
                switchTab(0);
                currentTab = 0;
                this.checkedId = checkedId;
                break;
            case R.id.activity_jiangliduihuan_Rb:
                // Same pattern as the first case: pause whichever of tabs 0 or 2 is showing, then
                // move to index 1.
                if (currentTab == 0) {
                    coinExchangeFragment.onPause();
                } else if (currentTab == 2) {
                    businessExchangeFragment.onPause();
                }
                switchTab(1);
                currentTab = 1;
                this.checkedId = checkedId;
                break;
            case R.id.activity_shanginduihuan_Rb:
                // Leaving tab 0 or 1 pauses that fragment, then index 2 is shown.
                if (currentTab == 0) {
                    coinExchangeFragment.onPause();
                } else if (currentTab == 1) {
                    rewardExchangeFragment.onPause();
                }
                switchTab(2);
                currentTab = 2;
                this.checkedId = checkedId;
                break;
        }
    }

    @Override
    public void setFragments(ArrayList<Fragment> fragments) {
        // The fragment fields are assigned only here, so the onPause calls in onCheckedChanged
        // depend on this method having run first. The add order fixes the indexes: coin 0, reward
        // 1, business 2.
        coinExchangeFragment = new ExchangeOneFragment();
        rewardExchangeFragment = new ExchangeTwoFragment();
        businessExchangeFragment = new ExchangeThreeFragment();
        fragments.add(coinExchangeFragment);
        fragments.add(rewardExchangeFragment);
        fragments.add(businessExchangeFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 342 triggers a reload; the result code and the returned data are
        // ignored.
        if (requestCode == 342) {//从任务页返回后重新请求任务进度数据
            loadShouYiData();
        } else if (requestCode == 342) {

        }
    }

    //获取每日任务进度
    public void loadShouYiData() {
        // The loading dialog is shown before the call and hidden when onResult gets this tag.
        loadingDialog.showLoading();
        // The request is built once and reused on later reloads. Its tag "pingTaiShouYiHttp" is
        // the key onResult matches on.
        if (shouYiRequest == null) {
            shouYiRequest = new PlatformRevenueRequest(PingTaiShouYiNewActivity.this, "pingTaiShouYiHttp");
        }
        shouYiRequest.execute();
    }

    @Override
    public void onResult(String result, String inter) {
        // Replies under other tags are ignored and leave the dialog as it is.
        if (inter.equals("pingTaiShouYiHttp")) {
            // Hidden before the code is checked, so a failed reply also closes the dialog.
            loadingDialog.hideLoading();
            PingTaiShouYiBean shouYiBean = JsonUtils.fromJson(result, PingTaiShouYiBean.class);
            if (shouYiBean.getCode().equals("1")) {
                PingTaiShouYiBean.DataBean showBean = shouYiBean.getData();
                // The first two task entries are shown as done/total. For example, a task list of
                // [3, 5] shows "每日任务(3/5)". The list needs at least two entries.
                dailyTaskText.setText("每日任务" + "(" + showBean.getTask().get(0) + "/" + showBean.getTask().get(1) + ")");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running so no reply arrives after the screen is gone.
        if (shouYiRequest != null) {
            shouYiRequest.cancel();
            shouYiRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }

    @Override
    public int getContainerId() {
        // The container view that the tab fragments are placed into.
        return R.id.shouyi_home_activity;
    }

    @Override
    public TabContainer getTabContainer() {
        // The activity itself acts as the tab container and the fragment host for the base class.
        return this;
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return this;
    }
}
