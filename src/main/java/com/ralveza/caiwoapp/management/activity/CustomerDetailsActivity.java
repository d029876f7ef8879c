/*
 * Shows one customer's details: a header with name, remark and order count, buttons to send a
 * message, call or open settings, and three fragment tabs chosen with a radio group. The
 * TabContainer methods supply the layout id, the fragment container and the three fragments, and
 * the radio listener switches among them with switchTab. onCreate registers with EventBus so that
 * a TongXunLuEventBusBean of type "beizhu" updates the remark text, and onDestroy unregisters and
 * releases the call dialog. The customer id is read from the "user_id" extra and forwarded to the
 * settings screen.
 */
package com.ralveza.caiwoapp.management.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.TongXunLuEventBusBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.home.base.BaseTabActivity;
import com.ralveza.caiwoapp.home.base.TabContainer;
import com.ralveza.caiwoapp.management.fragment.CustomerInfoFragment;
import com.ralveza.caiwoapp.management.fragment.FollowUpRecordFragment;
import com.ralveza.caiwoapp.management.fragment.OrderRecordFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CustomerDetailsActivity extends BaseTabActivity implements  View.OnClickListener, ResponseListener, TabContainer {

    public TextView nameText, orderCountText, headerName;
    public TextView remarkText;
    public TextView messageBtn, callBtn;
    private ImageView backImg, settingImg;
    /**
     * Index of the tab last chosen through the radio group: 0 info, 1 orders, 2 follow-up.
     */
    public int tabIndex;
    private CustomerInfoFragment basicInfoFragment;
    private OrderRecordFragment ordersFragment;
    private FollowUpRecordFragment followUpFragment;
    private RadioGroup tabGroup;
    /**
     * Starts at the info button, so checking that button again is ignored by the listener.
     */
    private int checkedTabId;
    private String customerId;
    /**
     * Created on the first call request and reused after that.
     */
    private OperatorDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. The remark handler needs remarkText, which
        // initViews binds next.
        EventBus.getDefault().register(this);
        com.jaeger.library.StatusBarUtil.setColor(this, Color.parseColor("#c50000"), 0);
        initViews();
        loadExtras();
    }

    public void loadExtras() {
        if (getIntent().getExtras() != null) {
            // A missing extra leaves customerId null, and that null is what the settings screen
            // receives.
            if (getIntent().getExtras().getString("user_id") != null)
                customerId = getIntent().getExtras().getString("user_id");
        }
    }

    public void initViews() {
        headerName = (TextView) this.findViewById(R.id.activity_order_detail_nameTx);
        backImg = (ImageView) this.findViewById(R.id.view_header_customerdetail_back);
        backImg.setOnClickListener(this);
        settingImg = (ImageView) this.findViewById(R.id.view_header_customerdetail_setting);
        settingImg.setOnClickListener(this);
        nameText = (TextView) this.findViewById(R.id.activity_customer_detail_name);
        remarkText = (TextView) this.findViewById(R.id.activity_customer_detail_beizhu);
        orderCountText = (TextView) this.findViewById(R.id.activity_customer_detail_dingdanshu);
        messageBtn = (TextView) this.findViewById(R.id.activity_customer_detail_faxinxi);
        messageBtn.setOnClickListener(this);
        callBtn = (TextView) this.findViewById(R.id.activity_customer_detail_dadianhua);
        callBtn.setOnClickListener(this);

        tabGroup = (RadioGroup) this.findViewById(R.id.activity_customer_detail_Rg);
        tabGroup.setOnCheckedChangeListener(new TabCheckListener());
        // Matches the default info tab, so only a real change of tab reaches switchTab.
        checkedTabId = R.id.activity_customer_detail_jichuziliao_Rb;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_customerdetail_back:
                finish();
                break;
            case R.id.view_header_customerdetail_setting:
                Intent intent = new Intent(this, CustomerSettingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("customer_id", customerId);
                intent.putExtras(bundle);
                // Opened with request code 359; onActivityResult only passes the result to super.
                startActivityForResult(intent, 359);
                break;
            case R.id.activity_customer_detail_faxinxi:
                // Builds an "smsto:" address from phone and opens the messaging app with an empty
                // body.
                Uri smsToUri = Uri.parse("smsto:" + phone);
                Intent intentSms = new Intent(Intent.ACTION_SENDTO, smsToUri);
                intentSms.putExtra("sms_body", "");
                startActivity(intentSms);
                break;
            case R.id.activity_customer_detail_dadianhua:
                callPhone(phone);
                break;
        }
    }

    /**
     * The confirm listener is replaced on each call, so a confirm always dials the number passed
     * most recently.
     */
    private void callPhone(final String key) {
        if (confirmDialog == null)
            confirmDialog = new OperatorDialog(this, false);

        confirmDialog.setCancelable(true);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setTitleText("");
        confirmDialog.setContentText("是否要拨打电话");
        confirmDialog
                .setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // has to place the call.
                        Intent phoneCallIntent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + key));
                        phoneCallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(phoneCallIntent);
                    }
                });
        confirmDialog.showFixedSize(Gravity.CENTER);
        confirmDialog.show();
    }

    @Override
    public void onResult(String result, String url2) {

    }

    @Override
    public int getContainerId() {
        return R.id.activity_customer_detail_fragment;
    }

    /**
     * This activity acts as its own tab container and fragment host.
     */
    @Override
    public TabContainer getTabContainer() {
        return this;
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return this;
    }

    /**
     * The order of the adds fixes the tab indexes: 0 info, 1 orders, 2 follow-up. These must match
     * the indexes passed to switchTab.
     */
    @Override
    public void setFragments(ArrayList<Fragment> mTabs) {
        basicInfoFragment = new CustomerInfoFragment();
        ordersFragment = new OrderRecordFragment();
        followUpFragment = new FollowUpRecordFragment();
        mTabs.add(basicInfoFragment);
        mTabs.add(ordersFragment);
        mTabs.add(followUpFragment);
    }

    private class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            // Selecting the tab that is already shown does nothing.
            if (checkedTabId ==  checkedId)
                return;
            switch (checkedId) {
                case R.id.activity_customer_detail_jichuziliao_Rb:
                    tabIndex = 0;
                    // The index must match the add order in setFragments.
                    switchTab(0);
                    checkedTabId = checkedId;
                    if (tabIndex == 1)
                        ordersFragment.onPause();
                    else if (tabIndex == 2)
                        followUpFragment.onPause();
                    break;

                case R.id.activity_customer_detail_dingdan_Rb:
                    tabIndex = 1;
                    switchTab(1);
                    checkedTabId = checkedId;
                    if (tabIndex == 0)
                        basicInfoFragment.onPause();
                    else if (tabIndex == 2)
                        followUpFragment.onPause();
                    break;

                case R.id.activity_customer_detail_genjin_Rb:
                    tabIndex = 2;
                    switchTab(2);
                    checkedTabId = checkedId;
                    if (tabIndex == 0)
                        basicInfoFragment.onPause();
                    else if (tabIndex == 1)
                        ordersFragment.onPause();
                    break;
            }
        }
    }
    /**
     * Number used by the message and call buttons; it starts as "".
     */
    public String phone = "";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onEventMainThread(TongXunLuEventBusBean event) {
        if (event != null) {
            // Only events whose type is "beizhu" update the remark, and a null type is skipped
            // without error.
            if (event.getType() != null && event.getType().equals("beizhu")) {
                remarkText.setText(event.getBeizhu());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_details;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters so no events reach this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        if (confirmDialog != null) {
            // The dialog is dismissed and released, then nulled so a later callPhone would build a
            // new one.
            confirmDialog.dismiss();
            confirmDialog.release();
            confirmDialog = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
