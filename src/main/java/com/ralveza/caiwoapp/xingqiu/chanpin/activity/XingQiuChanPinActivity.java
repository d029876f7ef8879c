/*
 * Shows two product-tag pages, 房抵业务 and 垫资业务, in a ViewPager filled from a ProductTabs tab source
 * and switched by two radio buttons. The radio listener moves the pager to the matching page, and
 * the page listener checks the matching button, swaps the two header images and updates
 * currentTab. This keeps both controls in step whichever one the user operates. currentTab is
 * static, so its value is shared by every instance and outlives the activity.
 */
package com.ralveza.caiwoapp.xingqiu.chanpin.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.housechange.order.list.TabProvider;
import com.ralveza.caiwoapp.housechange.order.create.OrderPagerAdapter;
import com.ralveza.caiwoapp.xingqiu.chanpin.fangdi.DianZiFilterFragment;
import com.ralveza.caiwoapp.xingqiu.chanpin.fangdi.FangDiFragment;
import com.ralveza.caiwoapp.xingqiu.chanpin.fangdi.ProductTabs;

public class XingQiuChanPinActivity extends FragmentActivity implements
        View.OnClickListener, ResponseListener {

    /**
     * 0 for the first tab and 1 for the second; written only by the two listeners and never reset
     * in onCreate.
     */
    public static int currentTab = 0;
    private TabProvider tabSource;// 导航栏的Tab资源
    private ImageView backImg;// 返回图片
    private TextView titleText;// title文本
    private ViewPager viewPager;// 主体内容
    private RadioButton tabOneButton;
    private RadioButton tabTwoButton;
    private RadioGroup tabGroup;
    private ImageView leftImage;
    private ImageView rightImage;

    // 标签项切换视图
    FangDiFragment tabOneFragment = new FangDiFragment();
    DianZiFilterFragment tabTwoFragment = new DianZiFilterFragment();

    /**
     * 界面的创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The light status bar flag draws dark icons, which stay visible on the white colour
        // applied on the next line.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        com.jaeger.library.StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 0);
        setContentView(R.layout.activity_chang_fabuxuqiu);

        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        backImg.setOnClickListener(this);
        leftImage = (ImageView) findViewById(R.id.zhaotamai1fang_imageview);
        rightImage = (ImageView) findViewById(R.id.zhaotamaifang_imageview);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightImage
                .getLayoutParams();
        // The right image spans half the screen width plus the space_size_25 dimension in pixels,
        // e.g. 540 plus that dimension on a 1080 px wide screen.
        params.width = (int) (MyApplication.getScreenWidth() / 2 + getResources()
                .getDimension(R.dimen.space_size_25));
        rightImage.setLayoutParams(params);
        setupViewPager();

        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("金融智能标签");

        tabGroup = (RadioGroup) findViewById(R.id.fragemnt_order_home_bottom_Rg);
        tabOneButton = (RadioButton) findViewById(R.id.zhaotamaiBg);
        tabOneButton.setText("房抵业务");
        tabTwoButton = (RadioButton) findViewById(R.id.zhaotamai2Bg);
        tabTwoButton.setText("垫资业务");
        // RadioGroup选择监听器
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener());

    }

    /**
     * 设置主体内容
     */
    private void setupViewPager() {
        tabSource = new ProductTabs();
        viewPager = (ViewPager) findViewById(R.id.home_framelayout_viewpager);
        // Keeps up to two pages on each side alive, so both tabs stay created while switching.
        viewPager.setOffscreenPageLimit(2);// 设置缓存页面
        // 设置当前适配器
        viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager(),
                tabSource));
        // Page swipes feed back into the radio buttons through TabPageChangeListener.
        viewPager.setOnPageChangeListener(new TabPageChangeListener());

    }

    /**
     * 界面监听(响应)
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:// 返回图标
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onResult(String jsonStr, String flag) {

        if (flag.equals("zhantie")) {

        }

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    /**
     * 界面StateCheckedChange监听器
     */
    private class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // Each case pauses the other fragment, records the tab, moves the pager to the index
            // ProductTabs gives for that tab type and resumes the chosen fragment.
            switch (checkedId) {
                case R.id.zhaotamaiBg:// 房抵业务
                    tabTwoFragment.onPause();
                    currentTab = 0;
                    viewPager.setCurrentItem(tabSource
                            .indexOf(TabProvider.TabType2.one));
                    tabOneFragment.onResume();
                    break;
                case R.id.zhaotamai2Bg:// 垫资业务
                    tabOneFragment.onPause();
                    currentTab = 1;
                    viewPager.setCurrentItem(tabSource
                            .indexOf(TabProvider.TabType2.two));
                    tabTwoFragment.onResume();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 界面的PagerChange监听器
     */
    private class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float percent,
                                   int extraOffset) {
        }

        @Override
        public void onPageSelected(int position) {

            // Maps the page index back to a tab type; the first type shows mai_bg1 and mai_bg2 and
            // checks the first button, the second shows mai_bg4 and mai_bg3 and checks the second,
            // and an index matching neither changes nothing.
            if (tabSource
                    .indexToTab(position) == TabProvider.TabType2.one) {
                currentTab = 0;
                leftImage.setImageResource(R.drawable.mai_bg1);
                rightImage.setImageResource(R.drawable.mai_bg2);
                // Checking a button that was not already checked fires TabCheckedListener, which
                // sets the pager to the page already shown.
                tabOneButton.setChecked(true);
                tabTwoButton.setChecked(false);
            } else if (tabSource.indexToTab(position) == TabProvider.TabType2.two) {
                leftImage.setImageResource(R.drawable.mai_bg4);
                rightImage.setImageResource(R.drawable.mai_bg3);
                currentTab = 1;
                tabTwoButton.setChecked(true);
                tabOneButton.setChecked(false);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
