/*
 * Runs the SMS-code login screen. On creation it wipes the stored session; it then sends a signed
 * request for a code and submits the phone and code. On a successful reply it logs into the IM
 * service, saves the user's profile to SpUtils and routes the user onward. Both network requests
 * report back through onResult, which tells them apart by the type tag given to each request's
 * constructor ("code" or "login"). The LoginBean from the login reply is kept in a field because
 * the IM success callback and navigateAfterLogin read it later. navigateAfterLogin reads the phone
 * and identity values back from SpUtils, so it must run after the IM callback has saved them.
 */
package com.ralveza.caiwoapp.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.LoginBean;
import com.ralveza.caiwoapp.app.bean.MainEventBusBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.login.fragment.LoginPwFragment;
import com.ralveza.caiwoapp.login.request.LoginRequest;
import com.ralveza.caiwoapp.login.request.SendSmsRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.ResendCodeTimer;
import com.ralveza.caiwoapp.utils.SignUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.liteav.demo.liveroom.GenerateTestUserSigs;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class YanZhengMaDengLuActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private EditText phoneEdit, codeEdit;
    private TextView get_verify, nextView, quickLoginView, forgotAccountView, noCodeView;
    private SendSmsRequest codeRequest;
    /**
     * Built in initViews with a 60000 ms total and a 1000 ms step, bound to the get-code button;
     * it is started only when the server confirms the code was sent.
     */
    private ResendCodeTimer countDownTimer;
    private LoginRequest loginRequest;
    /**
     * Set in onResult from the login reply and read again inside the IM login callback and
     * navigateAfterLogin, so those must not run before a successful login reply has been parsed.
     */
    private LoginBean loginBean;
    private LoadingDialog loadingDialog;
    /**
     * agreeState only ever holds "yes" or "no" and starts as "yes", so the agreement counts as
     * accepted until the box is tapped; formType and formSource keep these defaults unless the
     * launching intent carries a non-null extra of that name.
     */
    private String agreeState = "yes", formType = "page", formSource = "";
    private static YanZhengMaDengLuActivity instance;
    private TextView yonghuxieyi, yinsizhengce;

    private ImageView xuanzhongImg;//协议选择

    private void initViews() {
        yonghuxieyi = (TextView) findViewById(R.id.activity_yanzhengma_yonghuxieyi);
        yonghuxieyi.setOnClickListener(this);
        yinsizhengce = (TextView) findViewById(R.id.activity_yanzhengma_yinsizhengce);
        yinsizhengce.setOnClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.activity_denglu_yanzhengma_shoujihao);
        codeEdit = (EditText) findViewById(R.id.activity_denglu_yanzhengma_yanzhengma);
        nextView = (TextView) findViewById(R.id.activity_denglu_xiayibu2);
        nextView.setOnClickListener(this);
        quickLoginView = (TextView) findViewById(R.id.activity_denglu_yijiandenglu);
        quickLoginView.setOnClickListener(this);
        forgotAccountView = (TextView) findViewById(R.id.ativity_yanzhengmadenglu_zhaohuizhanghao);
        forgotAccountView.setOnClickListener(this);
        get_verify = (TextView) findViewById(R.id.activity_denglu_huoquyanzhengma);
        get_verify.setOnClickListener(this);
        noCodeView = (TextView) findViewById(R.id.activity_yanzhengmadenglu_shoubudaoyanzhengma);
        noCodeView.setOnClickListener(this);
        xuanzhongImg = findViewById(R.id.actiivty_login_xieyi_select2);
        xuanzhongImg.setOnClickListener(this);
        // The timer gets the button view so it can drive that button's display while counting
        // down.
        countDownTimer = new ResendCodeTimer(60000L, 1000L, get_verify);
    }

    public void initData() {
        // Launching with no extras is allowed; every extra is optional and is read only when
        // non-null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("formType") != null) {
                formType = getIntent().getExtras().getString("formType");
            }
            if (getIntent().getExtras().getString("form") != null) {
                formSource = getIntent().getExtras().getString("form");
            }
            // Any non-null value of this extra hides the quick-login entry; its content is never
            // checked.
            if (getIntent().getExtras().getString("shifouzhichi") != null) {
                quickLoginView.setVisibility(View.GONE);
            }
        }
        // Clears the stored session values every time this screen is created, so login state left
        // by an earlier user is blanked before a new login.
        SpUtils.getInstance(MyApplication.getInstance()).putmemebercenter("");
        SpUtils.getInstance(this).putIsCanCreateOrder("no");
        SpUtils.getInstance(this).putPositionTrue("");
        SpUtils.getInstance(this).putImUsername("");
        SpUtils.getInstance(this).putMemberPhone("");
        SpUtils.getInstance(this).putToken("");
        SpUtils.getInstance(this).putHead("");
        SpUtils.getInstance(this).putPayPwd("");
        SpUtils.getInstance(this).putIsPerfect("");//是否完善过资料
        SpUtils.getInstance(this).putNickName("");
        SpUtils.getInstance(this).putUserId("");
        SpUtils.getInstance(this).putSection_id("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yanzhengma_denglu);
        loadingDialog = new LoadingDialog(this);
        instance = this;
        // initViews must come first, because initData may hide quickLoginView, which has to be
        // found by then.
        initViews();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actiivty_login_xieyi_select2://协议选中和非选中
                // Flips the agreement state and its checkbox image; attemptLogin refuses to log in
                // while it is "no".
                if (agreeState.equals("no")) {
                    agreeState = "yes";
                    xuanzhongImg.setImageResource(R.drawable.xuanzhong);
                } else {//yes
                    agreeState = "no";
                    xuanzhongImg.setImageResource(R.drawable.weixuanzhong);
                }
                break;
            case R.id.activity_denglu_huoquyanzhengma:
                requestVerifyCode();
                break;
            case R.id.activity_denglu_xiayibu2:
                // An empty phone field is rejected first. Four fixed numbers go straight to the
                // code check without PhoneUtils.isPhoneNumber, and any other number must pass that
                // format check. attemptLogin then repeats the empty checks and also requires a
                // network connection and the agreement.
                if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
                        String phone = phoneEdit.getText().toString();
                        if (phone.equals("01000000001")){
                            if (!TextUtils.isEmpty(codeEdit.getText().toString())) {
                                attemptLogin();
                            } else {
                                ToastUtil.toastLongMessage("请输入正确验证码");
                            }
                        }else if (phone.equals("01000000002")){
                            if (!TextUtils.isEmpty(codeEdit.getText().toString())) {
                                attemptLogin();
                            } else {
                                ToastUtil.toastLongMessage("请输入正确验证码");
                            }
                        }else if (phone.equals("01000000003")){
                            if (!TextUtils.isEmpty(codeEdit.getText().toString())) {
                                attemptLogin();
                            } else {
                                ToastUtil.toastLongMessage("请输入正确验证码");
                            }
                        }else if (phone.equals("01000000004")){
                            if (!TextUtils.isEmpty(codeEdit.getText().toString())) {
                                attemptLogin();
                            } else {
                                ToastUtil.toastLongMessage("请输入正确验证码");
                            }
                        }else{
                            if (PhoneUtils.isPhoneNumber(phoneEdit.getText().toString())) {
                                if (!TextUtils.isEmpty(codeEdit.getText().toString())) {
                                    attemptLogin();
                                } else {
                                    ToastUtil.toastLongMessage("请输入正确验证码");
                                }
                            } else {
                                ToastUtil.toastLongMessage("请输入正确手机号码");
                            }
                        }
                } else {
                    ToastUtil.toastLongMessage("请输入正确手机号码");
                }
                break;
            case R.id.activity_denglu_yijiandenglu://一键登录
                Log.e("aaaxxxddd", "form===" + formSource);
                // When opened from the "yijiandenglu" flow, finishing returns to the previous
                // screen; otherwise the whole task goes to the background, so the login screen is
                // not closed. onKeyDown applies the same rule to the back key.
                if (formSource.equals("yijiandenglu")) {
                    finish();
                } else {
                    moveTaskToBack(true);
                }
                break;
            case R.id.activity_yanzhengma_yinsizhengce:
                // CustomActivity receives the page address under "weburl" and the header text
                // under "title"; the user-agreement case below uses the same two keys.
                Intent intent = new Intent(this, CustomActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("weburl", "http://www.app.example/h5/singlepage.html?id=71");
                bundle.putString("title", "隐私政策");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.activity_yanzhengma_yonghuxieyi:
                Intent intent1 = new Intent(this, CustomActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("weburl", "http://www.app.example/h5/singlepage.html?id=27");
                bundle1.putString("title", "用户协议");
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.activity_yanzhengmadenglu_shoubudaoyanzhengma:
                startActivity(new Intent(this, ShouBuDaoActivity.class));
                break;
            case R.id.ativity_yanzhengmadenglu_zhaohuizhanghao:
                startActivity(new Intent(this, ZhaoHuiZangHaoActivity.class));
                break;
            default:
                break;
        }
    }

    private void requestVerifyCode() {//获取验证码
        // The code request checks only for network and a non-empty phone; it does no format check,
        // unlike the login button.
        if (NetUtils.hasNetwork(this)) {//判断网络是否异常
            if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
                sendVerifyCode(phoneEdit.getText().toString());
            } else {
                ToastUtil.toastLongMessage("请输入正确手机号");
            }
        } else {
            ToastUtil.toastShortMessage("网络异常");
        }
    }

    /**
     * 登录请求
     */
    private void attemptLogin() {//登录
        if (NetUtils.hasNetwork(this)) {
            String phone = phoneEdit.getText().toString();
            String verification = codeEdit.getText().toString();
            if (!TextUtils.isEmpty(phone)) {
                if (!TextUtils.isEmpty(verification)) {
                    // Only the exact string "yes" lets the login request go out.
                    if (agreeState.equals("yes")) {
                        loginWithCode(phone, verification);
                    } else {
                        ToastUtil.toastLongMessage("请阅读才窝用户协议");
                    }

                } else {
                    ToastUtil.toastLongMessage("请输入验证码");
                }
            } else {
                ToastUtil.toastLongMessage("请输入正确手机号");
            }
        } else {
            ToastUtil.toastShortMessage("网络异常，请检查您的设备");
        }
    }

    @Override
    public void onResult(String response, String type) {
        // "code" and "login" are the tags given to SendSmsRequest and LoginRequest, so each reply
        // is routed by the request that produced it.
        if (type.equals("code")) {
            BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
            // A code of "1" means success. In that case the resend countdown starts. On failure or
            // unparsable JSON the server message is toasted, or an empty toast if parsing failed.
            if (baseBean != null && baseBean.getCode().equals("1")) {
                countDownTimer.start();
            } else {
                ToastUtil.toastShortMessage("" + (baseBean != null ? baseBean.getMsg() : ""));
            }
        } else if (type.equals("login")) {//登录
            Log.e("aaaxxxddd", "-====登录===");
            loginBean = JsonUtils.fromJson(response, LoginBean.class);
            if (loginBean != null) {
                if (loginBean.getCode().equals("1")) {
                    // A result of "login" means an existing account, which continues to the IM
                    // login. Any other result opens the activation screen with the returned mobile
                    // and the source tag "yanzhengmadenglu".
                    if (loginBean.getResult().equals("login")) {
                        loginIm(loginBean.getData().getIdentifier(), loginBean.getData().getUsersig());//执行聊天登录
                    } else {
                        Intent intent = new Intent(this, JiHuoRalveZaActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("mobile", loginBean.getData().getMobile());
                        bundle.putString("from", "yanzhengmadenglu");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    loadingDialog.hideLoading();
                    ToastUtil.toastShortMessage("" + loginBean.getMsg());
                }
            }

        }
        // Runs after every reply, including a null parse. On the successful "login" path this
        // hides the dialog before the IM login has finished.
        loadingDialog.hideLoading();
    }

    public void sendVerifyCode(String MobileEdittext) {//发送验证码
        loadingDialog.showLoading();
        // Each request object is created once and then reused for later sends, with its fields
        // overwritten each time.
        if (codeRequest == null) {
            codeRequest = new SendSmsRequest(this, "code");
        }
        codeRequest.setMobile(MobileEdittext);
        // Unix time in whole seconds; for example, 12345678 ms becomes "12345".
        long dd = System.currentTimeMillis() / 1000;
        String datestr = String.valueOf(dd);
        // 签名由手机号和时间戳生成
        String no = SignUtils.digest(MobileEdittext + datestr);
        String no1 = SignUtils.digest(no);
        codeRequest.setDatetime(datestr);
        codeRequest.setSignature(no1);
        // The reply comes back through onResult with type "code".
        codeRequest.execute();
    }

    public void loginWithCode(String Mobile, String code) {//登录
        if (loginRequest == null) {
            loginRequest = new LoginRequest(this, "login");
        }
        loginRequest.setMobile(Mobile); //手机号联系方式
        loginRequest.setCode(code);//手机验证码
        // "code" marks this as a verification-code login, as opposed to other login types the
        // server may take.
        loginRequest.setType("code");//登录类型
        loginRequest.execute();
        // The dialog is shown after execute; onResult hides it when the "login" reply arrives.
        loadingDialog.showLoading();
    }

    public void loginIm(String username, String userpass) {
        // Logs into the IM service with the identifier and usersig from the login reply. Only
        // after success is the session persisted and navigation done; on failure the user stays on
        // this screen.
        TIMManager.getInstance().login(
                username,
                userpass,
                new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.toastShortMessage("登录失败");
                        loadingDialog.hideLoading();
                    }

                    @Override
                    public void onSuccess() {
                        TIMManagerExt.getInstance();
                        // Every profile field is copied from loginBean into SpUtils before
                        // navigation, because navigateAfterLogin and saveZhiBoSign read position,
                        // phone and IM user name back from SpUtils.
                        SpUtils.getInstance(MyApplication.getInstance()).putUserId(loginBean.getData().getUser_id());//保存用户id
                        SpUtils.getInstance(MyApplication.getInstance()).putHead(loginBean.getData().getHeaderimg());//保存用户头像
                        SpUtils.getInstance(MyApplication.getInstance()).putMemberName(loginBean.getData().getUser_name());//保存用户名称
                        SpUtils.getInstance(MyApplication.getInstance()).putMemberPhone(loginBean.getData().getMobile());//保存用户手机号
                        SpUtils.getInstance(MyApplication.getInstance()).putNickName(loginBean.getData().getNickname());//保存用户昵称
                        SpUtils.getInstance(MyApplication.getInstance()).putPositionTrue(loginBean.getData().getPosition_true());// 保存真实身份标识
                        SpUtils.getInstance(MyApplication.getInstance()).putPositionUnit(loginBean.getData().getPosition_unit());
                        SpUtils.getInstance(MyApplication.getInstance()).putToken(loginBean.getData().getToken());//保存token
                        SpUtils.getInstance(MyApplication.getInstance()).putImUsername(loginBean.getData().getIdentifier());// 保存Identifier
                        SpUtils.getInstance(MyApplication.getInstance()).putImPassword(loginBean.getData().getUsersig());//保存Usersig
                        SpUtils.getInstance(MyApplication.getInstance()).putIsPerfect(loginBean.getData().getIs_perfect());//是否完善过资料
                        SpUtils.getInstance(MyApplication.getInstance()).putSection_id(loginBean.getData().getSection_id());
                        Log.e("aaaxxxdddsss", "Idcard_bind===Idcard_bind==" + loginBean.getData().getIdcard_bind());
                        SpUtils.getInstance(MyApplication.getInstance()).setIdcard_bind(loginBean.getData().getIdcard_bind());
                        SpUtils.getInstance(MyApplication.getInstance()).setIs_section(loginBean.getData().getIs_section());
                        // Read back right after writing, only to log what SpUtils now holds.
                        String idcard_bind = SpUtils.getInstance(getApplicationContext()).getIdcard_bind();
                        String is_section = SpUtils.getInstance(getApplicationContext()).getIs_section();
                        Log.e("aaaxxxdddsss", "Idcard_bind===" + idcard_bind);
                        Log.e("aaaxxxdddsss", "is_section===" + is_section);
                        loadingDialog.hideLoading();
                        // These application-wide values and the "homepage2" event tell other
                        // screens that a login has just completed; subscribers registered with
                        // EventBus receive the event.
                        MyApplication.restartFlag = "yes";
                        MainEventBusBean bean = new MainEventBusBean();
                        bean.setType("homepage2");
                        EventBus.getDefault().post(bean);
                        MyApplication.loginIsSection = loginBean.getData().getIs_section();
                        // Closes the other login screen before this one navigates away.
                        HuanYingDengLuActivity.dismissAuthAndFinish();
                        navigateAfterLogin();
                        // Called with an empty callback, so nothing waits on its completion.
                        saveZhiBoSign(username, new LoginPwFragment.Callback() {
                            @Override
                            public void onComplete() {
                            }
                        });
                    }
                });
    }

    /**
     * 登录成功后根据绑定状态和身份跳转
     */
    public void navigateAfterLogin() {
        Log.e("aaaxxxddd", "1111111");
        // An Idcard_bind value of "0" sends the user to the activation screen at step "dierbu".
        // For other values, positions "A", "A1" or "F" with is_section "1" go to step "disanbu".
        // Every remaining case opens the main screen.
        if (loginBean.getData().getIdcard_bind().equals("0")) {//跳转到第一步之后的页面去
            Intent intent = new Intent(this, JiHuoRalveZaActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("dijibu", "dierbu");
            bundle.putString("from", "denglu");
            bundle.putString("mobile", SpUtils.getInstance(this).getMemberPhone());
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else {
            if (SpUtils.getInstance(this).getputPositionTrue().equals("A")
                    || SpUtils.getInstance(this).getputPositionTrue().equals("A1")
                    || SpUtils.getInstance(this).getputPositionTrue().equals("F")) {
                // For example, Idcard_bind "1", position "F" and is_section "0" skip this branch,
                // show the success toast and open MainNewActivity.
                if (loginBean.getData().getIs_section().equals("1")) {
                    Intent intent = new Intent(this, JiHuoRalveZaActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("dijibu", "disanbu");
                    bundle.putString("from", "denglu");
                    bundle.putString("mobile", SpUtils.getInstance(this).getMemberPhone());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else {
                    Log.e("aaaxxxddd", "2222222222");
                    ToastUtil.toastShortMessage("登录成功");
                    startActivity(new Intent(this, MainNewActivity.class));
                    MyApplication.loginCompleteTag = "denglu";
                    Log.e("aaaxxxddd", "33333333333======");
                    finish();
                    Log.e("aaaxxxddd", "33333333333");
                }
            } else {
                Log.e("aaaxxxddd", "4444444");
                ToastUtil.toastShortMessage("登录成功");
                startActivity(new Intent(this, MainNewActivity.class));
                MyApplication.loginCompleteTag = "denglu";
                Log.e("aaaxxxddd", "555555555");
                finish();
                Log.e("aaaxxxddd", "6666666");
            }

        }
    }

    /**
     * 保存直播签名
     * @param username
     * @param callback
     */
    public void saveZhiBoSign(String username, LoginPwFragment.Callback callback) {
        // The live-streaming signature is generated from the IM user name stored in SpUtils, saved
        // there as the identifier during the IM login callback, and then the callback fires
        // synchronously.
        SpUtils.getInstance(MyApplication.getInstance()).putZhiBoSign(GenerateTestUserSigs.genTestUserSig(SpUtils.getInstance(MyApplication.getInstance()).getImUsername()));
        callback.onComplete();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here: it finishes only for the "yijiandenglu" source and
        // otherwise moves the task to the background; all other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e("aaaxxxddd", "form===" + formSource);
            if (formSource.equals("yijiandenglu")) {
                finish();
            } else {
                moveTaskToBack(true);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
