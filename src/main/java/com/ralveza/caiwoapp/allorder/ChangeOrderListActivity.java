/*
 * Shows the buy/sell order list as four ViewPager pages kept in step with a bottom RadioGroup,
 * plus a pop-out selector of icons that opens the finance, auction and rental order screens.
 * onCreate finds the views, picks the selector's visibility from the stored section id and
 * MyApplication.orderListPartnerImId, then wires TabCheckListener and TabPageListener. Both
 * listeners share the static currentTab, which records the tab last shown so that a radio tap can
 * pause the old fragment before resuming the new one. The publish control sends a
 * MemberSelfRequest whose reply comes back through onResult, which picks a create-order screen by
 * section id.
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
import com.ralveza.caiwoapp.home.adapter.HomeSectionPagerAdapter;
import com.ralveza.caiwoapp.home.base.FourTabProvider;
import com.ralveza.caiwoapp.housechange.order.activity.CreateChangeOrderActivity;
import com.ralveza.caiwoapp.housezulin.order.activity.CreateZuLinOrderActivity;
import com.ralveza.caiwoapp.housechange.order.list.OrderPageFactory;
import com.ralveza.caiwoapp.order.activity.IntentionalOrderActivity;
import com.ralveza.caiwoapp.order.request.MemberSelfRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

//房屋买卖: the host of the buy/sell order list fragments, as ZuLinOrderListActivity hosts the rental ones
public class ChangeOrderListActivity extends FragmentActivity implements View.OnClickListener,ResponseListener {

    /**
     * Set in initViewPager to the same pageFactory that supplied the four fragments, so page
     * indexes, TabPosition values and fragments all come from one mapping.
     */
    private FourTabProvider tabMapper;
    private ViewPager viewPager;
    private ImageView backImage;
    private TextView publishText;
    /**
     * toggleIcon opens and closes the selector; the other three are its entries, and the
     * visibility of financeIcon is read as whether the selector is open.
     */
    private ImageView toggleIcon,financeIcon,splitIcon,swapIcon;
    private View selectLayout;
    private TextView titleText;
    private RadioGroup bottomRadioGroup;
    private RadioButton allRadio;
    private RadioButton pendingRadio;
    private RadioButton radioDikuan;
    private RadioButton radioZhichu;

    private OrderPageFactory pageFactory = new OrderPageFactory();
    /**
     * These four are taken from pageFactory when the activity is constructed, before onCreate, and
     * TabCheckListener calls onPause and onResume on these same instances.
     */
    android.support.v4.app.Fragment allFragment = pageFactory.getFirstFragment();
    android.support.v4.app.Fragment pendingFragment = pageFactory.getSecondFragment();
    android.support.v4.app.Fragment reviewFragment = pageFactory.getThirdFragment();
    android.support.v4.app.Fragment doneFragment = pageFactory.getFourthFragment();
    /**
     * Static, so it is shared by every instance of this activity and outlives each one; the values
     * 0 to 3 stand for TabPosition one to four.
     */
    public static int currentTab;
    /**
     * The request for the publish check, created on the first tap and cancelled in onDestroy.
     */
    private MemberSelfRequest fuSangDialog;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 浅色状态栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        com.jaeger.library.StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 0);

        setContentView(R.layout.fragment_order_list);

        // Must run before the section branch below, which changes the visibility of the icons that
        // this call looks up.
        initSelectIcons();
        selectLayout = findViewById(R.id.pw_product_select_layout);
        selectLayout.setOnClickListener(this);

        backImage = findViewById(R.id.fanhui_image);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);

        bottomRadioGroup = findViewById(R.id.fragemnt_order_home_bottom_Rg);
        publishText = findViewById(R.id.fragment_order_fabu);
        titleText = findViewById(R.id.dingdan_title_textview);
        // Section "4" always shows the selector and its icons. Other sections show them only when
        // MyApplication.orderListPartnerImId is non-empty, and TextUtils.isEmpty counts null as
        // empty.
        if (SpUtils.getInstance(this).getSection_id().equals("3")) {

            // Only when the stored section id is "3" does this branch open the selector and wire
            // the publish control without looking at the partner IM id.
            publishText.setVisibility(View.VISIBLE);
            toggleIcon.setVisibility(View.VISIBLE);
            selectLayout.setVisibility(View.VISIBLE);
            financeIcon.setVisibility(View.VISIBLE);
            splitIcon.setVisibility(View.VISIBLE);
            swapIcon.setVisibility(View.VISIBLE);
            publishText.setOnClickListener(this);
            titleText.setText("房产买卖订单");
        } else {
            titleText.setText("房产买卖订单");

            // In any other section, a non-empty partner IM id opens the selector; with none,
            // publish and toggle are hidden and the three entries keep whatever visibility the
            // layout gave them.
            if(!TextUtils.isEmpty(MyApplication.orderListPartnerImId)){

                publishText.setOnClickListener(this);

                publishText.setVisibility(View.VISIBLE);
                toggleIcon.setVisibility(View.VISIBLE);
                selectLayout.setVisibility(View.VISIBLE);
                financeIcon.setVisibility(View.VISIBLE);
                splitIcon.setVisibility(View.VISIBLE);
                swapIcon.setVisibility(View.VISIBLE);
            }else{

                publishText.setVisibility(View.GONE);
                toggleIcon.setVisibility(View.GONE);
            }
        }
        // Runs after every branch, so the publish control ends GONE here whatever the branches
        // set.
        publishText.setVisibility(View.GONE);

        allRadio = findViewById(R.id.home_fragemnt_order_Rb_all);
        pendingRadio = findViewById(R.id.home_fragemnt_order_Rb_daitijiao);
        radioDikuan = findViewById(R.id.home_bottom_quanzi_Rb_wancheng);
        radioZhichu = findViewById(R.id.home_bottom_course_Rb_pingjia);

        bottomRadioGroup.setOnCheckedChangeListener(new TabCheckListener());
        initViewPager();

        loadingDialog = new LoadingDialog(this);
    }

    private void initViewPager() {
        tabMapper = pageFactory;
        viewPager = (ViewPager) findViewById(R.id.home_framelayout_viewpager);

        // With four pages, a limit of 3 keeps every page's fragment alive whichever page is shown,
        // so swiping never has to recreate one.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new HomeSectionPagerAdapter(getSupportFragmentManager(), tabMapper));
        viewPager.setOnPageChangeListener(new TabPageListener());
    }

    public void initSelectIcons() {
        toggleIcon = findViewById(R.id.order_select_icon_imgagview);
        financeIcon = findViewById(R.id.order_select_icon1);
        splitIcon = findViewById(R.id.order_select_icon2);
        swapIcon = findViewById(R.id.order_select_icon3);
        financeIcon.setOnClickListener(this);
        splitIcon.setOnClickListener(this);
        swapIcon.setOnClickListener(this);
        toggleIcon.setOnClickListener(this);
        financeIcon.setImageResource(R.drawable.order_select_jinrong);
        splitIcon.setImageResource(R.drawable.order_select_fapai);
        swapIcon.setImageResource(R.drawable.order_select_zulin);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.fanhui_image:
                finish();
                break;

            case R.id.fragment_order_fabu:

                showFuSangDialog();

                break;

            case R.id.order_select_icon1:

                // Each of the three selector entries opens its own order screen and then collapses
                // the selector, so it is closed when the user comes back here.
                Intent intent = new Intent(this, JinRongOrderActivity.class);
                startActivity(intent);
                selectLayout.setVisibility(View.GONE);
                financeIcon.setVisibility(View.GONE);
                splitIcon.setVisibility(View.GONE);
                swapIcon.setVisibility(View.GONE);

                break;
            case R.id.order_select_icon3:


                Intent intent3 = new Intent(this, ZuLinOrderListActivity.class);
                startActivity(intent3);
                selectLayout.setVisibility(View.GONE);
                financeIcon.setVisibility(View.GONE);
                splitIcon.setVisibility(View.GONE);
                swapIcon.setVisibility(View.GONE);

                break;
            case R.id.order_select_icon2:

                Intent intent2 = new Intent(this, FaPaiOrderActivity.class);
                startActivity(intent2);
                selectLayout.setVisibility(View.GONE);
                financeIcon.setVisibility(View.GONE);
                splitIcon.setVisibility(View.GONE);
                swapIcon.setVisibility(View.GONE);

                break;
            case R.id.shenmedingdan:

                startActivity(new Intent(this, JinRongOrderActivity.class));

                break;
            case R.id.shenmedingdan2:

                startActivity(new Intent(this, FaPaiOrderActivity.class));

                break;

            case R.id.order_select_icon_imgagview:
                // The visibility of financeIcon stands for the whole selector: visible means open,
                // so the tap closes all four views; otherwise it opens them.
                if (financeIcon.getVisibility() == View.VISIBLE) {
                    selectLayout.setVisibility(View.GONE);
                    financeIcon.setVisibility(View.GONE);
                    splitIcon.setVisibility(View.GONE);
                    swapIcon.setVisibility(View.GONE);
                } else {

                    selectLayout.setVisibility(View.VISIBLE);
                    financeIcon.setVisibility(View.VISIBLE);
                    splitIcon.setVisibility(View.VISIBLE);
                    swapIcon.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.pw_product_select_layout:

                // Tapping the selector's own layout closes it, so the area around the icons works
                // as a dismiss area.
                selectLayout.setVisibility(View.GONE);
                financeIcon.setVisibility(View.GONE);
                splitIcon.setVisibility(View.GONE);
                swapIcon.setVisibility(View.GONE);

                break;


            default:
                break;
        }
    }

    private class TabPageListener implements ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * currentTab is set before the radio button is checked. Checking a button in the
         * RadioGroup calls TabCheckListener, which then finds currentTab already equal to its
         * target and pauses no fragment. Example: a swipe to the page for TabPosition.two sets
         * currentTab to 1 and checks pendingRadio; the listener re-selects that same item and
         * calls pendingFragment.onResume.
         */
        public void onPageSelected(int position) {
            if (tabMapper.positionAt(position) == FourTabProvider.TabPosition.one) {
                currentTab = 0;
                allRadio.setChecked(true);
                pendingRadio.setChecked(false);
                radioDikuan.setChecked(false);
                radioZhichu.setChecked(false);
            } else if (tabMapper.positionAt(position) == FourTabProvider.TabPosition.two) {
                currentTab = 1;
                pendingRadio.setChecked(true);
                allRadio.setChecked(false);
                radioDikuan.setChecked(false);
                radioZhichu.setChecked(false);
            } else if (tabMapper.positionAt(position) == FourTabProvider.TabPosition.three) {
                currentTab = 2;
                pendingRadio.setChecked(false);
                allRadio.setChecked(false);
                radioDikuan.setChecked(true);
                radioZhichu.setChecked(false);
            } else if (tabMapper.positionAt(position) == FourTabProvider.TabPosition.four) {
                currentTab = 3;
                pendingRadio.setChecked(false);
                allRadio.setChecked(false);
                radioDikuan.setChecked(false);
                radioZhichu.setChecked(true);
            }
        }
    }

    /**
     * Each case pauses the fragment named by the old currentTab, skipping the one that matches its
     * own tab, then records the new tab, moves the pager to the index tabMapper gives for it and
     * calls the new fragment's onResume directly. Example: from tab 0, tapping pendingRadio pauses
     * allFragment, sets currentTab to 1, shows the page for TabPosition.two and resumes
     * pendingFragment.
     */
    private class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            switch (checkedId) {

                case R.id.home_fragemnt_order_Rb_all:

                    if(currentTab == 1){
                        pendingFragment.onPause();
                    }else if(currentTab == 2){
                        reviewFragment.onPause();
                    }else if(currentTab == 3){
                        doneFragment.onPause();
                    }
                    currentTab = 0;
                    viewPager.setCurrentItem(tabMapper.indexOf(FourTabProvider.TabPosition.one));
                    allFragment.onResume();

                    break;

                case R.id.home_fragemnt_order_Rb_daitijiao:
                    if(currentTab == 0){
                        allFragment.onPause();
                    }else if(currentTab == 2){
                        reviewFragment.onPause();
                    }else if(currentTab == 3){
                        doneFragment.onPause();
                    }
                    currentTab = 1;
                    viewPager.setCurrentItem(tabMapper.indexOf(FourTabProvider.TabPosition.two));
                    pendingFragment.onResume();
                    break;

                case R.id.home_bottom_quanzi_Rb_wancheng:
                    if(currentTab == 0){
                        allFragment.onPause();
                    }else if(currentTab == 1){
                        pendingFragment.onPause();
                    }else if(currentTab == 3){
                        doneFragment.onPause();
                    }

                    currentTab = 2;
                    viewPager.setCurrentItem(tabMapper.indexOf(FourTabProvider.TabPosition.three));
                    reviewFragment.onResume();
                    break;

                case R.id.home_bottom_course_Rb_pingjia:

                    if(currentTab == 0){
                        allFragment.onPause();
                    }else if(currentTab == 1){
                        pendingFragment.onPause();
                    }else if(currentTab == 2){
                        reviewFragment.onPause();
                    }
                    currentTab = 3;
                    viewPager.setCurrentItem(tabMapper.indexOf(FourTabProvider.TabPosition.four));
                    doneFragment.onResume();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onResult(String str, String type) {
        // Only replies tagged "fusang", from the request built in showFuSangDialog, are handled;
        // for any other type the loading stays shown.
        if (type.equals("fusang")) {
            loadingDialog.hideLoading();
            FuSangBean fuSangBean = JsonUtils.fromJson(str, FuSangBean.class);
            // Opening a create screen needs a parsed reply with code "1" and a non-empty data
            // list; a null parse, another code or empty data all give the same toast asking the
            // user to invite friends first.
            if (fuSangBean != null && fuSangBean.getCode().equals("1")) {
                if(fuSangBean.getData() != null && fuSangBean.getData().size() > 0) {
                    // The reply has already arrived, but creation is still refused with a network
                    // toast when NetUtils reports no network.
                    if (NetUtils.hasNetwork(this)) {
                        // Cleared before any create screen opens, so that screen starts without a
                        // record id left from an earlier order.
                        MyApplication.createOrderRecordId = "";
                        // Section "8" opens the auction order form, "3" the buy/sell form, "4" the
                        // rental form, and any other section the intentional order screen.
                        if (SpUtils.getInstance(this).getSection_id().equals("8")) {

                            Intent orderIntent = new Intent(this, CreateFaPaiOrderActivity.class);
                            startActivity(orderIntent);

                        }else if (SpUtils.getInstance(this).getSection_id().equals("3")) {

                            Intent orderIntent = new Intent(this, CreateChangeOrderActivity.class);
                            startActivity(orderIntent);

                        }else if (SpUtils.getInstance(this).getSection_id().equals("4")) {

                            Intent orderIntent = new Intent(this, CreateZuLinOrderActivity.class);
                            startActivity(orderIntent);

                        } else {

                            Intent orderIntent = new Intent(this, IntentionalOrderActivity.class);
                            startActivity(orderIntent);
                        }
                    } else {
                        ToastUtil.toastShortMessage("网络连接异常");
                    }
                }else{
                    ToastUtil.toastShortMessage("您邀请好友后才可创建订单");
                }
            } else {
                ToastUtil.toastShortMessage("您邀请好友后才可创建订单");
            }
        }
    }

    /**
     * Shows loading, then sends the request. The result arrives in onResult with type "fusang",
     * which hides the loading. The same request object is reused on later taps.
     */
    public void showFuSangDialog() {
        // Loading is shown before the request goes out, and onResult hides it when the reply
        // arrives.
        loadingDialog.showLoading();
        // Built once with this activity as listener and the "fusang" type, then reused on every
        // later tap.
        if (fuSangDialog == null) {
            fuSangDialog = new MemberSelfRequest(this, "fusang");
        }
        fuSangDialog.execute();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override    //在activity销毁后进行解绑
    protected void onDestroy() {
        super.onDestroy();

        // The request is cancelled and dropped, and the loading is hidden before its reference is
        // cleared, so after destroy neither object is held here.
        if (fuSangDialog != null) {
            fuSangDialog.cancel();
            fuSangDialog = null;
        }

        if(loadingDialog != null){
            loadingDialog.hideLoading();
            loadingDialog = null;
        }

    }

}
