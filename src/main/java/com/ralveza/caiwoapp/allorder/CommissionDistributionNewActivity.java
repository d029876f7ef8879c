/*
 * Runs an order's commission step: it loads the order's transfer state, shows the amount and one
 * action button, and sends transfer, confirm, refuse, voucher and pay-password requests whose
 * replies all come back through onResult by tag. onCreate reads the orderId extra, binds views,
 * attaches the amount watcher and sends the check request, and that reply fills checkData and
 * picks the button label "转账", "确定" or "接收". The "转账" and "确定" paths open a PayPassDialog. Its
 * entries arrive through EventBus in onEventMainThread, which either verifies the password or runs
 * the two-entry set flow. A verified password leads to the transfer request, whose reply submits
 * the voucher, and that reply navigates onward. checkData, pendingAction, hasConfirmed, payOrderNo
 * and payPwdVerified carry state between these steps, and the click handlers read checkData, so
 * they depend on a successful check reply having arrived first.
 */
package com.ralveza.caiwoapp.allorder;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.CheckPingZhengBean;
import com.ralveza.caiwoapp.app.bean.ZhuanZhangBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.FeidanInputDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.customview.dialog.TwoButtonDialog;
import com.ralveza.caiwoapp.customview.pay.PayPassDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.im.activity.ChatSignleActivity2;
import com.ralveza.caiwoapp.login.utils.Base64Util;
import com.ralveza.caiwoapp.order.activity.OrderDoneActivity;
import com.ralveza.caiwoapp.order.activity.ZhuanZhangDetailActivity;
import com.ralveza.caiwoapp.order.request.TransferAddRequest;
import com.ralveza.caiwoapp.order.request.TransferFailRequest;
import com.ralveza.caiwoapp.order.request.TransferOkRequest;
import com.ralveza.caiwoapp.utils.DecimalInputLimiter;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.wallet.activity.BillDetailActivity;
import com.ralveza.caiwoapp.wallet.request.PayPasswordRequest;
import com.ralveza.caiwoapp.wallet.request.TransferRequest;
import com.ralveza.caiwoapp.wallet.request.VerifyPayPasswordRequest;
import com.ralveza.caiwoapp.wxapi.WXPayEntryActivity;
import com.ralveza.caiwoapp.xuetang.util.DragHelper;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.DecimalFormat;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen for an order's commission step. One check request ("shifouzhaunzhang") drives the layout
 * and the action button's label. Each request then reports to onResult, and the role code from
 * SpUtils.getputPositionTrue() ("A", "A1", "F", "B", "C") decides which checks and next screens
 * apply.
 */
