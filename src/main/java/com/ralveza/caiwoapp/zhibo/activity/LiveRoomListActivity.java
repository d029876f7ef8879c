/*
 * Hosts four live-room fragments in a ViewPager headed by a TabLayout, where each tab shows a
 * custom TextView whose background, colour and weight change on selection. onCreate binds the
 * header buttons and calls setupTabs. setupTabs fills the fragment and title lists, builds the
 * adapter, links the tabs to the pager, styles the first tab and then attaches the selection
 * listener. The header buttons close the screen, open a web page in CustomActivity, or open the
 * search screen.
 */
package com.ralveza.caiwoapp.zhibo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.producLlibrary.jinrong.adapter.ProductPagerAdapter;
import com.ralveza.caiwoapp.zhibo.liveroom.CreatedLiveRoomFragment;
import com.ralveza.caiwoapp.zhibo.liveroom.LiveRoomIndexFragment;
import com.ralveza.caiwoapp.zhibo.liveroom.LiveRoomListFragment;
import com.ralveza.caiwoapp.zhibo.liveroom.RecommendLiveRoomFragment;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomListActivity extends FragmentActivity implements View.OnClickListener{

    private ImageView backImage;
    private TextView titleText;

    private ImageView rightOneImage;
    private ImageView rightTwoImage;

    private ProductPagerAdapter pagerAdapter;

    public TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Parallel to titles: fragment i is shown under title i, so both lists must be filled to the
     * same length before the adapter is built.
     */
    private List<Fragment> fragments;
    private List<String> titles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 浅色状态栏，状态栏文字变深
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        com.jaeger.library.StatusBarUtil.setColor(LiveRoomListActivity.this, Color.parseColor(""),0);

        // titles is created here and fragments after the views are bound; both must exist before
        // setupTabs runs.
        titles=new ArrayList<>();
        setContentView(R.layout.activity_live_room);

        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        rightOneImage = (ImageView) findViewById(R.id.view_header_right_one_Img);
        rightOneImage.setImageResource(R.drawable.wenhao);
        rightTwoImage = (ImageView) findViewById(R.id.view_header_right_two_Img);
        rightTwoImage.setImageResource(R.drawable.home_search);
        rightOneImage.setVisibility(View.VISIBLE);
        rightTwoImage.setVisibility(View.VISIBLE);
        rightOneImage.setOnClickListener(this);
        rightTwoImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("");

        tabLayout = (TabLayout)findViewById(R.id.fragment_liveroom_tablayout);
        viewPager = (ViewPager)findViewById(R.id.fragment_liveroom_viewpager);
        fragments=new ArrayList<>();

        setupTabs();

    }
    /**
     * Builds a fresh adapter from the current lists on every call. An offscreen limit of 3 keeps
     * the other three pages alive beside the current one, so switching among the four tabs does
     * not recreate them.
     */
    private void setupViewPager() {
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new ProductPagerAdapter(fragments, titles, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Order matters here. The lists are filled before the adapter is built, and setupWithViewPager
     * creates one tab per adapter page, which keeps getTabAt(i) valid for every title index.
     */
    public void setupTabs() {
        addFragments();
        setupViewPager();
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(android.graphics.Color.parseColor(""));
        tabLayout.setTabIndicatorFullWidth(false);
        for (int i = 0; i< titles.size(); i++) {
            TabLayout.Tab tab=tabLayout.getTabAt(i);
            View tabView=LayoutInflater.from(this).inflate(R.layout.tabview_main2, tabLayout, false);
            TextView tabNameText=(TextView) tabView.findViewById(R.id.couser_select_name2);
            tabNameText.setText(titles.get(i));
            // The TextView itself, not the inflated wrapper, becomes the custom view; the
            // instanceof TextView checks in the listener rely on this.
            tab.setCustomView(tabNameText);
        }
        // The listener is only attached after this selection, so the first tab's selected colour
        // and background are set by hand here.
        tabLayout.getTabAt(0).select();
        TextView view = (TextView) tabLayout.getTabAt(0).getCustomView();
        view.setTextColor(Color.parseColor(""));
        view.setBackgroundResource(R.drawable.shape_red_zhibo);
        setupTabListener();
    }



    /**
     * Fragments are added in tab order: index, recommended, created, then the list fragment. One
     * title is added per fragment so the two lists stay aligned.
     */
    public void addFragments() {
        LiveRoomIndexFragment liveRoomIndexFragment =LiveRoomIndexFragment.newInstance();
        RecommendLiveRoomFragment recommendLiveRoomFragment =RecommendLiveRoomFragment.newInstance();
        CreatedLiveRoomFragment createdLiveRoomFragment =CreatedLiveRoomFragment.newInstance();
        LiveRoomListFragment liveRoomListFragment =LiveRoomListFragment.newInstance();

        fragments.add(liveRoomIndexFragment);
        fragments.add(recommendLiveRoomFragment);
        fragments.add(createdLiveRoomFragment);
        fragments.add(liveRoomListFragment);

        titles.add("");
        titles.add("");
        titles.add("");
        titles.add("");
    }

    public void setupTabListener() {
        // A selected tab gets the shape_red_zhibo background and bold text; an unselected one goes
        // back to shape_fense_zhibo and the default typeface. Reselecting a tab changes nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {

                    if (view instanceof TextView) {
                        TextView tv = (TextView) view;
                        tv.setTextColor(Color.parseColor(""));
                        view.setBackgroundResource(R.drawable.shape_red_zhibo);
                        tv.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {

                    if (view instanceof TextView) {
                        TextView tv = (TextView) view;
                        tv.setTextColor(Color.parseColor(""));
                        view.setBackgroundResource(R.drawable.shape_fense_zhibo);
                        tv.setTypeface(Typeface.DEFAULT);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The question-mark button opens CustomActivity with the weburl and title extras, and the
     * search button starts LiveRoomListSearchActivity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.view_header_back_Img:
                this.finish();
                break;
            case R.id.view_header_right_one_Img:
                Intent intent1 = new Intent(LiveRoomListActivity.this,CustomActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("weburl","http://www.liveapp.example/h5/singlepage.html?id=565");
                bundle1.putString("title","");
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.view_header_right_two_Img:
                startActivity(new Intent(this,LiveRoomListSearchActivity.class));
                break;
        }
    }

}
