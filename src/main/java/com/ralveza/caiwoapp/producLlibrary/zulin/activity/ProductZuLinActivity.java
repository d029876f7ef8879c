/*
 * Shows a listing library screen with a header, a tip banner that can be closed, and three tabbed
 * fragment pages in a ViewPager. onCreate binds the header and banner views, then setupTabs builds
 * the fragments and titles, attaches the pager adapter, links the TabLayout to the pager, gives
 * each tab a custom text view and marks the first tab red. loadTip then fetches the banner text,
 * and onResult, matching the reply by its request tag, puts that text on the banner. The search
 * icon opens one of three search screens, chosen by the selected tab position.
 */
package com.ralveza.caiwoapp.producLlibrary.zulin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.TipBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.producLlibrary.jinrong.adapter.ProductPagerAdapter;
import com.ralveza.caiwoapp.producLlibrary.jinrong.request.PublicCateRequest;
import com.ralveza.caiwoapp.producLlibrary.zulin.rental.HouseRentListFragment;
import com.ralveza.caiwoapp.producLlibrary.zulin.rental.ShopListFragment;
import com.ralveza.caiwoapp.producLlibrary.zulin.rental.VillaFragment;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductZuLinActivity extends FragmentActivity implements View.OnClickListener, ResponseListener {


    private ImageView backImg;
    private ImageView searchImg;
    public TabLayout tabLayout;
    private ViewPager viewPager;
    public int selectedTabIndex = -1;

    private TextView titleText;
    private List<String> titles;
    private List<Fragment> fragments;
    private ProductPagerAdapter pagerAdapter;
    private RelativeLayout tipLayout;
    private ImageView closeImg;
    private TextView tipText;
    /**
     * Created on the first loadTip call and kept in a field so onDestroy can cancel it.
     */
    private PublicCateRequest tipRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titles = new ArrayList<>();
        // 状态栏使用浅色模式
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        com.jaeger.library.StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 0);
        setContentView(R.layout.activity_industry_information_new);
        tipLayout = (RelativeLayout) findViewById(R.id.xiaolingdang_img2_relayout);
        // The banner starts visible; only a click on closeImg hides it, in onClick.
        tipLayout.setVisibility(View.VISIBLE);
        closeImg = (ImageView) findViewById(R.id.xiaolingdang_img2);
        closeImg.setOnClickListener(this);
        tipText = (TextView) findViewById(R.id.xiaolingdang_img_text);
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        searchImg = (ImageView) findViewById(R.id.view_header_right_two_Img);
        searchImg.setImageResource(R.drawable.home_search);
        searchImg.setVisibility(View.VISIBLE);
        searchImg.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        backImg.setOnClickListener(this);
        //设置标题名称
        titleText.setText("房源库");



        tabLayout = (TabLayout) findViewById(R.id.classify_tablayout);
        viewPager = (ViewPager) findViewById(R.id.classify_viewPager);
        fragments = new ArrayList<>();

        // setupTabs must run after tabLayout, viewPager and the empty fragments list are assigned,
        // because it fills that list and hands it to the adapter.
        setupTabs();
        loadTip();
    }

    public void loadTip() {
        // The tip request is built once and reused on later calls. Its tag "tipHttp" must match
        // the check in onResult, or the reply is ignored.
        if (tipRequest == null) {
            tipRequest = new PublicCateRequest(this, "tipHttp");
        }
        tipRequest.setSectionId("4");
        tipRequest.execute();
    }


    private void setupViewPager() {
        // Any earlier adapter is dropped and a new one is built over the current fragments and
        // titles, so a second call rebinds the pager.
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        //设置viewpager缓存页数
        viewPager.setOffscreenPageLimit(6);
        // Pages beyond the offscreen limit of 6 would be destroyed and rebuilt when swiped back
        // to; with three pages none are, so each fragment keeps its state.
        pagerAdapter = new ProductPagerAdapter(fragments, titles, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }


    public void setupTabs() {
        initFragments();
        setupViewPager();
        // setupWithViewPager creates one tab per adapter page, so getTabAt(i) in the loop below
        // finds a tab for every title. The custom views have to be set after this call, because
        // the tabs it creates replace any earlier ones.
        tabLayout.setupWithViewPager(viewPager);
        //指定TAB模式为固定
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        //设置TAB选中底线的颜色
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#c50000"));


        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);

            View v = LayoutInflater.from(this).inflate(R.layout.tabview_main, tabLayout, false);
            TextView textView = (TextView) v.findViewById(R.id.couser_select_name);
            textView.setText(titles.get(i));
            tab.setCustomView(v);
        }

        //选中第一个TAB
        tabLayout.getTabAt(0).select();
        // The first tab is colored by hand because the selection listener is added only
        // afterwards, in setupTabListener, and so never sees this first selection. The cast
        // assumes the root of tabview_main is itself the TextView.
        TextView tView = (TextView) tabLayout.getTabAt(0).getCustomView();
        tView.setTextColor(Color.parseColor("#c50000"));
        setupTabListener();
    }


    public void initFragments() {
        HouseRentListFragment houseRentListFragment = HouseRentListFragment.newInstance();
        ShopListFragment shopListFragment = ShopListFragment.newInstance();
        VillaFragment villaFragment = VillaFragment.newInstance();


        // Fragments and titles pair up by index: the pager shows the fragment at position i under
        // the title at position i. onClick uses the same positions to choose a search screen.
        fragments.add(villaFragment);
        fragments.add(shopListFragment);
        fragments.add(houseRentListFragment);


        titles.add("写字楼");
        titles.add("商铺");
        titles.add("别墅");

    }

    public void setupTabListener() {
        // Recolors the custom tab text, red when selected and dark gray when unselected. The
        // instanceof check leaves a tab alone if its custom view is not a TextView.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // tab 被选中
                View view = tab.getCustomView();
                if (view != null && view instanceof TextView) {
                    TextView textView = (TextView) view;
                    textView.setTextColor(Color.parseColor("#c50000"));
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // tab 未被选中
                View view = tab.getCustomView();
                if (view != null && view instanceof TextView) {
                    TextView textView = (TextView) view;
                    textView.setTextColor(Color.parseColor("#3c3c3c"));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // tab 被重新选中
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // tipRequest is null only if loadTip never ran.
        if (tipRequest != null) {
            tipRequest.cancel();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_right_two_Img:
                // Positions 0 and 1 each open their own search screen. Every other position,
                // including -1 when no tab is selected, opens the third.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    Intent intent = new Intent(this, ZuLinChanPinKuXieZiLouSearchActivity.class);
                    startActivity(intent);
                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    Intent intent = new Intent(this, ZuLinChanPinKuShangPuSearchActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, ZuLinChanPinKuBieShuSearchActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.xiaolingdang_img2:
                tipLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result for request code 391 whose result code equals MyApplication.designWidth is
        // handled. That same code is passed to this screen's caller and the screen closes, so the
        // close carries one step further up the stack.
        if (requestCode == 391 && resultCode == MyApplication.designWidth) {
            setResult(MyApplication.designWidth);
            finish();
        }
    }

    @Override
    public void onResult(String json, String threadName) {
        // Replies with other tags are ignored. If the code is not "1", the banner keeps whatever
        // text the layout gave it.
        if (threadName.equals("tipHttp")) {
            TipBean bean = JsonUtils.fromJson(json, TipBean.class);
            if (bean.getCode().equals("1")) {
                tipText.setText(bean.getData().getTip());
            }
        }
    }
}
