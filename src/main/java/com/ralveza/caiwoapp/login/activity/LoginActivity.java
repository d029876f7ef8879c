/*
 * Drives a sign-up screen that combines a phone number, an SMS code, an invite code (typed or
 * scanned from a QR code) and an RSA-encrypted password. Pressing next calls sendEncryptedLogin.
 * Its "jiaMiHttp" reply supplies an access token for loginWithCode, and the "loginyaoqingma" reply
 * is stored in SpUtils before loginIm runs. A successful IM login adds the parent IM account as a
 * friend and opens the real-name screen. Every network reply returns through onResult, told apart
 * by the tag each request object was built with. Four text watchers and the agreement toggle keep
 * the next button's enabled state and colours in step with the inputs.
 */
package com.ralveza.caiwoapp.login.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.ChangeRoleBean;
import com.ralveza.caiwoapp.app.bean.JiaMiBean;
import com.ralveza.caiwoapp.app.bean.JiaMiCodeBean;
import com.ralveza.caiwoapp.app.bean.LoginBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.login.request.SendSmsRequest;
import com.ralveza.caiwoapp.login.request.SendInviteCodeRequest;
import com.ralveza.caiwoapp.login.request.EncryptRequest;
import com.ralveza.caiwoapp.login.request.InviteRegisterRequest;
import com.ralveza.caiwoapp.login.utils.Base64Util;
import com.ralveza.caiwoapp.setting.activity.ShiMingRenZhengActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.ResendCodeTimer;
import com.ralveza.caiwoapp.utils.SignUtils;
import com.ralveza.caiwoapp.zxing.activity.CaptureActivity;
import com.ralveza.caiwoapp.zxing.activity.QrDecoder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.imsdk.friendship.TIMFriendRequest;
import com.tencent.imsdk.friendship.TIMFriendResult;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * The activity is the ResponseListener for every request it builds, so each request needs its own
 * tag for onResult to route the reply.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private EditText phoneInput, codeInput, inviteInput, passwordInput;
    private TextView getInviteCodeButton, nextButton, getCodeButton;
    private ImageView backButton, scanButton;

    /**
     * Filled from the "userId" intent extra. While it stays empty, tapping the get-invite-code
     * button does nothing at all, not even a toast.
     */
    private String userId = "";
    /**
     * Filled from the "invite_code" intent extra and written into inviteInput by initViews as a
     * pre-filled value.
     */
    private String inviteCode = "";
    /**
     * Text flag holding "no" or "yes" for the agreement checkbox. Only "yes" lets the next button
     * go on to sendEncryptedLogin.
     */
    private String agreeState = "no";
    private TextView headerTitle, pwdLoginButton, codeLoginButton, userAgreementText, privacyText;

    private RelativeLayout inviteLayout, headerLayout;
    private ImageView agreeCheckbox;
    private TextView noCodeText, inviteCodeLink, loginExistingText;
    /**
     * Result code that CaptureActivity must return for onActivityResult to accept a scanned invite
     * code under request code 357. It is public and static, so other code can read or change it.
     */
    public static int scanResultCode = 400;
    private SendInviteCodeRequest inviteRequest;
    private ResendCodeTimer smsCountDown, inviteCountDown;
    private SendSmsRequest smsRequest;

    private InviteRegisterRequest loginRequest;
    private LoadingDialog loadingDialog;
    private LoginBean loginBean;
    private ChangeRoleBean changeRoleBean;
    private Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Same "no"/"yes" text-flag style as agreeState. Here "yes" means the password is currently
     * shown in plain text.
     */
    private String passwordVisibleState = "no";
    private ImageView passwordToggle;
    //上级IM账号，IM登录成功后添加为好友
    private String parentImIdentifier = "";
    /**
     * Set on the first failed friend add and never reset, so each activity instance makes at most
     * two add attempts.
     */
    private boolean parentFriendRetried = false;
    /**
     * Filled only from a scan result. Checks elsewhere accept it in place of typed invite text,
     * and loginWithCode sends it when inviteLayout is hidden.
     */
    private String scannedInviteCode = "";
    /**
     * Created on first use in sendEncryptedLogin and reused afterwards. Its "jiaMiHttp" reply
     * starts the actual login.
     */
    private EncryptRequest jiaMiRequest;

    /**
     * 发送邀请码请求
     */
    public void requestInviteCode(String mobile, String code) {
        // The request object is created once and reused. Its "yaoqingma" tag routes the reply to
        // the branch of onResult that starts the invite countdown.
        if (inviteRequest == null) {
            inviteRequest = new SendInviteCodeRequest(this, "yaoqingma");
        }
        // onClick only gets here with a non-empty userId, a phone number that passes the validity
        // check and a non-empty SMS code.
        inviteRequest.setUserId(userId);
        inviteRequest.setMobile(mobile);
        inviteRequest.setCode(code);
        inviteRequest.execute();
    }

    /**
     * 发送验证码请求
     */
    public void requestSmsCode(String phone) {
        if (smsRequest == null) {
            smsRequest = new SendSmsRequest(this, "yanzhengma");
        }
        smsRequest.setMobile(phone);
        // Integer division drops the milliseconds. For example, 1,234,567 ms becomes the string
        // "1234" seconds.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The signature is the digest of the digest of the phone number followed by the seconds
        // value. Continuing the example, that is digest(digest(phone + "1234")). The same
        // timestamp is sent with it so the matching value can be rebuilt.
        String sign = SignUtils.digest(SignUtils.digest(phone + timestamp));
        smsRequest.setDatetime(timestamp);
        smsRequest.setSignature(sign);
        smsRequest.execute();
    }

    /**
     * 验证码登录
     */
    public void loginWithCode(String accessToken) {
        if (loginRequest == null) {
            loginRequest = new InviteRegisterRequest(this, "loginyaoqingma");
        }
        loginRequest.setUserId(userId);
        // The password is encrypted again here, apart from the copy sent in sendEncryptedLogin.
        // PKCS#1 padding is random, so the two ciphertexts differ. If encryption fails, the field
        // is sent as an empty string.
        String encrypted = encryptPassword(passwordInput.getText().toString());
        loginRequest.setPassword(encrypted);
        loginRequest.setMobile(phoneInput.getText().toString());
        loginRequest.setCode(codeInput.getText().toString());
        // The token is the data field of the successful "jiaMiHttp" reply, so this method must run
        // only after that reply arrives.
        loginRequest.setAccessToken(accessToken);

        // When the invite row is visible the typed text is sent; otherwise the scanned code is
        // sent, which is empty if nothing was scanned.
        if (inviteLayout.getVisibility() == View.VISIBLE) {
            loginRequest.setInviteCode(inviteInput.getText().toString());
        } else {
            loginRequest.setInviteCode(scannedInviteCode);
        }
        loginRequest.execute();
        // The dialog is already showing from sendEncryptedLogin. It is hidden when the
        // "loginyaoqingma" reply arrives.
        loadingDialog.showLoading();
    }

    public void initData() {
        loadingDialog = new LoadingDialog(this);
        // Each extra is read only when the intent, its bundle and the value all exist, so the
        // defaults set on the field declarations survive a bare launch.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("invite_code") != null) {
            inviteCode = getIntent().getExtras().getString("invite_code");

        }
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("userId") != null) {
            userId = getIntent().getExtras().getString("userId");
        }

        //        清空一些数据的缓存
        SpUtils.getInstance(this).putIsCanCreateOrder("no");
        // Together with the order flag set just above, these calls blank the cached token,
        // identity and profile values, so nothing from an earlier account is left when this screen
        // starts.
        SpUtils.getInstance(this).putPositionTrue("");
        SpUtils.getInstance(this).putImUsername("");
        SpUtils.getInstance(this).putMemberPhone("");
        SpUtils.getInstance(this).putToken("");
        SpUtils.getInstance(this).putHead("");
        SpUtils.getInstance(this).putPayPwd("");
        SpUtils.getInstance(this).putIsPerfect("");
        SpUtils.getInstance(this).putNickName("");
        SpUtils.getInstance(this).putUserId("");
        SpUtils.getInstance(this).putSection_id("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. initData must set inviteCode before initViews writes it into
        // inviteInput. The watchers are attached last, so that pre-fill does not fire them and
        // every field they read already exists.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initData();
        initViews();
        addInputWatchers();
    }

    public void initViews() {
        //标题头栏部分
        headerLayout = findViewById(R.id.view_header_Rel);
        // The shared header is repurposed here: white background, back arrow and title hidden, and
        // the right-hand icon turned into a scan button.
        headerLayout.setBackgroundResource(R.color.white);
        passwordToggle = findViewById(R.id.activity_denglu_mimazhaungtai);
        passwordToggle.setOnClickListener(this);
        loginExistingText = findViewById(R.id.yiyouzhanghao_lijidenglu);
        loginExistingText.setOnClickListener(this);
        passwordInput = findViewById(R.id.activity_zhuceyemian_pw_mima);
        inviteCodeLink = findViewById(R.id.yqoiangmadenglu_huoquyaoqingma);
        inviteCodeLink.setOnClickListener(this);
        privacyText = findViewById(R.id.activity_login_bypwd_yinsiTx);
        privacyText.setOnClickListener(this);
        inviteLayout = findViewById(R.id.yaoqingma_relayout);
        noCodeText = findViewById(R.id.yqoiangmadenglu_shoubudaoyanzhengma);

        noCodeText.setOnClickListener(this);
        agreeCheckbox = findViewById(R.id.actiivty_login_xieyi_select5);
        agreeCheckbox.setOnClickListener(this);
        userAgreementText = findViewById(R.id.activity_login_bypwd_Tx5);
        userAgreementText.setOnClickListener(this);

        phoneInput = findViewById(R.id.activity_login_shoujihao);
        codeInput = findViewById(R.id.activity_login_yanzhengma);
        inviteInput = findViewById(R.id.activity_login_yaoqingma);
        getInviteCodeButton = findViewById(R.id.activity_denglu_huoquyaoqingma);
        getInviteCodeButton.setOnClickListener(this);
        nextButton = findViewById(R.id.activity_denglu_xiayibu);
        getCodeButton = findViewById(R.id.activity_denglu_huoquyanzhengma);
        getCodeButton.setOnClickListener(this);
        backButton = findViewById(R.id.view_header_back_Img);
        backButton.setVisibility(View.GONE);
        headerTitle = findViewById(R.id.view_header_title_Tx);
        headerTitle.setVisibility(View.GONE);
        scanButton = findViewById(R.id.view_header_right_two_Img);
        scanButton.setImageResource(R.drawable.saoma);
        scanButton.setVisibility(View.VISIBLE);


        // The back handler stays registered even though the arrow is hidden. If the arrow is ever
        // shown again, a tap simply finishes the screen.
        backButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        pwdLoginButton = findViewById(R.id.activity_denglu_mimadenglu);
        codeLoginButton = findViewById(R.id.activity_denglu_yanzhengmadenglu);
        codeLoginButton.setOnClickListener(this);
        pwdLoginButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Each timer lasts 60 s and ticks every 1 s on its own button. A timer starts only after
        // its request gets a reply with code "1", not when the button is tapped.
        smsCountDown = new ResendCodeTimer(60000L, 1000L, getCodeButton);
        inviteCountDown = new ResendCodeTimer(60000L, 1000L, getInviteCodeButton);

        // This runs before addInputWatchers, so pre-filling the invite code does not update the
        // next button's state.
        inviteInput.setText(inviteCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actiivty_login_xieyi_select5:
                // Checking the box enables next only if phone, code and an invite code (typed or
                // scanned) are all non-empty; the password is not checked on this path. Unchecking
                // always disables next, whatever the fields hold.
                if (agreeState.equals("no")) {
                    agreeState = "yes";
                    agreeCheckbox.setImageResource(R.drawable.xuanzhong);
                    if (!TextUtils.isEmpty(phoneInput.getText().toString().trim()) &&
                            !TextUtils.isEmpty(codeInput.getText().toString().trim()) &&
                            (!TextUtils.isEmpty(inviteInput.getText().toString().trim()) || !TextUtils.isEmpty(scannedInviteCode))) {
                        nextButton.setTextColor(Color.parseColor("#ffffff"));
                        nextButton.setBackgroundResource(R.drawable.shape_red_bg);
                        nextButton.setEnabled(true);
                    }
                } else {
                    agreeState = "no";
                    agreeCheckbox.setImageResource(R.drawable.weixuanzhong);
                    nextButton.setEnabled(false);
                    nextButton.setTextColor(Color.parseColor("#3c3c3c"));
                    nextButton.setBackgroundResource(R.drawable.shape_bg);
                }
                break;
            case R.id.activity_denglu_huoquyanzhengma:
                // The same validity check guards both code buttons. An empty or rejected number
                // only shows a toast, and no request is sent.
                if (!TextUtils.isEmpty(phoneInput.getText().toString()) && PhoneUtils.isPhoneNumber(phoneInput.getText().toString())) {
                    requestSmsCode(phoneInput.getText().toString());
                } else {
                    ToastUtil.toastLongMessage("请输入正确的手机号");
                }
                break;
            case R.id.activity_denglu_huoquyaoqingma:
                // With no userId this case falls through silently; the phone and code checks below
                // run only for invited users.
                if (userId != null && !userId.equals("")) {
                    if (!TextUtils.isEmpty(phoneInput.getText().toString()) && PhoneUtils.isPhoneNumber(phoneInput.getText().toString())) {
                        if (!TextUtils.isEmpty(codeInput.getText().toString())) {
                            requestInviteCode(phoneInput.getText().toString(), codeInput.getText().toString());
                        } else {
                            ToastUtil.toastLongMessage("请先获取验证码");
                        }
                    } else {
                        ToastUtil.toastLongMessage("请输入正确的手机号");
                    }
                }
                break;
            // Switches to the password-login screen with "type" = "denglu". This screen is
            // finished, so back does not return to it.
            case R.id.activity_denglu_mimadenglu:
                Intent intent = new Intent(LoginActivity.this, LoginNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "denglu");
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;
            case R.id.activity_denglu_mimazhaungtai:
                // Switching the transformation method leaves the cursor elsewhere, so setSelection
                // moves it to the end of the text in both directions.
                if (passwordVisibleState.equals("no")) {
                    passwordVisibleState = "yes";
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordToggle.setImageResource(R.drawable.mimazhaungtai2);
                    passwordInput.setSelection(passwordInput.getText().toString().length());
                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordInput.setSelection(passwordInput.getText().toString().length());
                    passwordVisibleState = "no";
                    passwordToggle.setImageResource(R.drawable.mimazhaungtai);
                }
                break;
            case R.id.activity_denglu_xiayibu:
                // The checks run in a fixed order: phone, code, invite code (typed or scanned),
                // then agreement. Only the first missing item gets a toast. The password is not
                // checked here, so an empty one is encrypted as-is.
                if (!TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(codeInput.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(inviteInput.getText().toString().trim()) || !TextUtils.isEmpty(scannedInviteCode)) {
                            if (agreeState.equals("yes")) {
                                sendEncryptedLogin();
                            } else {
                                ToastUtil.toastLongMessage("请阅读示例用户协议");
                            }
                        } else {
                            ToastUtil.toastLongMessage("请输入邀请码");
                        }
                    } else {
                        ToastUtil.toastLongMessage("请输入验证码");
                    }
                } else {
                    ToastUtil.toastLongMessage("请输入手机号");
                }
                break;
            case R.id.activity_denglu_yanzhengmadenglu:
                // Opens the same screen as the password-login button, but without the "type"
                // extra, and finishes this screen.
                Intent intent2 = new Intent(LoginActivity.this, LoginNewActivity.class);
                startActivity(intent2);
                finish();
                break;
            case R.id.activity_login_bypwd_Tx5:
                // Both agreement links open CustomActivity, passing the page address in "weburl"
                // and the header text in "title".
                Intent intent4 = new Intent(this, CustomActivity.class);
                Bundle bundleIntent4 = new Bundle();
                bundleIntent4.putString("weburl", "http://www.appsite.example/h5/singlepage.html?id=27");
                bundleIntent4.putString("title", "用户协议");
                intent4.putExtras(bundleIntent4);
                this.startActivity(intent4);
                break;
            case R.id.activity_login_bypwd_yinsiTx:
                Intent intent5 = new Intent(this, CustomActivity.class);
                Bundle bundleIntent5 = new Bundle();
                bundleIntent5.putString("weburl", "http://www.appsite.example/h5/singlepage.html?id=71");
                bundleIntent5.putString("title", "隐私政策");
                intent5.putExtras(bundleIntent5);
                this.startActivity(intent5);
                break;
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_right_two_Img:
                Intent intentCapture = new Intent(LoginActivity.this, CaptureActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("type", "denglu");
                intentCapture.putExtras(bundle2);
                // Request code 357 pairs with the check in onActivityResult. The "type" extra
                // "denglu" is passed to the capture screen.
                this.startActivityForResult(intentCapture, 357);
                break;
            case R.id.yiyouzhanghao_lijidenglu:
                // The "already have an account" link goes to the same login screen without extras
                // and finishes this one.
                Intent intent3 = new Intent(LoginActivity.this, LoginNewActivity.class);
                startActivity(intent3);
                finish();
                break;
            case R.id.yqoiangmadenglu_huoquyaoqingma:
                Intent phoneIntent = new Intent(LoginActivity.this, RuHeHuoQuYanZhengMaActivity.class);
                startActivity(phoneIntent);
                break;
            case R.id.yqoiangmadenglu_shoubudaoyanzhengma:
                Intent notRecived = new Intent(LoginActivity.this, ShouBuDaoActivity.class);
                startActivity(notRecived);
                break;
        }
    }

    /**
     * 发送加密后的登录请求数据
     */
    public void sendEncryptedLogin() {
        // On success the dialog is not hidden in the "jiaMiHttp" branch; it stays up through loginWithCode.
        loadingDialog.showLoading();
        // The signature is the digest of the salt followed by the local time as "yyyy-MM-dd
        // HH:mm:ss". The same time string is sent in the body so the matching digest can be
        // rebuilt.
        long currentMillis = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String formattedTime = formatter.format(currentMillis);

        String salt = AppConstants.salt;
        String tempString = salt + formattedTime;
        String sign = SignUtils.digest(tempString);

        JiaMiBean jiaMiBean = new JiaMiBean();
        jiaMiBean.setMobile(phoneInput.getText().toString());
        // The password is encrypted once here for the body. If encryption fails it becomes an
        // empty string and the request is still sent.
        jiaMiBean.setPassword(encryptPassword(passwordInput.getText().toString()));
        jiaMiBean.setSign(sign);
        jiaMiBean.setTime(formattedTime);

        // Base64.DEFAULT output holds line breaks, which Gson writes as the two characters
        // backslash and n. This replace removes those pairs, so the JSON carries the Base64 text
        // unwrapped.
        String json = gson.toJson(jiaMiBean).replace("\\n", "");
        if (jiaMiRequest == null) {
            jiaMiRequest = new EncryptRequest(this, "jiaMiHttp");
        }
        jiaMiRequest.setContent(json);
        jiaMiRequest.execute();
    }

    @Override
    public void onResult(String response, String tag) {
        // A null parse result reaches the else branch, which reads the message from the same bean.
        if (tag.equals("yaoqingma")) {
            BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
            if (baseBean != null && baseBean.getCode().equals("1")) {
                inviteCountDown.start();
            } else {
                ToastUtil.toastShortMessage(baseBean.getMsg());
            }
        } else if (tag.equals("yanzhengma")) {
            // With code "1" the SMS countdown starts. Any other reply shows a fixed toast, and the
            // countdown does not start.
            BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
            if (baseBean != null && baseBean.getCode().equals("1")) {
                smsCountDown.start();
            } else {
                ToastUtil.toastLongMessage("短信验证码已发送，10分钟后可重新获取");
            }
        } else if (tag.equals("loginyaoqingma")) {//添加邀请码
            // The dialog is hidden first, whatever the outcome. The inner failure branch hides it
            // again, which has no further effect.
            loadingDialog.hideLoading();
            loginBean = JsonUtils.fromJson(response, LoginBean.class);
            if (loginBean != null) {
                if (loginBean.getCode().equals("1")) {
                    // On success the shared pending-data field is cleared. The server's session,
                    // profile and IM credentials are then saved, ahead of the IM login that
                    // depends on them.
                    MyApplication.pendingAppData = "";
                    SpUtils.getInstance(this).putParentImIm(loginBean.getData().getParent_im_Identifier());
                    SpUtils.getInstance(this).putUserId(loginBean.getData().getUser_id());
                    SpUtils.getInstance(this).putHead(loginBean.getData().getHeaderimg());
                    SpUtils.getInstance(this).putMemberName(loginBean.getData().getUsername());
                    SpUtils.getInstance(this).putMemberPhone(loginBean.getData().getMobile());
                    SpUtils.getInstance(this).putPositionTrue(loginBean.getData().getPosition_true());
                    SpUtils.getInstance(this).putPositionUnit(loginBean.getData().getPosition_unit());

                    SpUtils.getInstance(this).putToken(loginBean.getData().getToken());
                    SpUtils.getInstance(this).putImUsername(loginBean.getData().getIdentifier());
                    SpUtils.getInstance(this).putImPassword(loginBean.getData().getUsersig());
                    SpUtils.getInstance(this).putIsPerfect(loginBean.getData().getIs_perfect());
                    SpUtils.getInstance(this).putSection_id(loginBean.getData().getSection_id());
                    // Kept in a field because addParentFriend reads it only after the asynchronous
                    // IM login succeeds.
                    parentImIdentifier = loginBean.getData().getParent_im_Identifier();
                    loginIm(loginBean.getData().getIdentifier(), loginBean.getData().getUsersig());
                } else {
                    loadingDialog.hideLoading();
                    ToastUtil.toastShortMessage(loginBean.getMsg());
                }
            }
        } else if (tag.equals("changeRole")) {//切换角色的
            // In every fallback path the IM login uses the credentials from loginBean. That relies
            // on a successful "loginyaoqingma" reply having set it earlier.
            loadingDialog.hideLoading();
            changeRoleBean = JsonUtils.fromJson(response, ChangeRoleBean.class);
            if (changeRoleBean != null && changeRoleBean.getCode().equals("1")) {
                MyApplication.shareTitleCache = "yes";
                if (changeRoleBean.getData() != null) {
                    if (!TextUtils.isEmpty(changeRoleBean.getData().getIm_Identifier()) && !TextUtils.isEmpty(changeRoleBean.getData().getUsersig())) {
                        // The role's IM identity is used only when both identifier and signature
                        // are present; any other case falls back to the original login
                        // credentials.
                        SpUtils.getInstance(this).putPositionTrue(changeRoleBean.getMember_unit());
                        loginIm(changeRoleBean.getData().getIm_Identifier(), changeRoleBean.getData().getUsersig());
                    } else {
                        loginIm(loginBean.getData().getIdentifier(), loginBean.getData().getUsersig());
                    }
                } else {
                    loginIm(loginBean.getData().getIdentifier(), loginBean.getData().getUsersig());
                }
            } else {
                loginIm(loginBean.getData().getIdentifier(), loginBean.getData().getUsersig());
            }
        } else if (tag.equals("jiaMiHttp")) {//加密
            Log.e("aaaxxxddd", "jiami response received");
            JiaMiCodeBean jiaMiCodeBean = JsonUtils.fromJson(response, JiaMiCodeBean.class);
            // Code "1" hands the returned data to loginWithCode as the access token, and the
            // loading dialog stays up. Any other code hides the dialog and shows the server
            // message.
            if (jiaMiCodeBean.getCode().equals("1")) {
                LoginActivity.this.loginWithCode(jiaMiCodeBean.getData());
            } else {
                loadingDialog.hideLoading();
                ToastUtil.toastShortMessage("" + jiaMiCodeBean.getMsg());
            }
        }
    }

    /**
     * 所有请求完成后进行IM登录
     */
    public void loginIm(String username, String password) {
        // The login is asynchronous. On error, the values saved by onResult are blanked again and
        // the user stays on this screen.
        TIMManager.getInstance().login(username, password, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                SpUtils.getInstance(LoginActivity.this).putUserId("");
                SpUtils.getInstance(LoginActivity.this).putHead("");
                SpUtils.getInstance(LoginActivity.this).putMemberName("");
                SpUtils.getInstance(LoginActivity.this).putMemberPhone("");
                SpUtils.getInstance(LoginActivity.this).putPositionTrue("");
                SpUtils.getInstance(LoginActivity.this).putPositionUnit("");

                SpUtils.getInstance(LoginActivity.this).putToken("");
                SpUtils.getInstance(LoginActivity.this).putImUsername("");
                SpUtils.getInstance(LoginActivity.this).putImPassword("");
                SpUtils.getInstance(LoginActivity.this).putIsPerfect("");
                SpUtils.getInstance(LoginActivity.this).putSection_id("");
                ToastUtil.toastShortMessage("登录失败");
                loadingDialog.hideLoading();
            }

            @Override
            public void onSuccess() {
                //                第一次亲密关系绑定
                addParentFriend();
                TIMManagerExt.getInstance();
                loadingDialog.hideLoading();
                // The restart flag is set for other screens to read. The real-name screen opens
                // with "form" = "zhuce", and this screen finishes straight after.
                MyApplication.restartFlag = "yes";
                Intent intent = new Intent(LoginActivity.this, ShiMingRenZhengActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("form", "zhuce");
                intent.putExtras(bundle);
                LoginActivity.this.startActivityForResult(intent, 406);
                LoginActivity.this.finish();
            }
        });
    }

    /**
     * 将上级IM账号添加为好友，失败时重试一次
     */
    public void addParentFriend() {
        // The friend request targets the parent identifier saved from the login reply. If that was
        // empty, the empty identifier is still sent.
        TIMFriendRequest timFriendRequest = new TIMFriendRequest(parentImIdentifier);
        timFriendRequest.setAddType(3);
        TIMFriendshipManager.getInstance().addFriend(timFriendRequest, new TIMValueCallBack<Object>() {
            @Override
            public void onSuccess(Object object) {
                handleResult((TIMFriendResult) object);

            }

            @Override
            public void onError(int i, String s) {
                ToastUtil.toastShortMessage("Error code = " + i + ", desc = " + s);
                // The first failure triggers exactly one retry. A failure on the retry only shows
                // its toast.
                if (!parentFriendRetried) {
                    parentFriendRetried = true;
                    addParentFriend();
                }
            }

            public void handleResult(TIMFriendResult result) {
                // Code 0 shows a short success toast. Code 30001 and the listed codes show
                // nothing. Any other code shows the code and the SDK's info text.
                switch (result.getResultCode()) {
                    case 0:
                        ToastUtil.toastShortMessage("成功");
                        break;
                    case 30001:
                        TextUtils.equals(result.getResultInfo(), "Err_SNS_FriendAdd_Friend_Exist");
                        break;
                    // 以下结果码不提示
                    case 30010:
                    case 30014:
                    case 30515:
                    case 30516:
                    case 30525:
                    case 30539:
                        break;
                    default:
                        ToastUtil.toastLongMessage(result.getResultCode() + " " + result.getResultInfo());
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 391 sends the user on to the main screen and closes this one, whatever
        // result code came back.
        if (requestCode == 391) {
            startActivity(new Intent(LoginActivity.this, MainNewActivity.class));
            finish();
        }
        if (requestCode == 357 && resultCode == scanResultCode) {
            // The scanned value arrives in the "yaoqingma" extra. It is kept in scannedInviteCode
            // and also shown in the invite field, which fires that field's watcher.
            if (data != null && data.getExtras() != null && data.getExtras().getString("yaoqingma") != null) {
                scannedInviteCode = data.getExtras().getString("yaoqingma");
                inviteInput.setText(scannedInviteCode);
            }
        }
        if (requestCode == PhoneUtils.ALBUM_REQUEST_CODE && data != null && data.getData() != null) {
            try {
                Uri uri = data.getData();
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                QrDecoder.decode(bitmap, new QrDecoder.DecodeCallback() {
                    @Override
                    public void onDecodeSuccess(Bitmap bitmap, String result) {
                    }

                    @Override
                    public void onDecodeFailed() {
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown timers and the invite, SMS and login requests are cancelled and their
        // fields set to null, and the dialog is hidden if it is still showing.
        super.onDestroy();
        if (smsCountDown != null) {
            smsCountDown.cancel();
            smsCountDown = null;
        }
        if (inviteCountDown != null) {
            inviteCountDown.cancel();
            inviteCountDown = null;
        }
        if (inviteRequest != null) {
            inviteRequest.cancel();
            inviteRequest = null;
        }
        if (smsRequest != null) {
            smsRequest.cancel();
            smsRequest = null;
        }
        if (loginRequest != null) {
            loginRequest.cancel();
            loginRequest = null;
        }
        if (loadingDialog != null) {
            if (loadingDialog.isLoading()) {
                loadingDialog.hideLoading();
            }
            loadingDialog = null;
        }
    }

    public void addInputWatchers() {
        // Each watcher re-checks the other fields when its own field changes. None of them looks
        // at agreeState, so next can be enabled while the box is unchecked; onClick checks
        // agreement again.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or blank field always disables next. Otherwise next is enabled only
                // when password, code and an invite code (typed or scanned) are all non-empty.
                if (s != null && !s.toString().trim().equals("")) {
                    if (!TextUtils.isEmpty(passwordInput.getText().toString().trim()) &&
                            !TextUtils.isEmpty(codeInput.getText().toString().trim()) &&
                            (!TextUtils.isEmpty(inviteInput.getText().toString().trim()) || !TextUtils.isEmpty(scannedInviteCode))) {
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
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The rule mirrors the phone watcher, with the phone field taking the code field's
                // place among the others checked.
                if (s != null && !s.toString().trim().equals("")) {
                    if (!TextUtils.isEmpty(passwordInput.getText().toString().trim()) &&
                            !TextUtils.isEmpty(phoneInput.getText().toString().trim()) &&
                            (!TextUtils.isEmpty(inviteInput.getText().toString().trim()) || !TextUtils.isEmpty(scannedInviteCode))) {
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
        inviteInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The invite field itself must be non-empty here, so scannedInviteCode is not
                // considered in this watcher.
                if (s != null && !s.toString().trim().equals("")) {
                    if (!TextUtils.isEmpty(passwordInput.getText().toString().trim()) &&
                            !TextUtils.isEmpty(phoneInput.getText().toString().trim()) &&
                            !TextUtils.isEmpty(codeInput.getText().toString().trim())) {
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
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher requires typed invite text and does not accept scannedInviteCode
                // alone, unlike the phone and code watchers.
                if (s != null && !s.toString().trim().equals("")) {
                    if (!TextUtils.isEmpty(phoneInput.getText().toString().trim()) &&
                            !TextUtils.isEmpty(inviteInput.getText().toString().trim()) &&
                            !TextUtils.isEmpty(codeInput.getText().toString().trim())) {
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the whole task to the background instead of finishing, so this screen cannot
        // be left with the back key. Other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //加密函数
    public String encryptPassword(String str) {
        // On any exception the error is printed and the empty string is returned, so callers
        // cannot tell a failure from a result by type.
        String encryptedStr = "";
        try {
            String pubPem = AppConstants.publicKey;
            // PKCS#1 v1.5 padding limits the input to the key size minus 11 bytes. For example,
            // with a 2048-bit key, 245 UTF-8 bytes fit and 246 throw, so the empty string comes
            // back.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            Key publicKey = parsePublicKey(pubPem);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encrypted = cipher.doFinal(str.getBytes("UTF-8"));
            // DEFAULT wraps the text every 76 characters and ends it with a newline. Those line
            // breaks are part of the text that the second pass encodes.
            encryptedStr = Base64.encodeToString(encrypted, Base64.DEFAULT);
            // Base64 text is ASCII, so the platform charset yields the same bytes. The second
            // encode wraps the first encoding inside a second Base64 layer.
            byte[] bytes = encryptedStr.getBytes();
            encryptedStr = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return encryptedStr;
    }

    public static Key parsePublicKey(String pubPem) throws Exception {
        try {
            // The key text is Base64-decoded into X.509 SubjectPublicKeyInfo bytes, and the Bouncy
            // Castle provider builds the RSA key from them.
            byte[] keyBytes = Base64Util.decode(pubPem);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA", new BouncyCastleProvider());
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            RSAPublicKey pubKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
            return pubKey;
        } catch (Exception e) {
            // Any failure, from decoding or from key building, is replaced by this generic
            // exception with a fixed message, and the original cause is dropped.
            throw new Exception("公钥数据为空");
        }
    }

}
