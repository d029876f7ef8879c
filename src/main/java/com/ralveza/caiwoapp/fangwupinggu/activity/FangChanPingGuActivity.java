/*
 * Shows the property valuation home screen and loads its tabs and grid from one server response.
 * On creation it finds its views and points each clickable one at the shared onClick. When a
 * network is available, it also shows a loading dialog and asks PingguIndexRequest for address
 * data. The answer arrives in onResult, which parses it into addressBean, builds one tab and one
 * WebPageFragment per line-data entry, and fills the distribution grid from the same bean's show
 * data. District images open ZiDongGuJiaActivity with a district name, and the manual valuation
 * images open RenGongGuJiaStep1Activity. onDestroy releases the pending request and the dialog.
 */
package com.ralveza.caiwoapp.fangwupinggu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.GuJiaAddressBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.fangwupinggu.adapter.FragmentTabAdapter;
import com.ralveza.caiwoapp.fangwupinggu.adapter.FangYuanShowAdapter;
import com.ralveza.caiwoapp.fangwupinggu.fragment.WebPageFragment;
import com.ralveza.caiwoapp.fangwupinggu.request.PingguIndexRequest;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 房屋评估主界面
 */
public class FangChanPingGuActivity extends FragmentActivity implements View.OnClickListener, ResponseListener {
    /**
     * Rebuilt by setupPagerAdapter each time the tab list is rebuilt, always over the current
     * fragments and titles lists.
     */
    private FragmentTabAdapter pagerAdapter;
    private ViewPager viewPager;

    /**
     * Holds the empty list until onResult replaces it with the line data parsed from the response.
     */
    private List<GuJiaAddressBean.DataBean.LineDataBean> lineDataList = new ArrayList<>();
    /**
     * titles and fragments are parallel lists: entry i of titles labels fragment i, so
     * showCityTabs always clears and fills them together.
     */
    private List<String> titles;
    private List<WebPageFragment> fragments;
    public TabLayout tabLayout;
    private ImageView backIcon;
    private TextView titleText;
    private TextView cityNameText;
    /**
     * Set in onResult to the number of line-data entries in the last accepted response.
     */
    public int lineCount;

    private ImageView tongzhouIcon, shunyiIcon, chaoyangIcon, daxingIcon,
            fangshanIcon, fengtaiIcon, haidianIcon, shijingshanIcon, mentougouIcon, dongchengIcon,
    xichengIcon;

    /**
     * 请求Presenter
     */
    private PingguIndexRequest getData;
    /**
     * Created only when the network check in onCreate passes, so it may stay null; onResult and
     * onDestroy both check for that before using it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Last accepted response; refreshHouseGrid reads its show data, so this must be set before
     * that method runs.
     */
    private GuJiaAddressBean addressBean;

    private MultiGridView houseDistributionGrid;
    private FangYuanShowAdapter gridAdapter;
    /**
     * All twenty-two images fall through to the same case in onClick and open the first manual
     * valuation step.
     */
    private ImageView manualValuationIcon,manualValuationIcon2,manualValuationIcon3,manualValuationIcon4,manualValuationIcon5,
            manualValuationIcon6,manualValuationIcon7,manualValuationIcon8,
    manualValuationIcon9, manualValuationIcon10,manualValuationIcon11,manualValuationIcon12,manualValuationIcon13,
    manualValuationIcon14,manualValuationIcon15,manualValuationIcon16,manualValuationIcon17,manualValuationIcon18
            ,manualValuationIcon19,manualValuationIcon20,manualValuationIcon21,manualValuationIcon22;
    private ImageView autoValuationIcon;
    private TextView phoneText;
    private ImageView valuationStandardIcon;

    /**
     * Several images per district share one grouped case in onClick, so every image in a group
     * opens the detail screen with the same district name.
     */
    private ImageView pingguIcon, pingguIcon2, pingguIcon3, pingguIcon4;
    private ImageView miyunIcon, miyunIcon2, miyunIcon3, miyunIcon4;
    private ImageView huairouIcon, huairouIcon2, huairouIcon3;
    private ImageView yanqingIcon, yanqingIcon2, yanqingIcon3, yanqingIcon4;
    private ImageView changpingIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any request starts, because onResult fills it through showCityTabs.
        titles=new ArrayList<String>();
        // Dark status bar icons, so they stay visible on the white status bar color set on the
        // next line.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        com.jaeger.library.StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 0);
        setContentView(R.layout.activity_fangchanpinggu);
        cityNameText = (TextView) findViewById(R.id.view_header_rightTx);
        cityNameText.setOnClickListener(this);
        // The city label is fixed; tapping it only shows a toast that other cities are not yet
        // open.
        cityNameText.setText("北京");
        cityNameText.setVisibility(View.VISIBLE);

