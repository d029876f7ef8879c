/*
 * Shows four order-list pages in a ViewPager, with a radio-button tab bar kept in step with it,
 * and a filter panel of three icons that each open a separate order-list screen. Checking a radio
 * pauses the fragment of the tab in the static currentTab, moves the pager and resumes the new
 * fragment. Swiping runs the other way: onPageSelected sets currentTab and the radio checks from
 * the page's TabPosition. The publish button sends a request tagged "fusang"; onResult opens
 * IntentionalOrderActivity only when the reply has code "1", non-empty data and the device has a
 * network.
 */
package com.ralveza.caiwoapp.allorder;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.FuSangBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.adapter.HomeSectionPagerAdapter;
import com.ralveza.caiwoapp.home.base.FourTabProvider;
import com.ralveza.caiwoapp.home.base.OrderTabProvider;
import com.ralveza.caiwoapp.order.activity.IntentionalOrderActivity;
import com.ralveza.caiwoapp.order.list.OrderListFragment3;
import com.ralveza.caiwoapp.order.list.OrderListFragment4;
import com.ralveza.caiwoapp.order.request.MemberSelfRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.jaeger.library.StatusBarUtil;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/*
订单首页
 */
public class JinRongOrderActivity extends FragmentActivity implements View.OnClickListener, ResponseListener {

    private RadioGroup tabGroup;
    private ViewPager viewPager;
    // index of the currently selected tab
    public static int currentTab;
    /**
     * Kept as fields so onPageSelected can check the radio that matches a swiped-to page and
     * uncheck the other three.
     */
    private RadioButton allRadio, pendingRadio, completedRadio, evaluateRadio;
    /**
     * TabCheckedListener calls onPause and onResume directly on these four instances, choosing
     * them by currentTab.
     */
    com.ralveza.caiwoapp.order.list.OrderListFragment allFragment = new com.ralveza.caiwoapp.order.list.OrderListFragment();
    OrderListFragment4 pendingFragment = new OrderListFragment4();
    com.ralveza.caiwoapp.order.list.OrderListFragment2 evaluatedFragment = new com.ralveza.caiwoapp.order.list.OrderListFragment2();
    OrderListFragment3 completedFragment = new OrderListFragment3();

    private TextView publishView;
    private LoadingDialog loadingDialog;
    private MemberSelfRequest orderPresenter;
    private ImageView backIcon;
    private TextView titleView;
    /**
     * Converts between pager indices and TabPosition values; assigned in initViewPager and read by
     * both tab listeners.
     */
    private FourTabProvider tabMapper;

