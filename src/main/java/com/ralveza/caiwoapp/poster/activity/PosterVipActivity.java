/*
 * Shows a poster image over the member's name, phone, avatar and a code image, asks the server
 * whether this member may share it, and captures the composed layout as a bitmap to save locally
 * or send to WeChat or CreateGongHaiActivity. onCreate reads the intent extras, builds the views
 * and requests the poster state. onResult routes every response by its tag string and either
 * reveals the share bar or opens a pay or charge popup. Password setup and payment go through
 * PayPassDialog and PayPassDialog3, whose input comes back as EventBus messages; onEventMainThread
 * then verifies the password or uploads a new one encrypted by encryptPwd. String fields holding
 * "yes" or "no" coordinate these steps across callbacks.
 */
package com.ralveza.caiwoapp.poster.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.MainEventBusBean;
import com.ralveza.caiwoapp.app.bean.PosterVipBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pay.PayPassDialog;
import com.ralveza.caiwoapp.customview.pay.PayPassDialog3;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.home.activity.MyHonorActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.home.http.MemberSignTask;
import com.ralveza.caiwoapp.login.utils.Base64Util;
import com.ralveza.caiwoapp.poster.popup.PosterPayPwdTipPopup;
import com.ralveza.caiwoapp.poster.popup.PosterPayTipPopup;
import com.ralveza.caiwoapp.poster.popup.PosterPwdFailPopup;
import com.ralveza.caiwoapp.poster.popup.PosterPwdSuccessPopup;
import com.ralveza.caiwoapp.poster.popup.VipTipPopup;
import com.ralveza.caiwoapp.poster.request.PosterPayPostRequest;
import com.ralveza.caiwoapp.poster.request.PosterPayRequest;
import com.ralveza.caiwoapp.poster.request.PosterShareRequest;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.vip.activity.VIPAboutQuanYiActivity;
import com.ralveza.caiwoapp.wallet.activity.SetPayPwdActivity;
import com.ralveza.caiwoapp.wallet.request.PayPasswordRequest;
import com.ralveza.caiwoapp.wallet.request.VerifyPayPasswordRequest;
import com.ralveza.caiwoapp.xuetang.activity.CreateGongHaiActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 海报详细页面
 */
