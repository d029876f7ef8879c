/*
 * Shows the user's honor page. A header holds the avatar, name and three counts (credibility,
 * level, achievement count) filled from a member-center request, and below it three fragments for
 * honor value, grade and achievements. Tabs can be changed through the RadioGroup or by tapping
 * the three count panels. Both paths update the same state: currentTab, checkedId, which of three
 * underline images is visible, and the inherited switchTab. The grade tab is shown at start, and
 * the "规则" header button opens CustomActivity2 with the rules URL saved by the last successful
 * load.
 */
package com.ralveza.caiwoapp.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.MineBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseTabActivity;
import com.ralveza.caiwoapp.home.base.TabContainer;
import com.ralveza.caiwoapp.home.fragment.honor.AchievementFragment;
import com.ralveza.caiwoapp.home.fragment.honor.GradeFragment;
import com.ralveza.caiwoapp.home.fragment.honor.HonorValueFragment;
import com.ralveza.caiwoapp.home.http.MemberCenterRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * @description 我的荣誉
 */

public class MyHonorActivity extends BaseTabActivity implements View.OnClickListener, ResponseListener, TabContainer {
    private TextView dengjiText;
    private TextView chengjiuText;
    /**
     * Created on the first loadMineData call and reused afterwards.
     */
    private MemberCenterRequest minePresenter;
    /**
     * Defaults to "1" and is replaced only by a non-null "type" extra.
     */
    private String type = "1";
    private MineBean mineBean;

    private RadioGroup tabGroup;
    private HonorValueFragment rongyuFragment;
    private GradeFragment dengjiFragment;
    private AchievementFragment chengjiuFragment;
    /**
     * Holds the radio id of the shown tab. Both the panel clicks and the radio listener set it, so
     * the listener ignores a selection of the tab already shown.
     */
    private int checkedId;

    /**
     * 0 is honor value, 1 is grade and 2 is achievements; the value is also the index passed to
     * switchTab.
     */
    public int currentTab;
    /**
     * Exactly one of the three underlines is made visible for the current tab, in the same 0, 1, 2
     * order.
     */
    private ImageView underline1;
    private ImageView underline2;
    private ImageView underline3;
    private RadioButton rongyuRadio;
    private RadioButton dengjiRadio;
    private RadioButton chengjiuRadio;
    private LoadingDialog loadingDialog;

    private TextView nameText;
    private TextView wutongText;

