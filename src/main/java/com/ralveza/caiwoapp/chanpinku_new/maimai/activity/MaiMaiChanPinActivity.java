/*
 * Hosts a two-page product screen: a ViewPager holding a MaiMaiChanPinListFragment and a
 * MaiMaiHouseTabFragment, driven by a scrollable TabLayout with custom text tabs. onCreate reads
 * an optional "type" extra and measures the status bar height before any views are built. Both
 * values sit in public fields that the two fragments read back through their host activity. The
 * layout is then bound and the tabs are built. Selecting the first tab gives a transparent status
 * bar and header with white text and icons; selecting any other tab gives a white bar with dark
 * text. The back button finishes the activity, and the switch text opens a SwitchIndustryPopup
 * anchored on the header layout.
 */
package com.ralveza.caiwoapp.chanpinku_new.maimai.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.chanpinku_new.popup.SwitchIndustryPopup;
import com.ralveza.caiwoapp.producLlibrary.jinrong.adapter.ProductPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MaiMaiChanPinActivity extends FragmentActivity
        implements View.OnClickListener {

    private ViewPager viewPager;
    public  TabLayout tabLayout;

    private List<Fragment> fragments;
    private List<String> titles;

    private RelativeLayout titleLayout;
    private ImageView backImage;
    private TextView switchText;
    private TextView addressText;
    private LinearLayout headerLayout;
    /**
     * Stays "" unless the launching intent carries a non-null "type" string; the list fragment
     * compares it with "" to decide whether to show its first-load guide.
     */
    public String type = "";
    public int currentIndex = -1;
    private SwitchIndustryPopup popup;
    private ProductPagerAdapter pagerAdapter;
    private View topSpaceView;
    /**
     * Pixel height filled by getStatusBarHeight, left at 0 if the lookup throws; it sizes the top
     * spacer here and, plus a dimension, in MaiMaiHouseTabFragment.
     */
    public int statusBarHeight;


    /**
     * Keeps the default "" when the intent, its extras or the "type" value is null, so later
     * type.equals("") calls never see null.
     */
    public void loadTypeFromIntent() {
        if (getIntent()!=null) {
            Bundle bundle=getIntent().getExtras();
            if (bundle!=null) {
                if(bundle.getString("type")!=null) {
                    type = getIntent().getExtras().getString("type");
                }
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titles=new ArrayList<>();
        // Runs before setupTabs so the list fragment reads the final type when its first page
        // arrives.
        loadTypeFromIntent();
        // Measured before the layout is bound, because the spacer below takes its height from this
        // value.
        getStatusBarHeight();
        setContentView(R.layout.activity_fangyuan_chanpinkuxin);
        // Applied here because the first tab, selected at start, uses the transparent style;
        // onTabSelected only fires for later changes.
        setTransparentStatusBar();
        titleLayout= (RelativeLayout) findViewById(R.id.maimaichanpinku_liebiao_relayout);
        backImage  = (ImageView) findViewById(R.id.view_header_back_Imgfanhui);
        backImage.setOnClickListener(this);
        switchText = (TextView) findViewById(R.id.view_header_qiehuan);
        switchText.setOnClickListener(this);
        headerLayout= (LinearLayout) findViewById(R.id.chanpinkujinrong_new_layout);
        tabLayout = (TabLayout) findViewById(R.id.classify_tablayout);
        viewPager = (ViewPager) findViewById(R.id.classify_viewPager);
        topSpaceView=findViewById(R.id.toubu_juli_view);
        // The insets listener in setTransparentStatusBar zeroes the top inset, so content draws
        // under the status bar; this spacer with the bar's height keeps the header below it.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.height=statusBarHeight;
        topSpaceView.setLayoutParams(lp);
        titleLayout= (RelativeLayout) findViewById(R.id.maimaichanpinku_liebiao_relayout);
        addressText= (TextView) findViewById(R.id.view_header_dizhi);
        // Matches the state onTabSelected sets for position 0, since the first tab starts
        // selected.
        titleLayout.setBackgroundResource(R.color.onetransparent);
        addressText.setTextColor(Color.parseColor("#ffffff"));
        backImage.setImageResource(R.drawable.baisefanhuijian);
        switchText.setTextColor(Color.parseColor("#ffffff"));
        // Must exist before setupTabs, which appends the pages to it.
        fragments=new ArrayList<>();
        setupTabs();
    }
    //获取状态栏高度
    private void getStatusBarHeight() {
        try {
            // Reads the public static status_bar_height field of the platform's internal dimen
            // class by reflection to get a resource id; any exception leaves statusBarHeight at 0,
            // which collapses the spacer.
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");

            Object dimenInstance = dimenClass.newInstance();

            Field field = dimenClass.getField("status_bar_height");

            int resourceId = Integer.parseInt(field.get(dimenInstance).toString());

            // Resolves the id through the application's resources into a pixel size.
            statusBarHeight = MyApplication.getInstance().getResources().getDimensionPixelSize(resourceId);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    private void setupViewPager() {
        if(pagerAdapter!=null){
            pagerAdapter=null;
        }
        // With only two pages, a limit of 2 keeps both fragments retained, so switching tabs does
        // not rebuild their views.
        viewPager.setOffscreenPageLimit(2);
        // Pages come from the activity's support fragment manager, in the same order as titles.
        pagerAdapter = new ProductPagerAdapter(fragments,titles, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

    }

    /**
     * Order matters: the lists are filled, then the adapter is attached, then setupWithViewPager
     * creates one tab per page; only after that does getTabAt(i) return the tabs whose views are
     * replaced. The loop assumes titles and the adapter have the same count.
     */
    public void setupTabs() {

        initFragmentsAndTitles();
        setupViewPager();

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // A fully transparent indicator, so selection is shown only by text colour and weight.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#00000000"));


        for(int i=0;i<titles.size();i++){
            TabLayout.Tab tab=  tabLayout.getTabAt(i);
            View view = LayoutInflater.from(this).
                    inflate(R.layout.tabview_main, tabLayout, false);
            // Only the couser_select_name TextView becomes the tab's custom view, which is why the
            // listeners cast getCustomView() to TextView.
            TextView title=(TextView) view.findViewById(R.id.couser_select_name);
            title.setTextColor(Color.parseColor("#ffffff"));
            title.setText(titles.get(i));
            tab.setCustomView(title);
        }

        // The listener is added after this call, so onTabSelected does not fire for the first tab
        // and its bold style is applied by hand.
        tabLayout.getTabAt(0).select();
        ((TextView)tabLayout.getTabAt(0).getCustomView()).setTypeface(Typeface.DEFAULT_BOLD);

        setTabListener();
    }


    public void initFragmentsAndTitles() {
        MaiMaiChanPinListFragment listFragment = MaiMaiChanPinListFragment.newInstance();
        MaiMaiHouseTabFragment houseTabFragment =  MaiMaiHouseTabFragment.newInstance();

        fragments.add(listFragment);
        fragments.add(houseTabFragment);

        titles.add("优选");
        titles.add("买卖房源");

    }

    public void setTabListener(){
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view=tab.getCustomView();

                // Text colour follows the header: going from tab 0 to tab 1 turns tab 1 dark
                // (selected, non-first) and tab 0 dark (unselected first), matching the white
                // header; going back turns both white on the transparent header.
                if(view!=null&&view instanceof TextView){
                    if (tab.getPosition()==0){
                        ((TextView) view).setTextColor(Color.parseColor("#ffffff"));
                    }else {
                        ((TextView) view).setTextColor(Color.parseColor("#3c3c3c"));
                    }
                    // The custom view is itself the couser_select_name TextView, and findViewById
                    // returns the view itself when its id matches, so this is the same view.
                    TextView tabTitleText=  (TextView)  tab.getCustomView().findViewById(R.id.couser_select_name);
                    tabTitleText.setTypeface(Typeface.DEFAULT_BOLD);
                }

                // Swaps the status bar, header background, back icon and text colours together so
                // the header stays readable over each page.
                if (tab.getPosition()==0){
                    setTransparentStatusBar();
                    titleLayout.setBackgroundResource(R.color.onetransparent);
                    backImage.setImageResource(R.drawable.baisefanhuijian);
                    addressText.setTextColor(Color.parseColor("#ffffff"));
                    switchText.setTextColor(Color.parseColor("#ffffff"));
                }else {
                    setWhiteStatusBar();
                    titleLayout.setBackgroundResource(R.drawable.buttom_shape);
                    backImage.setImageResource(R.drawable.back_img);
                    addressText.setTextColor(Color.parseColor("#3c3c3c"));
                    switchText.setTextColor(Color.parseColor("#3c3c3c"));
                }


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view=tab.getCustomView();
                if(view!=null&&view instanceof TextView){
                    TextView tabTitleText=  (TextView)  tab.getCustomView().findViewById(R.id.couser_select_name);
                    tabTitleText.setTypeface(Typeface.DEFAULT);

                    if (tab.getPosition()==0){
                        ((TextView) view).setTextColor(Color.parseColor("#3c3c3c"));
                    }else {
                        ((TextView) view).setTextColor(Color.parseColor("#ffffff"));
                    }

                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    //设置状态栏颜色
    public void setTransparentStatusBar() {
        // Below API 21 nothing changes; above it, the listener removes the top system inset so the
        // layout extends under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            // setSystemUiVisibility replaces every flag, so this clears the LIGHT_STATUS_BAR flag
            // set by setWhiteStatusBar and returns to light icons.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    insets = v.onApplyWindowInsets(insets);
                    return insets.replaceSystemWindowInsets(
                            insets.getSystemWindowInsetLeft(),
                            0,
                            insets.getSystemWindowInsetRight(),
                            insets.getSystemWindowInsetBottom()
                    );
                }
            });
            // Forces insets to be dispatched again so the new listener takes effect at once.
            ViewCompat.requestApplyInsets(decorView);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.onetransparent));
        }
    }
    /**
     * Uses the same inset handling as setTransparentStatusBar with a white bar colour, then
     * switches to dark status bar icons.
     */
    public void setWhiteStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    insets = v.onApplyWindowInsets(insets);
                    return insets.replaceSystemWindowInsets(
                            insets.getSystemWindowInsetLeft(),
                            0,
                            insets.getSystemWindowInsetRight(),
                            insets.getSystemWindowInsetBottom()
                    );
                }
            });
            ViewCompat.requestApplyInsets(decorView);
            window.setStatusBarColor(ContextCompat.getColor(this,android.R.color.white));
        }

        // 设置状态栏白底黑字
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // This call sits outside the version check, so it runs on every API level, with 0 as the
        // third argument.
        com.jaeger.library.StatusBarUtil.setColor(this,Color.parseColor("#ffffff"), 0);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the back image and the switch text register this listener; any other id falls
        // through.
        switch (v.getId()) {
            case R.id.view_header_back_Imgfanhui:
                finish();
                break;
            case R.id.view_header_qiehuan:
                showPopup();
                break;
        }
    }

    public void showPopup() {
        // The popup is built once with the header layout as anchor and "3", then reused on later
        // clicks.
        if (popup==null){
            popup = new SwitchIndustryPopup(this, headerLayout,"3");
            popup.showPopup();
        }else {
            popup.showPopup();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 391 with a result equal to MyApplication.designWidth is handled; that
        // code is passed on to this activity's caller before finishing, and any other result is
        // ignored.
        if (requestCode==391){
            if (resultCode== MyApplication.designWidth){
                setResult(MyApplication.designWidth);
                finish();
            }
        }
    }
}
