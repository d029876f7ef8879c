/*
 * Shows nine notification switches as icons and keeps each one in step with the server. onCreate
 * binds the views and at once requests the current settings; the reply reaches onResult, which
 * passes it to parseSettings to fill the nine int state fields and redraw every icon through
 * refreshIcons. A tap in onClick flips one state field locally first, then sends only that item
 * through updateSetting. The update reply comes back through the same onResult, told apart by its
 * request tag, and redraws the icons when the server code is "1". The state fields are the only
 * thing refreshIcons reads, so they must be set before it runs.
 */
package com.ralveza.caiwoapp.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.NewMessageNotificationBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.setting.request.NotificationEditRequest;
import com.ralveza.caiwoapp.setting.request.NotificationRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 新消息通知
 */

public class NewMessageNotificationActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backImg;
    private TextView titleText;
    //系统通知，订单，日程消息，消息，声音，震动，显示消息，学堂，产品
    private ImageView systemIcon, orderIcon, calendarIcon, messageIcon,
            soundIcon, vibrationIcon, contentIcon,techIcon,productIcon;
    /**
     * Each holds 1 when its switch is on. Any other value draws the unselected icon and becomes 1
     * on the next tap; this includes the default 0 that the fields hold before the settings load.
     */
    private int systemState, orderState, calendarState, messageState, soundState, vibrationState, contentState,techState,productState;

    /**
     * Created lazily in requestSettings and reused afterwards. Its tag "xinXiaoXiHttp" is never
     * checked in onResult, which treats every reply that is not an update as a settings response.
     */
    private NotificationRequest settingHttp;
    /**
     * One request object serves all nine switches; it is created on the first tap and executed
     * again for every later tap.
     */
    private NotificationEditRequest updateHttp;
    /**
     * Last parsed settings reply; only read inside parseSettings.
     */
    private NewMessageNotificationBean settingBean;
    private NewMessageNotificationBean.DataBean settingData;
    /**
     * Rows that wrap techIcon and productIcon; initViews decides their visibility once.
     */
    private RelativeLayout productLayout,techLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newmessage_notification);
        initViews();
        // Must follow initViews, because the reply redraws the icons that initViews looks up.
        requestSettings();
    }

    public void initViews() {
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        backImg.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("新消息通知");
        systemIcon = (ImageView) findViewById(R.id.activity_xitong_icon);
        systemIcon.setOnClickListener(this);
        orderIcon = (ImageView) findViewById(R.id.activity_order_icon);
        orderIcon.setOnClickListener(this);
        calendarIcon = (ImageView) findViewById(R.id.activity_richeng_icon);
        calendarIcon.setOnClickListener(this);
        messageIcon = (ImageView) findViewById(R.id.activity_xiaoxi_icon);
        messageIcon.setOnClickListener(this);
        soundIcon = (ImageView) findViewById(R.id.activity_shengyin_icon);
        soundIcon.setOnClickListener(this);
        vibrationIcon = (ImageView) findViewById(R.id.activity_zhendong_icon);
        vibrationIcon.setOnClickListener(this);
        contentIcon = (ImageView) findViewById(R.id.activity_xianshixiaoxi_icon);
        contentIcon.setOnClickListener(this);
        productLayout = (RelativeLayout) findViewById(R.id.activity_chanpin_iconrelayout);
        techLayout = (RelativeLayout) findViewById(R.id.activity_xuetang_iconrelayout);
        techIcon = (ImageView)findViewById(R.id.activity_xuetang_icon);
        productIcon = (ImageView)findViewById(R.id.activity_chanpin_icon);
        techIcon.setOnClickListener(this);
        productIcon.setOnClickListener(this);
        // The two extra rows are shown only when the stored value is exactly "B" or "C"; any other
        // string hides them. Their icons still get click listeners and are still redrawn by
        // refreshIcons either way.
        if (SpUtils.getInstance(this).getputPositionTrue().equals("B") ||
                SpUtils.getInstance(this).getputPositionTrue().equals("C")) {
            techLayout.setVisibility(View.VISIBLE);
            productLayout.setVisibility(View.VISIBLE);
        } else {
            techLayout.setVisibility(View.GONE);
            productLayout.setVisibility(View.GONE);
        }
    }

    //提交单项通知设置
    public void updateSetting(String key, String result) {
        if (updateHttp==null){
            // This tag is what onResult uses to tell update responses apart.
            updateHttp = new NotificationEditRequest(this,"xiaoXiUpdateHttp");
        }
        // Each key maps to one setter on the shared request. An unknown key sets nothing, and the
        // request is still executed.
        if (key.equals("xitong")) {
            updateHttp.setSystemInforms(result);
        }else if (key.equals("dingdan")) {
            updateHttp.setOrderMessage(result);
        }else if (key.equals("richeng")) {
            updateHttp.setReminders(result);
        }else if (key.equals("xiaoxi")) {
            updateHttp.setMessageRemind(result);
        }else if (key.equals("shengyin")) {
            updateHttp.setVoice(result);
        }else if (key.equals("zhendong")) {
            updateHttp.setVibration(result);
        }else if (key.equals("xianshi")) {
            updateHttp.setMessageContentDetails(result);
        }else if (key.equals("chanpin")) {
            updateHttp.setProductRemind(result);
        }else if (key.equals("xuetang")) {
            updateHttp.setSchoolRemind(result);
        }
        updateHttp.execute();
    }

    public void requestSettings(){
        if (settingHttp==null){
            settingHttp = new NotificationRequest(this,"xinXiaoXiHttp");
        }
        settingHttp.execute();
    }
    @Override
    public void onClick(View v) {
        // Every switch follows the same pattern: the state field is flipped before the server
        // answers, and the new state is sent as a string. For example, systemState 1 becomes 0 and
        // sends "0", while a state of 0 or any value other than 1 becomes 1 and sends "1".
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.activity_xitong_icon:
                if (systemState == 1) {
                    systemState = 0;
                    updateSetting("xitong","0");
                } else {
                    systemState = 1;
                    updateSetting("xitong","1");
                }
                break;
            case R.id.activity_order_icon:
                if (orderState == 1) {
                    orderState = 0;
                    updateSetting("dingdan","0");
                } else {
                    orderState = 1;
                    updateSetting("dingdan","1");
                }
                break;
            case R.id.activity_richeng_icon:
                if (calendarState == 1) {
                    calendarState = 0;
                    updateSetting("richeng","0");
                } else {
                    calendarState = 1;
                    updateSetting("richeng","1");
                }
                break;
            case R.id.activity_xiaoxi_icon:
                if (messageState == 1) {
                    messageState = 0;
                    updateSetting("xiaoxi","0");
                } else {
                    messageState = 1;
                    updateSetting("xiaoxi","1");
                }
                break;
            case R.id.activity_shengyin_icon:
                if (soundState == 1) {
                    soundState = 0;
                    updateSetting("shengyin","0");
                } else {
                    soundState = 1;
                    updateSetting("shengyin","1");
                }
                break;
            case R.id.activity_zhendong_icon:
                if (vibrationState == 1) {
                    vibrationState = 0;
                    updateSetting("zhendong","0");
                } else {
                    vibrationState = 1;
                    updateSetting("zhendong","1");
                }
                break;
            case R.id.activity_xianshixiaoxi_icon:
                if (contentState == 1) {
                    contentState = 0;
                    updateSetting("xianshi","0");
                } else {
                    contentState = 1;
                    updateSetting("xianshi","1");
                }
                break;
            case R.id.activity_chanpin_icon:
                if (productState==1){
                    productState=0;
                    updateSetting("chanpin","0");
                }else {
                    productState=1;
                    updateSetting("chanpin","1");
                }
                break;
            case R.id.activity_xuetang_icon:
                if (techState == 1) {
                    techState = 0;
                    updateSetting("xuetang","0");
                } else {
                    techState = 1;
                    updateSetting("xuetang","1");
                }

                break;
        }
    }
    @Override
    public void onResult(String jsonData, String methodName) {
        // The update tag must match the one given to NotificationEditRequest in updateSetting; any
        // other tag falls through to parseSettings.
        if (methodName.equals("xiaoXiUpdateHttp")){
            BaseBean bean = JsonUtils.fromJson(jsonData,BaseBean.class);
            // Only code "1" redraws the icons from the state fields, which were already flipped.
            // Any other code shows a toast and leaves the icons as they were drawn before the tap.
            if (bean.getCode().equals("1")){
                refreshIcons();
            }else {
                ToastUtil.toastShortMessage("操作失败");
            }
        }else {
            parseSettings(jsonData);
        }

    }

    public void parseSettings(String jsonData){
        settingBean = JsonUtils.fromJson(jsonData,NewMessageNotificationBean.class);
        // On a code other than "1" nothing is assigned, so the fields keep their current values
        // and the icons are not redrawn.
        if (settingBean.getCode().equals("1")){
            settingData = settingBean.getData();
            // Copying each server value into its state field makes later taps toggle from the
            // server's state rather than from the default 0.
            systemState = settingData.getSystem_informs();
            orderState = settingData.getOrder_message();
            calendarState = settingData.getReminders();
            messageState = settingData.getMessage_remind();
            soundState = settingData.getVoice();
            vibrationState = settingData.getVibration();
            contentState = settingData.getMessage_content_details();
            productState = settingData.getProduct_remind();
            techState = settingData.getSchool_remind();
            refreshIcons();
        }
    }
    /**
     * Redraws all nine icons from the state fields alone: exactly 1 gives setting_select and
     * anything else gives setting_unselect.
     */
    public void refreshIcons(){
        if (systemState == 1) {
            systemIcon.setImageResource(R.drawable.setting_select);
        }else {
            systemIcon.setImageResource(R.drawable.setting_unselect);
        }
        if (orderState == 1) {
            orderIcon.setImageResource(R.drawable.setting_select);
        }else {
            orderIcon.setImageResource(R.drawable.setting_unselect);
        }
        if (calendarState == 1) {
            calendarIcon.setImageResource(R.drawable.setting_select);
        }else {
            calendarIcon.setImageResource(R.drawable.setting_unselect);
        }
        if (messageState == 1) {
            messageIcon.setImageResource(R.drawable.setting_select);
        }else {
            messageIcon.setImageResource(R.drawable.setting_unselect);
        }
        if (soundState == 1) {
            soundIcon.setImageResource(R.drawable.setting_select);
        }else {
            soundIcon.setImageResource(R.drawable.setting_unselect);
        }
        if (vibrationState == 1) {
            vibrationIcon.setImageResource(R.drawable.setting_select);
        }else {
            vibrationIcon.setImageResource(R.drawable.setting_unselect);
        }
        if (contentState == 1) {
            contentIcon.setImageResource(R.drawable.setting_select);
        }else {
            contentIcon.setImageResource(R.drawable.setting_unselect);
        }
        if (techState == 1) {
            techIcon.setImageResource(R.drawable.setting_select);
        }else {
            techIcon.setImageResource(R.drawable.setting_unselect);
        }
        if (productState == 1) {
            productIcon.setImageResource(R.drawable.setting_select);
        }else {
            productIcon.setImageResource(R.drawable.setting_unselect);
        }
    }
}