public class PosterVipActivity extends BaseActivity implements View.OnClickListener, ResponseListener{
    /**
     * myCodeImage shows an image read from a static field of MainNewActivity and myCodeImage2 the
     * member's avatar; the header button shows or hides both together.
     */
    private ImageView backImage,headerRightImage,posterImage,myCodeImage,myCodeImage2;
    private VerifyPayPasswordRequest verifyPwdHttp;
    private RelativeLayout posterLayout,contactLayout,shareRalvezaLayout,shareWechatLayout,shareCircleLayout,shareSaveLayout;
    private TextView nameText,mobileText;
    private PosterShareRequest posterShareHttp;
    private PosterPayRequest posterVipHttp;
    private PosterPayPostRequest buyPosterHttp;
    private PayPasswordRequest setPayPwdHttp;
    /**
     * imagePath and postersId stay empty strings when the launching intent lacks those extras, and
     * postersId is sent as is with every poster request. showQrCode holds "yes" or "no" and starts
     * at "yes", matching the selected header icon that initView sets last.
     */
    private String imagePath="",postersId="",showQrCode="yes";
    private MemberSignTask signTask;
    /**
     * shareToWechat and shareToCircle each overwrite this before sending, so the initial value is
     * only read until the first share.
     */
    private int wxScene=SendMessageToWX.Req.WXSceneSession;
    /**
     * openVipAbout and openMyHonor set this to "yes" so that onResume fetches the poster state
     * again when the user returns; nothing in this class sets it back to "no".
     */
    private String needRefresh="no";
    private IWXAPI wxApi;
    /**
     * shareTarget picks the branch saveBtm takes and must be set before saveBtm runs.
     * postersMoneyShow and money are copied from the poster response and passed to every payment
     * popup and PayPassDialog3. finishOnClose becomes "yes" only in triggerPayFenrun and makes a
     * "closePay" event finish the activity.
     */
    private String shareTarget="",postersMoneyShow="",money="",finishOnClose="no";
    private PayPassDialog payPwdDialog;
    /**
     * payPwdInput holds the first entry of the two-step password setup, or the password to verify
     * for a "fenrun" event. payDialogShown stops a second PayPassDialog3 from being built while
     * one is open; a "closePay" event or a verification result resets it.
     */
    private String payPwdInput="",payDialogShown="no";
    private VipTipPopup posterPayView;
    /**
     * Each share button recycles the previous capture before saveBtm draws a new one, and
     * onDestroy recycles the last one, so this field holds at most one live capture.
     */
    private Bitmap posterBitmap=null;
    private PosterPwdFailPopup posterNoBuyView;
    private LoadingDialog loadingDialog;
    private LinearLayout bottomLayout,parentLayout;
    private PayPassDialog3 fenrunPayDialog;
    /**
     * Both are copied from the poster response. Until it arrives they hold the int default 0,
     * which pay treats as no charge and no pay password.
     */
    private int isCharge,isPayPassword;
    private PosterVipBean posterVipBean;
    private PosterPayTipPopup posterChargeView;
    private PosterPwdSuccessPopup posterSuccessPopup;
    private PosterPayPwdTipPopup posterFreeView;
    /**
     * Registers with EventBus before any dialog can post, so password events reach this activity.
     * initData must run before initView because initView loads imagePath into the poster image.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_vip);
        EventBus.getDefault().register(this);
        initData();//初始化数据
        initView();//初始化界面
        requestPosterVip();//请求海报付费页数据
    }

    public void initData() {
        // The same IWXAPI instance serves the installed check in saveBtm and both share sends.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        loadingDialog=new LoadingDialog(this);
        // Each nested check keeps the empty default when the intent, its extras or a single key is
        // absent, so a missing "posters_id" still lets requestPosterVip run with an empty id.
        if(getIntent()!=null){
            if(getIntent().getExtras()!=null){
                if(getIntent().getExtras().getString("imagePath")!=null){
                    imagePath=getIntent().getExtras().getString("imagePath");
                }
                if(getIntent().getExtras().getString("posters_id")!=null){
                    postersId=getIntent().getExtras().getString("posters_id");
                }
            }
        }
    }

    public void initView() {
        bottomLayout=(LinearLayout)findViewById(R.id.poster_free_buttomlayout);
        posterLayout=(RelativeLayout)findViewById(R.id.activity_postervip_relayout);
        parentLayout=(LinearLayout)findViewById(R.id.activity_poster_vip_parentlayout);
        backImage=(ImageView)findViewById(R.id.view_header_back_Imgposter);
        backImage.setOnClickListener(this);
        headerRightImage=(ImageView)findViewById(R.id.view_header_right_two_Img2);
        headerRightImage.setImageResource(R.drawable.setting_unselect);
        headerRightImage.setOnClickListener(this);
        posterImage=(ImageView)findViewById(R.id.activity_poster_vip_image);
        // Sizes the poster to the full screen width at a 3:4 ratio. Multiplying before dividing
        // keeps integer precision: a width of 1080 gives 4320/3 = 1440, and 1081 gives 4324/3 =
        // 1441 after truncation.
        RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)posterImage.getLayoutParams();
        lp.width= MyApplication.getScreenWidth();
        lp.height=MyApplication.getScreenWidth()*4/3;
        posterImage.setLayoutParams(lp);
        contactLayout=(RelativeLayout)findViewById(R.id.activity_poster_vip_lianxirelayout);
        nameText=(TextView)findViewById(R.id.activity_poster_vip_name);
        // Name and phone are read from SpUtils once, at creation, and onResume does not reload
        // them.
        nameText.setText("姓名:"+SpUtils.getInstance(this).getMemberName());
        mobileText=(TextView)findViewById(R.id.activity_poster_vip_mobile);
        mobileText.setText("电话:"+SpUtils.getInstance(this).getMemberPhone());
        myCodeImage=(ImageView)findViewById(R.id.activity_poster_vip_mycodeimage);
        myCodeImage2=(ImageView)findViewById(R.id.activity_poster_vip_mycodeimage2);
        Glide.with(MyApplication.getInstance()).load(SpUtils.getInstance(this).getHead()).apply(MyApplication.avatarRequestOptions).into(myCodeImage2);
        // Reads MainNewActivity.pendingExtra once, when the view is built; a later change to that
        // static field does not reach this image.
        Glide.with(MyApplication.getInstance()).load(MainNewActivity.pendingExtra).apply(MyApplication.plainRequestOptions).into(myCodeImage);
        // Colour c4 is shown both while loading and on failure, so an empty or unloadable
        // imagePath leaves a plain coloured block that still gets captured.
        Glide.with(MyApplication.getInstance()).load(imagePath).apply(new RequestOptions()
                .error(R.color.c4).placeholder(R.color.c4)).into(posterImage);
        shareRalvezaLayout=(RelativeLayout)findViewById(R.id.share_ralveza_Tx_layout);
        shareWechatLayout=(RelativeLayout)findViewById(R.id.share_wechat_Tx);
        shareCircleLayout=(RelativeLayout)findViewById(R.id.share_circle_Tx);
        shareSaveLayout=(RelativeLayout)findViewById(R.id.share_baocundaobendi_Tx_layout);
        shareRalvezaLayout.setOnClickListener(this);
        shareWechatLayout.setOnClickListener(this);
        shareCircleLayout.setOnClickListener(this);
        shareSaveLayout.setOnClickListener(this);
        // Overrides the unselected icon set above so the header starts selected, consistent with
        // showQrCode starting at "yes".
        headerRightImage.setImageResource(R.drawable.setting_select);
        contactLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.share_baocundaobendi_Tx_layout:
                if(posterBitmap!=null){
                    posterBitmap.recycle();
                    posterBitmap=null;
                    shareTarget="baocun";
                    saveBtm(posterLayout);
                }else{
                    shareTarget="baocun";
                    saveBtm(posterLayout);
                }
                break;
            case R.id.share_ralveza_Tx_layout:
                if(posterBitmap!=null){
                    posterBitmap.recycle();
                    posterBitmap=null;
                    shareTarget="公海";
                    saveBtm(posterLayout);
                }else{
                    shareTarget="公海";
                    saveBtm(posterLayout);
                }
                break;
            case R.id.share_circle_Tx:
                if(posterBitmap!=null){
                    posterBitmap.recycle();
                    posterBitmap=null;
                    shareTarget="朋友圈";
                    saveBtm(posterLayout);
                }else{
                    shareTarget="朋友圈";
                    saveBtm(posterLayout);
                }
                break;
            case R.id.share_wechat_Tx:
                if(posterBitmap!=null){
                    posterBitmap.recycle();
                    posterBitmap=null;
                    shareTarget="微信";
                    saveBtm(posterLayout);
                }else{
                    shareTarget="微信";
                    saveBtm(posterLayout);
                }
                break;
            case R.id.view_header_back_Imgposter:
                finish();
                break;
            case R.id.view_header_right_two_Img2:
                // INVISIBLE keeps the two images' layout space, so posterLayout keeps its size,
                // while View.draw skips invisible children; the toggle therefore decides whether
                // they appear in the next captured bitmap.
                if(showQrCode.equals("no")){
                    showQrCode="yes";
                    headerRightImage.setImageResource(R.drawable.setting_select);
                    myCodeImage.setVisibility(View.VISIBLE);
                    myCodeImage2.setVisibility(View.VISIBLE);
                }else{
                    showQrCode="no";
                    headerRightImage.setImageResource(R.drawable.setting_unselect);
                    myCodeImage.setVisibility(View.INVISIBLE);
                    myCodeImage2.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * 分享打卡
     */
    public void refreshMinePage(){
        // The sign task is created once with the tag "sign" and then reused. onResult has no
        // branch for that tag, so a result delivered under it only reaches the final hideLoading.
        if(signTask==null){
            signTask=new MemberSignTask(this,"sign");
        }
        signTask.execute();
        //让MainActivity里面的minefragment刷新页面
        MainEventBusBean mainEventBusBean=new MainEventBusBean();
        mainEventBusBean.setType("minepage");
        EventBus.getDefault().post(mainEventBusBean);
    }

