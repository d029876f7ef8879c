/*
 * This screen is the second step of binding a bank card to the user's wallet. It takes the holder
 * name, card number and an optional card type from the launching Intent, and collects a phone
 * number, SMS code and ID number. The bank name is resolved by the server or picked from a
 * server-fetched list in a context menu. A photo can be picked, cropped, uploaded and run through
 * OCR to fill the ID field. After a successful bind, if no pay password is stored yet, two dialogs
 * exchange EventBus messages to set and confirm one, which is then RSA-encrypted and sent.
 */
package com.ralveza.caiwoapp.wallet.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BanksBean;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.GetCardInfoBean;
import com.ralveza.caiwoapp.app.bean.ShenFenZhengBean;
import com.ralveza.caiwoapp.app.bean.UpLoadBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.callback.UploadRequest;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pay.PayPassDialog;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.login.activity.ShouBuDaoActivity;
import com.ralveza.caiwoapp.login.request.SendSmsRequest;
import com.ralveza.caiwoapp.login.utils.Base64Util;
import com.ralveza.caiwoapp.setting.view.CaiJianActivity;
import com.ralveza.caiwoapp.shenfenzheng.IdCardScanUtils;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.ResendCodeTimer;
import com.ralveza.caiwoapp.utils.SignUtils;
import com.ralveza.caiwoapp.wallet.request.BankListRequest;
import com.ralveza.caiwoapp.wallet.request.BankTypeRequest;
import com.ralveza.caiwoapp.wallet.request.BindBankRequest;
import com.ralveza.caiwoapp.wallet.request.IdCardOcrRequest;
import com.ralveza.caiwoapp.wallet.request.PayPasswordRequest;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Each request is created with a tag string, and onResult routes its response by that tag. A tag
 * must match exactly on both sides, misspellings included, or the response is silently dropped.
 */
