/*
 * Launch screen that picks the first page to show and forwards link and push data to it. onCreate
 * sets a legacy flag from the intent's text and closes duplicate launcher starts. It then clears
 * notifications, resets the link statics and registers a JMLink callback that copies invite code,
 * link, title and params into static fields. After reading push extras from the intent, it waits
 * 1.5 seconds before routing. Routing goes to the guide if the first-run marker is empty, to login
 * if there is no token, and otherwise to routeToNextPage. That method chooses a verification step
 * or MainNewActivity from stored id-card, position and section values.
 */
package com.ralveza.caiwoapp.home.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import cn.jiguang.jmlinksdk.api.JMLinkAPI;
import cn.jiguang.jmlinksdk.api.JMLinkResponse;
import cn.jiguang.jmlinksdk.api.JMLinkResponseObj;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.guide.GuideActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.login.activity.HuanYingDengLuActivity;
import com.ralveza.caiwoapp.login.activity.JiHuoRalveZaActivity;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.Map;

public class SplashActivity extends BaseActivity {

    private RelativeLayout splashLayout;
    /**
     * These static values outlive this activity. The link and its title are reset on each launch;
     * the others can still carry values from an earlier one.
     */
    public static String inviteCode = "";
    public static String deepLink = "";
    public static String deepLinkTitle = "";
    public static String deepLinkParams = "";

    private final int defaultType = 0;
    /**
     * These push fields default to "", so the TextUtils.isEmpty checks in routeToNextPage treat a
     * missing extra as absent.
     */
    private String pushType = "";
    private String pushTitle = "";
    private String pushLink = "";
    private String pushTypeId = "";
    private String pushUnionId ="";

