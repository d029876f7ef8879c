/*
 * Runs the verification-code login screen: the user enters a phone number, requests an SMS code,
 * then logs in with phone plus code. Taps go through onClick, which validates input and hands off
 * to sendVerificationCode or loginWithCode. Both requests report back to onResult, and the type
 * string tells it which one answered. A successful login then triggers an instant-messaging login
 * in imLogin, which stores the returned profile fields and notifies the host activity. loginBean
 * is set in onResult and read later inside the IM callback, and onDestroy cancels whichever
 * requests were created.
 */
package com.ralveza.caiwoapp.login.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ralveza.caiwoapp.login.activity.LoginNewActivity;
import com.ralveza.caiwoapp.login.activity.ShouBuDaoActivity;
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

// 验证码登录界面
public class SmsLoginFragment extends Fragment implements View.OnClickListener, ResponseListener {

    /**
     * Holds the inflated layout; initViews looks up every view from it, so onCreateView must
     * assign it before calling initViews.
     */
    private View rootView;
    private TextView getCodeButton;
    private TextView nextButton;
    private EditText phoneInput, codeInput;
    /**
     * Both request objects are created lazily on first use, reused for later taps, and cancelled
     * and cleared in onDestroy.
     */
    private LoginRequest loginPresenter;
    private SendSmsRequest smsPresenter;
    private LoadingDialog loadingDialog;
    /**
     * Agreement flag kept as the string "yes" or "no"; it starts at "no", so the user must tap the
     * checkbox once before login is allowed.
     */
    private String agreementChecked = "no";
    private ImageView agreementCheck;
    /**
     * Host activity, obtained by casting getActivity; the cast throws ClassCastException if this
     * fragment is attached to any other activity type.
     */
    private LoginNewActivity loginActivity;
    /**
     * Kept as a field because the IM login success callback reads the parsed response long after
     * onResult has returned.
     */
    private LoginBean loginBean;