        // Must run after setContentView, because it looks up views in the inflated layout.
        initViews();
        autoValuationIcon = (ImageView) findViewById(R.id.zidonggujia);
        phoneText = (TextView) findViewById(R.id.shangwudianhua);
        phoneText.setOnClickListener(this);
        autoValuationIcon.setOnClickListener(this);

        backIcon = (ImageView) findViewById(R.id.view_header_back_Img);

        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        backIcon = (ImageView) findViewById(R.id.view_header_back_Img);
        backIcon.setOnClickListener(this);
        titleText.setText("房产评估");
        tabLayout = (TabLayout) findViewById(R.id.classify_tablayout);
        viewPager = (ViewPager) findViewById(R.id.classify_viewPager);
        // Must exist before the request is sent, because showCityTabs adds to it when the response
        // arrives.
        fragments = new ArrayList<WebPageFragment>();
        // Without a network, no request is sent and no dialog is created. The tabs and grid then
        // stay empty and loadingDialog stays null.
        if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(this)) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.showLoading();
            requestAddressData();
        }
    }

    /**
     * Builds a fresh FragmentTabAdapter over the current fragments and titles and installs it on
     * the pager. showCityTabs calls it after refilling both lists and before setupWithViewPager,
     * which creates the tabs from this adapter's titles.
     */
    private void setupPagerAdapter() {
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        pagerAdapter = new FragmentTabAdapter(fragments, titles, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }


    /**
     * Builds one tab and one WebPageFragment per line-data entry, in list order. The fragment
     * gets the entry's chart link, and the tab shows its city name.
     */
    public void showCityTabs(List<GuJiaAddressBean.DataBean.LineDataBean> list) {

        //先清空数据，防止重复
        if (fragments != null) {
            // Clearing happens only when an earlier response built tabs. titles, fragments and the
            // TabLayout tabs are cleared together so the parallel lists keep matching indices.
            if (!fragments.isEmpty()) {
                for (int i = 0; i < fragments.size(); i++) {
                }
                titles.clear();
                fragments.clear();
                tabLayout.removeAllTabs();
            }

        }

        // For example, two entries yield fragments 0 and 1, each with its own chart link, and tab
        // titles taken from entries 0 and 1 in the same order.
        for (int i = 0; i < list.size(); i++) {
            WebPageFragment fragment=new WebPageFragment();
            Bundle bundle=new Bundle();
            // Concatenating an empty string turns a null link into the text "null" rather than
            // passing a null argument.
            bundle.putString("linkUrl",list.get(i).getLine_chart().getLink_url()+"");
            fragment.setArguments(bundle);
            fragments.add(fragment);
            titles.add(list.get(i).getCity_name());
        }
        // The order matters: adapter first, then setupWithViewPager. The TabLayout creates its
        // tabs from the adapter, and the getTabAt calls below rely on those tabs existing.
        setupPagerAdapter();
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#c50000"));
        // Replaces each tab's label with a custom TextView. Index i matches list entry i because
        // the tabs were created from titles in list order.
        for (int i = 0; i < list.size(); i++) {
            TabLayout.Tab ta = tabLayout.getTabAt(i);
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.tabview_main, tabLayout, false);
            // The selection listener and the first-tab coloring below cast the custom view to
            // TextView, so the custom view set here has to be this TextView.
            final TextView couser_select_name = (TextView) view.findViewById(R.id.couser_select_name);
            couser_select_name.setText(list.get(i).getCity_name());
            ta.setCustomView(couser_select_name);
        }
        // Guards the empty case, where there is no tab 0. The first tab is colored directly
        // because it is selected before setupTabListener adds the listener that would color it.
        if (!list.isEmpty()) {
            tabLayout.getTabAt(0).select();
            ((TextView) tabLayout.getTabAt(0).getCustomView()).setTextColor(Color.parseColor("#c50000"));
        }
        setupTabListener();
    }

    /**
     * 设置tablayou点击监听事件
     */
    public void setupTabListener() {
        //tablayout 点击监听
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab's text turns red, the same color as the indicator, and
                // unselected text goes back to dark grey. Non-TextView custom views are left
                // alone.
                View mView = tab.getCustomView();
                if (mView != null && mView instanceof TextView) {
                    ((TextView) mView).setTextColor(Color.parseColor("#c50000"));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View mView = tab.getCustomView();
                if (mView != null && mView instanceof TextView) {
                    ((TextView) mView).setTextColor(Color.parseColor("#3c3c3c"));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Hides any visible dialog and cancels the pending request, then drops both references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        if (getData != null) {
            getData.cancel();
            getData = null;
        }
    }

    public int selectedIndex = -1;


    /**
     * Opens ZiDongGuJiaActivity with the district name under the key quyuStr. The zidonggujia case
     * in onClick opens the same screen with no extras.
     */
    public void openCityDetail(String quyuStr) {
        Intent intent = new Intent(FangChanPingGuActivity.this, ZiDongGuJiaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("quyuStr", quyuStr);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * One handler serves every clickable view. Grouped case labels send each image of a district,
     * or any manual valuation image, to a single action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.huairou:
            case R.id.huairou2:
            case R.id.huairou3:
                openCityDetail("怀柔");
                break;
            case R.id.miyun:
            case R.id.miyun2:
            case R.id.miyun3:
            case R.id.miyun4:
                openCityDetail("密云");
                break;
            case R.id.pinggu:
            case R.id.pinggu2:
            case R.id.pinggu3:
            case R.id.pinggu4:
                openCityDetail("平谷");
                break;
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                ToastUtil.toastLongMessage("暂未开放其他城市");
                break;
            case R.id.gujiabiaozhun_icon:
                // Opens the valuation standard page in CustomActivity, passing the page address
                // under weburl and the screen title under title.
                Intent intent=new Intent(FangChanPingGuActivity.this, CustomActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("weburl","http://www.house-valuation.example/h5/singlepage.html?id=1046");
                bundle.putString("title","估价标准");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rengonggujia:
            case R.id.rengonggujia2:
            case R.id.rengonggujia3:
            case R.id.rengonggujia4:
            case R.id.rengonggujia5:
            case R.id.rengonggujia6:
            case R.id.rengonggujia7:
            case R.id.rengonggujia8:
            case R.id.rengonggujia9:
            case R.id.rengonggujia10:
            case R.id.rengonggujia11:
            case R.id.rengonggujia12:
            case R.id.rengonggujia13:
            case R.id.rengonggujia14:
            case R.id.rengonggujia15:
            case R.id.rengonggujia16:
            case R.id.rengonggujia17:
            case R.id.rengonggujia18:
            case R.id.rengonggujia19:
            case R.id.rengonggujia20:
            case R.id.rengonggujia21:
            case R.id.rengonggujia22:
                startActivity(new Intent(FangChanPingGuActivity.this, RenGongGuJiaStep1Activity.class));
                break;
            case R.id.shunyi:
                openCityDetail("顺义");
                break;
            case R.id.mentougou:
                openCityDetail("门头沟");
                break;
            case R.id.tongzhou:
                openCityDetail("通州");
                break;
            case R.id.haidian:
                openCityDetail("海淀");
                break;
            case R.id.fangshan:
                openCityDetail("房山");
                break;
            case R.id.shijingshan:
                openCityDetail("石景山");
                break;
            case R.id.chaoyang:
                openCityDetail("朝阳");
                break;
            case R.id.fengtai:
                openCityDetail("丰台");
                break;
            case R.id.daxing:
                openCityDetail("大兴");
                break;
            case R.id.changping:
                openCityDetail("昌平");
                break;
            case R.id.xicheng:
                openCityDetail("西城");
                break;
            case R.id.dongcheng:
                openCityDetail("东城");
                break;
            case R.id.yanqing:
            case R.id.yanqing2:
            case R.id.yanqing3:
            case R.id.yanqing4:
                openCityDetail("延庆");
                break;
            case R.id.shangwudianhua:
                // Dials whatever number phoneText currently shows.
                PhoneUtils.callPhone(FangChanPingGuActivity.this, phoneText.getText().toString());
                break;
            case R.id.zidonggujia:
                startActivity(new Intent(FangChanPingGuActivity.this, ZiDongGuJiaActivity.class));
                break;
        }
    }


    /**
     * Called from onCreate only when a network is present; the result comes back through onResult.
     */
    public void requestAddressData() {
        // The presenter is created once and reused. Its tag must equal the string checked in
        // onResult, or responses are ignored.
        if (getData == null) {
            getData = new PingguIndexRequest(FangChanPingGuActivity.this,
                    "ZiDongGuJIaAddressHttp");
        }
        getData.execute();
    }

    @Override
    public void onResult(String result, String methodTag) {
        // Handles only responses carrying the address request tag. Whatever the tag or outcome,
        // the dialog is hidden at the end.
        if (methodTag.equals("ZiDongGuJIaAddressHttp")) {
            if (result != null && !result.equals("")) {
                addressBean = JsonUtils.fromJson(result, GuJiaAddressBean.class);
                // The screen updates only when the bean is non-null, its code is "1" and its data
                // is non-null. An empty result or any other outcome leaves the previous tabs and
                // grid unchanged.
                if (addressBean != null && addressBean.getCode().equals("1")) {
                    if (addressBean.getData() != null) {
                        lineDataList = addressBean.getData().getLine_data();
                        lineCount = lineDataList.size();
                        showCityTabs(lineDataList);

                        // Runs after addressBean is assigned, since the grid reads its show data
                        // from that field.
                        refreshHouseGrid();
                    }
                }
            }

        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
        }
    }


    /**
     * Finds the distribution grid and every clickable image, and points each image at this
     * activity's onClick. An id missing from the layout makes findViewById return null, and the
     * following setOnClickListener call then throws.
     */
    public void initViews() {
        houseDistributionGrid = (MultiGridView) findViewById(R.id.activity_fangyuanfenbu_gridview1);
        valuationStandardIcon = (ImageView) findViewById(R.id.gujiabiaozhun_icon);
        valuationStandardIcon.setOnClickListener(this);
        manualValuationIcon = (ImageView) findViewById(R.id.rengonggujia);
        manualValuationIcon2 = (ImageView) findViewById(R.id.rengonggujia2);
        manualValuationIcon3 = (ImageView) findViewById(R.id.rengonggujia3);
        manualValuationIcon4 = (ImageView) findViewById(R.id.rengonggujia4);
        manualValuationIcon5 = (ImageView) findViewById(R.id.rengonggujia5);
        manualValuationIcon6 = (ImageView) findViewById(R.id.rengonggujia6);
        manualValuationIcon7 = (ImageView) findViewById(R.id.rengonggujia7);
        manualValuationIcon8 = (ImageView) findViewById(R.id.rengonggujia8);
        manualValuationIcon9 = (ImageView) findViewById(R.id.rengonggujia9);
        manualValuationIcon10 = (ImageView) findViewById(R.id.rengonggujia10);
        manualValuationIcon11 = (ImageView) findViewById(R.id.rengonggujia11);
        manualValuationIcon12 = (ImageView) findViewById(R.id.rengonggujia12);
        manualValuationIcon13 = (ImageView) findViewById(R.id.rengonggujia13);
        manualValuationIcon14 = (ImageView) findViewById(R.id.rengonggujia14);
        manualValuationIcon15 = (ImageView) findViewById(R.id.rengonggujia15);
        manualValuationIcon16 = (ImageView) findViewById(R.id.rengonggujia16);
        manualValuationIcon17 = (ImageView) findViewById(R.id.rengonggujia17);
        manualValuationIcon18 = (ImageView) findViewById(R.id.rengonggujia18);
        manualValuationIcon19 = (ImageView) findViewById(R.id.rengonggujia19);
        manualValuationIcon20 = (ImageView) findViewById(R.id.rengonggujia20);
        manualValuationIcon21 = (ImageView) findViewById(R.id.rengonggujia21);
        manualValuationIcon22 = (ImageView) findViewById(R.id.rengonggujia22);


        manualValuationIcon.setOnClickListener(this);
        manualValuationIcon.setOnClickListener(this);
        manualValuationIcon2.setOnClickListener(this);
        manualValuationIcon3.setOnClickListener(this);
        manualValuationIcon4.setOnClickListener(this);
        manualValuationIcon5.setOnClickListener(this);
        manualValuationIcon6.setOnClickListener(this);
        manualValuationIcon7.setOnClickListener(this);
        manualValuationIcon8.setOnClickListener(this);
        manualValuationIcon9.setOnClickListener(this);
        manualValuationIcon10.setOnClickListener(this);
        manualValuationIcon11.setOnClickListener(this);
        manualValuationIcon12.setOnClickListener(this);
        manualValuationIcon13.setOnClickListener(this);
        manualValuationIcon14.setOnClickListener(this);
        manualValuationIcon15.setOnClickListener(this);
        manualValuationIcon16.setOnClickListener(this);
        manualValuationIcon17.setOnClickListener(this);
        manualValuationIcon18.setOnClickListener(this);
        manualValuationIcon19.setOnClickListener(this);
        manualValuationIcon20.setOnClickListener(this);
        manualValuationIcon21.setOnClickListener(this);
        manualValuationIcon22.setOnClickListener(this);

        miyunIcon = (ImageView) findViewById(R.id.miyun);
        miyunIcon2 = (ImageView) findViewById(R.id.miyun2);
        miyunIcon3 = (ImageView) findViewById(R.id.miyun3);
        miyunIcon4 = (ImageView) findViewById(R.id.miyun4);
        miyunIcon4.setOnClickListener(this);
        miyunIcon2.setOnClickListener(this);
        miyunIcon3.setOnClickListener(this);
        miyunIcon.setOnClickListener(this);

        xichengIcon = (ImageView) findViewById(R.id.xicheng);
        dongchengIcon = (ImageView) findViewById(R.id.dongcheng);
        xichengIcon.setOnClickListener(this);
        dongchengIcon.setOnClickListener(this);

        pingguIcon = (ImageView) findViewById(R.id.pinggu);
        pingguIcon2 = (ImageView) findViewById(R.id.pinggu2);
        pingguIcon3 = (ImageView) findViewById(R.id.pinggu3);
        pingguIcon4 = (ImageView) findViewById(R.id.pinggu4);
        pingguIcon.setOnClickListener(this);
        pingguIcon2.setOnClickListener(this);
        pingguIcon3.setOnClickListener(this);
        pingguIcon4.setOnClickListener(this);
        shunyiIcon = (ImageView) findViewById(R.id.shunyi);
        mentougouIcon = (ImageView) findViewById(R.id.mentougou);
        tongzhouIcon = (ImageView) findViewById(R.id.tongzhou);
        haidianIcon = (ImageView) findViewById(R.id.haidian);
        fangshanIcon = (ImageView) findViewById(R.id.fangshan);
        shijingshanIcon = (ImageView) findViewById(R.id.shijingshan);
        chaoyangIcon = (ImageView) findViewById(R.id.chaoyang);
        fengtaiIcon = (ImageView) findViewById(R.id.fengtai);
        daxingIcon = (ImageView) findViewById(R.id.daxing);
        changpingIcon = (ImageView) findViewById(R.id.changping);
        shunyiIcon.setOnClickListener(this);
        mentougouIcon.setOnClickListener(this);
        tongzhouIcon.setOnClickListener(this);
        haidianIcon.setOnClickListener(this);
        fangshanIcon.setOnClickListener(this);
        shijingshanIcon.setOnClickListener(this);
        chaoyangIcon.setOnClickListener(this);
        fengtaiIcon.setOnClickListener(this);
        daxingIcon.setOnClickListener(this);
        changpingIcon.setOnClickListener(this);
        yanqingIcon = (ImageView) findViewById(R.id.yanqing);
        yanqingIcon2 = (ImageView) findViewById(R.id.yanqing2);
        yanqingIcon3 = (ImageView) findViewById(R.id.yanqing3);
        yanqingIcon4 = (ImageView) findViewById(R.id.yanqing4);
        yanqingIcon.setOnClickListener(this);
        yanqingIcon2.setOnClickListener(this);
        yanqingIcon3.setOnClickListener(this);
        yanqingIcon4.setOnClickListener(this);

        huairouIcon = (ImageView) findViewById(R.id.huairou);
        huairouIcon.setOnClickListener(this);
        huairouIcon2 = (ImageView) findViewById(R.id.huairou2);
        huairouIcon2.setOnClickListener(this);
        huairouIcon3 = (ImageView) findViewById(R.id.huairou3);
        huairouIcon3.setOnClickListener(this);
    }


    /**
     * Creates the grid adapter on the first response and afterwards hands new show data to the
     * existing one; the adapter is set on the grid in both cases. addressBean and its data must be
     * non-null, which onResult checks before calling this.
     */
    public void refreshHouseGrid() {
        if (gridAdapter == null) {
            gridAdapter = new FangYuanShowAdapter(addressBean.getData().getShow_data());
        } else {
            gridAdapter.setShowDataList(addressBean.getData().getShow_data());
        }
        houseDistributionGrid.setAdapter(gridAdapter);
    }

}
