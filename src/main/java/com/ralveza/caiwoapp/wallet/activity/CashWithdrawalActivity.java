/*
 * Drives a withdrawal screen. It reads the balance passed in the intent, asks the server whether
 * the user has bank cards, and lets the agreement toggle, the amount watcher and card selection
 * enable the confirm button only when the agreement is ticked, a card id is set and the amount is
 * non-zero and within the balance. Confirm applies the 30 to 50000 limits, fetches the service fee
 * and then opens a payment-password dialog. Dialogs report back through EventBus messages, which
 * start password verification or password setting. Every server reply comes into onResult and is
 * routed by the request tag, so each tag must match a branch there.
 */
package com.ralveza.caiwoapp.wallet.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.ReChargeWayBean;
import com.ralveza.caiwoapp.app.bean.TiXianBean;
import com.ralveza.caiwoapp.app.bean.TiXianShouXuFeiBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pay.PayPassDialog;
import com.ralveza.caiwoapp.customview.pay.PayPassDialog2;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.im.view.CircleImageView;
import com.ralveza.caiwoapp.login.utils.Base64Util;
import com.ralveza.caiwoapp.utils.DecimalInputLimiter;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.wallet.payment.BankSelectPopup;
import com.ralveza.caiwoapp.wallet.request.PayActionRequest;
import com.ralveza.caiwoapp.wallet.request.PayPasswordRequest;
import com.ralveza.caiwoapp.wallet.request.ServiceMoneyRequest;
import com.ralveza.caiwoapp.wallet.request.VerifyPayPasswordRequest;
import com.ralveza.caiwoapp.wallet.request.WithdrawalRequest;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts both as click handler for its own views and as the ResponseListener that all its requests
 * report to, so onResult must tell replies apart by tag.
 */
