/*
 * Shows the result screen of a loan calculator. It reads the loan amount, years, rate and three
 * other strings from the launching Intent, prints amount, rate and years into header labels, and
 * uses a RadioGroup to switch between two fragments: equal installments (index 0) and equal
 * principal (index 1). setFragments builds the fragments, and tab changes go through the inherited
 * switchTab. When the user leaves by the header back button or the hardware back key and the
 * monthly payment label has text, that text is returned to the caller under the key "yuegong".
 */
package com.ralveza.caiwoapp.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.home.base.BaseTabActivity;
import com.ralveza.caiwoapp.home.base.TabContainer;
import com.ralveza.caiwoapp.home.fragment.calculator.JiSuanQiFragment;
import com.ralveza.caiwoapp.home.fragment.calculator.JiSuanQiRepayFragment;

import java.util.ArrayList;

/**
 * @description 计算器
 */

public class JiSuanQiDetailActivity extends BaseTabActivity implements View.OnClickListener, TabContainer {
    /**
     * Caption above the monthly figure; the tab listener sets it to "每月月供" for equal installments
     * and to "每月本金" for equal principal.
     */
    private TextView monthlyLabel;
    /**
     * This class never writes totalRepayment, totalInterest or monthlyPayment; they are public, so
     * other classes can fill them. monthlyPayment's text is what gets returned on exit.
     */
    public TextView totalRepayment;
    private TextView yearsText;
    public TextView totalInterest;
    public TextView rateText;
    private TextView loanTotalText;
    public TextView monthlyPayment;
    private RadioGroup tabGroup;
    private JiSuanQiFragment firstFragment;
    private JiSuanQiRepayFragment secondFragment;
    /**
     * Starts at 0, and generated view ids are nonzero, so the first radio selection always passes
     * the repeat check in the listener.
     */
    private int checkedId;

    //获取intent中传递过来的数据
    private String emptyText = "";
    /**
     * Each of these fields stays null when its extra is absent; initViews then prints a missing
     * amount as "null万元", because string concatenation renders null that way.
     */
    private String loanAmount;
    private String loanYears;
    private String interestRate;
    private String discount;//折扣率
    private String date;
    private String method;
    /**
     * 0 means equal installments and 1 means equal principal; the value is also the tab index
     * passed to switchTab.
     */
    public int repayType;
    private ImageView backButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.jaeger.library.StatusBarUtil.setColor(this, Color.parseColor("#c50000"), 0);
        // Must run before initViews, which prints loanAmount, interestRate and loanYears into the
        // labels.
        readIntentExtras();
        initViews();
    }

    /**
     * Each key is null-checked on its own, so a missing extra leaves only that field untouched;
     * with no Intent or no extras, every field stays null.
     */
    public void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("jine") != null) {
                loanAmount = getIntent().getExtras().getString("jine");
            }
            if (getIntent().getExtras().getString("nianxian") != null) {
                loanYears = getIntent().getExtras().getString("nianxian");
            }
            if (getIntent().getExtras().getString("lilv") != null) {
                interestRate = getIntent().getExtras().getString("lilv");
            }
            if (getIntent().getExtras().getString("zhekou") != null) {
                discount = getIntent().getExtras().getString("zhekou");
            }
            if (getIntent().getExtras().getString("riqi") != null) {
                date = getIntent().getExtras().getString("riqi");
            }
            if (getIntent().getExtras().getString("fangshi") != null) {
                method = getIntent().getExtras().getString("fangshi");
            }
        }
    }

    public void initViews() {
        monthlyLabel = findViewById(R.id.jisuanqi_yuegongTx);
        totalRepayment = findViewById(R.id.leijihuankuanzonge);
        yearsText = findViewById(R.id.daikuannianxian);
        totalInterest = findViewById(R.id.leijilixi);
        rateText = findViewById(R.id.lilvtextview);
        loanTotalText = findViewById(R.id.daikuanzonge);
        monthlyPayment = findViewById(R.id.jisuanqi_yuegong);

        backButton = findViewById(R.id.view_header_back_Img2);
        backButton.setOnClickListener(this);

        tabGroup = findViewById(R.id.activity_jisuanqi_Rg);
        tabGroup.setOnCheckedChangeListener(new JiSuanQiCheckedListener());

        // Units are appended here, so the extras are expected to hold bare numbers: amount "100",
        // rate "4.9" and years "30" show as "100万元", "4.9%" and "30年".
        loanTotalText.setText(loanAmount + "万元");
        rateText.setText(interestRate + "%");
        yearsText.setText(loanYears + "年");
    }

    /**
     * List order sets the tab indices used with switchTab, 0 for JiSuanQiFragment and 1 for
     * JiSuanQiRepayFragment. Both are kept in fields so the listener can call them directly.
     */
    @Override
    public void setFragments(ArrayList<Fragment> fragmentArrayList) {
        firstFragment = new JiSuanQiFragment();
        secondFragment = new JiSuanQiRepayFragment();
        fragmentArrayList.add(firstFragment);
        fragmentArrayList.add(secondFragment);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img2:
                // A result is set only when the monthly label holds non-empty text, for example
                // "5,000.00" sent under "yuegong"; with empty text the activity closes without
                // calling setResult.
                if (monthlyPayment != null && !TextUtils.isEmpty(monthlyPayment.getText().toString())) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("yuegong", monthlyPayment.getText().toString());
                    intent.putExtras(bundle);
                    // MyApplication.designWidth serves as the result code, so the caller's
                    // onActivityResult must compare against that same value. setResult comes
                    // before finish so the result is delivered.
                    setResult(MyApplication.designWidth, intent);
                    finish();
                }

                finish();
                break;
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //点击 手机返回键 事件
            // Same result logic as the header back button. Returning true stops the default back
            // handling from running as well.
            if (monthlyPayment != null && !TextUtils.isEmpty(monthlyPayment.getText().toString())) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("yuegong", monthlyPayment.getText().toString());
                intent.putExtras(bundle);
                setResult(MyApplication.designWidth, intent);
                finish();
            }
            finish();
            return true;
        }
        // Any key other than back falls through to the default handling.
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Reacts to the repayment-method radio buttons. The caption, repayType and the visible
     * fragment change together, and checkedId records the shown tab so that a repeat selection is
     * ignored.
     */
    private class JiSuanQiCheckedListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
            // Skips the work when the id matches the tab already recorded.
            if (JiSuanQiDetailActivity.this.checkedId == checkId) {
                return;
            }
            switch (checkId) {
                case R.id.activity_dengebenxi_Rb://选择等额本息方式
                    monthlyLabel.setText("每月月供");
                    repayType = 0;
                    switchTab(repayType);
                    JiSuanQiDetailActivity.this.checkedId = checkId;
                    if (repayType == 1) {
                        secondFragment.onPause();
                    }
                    break;
                case R.id.activity_dengebenjin_Rb://等额本金方式
                    repayType = 1;
                    monthlyLabel.setText("每月本金");
                    switchTab(repayType);
                    JiSuanQiDetailActivity.this.checkedId = checkId;
                    if (repayType == 0) {
                        firstFragment.onPause();
                    }
                    break;
            }
        }
    }

    @Override
    public int getContainerId() {
        // Frame layout that hosts the two calculator fragments.
        return R.id.activity_jisuanqi_frameLayout;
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
        // Layout that provides every view id looked up in initViews.
        return R.layout.activity_jisuanqi_detail;
    }
}
