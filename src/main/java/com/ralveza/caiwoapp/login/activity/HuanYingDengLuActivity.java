/*
 * Runs a phone-number one-key login and routes the user afterwards. onCreate shows a loading
 * dialog and calls startOneKeyLogin. If verification is unavailable, that method hands off to the
 * SMS-code screen; otherwise it configures and opens the JVerification auth page. A token from
 * that page goes to LoginTokenVerifyRequest, and its reply comes back through onResult and is kept
 * in the static loginBean. A "login" reply leads to loginIm, whose success callback saves the
 * profile into SpUtils and then calls navigateAfterLogin. Every branch that leaves for another
 * screen sets needActivate to "yes", so onResume reopens the auth flow when the user comes back.
 */
package com.ralveza.caiwoapp.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.HuanYingDengLuBean;
import com.ralveza.caiwoapp.app.bean.MainEventBusBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.login.request.LoginTokenVerifyRequest;
import com.ralveza.caiwoapp.utils.LoginService;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.liteav.demo.trtcvoiceroom.WorkeBean;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * One-key login screen. It opens the JVerification auth page and sends the returned token to the
 * server. It then logs into IM and routes to home or JiHuoRalveZaActivity.
 */
public class HuanYingDengLuActivity extends BaseActivity implements View.OnClickListener , ResponseListener {
    /**
     * Checkbox image that the xieyi_icon click swaps between the checked and unchecked drawables.
     */
    private ImageView agreementIcon;
    /**
     * Agreement state as "yes" or "no"; it starts as "yes" and only the xieyi_icon click flips it.
     */
    private String agreementChecked = "yes";
    /**
     * Created on the first token and reused for later tokens; its tag must match the one onResult
     * checks.
     */
    private LoginTokenVerifyRequest loginHttp;
    /**
     * Copied from the server reply before the IM login; navigateAfterLogin sends the user to
     * activation when it is "0".
     */
    private String idcardBind = "";
    /**
     * Copied from the server reply; navigateAfterLogin checks it for "1" only when the stored
     * position is A, A1 or F.
     */
    private String isSection = "";
    private LoadingDialog loadingDialog;
    /**
     * Parsed reply of the last token check, shared by onResult, loginIm and the IM success
     * callback, so it must be set before loginIm runs.
     */
    public static HuanYingDengLuBean loginBean;
    /**
     * Set in onCreate so that static dismissAuthAndFinish can reach the live screen; it stays null
     * until the first onCreate.
     */
    public static HuanYingDengLuActivity instance = null;
    /**
     * Set to "type" when a token is sent. In the auth callback's failure branch, an empty value
     * means no token went out in this round.
     */
    private String authType = "";
    /**
     * When "yes", onResume restarts the one-key flow. Every branch that opens an activation or SMS
     * screen sets it.
     */
    private String needActivate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(this);
        // The dialog stays up until the auth callback or the token-check reply hides it.
        loadingDialog.showLoading();
        // Assigned before the auth page opens so that dismissAuthAndFinish can close this screen
        // while the page is showing.
        instance = this;
        startOneKeyLogin();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shoujixieyi:
                //手机服务协议
                if (MyApplication.cachedTextS.equals("CM")) {
                    //移动

                } else if (MyApplication.cachedTextS.equals("CU")) {
                    //联通
                } else {
                    //电信
                }

