/*
 * Runs a two-tab order-creation screen: a ViewPager whose pages come from OrderPagerAdapter, and a
 * RadioGroup that acts as its tab strip. Page order is set by a TabProvider, and both directions
 * of sync go through it. PageChangeListener maps a swiped position to a tab and checks the
 * matching radio. TabCheckedListener maps a checked radio back to a page index and moves the
 * pager. Each path also records the active tab in the static currentTab and swaps the two header
 * images.
 */
package com.ralveza.caiwoapp.housechange.order.activity;

import android.content.Intent;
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
import com.ralveza.caiwoapp.housechange.order.list.OrderTabFactory;
import com.ralveza.caiwoapp.housechange.order.list.TabProvider;
import com.ralveza.caiwoapp.housechange.order.create.ChangeOrderStep1Fragment;
import com.ralveza.caiwoapp.housechange.order.create.CreateChangeOrderFragment;
import com.ralveza.caiwoapp.housechange.order.create.OrderPagerAdapter;
import com.jaeger.library.StatusBarUtil;

public class CreateChangeOrderActivity extends FragmentActivity implements View.OnClickListener,
        ResponseListener {

    private ImageView backImage;

    /**
     * 标题
     */
    private TextView titleText;

    /**
     * Static, so it is shared by all instances and readable from other classes. 0 marks the first
     * tab and 1 the second, and both listeners write it.
     */
    public static int currentTab = 0;

    private ImageView leftPicture;
    private ImageView rightPicture;

    private RadioButton firstRadio;
    private RadioButton secondRadio;
    private RadioGroup tabGroup;

    private ViewPager viewPager;
    private TabProvider pageMapper;

    /**
     * Held here so TabCheckedListener can pause and resume them by hand. Those calls are made only
     * when isAdded() reports the fragment attached.
     */
    ChangeOrderStep1Fragment firstFragment = new ChangeOrderStep1Fragment();

    CreateChangeOrderFragment secondFragment = new CreateChangeOrderFragment();

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        // Asks for dark status-bar icons so they stay visible on the white bar colour set on the
        // next line.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 0);

        setContentView(R.layout.activity_chang_fabuxuqiu);

        initViews();

        setupViewPager();

    }

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);

        leftPicture = (ImageView) findViewById(R.id.zhaotamai1fang_imageview);
        rightPicture = (ImageView) findViewById(R.id.zhaotamaifang_imageview);

        RelativeLayout.LayoutParams rightLp = (RelativeLayout.LayoutParams) rightPicture.getLayoutParams();
        // The right image is half the screen width (integer division) plus space_size_25, which
        // getDimension returns in pixels. For example, a 1080 px screen and a 50 px dimension give
        // 540 + 50 = 590 px.
        rightLp.width = (int) ((MyApplication.getScreenWidth()/2) + getResources().getDimension(R.dimen.space_size_25));

        rightPicture.setLayoutParams(rightLp);

        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("创建订单");


        tabGroup = (RadioGroup) findViewById(R.id.fragemnt_order_home_bottom_Rg);
        firstRadio = (RadioButton) findViewById(R.id.zhaotamaiBg);
        secondRadio = (RadioButton) findViewById(R.id.zhaotamai2Bg);
        // The listener only fires on later check changes, and by then setupViewPager has assigned
        // viewPager.
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener());
    }

    private void setupViewPager() {

        pageMapper = new OrderTabFactory();

        viewPager = (ViewPager) findViewById(R.id.home_framelayout_viewpager);

        // Keeps pages within two of the current one attached, so switching tabs does not destroy
        // and recreate a page's view.
        viewPager.setOffscreenPageLimit(2);

        viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager(),
                pageMapper));
        viewPager.setOnPageChangeListener(new PageChangeListener());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.view_header_back_Img:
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

    //接收服务器数据返回到此处
    @Override
    public void onResult(String result, String tag) {
        if (tag.equals("zhantie")) {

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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        public void onPageSelected(int position) {

            // The swiped position is turned into a tab through indexToTab, so the branch depends
            // on the provider's order, not on the raw index. Checking a radio below re-enters
            // TabCheckedListener, which moves the pager to the page it already shows.
            if (pageMapper.indexToTab(position) == TabProvider.TabType2.one) {
                currentTab = 0;
                leftPicture.setImageResource(R.drawable.mai_bg1);
                rightPicture.setImageResource(R.drawable.mai_bg2);

                firstRadio.setChecked(true);
                secondRadio.setChecked(false);

            } else if (pageMapper.indexToTab(position) == TabProvider.TabType2.two) {

                leftPicture.setImageResource(R.drawable.mai_bg4);
                rightPicture.setImageResource(R.drawable.mai_bg3);

                currentTab = 1;

                secondRadio.setChecked(true);
                firstRadio.setChecked(false);
            }

        }

        public void onPageScrollStateChanged(int arg0) {

        }
    }

    private class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // Each branch pauses the page being left, updates currentTab, moves the pager, then
            // resumes the page being entered. Checks on any other id are ignored.
            switch (checkedId) {
                case R.id.zhaotamai2Bg:

                    if (firstFragment.isAdded()) {
                        firstFragment.onPause();
                    }
                    currentTab = 1;
                    // Uses indexOf, the inverse of indexToTab above, so both directions agree
                    // on page order.
                    viewPager.setCurrentItem(pageMapper.indexOf(TabProvider.TabType2.two));
                    if (secondFragment.isAdded()) {
                        secondFragment.onResume();
                    }
                    break;

                case R.id.zhaotamaiBg:

                    if (secondFragment.isAdded()) {
                        secondFragment.onPause();
                    }
                    currentTab = 0;
                    viewPager.setCurrentItem(pageMapper.indexOf(TabProvider.TabType2.one));
                    if (firstFragment.isAdded()) {
                        firstFragment.onResume();
                    }

                    break;

                default:
                    break;
            }

        }
    }

}