public class CashWithdrawalActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private TextView titleText, headerTitleText, agreementText, arrivalTimeText, confirmButton, availableBalanceText, withdrawAllButton, thirdPartyTitleText, bankNameText;
    private ImageView backIcon, agreeIcon, helpIcon;
    /**
     * Holds "no" or "yes" for the agreement tick; enableConfirm refuses to enable the button
     * unless it is "yes".
     */
    private String agreeState = "no";
    private LinearLayout withdrawLayout;
    private BankSelectPopup paymentWayPicker;

    public TextView addBankText;
    public RelativeLayout bankCardLayout;
    private CircleImageView bankIcon;
    private EditText amountEdit;
    /**
     * Stays empty until showBankCard sets it. While it is empty the button cannot be enabled, and
     * submitWithdraw sends it as the bank id.
     */
    private String bankCardId = "";
    /**
     * balanceStr is the text that is shown and pasted by "withdraw all"; balanceValue is its
     * parsed copy, used for every comparison. Without the intent extra both stay zero, and
     * balanceValue < 30 then keeps the button disabled.
     */
    private String balanceStr = "0.00";
    private Double balanceValue = 0.0;
    private PayActionRequest rechargeWayRequest;
    private LoadingDialog loadingDialog;
    /**
     * Two verify requests with different tags, so that onResult knows whether to dismiss payDialog
     * (first tag) or pwdDialog (second tag).
     */
    private VerifyPayPasswordRequest verifyPwdRequest, verifyPwdSecondRequest;
    private PayPassDialog pwdDialog;
    private PayPassDialog2 payDialog;
    private WithdrawalRequest withdrawRequest;
    private PayPasswordRequest setPayPwdRequest;
    /**
     * payScene records which event started verification ("tixian" leads to a withdrawal, anything
     * else to adding a card); firstPayPwd keeps the first entry of a new password until the
     * confirmation entry arrives.
     */
    private String payScene, firstPayPwd;
    private ServiceMoneyRequest withdrawFeeRequest;


    /**
     * Registers for EventBus before any dialog can post, and shows the loading dialog, which the
     * reChargeWayHttp reply hides. loadBalance must run before initViews because initViews writes
     * balanceStr into the balance label.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashwith_draw);
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading();
        loadBalance();
        initViews();
        loadRechargeWay();
        addAmountWatcher();
    }

    /**
     * Reads the "yue" extra only when the intent, its extras and that key are all present. A value
     * that is not numeric makes Double.parseDouble throw.
     */
    public void loadBalance() {
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("yue") != null) {
            balanceStr = getIntent().getExtras().getString("yue");
            balanceValue = Double.parseDouble(balanceStr);
        }
    }

    public void initViews() {
        titleText = (TextView) findViewById(R.id.tixian_quanbutixian_textviewpingtaishouyi);
        titleText.setOnClickListener(this);

        agreeIcon = (ImageView) findViewById(R.id.chongzhi_yinhang_quedingchongzhi_select);
        agreeIcon.setOnClickListener(this);

        agreementText = (TextView) findViewById(R.id.chongzhi_yinhang_quedingchongzhi_select_xieyi);
        agreementText.setOnClickListener(this);

        arrivalTimeText = (TextView) findViewById(R.id.chongzhi_yinhang_daozhangshijian);

        withdrawLayout = (LinearLayout) findViewById(R.id.tixian_relayout);
        // The popup is anchored to the withdraw layout, and onActivityResult asks it to reload
        // cards after a card has been added.
        paymentWayPicker = new BankSelectPopup(CashWithdrawalActivity.this, withdrawLayout);

        backIcon = (ImageView) findViewById(R.id.view_header_back_Img);
        headerTitleText = (TextView) findViewById(R.id.view_header_title_Tx);
        headerTitleText.setText("提现");
        backIcon.setOnClickListener(this);

        helpIcon = (ImageView) findViewById(R.id.view_header_right_two_Img);
        helpIcon.setImageResource(R.drawable.wenhao);
        helpIcon.setVisibility(View.VISIBLE);
        helpIcon.setOnClickListener(this);

        amountEdit = (EditText) findViewById(R.id.activity_tixianjine_ed);
        DecimalInputLimiter.addTwoDecimalLimit(amountEdit);

        bankIcon = (CircleImageView) findViewById(R.id.tixian_yinhang_tubiao);
        bankNameText = (TextView) findViewById(R.id.tixian_yinhang_title);

        confirmButton = (TextView) findViewById(R.id.tixian_yinhang_quedingtixian);
        confirmButton.setOnClickListener(this);

        bankCardLayout = (RelativeLayout) findViewById(R.id.tixian_yinhang_chongzhifangshi_relayout);
        bankCardLayout.setOnClickListener(this);
        addBankText = (TextView) findViewById(R.id.tixian_bangka);
        addBankText.setOnClickListener(this);

        availableBalanceText = (TextView) findViewById(R.id.tixian_keyongyue);
        // Uses balanceStr, so it shows "0.00" when no balance was passed in.
        availableBalanceText.setText("可用余额" + balanceStr + "才币");
        withdrawAllButton = (TextView) findViewById(R.id.tixian_quanbutixian_textview);
        withdrawAllButton.setOnClickListener(this);
        thirdPartyTitleText = (TextView) findViewById(R.id.tixian_yinhang_title_sanfang);

    }

    /**
     * Dispatches clicks by view id. Only the confirm case checks the amount against the hard
     * limits; the other cases navigate or toggle state.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;

            case R.id.view_header_right_two_Img:
                startActivity(new Intent(CashWithdrawalActivity.this, CommonProblemActivity.class));
                break;

            case R.id.tixian_quanbutixian_textview:
                // Setting the text fires the amount watcher, which re-evaluates the button. The
                // selection is then moved to the end of the pasted balance.
                amountEdit.setText(balanceStr);
                amountEdit.setSelection(amountEdit.getText().toString().length());
                break;

            // Ticking repeats the watcher's gating checks. Unticking disables the button whatever
            // the amount. For example, with balance 100, amount "25" and a card chosen, ticking
            // enables the button; the 30 minimum is only checked when confirm is tapped.
            case R.id.chongzhi_yinhang_quedingchongzhi_select:
                if (agreeState.equals("no")) {
                    agreeState = "yes";
                    agreeIcon.setImageResource(R.drawable.xuanzhong);
                    // A balance under 30 disables the button whatever amount is typed, because no
                    // allowed withdrawal could fit.
                    if (TextUtils.isEmpty(amountEdit.getText().toString().trim()) || balanceValue < 30) {
                        disableConfirm();
                    } else if (amountEdit.getText().toString().trim().equals("0") || amountEdit.getText().toString().trim().equals("0.") || amountEdit.getText().toString().trim().equals("0.0") || amountEdit.getText().toString().trim().equals("0.00")) {
                        // The zero forms are matched as text, so "0", "0.", "0.0" and "0.00" are
                        // rejected before parsing.
                        disableConfirm();
                    } else if (Double.parseDouble(amountEdit.getText().toString().toString()) > balanceValue) {
                        disableConfirm();
                    } else {
                        if (!TextUtils.isEmpty(bankCardId)) {
                            enableConfirm();
                        } else {
                            disableConfirm();
                        }
                    }
                } else {
                    agreeIcon.setImageResource(R.drawable.weixuanzhong);
                    agreeState = "no";
                    disableConfirm();
                }
                break;

            case R.id.chongzhi_yinhang_quedingchongzhi_select_xieyi:
                Intent intentxieyi = new Intent(CashWithdrawalActivity.this, CustomActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("weburl", "http://www.cashapp.example/h5/singlepage.html?id=36");
                bundle.putString("title", "提现协议");
                intentxieyi.putExtras(bundle);
                startActivity(intentxieyi);
                break;

            case R.id.tixian_quanbutixian_textviewpingtaishouyi:
                startActivity(new Intent(CashWithdrawalActivity.this, PingTaiShouYiNewActivity.class));
                break;

            case R.id.tixian_yinhang_chongzhifangshi_relayout:
                paymentWayPicker.show();
                break;


            // Adding a card first needs the payment password, either set or verified, so this
            // opens the password dialog instead of the add-card screen.
            case R.id.tixian_bangka:
                showPayPwdDialog();
                break;

            case R.id.tixian_yinhang_quedingtixian:
                // An empty amount does nothing. Otherwise the checks run in order: 50000 or more
                // is rejected (49999.99 passes, 50000 fails), then below 30, then above
                // balanceValue. Only an amount that passes all three goes on to the fee request.
                if (amountEdit.getText().toString() == null || amountEdit.getText().toString().equals("")) {

                } else {
                    if (Double.parseDouble(amountEdit.getText().toString()) >= 50000) {
                        ToastUtil.toastLongMessage("单笔提现不得高于5万才币");
                    } else {
                        if (Double.parseDouble(amountEdit.getText().toString()) < 30) {
                            ToastUtil.toastLongMessage("单笔提现不得少于30才币");
                        } else {
                            if (Double.parseDouble(amountEdit.getText().toString()) > balanceValue) {
                                ToastUtil.toastLongMessage("单笔提现不得大于所剩才币");
                            } else {
                                fetchWithdrawFee(amountEdit.getText().toString());
                            }
                        }
                    }
                }


                break;
        }
    }

    /**
     * Reuses one request object. Its reply, tagged "TiXinFuWuFeiHttp", is what opens the
     * withdrawal password dialog, so the fee lookup always comes before the password prompt.
     */
    public void fetchWithdrawFee(String money) {
        if (withdrawFeeRequest == null) {
            withdrawFeeRequest = new ServiceMoneyRequest(this, "TiXinFuWuFeiHttp");
        }
        withdrawFeeRequest.setMoney(money);
        withdrawFeeRequest.execute();
    }

    // 是否设置了密码 如果没有
    public void showPayPwdDialog() {
        // A stored flag of "" or "no" means no payment password is set, so the dialog opens in set
        // mode; otherwise it opens in verify mode. The mode strings are the same values that
        // onEventMainThread dispatches on.
        if (SpUtils.getInstance(this).getPayPwd().equals("") || SpUtils.getInstance(this).getPayPwd().equals("no")) {
            pwdDialog = new PayPassDialog(this, "setpwdformList");
        } else {
            pwdDialog = new PayPassDialog(this, "yanzheng");
        }
    }

    /**
     * Handles every reply by tag. Withdrawal success opens the bill page; each of the two verify
     * tags closes its own dialog and then withdraws or adds a card according to payScene; setting
     * a password leads to adding a card; the cards reply toggles the card row; the fee reply opens
     * the payment dialog.
     */
    @Override
    public void onResult(String jsonStr, String requestTag) {
        if (requestTag.equals("tiXianHttp")) {
            TiXianBean bean = JsonUtils.fromJson(jsonStr, TiXianBean.class);
            if (bean.getCode().equals("1")) {
                String order = bean.getData().getPay_order_no();

                Intent i = new Intent(this, BillDetailActivity.class);
                Bundle b = new Bundle();
                b.putString("pay_order_no", order);
                i.putExtras(b);

                // Request code 355 makes onActivityResult close this screen once the bill page
                // returns.
                startActivityForResult(i, 355);
            } else {
                ToastUtil.toastShortMessage("" + bean.getMsg());
            }
        } else if (requestTag.equals("yanZhengPwdHttp")) {
            // This reply comes from verifyPayPwd, which the "tixian" event from payDialog
            // triggers. On failure the input is cleared and the dialog closed, so the user must
            // tap confirm again.
            loadingDialog.hideLoading();
            BaseBean bean = JsonUtils.fromJson(jsonStr, BaseBean.class);
            if (bean.getCode().equals("1")) {
                payDialog.dismissDialog();
                payDialog.payView.clearInput();//清空输入框
                if (payScene.equals("tixian")) {
                    submitWithdraw();
                } else {
                    Intent intent = new Intent(this, AddingBankCardActivity.class);
                    startActivityForResult(intent, 391);
                }
            } else {
                payDialog.payView.clearInput();//清空输入框
                payDialog.dismissDialog();
                ToastUtil.toastShortMessage("" + bean.getMsg());
            }

        } else if (requestTag.equals("yanZhengPwdHttp2")) {
            // The same flow as the branch above, but for pwdDialog in verify mode, triggered by
            // the "yanzheng" event.
            loadingDialog.hideLoading();
            BaseBean bean = JsonUtils.fromJson(jsonStr, BaseBean.class);
            if (bean.getCode().equals("1")) {
                pwdDialog.dismissDialog();
                pwdDialog.payView.clearInput();//清空输入框
                if (payScene.equals("tixian")) {
                    submitWithdraw();
                } else {
                    Intent intent = new Intent(this, AddingBankCardActivity.class);
                    startActivityForResult(intent, 391);
                }
            } else {
                pwdDialog.payView.clearInput();//清空输入框
                pwdDialog.dismissDialog();
                ToastUtil.toastShortMessage("" + bean.getMsg());
            }

        } else if (requestTag.equals("setPayPwdHttp")) {
            // The dialog is closed whatever the result. On success the local flag becomes "yes",
            // so the next add-card tap opens verify mode instead of set mode.
            BaseBean bean = JsonUtils.fromJson(jsonStr, BaseBean.class);
            pwdDialog.payView.clearInput();//清空输入框
            pwdDialog.dismissDialog();
            if (bean.getCode().equals("1")) {
                SpUtils.getInstance(this).putPayPwd("yes");
                ToastUtil.toastShortMessage("密码设置成功");
                Intent intent = new Intent(this, AddingBankCardActivity.class);
                startActivityForResult(intent, 391);
            } else {
                ToastUtil.toastShortMessage("" + bean.getMsg());
            }

        } else if (requestTag.equals("reChargeWayHttp")) {
            // Hides the loading shown in onCreate. It only switches between the add-card prompt
            // and the card row; it does not set bankCardId. A null bean or a code other than "1"
            // leaves the layout's default visibility.
            loadingDialog.hideLoading();
            ReChargeWayBean bean = JsonUtils.fromJson(jsonStr, ReChargeWayBean.class);
            if (bean != null) {
                if (bean.getCode().equals("1")) {
                    if (bean.getData().getCard() != null && bean.getData().getCard().size() > 0) {
                        addBankText.setVisibility(View.GONE);
                        bankCardLayout.setVisibility(View.VISIBLE);
                    } else {
                        addBankText.setVisibility(View.VISIBLE);
                        bankCardLayout.setVisibility(View.GONE);
                    }
                }
            }

        } else if (requestTag.equals("TiXinFuWuFeiHttp")) {
            // The payment dialog is opened in every case. The fee title and amount are passed only
            // when the reply parses with code "1"; a reply containing "error" or any other code
            // gets empty strings.
            if (jsonStr.contains("error")) {
                payDialog = new PayPassDialog2(this, "tixian", amountEdit.getText().toString(), "", "");
            } else {
                TiXianShouXuFeiBean bean = JsonUtils.fromJson(jsonStr, TiXianShouXuFeiBean.class);
                if (bean.getCode().equals("1")) {
                    payDialog = new PayPassDialog2(this, "tixian", amountEdit.getText().toString(), bean.getData().getTitle(), bean.getData().getService_money());

                } else {
                    payDialog = new PayPassDialog2(this, "tixian", amountEdit.getText().toString(), "", "");

                }
            }
        }


    }


    public void addAmountWatcher() {
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs on every edit, including the programmatic ones from "withdraw all" and from
            // clearing the field below.
            @Override
            public void afterTextChanged(Editable text) {
                if (text == null || text.toString().trim().equals("")) {
                    disableConfirm();
                } else {
                    if (TextUtils.isEmpty(amountEdit.getText().toString().trim()) || balanceValue < 30) {
                        disableConfirm();
                    } else if (amountEdit.getText().toString().trim().equals("0") || amountEdit.getText().toString().trim().equals("0.") || amountEdit.getText().toString().trim().equals("0.0") || amountEdit.getText().toString().trim().equals("0.00")) {
                        disableConfirm();

                    } else if (Double.parseDouble(text.toString()) > balanceValue) {
                        // An amount above the balance empties the field. That re-enters this
                        // watcher through the empty branch, so the button is disabled twice. For
                        // example, with balance 100, typing "1","10","100" is kept, but "1000"
                        // clears the field.
                        amountEdit.setText("");
                        disableConfirm();
                    } else {
                        if (!TextUtils.isEmpty(bankCardId)) {
                            enableConfirm();
                        } else {
                            disableConfirm();
                        }
                    }
                }
            }
        });
    }

    /**
     * Checking the agreement here means no caller can enable the button while it is unticked.
     */
    public void enableConfirm() {
        if (agreeState.equals("yes")) {
            confirmButton.setTextColor(Color.parseColor("#ffffff"));
            confirmButton.setBackgroundResource(R.drawable.shape_red_bg);
            confirmButton.setEnabled(true);
        } else {
            disableConfirm();
        }
    }

    public void disableConfirm() {
        confirmButton.setEnabled(false);
        confirmButton.setTextColor(Color.parseColor("#3c3c3c"));
        confirmButton.setBackgroundResource(R.drawable.line_bg);
    }

    /**
     * Switches the view from the add-card prompt to the card row and stores bankId for
     * submitWithdraw. cardNumber must have at least four characters, because only its last four
     * are shown: "6222000011112222" gives "(2222)".
     */
    public void showBankCard(String icon, String parentName, String bankId, String cardNumber, String bankName) {
        addBankText.setVisibility(View.GONE);
        bankCardLayout.setVisibility(View.VISIBLE);
        bankCardId = bankId;
        Glide.with(MyApplication.getInstance()).load("http://www.cashapp.example/" + icon).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(bankIcon);
        bankIcon.setVisibility(View.VISIBLE);
        thirdPartyTitleText.setVisibility(View.GONE);
        bankNameText.setVisibility(View.VISIBLE);
        arrivalTimeText.setVisibility(View.VISIBLE);
        bankNameText.setText(parentName + " " + bankName + "(" + cardNumber.substring(cardNumber.length() - 4, cardNumber.length()) + ")");

        // Re-runs the gating checks only when the agreement is ticked; otherwise the button is
        // left as it is.
        if (agreeState.equals("yes")) {
            if (TextUtils.isEmpty(amountEdit.getText().toString().trim()) || balanceValue < 30) {
                disableConfirm();
            } else if (amountEdit.getText().toString().trim().equals("0") || amountEdit.getText().toString().trim().equals("0.") || amountEdit.getText().toString().trim().equals("0.0") || amountEdit.getText().toString().trim().equals("0.00")) {
                disableConfirm();
            } else if (Double.parseDouble(amountEdit.getText().toString().toString()) > balanceValue) {
                disableConfirm();
            } else {
                if (!TextUtils.isEmpty(bankCardId)) {
                    enableConfirm();
                } else {
                    disableConfirm();
                }
            }
        }
    }

    /**
     * Reads the amount at submit time, after the password has been verified. Its reply, tagged
     * "tiXianHttp", opens the bill page on success.
     */
    public void submitWithdraw() {
        if (withdrawRequest == null) {
            withdrawRequest = new WithdrawalRequest(CashWithdrawalActivity.this, "tiXianHttp");
        }
        withdrawRequest.setMoney(amountEdit.getText().toString());
        withdrawRequest.setBankId(bankCardId);
        withdrawRequest.execute();
    }

    /**
     * Dialog events drive the password flows. "tixian" and "yanzheng" start verification.
     * "setpwdformList" stores the first entry and swaps in a confirm dialog.
     * "setpwdformListcomfirm" compares the two entries. "guanbishurukuang" closes the payment
     * dialog and opens the password-setting screen.
     */
    @Subscribe
    public void onEventMainThread(EventMessage msg) {
        if (msg != null && msg.getType() != null) {
            if (msg.getType().equals("tixian")) {
                payScene = "tixian";
                verifyPayPwd(msg.getContent());
            } else if (msg.getType().equals("yanzheng")) {
                payScene = "yanzheng";
                verifyPayPwdSecond(msg.getContent());
            } else if (msg.getType().equals("setpwdformList")) {
                // The old dialog is cleared and dismissed before being replaced, so only one
                // password dialog is open at a time.
                firstPayPwd = msg.getContent();
                pwdDialog.payView.clearInput();
                pwdDialog.dismissDialog();
                pwdDialog = null;
                pwdDialog = new PayPassDialog(CashWithdrawalActivity.this, "setpwdformListcomfirm");
            } else if (msg.getType().equals("setpwdformListcomfirm")) {
                // Matching entries are sent to the server. A mismatch restarts at the first-entry
                // dialog, and the stored first entry is overwritten by the next attempt.
                if (firstPayPwd.equals(msg.getContent())) {
                    setPayPwd(firstPayPwd);
                } else {
                    ToastUtil.toastLongMessage("两次密码输入不一致，请重新设置");
                    pwdDialog.payView.clearInput();
                    pwdDialog.dismissDialog();
                    pwdDialog = null;
                    pwdDialog = new PayPassDialog(CashWithdrawalActivity.this, "setpwdformList");
                }
            } else if (msg.getType().equals("guanbishurukuang")) {
                if (payDialog != null) {
                    payDialog.payView.clearInput();
                    payDialog.dismissDialog();
                }
                startActivity(new Intent(CashWithdrawalActivity.this, SetPayPwdActivity.class));
            }
        }
    }

    /**
     * Sends the RSA-encrypted form of the password. If encryption fails, encryptPayPwd returns an
     * empty string and that is what is sent.
     */
    public void setPayPwd(String payPwd) {
        if (setPayPwdRequest == null) {
            setPayPwdRequest = new PayPasswordRequest(CashWithdrawalActivity.this, "setPayPwdHttp");
        }
        String password = encryptPayPwd(payPwd);
        setPayPwdRequest.setPayPassword(password);
        setPayPwdRequest.execute();
    }

    /**
     * The reply is tagged "yanZhengPwdHttp", which routes it to the payDialog branch of onResult.
     */
    public void verifyPayPwd(String payPwd) {
        loadingDialog.showLoading();
        if (verifyPwdRequest == null) {
            verifyPwdRequest = new VerifyPayPasswordRequest(this, "yanZhengPwdHttp");
        }
        verifyPwdRequest.setPayPassword(payPwd);
        verifyPwdRequest.execute();
    }

    /**
     * Encrypts the UTF-8 bytes with RSA and PKCS#1 v1.5 padding under the app's public key, then
     * Base64-encodes twice. Any exception is printed and the method returns "". PKCS#1 padding
     * caps the input at the key size minus 11 bytes (245 bytes for a 2048-bit key).
     */
    public String encryptPayPwd(String payPassword){
        String encryptStr = "";
        try {
            String key = AppConstants.publicKey;

            /** 得到Cipher对象来实现对源数据的RSA加密  */
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // The key text is parsed on every call; nothing is cached.
            cipher.init(Cipher.ENCRYPT_MODE, loadRsaPublicKey(key));
            byte[] encryptByte = cipher.doFinal(payPassword.getBytes("UTF-8"));

            encryptStr = Base64.encodeToString(encryptByte, Base64.DEFAULT);
            // Base64.DEFAULT wraps lines and adds a trailing newline, so those newlines from the
            // first pass become part of the second encoding.
            encryptStr = Base64.encodeToString(encryptStr.getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return encryptStr;
    }
    /**
     * @param publicKeyText 公钥
     */
    public static Key loadRsaPublicKey(String publicKeyText) throws Exception {
        // Decodes the Base64 key text into DER bytes and reads them as an X.509
        // SubjectPublicKeyInfo through a new BouncyCastle provider. Any failure (bad Base64, a
        // wrong key format, a failed cast) is replaced by a new Exception with a fixed message,
        // and the original cause is dropped.
        try {
            byte[] buffer = Base64Util.decode(publicKeyText);
            BouncyCastleProvider bouncyCastleProvider = new BouncyCastleProvider();
            KeyFactory keyFactory = KeyFactory.getInstance("RSA", bouncyCastleProvider);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
            return publicKey;
        } catch (Exception e) {
            throw new Exception("公钥数据为空");
        }
    }

    /**
     * The separate tag "yanZhengPwdHttp2" routes the reply to the pwdDialog branch, not the
     * payDialog one.
     */
    public void verifyPayPwdSecond(String payPwd) {
        loadingDialog.showLoading();
        if (verifyPwdSecondRequest == null) {
            verifyPwdSecondRequest = new VerifyPayPasswordRequest(this, "yanZhengPwdHttp2");
        }
        verifyPwdSecondRequest.setPayPassword(payPwd);
        verifyPwdSecondRequest.execute();
    }

    /**
     * Code 355 finishes this screen with RESULT_CLOSE whatever the bill page returned. Code 391
     * reloads the picker's cards only when the add-card screen returned RESULT_CLOSE.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 355) {
            //成功
            setResult(MyApplication.RESULT_CLOSE);//通知上一页面，关闭
            finish();
        }
        if (requestCode == 391 && resultCode == MyApplication.RESULT_CLOSE) {
            addBankText.getVisibility();
            paymentWayPicker.loadCards();
        }
    }

    /**
     * Reuses one request; its "reChargeWayHttp" reply decides whether the add-card prompt or the
     * card row is shown.
     */
    public void loadRechargeWay() {
        if (rechargeWayRequest == null) {
            rechargeWayRequest = new PayActionRequest(this, "reChargeWayHttp");
        }
        rechargeWayRequest.execute();
    }

    /**
     * Unregisters from EventBus so that no dialog event reaches a destroyed activity. It also
     * cancels the pending requests and releases the popup, the password dialog and the loading
     * dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (withdrawRequest != null) {
            withdrawRequest.cancel();
            withdrawRequest = null;
        }

        if(rechargeWayRequest != null) {
            rechargeWayRequest.cancel();
            rechargeWayRequest = null;
        }

        if(setPayPwdRequest != null) {
            setPayPwdRequest.cancel();
            setPayPwdRequest = null;
        }

        if(verifyPwdRequest != null) {
            verifyPwdRequest.cancel();
            verifyPwdRequest = null;
        }

        if(verifyPwdSecondRequest != null) {
            verifyPwdSecondRequest.cancel();
            verifyPwdSecondRequest = null;
        }

        if(paymentWayPicker!= null) {
            paymentWayPicker.release();
            paymentWayPicker = null;
        }

        if(pwdDialog != null) {
            pwdDialog.dismissDialog();
            pwdDialog = null;
        }


        if(loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }

    }
}
