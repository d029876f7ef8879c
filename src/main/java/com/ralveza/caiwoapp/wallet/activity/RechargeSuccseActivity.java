/*
 * Shows the result of a completed recharge: the payment method and amount come from the intent
 * extras "name" and "money", and the time shown is the moment the screen opens. An EventBus
 * message tagged "yes" is posted as soon as the screen is created. Leaving by the back icon, the
 * done button or the hardware back key posts a message with action "diaoqizhifu" and then
 * finishes. The hardware back key also sets AppConstants.message to "no".
 */
package com.ralveza.caiwoapp.wallet.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.tencent.qcloud.tim.uikit.AppConstants;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 充值成功界面
 */
public class RechargeSuccseActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImage;
    private TextView titleText;
    private TextView payWayText;
    private TextView amountText;
    private TextView timeText;
    private TextView doneButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_success);
        // Must run before initViews, because initViews copies payName and payMoney into the text
        // views.
        readExtrasAndNotify();
        initViews();
    }

    private String payName;
    private String payMoney;

    public void initViews() {
        backImage = findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);
        titleText = findViewById(R.id.view_header_title_Tx);
        titleText.setText("充值成功");
        payWayText = findViewById(R.id.activity_chongzhichenggong_fangshi);
        amountText = findViewById(R.id.activity_chongzhichenggong_jine);
        timeText = findViewById(R.id.activity_chongzhichenggong_shijian);
        doneButton = findViewById(R.id.activity_chongzhichenggong_wancheng);
        doneButton.setOnClickListener(this);
        payWayText.setText(payName);
        // The amount is shown with the currency suffix; for example, a money extra of "100" shows
        // "100才币".
        amountText.setText(payMoney + "才币");
        // The pattern gives year, month and day followed by 24-hour time. The value is the current
        // clock, not a time sent with the payment.
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy年MM月dd日 HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        timeText.setText(formatter.format(curDate));
    }

    //读取意图传过来的参数,并发送事件
    public void readExtrasAndNotify() {
        // Each extra is read only when it is present; otherwise the field stays null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("name") != null) {
                payName = getIntent().getExtras().getString("name");
            }
            if (getIntent().getExtras().getString("money") != null) {
                payMoney = getIntent().getExtras().getString("money");
            }
        }
        // Posted on every creation, whether or not any extras came with the intent.
        EventMessage eventMessage = new EventMessage();
        eventMessage.setTag("yes");
        EventBus.getDefault().post(eventMessage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                postPayResultEvent();
                finish();
                break;
            case R.id.activity_chongzhichenggong_wancheng:
                postPayResultEvent();
                finish();
                break;
        }
    }

    //发送充值完成的事件
    public void postPayResultEvent() {
        // All three exit paths call this before finish, so any subscriber sees the "diaoqizhifu"
        // action whichever way the user leaves.
        EventMessage eventMessage = new EventMessage();
        eventMessage.setAction("diaoqizhifu");
        EventBus.getDefault().post(eventMessage);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed (returns true), so the default back handling never runs and
        // finish is called here after the event is posted.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 按下返回键
            AppConstants.message="no";
            postPayResultEvent();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
      }
}