    private ImageView sellIcon;
    private ImageView sendIcon;
    private ImageView leaseIcon;
    private ImageView filterToggleIcon;
    /**
     * Full-area backdrop behind the filter icons; tapping it closes the panel, as onClick shows.
     */
    private View filterLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //android6.0修改状态栏字体颜色为黑色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // An alpha of 0 adds no dark tint over the white, so with the light-status-bar flag above
        // the bar shows dark icons on white.
        StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 0);
        setContentView(R.layout.fragment_order_list);
        // Must run before the section check below, which sets visibility on the toggle and the
        // three icons; until this call those fields are null.
        initSelectIcons();
        filterLayout = findViewById(R.id.pw_product_select_layout);
        filterLayout.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.dingdan_title_textview);

        backIcon = (ImageView) findViewById(R.id.fanhui_image);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(this);
        tabGroup = (RadioGroup) findViewById(R.id.fragemnt_order_home_bottom_Rg);
        publishView = (TextView) findViewById(R.id.fragment_order_fabu);

        // Section "2" always gets the publish listener and an open filter panel; any other section
        // depends on the partner id checked in the else branch.
        if(SpUtils.getInstance(this).getSection_id().equals("2")) {
            publishView.setVisibility(View.VISIBLE);
            filterToggleIcon.setVisibility(View.VISIBLE);
            filterLayout.setVisibility(View.VISIBLE);
            sellIcon.setVisibility(View.VISIBLE);
            sendIcon.setVisibility(View.VISIBLE);
            leaseIcon.setVisibility(View.VISIBLE);
            publishView.setOnClickListener(this);
            //频道名称
            titleView.setText("房产金融订单");
        }else {
            //频道名称
            titleView.setText("房产金融订单");
            // For other sections, the same views are shown only when
            // MyApplication.orderListPartnerImId is non-empty.
            if(!TextUtils.isEmpty(MyApplication.orderListPartnerImId)){
                publishView.setOnClickListener(this);
                publishView.setVisibility(View.VISIBLE);
                filterToggleIcon.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.VISIBLE);
                sellIcon.setVisibility(View.VISIBLE);
                sendIcon.setVisibility(View.VISIBLE);
                leaseIcon.setVisibility(View.VISIBLE);
            }else {
                publishView.setVisibility(View.GONE);
                filterToggleIcon.setVisibility(View.GONE);
            }
        }
        publishView.setVisibility(View.GONE);
        allRadio = (RadioButton) findViewById(R.id.home_fragemnt_order_Rb_all);
        pendingRadio = (RadioButton) findViewById(R.id.home_fragemnt_order_Rb_daitijiao);
        completedRadio = (RadioButton) findViewById(R.id.home_bottom_quanzi_Rb_wancheng);
        evaluateRadio = (RadioButton)findViewById(R.id.home_bottom_course_Rb_pingjia);
        tabGroup.setOnCheckedChangeListener(new JinRongOrderActivity.TabCheckedListener());
        initViewPager();
        // startCreateOrder and onResult both use this dialog, so it has to exist before any click
        // can reach them.
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * An offscreen limit of 3 keeps the current page plus three others alive, so all four order
     * pages stay built while tabs switch. The adapter takes its pages from tabMapper, and the page
     * listener feeds swipes back to the radios.
     */
    private void initViewPager() {
        tabMapper = new OrderTabProvider();
        viewPager = (ViewPager) findViewById(R.id.home_framelayout_viewpager);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new HomeSectionPagerAdapter(getSupportFragmentManager(), tabMapper));
        viewPager.setOnPageChangeListener(new JinRongOrderActivity.TabPageChangeListener());
    }

    /**
     * Looks up the toggle and the three filter icons, routes their clicks to onClick and assigns
     * each icon its drawable.
     */
    public void initSelectIcons() {
        filterToggleIcon = (ImageView) findViewById(R.id.order_select_icon_imgagview);
        sellIcon = (ImageView) findViewById(R.id.order_select_icon1);
        sendIcon = (ImageView) findViewById(R.id.order_select_icon2);
        leaseIcon = (ImageView) findViewById(R.id.order_select_icon3);
        sellIcon.setOnClickListener(this);
        sendIcon.setOnClickListener(this);
        leaseIcon.setOnClickListener(this);
        filterToggleIcon.setOnClickListener(this);
        sellIcon.setImageResource(R.drawable.order_select_maimai);
        sendIcon.setImageResource(R.drawable.order_select_fapai);
        leaseIcon.setImageResource(R.drawable.order_select_zulin);
    }

    /**
     * Each of the three filter icons starts its own order screen and then collapses the panel, so
     * the panel is closed when the user comes back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui_image:
                finish();
                break;
            case R.id.fragment_order_fabu:
                startCreateOrder();
                break;
            case R.id.order_select_icon1:

                Intent intent1 = new Intent(this,ChangeOrderListActivity.class);
                startActivity(intent1);
                filterLayout.setVisibility(View.GONE);
                sellIcon.setVisibility(View.GONE);
                sendIcon.setVisibility(View.GONE);
                leaseIcon.setVisibility(View.GONE);
                break;
            case R.id.order_select_icon2:
                Intent intent2 = new Intent(this,FaPaiOrderActivity.class);
                startActivity(intent2);

                filterLayout.setVisibility(View.GONE);
                sellIcon.setVisibility(View.GONE);
                sendIcon.setVisibility(View.GONE);
                leaseIcon.setVisibility(View.GONE);
                break;
            case R.id.order_select_icon3:
                Intent intent3 = new Intent(this,ZuLinOrderListActivity.class);
                startActivity(intent3);
                filterLayout.setVisibility(View.GONE);
                sellIcon.setVisibility(View.GONE);
                sendIcon.setVisibility(View.GONE);
                leaseIcon.setVisibility(View.GONE);
                break;
            case R.id.pw_product_select_layout:
                filterLayout.setVisibility(View.GONE);
                sellIcon.setVisibility(View.GONE);
                sendIcon.setVisibility(View.GONE);
                leaseIcon.setVisibility(View.GONE);
                break;
            case R.id.order_select_icon_imgagview:
                // sellIcon's visibility is read as the panel's open state. A tap flips the
                // backdrop and all three icons together to the opposite state.
                if(sellIcon.getVisibility() == View.VISIBLE){
                    filterLayout.setVisibility(View.GONE);
                    sellIcon.setVisibility(View.GONE);
                    sendIcon.setVisibility(View.GONE);
                    leaseIcon.setVisibility(View.GONE);
                }else{
                    filterLayout.setVisibility(View.VISIBLE);
                    sellIcon.setVisibility(View.VISIBLE);
                    sendIcon.setVisibility(View.VISIBLE);
                    leaseIcon.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Only replies tagged "fusang" are handled; any other tag is ignored and leaves the dialog as
     * it is.
     */
    @Override
    public void onResult(String jsonString, String requestUrl) {
        if (requestUrl.equals("fusang")){
            // Hidden before parsing, so the spinner closes on every outcome of this request,
            // failures included.
            loadingDialog.hideLoading();
            FuSangBean homeBean = JsonUtils.fromJson(jsonString, FuSangBean.class);
            // A failed parse, a code other than "1" and an empty data list all lead to the same
            // invite-a-friend message.
            if (homeBean != null && homeBean.getCode().equals("1")){
                if(homeBean.getData()!=null && homeBean.getData().size()>0 ) {

                    // The network is checked again after the reply arrives, right before the next
                    // screen is opened.
                    if (NetUtils.hasNetwork(getApplicationContext())) {
                        // createOrderRecordId is cleared before IntentionalOrderActivity is opened.
                        MyApplication.createOrderRecordId = "";
                        Intent intent = new Intent(this, IntentionalOrderActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.toastShortMessage("网络连接异常");
                    }
                }else {
                    ToastUtil.toastLongMessage("您邀请好友后才可创建订单");
                }
            }else {
                ToastUtil.toastLongMessage("您邀请好友后才可创建订单");
            }
        }
    }


    /**
     * Shows the spinner, then sends the request. The reply arrives in onResult, which dismisses
     * the spinner.
     */
    public void startCreateOrder(){
        loadingDialog.showLoading();
        // The presenter is created once and reused on later taps. Its tag must match the check in
        // onResult.
        if (orderPresenter == null)
            orderPresenter = new MemberSelfRequest(this, "fusang");
        orderPresenter.execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orderPresenter != null) {
            orderPresenter.cancel();
            orderPresenter = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }

    /**
     * For each selected radio, pauses the fragment recorded in currentTab, records the new tab,
     * moves the pager to that TabPosition's index and resumes the new fragment. Re-selecting the
     * current tab has no pause branch, so only the resume runs.
     */
    private class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.home_fragemnt_order_Rb_all:
                    // Example: moving from tab 2 to All calls completedFragment.onPause(), sets
                    // currentTab to 0, moves the pager to the index of TabPosition.one and calls
                    // allFragment.onResume().
                    if (currentTab == 1) {
                        pendingFragment.onPause();
                    } else if (currentTab == 2) {
                        completedFragment.onPause();
                    } else if (currentTab == 3) {
                        evaluatedFragment.onPause();
                    }
                    currentTab = 0;
                    // When the page actually changes, ViewPager reports it to
                    // TabPageChangeListener.onPageSelected, which again sets currentTab and the
                    // radio checks from that page's TabPosition.
                    viewPager.setCurrentItem(tabMapper.indexOf(FourTabProvider.TabPosition.one));
                    allFragment.onResume();
                    break;

                case R.id.home_fragemnt_order_Rb_daitijiao:
                    if (currentTab == 0) {
                        allFragment.onPause();
                    } else if (currentTab == 2) {
                        completedFragment.onPause();
                    } else if (currentTab == 3) {
                        evaluatedFragment.onPause();
                    }
                    currentTab = 1;
                    viewPager.setCurrentItem(tabMapper.indexOf(FourTabProvider.TabPosition.two));
                    pendingFragment.onResume();
                    break;

                case R.id.home_bottom_quanzi_Rb_wancheng:
                    if (currentTab == 0) {
                        allFragment.onPause();
                    } else if (currentTab == 1) {
                        pendingFragment.onPause();
                    } else if (currentTab == 3) {
                        evaluatedFragment.onPause();
                    }
                    currentTab = 1;
                    viewPager.setCurrentItem(tabMapper.indexOf(FourTabProvider.TabPosition.three));
                    completedFragment.onResume();
                    break;

                case R.id.home_bottom_course_Rb_pingjia:
                    if (currentTab == 0) {
                        allFragment.onPause();
                    } else if (currentTab == 1) {
                        pendingFragment.onPause();
                    } else if (currentTab == 2) {
                        completedFragment.onPause();
                    }
                    currentTab = 1;
                    viewPager.setCurrentItem(tabMapper.indexOf(FourTabProvider.TabPosition.four));
                    evaluatedFragment.onResume();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Only onPageSelected does any work; the scroll callbacks are left empty.
     */
    private class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Maps the pager index back to a TabPosition, then sets currentTab to 0–3 in the order
            // one to four and checks only the matching radio. Checking a radio in the group also
            // fires TabCheckedListener, whose setCurrentItem then targets the page already shown.
            if (tabMapper.positionAt(position) == FourTabProvider.TabPosition.one) {
                currentTab = 0;
                allRadio.setChecked(true);
                pendingRadio.setChecked(false);
                completedRadio.setChecked(false);
                evaluateRadio.setChecked(false);
            } else if (tabMapper.positionAt(position) == FourTabProvider.TabPosition.two) {
                currentTab = 1;
                pendingRadio.setChecked(true);
                allRadio.setChecked(false);
                completedRadio.setChecked(false);
                evaluateRadio.setChecked(false);
            }else if (tabMapper.positionAt(position) == FourTabProvider.TabPosition.three) {
                currentTab = 2;
                pendingRadio.setChecked(false);
                allRadio.setChecked(false);
                completedRadio.setChecked(true);
                evaluateRadio.setChecked(false);
            }else if (tabMapper.positionAt(position) == FourTabProvider.TabPosition.four) {
                currentTab = 3;
                pendingRadio.setChecked(false);
                allRadio.setChecked(false);
                completedRadio.setChecked(false);
                evaluateRadio.setChecked(true);
            }
        }
    }
}