    /**
     * Drives the resend countdown on the get-code button; it is started only after the SMS request
     * succeeds.
     */
    private ResendCodeTimer countDownTimer;
    private TextView agreementText, privacyText, forgotPasswordText;
    private String pageType = "page";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_login_by_yzm, null);
        loginActivity = (LoginNewActivity) getActivity();
        loadingDialog = new LoadingDialog(getContext());
        initViews();
        return rootView;
    }

    public void initViews() {

        privacyText = rootView.findViewById(R.id.activity_login_bypwd_yinsiTx);
        privacyText.setOnClickListener(this);

        agreementText = rootView.findViewById(R.id.activity_login_bypwd_Tx2);
        agreementText.setOnClickListener(this);

        agreementCheck = rootView.findViewById(R.id.actiivty_login_xieyi_select2);
        agreementCheck.setOnClickListener(this);

        forgotPasswordText = rootView.findViewById(R.id.activity_login_by_yzm_wangjimima);
        forgotPasswordText.setOnClickListener(this);

        getCodeButton = rootView.findViewById(R.id.activity_denglu_huoquyanzhengma);
        getCodeButton.setOnClickListener(this);

        codeInput = rootView.findViewById(R.id.activity_denglu_yanzhengma_yanzhengma);
        phoneInput = rootView.findViewById(R.id.activity_denglu_yanzhengma_shoujihao);

        nextButton = rootView.findViewById(R.id.activity_denglu_xiayibu2);
        nextButton.setOnClickListener(this);

        // 60000 ms total with a 1000 ms tick gives 60 one-second updates on getCodeButton.
        countDownTimer = new ResendCodeTimer(60000L, 1000L, getCodeButton);

        // 为输入框添加监听器
        bindTextWatchers();
    }

    @Override
    public void onResult(String result, String type) {
        // "login" comes from LoginRequest; any other tag, here "code" from SendSmsRequest, falls
        // to the SMS branch.
        if (type.equals("login")) {
            loginBean = JsonUtils.fromJson(result, LoginBean.class);
            if (loginBean != null) {
                // Server code "1" means success; only then does the IM login start, using the
                // identifier and usersig from the response.
                if (loginBean.getCode().equals("1")) {
                    imLogin(loginBean.getData().getIdentifier(), loginBean.getData().getUsersig());
                } else {
                    loadingDialog.hideLoading();
                    ToastUtil.toastShortMessage("" + loginBean.getMsg());
                }
            }
        } else {
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            if (baseBean != null && baseBean.getCode().equals("1")) {
                // The countdown runs only on a "1" reply, so a failed send leaves the button ready
                // to tap again.
                countDownTimer.start();
            } else {
                ToastUtil.toastShortMessage("" + baseBean.getMsg());
            }
        }
        // 隐藏加载中弹窗
        loadingDialog.hideLoading();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actiivty_login_xieyi_select2:
                // Flips the flag between "no" and "yes" and swaps the checkbox image to match.
                if (agreementChecked.equals("no")) {
                    agreementChecked = "yes";
                    agreementCheck.setImageResource(R.drawable.xuanzhong);
                } else {
                    agreementChecked = "no";
                    agreementCheck.setImageResource(R.drawable.weixuanzhong);
                }

                break;
            case R.id.activity_denglu_huoquyanzhengma:

                // The network check comes first; the phone is then rejected if it is empty or
                // fails PhoneUtils.isPhoneNumber.
                if (NetUtils.hasNetwork(getContext())) {
                    if (TextUtils.isEmpty(phoneInput.getText().toString()) || !PhoneUtils.isPhoneNumber(phoneInput.getText().toString())) {
                        ToastUtil.toastLongMessage("请输入正确手机号");
                    } else {
                        sendVerificationCode(phoneInput.getText().toString());
                    }
                } else {
                    ToastUtil.toastShortMessage("网络异常");
                }

                break;

            case R.id.activity_denglu_xiayibu2: // 验证码登录
                // Checks run in order: network, phone, non-empty code, agreement. The first one
                // that fails shows a toast and nothing is sent.
                if (NetUtils.hasNetwork(getContext())) {
                    String phoneNumber = phoneInput.getText().toString();
                    String code = codeInput.getText().toString();
                    if (TextUtils.isEmpty(phoneNumber) || !PhoneUtils.isPhoneNumber(phoneNumber)) {
                        ToastUtil.toastLongMessage("请输入正确手机号");
                    } else if (TextUtils.isEmpty(code)) {
                        ToastUtil.toastLongMessage("请输入验证码");
                    } else if (agreementChecked.equals("yes")) {
                        loginWithCode(phoneNumber, code);
                    } else {
                        ToastUtil.toastLongMessage("请阅读星河用户协议");
                    }
                } else {
                    ToastUtil.toastShortMessage("网络异常，请检查您的设备");
                }

                break;
            case R.id.activity_login_by_yzm_wangjimima:

                // Opens ShouBuDaoActivity with no extras.
                Intent intent2 = new Intent(getContext(), ShouBuDaoActivity.class);
                startActivity(intent2);

                break;
            case R.id.activity_login_bypwd_Tx2:

                // CustomActivity is given the page address under "weburl" and its heading under
                // "title".
                Intent intent7 = new Intent(getContext(), CustomActivity.class);
                Bundle bundle7 = new Bundle();
                bundle7.putString("weburl", "http://www.site.example/h5/singlepage.html?id=27");
                bundle7.putString("title", "用户协议");
                intent7.putExtras(bundle7);
                startActivity(intent7);
                break;
            case R.id.activity_login_bypwd_yinsiTx:

                // Same launch as the agreement link, with a different page address and title.
                Intent intent8 = new Intent(getContext(), CustomActivity.class);
                Bundle bundle8 = new Bundle();
                bundle8.putString("weburl", "http://www.site.example/h5/singlepage.html?id=71");
                bundle8.putString("title", "隐私政策");
                intent8.putExtras(bundle8);
                startActivity(intent8);
                break;

            default:
                break;
        }
    }


    // 发送验证码请求
    public void sendVerificationCode(String phone) {
        // Tagged "code" so that onResult routes this request's reply to the SMS branch.
        if (smsPresenter == null) {
            smsPresenter = new SendSmsRequest(this, "code");
        }
        smsPresenter.setMobile(phone);
        // Seconds, not milliseconds; for example 1700000000123 ms becomes "1700000000".
        long timestamp = System.currentTimeMillis() / 1000;
        String datetime = String.valueOf(timestamp);
        // The signature input is the phone followed by the seconds string, e.g. "13800000000" +
        // "1700000000" gives "138000000001700000000".
        String signStr = phone + datetime;
        String encryptedStr = SignUtils.digest(signStr);
        // The signature is the digest applied twice: digest(digest(phone + datetime)).
        String signature = SignUtils.digest(encryptedStr);
        // The same datetime string used in the signature is sent with it, so the two values match.
        smsPresenter.setDatetime(datetime);
        smsPresenter.setSignature(signature);
        smsPresenter.execute();

    }

    // 验证码登录
    public void loginWithCode(String phone, String code) {
        if (loginPresenter == null) {
            // Tagged "login" so that onResult parses the reply as a LoginBean.
            loginPresenter = new LoginRequest(this, "login");
        }
        loginPresenter.setMobile(phone);
        loginPresenter.setCode(code);
        // Type "code" marks this as a verification-code login rather than another login type.
        loginPresenter.setType("code");
        loginPresenter.execute();
        // The dialog is shown after execute; onResult or the IM callbacks hide it.
        loadingDialog.showLoading();
    }

    /**
     * The two watchers mirror each other: the next button is enabled, with white text and a red
     * background, only when both fields contain non-blank text after trimming; otherwise it is
     * disabled and grey. For example, a phone of "138" with a code of "   " trims the code to
     * empty, so the button stays disabled.
     */
    public void bindTextWatchers() {
        phoneInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                // Null or whitespace-only phone text always disables the button, whatever the code
                // field holds.
                if (s != null && !s.toString().trim().equals("")) {
                    if (!TextUtils.isEmpty(codeInput.getText().toString().trim())) {
                        nextButton.setTextColor(Color.parseColor("#ffffff"));
                        nextButton.setBackgroundResource(R.drawable.shape_red_bg);
                        nextButton.setEnabled(true);
                    } else {
                        nextButton.setEnabled(false);
                        nextButton.setTextColor(Color.parseColor("#3c3c3c"));
                        nextButton.setBackgroundResource(R.drawable.shape_bg);
                    }
                } else {
                    nextButton.setEnabled(false);
                    nextButton.setTextColor(Color.parseColor("#3c3c3c"));
                    nextButton.setBackgroundResource(R.drawable.shape_bg);
                }
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                // Same rule as the phone watcher, with the roles of the two fields swapped.
                if (s != null && !s.toString().trim().equals("")) {
                    if (!TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                        nextButton.setEnabled(true);
                        nextButton.setTextColor(Color.parseColor("#ffffff"));
                        nextButton.setBackgroundResource(R.drawable.shape_red_bg);
                    } else {
                        nextButton.setEnabled(false);
                        nextButton.setTextColor(Color.parseColor("#3c3c3c"));
                        nextButton.setBackgroundResource(R.drawable.shape_bg);
                    }
                } else {
                    nextButton.setEnabled(false);
                    nextButton.setTextColor(Color.parseColor("#3c3c3c"));
                    nextButton.setBackgroundResource(R.drawable.shape_bg);
                }
            }
        });
    }

  /**
   * Logs into the IM SDK with the credentials from the login response. On error it shows a failure
   * toast and hides the dialog; on success it stores the session and hands control to the host
   * activity.
   */
  public void imLogin(final String identifier, String userSig) {
        TIMManager.getInstance().login(identifier, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("登录失败");
                loadingDialog.hideLoading();
            }

            @Override
            public void onSuccess() {
                TIMManagerExt.getInstance();

                // Reads loginBean set in onResult; it is non-null here because imLogin is called
                // only after a non-null parse with code "1".
                SpUtils.getInstance(MyApplication.getInstance()).putUserId(loginBean.getData().getUser_id());
                SpUtils.getInstance(MyApplication.getInstance()).putHead(loginBean.getData().getHeaderimg());
                SpUtils.getInstance(MyApplication.getInstance()).putMemberName(loginBean.getData().getUser_name());
                SpUtils.getInstance(MyApplication.getInstance()).putMemberPhone(loginBean.getData().getMobile());
                SpUtils.getInstance(MyApplication.getInstance()).putNickName(loginBean.getData().getNickname());
                SpUtils.getInstance(MyApplication.getInstance()).putPositionTrue(loginBean.getData().getPosition_true());
                SpUtils.getInstance(MyApplication.getInstance()).putPositionUnit(loginBean.getData().getPosition_unit());
                // The server token is cached alongside the profile fields for later requests.
                SpUtils.getInstance(MyApplication.getInstance()).putToken(loginBean.getData().getToken());

                SpUtils.getInstance(MyApplication.getInstance()).putImUsername(loginBean.getData().getIdentifier());
                // The IM usersig is stored under the IM password key.
                SpUtils.getInstance(MyApplication.getInstance()).putImPassword(loginBean.getData().getUsersig());
                SpUtils.getInstance(MyApplication.getInstance()).putIsPerfect(loginBean.getData().getIs_perfect());
                SpUtils.getInstance(MyApplication.getInstance()).putSection_id(loginBean.getData().getSection_id());

                ToastUtil.toastShortMessage("登录成功");
                // 隐藏加载中弹窗
                loadingDialog.hideLoading();
                // Sets the global restart flag and posts a "homepage2" event on the default
                // EventBus for its subscribers.
                MyApplication.restartFlag = "yes";
                MainEventBusBean mainEventBusBean = new MainEventBusBean();
                mainEventBusBean.setType("homepage2");
                org.greenrobot.eventbus.EventBus.getDefault().post(mainEventBusBean);

                // Copies is_section into a static field on MyApplication before the host activity
                // acts on the login.
                MyApplication.loginIsSection = loginBean.getData().getIs_section();
                // The host activity receives idcard_bind and section_id to decide the next screen.
                loginActivity.handleLoginResult(loginBean.getData().getIdcard_bind(), loginBean.getData().getSection_id());
                // Stores the live-streaming sign after the profile is saved; the callback passed
                // here only writes a log line.
                saveZhiboSignAndNotify(identifier, new LoginPwFragment.Callback() {
                    @Override
                    public void onComplete() {
                        Log.e("aaaxxxddd", "成功=====");
                    }
                });

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any outstanding request and clears the reference so that no reply is delivered
        // to a destroyed fragment.
        if (smsPresenter != null) {
            smsPresenter.cancel();
            smsPresenter = null;
        }
        if (loginPresenter != null) {
            loginPresenter.cancel();
            loginPresenter = null;
        }
    }


    public void saveZhiboSignAndNotify(String identifier, LoginPwFragment.Callback callback) {
        // Reads the IM username back from SpUtils instead of using the identifier argument, so it
        // must run after putImUsername has stored it. The generated sig is saved as the live sign,
        // and the callback is then invoked synchronously.
        SpUtils.getInstance(MyApplication.getInstance()).putZhiBoSign(GenerateTestUserSigs.genTestUserSig(SpUtils.getInstance(MyApplication.getInstance()).getImUsername()));
        callback.onComplete();
    }

}
