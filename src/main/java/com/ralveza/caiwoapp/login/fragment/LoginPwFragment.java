/*
 * Runs the password login screen. Two text watchers enable the next button and, once the phone
 * field holds 11 characters, refill a remembered password from a local SQLite table. The next
 * button validates the form and sends an RSA-encrypted, signed password to an encryption endpoint.
 * onResult routes each reply by its method tag: "jiaMiHttp" triggers the real login with the
 * returned string, and "login" saves or deletes the stored credentials, then signs in to the IM
 * service. After IM success the profile is written to SpUtils and the hosting LoginNewActivity
 * decides the next screen; loginBean and the phone/password fields are the state carried between
 * these steps.
 */
package com.ralveza.caiwoapp.login.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.JiaMiBean;
import com.ralveza.caiwoapp.app.bean.JiaMiCodeBean;
import com.ralveza.caiwoapp.app.bean.LoginBean;
import com.ralveza.caiwoapp.app.bean.MainEventBusBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.home.message.MessageFragment;
import com.ralveza.caiwoapp.login.activity.LoginNewActivity;
import com.ralveza.caiwoapp.login.activity.ResetPassWordActivity;
import com.ralveza.caiwoapp.login.request.EncryptRequest;
import com.ralveza.caiwoapp.login.request.LoginRequest;
import com.ralveza.caiwoapp.login.utils.Base64Util;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.LoginService;
import com.ralveza.caiwoapp.utils.SignUtils;
import app.database.DbTableUtil;
import app.database.UserDatabaseHelper;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.liteav.demo.trtcvoiceroom.WorkeBean;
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
import org.greenrobot.eventbus.EventBus;

public class LoginPwFragment extends Fragment implements View.OnClickListener, ResponseListener {

    private View rootView;

