/*
 * Runs a create-order screen with two pages in a ViewPager and a two-button RadioGroup that are
 * kept in step with each other. Checking a button pauses one held fragment, sets the static
 * currentTab, moves the pager to the mapped page and resumes the other fragment. Swiping to a page
 * fires onPageSelected, which swaps the two background images, sets currentTab and checks the
 * matching button. The TabProvider set up in setupViewPager turns TabType2 values into pager
 * positions and back, so both listeners need it before they run.
 */
package com.ralveza.caiwoapp.housezulin.order.activity;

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
import com.ralveza.caiwoapp.housechange.order.activity.OrderTabProvider;
import com.ralveza.caiwoapp.housechange.order.list.TabProvider;
import com.ralveza.caiwoapp.housechange.order.create.OrderPagerAdapter;
import com.ralveza.caiwoapp.housezulin.order.create.CreateZuLinOrderFragment;
import com.ralveza.caiwoapp.housezulin.order.create.ZuLinOrderCreateFragment;
import com.jaeger.library.StatusBarUtil;

public class CreateZuLinOrderActivity extends FragmentActivity implements View.OnClickListener, ResponseListener {
    private ImageView backImage, bgImageOne, bgImageTwo;
    private RadioGroup tabGroup;
    private RadioButton seekRentButton, offerRentButton;
    private TextView titleText;

    private ViewPager viewPager;
    private TabProvider tabMapper;

    /**
     * Static, so one value is shared by every instance of this activity in the process; both
     * listeners write it as 0 for the first tab and 1 for the second.
     */
    public static int currentTab = 0;

    /**
     * These two instances get onPause and onResume called on them directly when the radio
     * selection changes.
     */
    CreateZuLinOrderFragment seekFragment = new CreateZuLinOrderFragment();
    ZuLinOrderCreateFragment offerFragment = new ZuLinOrderCreateFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View decor = this.getWindow().getDecorView();

        // The light-status-bar flag draws dark status icons, so they stay visible on the white bar
        // colour set next.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 0);

        setContentView(R.layout.activity_chang_fabuxuqiu);

        backImage = findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);
        bgImageOne = findViewById(R.id.zhaotamai1fang_imageview);
        bgImageTwo = findViewById(R.id.zhaotamaifang_imageview);

        RelativeLayout.LayoutParams layoutParams1=(RelativeLayout.LayoutParams) bgImageTwo.getLayoutParams();
        // getDimension returns pixels as a float and the cast drops the fraction; for example, a
        // 1080 px screen and a dimension of 75 px give 540 + 75 = 615 px.
        layoutParams1.width=(int)(MyApplication.getScreenWidth() / 2+ this.getResources().getDimension(R.dimen.space_size_25));
        bgImageTwo.setLayoutParams(layoutParams1);
        // This must run before the RadioGroup listener is registered below, because that listener
        // uses viewPager and tabMapper.
        setupViewPager();

        tabGroup = findViewById(R.id.fragemnt_order_home_bottom_Rg);

        seekRentButton = findViewById(R.id.zhaotamaiBg);
        offerRentButton = findViewById(R.id.zhaotamai2Bg);
        seekRentButton.setText("找TA求租");
        offerRentButton.setText("找TA出租");

        titleText = findViewById(R.id.view_header_title_Tx);
        titleText.setText("创建订单");

        tabGroup.setOnCheckedChangeListener(new CheckedChangeListener());
    }


    private void setupViewPager() {
        tabMapper = new OrderTabProvider();
        viewPager = (ViewPager) findViewById(R.id.home_framelayout_viewpager);
        // A limit of 2 keeps both pages alive, so switching tabs does not destroy the page being
        // left.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager(), tabMapper));
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onResult(String result, String apiname) {
        if (apiname.equals("zhantie")) {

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
     * Maps the checked button id to a tab, in this order: pause the outgoing fragment, record
     * currentTab, move the pager, then resume the incoming fragment.
     */
    private class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int item) {

            switch (item) {
                case R.id.zhaotamaiBg:
                    offerFragment.onPause();

                    currentTab = 0;

                    // The position comes from tabMapper.indexOf rather than a fixed index, so it
                    // follows the provider's tab order.
                    viewPager.setCurrentItem(tabMapper.indexOf(TabProvider.TabType2.one));

                    seekFragment.onResume();

                    break;
                case R.id.zhaotamai2Bg:
                    seekFragment.onPause();

                    currentTab = 1;

                    viewPager.setCurrentItem(tabMapper.indexOf(TabProvider.TabType2.two));

                    offerFragment.onResume();

                    break;

                default:
                    break;
            }
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            // Checking a button here also fires CheckedChangeListener, which sets the pager to the
            // page already shown and calls onPause and onResume on the held fragments.
            if (tabMapper.indexToTab(position) == TabProvider.TabType2.one) {
                currentTab = 0;
                bgImageOne.setImageResource(R.drawable.mai_bg1);
                bgImageTwo.setImageResource(R.drawable.mai_bg2);
                seekRentButton.setChecked(true);
                offerRentButton.setChecked(false);

            } else if (tabMapper.indexToTab(position) == TabProvider.TabType2.two) {

                bgImageOne.setImageResource(R.drawable.mai_bg4);
                bgImageTwo.setImageResource(R.drawable.mai_bg3);

                currentTab = 1;
                offerRentButton.setChecked(true);
                seekRentButton.setChecked(false);

            }

        }
    }
}
