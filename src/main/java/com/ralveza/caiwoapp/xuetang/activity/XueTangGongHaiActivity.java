/*
 * Hosts two tabs in a ViewPager whose page positions come from XueTangPageSource, and keeps that
 * pager in step with a RadioGroup. Checking a radio moves the pager and calls onPause/onResume on
 * the two fragment fields, while swiping to a page checks the matching radio. The static
 * currentTab records 0 for PageMode.one and 1 for PageMode.two. onCreate also sets a white status
 * bar with dark icons, makes the create icon draggable, and loads the user's avatar with Glide.
 * Header taps either finish the activity, open TaDeXueTangActivity for the current IM user, or
 * start CreateGongHaiActivity for a result.
 */
package com.ralveza.caiwoapp.xuetang.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.im.view.CircleImageView;
import com.ralveza.caiwoapp.xuetang.adapter.TabPagerAdapter;
import com.ralveza.caiwoapp.xuetang.nearby.GongHaiFragment;
import com.ralveza.caiwoapp.xuetang.nearby.HighSeasFragment;
import com.ralveza.caiwoapp.xuetang.util.DragHelper;
import com.ralveza.caiwoapp.xuetang.util.PageSource;
import com.ralveza.caiwoapp.xuetang.util.XueTangPageSource;
import com.jaeger.library.StatusBarUtil;
import com.tencent.qcloud.tim.uikit.SpUtils;

public class XueTangGongHaiActivity extends FragmentActivity implements View.OnClickListener {

    private RadioGroup tabRadioGroup;
    private RadioButton friendsRadio,industryRadio;
    //标识当前tab
    public static int currentTab;
    private ViewPager viewPager;
    private CircleImageView headImage;
    /**
     * Maps pager positions to PageMode values; the adapter and both listeners use this same
     * instance so they agree on which page is which tab.
     */
    private PageSource tabIndexMapper;
    private ImageView backImage,createImage;
    private GongHaiFragment friendsFragment = new GongHaiFragment();
    private HighSeasFragment industryFragment = new HighSeasFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light-status-bar flag gives dark icons, matching the white bar color set next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 0);
        setContentView(R.layout.activity_xuetang_gonghai);

        createImage = findViewById(R.id.chuangjian_xuetang_icon);
        DragHelper dragHelper = new DragHelper(createImage,this);
        dragHelper.bindTouchListener();
        createImage.setOnClickListener(this);

        backImage = findViewById(R.id.view_header_back_Imggonghai);
        backImage.setOnClickListener(this);

        industryRadio = findViewById(R.id.xuetanggonghai_hangye);
        friendsRadio = findViewById(R.id.xuetanggonghai_haoyou);

        tabRadioGroup = findViewById(R.id.fragemnt_order_home_bottom_Rg);
        tabIndexMapper = new XueTangPageSource();
        viewPager = findViewById(R.id.home_framelayout_viewpager);
        // A limit of 3 keeps every page of a two-tab pager alive, so switching tabs does not
        // rebuild fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabIndexMapper));
        viewPager.setOnPageChangeListener(new TabPageChangeListener());

        tabRadioGroup.setOnCheckedChangeListener(new TabCheckListener());
        headImage = findViewById(R.id.view_header_right_two_Img_gonghai2);
        String head = SpUtils.getInstance(this).getHead();
        // A head value containing "http" is loaded as it is; any other value is treated as a path
        // appended to the fixed host below.
        if (head.contains("http")) {
            // Using the application context ties the image load to the application rather than to
            // this activity's lifecycle.
            Glide.with(MyApplication.getInstance())
                    .load(head)
                    .apply(new RequestOptions()
                            .error(R.drawable.moren_nan)
                            .placeholder(R.drawable.moren_nan)
                            .dontAnimate())
                    .into(headImage);
        } else {
            Glide.with(MyApplication.getInstance())
                    .load("http://www.app.example/" + head)
                    .apply(new RequestOptions()
                            .error(R.drawable.moren_nan)
                            .placeholder(R.drawable.moren_nan)
                            .dontAnimate())
                    .into(headImage);
        }
        headImage.setOnClickListener(this);
        headImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Imggonghai:
                finish();
            break;
            case R.id.view_header_right_two_Img_gonghai2:
                Bundle bundle = new Bundle();
                // Passes the logged-in user's own IM username as user_id.
                bundle.putString("user_id", SpUtils.getInstance(this).getImUsername());
                Intent intent = new Intent(this, TaDeXueTangActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.chuangjian_xuetang_icon:
                Intent intent1 = new Intent(XueTangGongHaiActivity.this, CreateGongHaiActivity.class);
                // 306 is the request code for the result coming back from CreateGongHaiActivity.
                startActivityForResult(intent1, 306);
        }
    }

    private class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.xuetanggonghai_hangye:
                    // Pauses the other tab's fragment only when it was the current one, so a
                    // re-check of the same tab skips the pause but still resumes.
                    if (currentTab == 1) {
                        friendsFragment.onPause();
                    }
                    currentTab = 0;
                    viewPager.setCurrentItem(tabIndexMapper.getPosition(PageSource.PageMode.one));

                    industryFragment.onResume();
                    break;
                case R.id.xuetanggonghai_haoyou:
                    if (currentTab == 0) {
                        industryFragment.onPause();
                    }
                    currentTab = 1;
                    viewPager.setCurrentItem(tabIndexMapper.getPosition(PageSource.PageMode.two));
                    friendsFragment.onResume();
                    break;
                default:
                    break;
            }
        }

    }

    private class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // currentTab is updated before setChecked, which fires TabCheckListener. There it
            // already equals the new tab, so no fragment is paused, setCurrentItem targets the
            // page already shown, and only onResume runs. For example, swiping to PageMode.two
            // sets currentTab to 1, and the check handler then just resumes friendsFragment.
            if (tabIndexMapper.getPageMode(position) == PageSource.PageMode.one) {
                currentTab = 0;
                industryRadio.setChecked(true);
                friendsRadio.setChecked(false);
            } else if (tabIndexMapper.getPageMode(position) == PageSource.PageMode.two) {
                currentTab = 1;
                friendsRadio.setChecked(true);
                industryRadio.setChecked(false);
            }
        }

    }
}
