/*
 * Shows an order list as four pages in a ViewPager, with a RadioGroup above it kept in step both
 * ways: checking a radio moves the pager, and swiping the pager checks the matching radio. The
 * static currentTab records which page is active (0 all, 1 pending, 2 completed, 3 review, going
 * by the page listener). The radio listener reads currentTab to pause the page being left before
 * it resumes the new one. A filter menu of three icons opens other order list screens. The publish
 * entry first runs a request whose reply, tagged "fusang", decides in onResult whether the
 * create-order screen opens.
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
import com.ralveza.caiwoapp.fapaifang.order.activity.CreateFaPaiOrderActivity;
import com.ralveza.caiwoapp.fapaifang.order.list.ConfirmedOrderFragment;
import com.ralveza.caiwoapp.fapaifang.order.list.FaPaiOrderListFragment;
import com.ralveza.caiwoapp.fapaifang.order.list.FaPaiOrderListFragment2;
import com.ralveza.caiwoapp.fapaifang.order.list.FaPaiOrderListFragment3;
import com.ralveza.caiwoapp.fapaifang.order.list.FaPaiOrderPageProvider;
import com.ralveza.caiwoapp.home.adapter.HomeSectionPagerAdapter;
import com.ralveza.caiwoapp.home.base.FourTabProvider;
import com.ralveza.caiwoapp.order.request.MemberSelfRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.jaeger.library.StatusBarUtil;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class FaPaiOrderActivity extends FragmentActivity implements View.OnClickListener, ResponseListener {

    private RadioGroup tabGroup;
    private TextView publishText;
    private RadioButton allRadio, pendingRadio, completedRadio,reviewRadio;
    /**
     * Static, so the value outlives this activity and is shared by every instance and any class
     * that reads it; a new instance starts from whatever value the last one left, not from 0.
     */
    public static int currentTab;
    private ViewPager viewPager;
    private FourTabProvider tabProvider;
    private ImageView backImage;
    private LoadingDialog loadingDialog;
    private View filterLayout;
    private ImageView filterToggleIcon;
    private ImageView jinRongIcon;
    private ImageView zuLinIcon;
    private ImageView maiMaiIcon;

    public String statusFilter = "";
    private MemberSelfRequest fuSangRequest;

    /**
     * These four fragments are built along with the activity object; the radio listener calls
     * their onPause and onResume directly as it switches pages.
     */
    FaPaiOrderListFragment allFragment = new FaPaiOrderListFragment();
    FaPaiOrderListFragment3 pendingFragment = new FaPaiOrderListFragment3();
    ConfirmedOrderFragment reviewFragment = new ConfirmedOrderFragment();
    FaPaiOrderListFragment2 completedFragment = new FaPaiOrderListFragment2();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View decorView = getWindow().getDecorView();
        // Asks for dark status-bar icons so they stay visible on the white status bar colour set
        // on the next line.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 0);
        setContentView(R.layout.fragment_order_list);
        
        // Must run before the section check below, which sets the visibility of the icon fields
        // this call assigns; without it those fields would still be null there.
        initFilterIcons();
        
        TextView titleText = (TextView) findViewById(R.id.dingdan_title_textview);
        filterLayout = findViewById(R.id.pw_product_select_layout);
        filterLayout.setOnClickListener(this);
        backImage = (ImageView) findViewById(R.id.fanhui_image);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        tabGroup = (RadioGroup) findViewById(R.id.fragemnt_order_home_bottom_Rg);
        publishText = (TextView) findViewById(R.id.fragment_order_fabu);
        // Section "8", or a non-empty MyApplication.orderListPartnerImId, shows the publish entry
        // and the filter icons. Otherwise the publish entry and the filter toggle are hidden. The
        // title is the same either way.
        if (SpUtils.getInstance(this).getSection_id().equals("8")) {
            publishText.setVisibility(View.VISIBLE);
            publishText.setOnClickListener(this);
            filterToggleIcon.setVisibility(View.VISIBLE);
            filterLayout.setVisibility(View.VISIBLE);
            jinRongIcon.setVisibility(View.VISIBLE);
            zuLinIcon.setVisibility(View.VISIBLE);
            maiMaiIcon.setVisibility(View.VISIBLE);
            titleText.setText("法拍房订单");

        } else {
            titleText.setText("法拍房订单");
            if (!TextUtils.isEmpty(MyApplication.orderListPartnerImId)) {
                publishText.setVisibility(View.VISIBLE);
                publishText.setOnClickListener(this);
                filterToggleIcon.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.VISIBLE);
                jinRongIcon.setVisibility(View.VISIBLE);
                zuLinIcon.setVisibility(View.VISIBLE);
                maiMaiIcon.setVisibility(View.VISIBLE);
            } else {
                filterToggleIcon.setVisibility(View.GONE);
                publishText.setVisibility(View.GONE);
            }
        }
        // Runs after the section check, so the publish entry ends up hidden whichever branch ran,
        // while the click listener attached above stays in place.
        publishText.setVisibility(View.GONE);
        allRadio = (RadioButton) findViewById(R.id.home_fragemnt_order_Rb_all);
        pendingRadio = (RadioButton) findViewById(R.id.home_fragemnt_order_Rb_daitijiao);
        completedRadio = (RadioButton) findViewById(R.id.home_bottom_quanzi_Rb_wancheng);
        reviewRadio = (RadioButton) findViewById(R.id.home_bottom_course_Rb_pingjia);
        tabGroup.setOnCheckedChangeListener(new TabCheckListener());
        initViewPager();
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * Builds the pager from FaPaiOrderPageProvider, whose TabPosition values one to four both
     * listeners map to and from pager indexes through indexOf and positionAt.
     */
    private void initViewPager() {
        tabProvider = new FaPaiOrderPageProvider();
        viewPager = (ViewPager) findViewById(R.id.home_framelayout_viewpager);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not destroy and rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new HomeSectionPagerAdapter(getSupportFragmentManager(), tabProvider));
        viewPager.setOnPageChangeListener(new TabPageListener());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onResult(String result, String tag) {
        if (tag.equals("fusang")) {
            loadingDialog.hideLoading();
            FuSangBean entity = JsonUtils.fromJson(result, FuSangBean.class);

            if (entity != null && entity.getCode().equals("1")) {
                if (entity.getData() != null && entity.getData().size() > 0) {
                    if (NetUtils.hasNetwork(getApplicationContext())) {
                        // Cleared so the create screen does not find a value left in this shared
                        // static field by an earlier screen.
                        MyApplication.createOrderRecordId="";
                        Intent intent2 = new Intent(getApplicationContext(), CreateFaPaiOrderActivity.class);
                        startActivity(intent2);
                    } else
                        ToastUtil.toastShortMessage("网络连接异常");
                } else {
                    ToastUtil.toastShortMessage("您添加商务顾问后才可创建订单");
                }
            } else {
                ToastUtil.toastShortMessage("您添加商务顾问后才可创建订单");
            }
        }
    }

    /**
     * Shows the loading dialog, then fires the request. The result arrives in onResult. The
     * request object is created once and reused for later taps, then released in onDestroy.
     */
    public void loadFuSangData() {
        loadingDialog.showLoading();
        if (fuSangRequest == null)
            fuSangRequest = new MemberSelfRequest(this, "fusang");
        fuSangRequest.execute();
    }

    /**
     * Looks up the toggle and the three filter icons, routes their clicks to onClick and sets each
     * icon's image; onCreate calls it before anything touches these fields.
     */
    public void initFilterIcons() {
        filterToggleIcon = (ImageView) findViewById(R.id.order_select_icon_imgagview);
        jinRongIcon = (ImageView) findViewById(R.id.order_select_icon1);
        zuLinIcon = (ImageView) findViewById(R.id.order_select_icon2);
        maiMaiIcon = (ImageView) findViewById(R.id.order_select_icon3);
        jinRongIcon.setOnClickListener(this);
        zuLinIcon.setOnClickListener(this);
        maiMaiIcon.setOnClickListener(this);
        filterToggleIcon.setOnClickListener(this);
        jinRongIcon.setImageResource(R.drawable.order_select_jinrong);
        zuLinIcon.setImageResource(R.drawable.order_select_zulin);
        maiMaiIcon.setImageResource(R.drawable.order_select_maimai);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fanhui_image:
                finish();
                break;
            // Uses the first icon's visibility as the menu's open state: if it is visible, the tap
            // hides the backdrop layout and all three icons, otherwise it shows them.
            case R.id.order_select_icon_imgagview:
                if (jinRongIcon.getVisibility() == View.VISIBLE) {
                    filterLayout.setVisibility(View.GONE);
                    jinRongIcon.setVisibility(View.GONE);
                    zuLinIcon.setVisibility(View.GONE);
                    maiMaiIcon.setVisibility(View.GONE);
                } else {
                    filterLayout.setVisibility(View.VISIBLE);
                    jinRongIcon.setVisibility(View.VISIBLE);
                    zuLinIcon.setVisibility(View.VISIBLE);
                    maiMaiIcon.setVisibility(View.VISIBLE);
                }
                break;
            // Tapping the backdrop layout around the icons closes the menu without opening
            // anything.
            case R.id.pw_product_select_layout:
                filterLayout.setVisibility(View.GONE);
                jinRongIcon.setVisibility(View.GONE);
                zuLinIcon.setVisibility(View.GONE);
                maiMaiIcon.setVisibility(View.GONE);
                break;
            // Each icon opens its own order list and then closes the menu, so the menu is already
            // shut when the user comes back here.
            case R.id.order_select_icon1:
                startActivity(new Intent(FaPaiOrderActivity.this, JinRongOrderActivity.class));
                filterLayout.setVisibility(View.GONE);
                jinRongIcon.setVisibility(View.GONE);
                zuLinIcon.setVisibility(View.GONE);
                maiMaiIcon.setVisibility(View.GONE);
                break;
            case R.id.order_select_icon2:
                startActivity(new Intent(FaPaiOrderActivity.this, ZuLinOrderListActivity.class));
                filterLayout.setVisibility(View.GONE);
                jinRongIcon.setVisibility(View.GONE);
                zuLinIcon.setVisibility(View.GONE);
                maiMaiIcon.setVisibility(View.GONE);
                break;
            case R.id.order_select_icon3:
                startActivity(new Intent(FaPaiOrderActivity.this, ChangeOrderListActivity.class));
                filterLayout.setVisibility(View.GONE);
                jinRongIcon.setVisibility(View.GONE);
                zuLinIcon.setVisibility(View.GONE);
                maiMaiIcon.setVisibility(View.GONE);
                break;
            // Does not open the create screen itself; the reply to loadFuSangData, handled in
            // onResult, decides that.
            case R.id.fragment_order_fabu:
                loadFuSangData();
                break;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fuSangRequest != null) {
            fuSangRequest.cancel();
            fuSangRequest = null;
        }
    }

    /**
     * Pauses the fragment of the tab being left, chosen by currentTab, then records the new tab,
     * moves the pager and resumes the new fragment. For example, with currentTab 0, checking the
     * pending radio pauses allFragment, sets currentTab to 1, moves to the index of
     * TabPosition.two and resumes pendingFragment. When currentTab already equals the target tab,
     * no branch matches and nothing is paused.
     */
    private class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.home_fragemnt_order_Rb_all:
                    if (currentTab == 1) {
                        pendingFragment.onPause();
                    } else if (currentTab == 2) {
                        completedFragment.onPause();
                    }else if (currentTab == 3) {
                        reviewFragment.onPause();
                    }
                    currentTab = 0;
                    viewPager.setCurrentItem(tabProvider.indexOf(FourTabProvider.TabPosition.one));
                    allFragment.onResume();
                    break;
                case R.id.home_fragemnt_order_Rb_daitijiao:
                    if (currentTab == 0) {
                        allFragment.onPause();
                    }  else if (currentTab == 2) {
                        completedFragment.onPause();
                    }else if (currentTab == 3) {
                        reviewFragment.onPause();
                    }
                    currentTab = 1;
                    viewPager.setCurrentItem(tabProvider.indexOf(FourTabProvider.TabPosition.two));
                    pendingFragment.onResume();
                    break;
                case R.id.home_bottom_quanzi_Rb_wancheng:
                    if (currentTab == 0) {
                        allFragment.onPause();
                    } else if (currentTab == 1) {
                        pendingFragment.onPause();
                    }else if (currentTab == 3) {
                        reviewFragment.onPause();
                    }
                    // The completed and review cases store 1 here; when setCurrentItem actually
                    // changes the page, onPageSelected then stores that page's own value, 2 or 3.
                    currentTab = 1;
                    viewPager.setCurrentItem(tabProvider.indexOf(FourTabProvider.TabPosition.three));
                    completedFragment.onResume();
                    break;
                case R.id.home_bottom_course_Rb_pingjia:
                    if (currentTab == 0) {
                        allFragment.onPause();
                    } else if (currentTab == 1) {
                        pendingFragment.onPause();
                    }else if (currentTab == 2) {
                        completedFragment.onPause();
                    }
                    currentTab = 1;
                    viewPager.setCurrentItem(tabProvider.indexOf(FourTabProvider.TabPosition.four));
                    reviewFragment.onResume();
                    break;
            }
        }
    }

    /**
     * Runs when the pager settles on a page, by swipe or by setCurrentItem, and maps the index
     * back to a TabPosition to set currentTab and check only the matching radio. The two scroll
     * callbacks have nothing to do and stay empty.
     */
    private class TabPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            if (tabProvider.positionAt(arg0) == FourTabProvider.TabPosition.one) {  //全部
                currentTab = 0;
                allRadio.setChecked(true);
                pendingRadio.setChecked(false);
                completedRadio.setChecked(false);
                reviewRadio.setChecked(false);
            } else if (tabProvider.positionAt(arg0) == FourTabProvider.TabPosition.two) {    //待提交
                currentTab = 1;
                pendingRadio.setChecked(true);
                allRadio.setChecked(false);
                completedRadio.setChecked(false);
                reviewRadio.setChecked(false);
            } else if (tabProvider.positionAt(arg0) == FourTabProvider.TabPosition.three) {  //已完成
                currentTab = 2;
                pendingRadio.setChecked(false);
                allRadio.setChecked(false);
                completedRadio.setChecked(true);
                reviewRadio.setChecked(false);
            } else if (tabProvider.positionAt(arg0) == FourTabProvider.TabPosition.four) {  //待评价
                currentTab = 3;
                pendingRadio.setChecked(false);
                allRadio.setChecked(false);
                completedRadio.setChecked(false);
                reviewRadio.setChecked(true);
            }
        }
    }
}