    /**
     * 把view保存到本地或者微信
     */
    public void saveBtm(View view) {
        // 获得View的大小
        int w = view.getWidth();
        // Width and height are zero until posterLayout has been laid out, and Bitmap.createBitmap
        // throws for a zero dimension, so a capture needs a finished layout pass. ARGB_8888 takes
        // 4 bytes per pixel: a 1080 by 1440 layout needs 6,220,800 bytes.
        int h = view.getHeight();
        // 创建对应大小的bitmap
        posterBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // 获得View里面的Canvas对象
        Canvas canvas = new Canvas(posterBitmap);
        // 让View把内容画到Canvas上面
        view.draw(canvas);
        // The save and 公海 targets always run the sign task; the two WeChat targets run it only
        // when WeChat is installed.
        if(shareTarget.equals("baocun")){
            refreshMinePage();
            //保存到本地的方法
            String filename = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            FileUtils.saveBitmap(posterBitmap, filename,this);
        }else if(shareTarget.equals("微信")){
            // When WeChat is missing, only a toast is shown; no sign task runs and nothing is
            // sent.
            boolean isWXAppInstalled=wxApi.isWXAppInstalled();
            if(isWXAppInstalled){
                refreshMinePage();
                shareToWechat();
            }else{
                ToastUtil.toastLongMessage("您的设备尚未安装微信");
            }
        }else if(shareTarget.equals("朋友圈")) {
            boolean isWXAppInstalled=wxApi.isWXAppInstalled();
            if(isWXAppInstalled){
                refreshMinePage();
                shareToCircle();
            }else{
                ToastUtil.toastLongMessage("您的设备尚未安装微信");
            }
        }else if(shareTarget.equals("公海")){
            refreshMinePage();
            shareToGongHai();
        }
        // Runs after every branch, including when WeChat is not installed, so a share is reported
        // whenever any share button is pressed.
        requestPosterShare();
    }

