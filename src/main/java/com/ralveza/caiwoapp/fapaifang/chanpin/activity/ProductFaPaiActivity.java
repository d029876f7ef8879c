/*
 * Hosts two list fragments in a ViewPager with a two-button radio group acting as tabs. It keeps
 * the group, the pager and the static selectedTab (0 or 1) in step both ways: checking a button
 * moves the pager, and swiping checks the matching button. The PageSource helper maps between tab
 * modes and pager positions. Header buttons open search with the current tab as a "type" extra,
 * toggle an edit mode that is broadcast over EventBus, or open help. A FaPaiAddFangAnBean with
 * type "finish" is remembered, and the next onResume then sets a result and closes the screen.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.FaPaiAddFangAnBean;
import com.ralveza.caiwoapp.app.bean.FapaiEventBean;
import com.ralveza.caiwoapp.fapaifang.chanpin.fragment.FaPaiListFragment;
import com.ralveza.caiwoapp.fapaifang.chanpin.fragment.FaPaiPageSource;
import com.ralveza.caiwoapp.fapaifang.chanpin.fragment.HouseListFragment;
import com.ralveza.caiwoapp.fapaifang.wenti.FaPaiCommonProblemActivity;
import com.ralveza.caiwoapp.xuetang.adapter.TabPagerAdapter;
import com.ralveza.caiwoapp.xuetang.activity.CreateGongHaiActivity;
import com.ralveza.caiwoapp.xuetang.util.PageSource;
import com.jaeger.library.StatusBarUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProductFaPaiActivity extends FragmentActivity implements View.OnClickListener {
    private HouseListFragment industryPage = new HouseListFragment();
    private FaPaiListFragment friendPage = new FaPaiListFragment();
    /**
     * Static, so it is shared across instances and readable from other classes. It is 0 for the
     * first tab and 1 for the second, and onCreate resets it to 0.
     */
    public static int selectedTab;
    /**
     * Maps between pager positions and PageSource.PageMode values, both when a tab is checked and
     * when a page is selected.
     */
    private PageSource tabHelper;
    private ViewPager viewPager;
    private RadioGroup tabGroup;
    private RadioButton industryTab, friendTab;
    private ImageView searchButton, backButton;
    private TextView editButton,selectText;
    private ImageView helpButton;
    /**
     * Public list; the select button only checks whether it has entries.
     */
    public List<String>plans = new ArrayList<>();

    private class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.xuetanggonghai_hangye:
                    searchButton.setVisibility(View.VISIBLE);
                    // Calls onPause and onResume directly on the fragment instances, outside the
                    // lifecycle driven by the fragment manager.
                    if (selectedTab == 1) {
                        industryPage.onPause();
                    }
                    selectedTab = 0;
                    viewPager.setCurrentItem(tabHelper.getPosition(PageSource.PageMode.one));
                    friendPage.onResume();
                    break;
                case R.id.xuetanggonghai_haoyou:
                    searchButton.setVisibility(View.GONE);
                    if (orderFlag.equals("no")) {

                    } else {

                    }
                    if (selectedTab == 0) {
                        friendPage.onPause();
                    }
                    selectedTab = 1;
                    viewPager.setCurrentItem(tabHelper.getPosition(PageSource.PageMode.two));
                    industryPage.onResume();
                    break;
            }
        }
    }

    /**
     * String flags compared by value: orderFlag comes from the "isOrder" extra, editState flips
     * between "no" and "yes", and resultType is set from an EventBus event.
     */
    private String orderFlag = "no",editState="no",resultType="no";

    public void readIntent() {
        // orderFlag keeps the default "no" unless the extra is present.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("isOrder") != null) {
            orderFlag = getIntent().getExtras().getString("isOrder");
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag draws dark icons, matching the white status bar colour set
        // below.
        ProductFaPaiActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Registering early lets FaPaiAddFangAnBean events posted while this screen exists reach
        // onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);
        readIntent();
        // Resets the static tab, since an earlier instance may have left it at 1.
        selectedTab = 0;
        StatusBarUtil.setColor(ProductFaPaiActivity.this, Color.parseColor("#ffffff"), 0);
        setContentView(R.layout.activity_fapai_chanpin_activity);
        helpButton = findViewById(R.id.fapai_chanpin_wenhao);
        helpButton.setOnClickListener(this);
        selectText = findViewById(R.id.fapai_chanpin_select);
        backButton = findViewById(R.id.view_header_back_Imggonghai);
        backButton.setOnClickListener(this);
        industryTab = findViewById(R.id.xuetanggonghai_hangye);
        friendTab = findViewById(R.id.xuetanggonghai_haoyou);
        tabGroup = findViewById(R.id.fragemnt_order_home_bottom_Rg);
        tabHelper = new FaPaiPageSource();
        viewPager = findViewById(R.id.home_framelayout_viewpager);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not recreate the fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabHelper));
        viewPager.setOnPageChangeListener(new PageChangeListener());
        tabGroup.setOnCheckedChangeListener(new RadioCheckListener());
        editButton = findViewById(R.id.fapai_chanpin_bianji);
        editButton.setOnClickListener(this);
        searchButton = findViewById(R.id.fapai_chanpin_sousuo);
        searchButton.setOnClickListener(this);
        searchButton.setVisibility(View.VISIBLE);


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Imggonghai:
                finish();
                break;

            case R.id.chuangjian_xuetang_icon:
                startActivityForResult(new Intent(ProductFaPaiActivity.this, CreateGongHaiActivity.class), 306);
                break;
            case R.id.fapai_chanpin_bianji:
                // Each tap flips editState between "no" and "yes" and swaps the button label. It
                // then posts a FapaiEventBean carrying the new state so subscribers can enter or
                // leave edit mode.
                if (editState.equals("no")) {
                    editButton.setText("取消");
                    editState = "yes";
                    FapaiEventBean fapaiEventBean = new FapaiEventBean();
                    fapaiEventBean.setType(editState);
                    EventBus.getDefault().post(fapaiEventBean);
                } else {
                    editButton.setText("编辑");
                    editState = "no";
                    FapaiEventBean fapaiEventBean = new FapaiEventBean();
                    fapaiEventBean.setType(editState);
                    EventBus.getDefault().post(fapaiEventBean);
                }
                break;
            case R.id.fapai_chanpin_sousuo:
                Intent searchIntent = new Intent(ProductFaPaiActivity.this,ProductFaPaiSearchActivity.class);
                Bundle bundle = new Bundle();
                // Search receives type "1" for the first tab and "2" for the second.
                if (selectedTab == 0){
                    bundle.putString("type","1");
                } else {
                    bundle.putString("type","2");
                }
                searchIntent.putExtras(bundle);
                startActivity(searchIntent);
                break;
            case R.id.fapai_chanpin_select:
                // With a null or empty list, a long toast asks the user to choose a plan.
                if (plans!=null&&plans.size()>0){

                } else {
                    ToastUtil.toastLongMessage("请选择方案");
                }
                break;
            case R.id.fapai_chanpin_wenhao:
                startActivity(new Intent(ProductFaPaiActivity.this,FaPaiCommonProblemActivity.class));
                break;
        }
    }


    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Swiping drives the radio buttons so the tab highlight follows the pager. Checking a
            // button also fires RadioCheckListener, which moves the pager to the page already
            // shown.
            if (tabHelper.getPageMode(position) == PageSource.PageMode.one) {
                searchButton.setVisibility(View.VISIBLE);
                selectedTab = 0;
                industryTab.setChecked(true);
                friendTab.setChecked(false);
            } else if (tabHelper.getPageMode(position) == PageSource.PageMode.two) {
                searchButton.setVisibility(View.VISIBLE);
                if (orderFlag.equals("no")) {

                } else {

                }
                selectedTab = 1;
                friendTab.setChecked(true);
                industryTab.setChecked(false);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    }
    /**
     * Only records the type; acting on it waits until onResume, so the screen closes when it next
     * returns to the foreground.
     */
    @Subscribe
    public void onEventMainThread(FaPaiAddFangAnBean userUpdateEvent) {
        if (userUpdateEvent!=null&&userUpdateEvent.getType()!=null){
            resultType = userUpdateEvent.getType();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Once a FaPaiAddFangAnBean with type "finish" has arrived, returning here sets
        // MyApplication.designWidth as the result code and closes this screen.
        if (resultType.equals("finish")){
            setResult(MyApplication.designWidth);
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering to this activity.
        EventBus.getDefault().unregister(this);
    }
}