    /**
     * Only non-null extras are copied, so a missing key keeps its "" default.
     */
    public void readPushParams(){
        if(getIntent() != null && getIntent().getExtras() != null){
            if(getIntent().getExtras().getString("type") != null){
                pushType = getIntent().getExtras().getString("type");
            }

            if(getIntent().getExtras().getString("titleStr") != null){
                pushTitle = getIntent().getExtras().getString("titleStr");
            }
            if(getIntent().getExtras().getString("lianjie") != null){
                pushLink = getIntent().getExtras().getString("lianjie");
            }

            if(getIntent().getExtras().getString("type_id") != null){
                pushTypeId = getIntent().getExtras().getString("type_id");
            }
            if(getIntent().getExtras().getString("unId") != null){
                pushUnionId = getIntent().getExtras().getString("unId");
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tests the text of the intent's string form. When "pkg=com.ralveza.caiwoapp" appears in
        // it, MyApplication.legacyFlag is set to "yes".
        if(getIntent().toString().contains("pkg=com.ralveza.caiwoapp")){
            MyApplication.legacyFlag = "yes";
        }

        // If this activity is not the task root but was started as MAIN/LAUNCHER, a task for the
        // app already exists. Finishing here returns the user to that task instead of restarting
        // the flow on top of it.
        if (!isTaskRoot()) {

            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        /*
         * 取消所有当前通知.
         */
        cancelNotifications();

        // Cleared before the callback is registered, so only a link delivered during this launch
        // reaches MainNewActivity.
        deepLink = "";
        deepLinkTitle = "";

        setContentView(R.layout.activity_splash);
        // The callback writes the statics, while routeToNextPage reads them when the delayed task
        // runs. Link data arriving after that delay is not forwarded.
        registerJMLinkCallback();

        splashLayout = (RelativeLayout) findViewById(R.id.default_splash);
        readPushParams();
        navigateAfterDelay();

    }

    public void navigateAfterDelay(){

        // Handler() with no arguments posts to the current thread's looper, here the main thread,
        // after 1500 ms. This activity is finished after whichever page is started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //从安装中进入
                if(SpUtils.getInstance(MyApplication.getInstance()).getIsfirst() == null || SpUtils.getInstance(MyApplication.getInstance()).getIsfirst().equals("")){
                    Intent intent = new Intent(SplashActivity.this,GuideActivity.class);
                    startActivity(intent);

                }else{
                    if(SpUtils.getInstance(MyApplication.getInstance()).getToken() == null || SpUtils.getInstance(MyApplication.getInstance()).getToken().equals("")){
                        // Without a stored token, the login screen opens with "type" set to
                        // "denglu".
                        Intent intent = new Intent(SplashActivity.this,HuanYingDengLuActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type","denglu");
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }else {
                        routeToNextPage();
                    }

                }
                finish();

            }
        },1500);
    }

    public void registerJMLinkCallback() {
        //获取唤起Intent
        Intent intent = getIntent();
        Uri deepLinkUri = intent.getData();
        JMLinkAPI.getInstance().register(new JMLinkResponse() {
            @Override
            public void response(JMLinkResponseObj responseObj) {
                if (responseObj != null) {
                    if (responseObj.paramMap != null) {
                        Map<String, String> paramsMap = responseObj.paramMap;
                        if (paramsMap.get("type") != null) {
                            String theType = paramsMap.get("type");
                            // For example, a paramMap of type "linkurl", link L and title T sets
                            // deepLink to L and deepLinkTitle to T. Type "invite_code" sets only
                            // inviteCode from "code", and other types set neither.
                            if(theType.equals("invite_code")){
                                if(paramsMap.get("code") != null){
                                    inviteCode = paramsMap.get("code");

                                }

                            }else if(theType.equals("linkurl")){
                                if(paramsMap.get("link") != null){
                                    deepLink = paramsMap.get("link");
                                }
                                if(paramsMap.get("title") != null){
                                    deepLinkTitle = paramsMap.get("title");
                                }

                            }

                            // Checked for any non-null type. An empty value leaves deepLinkParams
                            // as it was, possibly from an earlier launch.
                            if(paramsMap.get("params") != null){
                                if(!TextUtils.isEmpty(paramsMap.get("params"))){
                                    deepLinkParams = paramsMap.get("params");
                                }

                            }
                        }
                    }
                }
            }
        });
        // The launch intent's data URI is handed to the router after registration; the URI is null
        // when the app was not opened from a link.
        JMLinkAPI.getInstance().routerV2(deepLinkUri);

    }

    private void cancelNotifications() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    private void initPreferences() {
        // The returned SharedPreferences object is discarded; the call only opens the "data"
        // preferences file.
        getSharedPreferences("data", MODE_PRIVATE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0: {
                // An empty grantResults array, as when the request is interrupted, counts as a
                // denial: a toast is shown and the screen closes.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initPreferences();

                } else {
                    ToastUtil.toastLongMessage("需要权限");
                    finish();
                }
                break;
            }
            default: {

                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // getIntent still returns the original intent here because setIntent is not called, so
        // only the new URI is routed and push extras are not re-read.
        Uri deepLinkUri = intent.getData();
        JMLinkAPI.getInstance().routerV2(deepLinkUri);
    }

    /**
     * Decision order: idcard_bind "0" goes to verification step "dierbu". Otherwise a position
     * other than A, A1 or F goes to the main page. Otherwise is_section "1" goes to "dierbu" if
     * idcard_bind is not "1", else "disanbu". Anything else goes to the main page. For example,
     * idcard_bind "1", position "A" and is_section "1" lead to "disanbu". Both stored values must
     * be non-null because equals is called on them.
     */
    public void routeToNextPage(){

        //判断id验证
        String idcard_bind = SpUtils.getInstance(getApplicationContext()).getIdcard_bind();
        String is_section = SpUtils.getInstance(getApplicationContext()).getIs_section();
        Log.e("aaaxxxdddsss", "Idcard_bind===" + idcard_bind);
        Log.e("aaaxxxdddsss", "is_section===" + is_section);

        if(idcard_bind.equals("0")){
            //跳转到实名认证
            Intent jihuoIntent = new Intent(SplashActivity.this,JiHuoRalveZaActivity.class);
            Bundle jihuoBundle = new Bundle();
            jihuoBundle.putString("dijibu","dierbu");
            jihuoBundle.putString("from","闪屏");
            jihuoBundle.putString("mobile",SpUtils.getInstance(SplashActivity.this).getMemberPhone());
            jihuoIntent.putExtras(jihuoBundle);
            startActivity(jihuoIntent);
            finish();

        }else{

            //展示岗位不为A或A1,F
            if(!SpUtils.getInstance(SplashActivity.this).getputPositionTrue().equals("A") && !SpUtils.getInstance(SplashActivity.this).getputPositionTrue().equals("A1") && !SpUtils.getInstance(SplashActivity.this).getputPositionTrue().equals("F")){
                // restartFlag is set to "yes" before MainNewActivity starts. Link and title are
                // always passed, even when empty.
                MyApplication.restartFlag = "yes";
                Intent mainIntent = new Intent(SplashActivity.this,MainNewActivity.class);
                Bundle splashBundle = new Bundle();
                splashBundle.putString("link",SplashActivity.deepLink);
                splashBundle.putString("linktitle",SplashActivity.deepLinkTitle);
                // Push fields are forwarded when either type or link is present. type_id and unId
                // go only as a pair, with unId under the key "judianid".
                if(!TextUtils.isEmpty(pushType) || !TextUtils.isEmpty(pushLink)) {
                    splashBundle.putString("tuisongType", pushType);
                    splashBundle.putString("titleStr", pushTitle);
                    splashBundle.putString("lianjie", pushLink);
                }

                if(!TextUtils.isEmpty(pushTypeId) && !TextUtils.isEmpty(pushUnionId)){
                    splashBundle.putString("type_id",pushTypeId);
                    splashBundle.putString("judianid",pushUnionId);

                }
                mainIntent.putExtras(splashBundle);

                startActivity(mainIntent);
                finish();

            }else if(is_section.equals("1")){
                // With is_section "1", idcard_bind "1" chooses step "disanbu" and any other value
                // chooses "dierbu".
                if(!idcard_bind.equals("1")){
                    //跳转先验证实名制
                    Intent jihuoIntent = new Intent(SplashActivity.this,JiHuoRalveZaActivity.class);
                    Bundle jihuoBundle = new Bundle();
                    jihuoBundle.putString("dijibu","dierbu");
                    jihuoBundle.putString("from","闪屏");
                    jihuoBundle.putString("mobile",SpUtils.getInstance(SplashActivity.this).getMemberPhone());
                    jihuoIntent.putExtras(jihuoBundle);
                    startActivity(jihuoIntent);
                    finish();

                }else{
                    Intent isIntent = new Intent(SplashActivity.this,JiHuoRalveZaActivity.class);
                    Bundle isBundle = new Bundle();
                    isBundle.putString("dijibu","disanbu");
                    isBundle.putString("from","闪屏");
                    isBundle.putString("mobile",SpUtils.getInstance(SplashActivity.this).getMemberPhone());
                    isIntent.putExtras(isBundle);
                    startActivity(isIntent);
                    finish();
                }

            }else{
                //进主页面

                MyApplication.restartFlag = "yes";
                // Builds the same bundle as the position branch above, so any change to the
                // forwarded keys must be made in both places.
                Intent mainIntent = new Intent(SplashActivity.this,MainNewActivity.class);
                Bundle splashBundle = new Bundle();
                splashBundle.putString("link",SplashActivity.deepLink);
                splashBundle.putString("linktitle",SplashActivity.deepLinkTitle);
                if(!TextUtils.isEmpty(pushType) || !TextUtils.isEmpty(pushLink)) {
                    splashBundle.putString("tuisongType", pushType);
                    splashBundle.putString("titleStr", pushTitle);
                    splashBundle.putString("lianjie", pushLink);
                }

                if(!TextUtils.isEmpty(pushTypeId) && !TextUtils.isEmpty(pushUnionId)){
                    splashBundle.putString("type_id",pushTypeId);
                    splashBundle.putString("judianid",pushUnionId);

                }
                mainIntent.putExtras(splashBundle);

                startActivity(mainIntent);
                finish();
            }
        }



    }
}