    public CircleImageView avatarView;
    private ImageView backButton;
    /**
     * Null until a "minePage" response with code "1" arrives; tapping "规则" before then passes null
     * under "weburl".
     */
    private String gzUrl;
    private TextView rightText;
    private LinearLayout rongyuLayout;
    private LinearLayout dengjiLayout;
    private LinearLayout chengjiuLayout;
    public ImageView vipBadge;
    private TextView rongyuText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.jaeger.library.StatusBarUtil.setColor(this, Color.parseColor("#c50000"), 0);
        // Created before loadMineData, which shows it immediately.
        loadingDialog = new LoadingDialog(this);
        // A missing Intent, missing extras or a null "type" keep the default "1".
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("type") != null) {
            type = getIntent().getExtras().getString("type");
        }
        initViews();
        // Runs after initViews() because onResult writes into the text views found there.
        loadMineData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void initViews() {
        vipBadge = findViewById(R.id.activity_my_honor_imagviewvip);
        rongyuText = findViewById(R.id.woderongyu_rongyuzhi);
        dengjiText = findViewById(R.id.woderongyu_dengjizhi);
        chengjiuText = findViewById(R.id.woderongyu_chengjiuzhi);
        nameText = findViewById(R.id.activity_mine_name);
        wutongText = findViewById(R.id.activity_mine_wutong);
        avatarView = findViewById(R.id.activity_my_honor_imagview);
        backButton = findViewById(R.id.view_header_back_Img2);
        rightText = findViewById(R.id.view_header_rightTx2);
        // Turns the right header text into a visible, clickable "规则" button.
        rightText.setText("规则");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);

        backButton.setOnClickListener(this);
        tabGroup = findViewById(R.id.activity_rongyu_Rg);
        underline1 = findViewById(R.id.activity_rongyu_line1);
        underline2 = findViewById(R.id.activity_rongyu_lin2);
        underline3 = findViewById(R.id.activity_rongyu_line3);
        tabGroup.setOnCheckedChangeListener(new MyHonorCheckedListener());
        rongyuRadio = findViewById(R.id.activity_trongyuzhi_Rb);
        dengjiRadio = findViewById(R.id.activity_dengji_Rb);
        chengjiuRadio = findViewById(R.id.activity_chengjiu_Rb);


        // Starts on the grade tab by setting the state and calling switchTab directly. No radio
        // button is checked here, so the listener does not fire. Recording checkedId makes a later
        // tap on the grade button a no-op.
        currentTab = 1;
        checkedId = R.id.activity_dengji_Rb;
        underline2.setVisibility(View.VISIBLE);
        switchTab(currentTab);

        // Loads the stored head image from SpUtils into the round avatar, with colour c4 shown
        // while loading and on error.
        Glide.with(MyApplication.getInstance()).load(SpUtils.getInstance(MyApplication.getInstance()).getHead())
                .apply(new RequestOptions()
                        .error(R.color.c4)
                        .placeholder(R.color.c4))
                .into(avatarView);

        // The three count panels act as a second set of tab buttons, handled in onClick.
        rongyuLayout = findViewById(R.id.rongyuzhi_layout);
        rongyuLayout.setOnClickListener(this);
        dengjiLayout = findViewById(R.id.dengji_layout);
        dengjiLayout.setOnClickListener(this);
        chengjiuLayout = findViewById(R.id.chengjiu_layout);
        chengjiuLayout.setOnClickListener(this);
    }

    /**
     * List order sets the tab indices: 0 HonorValueFragment, 1 GradeFragment, 2
     * AchievementFragment, matching currentTab and the underline order.
     */
    @Override
    public void setFragments(ArrayList<Fragment> fragmentArrayList) {
        rongyuFragment = new HonorValueFragment();
        dengjiFragment = new GradeFragment();
        chengjiuFragment = new AchievementFragment();
        fragmentArrayList.add(rongyuFragment);
        fragmentArrayList.add(dengjiFragment);
        fragmentArrayList.add(chengjiuFragment);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img2:
                finish();
                break;
            case R.id.view_header_rightTx2:
                // Opens the rules page, passing gzUrl under "weburl" and the title "规则".
                Intent intent = new Intent(this, CustomActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putString("weburl", gzUrl);
                bundle.putString("title", "规则");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rongyuzhi_layout:
                // Each panel case acts only when its tab is not already shown. It repeats the
                // radio listener's steps, including setting checkedId, so a later radio tap on the
                // same tab is ignored.
                if (currentTab != 0) {
                    underline1.setVisibility(View.VISIBLE);
                    underline2.setVisibility(View.INVISIBLE);
                    underline3.setVisibility(View.INVISIBLE);
                    currentTab = 0;
                    switchTab(currentTab);
                    checkedId = R.id.activity_trongyuzhi_Rb;
                    if (currentTab == 1) {
                        dengjiFragment.onPause();
                    } else if (currentTab == 2) {
                        chengjiuFragment.onPause();
                    }
                }
                break;
            case R.id.dengji_layout:
                if (currentTab != 1) {
                    underline1.setVisibility(View.INVISIBLE);
                    underline2.setVisibility(View.VISIBLE);
                    underline3.setVisibility(View.INVISIBLE);
                    currentTab = 1;
                    switchTab(currentTab);
                    checkedId = R.id.activity_dengji_Rb;

                    if (currentTab == 0) {
                        rongyuFragment.onPause();
                    } else if (currentTab == 2) {
                        chengjiuFragment.onPause();
                    }
                }
                break;
            case R.id.chengjiu_layout:
                if (currentTab != 2) {
                    underline1.setVisibility(View.INVISIBLE);
                    underline2.setVisibility(View.INVISIBLE);
                    underline3.setVisibility(View.VISIBLE);
                    currentTab = 2;
                    switchTab(currentTab);
                    checkedId = R.id.activity_chengjiu_Rb;
                    if (currentTab == 0) {
                        rongyuFragment.onPause();
                    } else if (currentTab == 1) {
                        dengjiFragment.onPause();
                    }
                }
                break;
        }

    }

    /**
     * Handles radio selections with the same state changes as the panel clicks in onClick. For
     * example, choosing activity_chengjiu_Rb shows underline3, sets currentTab to 2 and switches
     * to AchievementFragment.
     */
    private class MyHonorCheckedListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
            // Returns early when the chosen id is the tab already recorded, whether a radio button
            // or a panel recorded it.
            if (MyHonorActivity.this.checkedId == checkId) {
                return;
            }
            switch (checkId) {
                case R.id.activity_trongyuzhi_Rb:
                    underline1.setVisibility(View.VISIBLE);
                    underline2.setVisibility(View.INVISIBLE);
                    underline3.setVisibility(View.INVISIBLE);
                    currentTab = 0;
                    switchTab(currentTab);
                    MyHonorActivity.this.checkedId = checkId;

                    if (currentTab == 1) {
                        dengjiFragment.onPause();
                    } else if (currentTab == 2) {
                        chengjiuFragment.onPause();
                    }
                    break;
                case R.id.activity_dengji_Rb:
                    underline1.setVisibility(View.INVISIBLE);
                    underline2.setVisibility(View.VISIBLE);
                    underline3.setVisibility(View.INVISIBLE);
                    currentTab = 1;
                    switchTab(currentTab);
                    MyHonorActivity.this.checkedId = checkId;

                    if (currentTab == 0) {
                        rongyuFragment.onPause();
                    } else if (currentTab == 2) {
                        chengjiuFragment.onPause();
                    }

                    break;
                case R.id.activity_chengjiu_Rb:
                    underline1.setVisibility(View.INVISIBLE);
                    underline2.setVisibility(View.INVISIBLE);
                    underline3.setVisibility(View.VISIBLE);
                    currentTab = 2;
                    switchTab(currentTab);
                    MyHonorActivity.this.checkedId = checkId;
                    if (currentTab == 0) {
                        rongyuFragment.onPause();
                    } else if (currentTab == 1) {
                        dengjiFragment.onPause();
                    }
                    break;
            }
        }
    }

    /**
     * 加载我的页面数据
     */
    public void loadMineData() {
        // The dialog is hidden only in onResult for the "minePage" callback, including when
        // parsing fails or the code is not "1".
        loadingDialog.showLoading();
        if (minePresenter == null) {
            // Created once and reused on later loads; onResult handles only the callback name
            // "minePage".
            minePresenter = new MemberCenterRequest(this, "minePage");
        }
        // execute is called on every load, whether the request object was just created or reused.
        minePresenter.execute();
    }

    @Override
    public void onResult(String strJson, String callbackName) {
        // Other callback names are ignored and leave the loading dialog as it is.
        if (callbackName.equals("minePage")) {
            // The null check covers a parse that yields no object. Together with the code check,
            // it decides whether the header is updated.
            mineBean = JsonUtils.fromJson(strJson, MineBean.class);
            // Only code "1" updates the header. For example, code "0" leaves the name, the counts
            // and gzUrl as they were.
            if (mineBean != null && mineBean.getCode().equals("1")) {
                nameText.setText(mineBean.getData().getUser_name());

                rongyuText = findViewById(R.id.woderongyu_rongyuzhi);
                // Appending "" turns each value into a String, so setText shows it as text; an int
                // passed alone would be taken as a string resource id.
                rongyuText.setText(mineBean.getData().getCredibility() + "");
                dengjiText = findViewById(R.id.woderongyu_dengjizhi);
                dengjiText.setText(mineBean.getData().getLevel() + "");
                chengjiuText = findViewById(R.id.woderongyu_chengjiuzhi);
                chengjiuText.setText(mineBean.getData().getAchievement_count() + "");
                gzUrl = mineBean.getData().getGz_url();
            }
            // Runs whether or not the response succeeded, so a failed parse or a non-"1" code
            // still hides the dialog.
            loadingDialog.hideLoading();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getContainerId() {
        // Frame layout that hosts the three honor fragments.
        return R.id.activity_myhonor_frameLayout;
    }

    @Override
    public TabContainer getTabContainer() {
        return this;
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return this;
    }

    @Override
    public int getLayoutId() {
        // Layout that provides every view id looked up in initViews and onResult.
        return R.layout.activity_myhonor;
    }
}
