/*
 * Shows the user's bound bank cards from a server list request, opens an unbind screen when a card
 * is tapped, and puts adding a card behind pay-password verification or pay-password setup. Server
 * replies all arrive in onResult, which branches on the request tag. Password input arrives over
 * EventBus as an EventMessage carrying the tag that was given to the PayPassDialog, and that tag
 * drives a two-step set-and-confirm flow. isPayPassword and bindCardCount come from the latest
 * list reply and decide which branch onAddCardClick takes. Child screens opened with request code
 * 391 trigger a reload when they return.
 */
package com.ralveza.caiwoapp.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.BrandListBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pay.PayPassDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.login.utils.Base64Util;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.wallet.adapter.BankCardAdapter2;
import com.ralveza.caiwoapp.wallet.request.BankListsRequest;
import com.ralveza.caiwoapp.wallet.request.PayPasswordRequest;
import com.ralveza.caiwoapp.wallet.request.VerifyPayPasswordRequest;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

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
 * 我的银行卡页面
 */


public class MyBankCardsActivity extends BaseActivity implements View.OnClickListener,ResponseListener
{
    private ImageView backImage;
    private TextView titleText;
    private BrandListBean brandBean;
    private ListView cardList;
    /**
     * Starts empty so the size check in onAddCardClick works before any reply arrives; onResult
     * later replaces it with the list from the server.
     */
    private List<BrandListBean.DataBean> bankCards = new ArrayList<>();
    private VerifyPayPasswordRequest verifyRequest;
    private BankCardAdapter2 cardAdapter;
    private PayPassDialog payDialog;
    private PayPasswordRequest setPwdRequest;
    private LoadingDialog loadingDialog;
    private BankListsRequest cardRequest;
    private String payPassword;
    /**
     * Taken from is_pay_password in the list reply; 0 is stored as "no" in SpUtils and any other
     * value as "yes".
     */
    private int isPayPassword;
    private int bindCardCount;  //绑定银行卡的提示
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bankcards);
        // Needed for onEventMainThread to receive dialog input; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(this);
        initViews();
        loadBankCards();  //加载银行卡信息

    }
    /**
     * Reuses one request object. Its tag "reChargeWayHttp" routes the reply to the first branch of
     * onResult, which also hides the loading dialog shown here.
     */
    public void loadBankCards()
    {
        loadingDialog.showLoading();
        if (cardRequest == null)
        {
            cardRequest = new BankListsRequest(this,"reChargeWayHttp");
        }
        cardRequest.execute();
    }
    public void initViews()
    {
        backImage = (ImageView)findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);
        titleText = (TextView)findViewById(R.id.view_header_title_Tx);
        titleText.setText("我的银行卡");
        cardList = (ListView)findViewById(R.id.my_bankcards_listview);

    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.view_header_back_Img)
        {
            finish();
        }
    }

    //http响应监听接口
    @Override
    public void onResult(String res,String tag)
    {
        if (tag.equals("reChargeWayHttp"))
        {
            // If parsing fails or the code is not "1", the old list and adapter stay in place, but
            // the click listener is still set below.
            brandBean = JsonUtils.fromJson(res,BrandListBean.class);
            if (brandBean!=null)
            {
                if (brandBean.getCode().equals("1"))
                {
                    isPayPassword =brandBean.getIs_pay_password();
                    bindCardCount = brandBean.getBind_card();
                    if (isPayPassword == 0)
                    {
                        SpUtils.getInstance(this).putPayPwd("no");
                    }else
                    {
                        SpUtils.getInstance(this).putPayPwd("yes");
                    }
                    // bankCards now refers to the server's list, and the item click handler
                    // indexes into this same list.
                    bankCards = brandBean.getData();
                    cardAdapter = new BankCardAdapter2(this,bankCards);
                    cardList.setAdapter(cardAdapter);
                }
            }
            //设置银行卡点击事件
            setCardClickListener();
        }else if (tag.equals("yanZhengPwdHttp"))
        {
            BaseBean bBean = JsonUtils.fromJson(res,BaseBean.class);
            // Code "1" means the password matched. Otherwise the input is cleared and the dialog
            // stays open for another try.
            if (bBean.getCode().equals("1"))
            {
                payDialog.dismissDialog();
                //密码验证成功，跳转到添加银行卡页面
                Intent intent = new Intent(this,AddingBankCardActivity.class);
                startActivityForResult(intent,391);
            }else
            {
                payDialog.payView.clearInput();   //清空密码
                ToastUtil.toastLongMessage("支付密码验证失败");
            }
        }else if (tag.equals("setPayPwdHttp"))
        {
            BaseBean bb = JsonUtils.fromJson(res,BaseBean.class);
            // The dialog is cleared and closed whatever the result; on failure the user has to
            // start again from onAddCardClick.
            payDialog.payView.clearInput();  //清空用户输入的密码
            payDialog.dismissDialog();  //关闭窗口
            if (bb.getCode().equals("1"))
            {
                SpUtils.getInstance(this).putPayPwd("yes");
                ToastUtil.toastShortMessage("密码设置成功");
                Intent intent = new Intent(this,AddingBankCardActivity.class);
                startActivityForResult(intent,391);
            }else
            {
                ToastUtil.toastShortMessage("密码设置失败");
            }
        }
        // Runs after every tag, including tags that match no branch.
        loadingDialog.hideLoading();
    }

    //设置银行点击事件
    public void setCardClickListener()
    {
        cardList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                Bundle b = new Bundle();
                // Position i indexes bankCards directly because no header views are added to
                // cardList.
                b.putString("cardId",String.valueOf(bankCards.get(i).getId()));
                //获取卡尾号
                String weihao = bankCards.get(i).getBank_no().substring(bankCards.get(i).getBank_no().length()-4,bankCards.get(i).getBank_no().length());
                // Produces text such as "BankName( 尾号5678 )" for the unbind screen.
                b.putString("cardInfo",bankCards.get(i).getBankName() + "( 尾号" + weihao + " )");
                Intent intent = new Intent(MyBankCardsActivity.this,UnBindCardActivity.class);
                intent.putExtras(b);
                startActivityForResult(intent,391);
            }
        });
    }
    /**
     * 添加银行卡按钮点击事件
     */
    public void onAddCardClick()
    {
        // The limit check compares against exactly 7.
        if(bankCards.size() == 7){
            ToastUtil.toastLongMessage("最多可添加7张银行卡");
        }else {
            //需要验证支付密码
            if (isPayPassword == 1)
            {
                // The tag passed to the dialog comes back as the EventMessage tag, so "yanzheng"
                // routes the input to verifyPayPassword.
                payDialog = new PayPassDialog(this,"yanzheng");
            }else
            {
                // When no pay password is set, a count of 0 goes straight to the add-card screen;
                // otherwise a password must be set first.
                if (bindCardCount == 0)
                {
                    //跳转到添加银行卡界面
                    Intent intent = new Intent(this,AddingBankCardActivity.class);
                    startActivityForResult(intent,391);
                }else
                {
                    //设置支付密码
                    payDialog = new PayPassDialog(this,"setpwdformList");
                }
            }
        }
    }

    //监听用户输入密码的消息
    @Subscribe
    public void onEventMainThread(EventMessage msg)
    {
        if (msg != null )
        {
            if (msg.getTag() != null)
            {
                if (msg.getTag().equals("yanzheng"))
                {
                   // The entered content goes to the request as typed; only the set-password path
                   // passes it through encryptPassword.
                   verifyPayPassword(msg.getContent());
                }else if (msg.getTag().equals("setpwdformList"))
                {
                    // The first entry is kept in payPassword, and the dialog is replaced with one
                    // tagged for confirmation.
                    payPassword = msg.getContent();
                    payDialog.payView.clearInput();   //清空输入的内容
                    payDialog.dismissDialog();  //关闭对话框
                    payDialog = null;
                    payDialog = new PayPassDialog(this,"setpwdformListcomfirm");
                }else if (msg.getTag().equals("setpwdformListcomfirm"))
                {
                    // On a match the saved password is sent. On a mismatch the flow restarts at
                    // the first entry step, and the new first entry overwrites payPassword.
                    if (payPassword.equals(msg.getContent()))
                    {
                        startSetPayPwd(payPassword);
                    }else
                    {
                        ToastUtil.toastLongMessage("两次密码输入不一致，请重新设置");
                        payDialog.payView.clearInput();
                        payDialog.dismissDialog();
                        payDialog = null;
                        payDialog = new PayPassDialog(this,"setpwdformList");
                    }
                }
            }
        }
    }
    //调接口发送密码到后台
    public void startSetPayPwd(String str)
    {
        if (setPwdRequest == null)
        {
            setPwdRequest = new PayPasswordRequest(this,"setPayPwdHttp");
        }
        // The request receives the encrypted, double Base64 string, not the plain password.
        setPwdRequest.setPayPassword(encryptPassword(str));
        setPwdRequest.execute();
    }
    //给支付密码加密
    public String encryptPassword(String str)
    {
        String keyData = "";       //这是RSA加密公钥
        String secretStr="";
        try {
            keyData = AppConstants.publicKey;
            // RSA with PKCS#1 v1.5 padding. The UTF-8 bytes are encrypted, Base64-encoded with
            // DEFAULT flags (which wrap lines), and that text is Base64-encoded a second time
            // using the platform default charset.
            Cipher deCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            deCipher.init(Cipher.ENCRYPT_MODE, loadPublicKey(keyData));
            secretStr = android.util.Base64.encodeToString(deCipher.doFinal(str.getBytes("UTF-8")),Base64.DEFAULT);
            secretStr = android.util.Base64.encodeToString(secretStr.getBytes(),Base64.DEFAULT);

        } catch (Exception e) {
            // On any exception only the message is printed, and the method returns secretStr,
            // which may still be "".
            System.out.println(e.getMessage());
        }
        return  secretStr;
    }
    /**
     * Decodes a Base64 X.509 SubjectPublicKeyInfo into an RSA public key using the BouncyCastle
     * provider. Any failure is rethrown as a plain Exception with a fixed message, and the
     * original cause is dropped.
     */
    public static Key loadPublicKey(String publicKeyStr) throws Exception {
        try {
            byte[] buffer = Base64Util.decode(publicKeyStr);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA", new BouncyCastleProvider());
            RSAPublicKey key = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(buffer));
            return key;
        } catch (Exception e) {
            throw new Exception("公钥数据为空");
        }
    }
    //验证支付密码
    public void verifyPayPassword(String payPassword)
    {
        if (verifyRequest == null)
        {
            verifyRequest = new VerifyPayPasswordRequest(this,"yanZhengPwdHttp");
        }
        verifyRequest.setPayPassword(payPassword);
        verifyRequest.execute();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancels and drops each request that was created, and closes both dialogs, so no
        // references to this activity are kept after it is destroyed.
        EventBus.getDefault().unregister(this);
        if (setPwdRequest != null)
        {
            setPwdRequest.cancel();
            setPwdRequest = null;
        }
        if (cardRequest != null )
        {
            cardRequest.cancel();
            cardRequest = null;
        }
        if (verifyRequest != null)
        {
            verifyRequest.cancel();
            verifyRequest = null;
        }
        if (loadingDialog != null)
        {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        if (payDialog != null)
        {
            payDialog.dismissDialog();
            payDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the child screen returns a result code equal to
        // MyApplication.designWidth.
        if (requestCode == 391 && resultCode == MyApplication.designWidth)
        {
            loadBankCards();
        }
    }
}