    /**
     * 请求海报付费页数据
     */
    public void requestPosterVip(){
        // The final line of onResult hides this dialog, and every response passes through that
        // line.
        loadingDialog.showLoading();
        if(posterVipHttp==null){
            posterVipHttp=new PosterPayRequest(this,"posterVipHttp");
        }
        // The request object is reused for refreshes from onResume, with postersId set again
        // before each execute.
        posterVipHttp.setPostersId(postersId);
        posterVipHttp.execute();
    }

    @Override
    public void onResult(String result, String params) {
        if(params.equals("posterVipHttp")){
            Log.e("aaaxxxddd","poster_vip==="+result);
            posterVipBean=JsonUtils.fromJson(result,PosterVipBean.class);
            // A code other than "1", or a null data block, leaves the share bar and header button
            // as they were and opens no popup.
            if(posterVipBean.getCode().equals("1")){
                if(posterVipBean.getData()!=null){
                    isCharge=posterVipBean.getData().getIs_charge();
                    postersMoneyShow=posterVipBean.getData().getPosters_money_show();
                    isPayPassword=posterVipBean.getData().getIs_pay_password();
                    money=posterVipBean.getData().getMoney();
                    // A non-member gets the VipTipPopup with posters_money_show until is_buy is
                    // nonzero. A member sees the bar directly when is_charge is 0. Example:
                    // is_pay_member 1, is_charge 1 and is_buy 0 lead to PosterPayTipPopup with
                    // postersMoneyShow and money.
                    if(posterVipBean.getData().getIs_pay_member()<1){
                        if(posterVipBean.getData().getIs_buy()==0){
                            showPayDialog(String.valueOf(posterVipBean.getData().getPosters_money_show()));
                        }else{
                            headerRightImage.setVisibility(View.VISIBLE);
                            bottomLayout.setVisibility(View.VISIBLE);
                        }
                    }else{
                        if(isCharge==0){//不收权益费
                            headerRightImage.setVisibility(View.VISIBLE);
                            bottomLayout.setVisibility(View.VISIBLE);
                        }else{//如何已经买过，那么可以分享
                            // A charged member who has not bought yet gets the charge popup.
                            if(posterVipBean.getData().getIs_buy()==0){
                                if(posterChargeView==null){
                                    posterChargeView=new PosterPayTipPopup(this,parentLayout);
                                }
                                posterChargeView.setPointsAndBalance(postersMoneyShow,money);
                                posterChargeView.show();
                            }else{
                                headerRightImage.setVisibility(View.VISIBLE);
                                bottomLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }else if(params.equals("setPayPwdHttp")){
            BaseBean baseBean= JsonUtils.fromJson(result,BaseBean.class);
            // payPwdDialog holds the confirm dialog that the "setpwdformList" event built before
            // setPayPwd was called; it is closed whatever the server answers.
            payPwdDialog.payView.clearInput();
            payPwdDialog.dismissDialog();
            if(baseBean.getCode().equals("1")){
                ToastUtil.toastShortMessage("密码设置成功");
                // After a password is set, a PayPassDialog3 tagged "fenrun" is built unless one is
                // already open, so payment can go on without another tap.
                if(payDialogShown.equals("no")){
                    payDialogShown="yes";
                    fenrunPayDialog=new PayPassDialog3(this,"fenrun",postersMoneyShow,money);
                }
                // The local flag is set only after the server reports success.
                SpUtils.getInstance(this).putPayPwd("yes");
            }else{
                ToastUtil.toastShortMessage("密码设置失败");
            }
        }else if(params.equals("yanZhengPwdHttp")){
            // The pay popup is closed whatever the verification result.
            if(posterPayView!=null){
                posterPayView.dismissPopup();
            }
            loadingDialog.hideLoading();
            BaseBean baseBean= JsonUtils.fromJson(result,BaseBean.class);
            // On success the order is: close the password dialog, show the success popup, then
            // send the buy request, whose response only hides the loading dialog. On failure the
            // input is cleared, the dialog closed and the not-bought popup shown.
            if(baseBean.getCode().equals("1")){
                fenrunPayDialog.dismissDialog();
                showMemberView();
                requestPosterBuy();
                if(posterPayView!=null){
                    posterPayView.dismissPopup();
                }
            }else{
                fenrunPayDialog.payView.clearInput();
                fenrunPayDialog.dismissDialog();
                showPosterNoBuy();
            }
            // Reset for both outcomes so the next pay or triggerPayFenrun call can build a new
            // dialog.
            payDialogShown="no";
        }else if(params.equals("posterBuyHttp")){
            loadingDialog.hideLoading();
        }
        loadingDialog.hideLoading();
    }

    /**
     * 买海报
     */
    public void requestPosterBuy(){
        // Created once and reused; postersId is set before each execute.
        if(buyPosterHttp==null){
            buyPosterHttp=new PosterPayPostRequest(this,"posterBuyHttp");
        }
        buyPosterHttp.setPostersId(postersId);
        buyPosterHttp.execute();
    }

    /**
     * 弹出付费框
     */
    public void showPayDialog(String content){
        Log.e("aaaxxxddd","ccccccccccccccc");
        if(posterPayView==null){
            posterPayView=new VipTipPopup(this,parentLayout);
        }
        Log.e("aaaxxxddd","ddddddddddddddd");
        // Receives posters_money_show in string form from the non-member branch of onResult.
        posterPayView.updateCount(content);
        Log.e("aaaxxxddd","eeeeeeeeeeeeeeeeee");
        posterPayView.togglePopup();
        Log.e("aaaxxxddd","ffffffffff");
    }

    /**
     * 打开VIP权益介绍页面
     */
    public void openVipAbout(){
        Intent intent=new Intent(this, VIPAboutQuanYiActivity.class);
        startActivity(intent);
        // Set so that onResume requests the poster state again when the user comes back from the
        // VIP page.
        needRefresh="yes";
    }

    /**
     * 支付
     */
    public void pay(){
        // isCharge 0 with isPayPassword 0 shows PosterPayPwdTipPopup. isCharge 0 with a password
        // set builds a PayPassDialog3 tagged "fenrun" unless one is open. Any nonzero isCharge
        // shows PosterPayTipPopup. Before the poster response arrives both fields are 0, so the
        // first case applies.
        if(isCharge==0){
            if(isPayPassword==0){
                if(posterFreeView==null){
                    posterFreeView=new PosterPayPwdTipPopup(this,parentLayout);
                }
                posterFreeView.setPointsAndBalance(postersMoneyShow,money);
                posterFreeView.show();
            }else{
                if(payDialogShown.equals("no")){
                    payDialogShown="yes";
                    fenrunPayDialog=new PayPassDialog3(this,"fenrun",postersMoneyShow,money);
                }
            }
        }else{
            if(posterChargeView==null){
                posterChargeView=new PosterPayTipPopup(this,parentLayout);
            }
            posterChargeView.setPointsAndBalance(postersMoneyShow,money);
            posterChargeView.show();
        }
    }

    /**
     * 打开我的荣誉页面
     */
    public void openMyHonor(){
        // Closes the pay popup first so it is not left over the page when the user returns.
        if(posterPayView!=null){
            posterPayView.dismissPopup();
        }
        Intent itHomeRanking = new Intent(this,MyHonorActivity.class);
        Bundle budHomeRanking = new Bundle();
        // MyHonorActivity is opened with the extra "type" set to "2".
        budHomeRanking.putString("type","2");
        itHomeRanking.putExtras(budHomeRanking);
        startActivity(itHomeRanking);
        needRefresh="yes";
    }

    /**
     * 设置密码
     */
    public void createPayPwdDialog(){
        // Starts the two-step setup. The tags "setpwdformList" and "setpwdformListcomfirm" passed
        // to PayPassDialog match the event types handled in onEventMainThread.
        payPwdDialog=new PayPassDialog(this,"setpwdformList");
    }

    @Subscribe
    public void onEventMainThread(EventMessage eventMessage) {  // 接受信息
        if(eventMessage!=null){
            if(eventMessage.getType()!=null){
                if(eventMessage.getType().equals("setpwdformList")){
                    payPwdInput=eventMessage.getContent();//页面传递过来的输入第一次密码
                    payPwdDialog.payView.clearInput();//清空第一次密码
                    payPwdDialog.dismissDialog();//关闭第一次的dialog
                    payPwdDialog=null;
                    payPwdDialog=new PayPassDialog(this,"setpwdformListcomfirm");//重新显示第二次的dialog
                }else if(eventMessage.getType().equals("setpwdformListcomfirm")){
                    // On a mismatch the whole setup restarts from the first dialog, and
                    // payPwdInput keeps the old first entry until a new "setpwdformList" event
                    // replaces it.
                    if(payPwdInput.equals(eventMessage.getContent())){//两次输入的密码一致，可以上传密码
                        setPayPwd(payPwdInput);
                    }else{
                        ToastUtil.toastShortMessage("两次密码输入不一致，请重新设置");
                        payPwdDialog.payView.clearInput();//清空第二次密码
                        payPwdDialog.dismissDialog();//关闭第二次的dialog
                        payPwdDialog=null;
                        payPwdDialog=new PayPassDialog(this,"setpwdformList");//重新显示第一次的dialog
                    }
                }else if(eventMessage.getType().equals("closePay")){
                    payDialogShown="no";
                    if(finishOnClose.equals("yes")){
                        finish();
                    }
                }else if(eventMessage.getType().equals("fenrun")){
                    // payPwdInput is reused here for the payment password, replacing any value
                    // left from password setup.
                    payPwdInput=eventMessage.getContent();//页面传递过来的密码
                    verifyPayPwd(payPwdInput);//分润模块校验密码
                }
            }
        }
    }

    /**
     * 验证密码
     */
    public void verifyPayPwd(String password){
        // The "yanZhengPwdHttp" branch of onResult hides this dialog, and the final line of
        // onResult hides it again.
        loadingDialog.showLoading();
        if(verifyPwdHttp==null){
            verifyPwdHttp=new VerifyPayPasswordRequest(this,"yanZhengPwdHttp");
        }
        verifyPwdHttp.setPayPassword(password);
        verifyPwdHttp.execute();
    }

    /**
     * 设置支付密码
     */
    public void setPayPwd(String password){
        loadingDialog.showLoading();
        if(setPayPwdHttp==null){
            setPayPwdHttp=new PayPasswordRequest(this,"setPayPwdHttp");
        }
        // encryptPwd returns an empty string on any failure, and that empty string is then sent as
        // the password.
        String encryptString=encryptPwd(password);
        setPayPwdHttp.setPayPassword(encryptString);
        setPayPwdHttp.execute();
    }

    /**
     * 加密
     */
    public String encryptPwd(String strValue){
        // Stays empty unless both the encryption and the two encoding steps succeed.
        String encodeText= "";
        String popKey= AppConstants.publicKey;
        try {
            // PKCS#1 v1.5 padding limits the plaintext to the key length minus 11 bytes, e.g. 245
            // bytes for a 2048-bit key. Longer input makes doFinal throw, which the catch below
            // turns into an empty result.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(popKey));
            // Base64.DEFAULT wraps its output with line breaks, and the second pass encodes that
            // wrapped text again using the platform default charset. The server must therefore
            // decode Base64 twice to reach the RSA ciphertext.
            encodeText = Base64.encodeToString(cipher.doFinal(strValue.getBytes("UTF-8")), Base64.DEFAULT);
            encodeText = Base64.encodeToString(encodeText.getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
            // Errors are printed to standard output and not rethrown, so this method never throws.
            System.out.println(e.getMessage());
        }
        return encodeText;
    }

    /**
     * 获取公钥
     */
    public static Key getPublicKey(String key)  throws Exception {
        try{
            // Decodes the key text into the DER bytes of an X.509 SubjectPublicKeyInfo, the form
            // X509EncodedKeySpec expects.
            byte[] keyBytes=  Base64Util.decode(key);
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
            // A new BouncyCastleProvider instance is passed on each call rather than named, so the
            // provider does not have to be registered with Security.
            KeyFactory keyFactory = KeyFactory.getInstance("RSA", new BouncyCastleProvider());
            java.security.interfaces.RSAPublicKey   publicKey = (java.security.interfaces.RSAPublicKey)keyFactory.generatePublic(x509EncodedKeySpec);
            return publicKey;
        }catch(Exception e){
            // Any failure, including a malformed key, becomes an Exception with a fixed message
            // and no cause; encryptPwd catches it.
            throw new Exception("公钥数据为空");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering password events to this finished activity
        // and its dialogs.
        EventBus.getDefault().unregister(this);
        // Cancels each request this page may have started through a field; the sign task used by
        // refreshMinePage is not cancelled here.
        if(buyPosterHttp!=null){
            buyPosterHttp.cancel();
            buyPosterHttp=null;
        }
        if(posterShareHttp!=null){
            posterShareHttp.cancel();
            posterShareHttp=null;
        }
        if(posterVipHttp!=null){
            posterVipHttp.cancel();
            posterVipHttp=null;
        }
        if(setPayPwdHttp!=null){
            setPayPwdHttp.cancel();
            setPayPwdHttp=null;
        }
        if(verifyPwdHttp!=null){
            verifyPwdHttp.cancel();
            verifyPwdHttp=null;
        }
        if(posterNoBuyView!=null){
            posterNoBuyView.hide();
            posterNoBuyView.release();
        }
        if(posterChargeView!=null){
            posterChargeView.hide();
            posterChargeView.release();
        }
        // VipTipPopup is closed with dismissPopup and releasePopup, while the other popups use
        // hide and release.
        if(posterPayView!=null){
            posterPayView.dismissPopup();
            posterPayView.releasePopup();
        }
        if(posterSuccessPopup!=null){
            posterSuccessPopup.hide();
            posterSuccessPopup.release();
        }
        if(posterFreeView!=null){
            posterFreeView.hide();
            posterFreeView.release();
        }
        // Frees the last capture; earlier ones were recycled when the next share button was
        // pressed.
        if(posterBitmap!=null){
            posterBitmap.recycle();
            posterBitmap=null;
        }
    }

    /**
     * 显示没有购买页面框
     */
    public void showPosterNoBuy(){
        if(posterNoBuyView==null){
            posterNoBuyView=new PosterPwdFailPopup(this,parentLayout);
        }
        posterNoBuyView.show();
    }

    /**
     * 触发页面输入密码框
     */
    public void triggerPayFenrun(){
        // Unlike pay, this also sets finishOnClose to "yes", so closing this dialog later finishes
        // the activity through the "closePay" event.
        if(payDialogShown.equals("no")){
            payDialogShown="yes";
            finishOnClose="yes";
            fenrunPayDialog=new PayPassDialog3(this,"fenrun",postersMoneyShow,money);
        }
    }

    /**
     * 设置支付密码
     */
    public void openSetPayPwd(){
        Intent intent=new Intent(this,SetPayPwdActivity.class);
        startActivity(intent);
    }

    /**
     * 显示成功弹窗
     */
    public void showMemberView(){
        if(posterSuccessPopup==null){
            posterSuccessPopup=new PosterPwdSuccessPopup(this,parentLayout);
        }
        posterSuccessPopup.show();
    }

    /**
     * 分享到微信
     */
    public void shareToWechat() {
        // Session scene sends the image to a single chat, unlike the timeline scene used by
        // shareToCircle.
        wxScene=SendMessageToWX.Req.WXSceneSession;
        WXImageObject imageObject = new WXImageObject(posterBitmap);
        // The image goes out as the bitmap itself; the image path is left empty.
        imageObject.setImagePath("");
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction =buildTransaction("imgshareappdata");
        req.message = mediaMessage;
        req.scene=wxScene;
        wxApi.sendReq(req);
    }

    private String buildTransaction(final String type){
        // Appends the current time in milliseconds to the type: type "imgshareappdata" at 12345 ms
        // gives "imgshareappdata12345", and a null type gives just the number.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享到公海
     */
    public void shareToGongHai(){
        String filename = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String path = FileUtils.saveBitmapToFile(posterBitmap, filename);
        // CreateGongHaiActivity starts only when the save returned a non-empty path, which it
        // receives under the "tupianlianjie" key; otherwise nothing happens.
        if(!TextUtils.isEmpty(path)){
            Intent itCreateGongHai = new Intent(this, CreateGongHaiActivity.class);
            Bundle budCreateGongHai = new Bundle();
            budCreateGongHai.putString("tupianlianjie", path);
            itCreateGongHai.putExtras(budCreateGongHai);
            startActivity(itCreateGongHai);
        }
    }

    /**
     * 分享次数
     */
    public void requestPosterShare(){
        if(posterShareHttp==null){
            posterShareHttp=new PosterShareRequest(this,"posterShareHttp");
        }
        // Reports a share for postersId; its response only reaches the final hideLoading in
        // onResult.
        posterShareHttp.setPostersId(postersId);
        posterShareHttp.execute();
    }

    /**
     * 分享到朋友圈
     */
    private void shareToCircle(){
        // Uses the timeline scene; unlike shareToWechat it also sets a description and leaves the
        // image path unset.
        wxScene=SendMessageToWX.Req.WXSceneTimeline;
        WXImageObject imgObj = new WXImageObject(posterBitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.description="我的荣誉";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("imgshareappdata");
        req.message = msg;
        req.scene=wxScene;
        wxApi.sendReq(req);
    }

    public void showBottomLayout(){
        // Reveals the same two views that onResult shows when the server allows sharing.
        headerRightImage.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // requestPosterVip shows the loading dialog and reruns the whole access check, which can
        // open the pay or charge popup again.
        if(needRefresh.equals("yes")){
            requestPosterVip();
        }
    }

    /**
     * 关闭页面
     */
    public void closePage(){
        finish();
    }
}