public class AddingBankCardNextActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView cardIcon;
    private ImageView backIcon;
    private TextView titleText;

    private TextView agreementText;
    private ImageView agreeCheckIcon;
    private TextView shoubudaoText;
    private TextView getCodeText;
    private EditText codeEdit;
    private EditText phoneEdit;
    private EditText idEdit;
    private TextView cardTypeText;
    private EditText cardNumEdit;
    private TextView nameText;
    /**
     * Built with 60000 ms total and 1000 ms ticks, so it counts 60 ticks on the code button; it is
     * started only after the server confirms the SMS was sent.
     */
    private ResendCodeTimer countDownTimer;
    private TextView nextButton;
    /**
     * String flag holding "yes" or "no", flipped by the agreement check icon; all three text
     * watchers and the check icon require "yes" before enabling the next button.
     */
    private String agreed = "no";
    /**
     * Stays null when the "leixing" extra is missing or empty and the card-info lookup has not
     * answered yet.
     */
    private String cardType;
    private PayPassDialog payPwdDialog;
    /**
     * Holds the first password entry from the "setpwd" event until the "confirmpwd" entry arrives
     * to be compared with it.
     */
    private String payPwd = "";

    private String holderName;
    private String cardNumber;

    /**
     * Set only by onContextItemSelected, so bindCard sends whatever was last picked from the bank
     * menu, or null if nothing was picked.
     */
    private String bankId;
    private SendSmsRequest codeHttp;
    private BanksBean banksBean;
    /**
     * Starts empty and is replaced by the list from the "banksHttp" response; onCreateContextMenu
     * and onContextItemSelected both index into it.
     */
    private List<BanksBean.DataBean> banks = new ArrayList<>();
    private BankListRequest banksHttp;
    private BankTypeRequest cardInfoHttp;
    private BindBankRequest bindCardHttp;
    private LoadingDialog loadingDialog;
    private PayPasswordRequest setPayPwdHttp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive the password dialog events; onDestroy
        // unregisters so the bus keeps no reference to a finished screen.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_adding_bankcard_next);
        // The dialog must exist before initViews, which may call requestCardInfo and show it.
        loadingDialog = new LoadingDialog(this);
        // Extras are read before initViews because initViews passes cardNumber to requestCardInfo
        // and copies holderName into its field.
        readIntentExtras();
        initViews();
        // Watchers are attached last because they read idEdit, phoneEdit, codeEdit and nextButton,
        // which initViews assigns.
        addTextWatchers();
    }

    public void readIntentExtras() {
        // The launching Intent must carry extras; getExtras() is dereferenced directly on every
        // read.
        holderName = getIntent().getExtras().getString("name");
        cardNumber = getIntent().getExtras().getString("kahao");
        if (getIntent().getExtras().getString("leixing") != null && !getIntent().getExtras().getString("leixing").equals("")) {
            cardType = getIntent().getExtras().getString("leixing");
        }
    }

    /**
     * Lazily creates one request and reuses it, updating only the card number; the loading dialog
     * shown here is hidden in the "getCardInfoHttp" branch of onResult.
     */
    public void requestCardInfo(String cardNo) {
        loadingDialog.showLoading();
        if (cardInfoHttp == null) {
            cardInfoHttp = new BankTypeRequest(this, "getCardInfoHttp");
        }
        cardInfoHttp.setBankNo(cardNo);
        cardInfoHttp.execute();
    }

    /**
     * No loading dialog here; the "banksHttp" response opens the context menu whatever the
     * outcome.
     */
    public void requestBanks() {
        if (banksHttp == null) {
            banksHttp = new BankListRequest(this, "banksHttp");
        }
        banksHttp.execute();
    }

    public void initViews() {
        cardIcon = (ImageView) findViewById(R.id.bangyihangka_kahao_icon);
        cardIcon.setOnClickListener(this);

        backIcon = (ImageView) findViewById(R.id.view_header_back_Img);
        backIcon.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("填写信息");

        agreementText = (TextView) findViewById(R.id.tianjiayinhangka_yonghuxieyi);
        agreementText.setOnClickListener(this);
        agreeCheckIcon = (ImageView) findViewById(R.id.tianjiayinhangka_xieyi_select2);
        agreeCheckIcon.setOnClickListener(this);
        shoubudaoText = (TextView) findViewById(R.id.tianjiayinhangka_shoubudaoyinzhengma);
        shoubudaoText.setOnClickListener(this);
        getCodeText = (TextView) findViewById(R.id.tianjiayinhangka_huoquyanzhengma);
        getCodeText.setOnClickListener(this);
        codeEdit = (EditText) findViewById(R.id.tianjiayinhangka_yanzhengma_ed);

        codeEdit = (EditText) findViewById(R.id.tianjiayinhangka_yanzhengma_ed);
        phoneEdit = (EditText) findViewById(R.id.bangyihangka_shoujihao_ed);
        idEdit = (EditText) findViewById(R.id.bangyihangka_shenfenzhenghao_ed);
        cardTypeText = (TextView) findViewById(R.id.tianjiayinhangka_kaleixing);
        cardTypeText.setOnClickListener(this);
        // Registering lets showContextMenu build its items through onCreateContextMenu from the
        // banks list.
        registerForContextMenu(cardTypeText);

        // A non-empty "leixing" extra is shown as is; otherwise the bank name is looked up from
        // the card number, and a failed lookup ends the screen through showCardInfoError.
        if (getIntent().getExtras().getString("leixing") != null && !getIntent().getExtras().getString("leixing").equals("")) {
            cardType = getIntent().getExtras().getString("leixing");
            cardTypeText.setText(cardType);
        } else {
            requestCardInfo(cardNumber);
        }

        cardNumEdit = (EditText) findViewById(R.id.bangyihangka_kahao_ed);
        nameText = (TextView) findViewById(R.id.bangyihangka_chikaren_ed);
        nameText.setText(SpUtils.getInstance(this).getTruename());
        countDownTimer = new ResendCodeTimer(60000L, 1000L, getCodeText);
        nextButton = (TextView) findViewById(R.id.bangyihangka_xiayibu);
        nextButton.setOnClickListener(this);

        // This overwrites the stored true name set above, so the "name" extra wins; a null extra
        // leaves the field empty and the next-button check then stops binding.
        nameText.setText(holderName);
        cardNumEdit.setText(cardNumber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tianjiayinhangka_yonghuxieyi:
                Intent agreementIntent = new Intent(this, CustomActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("weburl", "http://www.app.example/h5/singlepage.html?id=27");
                bundle.putString("title", "用户协议");
                agreementIntent.putExtras(bundle);
                startActivity(agreementIntent);
                break;
            // The first tap with an empty list only fetches the banks; the response then opens the
            // menu, so later taps open it directly.
            case R.id.tianjiayinhangka_kaleixing:
                if (banks != null && banks.size() > 0) {
                    cardTypeText.showContextMenu();
                } else {
                    requestBanks();
                }
                break;
            case R.id.tianjiayinhangka_xieyi_select2:
                // Checking the box enables the button only when phone, code and ID are all
                // non-empty after trimming; unchecking always disables it.
                if (agreed.equals("no")) {
                    agreed = "yes";
                    if (!TextUtils.isEmpty(phoneEdit.getText().toString().trim()) && !TextUtils.isEmpty(codeEdit.getText().toString().trim()) && !TextUtils.isEmpty(idEdit.getText().toString().trim())) {
                        nextButton.setTextColor(Color.parseColor("#ffffff"));
                        nextButton.setBackgroundResource(R.drawable.shape_red_bg);
                        nextButton.setEnabled(true);
                    }
                    agreeCheckIcon.setImageResource(R.drawable.xuanzhong);
                } else {
                    agreed = "no";
                    agreeCheckIcon.setImageResource(R.drawable.weixuanzhong);
                    nextButton.setEnabled(false);
                    nextButton.setTextColor(Color.parseColor("#3c3c3c"));
                    nextButton.setBackgroundResource(R.drawable.line_bg);
                }
                break;
            case R.id.tianjiayinhangka_shoubudaoyinzhengma:
                Intent i = new Intent(this, ShouBuDaoActivity.class);
                startActivity(i);
                break;
            case R.id.tianjiayinhangka_huoquyanzhengma:
                // The number must pass PhoneUtils.isPhoneNumber before any SMS request is made.
                if (TextUtils.isEmpty(phoneEdit.getText().toString()) || !PhoneUtils.isPhoneNumber(phoneEdit.getText().toString())) {
                    ToastUtil.toastLongMessage("请输入正确手机号");
                } else {
                    requestVerifyCode(phoneEdit.getText().toString());
                }
                break;
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.bangyihangka_xiayibu:
                // Fields are checked in order name, phone, ID on untrimmed text, and only the
                // first empty one is reported.
                if (TextUtils.isEmpty(nameText.getText().toString())) {
                    ToastUtil.toastLongMessage("请输入姓名");
                } else if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    ToastUtil.toastLongMessage("请输入手机号");
                } else if (TextUtils.isEmpty(idEdit.getText().toString())) {
                    ToastUtil.toastLongMessage("请输入验证码");
                } else {
                    bindCard();
                }
                break;
            case R.id.bangyihangka_kahao_icon:
                // The chosen picture comes back through onActivityResult, which ends in
                // uploadImage.
                PhoneUtils.showPictureDialog(this, "选择身份证");
                break;
        }
    }

    /**
     * Sends all form fields plus bankId in one request; its response is routed by the
     * "bangDiangCardHttp" tag.
     */
    public void bindCard() {
        loadingDialog.showLoading();
        if (bindCardHttp == null) {
            bindCardHttp = new BindBankRequest(this, "bangDiangCardHttp");
        }
        bindCardHttp.setBankId(bankId);
        bindCardHttp.setUserName(nameText.getText().toString());
        bindCardHttp.setPhone(phoneEdit.getText().toString());
        bindCardHttp.setBankNo(cardNumEdit.getText().toString());
        bindCardHttp.setIdcard(idEdit.getText().toString());
        bindCardHttp.setCode(codeEdit.getText().toString());
        bindCardHttp.execute();
    }

    public void requestVerifyCode(String phone) {
        if (codeHttp == null) {
            codeHttp = new SendSmsRequest(this, "code");
        }
        codeHttp.setMobile(phone);
        // Seconds since the epoch by integer division, for example 1234567 ms gives "1234".
        String datetimeStr = String.valueOf(System.currentTimeMillis() / 1000);
        // The signature is a digest of a digest: first of the phone followed by the seconds
        // string, then of that result; the same seconds string is sent alongside so both can be
        // recomputed from it.
        String token = SignUtils.digest(phone + datetimeStr);
        String signature = SignUtils.digest(token);
        codeHttp.setDatetime(datetimeStr);
        codeHttp.setSignature(signature);
        codeHttp.execute();
    }

    @Override
    public void onResult(String result, String type) {
        if (type.equals("code")) {
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (bean != null && bean.getCode().equals("1")) {
                // The countdown starts only on code "1", so a failed or unparsable response leaves
                // the button free for another try.
                countDownTimer.start();
            } else {
                ToastUtil.toastLongMessage("获取验证码失败");
            }
        } else if (type.equals("banksHttp")) {
            banksBean = JsonUtils.fromJson(result, BanksBean.class);
            if (banksBean != null && banksBean.getCode().equals("1")) {
                // On failure banks keeps its previous contents, and the menu below is still shown,
                // possibly with no items.
                banks = banksBean.getData();
            }
            cardTypeText.showContextMenu();
        } else if (type.equals("bangDiangCardHttp")) {
            loadingDialog.hideLoading();
            BaseBean bindBean = JsonUtils.fromJson(result, BaseBean.class);
            if (bindBean != null && bindBean.getCode().equals("1")) {
                ToastUtil.toastShortMessage("银行卡绑定成功");
                // A stored "yes" means a pay password already exists, so the screen returns at
                // once; otherwise the set-password dialog opens and its entry comes back as a
                // "setpwd" event.
                if (SpUtils.getInstance(this).getPayPwd().equals("yes")) {
                    setResult(MyApplication.designWidth);
                    finish();
                } else {
                    payPwdDialog = new PayPassDialog(this, "setpwd");
                }
            } else {
                // A null parse result gives an empty toast instead of a server message.
                ToastUtil.toastShortMessage("" + (bindBean != null ? bindBean.getMsg() : ""));
            }
        } else if (type.equals("setPayPwdHttp")) {
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            payPwdDialog.payView.clearInput();
            if (bean.getCode().equals("1")) {
                // Storing "yes" makes later successful binds skip the password dialogs.
                SpUtils.getInstance(this).putPayPwd("yes");
                ToastUtil.toastShortMessage("密码设置成功");
                setResult(MyApplication.designWidth);
                finish();
            } else {
                ToastUtil.toastShortMessage("密码设置失败");
            }
        } else if (type.equals("getCardInfoHttp")) {
            loadingDialog.hideLoading();
            // Any response text containing "error" is treated as failure before parsing; every
            // failure path closes the screen.
            if (result.contains("error")) {
                showCardInfoError();
            } else {
                GetCardInfoBean bean = JsonUtils.fromJson(result, GetCardInfoBean.class);
                if (bean.getCode().equals("1")) {
                    if (bean.getData() != null) {
                        cardType = bean.getData().getBankName();
                        cardTypeText.setText(cardType);
                    } else {
                        showCardInfoError();
                    }
                } else {
                    showCardInfoError();
                }
            }
        } else if (type.equals("updload")) {
            UpLoadBean bean = JsonUtils.fromJson(result, UpLoadBean.class);
            loadingDialog.hideLoading();
            if (bean.getCode().equals("1")) {
                String url = bean.getData().getImg_url();
                // The uploaded image URL goes to OCR with card type "0".
                recognizeIdCard(url, "0");
            } else {
                ToastUtil.toastShortMessage("上传失败");
            }
        } else if (type.equals("shibieCard")) {
            loadingDialog.hideLoading();
            ShenFenZhengBean bean = JsonUtils.fromJson(result, ShenFenZhengBean.class);
            if (bean.getCode().equals("1")) {
                // Setting the text fires idEdit's watcher, so the next button is re-evaluated; the
                // cursor is then moved to the end of the ID.
                idEdit.setText(bean.getData().getData().getId());
                idEdit.setSelection(idEdit.getText().toString().length());
            } else {
                ToastUtil.toastShortMessage("" + bean.getMsg());
            }
        }
    }

    private IdCardOcrRequest cardRecognizeHttp;

    /**
     * Shows the loading dialog again, since the upload branch hid it just before calling this; the
     * response is routed by the "shibieCard" tag.
     */
    public void recognizeIdCard(String url, String type) {
        loadingDialog.showLoading();
        if (cardRecognizeHttp == null) {
            cardRecognizeHttp = new IdCardOcrRequest(this, "shibieCard");
        }
        cardRecognizeHttp.setImgUrl(url);
        cardRecognizeHttp.setCardType(type);
        cardRecognizeHttp.execute();
    }

    /**
     * Finishing returns the user to the previous step, since this screen cannot bind without a
     * bank name.
     */
    public void showCardInfoError() {
        ToastUtil.toastLongMessage("银行卡信息异常");
        finish();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Item ids are index plus one, all in group 0; for example the third bank gets id 3, and
        // onContextItemSelected maps it back to banks.get(2).
        for (int i = 0; i < banks.size(); i++) {
            menu.add(0, i + 1, 0, banks.get(i).getBank_name());
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Only group 0 items come from the bank menu built above.
        if (item.getGroupId() == 0) {
            cardTypeText.setText(item.getTitle().toString());
            bankId = String.valueOf(banks.get(item.getItemId() - 1).getId());
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Each request, the timer and the dialog are cancelled and nulled so no callback or tick
        // reaches a destroyed screen.
        if (codeHttp != null) {
            codeHttp.cancel();
            codeHttp = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (banksHttp != null) {
            banksHttp.cancel();
            banksHttp = null;
        }
        if (bindCardHttp != null) {
            bindCardHttp.cancel();
            bindCardHttp = null;
        }
        if (setPayPwdHttp != null) {
            setPayPwdHttp.cancel();
            setPayPwdHttp = null;
        }
        if (payPwdDialog != null) {
            payPwdDialog.dismissDialog();
            payPwdDialog = null;
        }
    }

    /**
     * The request is created once and reused; if encryption fails, encryptPassword returns an
     * empty string and that is what gets sent.
     */
    public void setPayPwd(String payPwd) {
        if (setPayPwdHttp == null) {
            setPayPwdHttp = new PayPasswordRequest(this, "setPayPwdHttp");
        }
        String pwd = encryptPassword(payPwd);
        setPayPwdHttp.setPayPassword(pwd);
        setPayPwdHttp.execute();
    }

    // RSA-encrypts the password with the app's public key, then Base64-encodes the result twice
    public String encryptPassword(String pwd) {
        // Starting from an empty string means any exception below yields "" rather than null.
        String p = "";
        try {
            String key = AppConstants.publicKey;
            byte[] pwdc;

            // With PKCS#1 v1.5 padding the ciphertext is as long as the key modulus, and the
            // plaintext may be at most that length minus 11 bytes.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, parsePublicKey(key));
            byte[] data = pwd.getBytes("UTF-8");
            pwdc = cipher.doFinal(data);
            // DEFAULT wraps lines at 76 characters and adds a trailing
            // newline. A 256-byte ciphertext gives 344 characters plus those newlines, and all of
            // that is fed into the second encoding.
            p = Base64.encodeToString(pwdc, Base64.DEFAULT);
            // The first encoding is plain ASCII, so the default charset used by getBytes does not
            // change the bytes encoded a second time.
            p = Base64.encodeToString(p.getBytes(), Base64.DEFAULT);
        } catch (Exception error) {
            System.out.println(error.getMessage());
        }
        return p;
    }

    /**
     * Decodes the Base64 text as an X.509 SubjectPublicKeyInfo and builds an RSA key with a new
     * BouncyCastle provider on each call; any failure becomes a generic Exception with a fixed
     * message and the cause dropped.
     */
    public static Key parsePublicKey(String key) throws Exception {
        try {
            BouncyCastleProvider bouncyCastleProvider = new BouncyCastleProvider();
            byte[] decodedKey = Base64Util.decode(key);
            X509EncodedKeySpec x509 = new X509EncodedKeySpec(decodedKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA", bouncyCastleProvider);
            return (RSAPublicKey) keyFactory.generatePublic(x509);
        } catch (Exception e) {
            throw new Exception("公钥数据为空");
        }
    }

    /**
     * The annotation sets no thread mode, so EventBus calls this on the thread that posted the
     * event, whatever the method name says.
     */
    @Subscribe
    public void onEventMainThread(EventMessage event) {
        if (event != null) {
            if (event.getType() != null) {
                // The first entry is kept in payPwd and the dialog is swapped for a confirm
                // dialog, which later posts "confirmpwd".
                if (event.getType().equals("setpwd")) {
                    payPwd = event.getContent();
                    payPwdDialog.payView.clearInput();
                    payPwdDialog.dismissDialog();
                    payPwdDialog = null;
                    payPwdDialog = new PayPassDialog(this, "confirmpwd");
                } else if (event.getType().equals("confirmpwd")) {
                    String pwd = event.getContent();
                    // For example "123456" then "123465" fails here, the first entry is discarded
                    // in effect, and the user starts again from a fresh "setpwd" dialog.
                    if (payPwd.equals(pwd)) {
                        // The dialog is dismissed but still referenced, so onDestroy dismisses it
                        // once more.
                        payPwdDialog.dismissDialog();
                        setPayPwd(payPwd);
                    } else {
                        ToastUtil.toastLongMessage("两次密码输入不一致，请重新设置");
                        payPwdDialog.payView.clearInput();
                        payPwdDialog.dismissDialog();
                        payPwdDialog = null;
                        payPwdDialog = new PayPassDialog(this, "setpwd");
                    }
                }
            }
        }
    }

    /**
     * All three watchers apply the same rule: the next button is enabled only when ID, phone and
     * code are non-empty after trimming and agreed is "yes"; each reads its own text from s and
     * the other two from the fields.
     */
    public void addTextWatchers() {
        idEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty ID disables the button regardless of the other fields.
                if (s == null || s.toString().trim().equals("")) {
                    nextButton.setEnabled(false);
                    nextButton.setTextColor(Color.parseColor("#3c3c3c"));
                    nextButton.setBackgroundResource(R.drawable.line_bg);
                } else {
                    if (!TextUtils.isEmpty(phoneEdit.getText().toString().trim()) && !TextUtils.isEmpty(codeEdit.getText().toString().trim()) && agreed.equals("yes")) {
                        nextButton.setTextColor(Color.parseColor("#ffffff"));
                        nextButton.setBackgroundResource(R.drawable.shape_red_bg);
                        nextButton.setEnabled(true);
                    } else {
                        nextButton.setEnabled(false);
                        nextButton.setTextColor(Color.parseColor("#3c3c3c"));
                        nextButton.setBackgroundResource(R.drawable.line_bg);
                    }
                }
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty phone disables the button regardless of the other fields.
                if (s == null || s.toString().trim().equals("")) {
                    nextButton.setEnabled(false);
                    nextButton.setTextColor(Color.parseColor("#3c3c3c"));
                    nextButton.setBackgroundResource(R.drawable.line_bg);
                } else {
                    if (!TextUtils.isEmpty(idEdit.getText().toString().trim()) && !TextUtils.isEmpty(codeEdit.getText().toString().trim()) && agreed.equals("yes")) {
                        nextButton.setEnabled(true);
                        nextButton.setTextColor(Color.parseColor("#ffffff"));
                        nextButton.setBackgroundResource(R.drawable.shape_red_bg);
                    } else {
                        nextButton.setEnabled(false);
                        nextButton.setTextColor(Color.parseColor("#3c3c3c"));
                        nextButton.setBackgroundResource(R.drawable.line_bg);
                    }
                }
            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty code disables the button regardless of the other fields.
                if (s == null || s.toString().trim().equals("")) {
                    nextButton.setEnabled(false);
                    nextButton.setTextColor(Color.parseColor("#3c3c3c"));
                    nextButton.setBackgroundResource(R.drawable.line_bg);
                } else {
                    if (!TextUtils.isEmpty(idEdit.getText().toString().trim()) && !TextUtils.isEmpty(phoneEdit.getText().toString().trim()) && agreed.equals("yes")) {
                        nextButton.setEnabled(true);
                        nextButton.setTextColor(Color.parseColor("#ffffff"));
                        nextButton.setBackgroundResource(R.drawable.shape_red_bg);
                    } else {
                        nextButton.setEnabled(false);
                        nextButton.setTextColor(Color.parseColor("#3c3c3c"));
                        nextButton.setBackgroundResource(R.drawable.line_bg);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is tested before the request code, so a result of 17 takes this branch
        // for any request and uploads the path read by IdCardScanUtils.
        if (resultCode == 17) {
            String idCardPath = IdCardScanUtils.getResultPath(data);
            if (!TextUtils.isEmpty(idCardPath)) {
                uploadImage(idCardPath);
            }
        } else if (requestCode == PhoneUtils.ALBUM_REQUEST_CODE) {
            try {
                // The picked content is copied into the temp image file before the crop screen
                // opens on it. Any failure here, including a null data Intent, is swallowed.
                File localFile = new File(FileUtils.getCacheDir(), "idcard.jpg");
                InputStream inputStream = MyApplication.getInstance().getContentResolver().openInputStream(data.getData());
                FileOutputStream fileOutputStream = new FileOutputStream(localFile);
                byte[] buffer = new byte[8192];
                // The loop ends when read returns 0 or -1; each pass writes only the n bytes
                // actually read.
                for (int n; (n = inputStream.read(buffer)) > 0; ) {
                    fileOutputStream.write(buffer, 0, n);
                }
                fileOutputStream.close();
                inputStream.close();
                // The crop screen gets the copied file's path and returns its own path under the
                // same "image-path" key.
                startActivityForResult(new Intent(this, CaiJianActivity.class).putExtra("image-path", localFile.getPath()), PhoneUtils.CROP_REQUEST_CODE);
            } catch (Exception error) {
                // ignored
            }
        } else if (requestCode == PhoneUtils.CROP_REQUEST_CODE && data != null) {
            try {
                if (data.getExtras() != null) {
                    String locaPath = data.getStringExtra("image-path");
                    cardType.equals("zheng");
                    uploadImage(locaPath);
                }
            } catch (Exception error) {
                // ignored
            }
        }
    }

    private UploadRequest uploadHttp;

    /**
     * One request is created lazily and reused with the new path; the response comes back under
     * the "updload" tag, which must stay spelled that way to match onResult.
     */
    public void uploadImage(String filePath) {
        loadingDialog.showLoading();
        if (uploadHttp == null) {
            uploadHttp = new UploadRequest(this, "updload");
        }
        uploadHttp.setPath(filePath);
        uploadHttp.execute();
    }
}
