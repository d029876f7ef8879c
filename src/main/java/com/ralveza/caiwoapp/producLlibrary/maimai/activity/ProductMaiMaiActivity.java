/*
 * Shows a house-listing screen with two swipeable tabs, a search button whose target depends on
 * the selected tab, and a tip banner that can be dismissed and whose text comes from the server.
 * onCreate binds the header and tip views, then setupTabs fills the fragment and title lists,
 * builds the pager adapter from them and links the TabLayout to the ViewPager. requestTip then
 * sends the tip request, and its reply comes back through onResult under the "tipHttp" tag. Tab
 * text switches between #c50000 and #3c3c3c through a listener that is registered after the first
 * tab has been coloured by hand.
 */
package com.ralveza.caiwoapp.producLlibrary.maimai.activity;

import android.annotation.SuppressLint;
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
import com.ralveza.caiwoapp.producLlibrary.maimai.filter.HouseFilterFragment;
import com.ralveza.caiwoapp.producLlibrary.maimai.filter.HouseListFragment;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductMaiMaiActivity extends FragmentActivity implements
    View.OnClickListener, ResponseListener {


  public TabLayout tabLayout;

  private List<Fragment> fragments;
  private ProductPagerAdapter pagerAdapter;
  private ViewPager viewPager;

  private ImageView backImg,searchImg;
  private TextView titleText;
  private List<String> titles;
  public int selectedTab = -1;
  private RelativeLayout tipLayout;
  private ImageView tipImg;
  private TextView tipText;

  @SuppressLint({"NewApi"})
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // titles is created before setupTabs runs, since loadTabData appends the tab names to it
    // alongside the fragments.
    titles=new ArrayList<>();
    // 实现状态栏文字颜色及图标为暗色的方法
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    com.jaeger.library.StatusBarUtil.setColor(this, Color.parseColor("#ffffff"),0);
    setContentView(R.layout.activity_industry_information_new);

    tipLayout = (RelativeLayout)findViewById(R.id.xiaolingdang_img2_relayout);
    // The tip banner starts visible; tapping tipImg hides it in onClick, and onResult fills
    // tipText when the tip reply arrives.
    tipLayout.setVisibility(View.VISIBLE);
    tipImg = (ImageView)findViewById(R.id.xiaolingdang_img2);
    tipImg.setOnClickListener(this);
    tipText = (TextView)findViewById(R.id.xiaolingdang_img_text);

    backImg = (ImageView)findViewById(R.id.view_header_back_Img);
    searchImg = (ImageView)findViewById(R.id.view_header_right_two_Img);
    searchImg.setImageResource(R.drawable.home_search);
    searchImg.setVisibility(View.VISIBLE);
    searchImg.setOnClickListener(this);
    titleText = (TextView)findViewById(R.id.view_header_title_Tx);
    backImg = (ImageView)findViewById(R.id.view_header_back_Img);
    backImg.setOnClickListener(this);
    titleText.setText("房源库");

    tabLayout = (TabLayout) findViewById(R.id.classify_tablayout);
    viewPager = (ViewPager) findViewById(R.id.classify_viewPager);
    fragments = new ArrayList<>();
    // setupTabs needs tabLayout, viewPager and the empty fragments list to be assigned before it
    // runs.
    setupTabs();;
    requestTip();
  }

  private PublicCateRequest tipHttp;
  /**
   * One request object is reused. The "tipHttp" tag must match the check in onResult, or the
   * reply is ignored.
   */
  public void requestTip() {
    if (tipHttp==null){
      tipHttp=new PublicCateRequest(this,"tipHttp");
    }
    // The section id is set on every call, so the reused request always carries "3".
    tipHttp.setSectionId("3");
    tipHttp.execute();
  }

  private void setupViewPager() {
    if (pagerAdapter != null){
      pagerAdapter = null;
    }
    // A limit of six pages on each side is more than the two tabs, so both fragments stay attached
    // while switching between them.
    viewPager.setOffscreenPageLimit(6);
    pagerAdapter = new ProductPagerAdapter(fragments,titles,getSupportFragmentManager());
    viewPager.setAdapter(pagerAdapter);
  }

  /**
   * The adapter is set first because setupWithViewPager creates one tab per adapter page, and
   * getTabAt(i) relies on that. titles and fragments must therefore hold the same number of
   * entries, and loadTabData appends to both lists each time it is called.
   */
  public void setupTabs() {
    loadTabData();
    setupViewPager();
    tabLayout.setupWithViewPager(viewPager);
    tabLayout.setTabMode(TabLayout.MODE_FIXED);
    tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#c50000"));

    TabLayout.Tab tab;
    for (int i = 0; i < titles.size(); i++) {
      tab = tabLayout.getTabAt(i);
      View tab_view = LayoutInflater.from(this).inflate(
          R.layout.tabview_main, tabLayout, false);
      TextView tab_name = (TextView) tab_view
          .findViewById(R.id.couser_select_name);
      tab_name.setText(titles.get(i));
      // The TextView itself becomes the custom view, so the casts below and in the tab listener
      // find a TextView.
      tab.setCustomView(tab_name);
    }
    // Tab 0 is coloured by hand because setupTabListener is registered only afterwards, so the
    // listener never sees this first selection.
    tabLayout.getTabAt(0).select();
    TextView tv0 = (TextView) tabLayout.getTabAt(0).getCustomView();
    tv0.setTextColor(Color.parseColor("#c50000"));
    setupTabListener();
  }

  public void loadTabData() {
    HouseFilterFragment firstFragment = HouseFilterFragment.newInstance();
    HouseListFragment secondFragment = HouseListFragment.newInstance();
    fragments.add(firstFragment);
    fragments.add(secondFragment);
    titles.add("新房");
    titles.add("二手房");
  }

  public void setupTabListener() {
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

      @Override
      public void onTabReselected(TabLayout.Tab arg0) {
      }

      @Override
      public void onTabUnselected(TabLayout.Tab arg0) {
        View view = arg0.getCustomView();
        if (view != null && view instanceof TextView) {
          TextView tv = (TextView) view;
          tv.setTextColor(Color.parseColor("#3c3c3c"));
        }
      }

      @Override
      public void onTabSelected(TabLayout.Tab arg0) {
        View view = arg0.getCustomView();
        if (view != null && view instanceof TextView) {
          TextView tv = (TextView) view;
          tv.setTextColor(Color.parseColor("#c50000"));
        }
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (tipHttp!=null){
      tipHttp.cancel();
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()){
      case R.id.view_header_back_Img:
        finish();
        break;
      case R.id.view_header_right_two_Img:
        // Position 0 is the 新房 tab and opens the ChanPinKuMaiMaiZhuZhaiSearchActivity search; any
        // other position, here only 二手房, opens ChanPinKuMaiMaiBieShuSearchActivity.
        if(tabLayout.getSelectedTabPosition()==0){
          startActivity(new Intent(this, ChanPinKuMaiMaiZhuZhaiSearchActivity.class));
        }else{
          startActivity(new Intent(this, ChanPinKuMaiMaiBieShuSearchActivity.class));
        }
        break;
      case R.id.xiaolingdang_img2:
        // onResult only changes the text, never the visibility, so the banner stays hidden once it
        // is closed.
        tipLayout.setVisibility(View.GONE);
        break;
    }
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 391 returning result code MyApplication.designWidth is handled: this
    // screen hands the same code to its own caller and closes, so the close carries on one screen
    // further back.
    if(requestCode==391&&resultCode==MyApplication.designWidth){
      setResult(MyApplication.designWidth);
      finish();
    }
  }

  @Override
  public void onResult(String data, String requestTag) {
    if (requestTag.equals("tipHttp")){
      TipBean bean= JsonUtils.fromJson(data,TipBean.class);
      // Any code other than "1" leaves the banner text as it was.
      if (bean.getCode().equals("1")){
        tipText.setText(bean.getData().getTip());
      }
    }
  }
}