                break;
            // Flips both the agreementChecked string and the icon together, so the two stay in
            // step.
            case R.id.xieyi_icon:
                if (agreementChecked.equals("yes")) {
                    agreementChecked = "no";
                    agreementIcon.setImageResource(R.drawable.weixuanzhong);
                } else {
                    agreementChecked = "yes";
                    agreementIcon.setImageResource(R.drawable.xuanzhong);
                }
                break;
            // Opens SMS-code login with form=yijiandenglu; this screen stays open underneath.
            case R.id.yanzhengmadenglu:
                Intent intent = new Intent(HuanYingDengLuActivity.this, YanZhengMaDengLuActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("form", "yijiandenglu");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            // Both agreement links open CustomActivity with a page address and a title in the
            // extras.
            case R.id.yinsixieyi:
                Intent intent2 = new Intent(HuanYingDengLuActivity.this, CustomActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("weburl", "http://www.app.example/h5/singlepage.html?id=71");
                bundle2.putString("title", "隐私政策");
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case R.id.yonghuxieyi:
                Intent intent3 = new Intent(HuanYingDengLuActivity.this, CustomActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("weburl", "http://www.app.example/h5/singlepage.html?id=27");
                bundle3.putString("title", "用户协议");
                intent3.putExtras(bundle3);
                startActivity(intent3);
                break;
        }
    }


    @Override
    public void onResult(String result, String tag) {
        // Only the token-check tag is handled, but the loading dialog at the end is hidden for any
        // tag.
        if(tag.equals("DngLuJiaoYanHttp")){

            Log.e("aaaxxxddd", "result===");
            loginBean = JsonUtils.fromJson(result, HuanYingDengLuBean.class);
            // Only code "1" counts as success; any other code shows the server message, where a
            // null message concatenated with "" shows as "null".
            if (loginBean.getCode().equals("1")) {

                // Any result other than "login" goes to JiHuoRalveZaActivity with the returned
                // mobile number.
                if (loginBean.getResult().equals("login")) {
                    // The values go into the fields for navigateAfterLogin and into SpUtils before
                    // the IM login starts.
                    idcardBind = loginBean.getData().getIdcard_bind();
                    isSection = loginBean.getData().getIs_section();
                    SpUtils.getInstance(MyApplication.getInstance()).setIdcard_bind(loginBean.getData().getIdcard_bind());
                    SpUtils.getInstance(MyApplication.getInstance()).setIs_section(loginBean.getData().getIs_section());

                    //登录im
                    loginIm();
                } else {
                    // Marking "yes" means coming back from activation reopens the auth page.
                    needActivate = "yes";
                    dismissAuthPage();
                    //去激活
                    Intent intent = new Intent(HuanYingDengLuActivity.this, JiHuoRalveZaActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", loginBean.getData().getMobile());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    dismissAuthPage();
                }
            } else {
                ToastUtil.toastLongMessage(loginBean.getMsg()+"");
            }
        }
        loadingDialog.hideLoading();
    }

    /**
     * Checks run in order: a missing ID card goes to activation step dierbu; a stored position
     * other than A, A1 or F goes home; otherwise is_section "1" goes to step disanbu and anything
     * else goes home. For example, idcardBind "1" with position "A" and isSection "1" opens
     * activation at disanbu. The position is read from SpUtils, so loginIm must store it before
     * this runs.
     */
    public void navigateAfterLogin() {
        if (idcardBind.equals("0")) {
            //没有身份证信息,去激活
            needActivate = "yes";
            dismissAuthPage();
            Intent intent = new Intent(HuanYingDengLuActivity.this, JiHuoRalveZaActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("dijibu", "dierbu");
            bundle.putString("from", "denglu");
            bundle.putString("mobile", SpUtils.getInstance(this).getMemberPhone());
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (!SpUtils.getInstance(this).getputPositionTrue().equals("A") && !SpUtils.getInstance(this).getputPositionTrue().equals("A1") && !SpUtils.getInstance(this).getputPositionTrue().equals("F")) {
            //普通用户登录成功，直接进入首页

            ToastUtil.toastShortMessage("登录成功");
            // The home paths leave this activity open and needActivate unchanged, and they set
            // loginCompleteTag to "denglu".
            startActivity(new Intent(HuanYingDengLuActivity.this, MainNewActivity.class));
            MyApplication.loginCompleteTag = "denglu";
        } else {
            if (isSection.equals("1")) {
                needActivate = "yes";
                dismissAuthPage();
                Intent intent = new Intent(HuanYingDengLuActivity.this, JiHuoRalveZaActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("dijibu", "disanbu");
                bundle.putString("from", "denglu");
                bundle.putString("mobile", SpUtils.getInstance(this).getMemberPhone());
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                ToastUtil.toastShortMessage("登录成功");
                startActivity(new Intent(HuanYingDengLuActivity.this, MainNewActivity.class));
                MyApplication.loginCompleteTag = "denglu";
            }
        }
    }

    /**
     * Logs into Tencent IM with the identifier and usersig from loginBean. On failure it shows
     * only a toast, so the user stays on this screen.
     */
    private void loginIm() {
        final String ic = loginBean.getData().getIdentifier();
        final String sig = loginBean.getData().getUsersig();
        // Posts a "beitichu" WorkeBean on EventBus before the IM login starts.
        WorkeBean messageEvent = new WorkeBean();
        messageEvent.setType("beitichu");
        EventBus.getDefault().post(messageEvent);
        TIMManager.getInstance().login(ic,
                sig,
                new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        //错误码 code 和错误描述 desc，可用于定位请求失败原因
                        ToastUtil.toastShortMessage("登录失败");
                    }

                    @Override
                    public void onSuccess() {

                        TIMManagerExt.getInstance();
                            // On IM success, LoginService is started before the profile fields are
                            // saved.
                            startService(new Intent(HuanYingDengLuActivity.this, LoginService.class));

                        // Every profile field from the reply is persisted here; navigateAfterLogin
                        // and other screens read them back through SpUtils.
                        SpUtils.getInstance(MyApplication.getInstance()).putUserId(loginBean.getData().getUser_id());
                        SpUtils.getInstance(MyApplication.getInstance()).putHead(loginBean.getData().getHeaderimg());
                        SpUtils.getInstance(MyApplication.getInstance()).putMemberName(loginBean.getData().getUser_name());
                        SpUtils.getInstance(MyApplication.getInstance()).putMemberPhone(loginBean.getData().getMobile());
                        SpUtils.getInstance(MyApplication.getInstance()).putNickName(loginBean.getData().getNickname());
                        SpUtils.getInstance(MyApplication.getInstance()).putPositionTrue(loginBean.getData().getPosition_true());
                        SpUtils.getInstance(MyApplication.getInstance()).putPositionUnit(loginBean.getData().getPosition_unit());
                        SpUtils.getInstance(MyApplication.getInstance()).putToken(loginBean.getData().getToken());
                        SpUtils.getInstance(MyApplication.getInstance()).putImUsername(loginBean.getData().getIdentifier());
                        SpUtils.getInstance(MyApplication.getInstance()).putImPassword(loginBean.getData().getUsersig());
                        SpUtils.getInstance(MyApplication.getInstance()).putIsPerfect(loginBean.getData().getIs_perfect());
                        SpUtils.getInstance(MyApplication.getInstance()).putSection_id(loginBean.getData().getSection_id());
                        SpUtils.getInstance(MyApplication.getInstance()).setIdcard_bind(loginBean.getData().getIdcard_bind());
                        SpUtils.getInstance(MyApplication.getInstance()).setIs_section(loginBean.getData().getIs_section());
                        // Once restartFlag is "yes", the auth callback's failure branch just
                        // finishes, and code 6002 no longer closes MainNewActivity.
                        MyApplication.restartFlag = "yes";

                        // Posts a "homepage2" MainEventBusBean before navigating.
                        MainEventBusBean messageEvent = new MainEventBusBean();
                        messageEvent.setType("homepage2");
                        EventBus.getDefault().post(messageEvent);
                        MyApplication.loginIsSection = loginBean.getData().getIs_section();

                        //登录成功跳转主页或者激活页面
                        navigateAfterLogin();
                    }
                });
    }

    public void startOneKeyLogin() {
        // When the SDK reports verification unavailable, the flow goes straight to SMS login with
        // shifouzhichi=buzhichi and this screen finishes.
        if (!JVerificationInterface.checkVerifyEnable(this)) {
            loadingDialog.hideLoading();
            Log.e("aaaxxxddd", "ssssssss=====");
            //当前网络环境不支持认证时跳转短信登录
            Intent intent = new Intent(HuanYingDengLuActivity.this, YanZhengMaDengLuActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("shifouzhichi", "buzhichi");
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else {
            // The custom UI must be set before loginAuth so the page opens with this layout.
            setCustomUi();

            JVerificationInterface.loginAuth(this, false, new VerifyListener() {
                @Override
                public void onResult(final int code, final String content, final String operator) {

                    Log.e("aaaxxxddd", "wqwqwqw===" + code);
                    // The rest runs on the UI thread because it touches the dialog and starts
                    // activities.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // On 6000 the content string is the token that is sent to the server;
                            // authType marks that a token went out.
                            if (code == 6000) {
                                loadingDialog.hideLoading();
                                //处理成功情况
                                authType = "type";
                                requestLogin(content);

                            } else if (code == 6002) {
                                // If no login has completed yet (restartFlag not "yes"), an
                                // existing MainNewActivity is closed along with the auth page and
                                // this screen.
                                if (MainNewActivity.instance != null) {
                                    if (!MyApplication.restartFlag.equals("yes")) {
                                        MainNewActivity.instance.finish();
                                    }
                                }
                                dismissAuthPage();
                                finish();
                            } else {
                                loadingDialog.hideLoading();
                                // After a completed login, any other code just closes this screen.
                                if (MyApplication.restartFlag.equals("yes")) {
                                    finish();
                                    return;
                                }
                                // With no token sent this round, the user goes to SMS login and
                                // this screen finishes. If a token had been sent, only authType is
                                // cleared, so the next such result goes to SMS login.
                                if (authType.equals("")) {

                                    needActivate = "yes";
                                    authType = "";
                                    Intent intent = new Intent(HuanYingDengLuActivity.this, YanZhengMaDengLuActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("form", "yijiandenglu");
                                    bundle.putString("shifouzhichi", "buzhichi");
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    finish();


                                } else {
                                    authType = "";
                                }
                            }
                        }
                    });

                }
            }, new AuthPageEventListener() {
                @Override
                public void onEvent(int i, String s) {

                }
            });
        }
    }

    /**
     * Shows the dialog again because the 6000 branch hid it; the reply comes back through onResult
     * under the DngLuJiaoYanHttp tag.
     */
    private void requestLogin(String content) {
        loadingDialog.showLoading();
        if (loginHttp == null) {
            loginHttp = new LoginTokenVerifyRequest(this, "DngLuJiaoYanHttp");
        }
        loginHttp.setLoginToken(content);
        loginHttp.execute();
    }


    private void setCustomUi() {
        JVerificationInterface.setCustomUIWithConfig(buildUiConfig());
    }

    /**
     * Builds the auth page look: background, navigation bar, logo, number field, login button, two
     * agreement links, checkbox images and vertical offsets. It also adds an "SMS code login" text
     * view placed 270dp down.
     */
    private JVerifyUIConfig buildUiConfig() {
        // Built here and handed to the SDK through enableHintToast, which shows it rather than
        // this code.
        Toast toast = Toast.makeText(this, "请阅读示例用户协议", Toast.LENGTH_SHORT);

        JVerifyUIConfig.Builder uiConfig = new JVerifyUIConfig.Builder();

        //自定义按钮
        TextView textView = new TextView(this);
        textView.setText("验证码登录");
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(Color.parseColor("#1f7cca"));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, dpToPx(this, 270), 0, 0);
        textView.setLayoutParams(lp);

        uiConfig
                .setAuthBGImgPath("main_bg")//设置授权背景图
                        .setNavColor(0xff0086d0)//导航栏颜色

                        //设置导航栏标题
                        .setNavText("欢迎登录")
                        .setNavTextColor(Color.parseColor("#3c3c3c"))

                        .setNeedCloseAnim(true)
                        .setNeedStartAnim(true)//授权页拉起动画


                        //设置logo图标
                        .setLogoWidth(70)//授权页logo宽度
                        .setLogoHeight(70)//授权页logo高度
                        .setLogoHidden(false)//显示logo


                        //设置手机号
                        .setNumberColor(0xff333333)
                        //设置登录按钮的文本
                        .setLogBtnText("本机号码一键登录")
                        .setLogBtnTextColor(Color.WHITE)//设置登录按钮文本颜色
                        .setLogBtnImgPath(R.drawable.red_bg_color + "")//设置登录按钮图片src

                        //设置协议文本及点击事件跳转及协议文本颜色
                        .setAppPrivacyOne("《隐私协议》", "http://www.app.example/h5/singlepage.html?id=71")//设置第一个协议名字和url
                        .setAppPrivacyTwo("《用户协议》", "http://www.app.example/h5/singlepage.html?id=27")//设置第二个协议名字和url
                        .setAppPrivacyColor(Color.parseColor("#3c3c3c"), Color.parseColor("#c50000"))//设置隐私条款名称和隐私条款基础文字颜色


                        .setUncheckedImgPath(R.drawable.weixuanzhong + "")//设置复选框未选中图片

                        .setCheckedImgPath(R.drawable.xuanzhong + "")//设置复选框选中图片
                        .setSloganTextColor(0xff999999)//设置标语字体颜色
                        .setLogoOffsetY(25)//logo相对于标题栏下边缘y偏移
                        .setLogoImgPath("logo_cm")//设置logo 的res目录图片名
                        .setNumFieldOffsetY(130)//号码栏相对于标题栏下边缘y偏移
                        .setSloganOffsetY(160)//标语相对于标题栏下边缘y偏移
                        .setLogBtnOffsetY(204)//登录按钮相对于标题栏下边缘y偏移
                        .setNumberSize(18)//号码栏字体大小设置
                        .setPrivacyState(true)
                        .setNavTransparent(true)
                        .setStatusBarTransparent(true)
                        .setStatusBarDarkMode(true)
                        .setPrivacyWithBookTitleMark(true)//设置隐私栏运营商协议是否带《
                        .setStatusBarColorWithNav(true)//状态栏颜色与导航栏一致
                        .setPrivacyNavColor(Color.parseColor("#ffffff"))//协议页导航栏颜色
                        .setPrivacyStatusBarColorWithNav(true)//协议界面 标题栏颜色与状态栏颜色一致
                        .setPrivacyNavTitleTextColor(Color.parseColor("#3c3c3c"))//协议界面标题颜色
                        .enableHintToast(true, toast)
                        .setPrivacyStatusBarDarkMode(true)
        //添加自定义控件
        .addCustomView(textView, false, new JVerifyUIClickCallback() {
            // Opens SMS login on top of the auth page and leaves the page open.
            @Override
            public void onClicked(Context context, View view) {
                Intent intent = new Intent(HuanYingDengLuActivity.this, YanZhengMaDengLuActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("form", "yijiandenglu");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        return uiConfig.build();
    }


    /**
     * Scales by screen density and adds 0.5 to round to the nearest pixel. For example, density
     * 2.75 gives 270 × 2.75 + 0.5 = 743. If reading resources throws, the dp value is returned
     * unscaled.
     */
    private int dpToPx(Context context, float dpVal) {
        try {
            return (int) (context.getResources().getDisplayMetrics().density * dpVal + 0.5f);
        } catch (Exception ignored) {
            return (int) dpVal;
        }
    }

    /**
     * Lets other screens close the auth page and this activity together; it does nothing before
     * onCreate has set instance. The dismiss result is ignored.
     */
    public static void dismissAuthAndFinish() {
        if (instance != null) {
            JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
                @Override
                public void onResult(int code, String content) {
                    handleResult(code,content);
                }

                public void handleResult(int code, String content) {


                }

            });
            instance.finish();
        }
    }

    /**
     * Closes only the SDK auth page and leaves this activity open; the result is ignored.
     */
    private void dismissAuthPage() {
        JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String content) {
                handleResult(code,content);
            }

            public void handleResult(int code, String content) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("aaaxxxddd", "onResumeonResumeonResume=====" + needActivate);
        // needActivate starts empty, so the first resume after onCreate does nothing. Once it is
        // "yes", each later resume shows the dialog and reopens the auth flow.
        if (needActivate.equals("yes")) {
            loadingDialog.showLoading();
            startOneKeyLogin();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen directly and consumes the key, so super.onKeyDown is not
        // reached.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