public class CommissionDistributionNewActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Built in readOrderId rather than here, so readOrderId has to run before any request method
     * calls showLoading on it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Holds the last parsed reply of the check request. Every reply with that tag overwrites it,
     * including one that fails to parse or has a code other than "1". onClick, openChat,
     * navigateAfterTransfer and onActivityResult all read getData() from it.
     */
    private CheckPingZhengBean checkData;
    /**
     * Created lazily in submitVoucher and reused on later calls. The transfer reply sets it to
     * null in the branch that leaves the screen, so onDestroy finds nothing to cancel there.
     */
    TransferAddRequest voucherRequest;
    private TransferFailRequest rejectRequest;
    /**
     * Each new PayPassDialog replaces the previous one here. onEventMainThread matches message
     * types against the same strings that are passed to it as modes: "fenrun", "setpwdformList"
     * and "setpwdformListcomfirm".
     */
    private PayPassDialog payDialog;
    private OperatorDialog tipDialog;
    private OperatorDialog amountHintDialog;
    private TwoButtonDialog rejectDialog;
    /**
     * Built once on the first showRechargeDialog call. Its content text is set only then, so later
     * calls show the balance passed the first time.
     */
    private OperatorDialog rechargeDialog;

    private ImageView subordinateImage;
    private ImageView superiorImage;
    private TextView unitText;
    private ImageView phoenixImage;
    private ImageView backImage;
    private TextView titleText;
    private TextView actionButton;
    private EditText amountEdit;
    private LinearLayout splitLayout;
    private TextView tipText;
    private LinearLayout uploadLayout;
    private TextView emptyText;
    private LinearLayout commissionLayout;
    private TextView commissionLabel;
    private TextView forecastText;
    private TextView refuseButton;

    private TransferRequest transferRequest;
    private TransferOkRequest confirmRequest;
    private PayPasswordRequest payPasswordRequest;
    /**
     * Written with its full package name because the simple name TransferRequest is already taken
     * by the wallet request used for the transfer itself.
     */
    private com.ralveza.caiwoapp.order.request.TransferRequest checkRequest;
    private VerifyPayPasswordRequest payPwdVerifyRequest;
    private String orderId;
    /**
     * Starts as "no" and becomes "yes" when the "确定" button is pressed and when a confirm,
     * transfer or voucher reply arrives. A later check reply with is_comment 1 only calls
     * navigateAfterTransfer while this is "yes".
     */
    private String hasConfirmed = "no";
    private String rejectReason = "";
    private String fromUserId;
    private String toUserId;
    /**
     * The check reply's transfer_data money, which the click paths parse as the available balance
     * and compare with the entered amount. It starts as "0.00" so that parsing works before the
     * first reply.
     */
    private String transferAmount = "0.00";
    /**
     * Always prints two decimals and at least one integer digit, with the default half-even
     * rounding: 5 becomes "5.00", 0.5 becomes "0.50", and 1234.567 becomes "1234.57".
     */
    private DecimalFormat moneyFormat = new DecimalFormat("##0.00");
    /**
     * Copied from the check reply's is_comment. A value of 1 makes the confirm, voucher and
     * navigation steps open OrderDoneActivity instead of reloading the check.
     */
    private int isComment;
    /**
     * Taken from a successful transfer reply and passed as "pay_order_no" to BillDetailActivity or
     * ZhuanZhangDetailActivity.
     */
    private String payOrderNo;
    /**
     * Records which button path started the current flow: "zhaungzhang" for "转账", "queding" for
     * "确定" and "queren" for "接收". The transfer reply and the voucher reply branch on it.
     */
    private String pendingAction = "";
    /**
     * Holds the first entry of the set-password flow so the confirming entry can be compared with
     * it. The "fenrun" path also stores the entry that is being verified here.
     */
    private String firstPayPwdInput;
    /**
     * Only the value "no" lets verifyPayPassword send. A successful verify reply sets "yes", and
     * a failed verify reply or the transfer reply sets it back to "no".
     */
    private String payPwdVerified = "no";
    /**
     * Copied from is_noagree only for roles B, A1 and F in the receive state. A value of 1 shows
     * the refuse button.
     */
    private int noAgreeFlag;
    private String formattedProfit;

    /**
     * Shows the loading dialog, reuses one request object, and sets the current orderId before
     * each send. The reply comes back to onResult under the tag "shifouzhaunzhang", which hides
     * the loading again. The check is sent on create, after a confirm or voucher reply, after
     * navigation that reloads, and after the recharge screen returns.
     */
    public void requestCommissionCheck() {
        loadingDialog.showLoading();

        if (checkRequest == null) {
            checkRequest = new com.ralveza.caiwoapp.order.request.TransferRequest(this, "shifouzhaunzhang");
        }
        checkRequest.setOrderId(orderId);
        checkRequest.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_distribution2_new);

        // Registering before any dialog exists makes sure that PayPassDialog entries posted
        // through EventBus reach onEventMainThread.
        EventBus.getDefault().register(this);
        // Must run before requestCommissionCheck, which needs both the loadingDialog and the
        // orderId that this call sets up.
        readOrderId();
        initViews();
        // Runs after initViews because the watcher is attached to amountEdit and changes unitText
        // and actionButton.
        addAmountWatcher();
        requestCommissionCheck();
    }

    /**
     * Also creates the loadingDialog. When the intent has no "orderId" string extra, orderId stays
     * null and every request is sent with that null.
     */
    public void readOrderId() {
        loadingDialog = new LoadingDialog(this);
        if (getIntent() != null
                && getIntent().getExtras() != null
                && getIntent().getExtras().getString("orderId") != null) {
            orderId = getIntent().getExtras().getString("orderId");
        }
    }

    public void initViews() {
        splitLayout = findViewById(R.id.fenrun_linlayout_view);
        unitText = findViewById(R.id.yongjinbili_textview3);

        superiorImage = findViewById(R.id.activity_orderdetail_shangji);
        superiorImage.setOnClickListener(this);
        subordinateImage = findViewById(R.id.activity_orderdetail_xiaji);
        subordinateImage.setOnClickListener(this);
        phoenixImage = findViewById(R.id.activity_orderdetail_shangji_fenghuang);
        phoenixImage.setOnClickListener(this);

        // DragHelper binds a touch listener to each chat icon. The click listeners set above are
        // separate and open the chat.
        new DragHelper(superiorImage, this).bindTouchListener();
        new DragHelper(subordinateImage, this).bindTouchListener();
        new DragHelper(phoenixImage, this).bindTouchListener();

        tipText = findViewById(R.id.wenxintishi);
        uploadLayout = findViewById(R.id.activity_zijishangchuanpingzheng);
        emptyText = findViewById(R.id.fenrun_kong);
        commissionLayout = findViewById(R.id.yongjin_fenrun_layout);
        commissionLabel = findViewById(R.id.yongjinfenrun_Textview);
        refuseButton = findViewById(R.id.jushou);
        refuseButton.setOnClickListener(this);
        forecastText = findViewById(R.id.yuji_fenrun);

        backImage = findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);
        titleText = findViewById(R.id.view_header_title_Tx);
        titleText.setText("返佣");

        actionButton = findViewById(R.id.activity_yongjinfenrun_zhuangzhang);
        actionButton.setOnClickListener(this);
        amountEdit = findViewById(R.id.activity_yongjinfenrun_edtextview);

        // Limits the field to two decimals, with unitText also handed to the limiter.
        // addAmountWatcher later adds its own watcher to the same field.
        DecimalInputLimiter.addTwoDecimalLimitWithView(amountEdit, unitText);
    }

    @Override
    public void onClick(View v) {
        // All three chat icons call openChat, which always opens the conversation with the first
        // IM identifier in checkData.
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;

            case R.id.jushou:
                showRejectDialog();
                break;

            case R.id.activity_orderdetail_shangji:
                openChat();
                break;

            case R.id.activity_orderdetail_shangji_fenghuang:
                openChat();
                break;

            case R.id.activity_orderdetail_xiaji:
                openChat();
                break;

            // The action button branches on its current label. The check reply sets that label to
            // "转账", "确定" or "接收", so the same button runs a different flow in each order state.
            case R.id.activity_yongjinfenrun_zhuangzhang:
                if (actionButton.getText().toString().equals("转账")) {
                    // An empty amount field makes the "转账" press do nothing, with no message.
                    if (TextUtils.isEmpty(amountEdit.getText().toString())) {
                        return;
                    }
                    pendingAction = "zhaungzhang";

                    // When is_charge is "1", the entered amount must lie between zero and twice
                    // final_profits. With final_profits "100", an entry of 150 passes and an entry
                    // of 250 shows warning "1".
                    if (checkData.getData().getTransfer_data().getIs_charge().equals("1")) {
                        // The balance here is transferAmount, the transfer_data money from the
                        // last check reply, not a separately fetched wallet balance.
                        Double availableBalance = Double.parseDouble(transferAmount);
                        double finalProfit = Double.parseDouble(checkData.getData().getTransfer_data().getFinal_profits());

                        if (amountEdit != null && !TextUtils.isEmpty(amountEdit.getText().toString())) {
                            if (Double.valueOf(Double.parseDouble(amountEdit.getText().toString())) >= 0 && !TextUtils.isEmpty(amountEdit.getText().toString())) {
                                double enteredAmount = Double.parseDouble(amountEdit.getText().toString());
                                if (enteredAmount >= finalProfit * 0.0 && enteredAmount <= finalProfit * 2) {
                                    double allocatedAmount = Double.parseDouble(amountEdit.getText().toString());
                                    double actualProfit = Double.parseDouble(amountEdit.getText().toString());
                                    if (allocatedAmount >= 0 * actualProfit && allocatedAmount <= actualProfit) {
                                        // getPayPwd returns "" or "no" when no pay password is
                                        // set, which mirrors is_pay_password from the check reply.
                                        // In that case PayPassDialog opens in "setpwdformList"
                                        // mode and starts the two-entry set flow instead of the
                                        // payment.
                                        String savedPayPassword = SpUtils.getInstance(this).getPayPwd();
                                        if (savedPayPassword.equals("") || savedPayPassword.equals("no")) {
                                            payDialog = new PayPassDialog(CommissionDistributionNewActivity.this, "setpwdformList");
                                            return;
                                        } else {
                                            // Roles A, A1 and F must also pass a balance check
                                            // before the password dialog opens. Other roles go
                                            // straight to the password step once the range check
                                            // passes.
                                            if (SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("A") || SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("A1") || SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("F")) {
                                                // A、A1、F 的情况：先校验余额
                                                if (availableBalance >= finalProfit * 0.0) {
                                                    pendingAction = "zhaungzhang";
                                                    Double inputAmount = Double.parseDouble(amountEdit.getText().toString());
                                                    // With a balance of "50.00" and an entry of 80, this
                                                    // fails and the recharge dialog opens instead of the
                                                    // password dialog.
                                                    if (availableBalance >= inputAmount) {
                                                        if (savedPayPassword.equals("") || savedPayPassword.equals("no")) {
                                                            payDialog = new PayPassDialog(CommissionDistributionNewActivity.this, "setpwdformList");
                                                            return;
                                                        } else {
                                                            // The dialog shows the transfer_data money as the
                                                            // amount, but requestTransfer later sends the
                                                            // field's text, so the two can differ.
                                                            payDialog = new PayPassDialog(CommissionDistributionNewActivity.this, "fenrun", checkData.getData().getTransfer_data().getMoney());
                                                            payDialog.setAmount(checkData.getData().getTransfer_data().getMoney());
                                                            return;
                                                        }
                                                    } else {
                                                        showRechargeDialog(checkData.getData().getTransfer_data().getMoney());
                                                        return;
                                                    }
                                                } else {
                                                    showRechargeDialog(checkData.getData().getTransfer_data().getMoney());
                                                    return;
                                                }
                                            } else {
                                                if (savedPayPassword.equals("") || savedPayPassword.equals("no")) {
                                                    payDialog = new PayPassDialog(CommissionDistributionNewActivity.this, "setpwdformList");
                                                    return;
                                                } else {
                                                    payDialog = new PayPassDialog(CommissionDistributionNewActivity.this, "fenrun", checkData.getData().getTransfer_data().getMoney());
                                                    payDialog.setAmount(checkData.getData().getTransfer_data().getMoney());
                                                    return;
                                                }
                                            }
                                        }
                                    } else {
                                        showAmountWarning("2");
                                        return;
                                    }
                                } else {
                                    showAmountWarning("1");
                                    return;
                                }
                            } else {
                                ToastUtil.toastLongMessage("请输入正确的金额");
                                return;
                            }
                        } else {
                            ToastUtil.toastLongMessage("请输入金额");
                            return;
                        }
                    } else {
                        // Without the charge flag, roles A, A1 and F with a non-empty amount go
                        // through the same range and balance checks as the charge path before the
                        // password dialog opens.
                        if ((SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("A") || SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("A1") || SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("F")) && !TextUtils.isEmpty(amountEdit.getText().toString())) {
                            double enteredAmount = Double.parseDouble(amountEdit.getText().toString());
                            double finalProfit = Double.parseDouble(checkData.getData().getTransfer_data().getFinal_profits());
                            if (enteredAmount >= finalProfit * 0.0 && enteredAmount <= finalProfit * 2 && !TextUtils.isEmpty(amountEdit.getText().toString())) {
                                double allocatedAmount = Double.parseDouble(amountEdit.getText().toString());
                                double actualProfit = Double.parseDouble(amountEdit.getText().toString());
                                if (allocatedAmount >= 0 * actualProfit && allocatedAmount <= actualProfit) {
                                    pendingAction = "zhaungzhang";
                                    Double balance = Double.parseDouble(transferAmount);
                                    Double inputAmount = Double.parseDouble(amountEdit.getText().toString());
                                    if (balance >= inputAmount) {
                                        String savedPayPassword = SpUtils.getInstance(this).getPayPwd();
                                        if (savedPayPassword.equals("") || savedPayPassword.equals("no")) {
                                            payDialog = new PayPassDialog(CommissionDistributionNewActivity.this, "setpwdformList");
                                            return;
                                        } else {
                                            payDialog = new PayPassDialog(CommissionDistributionNewActivity.this, "fenrun", checkData.getData().getTransfer_data().getMoney());
                                            payDialog.setAmount(checkData.getData().getTransfer_data().getMoney());
                                            return;
                                        }
                                    } else {
                                        showRechargeDialog(checkData.getData().getTransfer_data().getMoney());
                                        return;
                                    }
                                } else {
                                    showAmountWarning("2");
                                    return;
                                }
                            } else {
                                showAmountWarning("1");
                                return;
                            }
                        }

                        // Every other role reaches this point and gets only the balance check.
                        // There is no range check against final_profits.
                        pendingAction = "zhaungzhang";
                        if (!TextUtils.isEmpty(amountEdit.getText().toString())) {
                            Double balance = Double.parseDouble(transferAmount);
                            Double inputAmount = Double.parseDouble(amountEdit.getText().toString());
                            if (balance >= inputAmount) {
                                String savedPayPassword = SpUtils.getInstance(this).getPayPwd();
                                if (savedPayPassword.equals("") || savedPayPassword.equals("no")) {
                                    payDialog = new PayPassDialog(CommissionDistributionNewActivity.this, "setpwdformList");
                                    return;
                                } else {
                                    payDialog = new PayPassDialog(CommissionDistributionNewActivity.this, "fenrun", checkData.getData().getTransfer_data().getMoney());
                                    payDialog.setAmount(checkData.getData().getTransfer_data().getMoney());
                                    return;
                                }
                            } else {
                                showRechargeDialog(checkData.getData().getTransfer_data().getMoney());
                                return;
                            }
                        }

                        // An empty amount for a role outside A, A1 and F ends the press here
                        // without any message.
                        return;
                    }
                }

                // The "确定" path skips all amount checks. It sets hasConfirmed before any request
                // is sent, and its "queding" pendingAction makes the transfer reply submit the
                // voucher without leaving this screen.
                if (actionButton.getText().toString().equals("确定")) {
                    pendingAction = "queding";
                    hasConfirmed = "yes";
                    String savedPayPassword = SpUtils.getInstance(this).getPayPwd();
                    if (savedPayPassword.equals("") || savedPayPassword.equals("no")) {
                        payDialog = new PayPassDialog(CommissionDistributionNewActivity.this, "setpwdformList");
                    } else {
                        payDialog = new PayPassDialog(CommissionDistributionNewActivity.this, "fenrun", checkData.getData().getTransfer_data().getMoney());
                        payDialog.setAmount(checkData.getData().getTransfer_data().getMoney());
                    }
                    return;
                }

                // The "接收" path asks for no password and sends the confirm request directly. Its
                // reply arrives under the tag "querenpingzheng".
                if (actionButton.getText().toString().equals("接收")) {
                    pendingAction = "queren";
                    requestReceiptConfirm();
                }
                break;
        }
    }

    /**
     * The dialog is reused, but its OK listener is replaced on each call. An empty reason only
     * shows a toast. A non-empty reason is stored in rejectReason and the refuse request is sent,
     * and a successful "juShouHttp" reply finishes the activity.
     */
    public void showRejectDialog() {
        if (rejectDialog == null) {
            rejectDialog = new TwoButtonDialog(CommissionDistributionNewActivity.this, false);
        }
        rejectDialog.setCancelable(true);
        rejectDialog.setCanceledOnTouchOutside(true);
        rejectDialog.setTitle("提示");
        rejectDialog.setMessage("请说明拒绝原因");
        rejectDialog.setOkListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                if (!TextUtils.isEmpty(rejectDialog.input.getText().toString())) {
                    rejectReason = rejectDialog.input.getText().toString();
                    requestReject();
                } else {
                    ToastUtil.toastLongMessage("请您填写拒绝的原因");
                }
            }
        });
        rejectDialog.showFixedSize(Gravity.CENTER);
        rejectDialog.show();
    }

    /**
     * Needs checkData loaded with a non-empty IM identifier list, because it reads entry zero for
     * the conversation id, chat name and avatar.
     */
    public void openChat() {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(checkData.getData().getIm_Identifier().get(0).getIdentifier());
        chatInfo.setChatName(checkData.getData().getIm_Identifier().get(0).getUsername());
        // The avatar URL is stored in a static field on MyApplication instead of being put in the
        // intent.
        MyApplication.chatPartnerAvatarUrl = checkData.getData().getIm_Identifier().get(0).getHeaderimg();
        Intent chatIntent = new Intent(CommissionDistributionNewActivity.this, ChatSignleActivity2.class);
        chatIntent.putExtra("chatInfo", chatInfo);
        // NEW_TASK is added although the chat is started from an Activity context.
        chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(chatIntent);
    }

    /**
     * Reuses one request object and shows loading. The reply, tagged "querenpingzheng", decides
     * per role whether to reload the check or open OrderDoneActivity.
     */
    public void requestReceiptConfirm() {
        loadingDialog.showLoading();
        if (confirmRequest == null) {
            confirmRequest = new TransferOkRequest(this, "querenpingzheng");
        }
        confirmRequest.setOrderId(orderId);
        confirmRequest.execute();
    }

    @Override
    public void onResult(String body, String tag) {
        if (tag.equals("shifouzhaunzhang")) {
            Log.e("aaaxxxddd", "利润分配数据===" + body);
            loadingDialog.hideLoading();
            // If the body does not parse, or the code is not "1", the method returns after hiding
            // loading and leaves the previous layout and fields as they were.
            checkData = JsonUtils.fromJson(body, CheckPingZhengBean.class);
            if (checkData == null || !checkData.getCode().equals("1")) {
                return;
            }

            // Mirrors the server's is_pay_password into SpUtils as "no" (0) or "yes" (anything
            // else), which the click paths read to choose between setting a password and paying.
            if (checkData.getData().getIs_pay_password() == 0) {
                SpUtils.getInstance(this).putPayPwd("no");
            } else {
                SpUtils.getInstance(this).putPayPwd("yes");
            }

            // is_comment 1 means nothing is filled in here. The screen shows only the split
            // layout, and it moves on through navigateAfterTransfer if this screen already
            // confirmed, transferred or submitted a voucher.
            isComment = checkData.getData().getIs_comment();
            if (isComment == 1) {
                if (hasConfirmed.equals("yes")) {
                    navigateAfterTransfer();
                }
                splitLayout.setVisibility(View.VISIBLE);
                return;
            }

            // With exactly one IM identifier, its title picks the icon. A title containing "凤凰"
            // gets the phoenix icon, "云雀" the subordinate icon, "梧桐" the superior icon with an
            // image chosen by role, and "渠道" the superior icon. A title matching none leaves the
            // icons as they were. No identifiers, or more than one, hides all three.
            if (checkData.getData().getIm_Identifier() != null && !checkData.getData().getIm_Identifier().isEmpty()) {
                if (checkData.getData().getIm_Identifier().size() == 1) {
                    if (checkData.getData().getIm_Identifier().get(0).getTitle().contains("凤凰") || checkData.getData().getIm_Identifier().get(0).getTitle().contains("凤凰")) {
                        phoenixImage.setVisibility(View.VISIBLE);
                        subordinateImage.setVisibility(View.GONE);
                        superiorImage.setVisibility(View.INVISIBLE);
                    } else if (checkData.getData().getIm_Identifier().get(0).getTitle().contains("云雀")) {
                        subordinateImage.setVisibility(View.VISIBLE);
                        superiorImage.setVisibility(View.INVISIBLE);
                        phoenixImage.setVisibility(View.GONE);
                    } else if (checkData.getData().getIm_Identifier().get(0).getTitle().contains("梧桐")) {
                        if (SpUtils.getInstance(this).getputPositionTrue().equals("A1") || SpUtils.getInstance(this).getputPositionTrue().equals("F")) {
                            phoenixImage.setVisibility(View.GONE);
                            subordinateImage.setVisibility(View.GONE);
                            superiorImage.setVisibility(View.VISIBLE);
                            superiorImage.setImageResource(R.drawable.qingtengfaxiaoxi);
                        } else {
                            phoenixImage.setVisibility(View.GONE);
                            subordinateImage.setVisibility(View.GONE);
                            superiorImage.setVisibility(View.VISIBLE);
                            superiorImage.setImageResource(R.drawable.wutong_faxiaoxi);
                        }
                    } else if (checkData.getData().getIm_Identifier().get(0).getTitle().contains("渠道")) {
                        phoenixImage.setVisibility(View.GONE);
                        subordinateImage.setVisibility(View.GONE);
                        superiorImage.setVisibility(View.VISIBLE);
                        superiorImage.setImageResource(R.drawable.qingtengfaxiaoxi);
                    }
                } else {
                    superiorImage.setVisibility(View.INVISIBLE);
                    phoenixImage.setVisibility(View.INVISIBLE);
                    subordinateImage.setVisibility(View.GONE);
                }
            } else {
                superiorImage.setVisibility(View.INVISIBLE);
                phoenixImage.setVisibility(View.INVISIBLE);
                subordinateImage.setVisibility(View.GONE);
            }

            // The tip shows or hides by role and by which user ids are non-zero. For role A with
            // a_user_id 12 and b, c and f all 0 it is hidden, and any other set id shows it.
            if (SpUtils.getInstance(this).getputPositionTrue().equals("A")) {
                if (checkData.getData().getA_user_id() != 0 && checkData.getData().getB_user_id() == 0 && checkData.getData().getC_user_id() == 0 && checkData.getData().getF_user_id() == 0) {
                    tipText.setVisibility(View.GONE);
                } else {
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setText("温馨提示:亲爱的才主,不要忘记给凤凰转账哦！");
                }
            } else if (SpUtils.getInstance(this).getputPositionTrue().equals("B")) {
                if (checkData.getData().getA_user_id() != 0 && checkData.getData().getB_user_id() != 0 && checkData.getData().getC_user_id() == 0 && checkData.getData().getF_user_id() == 0) {
                    tipText.setVisibility(View.GONE);
                } else {
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setText("温馨提示:亲爱的才主,不要忘记给云雀转账哦！");
                }
            } else {
                // For roles other than A and B, the tip shows only when f_user_id is set and the
                // stored user id, parsed as an int, equals a_user_id.
                if (checkData.getData().getF_user_id() != 0) {
                    if (Integer.parseInt(SpUtils.getInstance(this).getUserId()) == checkData.getData().getA_user_id()) {
                        tipText.setVisibility(View.VISIBLE);
                        tipText.setText("温馨提示:亲爱的才主,不要忘记给渠道转账哦！");
                    } else {
                        tipText.setVisibility(View.GONE);
                    }
                } else {
                    tipText.setVisibility(View.GONE);
                }
            }

            // These three values are copied for later use: transferAmount for the balance checks,
            // and the two user ids for requestTransfer.
            transferAmount = checkData.getData().getTransfer_data().getMoney();
            fromUserId = checkData.getData().getTransfer_data().getFrom_user_id();
            toUserId = checkData.getData().getTransfer_data().getTo_user_id();

            // is_ok and is_up pick the state. (1,0) shows the receive form, (0,0) shows the
            // waiting text, and (0,1) shows the transfer or confirm form. Any other pair, such as
            // (1,1), changes none of these views before the split layout is shown.
            if (checkData.getData().getIs_ok() == 1 && checkData.getData().getIs_up() == 0) {
                uploadLayout.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);

                // final_profits must parse as a double here, otherwise parseDouble throws. A value
                // of "88.5" is shown as "88.50".
                formattedProfit = moneyFormat.format(Double.parseDouble(checkData.getData().getTransfer_data().getFinal_profits()));
                String actualMoney = moneyFormat.format(Double.parseDouble(checkData.getData().getTransfer_data().getActual_money()));
                String planProfit = moneyFormat.format(Double.parseDouble(checkData.getData().getTransfer_data().getFinal_profits()));
                forecastText.setText("方案返佣金额 ¥" + planProfit + "元");
                commissionLabel.setText("返佣金额");
                amountEdit.setEnabled(false);
                amountEdit.setEnabled(false);
                // Both branches show actual_final_profits unformatted. A formatted actual_money
                // then replaces it when non-zero, and since it is formatted only "0.00" counts as
                // zero: for example "75.5" shows "75.50".
                if (checkData.getData().getTransfer_data().getActual_final_profits().equals("0.00") || checkData.getData().getTransfer_data().getActual_final_profits().equals("0.0") || checkData.getData().getTransfer_data().getActual_final_profits().equals("0") || checkData.getData().getTransfer_data().getActual_final_profits().equals("0.000")) {
                    amountEdit.setText("" + checkData.getData().getTransfer_data().getActual_final_profits());
                } else {
                    amountEdit.setText("" + checkData.getData().getTransfer_data().getActual_final_profits());
                }
                if (!actualMoney.equals("0.00") && !actualMoney.equals("0.0") && !actualMoney.equals("0") && !actualMoney.equals("0.000")) {
                    amountEdit.setText(actualMoney);
                }

                // The refuse button appears only for roles B, A1 and F when is_noagree is 1. Every
                // other role has it hidden in the receive state.
                if (SpUtils.getInstance(this).getputPositionTrue().equals("B") || SpUtils.getInstance(this).getputPositionTrue().equals("A1") || SpUtils.getInstance(this).getputPositionTrue().equals("F")) {
                    noAgreeFlag = checkData.getData().getIs_noagree();
                    if (noAgreeFlag == 1) {
                        refuseButton.setVisibility(View.VISIBLE);
                    } else {
                        refuseButton.setVisibility(View.GONE);
                    }
                } else {
                    refuseButton.setVisibility(View.GONE);
                }

                actionButton.setText("接收");
            } else {
                // The waiting text names the first IM identifier's username, and it is left
                // unchanged when the list is empty or null.
                if (checkData.getData().getIs_ok() == 0 && checkData.getData().getIs_up() == 0) {
                    uploadLayout.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                    superiorImage.setVisibility(View.GONE);
                    if (checkData.getData().getIm_Identifier() != null && checkData.getData().getIm_Identifier().size() > 0) {
                        emptyText.setText("请耐心等待/联系" + checkData.getData().getIm_Identifier().get(0).getUsername() + "分配佣金");
                    }
                } else {
                    if (checkData.getData().getIs_ok() == 0 && checkData.getData().getIs_up() == 1) {
                        uploadLayout.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                        String planProfit = moneyFormat.format(Double.parseDouble(checkData.getData().getTransfer_data().getFinal_profits()));
                        forecastText.setText("方案返佣金额 ¥" + planProfit + "元");
                        // The block runs unless a_user_id is the only id set. That single-id case
                        // falls to the "确定" branch further down.
                        if (checkData.getData().getA_user_id() == 0 || checkData.getData().getB_user_id() != 0 || checkData.getData().getC_user_id() != 0 || checkData.getData().getF_user_id() != 0) {
                            // Inside the block the label becomes "转账" only when both a_user_id and
                            // f_user_id are non-zero. For example a=5, f=0, b=7 returns here with
                            // the label unchanged, while a=5, f=9 continues.
                            if (checkData.getData().getA_user_id() == 0 || checkData.getData().getF_user_id() == 0) {
                                refuseButton.setVisibility(View.GONE);
                                splitLayout.setVisibility(View.VISIBLE);
                                return;
                            }

                            actionButton.setText("转账");

                            String planProfitText = moneyFormat.format(Double.parseDouble(checkData.getData().getTransfer_data().getFinal_profits()));
                            forecastText.setText("方案返佣金额 ¥" + planProfitText + "元");
                            // The user id is compared as text with the int a_user_id turned into a
                            // String. Only that user gets an editable field, and everyone else
                            // sees a read-only amount.
                            if (String.valueOf(checkData.getData().getA_user_id()).equals(SpUtils.getInstance(this).getUserId())) {
                                refuseButton.setVisibility(View.GONE);
                                commissionLabel.setText("返佣金额");
                                amountEdit.setEnabled(true);
                                amountEdit.setEnabled(true);

                                // This actual_money is compared as raw text, so only the literals
                                // "0", "0.0", "0.00" and "0.000" count as zero. Any other value
                                // replaces the prefilled amount.
                                String actualMoney = checkData.getData().getTransfer_data().getActual_money();
                                if (!checkData.getData().getTransfer_data().getActual_final_profits().equals("0.00") && !checkData.getData().getTransfer_data().getActual_final_profits().equals("0.0") && !checkData.getData().getTransfer_data().getActual_final_profits().equals("0") && !checkData.getData().getTransfer_data().getActual_final_profits().equals("0.000")) {
                                    amountEdit.setText("" + checkData.getData().getTransfer_data().getActual_final_profits());
                                }
                                if (!actualMoney.equals("0.00") && !actualMoney.equals("0.0") && !actualMoney.equals("0") && !actualMoney.equals("0.000")) {
                                    amountEdit.setText(actualMoney);
                                }
                            } else {
                                refuseButton.setVisibility(View.GONE);
                                // Here actual_money is formatted first, so only "0.00" can match
                                // the zero test, and a value such as 12 shows as "12.00".
                                String actualMoneyText = moneyFormat.format(Double.parseDouble(checkData.getData().getTransfer_data().getActual_money()));
                                commissionLabel.setText("返佣金额");
                                amountEdit.setEnabled(false);
                                amountEdit.setEnabled(false);
                                if (!checkData.getData().getTransfer_data().getActual_final_profits().equals("0.00") && !checkData.getData().getTransfer_data().getActual_final_profits().equals("0.0") && !checkData.getData().getTransfer_data().getActual_final_profits().equals("0") && !checkData.getData().getTransfer_data().getActual_final_profits().equals("0.000")) {
                                    amountEdit.setText("" + checkData.getData().getTransfer_data().getActual_final_profits());
                                } else {
                                    amountEdit.setText("" + checkData.getData().getTransfer_data().getActual_final_profits());
                                }
                                if (!actualMoneyText.equals("0.00") && !actualMoneyText.equals("0.0") && !actualMoneyText.equals("0") && !actualMoneyText.equals("0.000")) {
                                    amountEdit.setText(actualMoneyText);
                                }
                            }
                        } else {
                            // Only a_user_id is set here, so there is no commission block, just
                            // the "确定" payment of the plan's commission shown above.
                            commissionLayout.setVisibility(View.GONE);
                            // The field is prefilled with the plan profit formatted with two
                            // decimals, and that text is what the "确定" payment later sends.
                            amountEdit.setText(planProfit);
                            refuseButton.setVisibility(View.GONE);
                            actionButton.setText("确定");
                        }
                    }
                }
            }
            // Reached by every state that did not return early, so the split layout becomes
            // visible once the views are filled.
            splitLayout.setVisibility(View.VISIBLE);
        } else if (tag.equals("querenpingzheng")) {
            // hasConfirmed becomes "yes" even when the confirm fails, so a later check reply with
            // is_comment 1 still navigates.
            hasConfirmed = "yes";
            BaseBean confirmResult = JsonUtils.fromJson(body, BaseBean.class);
            if (confirmResult != null && confirmResult.getCode().equals("1")) {
                // For role B, when a, b and c are set and f is zero, the check is reloaded. When
                // only a and b are set, a "refresh" event is posted and the flow goes to
                // OrderDoneActivity or reloads. Other id combinations do nothing more.
                if (SpUtils.getInstance(this).getputPositionTrue().equals("B")) {
                    if (checkData.getData().getA_user_id() != 0 && checkData.getData().getB_user_id() != 0 && checkData.getData().getC_user_id() != 0 && checkData.getData().getF_user_id() == 0) {
                        requestCommissionCheck();
                    } else {
                        if (checkData.getData().getA_user_id() != 0 && checkData.getData().getB_user_id() != 0 && checkData.getData().getC_user_id() == 0 && checkData.getData().getF_user_id() == 0) {
                            EventMessage refreshEvent = new EventMessage();
                            refreshEvent.setAction("refresh");
                            EventBus.getDefault().post(refreshEvent);
                            if (isComment == 1) {
                                Intent doneIntent = new Intent(CommissionDistributionNewActivity.this, OrderDoneActivity.class);
                                Bundle extras = new Bundle();
                                extras.putString("orderId", orderId);
                                extras.putString("type", "pinglun");
                                doneIntent.putExtras(extras);
                                startActivityForResult(doneIntent, 291);
                            } else {
                                requestCommissionCheck();
                            }
                        }
                    }
                } else if (SpUtils.getInstance(this).getputPositionTrue().equals("C")) {
                    EventMessage refreshEvent = new EventMessage();
                    refreshEvent.setAction("refresh");
                    EventBus.getDefault().post(refreshEvent);
                    if (isComment == 1) {
                        Intent doneIntent = new Intent(CommissionDistributionNewActivity.this, OrderDoneActivity.class);
                        Bundle extras = new Bundle();
                        extras.putString("orderId", orderId);
                        extras.putString("type", "pinglun");
                        // Roles C, A1 and F pass an extra "geshu" value of "one" to
                        // OrderDoneActivity. Role B's done screen is opened without it.
                        extras.putString("geshu", "one");
                        doneIntent.putExtras(extras);
                        startActivityForResult(doneIntent, 291);
                    } else {
                        requestCommissionCheck();
                    }
                } else if (SpUtils.getInstance(this).getputPositionTrue().equals("A1") || SpUtils.getInstance(this).getputPositionTrue().equals("F")) {
                    EventMessage refreshEvent = new EventMessage();
                    refreshEvent.setAction("refresh");
                    EventBus.getDefault().post(refreshEvent);
                    if (isComment == 1) {
                        Intent doneIntent = new Intent(CommissionDistributionNewActivity.this, OrderDoneActivity.class);
                        Bundle extras = new Bundle();
                        extras.putString("orderId", orderId);
                        extras.putString("type", "pinglun");
                        extras.putString("geshu", "one");
                        doneIntent.putExtras(extras);
                        startActivityForResult(doneIntent, 291);
                    } else {
                        requestCommissionCheck();
                    }
                }
            } else {
                ToastUtil.toastLongMessage("信息确认失败，请重新确认");
            }
            // Hides loading after the branch for every confirm reply, whether it succeeded or
            // failed.
            loadingDialog.hideLoading();
        } else if (tag.equals("yanZhengPwdHttp")) {
            loadingDialog.hideLoading();
            BaseBean verifyResult = JsonUtils.fromJson(body, BaseBean.class);
            // On success the password counts as verified, the dialog closes and the transfer is
            // sent. On failure the dialog stays open with its input cleared so the user can try
            // again.
            if (verifyResult.getCode().equals("1")) {
                payPwdVerified = "yes";
                payDialog.dismissDialog();
                requestTransfer();
            } else {
                payPwdVerified = "no";
                payDialog.payView.clearInput();
                ToastUtil.toastLongMessage("支付密码验证失败");
            }
        } else if (tag.equals("zhuanZhangHttp")) {
            // Resets payPwdVerified so that the next verify call is sent again. After a successful
            // reply only roles A, F and A1 go on to the voucher, and other roles stop once
            // payOrderNo is stored.
            hasConfirmed = "yes";
            payPwdVerified = "no";
            loadingDialog.hideLoading();
            ZhuanZhangBean datas = JsonUtils.fromJson(body, ZhuanZhangBean.class);
            if (datas.getCode().equals("1")) {
                payOrderNo = datas.getData().getPay_order_no();
                if (SpUtils.getInstance(this).getputPositionTrue().equals("A") || SpUtils.getInstance(this).getputPositionTrue().equals("F") || SpUtils.getInstance(this).getputPositionTrue().equals("A1")) {
                    if (pendingAction.equals("queding")) {
                        String amount = amountEdit.getText().toString();
                        Double.valueOf(Double.parseDouble(amount));
                        // The field text is sent both as the actual final profits and as the
                        // actual money.
                        submitVoucher(amount, amountEdit.getText().toString());
                    } else {
                        // The "转账" path submits the voucher, then opens BillDetailActivity with
                        // payOrderNo and finishes, so the voucher reply reaches a finishing
                        // activity.
                        String amount = amountEdit.getText().toString();
                        Double.valueOf(Double.parseDouble(amount));
                        submitVoucher(amount, amountEdit.getText().toString());
                        // The voucher's request is let go, so that onDestroy does not cancel it
                        // before it is recorded.
                        voucherRequest = null;
                        Intent billIntent = new Intent(CommissionDistributionNewActivity.this, BillDetailActivity.class);
                        Bundle extras = new Bundle();
                        extras.putString("queding", "确定");
                        extras.putString("pay_order_no", payOrderNo);
                        billIntent.putExtras(extras);
                        startActivity(billIntent);
                        finish();
                    }
                }
            }
        } else if (tag.equals("setPayPwdHttp")) {
            // Clears and closes the dialog whatever the outcome. A failure only shows a toast, so
            // the user has to press the action button again to retry.
            BaseBean setResult = JsonUtils.fromJson(body, BaseBean.class);
            payDialog.payView.clearInput();
            payDialog.dismissDialog();
            if (setResult.getCode().equals("1")) {
                ToastUtil.toastLongMessage("密码设置成功");
                // "yes" replaces the "no" marker, since any value other than "" or "no" counts as
                // set. A fresh entry dialog then opens so the user can pay with the new password.
                SpUtils.getInstance(this).putPayPwd("yes");
                payDialog = new PayPassDialog(CommissionDistributionNewActivity.this, "fenrun", checkData.getData().getTransfer_data().getMoney());
                payDialog.setAmount(checkData.getData().getTransfer_data().getMoney());
            } else {
                ToastUtil.toastLongMessage("密码设置失败");
            }
        } else if (tag.equals("pingzheng")) {
            // With code "1", a "zhaungzhang" action or is_comment 1 navigates onward. Otherwise
            // role A finishes and every other role reloads the check. Any other code only hides
            // loading.
            hasConfirmed = "yes";
            loadingDialog.hideLoading();
            BaseBean voucherResult = JsonUtils.fromJson(body, BaseBean.class);
            if (voucherResult.getCode().equals("1")) {
                if (pendingAction.equals("zhaungzhang")) {
                    navigateAfterTransfer();
                } else if (isComment == 1) {
                    navigateAfterTransfer();
                } else {
                    if (SpUtils.getInstance(this).getputPositionTrue().equals("A")) {
                        finish();
                    } else {
                        requestCommissionCheck();
                    }
                }
            }
        } else if (tag.equals("juShouHttp")) {
            BaseBean rejectResult = JsonUtils.fromJson(body, BaseBean.class);
            if (rejectResult.getCode().equals("1")) {
                // On success, roles A1 and F and role B each get their own toast, and any role
                // finishes the screen. A failed refuse reply does nothing.
                if (SpUtils.getInstance(this).getputPositionTrue().equals("A1") || SpUtils.getInstance(this).getputPositionTrue().equals("F")) {
                    ToastUtil.toastLongMessage("已通知渠道您已拒收,可发起会话沟通");
                } else if (SpUtils.getInstance(this).getputPositionTrue().equals("B")) {
                    ToastUtil.toastLongMessage("已通知梧桐您已拒收,可发起会话沟通");
                }
                finish();
            }
        }
    }

    /**
     * Chooses the next screen by role and by which user ids are set. Role A with only a_user_id
     * set gets the "xinyu" done screen or a reload. Role A with other ids set gets
     * ZhuanZhangDetailActivity under request code 407, which onActivityResult handles.
     */
    public void navigateAfterTransfer() {
        if (SpUtils.getInstance(this).getputPositionTrue().equals("A")) {
            if (checkData.getData().getA_user_id() != 0 && checkData.getData().getB_user_id() == 0 && checkData.getData().getC_user_id() == 0 && checkData.getData().getF_user_id() == 0) {
                if (isComment == 1) {
                    Intent doneIntent = new Intent(CommissionDistributionNewActivity.this, OrderDoneActivity.class);
                    Bundle extras = new Bundle();
                    extras.putString("orderId", orderId);
                    extras.putString("type", "xinyu");
                    doneIntent.putExtras(extras);
                    startActivityForResult(doneIntent, 291);
                } else {
                    requestCommissionCheck();
                }
            } else {
                Intent detailIntent = new Intent(CommissionDistributionNewActivity.this, ZhuanZhangDetailActivity.class);
                Bundle extras = new Bundle();
                extras.putString("pay_order_no", payOrderNo);
                detailIntent.putExtras(extras);
                startActivityForResult(detailIntent, 407);
            }
        } else if (SpUtils.getInstance(this).getputPositionTrue().equals("B")) {
            // Role B with only a and b set gets the "pinglun" done screen or a reload. Any other
            // combination reloads, shows a toast and finishes at once, so that reload's reply
            // arrives after finish.
            if (checkData.getData().getA_user_id() != 0 && checkData.getData().getB_user_id() != 0 && checkData.getData().getC_user_id() == 0 && checkData.getData().getF_user_id() == 0) {
                if (isComment == 1) {
                    Intent doneIntent = new Intent(CommissionDistributionNewActivity.this, OrderDoneActivity.class);
                    Bundle extras = new Bundle();
                    extras.putString("orderId", orderId);
                    extras.putString("type", "pinglun");
                    doneIntent.putExtras(extras);
                    startActivityForResult(doneIntent, 291);
                } else {
                    requestCommissionCheck();
                }
            } else {
                requestCommissionCheck();
                ToastUtil.toastLongMessage("请等待云雀确认金额");
                finish();
            }
        } else {
            // Both sub-branches behave the same: every role other than A and B gets the "pinglun"
            // done screen when is_comment is 1 and a reload otherwise.
            if (!SpUtils.getInstance(this).getputPositionTrue().equals("F") && !SpUtils.getInstance(this).getputPositionTrue().equals("A1")) {
                if (isComment == 1) {
                    Intent doneIntent = new Intent(CommissionDistributionNewActivity.this, OrderDoneActivity.class);
                    Bundle extras = new Bundle();
                    extras.putString("orderId", orderId);
                    extras.putString("type", "pinglun");
                    doneIntent.putExtras(extras);
                    startActivityForResult(doneIntent, 291);
                } else {
                    requestCommissionCheck();
                }
            } else if (isComment == 1) {
                Intent doneIntent = new Intent(CommissionDistributionNewActivity.this, OrderDoneActivity.class);
                Bundle extras = new Bundle();
                extras.putString("orderId", orderId);
                extras.putString("type", "pinglun");
                doneIntent.putExtras(extras);
                startActivityForResult(doneIntent, 291);
            } else {
                requestCommissionCheck();
            }
        }
    }

    /**
     * Flag "1" shows the message for an amount outside zero to twice the plan profit, and any
     * other flag shows the allocation message. The dialog is reused, and its confirm listener is
     * empty.
     */
    public void showAmountWarning(String flag) {
        if (tipDialog == null) {
            tipDialog = new OperatorDialog(CommissionDistributionNewActivity.this, false);
        }

        tipDialog.setCancelable(true);
        tipDialog.setCanceledOnTouchOutside(true);
        tipDialog.setCancelVisible(false);
        tipDialog.setTitleText("温馨提示");
        if (flag.equals("1")) {
            tipDialog.setContentText("亲爱的才主，实际得到利润不得大于方案利润分润百分之二百，不得小于零");
        } else {
            tipDialog.setContentText("亲爱的才主，分配金额不得大于实得利润，不得小于零");
        }
        tipDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
            }
        });
        tipDialog.showFixedSize(Gravity.CENTER);
        tipDialog.show();
    }

    /**
     * onTextChanged works out a candidate text in lastText without editing the field, and
     * afterTextChanged then uses lastText to enable the button and set the unit label. lastText
     * lives in the anonymous watcher, so it carries over between edits.
     */
    public void addAmountWatcher() {
        amountEdit.addTextChangedListener(new TextWatcher() {
            private CharSequence lastText;

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                String content = sequence.toString();

                // 最多保留两位小数
                if (content.contains(".")) {
                    // Cuts the candidate after two decimals, so "12.345" becomes "12.34". Only
                    // lastText gets the cut value, not the text in the field.
                    if (sequence.length() - 1 - sequence.toString().indexOf(".") > 2) {
                        content = sequence.toString().subSequence(0, sequence.toString().indexOf(".") + 3).toString();
                    }
                }

                // A lone "." becomes "0." in the candidate, which the unit step later skips
                // because it ends with a dot.
                if (content.trim().substring(0).equals(".")) {
                    content = "0" + content;
                }

                // A leading zero not followed by a dot, such as "05", returns early. lastText then
                // keeps the value from the previous edit.
                if (content.startsWith("0") && content.trim().length() > 1 && !content.substring(1, 2).equals(".")) {
                    return;
                }

                lastText = content;
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null or blank candidate clears the Editable, which runs the watcher again with
                // empty text. It also empties the unit label and greys out and disables the action
                // button.
                if (lastText == null || lastText.toString().trim().equals("")) {
                    s.clear();
                    unitText.setText("");
                    actionButton.setEnabled(false);
                    actionButton.setTextColor(Color.parseColor("#3c3c3c"));
                    actionButton.setBackgroundResource(R.drawable.line_bg);
                    return;
                }

                Double.parseDouble(lastText.toString());
                actionButton.setTextColor(Color.parseColor("#ffffff"));
                actionButton.setBackgroundResource(R.drawable.shape_red_bg);
                actionButton.setEnabled(true);

                // Text ending in "." gets no unit update, so the label keeps its previous value
                // until a digit follows.
                if (!lastText.toString().equals(".") && !lastText.toString().equals("0.") && !lastText.toString().endsWith(".")) {
                    double amountValue = Double.parseDouble(lastText.toString());
                    // The unit steps up by powers of ten: 2500 shows "千", 45000 shows "万", 3000000
                    // shows "百万", and 20000000 shows "千万". Below 1000, or at 100000000 and above,
                    // the label is cleared.
                    if (amountValue >= 1000) {
                        if (amountValue >= 10000) {
                            if (amountValue >= 100000) {
                                if (amountValue >= 1000000) {
                                    if (amountValue >= 10000000) {
                                        unitText.setText("千万");
                                    } else {
                                        unitText.setText("百万");
                                    }
                                } else {
                                    unitText.setText("十万");
                                }
                            } else {
                                unitText.setText("万");
                            }
                        } else {
                            unitText.setText("千");
                        }
                    }
                    if (amountValue < 1000) {
                        unitText.setText("");
                    }
                    if (amountValue >= 100000000) {
                        unitText.setText("");
                    }
                }
            }
        });
    }

    /**
     * Reuses one request object and sends the rejectReason stored by the dialog. Unlike the other
     * send methods, it shows no loading dialog.
     */
    public void requestReject() {
        if (rejectRequest == null) {
            rejectRequest = new TransferFailRequest(this, "juShouHttp");
        }

        rejectRequest.setRefusedReason(rejectReason);
        rejectRequest.setOrderId(orderId);
        rejectRequest.execute();
    }

    /**
     * With no threadMode given, EventBus delivers on the posting thread, whatever the method name
     * says. Messages with a null type are ignored.
     */
    @Subscribe
    public void onEventMainThread(EventMessage message) {
        if (message == null || message.getType() == null) {
            return;
        }

        // A "fenrun" entry is stored and sent to the verify step, whose reply arrives under
        // "yanZhengPwdHttp".
        if (message.getType().equals("fenrun")) {
            firstPayPwdInput = message.getContent();
            verifyPayPassword(firstPayPwdInput);
        } else {
            // The first entry of the set flow is stored. The dialog is then replaced with one in
            // "setpwdformListcomfirm" mode to collect the second entry.
            if (message.getType().equals("setpwdformList")) {
                firstPayPwdInput = message.getContent();
                payDialog.payView.clearInput();
                payDialog.dismissDialog();
                payDialog = null;
                payDialog = new PayPassDialog(CommissionDistributionNewActivity.this, "setpwdformListcomfirm");
            } else {
                if (message.getType().equals("setpwdformListcomfirm")) {
                    // Matching entries are sent to be set. On a mismatch the flow restarts from a
                    // fresh "setpwdformList" dialog, and the earlier entry is overwritten next
                    // time.
                    if (firstPayPwdInput.equals(message.getContent())) {
                        requestSetPayPassword(firstPayPwdInput);
                    } else {
                        ToastUtil.toastLongMessage("两次密码输入不一致，请重新设置");
                        payDialog.payView.clearInput();
                        payDialog.dismissDialog();
                        payDialog = null;
                        payDialog = new PayPassDialog(CommissionDistributionNewActivity.this, "setpwdformList");
                    }
                }
            }
        }
    }

    /**
     * Sends the entered password as given, unlike requestSetPayPassword, which RSA-encrypts it
     * first. The loading dialog shows even when payPwdVerified blocks the send.
     */
    public void verifyPayPassword(String password) {
        loadingDialog.showLoading();
        if (payPwdVerifyRequest == null) {
            payPwdVerifyRequest = new VerifyPayPasswordRequest(this, "yanZhengPwdHttp");
        }
        payPwdVerifyRequest.setPayPassword(password);
        if (payPwdVerified.equals("no")) {
            payPwdVerifyRequest.execute();
        }
    }

    /**
     * The from and to user ids come from the last check reply, and the money is the field's
     * current text, not the amount shown in the password dialog.
     */
    public void requestTransfer() {
        loadingDialog.showLoading();
        if (transferRequest == null) {
            transferRequest = new TransferRequest(this, "zhuanZhangHttp");
        }
        transferRequest.setFromUserId(fromUserId);
        transferRequest.setToUserId(toUserId);
        transferRequest.setOrderId(orderId);
        transferRequest.setMoney(amountEdit.getText().toString());
        transferRequest.execute();
    }

    /**
     * If encryption fails, encryptRsa returns an empty string and that is what gets set.
     */
    public void requestSetPayPassword(String password) {
        if (payPasswordRequest == null) {
            payPasswordRequest = new PayPasswordRequest(this, "setPayPwdHttp");
        }
        // encryptRsa produces RSA ciphertext encoded twice with Base64. The second encoding covers
        // the line breaks that the first one adds.
        String encrypted = encryptRsa(password);
        payPasswordRequest.setPayPassword(encrypted);
        payPasswordRequest.execute();
    }

    /**
     * Reuses the request object when it still exists and sets the order and both amounts before
     * each send. The reply arrives under the tag "pingzheng".
     */
    public void submitVoucher(String profits, String money) {
        loadingDialog.showLoading();
        if (voucherRequest == null) {
            voucherRequest = new TransferAddRequest(this, "pingzheng");
        }
        voucherRequest.setOrderId(orderId);
        voucherRequest.setActualFinalProfits(profits);
        voucherRequest.setActualMoney(money);
        voucherRequest.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 407 comes from ZhuanZhangDetailActivity and only counts when resultCode equals
        // MyApplication.designWidth. Role A with only a_user_id set then opens the "xinyu" done
        // screen, and everything else finishes.
        if (requestCode == 407 && resultCode == MyApplication.designWidth) {
            if (SpUtils.getInstance(this).getputPositionTrue().equals("A")) {
                if (checkData.getData().getA_user_id() != 0 && checkData.getData().getB_user_id() == 0 && checkData.getData().getC_user_id() == 0 && checkData.getData().getF_user_id() == 0) {
                    Intent doneIntent = new Intent(CommissionDistributionNewActivity.this, OrderDoneActivity.class);
                    Bundle extras = new Bundle();
                    extras.putString("orderId", orderId);
                    extras.putString("type", "xinyu");
                    doneIntent.putExtras(extras);
                    startActivityForResult(doneIntent, 291);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else if (requestCode == 291) {
            finish();
        } else if (requestCode == 405 && resultCode == MyApplication.designWidth) {
            requestCommissionCheck();
        }
    }

    private void showRechargeDialog(final String balance) {
        if (rechargeDialog == null) {
            rechargeDialog = new OperatorDialog(CommissionDistributionNewActivity.this, false);
            rechargeDialog.setCancelable(true);
            rechargeDialog.setCanceledOnTouchOutside(true);
            rechargeDialog.setTitleText("温馨提示");
            rechargeDialog.setCancelText("去充值");
            rechargeDialog.setContentText("您账户所剩余额为 " + balance + "元 不足以抵扣转账金额,请先进行充值！");
            // The confirm action opens WXPayEntryActivity under request code 405. The cancel
            // button's text is set to "去充值".
            rechargeDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
                @Override
                public void onConfirm() {
                    Intent rechargeIntent = new Intent(CommissionDistributionNewActivity.this, WXPayEntryActivity.class);
                    startActivityForResult(rechargeIntent, 405);
                }
            });
        }
        rechargeDialog.showFixedSize(Gravity.CENTER);
        rechargeDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering first stops PayPassDialog entries from reaching this destroyed activity
        // through EventBus.
        EventBus.getDefault().unregister(this);

        if (rejectDialog != null){
            if (rejectDialog != null) {
                rejectDialog.dismiss();
                rejectDialog = null;
            }
        }

        if (payDialog != null) {
            payDialog.dismissDialog();
            payDialog = null;
        }
        // Calls cancel on each live request and drops the reference. A request already set to
        // null, like the voucher after the "转账" transfer, is skipped.
        if (voucherRequest != null) {
            voucherRequest.cancel();
            voucherRequest = null;
        }
        if (rejectRequest != null) {
            rejectRequest.cancel();
            rejectRequest = null;
        }
        if (transferRequest != null) {
            transferRequest.cancel();
            transferRequest = null;
        }
        if (confirmRequest != null) {
            confirmRequest.cancel();
            confirmRequest = null;
        }
        if (payPasswordRequest != null) {
            payPasswordRequest.cancel();
            payPasswordRequest = null;
        }
        if (checkRequest != null) {
            checkRequest.cancel();
            checkRequest = null;
        }
        if (payPwdVerifyRequest != null) {
            payPwdVerifyRequest.cancel();
            payPwdVerifyRequest = null;
        }
        if (rechargeDialog != null) {
            rechargeDialog.dismiss();
            rechargeDialog.release();
            rechargeDialog = null;
        }
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog.release();
            tipDialog = null;
        }
        if (amountHintDialog != null) {
            amountHintDialog.dismiss();
            amountHintDialog.release();
            amountHintDialog = null;
        }
    }

    // RSA 公钥加密后再做两次 Base64 编码
    public String encryptRsa(String content) {
        String base64Result = "";
        try {
            // AppConstants.publicKey is Base64 text that buildPublicKey decodes. Any exception in
            // the steps below is caught, its message printed, and "" returned.
            String pubKey = AppConstants.publicKey;
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // With PKCS#1 v1.5 padding the plaintext can be at most
            // the key length in bytes minus 11. A 2048-bit key, for example, accepts up to 245
            // bytes of UTF-8.
            cipher.init(Cipher.ENCRYPT_MODE, buildPublicKey(pubKey));
            // DEFAULT wraps lines at 76 characters and appends a newline.
            // Those newlines become part of the input to the second encoding.
            base64Result = Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.DEFAULT);
            // getBytes() here uses the platform default charset. The Base64 text is ASCII, so the
            // bytes are the same under a UTF-8 default.
            base64Result = Base64.encodeToString(base64Result.getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return base64Result;
    }

    /**
     * Decodes the Base64 key text with Base64Util and parses the bytes as an X.509 public key spec
     * through a Bouncy Castle KeyFactory. Any failure is rethrown as a new Exception with a fixed
     * message, and the original cause is not attached.
     */
    public static Key buildPublicKey(String key) throws Exception {
        try {
            byte[] keyBytes = Base64Util.decode(key);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA", new BouncyCastleProvider());
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            return (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            throw new Exception("公钥数据为空");
        }
    }
}