    private TextView rememberPwdText, loginButton, codeLoginButton, forgotPwdText,
            userAgreementText, privacyText;
    private ImageView rememberPwdIcon, agreementIcon, pwdVisibleIcon;
    private RelativeLayout rootLayout;
    private EditText phoneEdit, pwdEdit;
    private TextView nextButton;
    private LinearLayout agreementLayout;
    /**
     * The three toggles are kept as the strings "yes" and "no", not booleans; every check compares
     * against these exact literals.
     */
    private String rememberFlag = "no", agreementFlag = "no",
            pwdVisibleFlag = "no";
    private LoadingDialog loadingDialog;
    private LoginNewActivity loginActivity;
    /**
     * The helper and database are opened lazily by whichever credential method runs first, and are
     * then shared by the later ones.
     */
    private UserDatabaseHelper dbHelper;
    private SQLiteDatabase database;
    /**
     * Set by the "login" reply and read again later inside the IM success callback, so a newer
     * reply replaces the profile that callback will store.
     */
    private LoginBean loginBean;
    private LoginRequest loginRequest;
    private EncryptRequest jiaMiRequest;
    /**
     * Captured when next is clicked and reused by the login request and the credential table
     * methods; the phone watcher also overwrites phone with an 11-character entry.
     */
    private String phone = "", password = "";
    private InputMethodManager inputMethodManager;
    private Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * The hosting activity is cast to LoginNewActivity, so this fragment only works inside that
     * activity; the loading dialog and keyboard manager are built here before any click can use
     * them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        rootView = inflater.inflate(R.layout.activity_login_by_pw, null);
        loginActivity = (LoginNewActivity) getActivity();
        loadingDialog = new LoadingDialog(getContext());
        initViews();
        addTextWatchers();
        return rootView;
    }


    public void initViews() {
        rememberPwdText = rootView.findViewById(R.id.activity_loginpw_jizhumima);
        rootLayout = rootView.findViewById(R.id.activity_login_pw_layout);
        loginButton = rootView.findViewById(R.id.activity_denglupw_mimadenglu);
        codeLoginButton = rootView.findViewById(R.id.activity_denglupw_yanzhengmadenglu);
        codeLoginButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgotPwdText = rootView.findViewById(R.id.activity_loginpw_wangjimima);
        forgotPwdText.setOnClickListener(this);
        agreementLayout = rootView.findViewById(R.id.actiivty_login_xieyi_selectlayout);
        rememberPwdIcon = rootView.findViewById(R.id.actiivty_login_jizhumima_select);
        agreementIcon = rootView.findViewById(R.id.actiivty_login_xieyi_select);
        agreementIcon.setOnClickListener(this);
        rememberPwdIcon.setOnClickListener(this);
        pwdVisibleIcon = rootView.findViewById(R.id.activity_denglu_mimazhaungtai);
        pwdVisibleIcon.setOnClickListener(this);
        phoneEdit = rootView.findViewById(R.id.activity_login_pw_phone);
        pwdEdit = rootView.findViewById(R.id.activity_login_pw_mima);
        nextButton = rootView.findViewById(R.id.activity_denglu_xiayibu);
        nextButton.setOnClickListener(this);
        userAgreementText = rootView.findViewById(R.id.activity_login_bypwd_Tx);
        userAgreementText.setOnClickListener(this);
        privacyText = rootView.findViewById(R.id.activity_login_bypwd_yinsiTx);
        privacyText.setOnClickListener(this);
        phoneEdit.setHint("请输入手机号");
        pwdEdit.setHint("请输入6位及以上密码");
    }

    /**
     * Single callback for both requests; the method tag given when each request object was built
     * decides which branch handles the body.
     */
    @Override
    public void onResult(String resultResponse2, String method) {
        // The dialog is hidden as soon as the reply arrives, before the IM login that follows. A
        // null parse result shows nothing, and MessageFragment is unregistered after every login
        // reply, successful or not.
        if (method.equals("login")) {
            loadingDialog.hideLoading();
            if (resultResponse2.equals("error")) {
                ToastUtil.toastShortMessage("网络不稳定,请重新尝试!");
            } else {
                loginBean = JsonUtils.fromJson(resultResponse2, LoginBean.class);
                if (loginBean != null) {
                    // Only code "1" counts as success. The credential table is updated before the
                    // IM login starts, so it is already changed even if the IM sign-in then fails.
                    if (loginBean.getCode().equals("1")) {
                        WorkeBean beitichuEventBus = new WorkeBean();
                        beitichuEventBus.setType("beitichu");
                        EventBus.getDefault().post(beitichuEventBus);
                        //判断是否记住密码,选中就保存
                        if (rememberFlag.equals("yes")) {
                            saveCredentials();//本地保存密码
                        } else {
                            deleteCredentials();//删除本地保存密码信息
                        }
                        //登录聊天im
                        imLogin(loginBean.getData().getIdentifier(), loginBean.getData().getUsersig());
                    } else {
                        ToastUtil.toastShortMessage(loginBean.getMsg());
                        loadingDialog.hideLoading();
                    }
                }
            }
            MessageFragment.getInstance().unregisterBus();
        } else if (method.equals("jiaMiHttp")) {//请求加密
            loadingDialog.hideLoading();
            JiaMiCodeBean jiaMiCodeBean = JsonUtils.fromJson(resultResponse2, JiaMiCodeBean.class);
            if (jiaMiCodeBean.getCode().equals("1")) {
                loginWithPassword(jiaMiCodeBean.getData());
            } else {
                ToastUtil.toastShortMessage(jiaMiCodeBean.getMsg());
            }
        }
    }

    /**
     * Ids not listed here fall through without effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actiivty_login_jizhumima_select:
                if (rememberFlag.equals("no")) {
                    rememberFlag = "yes";
                    // Red text and the selected icon mark remember-password as on;
                    // fillSavedPassword applies the same styling when it restores a saved row.
                    rememberPwdText.setTextColor(Color.parseColor("#c50000"));
                    rememberPwdIcon.setImageResource(R.drawable.xuanzhong);
                } else {
                    rememberFlag = "no";
                    rememberPwdText.setTextColor(Color.parseColor("#9c9c9c"));
                    rememberPwdIcon.setImageResource(R.drawable.weixuanzhong);
                }
                break;
            case R.id.actiivty_login_xieyi_select://用户协议选择
                if (agreementFlag.equals("no")) {
                    agreementFlag = "yes";
                    agreementIcon.setImageResource(R.drawable.xuanzhong);
                } else {
                    agreementFlag = "no";
                    agreementIcon.setImageResource(R.drawable.weixuanzhong);
                }
                break;
            case R.id.activity_denglu_mimazhaungtai:
                if (pwdVisibleFlag.equals("no")) {
                    pwdVisibleFlag = "yes";
                    // Plain text shown when visible; changing the transformation method can move
                    // the cursor, so it is put back at the end of the text in both branches.
                    pwdEdit.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    pwdVisibleIcon.setImageResource(R.drawable.mimazhaungtai2);
                    pwdEdit.setSelection(pwdEdit.getText().toString().length());
                } else {
                    pwdEdit.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    pwdEdit.setSelection(pwdEdit.getText().toString().length());
                    pwdVisibleFlag = "no";
                    pwdVisibleIcon.setImageResource(R.drawable.mimazhaungtai);
                }
                break;

            // Checks run in order: network, non-empty phone, non-empty password, agreement ticked;
            // the first failure shows its toast and stops. Only a non-empty phone is required
            // here; its length is not checked.
            case R.id.activity_denglu_xiayibu://下一步按钮
                if (NetUtils.hasNetwork(getContext())) {
                    if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
                        if (!TextUtils.isEmpty(pwdEdit.getText().toString())) {
                            if (agreementFlag.equals("yes")) {
                                phone = phoneEdit.getText().toString();
                                password = pwdEdit.getText().toString();
                                // The keyboard is closed before the loading dialog appears in
                                // requestEncryptedLogin.
                                hideKeyboard();
                                //密码加密
                                requestEncryptedLogin(phone, password);
                            } else {
                                ToastUtil.toastLongMessage("请阅读云帆用户协议");
                            }
                        } else {
                            ToastUtil.toastLongMessage("请输入密码");
                        }
                    } else {
                        ToastUtil.toastLongMessage("请输入正确手机号");
                    }
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            case R.id.activity_login_bypwd_Tx:
                Intent intent = new Intent(getContext(), CustomActivity.class);
                Bundle bundlea = new Bundle();
                bundlea.putString("weburl", "http://www.portal.example/h5/singlepage.html?id=27");
                bundlea.putString("title", "用户协议");
                intent.putExtras(bundlea);
                startActivity(intent);
                break;
            case R.id.activity_login_bypwd_yinsiTx:
                Intent intentyisi = new Intent(getContext(), CustomActivity.class);
                Bundle bundleyinsi = new Bundle();
                bundleyinsi.putString("weburl", "http://www.portal.example/h5/singlepage.html?id=71");
                bundleyinsi.putString("title", "隐私政策");
                intentyisi.putExtras(bundleyinsi);
                startActivity(intentyisi);
                break;
            case R.id.activity_loginpw_wangjimima:
                if (NetUtils.hasNetwork(getContext())) {
                    startActivity(new Intent(getContext(), ResetPassWordActivity.class));
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
        }

    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // Both the focused view and its window token must be present before hiding, because
        // hideSoftInputFromWindow needs a token.
        if (inputMethodManager.isActive() && getActivity().getCurrentFocus() != null) {
            if (getActivity().getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 请求加密密码接口
     */
    public void requestEncryptedLogin(String phone, String pwd) {
        loadingDialog.showLoading();
        // The time string uses the device default locale and the "yyyy-MM-dd HH:mm:ss" pattern,
        // and the sign is a digest of the salt followed by that same string, so time and sign are
        // sent together and must stay paired.
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String time = simpleDateFormat.format(currentTime);
        String timeAndSalt = AppConstants.salt + time;
        String signTime = SignUtils.digest(timeAndSalt);

        JiaMiBean jiaMiBean = new JiaMiBean();
        jiaMiBean.setMobile(phone);
        // encryptPassword returns an empty string when encryption fails, and that value is sent as
        // it is.
        jiaMiBean.setPassword(encryptPassword(pwd));
        jiaMiBean.setSign(signTime);
        jiaMiBean.setTime(time);
        String content = gson.toJson(jiaMiBean);
        // Base64.DEFAULT inserts line breaks into the encrypted password, and Gson writes each as
        // the two-character escape backslash-n; this replace removes those escapes from the JSON
        // text so the value reaches the server as one line.
        String contents = content.replace("\\n", "");
        // The request object is created once and reused; later clicks only replace its content
        // before executing again.
        if (jiaMiRequest == null) {
            jiaMiRequest = new EncryptRequest(this, "jiaMiHttp");
        }
        jiaMiRequest.setContent(contents);
        jiaMiRequest.execute();
    }

    /**
     * Runs after the encryption reply; it uses the phone captured at click time, sends login type
     * "pwd" and shows the loading dialog that the "login" branch of onResult hides.
     */
    public void loginWithPassword(String encryptedPassword) {
        if (loginRequest == null) {
            loginRequest = new LoginRequest(this, "login");
        }
        loginRequest.setMobile(phone);
        loginRequest.setPassword(encryptedPassword);
        loginRequest.setType("pwd");
        loginRequest.execute();
        loadingDialog.showLoading();
    }

    /**
     * 添加监听
     */
    public void addTextWatchers() {
        // Both watchers apply the same rule to the next button: enabled with red styling only when
        // the phone is non-blank and the trimmed password has at least 6 characters; otherwise
        // disabled and grey.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !s.toString().trim().equals("")) {
                    // An 11-character trimmed entry looks up a saved password for that number;
                    // longer or shorter entries skip the lookup but still update the button state.
                    if (s.toString().trim().length() == 11) {
                        phone = s.toString().trim();
                        //填入曾经的记住密码
                        fillSavedPassword();
                    }
                    // Example: phone filled and password "abc12" (5 chars) leaves the button
                    // disabled; typing one more character in the password field enables it via the
                    // other watcher.
                    if (!TextUtils.isEmpty(pwdEdit.getText().toString().trim()) && pwdEdit.getText().toString().trim().length() >= 6) {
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
        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !s.toString().trim().equals("")) {
                    // Mirrors the phone watcher so the button state is correct whichever field is
                    // edited last, including when fillSavedPassword sets the text.
                    if (s.toString().trim().length() >= 6) {
                        if (!TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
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
                } else {
                    nextButton.setEnabled(false);
                    nextButton.setTextColor(Color.parseColor("#3c3c3c"));
                    nextButton.setBackgroundResource(R.drawable.shape_bg);
                }
            }
        });
    }

    /**
     * 登录聊天服务器
     */
    public void imLogin(String username, String password) {
        // The IM credentials come from the login reply: identifier as user name and usersig as
        // password.
        TIMManager.getInstance().login(username, password, new TIMCallBack() {
            @Override
            public void onError(int code, String error) {
                // On failure only a toast is shown; the credential table and loginBean keep what
                // the login reply already set.
                ToastUtil.toastShortMessage("登录失败");
                loadingDialog.hideLoading();
            }

            @Override
            public void onSuccess() {
                TIMManagerExt.getInstance();
                getActivity().startService(new Intent(getActivity(), LoginService.class));
                // Each profile field from the reply is persisted through SpUtils, including the IM
                // identifier and usersig, so later screens can read them without this fragment.
                SpUtils.getInstance(MyApplication.getInstance()).putUserId(loginBean.getData().getUser_id());
                SpUtils.getInstance(MyApplication.getInstance()).putHead(loginBean.getData().getHeaderimg());
                SpUtils.getInstance(MyApplication.getInstance()).putMemberName(loginBean.getData().getUser_name());
                SpUtils.getInstance(MyApplication.getInstance()).putMemberPhone(loginBean.getData().getMobile());
                SpUtils.getInstance(MyApplication.getInstance()).putNickName(loginBean.getData().getNickname());
                SpUtils.getInstance(MyApplication.getInstance()).putPositionTrue(loginBean.getData().getPosition_true());
                SpUtils.getInstance(MyApplication.getInstance()).putPositionUnit(loginBean.getData().getPosition_unit());
                SpUtils.getInstance(MyApplication.getInstance()).putToken(loginBean.getData().getToken());
                //保存聊天用户名的标识
                SpUtils.getInstance(MyApplication.getInstance()).putImUsername(loginBean.getData().getIdentifier());
                SpUtils.getInstance(MyApplication.getInstance()).putImPassword(loginBean.getData().getUsersig());
                SpUtils.getInstance(MyApplication.getInstance()).putIsPerfect(loginBean.getData().getIs_perfect());
                SpUtils.getInstance(MyApplication.getInstance()).putSection_id(loginBean.getData().getSection_id());
                ToastUtil.toastShortMessage("登录成功");
                loadingDialog.hideLoading();
                // The flag, the "homepage2" event and loginIsSection are set before the activity
                // is told the result, so they are in place when it routes on idcard_bind and
                // section_id.
                MyApplication.restartFlag = "yes";
                MainEventBusBean mainEventBusBean = new MainEventBusBean();
                mainEventBusBean.setType("homepage2");
                EventBus.getDefault().post(mainEventBusBean);
                MyApplication.loginIsSection = loginBean.getData().getIs_section();
                loginActivity.handleLoginResult(loginBean.getData().getIdcard_bind(), loginBean.getData().getSection_id());
            }
        });
    }

    /**
     * 填入用户历史记住密码
     */
    public void fillSavedPassword() {
        // Opened read-only on first use; the lookup is skipped entirely when the login table has
        // never been created by saveCredentials.
        if (dbHelper == null) {
            dbHelper = new UserDatabaseHelper(getContext(), "ralveza");
            //数据库连接
            database = dbHelper.getReadableDatabase();
        }
        if (DbTableUtil.tableExists(database, "login")) {
            // Rows are matched on the phone captured by the watcher; with no matching row the loop
            // does not run and the password field and remember toggle keep their current state.
            Cursor cursor = database.query("login", null, "mobile=?", new String[]{phone}, null, null, null, null);
            while (cursor.moveToNext()) {
                //取出信息
                String savedName = cursor.getString(cursor.getColumnIndex("mobile"));
                String savedPwd = cursor.getString(cursor.getColumnIndex("pwd"));
                // A match fills the password and turns remember-password on, so a later successful
                // login keeps the row instead of deleting it.
                if (savedName.equals(phoneEdit.getText().toString().trim())) {
                    pwdEdit.setText(savedPwd);
                    rememberFlag = "yes";
                    rememberPwdIcon.setImageResource(R.drawable.xuanzhong);
                    rememberPwdText.setTextColor(Color.parseColor("#c50000"));
                } else {
                    pwdEdit.setText("");
                    rememberFlag = "no";
                    rememberPwdText.setTextColor(Color.parseColor("#9c9c9c"));
                    rememberPwdIcon.setImageResource(R.drawable.weixuanzhong);
                }
            }
        }
    }

    /**
     * 保存密码
     */
    public void saveCredentials() {
        // Creates the two-column login table on first save, then inserts; both branches end in
        // insertCredentials.
        if (dbHelper == null) {
            dbHelper = new UserDatabaseHelper(getContext(), "ralveza");
            //数据库连接
            database = dbHelper.getReadableDatabase();
        }
        if (!DbTableUtil.tableExists(database, "login")) {//判断表是否存在
            String sql = "create table login" +
                    "(mobile varchar(25),pwd varchar(25))";
            database.execSQL(sql);
            insertCredentials();
        } else {
            insertCredentials();
        }
    }

    /**
     * 未记住密码时,删除之前保存的密码
     */

    public void deleteCredentials() {
        // Reopens the database as writable when the helper already exists; on first use it takes
        // the readable database like the other methods. All rows for the current phone are
        // removed.
        if (dbHelper == null) {
            dbHelper = new UserDatabaseHelper(getContext(), "ralveza");
            //数据库连接
            database = dbHelper.getReadableDatabase();
        } else {
            database = dbHelper.getWritableDatabase();
        }
        if (DbTableUtil.tableExists(database, "login")) {
            Cursor cursor = database.query("login", null, "mobile=?", new String[]{phone}, null, null, null, null);
            if (cursor.getCount() > 0) {
                database.delete("login", "mobile=?", new String[]{phone});
            }
        }
    }

    /**
     * 添加登录信息
     */
    public void insertCredentials() {
        //判断数据是否存在
        Cursor cursor = database.query("login", null, "mobile=?", new String[]{phone}, null, null, null, null);
        // Inserts only when no row exists for this phone, so an existing row keeps its stored pwd;
        // saving a new password for the same number leaves the old value in place.
        if (cursor.getCount() == 0) {
            ContentValues values = new ContentValues();
            values.put("mobile", phone);
            values.put("pwd", password);
            database.insert("login", null, values);
        }
    }

    /**
     * 加密密码
     */
    public String encryptPassword(String password) {
        // The password is encrypted as UTF-8 with RSA/ECB/PKCS1Padding, so the ciphertext is as
        // long as the key modulus (256 bytes for a 2048-bit key) and the plaintext can be at most
        // 11 bytes shorter than that.
        String outStr = "";
        String base64Str = "";
        try {
            String publicKey = AppConstants.publicKey;
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, parsePublicKey(publicKey));
            //开始加密
            byte[] result = cipher.doFinal(password.getBytes("UTF-8"));
            // The cipher output is Base64-encoded and that text is Base64-encoded again; both
            // passes use DEFAULT, which adds line breaks and a trailing newline that
            // requestEncryptedLogin later strips from the JSON.
            base64Str = Base64.encodeToString(result, Base64.DEFAULT);
            outStr = Base64.encodeToString(base64Str.getBytes(), Base64.DEFAULT);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
        return outStr;
    }

    /**
     * Decodes the Base64 text to X.509 SubjectPublicKeyInfo bytes and builds the key with the
     * BouncyCastle provider; any failure is rethrown as a new Exception carrying only a fixed
     * message, without the original cause.
     */
    public static Key parsePublicKey(String banKey) throws Exception {
        try {
            byte[] keyByte = Base64Util.decode(banKey);
            RSAPublicKey publicKey;
            KeyFactory keyFactory = KeyFactory.getInstance("RSA", new BouncyCastleProvider());
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyByte);
            publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
            return publicKey;
        } catch (Exception permDenied) {
            throw new Exception("公钥数据为空");
        }
    }


    public interface Callback {
        public void onComplete();
    }

}
