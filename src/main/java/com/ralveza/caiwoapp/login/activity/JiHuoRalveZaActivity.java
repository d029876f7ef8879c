/*
 * Runs a three-panel account activation screen: an invite code in layout1, real-name verification
 * in layout2, then a field and area choice in layout3. Intent extras read by initIntentData decide
 * the first visible panel and what back and finish do. Each step creates or reuses a request
 * object built with a tag, and onResult dispatches on that tag to save session values in SpUtils
 * and switch panels. A successful invite code also starts an IM login that saves the session
 * again, sends a friend request to the inviter and posts EventBus events. The last step either
 * opens MainNewActivity or returns a result code, while clearLoginInfo blanks stored values and
 * leaves for a login screen.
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
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.LoginBean;
import com.ralveza.caiwoapp.app.bean.MainEventBusBean;
import com.ralveza.caiwoapp.app.bean.SelectHangYeBean;
import com.ralveza.caiwoapp.app.bean.ShiMingRenZhengBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.home.activity.SplashActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.home.http.HangyeCityRequest;
import com.ralveza.caiwoapp.home.http.MemberSectionRequest;
import com.ralveza.caiwoapp.login.request.InviteRegisterRequest;
import com.ralveza.caiwoapp.login.utils.SelectHangYeUtils;
import com.ralveza.caiwoapp.login.utils.SelectQuYuUtils;
import com.ralveza.caiwoapp.setting.request.IdCardRequest;
import com.ralveza.caiwoapp.utils.LoginService;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.zxing.activity.CaptureActivity;
import com.ralveza.caiwoapp.zxing.activity.QrDecoder;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.jaeger.library.StatusBarUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.imsdk.friendship.TIMFriendRequest;
import com.tencent.imsdk.friendship.TIMFriendResult;
import com.tencent.liteav.demo.trtcvoiceroom.WorkeBean;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 激活账号：邀请码、实名认证、选择专业领域与从业区域
 */
public class JiHuoRalveZaActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backImg;
    private TextView loginLabel;
    private TextView quyuLabel;
    private ImageView iconImg2;
    private LinearLayout layout1;
    private EditText phoneEdit;
    private TextView findPhoneLabel;
    private TextView nextBtn1;
    private LinearLayout layout2;
    private EditText nameEdit;
    private EditText idcardEdit;
    private TextView shimingLabel;
    private TextView nextBtn2;
    private LinearLayout layout3;
    private TextView btnFinish;
    private RelativeLayout parentLayout;
    /**
     * Public, unlike most views here; tapping it sets mGetPopType to "hangye" and either requests
     * the lists or opens the field popup.
     */
    public TextView zhuanyeLayout;
    /**
     * Public; tapping it sets mGetPopType to "quyu", and the same selectHangye data feeds the area
     * popup.
     */
    public TextView ganjueyeLayout;
    private LoadingDialog loadingDialog;
    /**
     * Created on first submit and then reused; the tag "loginByYaoQingMaHttp" it is built with is
     * the method string onResult matches for its response.
     */
    private InviteRegisterRequest inviteCodeLoginRequest;
    /**
     * Set from the invite-code response before loginIm runs; loginIm and both of its IM callbacks
     * read identifier, usersig and the other session values from it, so it must hold non-null data
     * by then.
     */
    private LoginBean loginBean;
    private ImageView saomaImg;
    private MemberSectionRequest sectionSelectRequest;
    private OperatorDialog tipDialog;
    private IdCardRequest realNameRequest;
    private SelectHangYeUtils hangYezhuanyePopwindow;
    private SelectQuYuUtils quyuPopwindow;
    private HangyeCityRequest hangYeRequest;
    /**
     * Parsed selectHangye response; it supplies both mHangyeList and mQuyuList in one call.
     */
    private SelectHangYeBean hangYeResponse;

    /**
     * Starts empty; refreshFinishButton needs it and selectedAreaId non-empty to enable finishing,
     * and submitSectionChoice sends it as the hangye id and saves it to SpUtils on success.
     */
    public String selectedSectionId = "";
    public String selectedAreaId = "";
    /**
     * Taken from the "mobile" extra only when that extra is non-empty, else stays ""; it is sent
     * with the invite code.
     */
    public String mobile = "";
    /**
     * Comes from the "dijibu" extra; "" shows the invite panel as the layout has it, "dierbu" and
     * "disanbu" jump to later panels, and it also steers back handling and the exit after the last
     * step.
     */
    private String dijibu = "";
    /**
     * Comes from the "from" extra; "闪屏" makes back clear login info, and "yanzhengmadenglu" makes
     * clearLoginInfo simply finish.
     */
    private String mFrom = "";
    /**
     * Set by the field or area click before any data request, so the popup opened when the
     * response arrives matches the view that was tapped.
     */
    private String mGetPopType = "";
    /**
     * Empty until a selectHangye response; both the field and the area clicks test this list's
     * size, so once it holds items neither click requests again.
     */
    private List<SelectHangYeBean.DataBean.SubBean> mHangyeList = new ArrayList<>();
    private List<SelectHangYeBean.DataBean.SubBean> mQuyuList= new ArrayList<>();
    /**
     * The inviter's IM identifier from the login response; sendFriendRequest addresses its request
     * to it.
     */
    private String mParentIm = "";
    /**
     * Allows one retry of the friend request; the first error sets it and resends, later errors
     * only toast, and nothing here resets it.
     */
    private boolean friendRequestRetried = false;
    private TextView loginBtn;

    /**
     * Binds views and wires clicks, starting all three step buttons disabled; input watchers or
     * refreshFinishButton enable them later. It must run after initIntentData, because it branches
     * on dijibu.
     */
    private void initViews() {

        saomaImg = findViewById(R.id.jihuocaiwozhanghao_saoyisao);
        saomaImg.setOnClickListener(this);

        parentLayout = findViewById(R.id.activity_jihuocaiwo_parentlayout);
        layout3 = findViewById(R.id.disanbu_layout);
        zhuanyeLayout = findViewById(R.id.zhuanyelingyu);
        zhuanyeLayout.setOnClickListener(this);
        ganjueyeLayout = findViewById(R.id.congyequyu);
        ganjueyeLayout.setOnClickListener(this);
        btnFinish = findViewById(R.id.activity_disanbu_wancheng);
        btnFinish.setOnClickListener(this);
        btnFinish.setEnabled(false);

        layout2 = findViewById(R.id.dierbu_layout);
        nameEdit = findViewById(R.id.qingshuruzhenshixingming);
        idcardEdit = findViewById(R.id.qingshurushenfenzhenghao);
        shimingLabel = findViewById(R.id.weishenmeyaishimingrenzheng);
        shimingLabel.setOnClickListener(this);
        nextBtn2 = findViewById(R.id.activity_dierbu_xiayibu);
        nextBtn2.setOnClickListener(this);
        nextBtn2.setEnabled(false);
        quyuLabel = findViewById(R.id.dierbu_wenzi);
        loginLabel = findViewById(R.id.disanbu_wenzi);
        iconImg2 = findViewById(R.id.dierbu_icon);

        layout1 = findViewById(R.id.diyibu_layout);
        phoneEdit = findViewById(R.id.activity_jihuozhanghao_shuruyaoqingma);
        findPhoneLabel = findViewById(R.id.activity_jihuozhanghao_ruhehuoquyanzhengma);
        findPhoneLabel.setOnClickListener(this);
        nextBtn1 = findViewById(R.id.activity_diyibu_xiayibu);
        nextBtn1.setOnClickListener(this);
        nextBtn1.setEnabled(false);
        backImg = findViewById(R.id.jihuocaiwozhanghao_back);
        backImg.setOnClickListener(this);
        loginBtn = findViewById(R.id.jihuocaiwozhanghao_dengluye);
        loginBtn.setOnClickListener(this);

        // "dierbu" shows layout2 and tints the second step label; "disanbu" shows layout3, tints
        // both labels and swaps the second icon; both show the login link and hide scanning. Any
        // other non-empty value leaves visibility as the layout file sets it.
        if (!dijibu.equals("")) {
            if (dijibu.equals("dierbu")) {
                loginBtn.setVisibility(View.VISIBLE);
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                saomaImg.setVisibility(View.GONE);
                quyuLabel.setTextColor(Color.parseColor("#c50000"));
            } else if (dijibu.equals("disanbu")) {
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.VISIBLE);
                layout1.setVisibility(View.GONE);
                quyuLabel.setTextColor(Color.parseColor("#c50000"));
                iconImg2.setImageResource(R.drawable.red_sandian);
                loginLabel.setTextColor(Color.parseColor("#c50000"));
                loginBtn.setVisibility(View.VISIBLE);
                saomaImg.setVisibility(View.GONE);
            }
        }
        // A code kept in SplashActivity.inviteCode is prefilled and the first button enabled by
        // hand, because the watchers are only added on the next line and do not see this setText.
        if (!TextUtils.isEmpty(SplashActivity.inviteCode)){
            phoneEdit.setText(SplashActivity.inviteCode);
            nextBtn1.setTextColor(Color.parseColor("#ffffff"));
            nextBtn1.setBackgroundResource(R.drawable.shape_red_bg);
            nextBtn1.setEnabled(true);
        }
        addInputWatchers();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jihuocaiwozhanghao);
        // Only the stable-layout flag is set, which replaces any other system UI flags on the
        // decor view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        StatusBarUtil.setColor(JiHuoRalveZaActivity.this,
            Color.parseColor("#fb592c"), 0);
        // Created before initViews and before any request can fire, since every submit method and
        // onResult use it.
        loadingDialog = new LoadingDialog(this);
        // Extras must be read before initViews, which chooses the panel from dijibu.
        initIntentData();
        initViews();
    }

    /**
     * Reads three string extras with null checks. An extra that is absent leaves the field at "",
     * and an empty "dijibu" or "from" is stored as is, which the later isEmpty checks treat the
     * same as absent.
     */
    private void initIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {

            if (getIntent().getExtras().getString("mobile") != null
                && !TextUtils.isEmpty(getIntent().getExtras().getString("mobile"))) {
                mobile = getIntent().getExtras().getString("mobile");
            }

            if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().getString("dijibu") != null) {
                dijibu = getIntent().getExtras().getString("dijibu");
            }

            if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().getString("from") != null) {
                mFrom = getIntent().getExtras().getString("from");
            }
        }
    }

    /**
     * Dispatches every clickable view by id. The submit buttons check only for empty input and
     * leave real validation to the server reply handled in onResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_dierbu_xiayibu:
                if (!TextUtils.isEmpty(shimingLabel.getText().toString())) {
                    if (!TextUtils.isEmpty(idcardEdit.getText().toString())) {
                        submitRealName();
                    } else {
                        ToastUtil.toastLongMessage("请输入身份证号");
                    }
                } else {
                    ToastUtil.toastLongMessage("请输入真实姓名");
                }
                break;
            case R.id.activity_disanbu_wancheng:
                submitSectionChoice();
                break;
            case R.id.activity_diyibu_xiayibu:
                if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    // The invite field text is sent untrimmed, while the watcher judges emptiness
                    // after trimming.
                    submitInviteCode();
                } else {
                    ToastUtil.toastLongMessage("请输入专属邀请码");
                }
                break;
            case R.id.activity_jihuozhanghao_ruhehuoquyanzhengma:
                startActivity(new Intent(JiHuoRalveZaActivity.this, RuHeHuoQuYanZhengMaActivity.class));
                break;
            // Field and area share one request because its response carries both lists;
            // mGetPopType is set first so showZhuanyePopwindow picks the area popup.
            case R.id.congyequyu:
                mGetPopType = "quyu";
                if (mHangyeList.size() == 0){
                    requestHangYeData();
                }else {
                    showZhuanyePopwindow();
                }
                break;
            case R.id.jihuocaiwozhanghao_back:
                // With no dijibu the screen closes. With dijibu set, "闪屏" in mFrom clears login
                // info, any other non-empty mFrom finishes, and an empty mFrom makes the click do
                // nothing.
                if (!TextUtils.isEmpty(dijibu)){
                    if (!TextUtils.isEmpty(mFrom)) {
                        if (mFrom.equals("闪屏")) {
                            clearLoginInfo();
                        }else {
                            finish();
                        }
                    }
                }else {
                    finish();
                }
                break;
            case R.id.jihuocaiwozhanghao_dengluye:
                // Going to the login page wipes the stored session first; clearLoginInfo then
                // decides which screen follows.
                clearLoginInfo();
                break;
            case R.id.jihuocaiwozhanghao_saoyisao:
                // Opens the scanner with type "denglu"; onActivityResult matches request code 357
                // to pick up the scanned invite code.
                Intent saomamsg = new Intent(JiHuoRalveZaActivity.this, CaptureActivity.class);
                Bundle bundleType = new Bundle();
                bundleType.putString("type", "denglu");
                saomamsg.putExtras(bundleType);
                startActivityForResult(saomamsg, 357);
                break;
            case R.id.weishenmeyaishimingrenzheng:
                startActivity(new Intent(JiHuoRalveZaActivity.this, WeiShenMeShiMingActivity.class));
                break;
            case R.id.zhuanyelingyu:
                mGetPopType = "hangye";
                if (mHangyeList.size() == 0){
                    requestHangYeData();
                }else {
                    showZhuanyePopwindow();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the chosen field and area ids. It is reached from btnFinish, which only
     * refreshFinishButton enables and only when both ids are non-empty; the reply arrives in
     * onResult as "xuanzeData".
     */
    public void submitSectionChoice() {
        loadingDialog.showLoading();
        if (sectionSelectRequest == null) {
            sectionSelectRequest = new MemberSectionRequest(this, "xuanzeData");
        }
        sectionSelectRequest.setHangyeId(selectedSectionId);
        sectionSelectRequest.setCityId(selectedAreaId);
        sectionSelectRequest.execute();
    }


    /**
     * Sends the typed invite code with mobile, which may be "" when no extra came in. The request
     * object is reused, so each attempt overwrites the previous values.
     */
    private void submitInviteCode() {
        loadingDialog.showLoading();
        if (inviteCodeLoginRequest == null) {
            inviteCodeLoginRequest = new InviteRegisterRequest(this, "loginByYaoQingMaHttp");
        }
        inviteCodeLoginRequest.setInviteCode(phoneEdit.getText().toString());
        inviteCodeLoginRequest.setMobile(mobile);
        inviteCodeLoginRequest.execute();
    }

    /**
     * Fetches field and city lists in one call; onResult under "selectHangye" stores both and
     * opens the popup named by mGetPopType.
     */
    public void requestHangYeData(){
        loadingDialog.showLoading();
        if (hangYeRequest == null) {
            hangYeRequest = new HangyeCityRequest(this, "selectHangye");
        }
        hangYeRequest.execute();
    }


    /**
     * Sends the name and ID card number, both trimmed; the reply is handled in onResult under
     * "shenFenRenZhengHttp".
     */
    private void submitRealName() {
        loadingDialog.showLoading();
        if (realNameRequest == null) {
            realNameRequest = new IdCardRequest(this, "shenFenRenZhengHttp");
        }
        realNameRequest.setUserName(nameEdit.getText().toString().trim());
        realNameRequest.setIdcard(idcardEdit.getText().toString().trim());
        realNameRequest.execute();
    }

    /**
     * Single callback for all four requests; method is the tag each request was built with, and
     * each branch hides the loading dialog its submit method showed. A tag matching none of the
     * four is ignored.
     */
    @Override
    public void onResult(String response, String method) {
        if (method.equals("selectHangye")){
            loadingDialog.hideLoading();
            hangYeResponse = JsonUtils.fromJson(response, SelectHangYeBean.class);
            if (hangYeResponse.getCode().equals("1")){
                if (hangYeResponse.getData() != null){
                    // Only element 0 of getHangye() is read, so the response needs at least one
                    // hangye entry; with two entries, only the first entry's sub items reach the
                    // field popup. The city list is taken whole.
                    mHangyeList = hangYeResponse.getData().getHangye().get(0).getSub();
                    mQuyuList = hangYeResponse.getData().getCity();
                    // The popup shown depends on mGetPopType, set by the click that started this
                    // request.
                    showZhuanyePopwindow();
                }
            }else {
                ToastUtil.toastShortMessage(""+hangYeResponse.getMsg());
            }
        } else if (method.equals("shenFenRenZhengHttp")) {
            loadingDialog.hideLoading();
            ShiMingRenZhengBean shiMingRenZhengBean = JsonUtils.fromJson(response, ShiMingRenZhengBean.class);
            // Code "1" is success: the view moves from layout2 to layout3, idcard_bind becomes
            // "1", the entered name is stored, and the IM avatar and nickname are updated.
            if (shiMingRenZhengBean.getCode().equals("1")) {
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.VISIBLE);
                iconImg2.setImageResource(R.drawable.red_sandian);
                loginLabel.setTextColor(Color.parseColor("#c50000"));
                SpUtils.getInstance(MyApplication.getInstance()).setIdcard_bind("1");
                SpUtils.getInstance(JiHuoRalveZaActivity.this).putMemberName(nameEdit.getText().toString());
                // Sex 1 selects the male default avatar; any other value, including 0, selects the
                // female one.
                if (shiMingRenZhengBean.getData().getSex() == 1) {
                    updateImAvatar("http://dev.app.example/static/system/system_male.png");
                } else {
                    updateImAvatar("http://dev.app.example/static/system/system_female.png");
                }
                updateImNickname();
            } else {
                loadingDialog.hideLoading();
                showErrorDialog(shiMingRenZhengBean.getMsg());
            }
        } else if (method.equals("loginByYaoQingMaHttp")) {
            loadingDialog.hideLoading();
            loginBean = JsonUtils.fromJson(response, LoginBean.class);
            if (loginBean != null) {
                // Code "1" saves the session data to SpUtils, switches to layout2 and starts IM
                // login. Any other code shows the server message and keeps the invite panel.
                if (loginBean.getCode().equals("1")) {
                    MyApplication.pendingAppData = "";
                    SpUtils.getInstance(MyApplication.getInstance()).putToken(loginBean.getData().getToken());
                    // mParentIm below gets the same value, for the friend request.
                    SpUtils.getInstance(JiHuoRalveZaActivity.this).putParentImIm(loginBean.getData().getParent_im_Identifier());
                    SpUtils.getInstance(JiHuoRalveZaActivity.this).putUserId(loginBean.getData().getUser_id());
                    SpUtils.getInstance(JiHuoRalveZaActivity.this).putHead(loginBean.getData().getHeaderimg());
                    SpUtils.getInstance(JiHuoRalveZaActivity.this).putMemberName(loginBean.getData().getUsername());
                    SpUtils.getInstance(JiHuoRalveZaActivity.this).putMemberPhone(loginBean.getData().getMobile());
                    SpUtils.getInstance(JiHuoRalveZaActivity.this).putPositionTrue(loginBean.getData().getPosition_true());
                    SpUtils.getInstance(JiHuoRalveZaActivity.this).putPositionUnit(loginBean.getData().getPosition_unit());
                    SpUtils.getInstance(JiHuoRalveZaActivity.this).putToken(loginBean.getData().getToken());
                    SpUtils.getInstance(JiHuoRalveZaActivity.this).putImUsername(loginBean.getData().getIdentifier());
                    SpUtils.getInstance(JiHuoRalveZaActivity.this).putImPassword(loginBean.getData().getUsersig());
                    SpUtils.getInstance(JiHuoRalveZaActivity.this).putIsPerfect(loginBean.getData().getIs_perfect());
                    SpUtils.getInstance(JiHuoRalveZaActivity.this).putSection_id(loginBean.getData().getSection_id());

                    SpUtils.getInstance(MyApplication.getInstance()).setIdcard_bind(loginBean.getData().getIdcard_bind());
                    SpUtils.getInstance(MyApplication.getInstance()).setIs_section(loginBean.getData().getIs_section());

                    layout1.setVisibility(View.GONE);
                    layout2.setVisibility(View.VISIBLE);
                    loginBtn.setVisibility(View.VISIBLE);
                    saomaImg.setVisibility(View.GONE);
                    quyuLabel.setTextColor(Color.parseColor("#c50000"));
                    // Must be set before loginIm, because a successful IM login calls
                    // sendFriendRequest, which reads it.
                    mParentIm = loginBean.getData().getParent_im_Identifier();
                    loginIm();
                } else {
                    loadingDialog.hideLoading();
                    ToastUtil.toastShortMessage(loginBean.getMsg());
                }
            }
        } else if (method.equals("xuanzeData")) {
            loadingDialog.hideLoading();
            BaseBean bean = JsonUtils.fromJson(response, BaseBean.class);
            // On success, is_section is stored as "2" and the chosen section id is saved, then the
            // invite message is sent. With empty dijibu the welcome login screen is dismissed and
            // main opens; with dijibu set, a non-empty mFrom opens main and an empty one returns
            // MyApplication.designWidth as the result code.
            if (bean.getCode().equals("1")) {
                SpUtils.getInstance(MyApplication.getInstance()).setIs_section("2");
                SpUtils.getInstance(MyApplication.getInstance()).putSection_id(selectedSectionId);
                ToastUtil.toastShortMessage("登录成功");
                sendInviteMessage();
                if (dijibu.equals("")){
                    HuanYingDengLuActivity.dismissAuthAndFinish();
                    startActivity(new Intent(JiHuoRalveZaActivity.this, MainNewActivity.class));
                    finish();
                }else {
                    if (!TextUtils.isEmpty(mFrom)) {
                        startActivity(new Intent(JiHuoRalveZaActivity.this, MainNewActivity.class));
                        finish();
                    } else {
                        setResult(MyApplication.designWidth);
                        finish();
                    }
                }

            } else {
                ToastUtil.toastShortMessage(bean.getMsg());
            }
        }
    }

    /**
     * Posts a WorkeBean of type "beitichu" on EventBus, then logs into IM with the identifier and
     * usersig from loginBean. Both callbacks arrive later and end by hiding the loading dialog.
     */
    public void loginIm() {
        String identifier = loginBean.getData().getIdentifier();
        String usersig = loginBean.getData().getUsersig();
        WorkeBean wb = new WorkeBean();
        wb.setType("beitichu");
        EventBus.getDefault().post(wb);
        TIMManager.getInstance().login(identifier, usersig, new TIMCallBack() {

            @Override
            public void onError(int code, String desc) {

                // On IM login failure the values stored in onResult are blanked, while idcard_bind
                // and is_section keep what onResult set; the visible panel stays on layout2.
                SpUtils.getInstance(JiHuoRalveZaActivity.this).putUserId("");
                SpUtils.getInstance(JiHuoRalveZaActivity.this).putHead("");
                SpUtils.getInstance(JiHuoRalveZaActivity.this).putMemberName("");
                SpUtils.getInstance(JiHuoRalveZaActivity.this).putMemberPhone("");
                SpUtils.getInstance(JiHuoRalveZaActivity.this).putPositionTrue("");
                SpUtils.getInstance(JiHuoRalveZaActivity.this).putPositionUnit("");
                SpUtils.getInstance(JiHuoRalveZaActivity.this).putToken("");
                SpUtils.getInstance(JiHuoRalveZaActivity.this).putImUsername("");
                SpUtils.getInstance(JiHuoRalveZaActivity.this).putImPassword("");
                SpUtils.getInstance(JiHuoRalveZaActivity.this).putIsPerfect("");
                SpUtils.getInstance(JiHuoRalveZaActivity.this).putSection_id("");
                loadingDialog.hideLoading();
            }

            @Override
            public void onSuccess() {
                TIMManagerExt.getInstance();
                // LoginService is started once IM login succeeds.
                startService(new Intent(JiHuoRalveZaActivity.this, LoginService.class));
                // Stores the session values again, this time through the application context, and
                // also the nickname, which onResult does not store.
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

                Log.e("aaaxxxdddsss", "Idcard_bind===Idcard_bind==" + loginBean.getData().getIdcard_bind());
                SpUtils.getInstance(MyApplication.getInstance()).setIdcard_bind(loginBean.getData().getIdcard_bind());
                SpUtils.getInstance(MyApplication.getInstance()).setIs_section(loginBean.getData().getIs_section());
                // These two values are read back only to be logged.
                String Idcard_bind = SpUtils.getInstance(getApplicationContext()).getIdcard_bind();
                String is_section = SpUtils.getInstance(getApplicationContext()).getIs_section();
                Log.e("aaaxxxdddsss", "Idcard_bind===" + Idcard_bind);
                Log.e("aaaxxxdddsss", "is_section===" + is_section);
                // Needs mParentIm, which onResult set before calling loginIm.
                sendFriendRequest();
                MyApplication.restartFlag = "yes";
                // Posts a MainEventBusBean of type "homepage2" after restartFlag is set to "yes";
                // clearLoginInfo sets that flag back to "no".
                MainEventBusBean mb = new MainEventBusBean();
                mb.setType("homepage2");
                EventBus.getDefault().post(mb);
                // MyApplication.loginIsSection and restartFlag are set only after IM login succeeds.
                MyApplication.loginIsSection = loginBean.getData().getIs_section();
                loadingDialog.hideLoading();
            }
        });
    }

    /**
     * One OperatorDialog is reused, and its title, text and listener are reset on every call. The
     * cancel button is hidden, so confirm, tapping outside or back dismisses it.
     */
    private void showErrorDialog(String msgHint) {
        if (tipDialog == null) {
            tipDialog = new OperatorDialog(this, false);
        }
        tipDialog.setCancelable(true);
        tipDialog.setCanceledOnTouchOutside(true);
        tipDialog.setCancelVisible(false);
        tipDialog.setTitleText("温馨提示");
        tipDialog.setConfirmText("知道了");
        tipDialog.setContentText(msgHint);
        tipDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                tipDialog.dismiss();
            }
        });
        tipDialog.setContentSize(17);
        tipDialog.showFixedSize(Gravity.CENTER);
        tipDialog.show();
    }


    /**
     * Any mGetPopType other than "hangye", including the initial "", opens the area popup.
     */
    private void showZhuanyePopwindow() {
        if (mGetPopType.equals("hangye")){
            showHangYePopwindow();
        }else {
            showQuYuPopwindow();
        }
    }

    public void showHangYePopwindow() {
        // The popup is built once with the list as it is at that moment. A later reassignment of
        // mHangyeList in onResult does not reach an existing popup.
        if (hangYezhuanyePopwindow == null) {
            hangYezhuanyePopwindow = new SelectHangYeUtils(JiHuoRalveZaActivity.this, parentLayout, mHangyeList);
        }
        hangYezhuanyePopwindow.openWindow();
    }

    /**
     * Built once with mQuyuList as it stands then; like the field popup, later responses do not
     * replace the list it holds.
     */
    public void showQuYuPopwindow() {
        if (quyuPopwindow == null) {
            quyuPopwindow = new SelectQuYuUtils(JiHuoRalveZaActivity.this, parentLayout, mQuyuList);
        }
        quyuPopwindow.openWindow();
    }

    /**
     * Keeps each next button's state and look in step with its inputs: the first needs a non-blank
     * invite code, the second needs both name and ID card. Each of the last two watchers re-checks
     * the other field, so typing name "A" and then ID "1" enables the button on the ID edit, in
     * either order.
     */
    public void addInputWatchers() {

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {/*nothing to do*/}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {/*nothing to do*/}

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only text count as empty, so "  " disables the button.
                if (s != null && !s.toString().trim().equals("")) {
                    nextBtn1.setTextColor(Color.parseColor("#ffffff"));
                    nextBtn1.setBackgroundResource(R.drawable.shape_red_bg);
                    nextBtn1.setEnabled(true);
                } else {
                    nextBtn1.setEnabled(false);
                    nextBtn1.setTextColor(Color.parseColor("#3c3c3c"));
                    nextBtn1.setBackgroundResource(R.drawable.shape_bg);
                }
            }
        });

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {/*nothing to do*/}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {/*nothing to do*/}

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the name disables the button even when the ID field still holds text.
                if (s != null && !s.toString().trim().equals("")) {
                    if (!TextUtils.isEmpty(idcardEdit.getText().toString().trim())) {
                        nextBtn2.setTextColor(Color.parseColor("#ffffff"));
                        nextBtn2.setBackgroundResource(R.drawable.shape_red_bg);
                        nextBtn2.setEnabled(true);
                    } else {
                        nextBtn2.setEnabled(false);
                        nextBtn2.setTextColor(Color.parseColor("#3c3c3c"));
                        nextBtn2.setBackgroundResource(R.drawable.shape_bg);
                    }
                } else {
                    nextBtn2.setEnabled(false);
                    nextBtn2.setTextColor(Color.parseColor("#3c3c3c"));
                    nextBtn2.setBackgroundResource(R.drawable.shape_bg);
                }
            }
        });

        idcardEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {/*nothing to do*/}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {/*nothing to do*/}

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the name watcher, seen from the ID field.
                if (s != null && !s.toString().trim().equals("")) {
                    if (!TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                        nextBtn2.setEnabled(true);
                        nextBtn2.setTextColor(Color.parseColor("#ffffff"));
                        nextBtn2.setBackgroundResource(R.drawable.shape_red_bg);

                    } else {
                        nextBtn2.setEnabled(false);
                        nextBtn2.setTextColor(Color.parseColor("#3c3c3c"));
                        nextBtn2.setBackgroundResource(R.drawable.shape_bg);
                    }
                } else {
                    nextBtn2.setEnabled(false);
                    nextBtn2.setTextColor(Color.parseColor("#3c3c3c"));
                    nextBtn2.setBackgroundResource(R.drawable.shape_bg);
                }
            }
        });
    }

    /**
     * Enables finishing only when both selectedSectionId and selectedAreaId are non-empty, and
     * disables it otherwise. It has to be called after either id changes, since nothing else here
     * enables btnFinish.
     */
    public void refreshFinishButton() {
        if (!TextUtils.isEmpty(selectedSectionId) && !TextUtils.isEmpty(selectedAreaId)) {
            btnFinish.setEnabled(true);
            btnFinish.setTextColor(Color.parseColor("#ffffff"));
            btnFinish.setBackgroundResource(R.drawable.shape_red_bg);
        } else {
            btnFinish.setEnabled(false);
            btnFinish.setTextColor(Color.parseColor("#3c3c3c"));
            btnFinish.setBackgroundResource(R.drawable.shape_bg);
        }
    }

    //更新昵称
    public void updateImNickname() {
        // Stores the name again, after onResult already did, and sends it as the IM nickname; the
        // callback's outcome is not acted on.
        SpUtils.getInstance(JiHuoRalveZaActivity.this).putMemberName(nameEdit.getText().toString());
        HashMap<String, Object> profileMap = new HashMap<>();
        profileMap.put("Tag_Profile_IM_Nick", nameEdit.getText().toString());
        TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    //更新头像
    public void updateImAvatar(String uri) {
        HashMap<String, Object> profileMap = new HashMap<>();
        // A value containing neither "http" nor "https" gets the app's base address prefixed, so
        // "a.png" becomes that base followed by "a.png". Both default avatars from onResult
        // already contain "http" and pass unchanged.
        if (!uri.contains("http") && !uri.contains("https")) {
            uri = "http://www.app.example/" + uri;
            profileMap.put("Tag_Profile_IM_Image", uri);
        } else {
            profileMap.put("Tag_Profile_IM_Image", uri);
        }
        TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    public void sendFriendRequest() {
        // Addresses mParentIm with add type 3; if loginIm ran before the login response set
        // mParentIm, it would still be "".
        TIMFriendRequest request = new TIMFriendRequest(mParentIm);
        request.setAddType(3);
        TIMFriendshipManager.getInstance().addFriend(request, new TIMValueCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleFriendResult((TIMFriendResult) o);
            }

            @Override
            public void onError(int code, String desc) {
                // Every error is toasted, including the one that triggers the single retry.
                ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
                if (!friendRequestRetried) {
                    friendRequestRetried = true;
                    sendFriendRequest();
                }
            }

            public void handleFriendResult(TIMFriendResult result) {
                // The codes listed, 30001 among them, show nothing; any other result code is shown
                // as a long toast with its code and info.
                switch (result.getResultCode()) {
                    case 0:
                    case 30010:
                    case 30014:
                    case 30515:
                    case 30516:
                    case 30525:
                    case 30539:
                        break;
                    case 30001:
                        TextUtils.equals(result.getResultInfo(), "Err_SNS_FriendAdd_Friend_Exist");
                        break;
                    default:
                        ToastUtil.toastLongMessage(result.getResultCode() + " " + result.getResultInfo());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 357 combined with LoginActivity.scanResultCode is accepted. The
        // "yaoqingma" extra goes into the invite field, and that setText fires the watcher, which
        // enables the first button.
        if (requestCode == 357 && resultCode == LoginActivity.scanResultCode) {
            if (data != null && data.getExtras() != null && data.getExtras().getString("yaoqingma") != null) {
                String faqren = data.getExtras().getString("yaoqingma");
                phoneEdit.setText(faqren);
            }
        }

        if (requestCode == PhoneUtils.ALBUM_REQUEST_CODE  && data != null && data.getData() != null) {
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

    //以聊天会话的形式发送一条消息
    public void sendInviteMessage() {
        // Sends only when the stored parent IM id is non-null, non-empty and not the literal
        // "parent_im_Identifier"; otherwise it does nothing.
        if (SpUtils.getInstance(this).getParentIm() != null && !SpUtils.getInstance(this).getParentIm().equals("") && !SpUtils.getInstance(this).getParentIm().equals("parent_im_Identifier")) {
            String announceId = SpUtils.getInstance(this).getParentIm();
            // Opens a one-to-one conversation with that id and sends one text element.
            TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, announceId);
            TIMTextElem elem = new TIMTextElem();
            elem.setText("我已接受你的邀请加入才窝，现在我们可以聊天了");
            //添加到消息
            TIMMessage timMessage = new TIMMessage();
            timMessage.addElement(elem);
            conversation.sendMessage(timMessage, new TIMValueCallBack() {
                @Override
                public void onError(int i, String s) {
                }

                @Override
                public void onSuccess(Object o) {
                    handleMessageResult((TIMMessage) o);
                }
                public void handleMessageResult(TIMMessage msg) { }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back arrow's rules. With dijibu set and an empty mFrom it returns false and
        // skips super.onKeyDown; in the other branches super.onKeyDown still runs after
        // clearLoginInfo or finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!TextUtils.isEmpty(dijibu)){
                if (!TextUtils.isEmpty(mFrom)) {
                    if (mFrom.equals("闪屏")) {
                        clearLoginInfo();
                    }else {
                        finish();
                    }
                }else {
                    return false;
                }
            }else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Blanks the stored session values and sets restartFlag to "no", then chooses an exit. If
     * pushPayload is "yes" it returns MyApplication.designWidth; if mFrom is "yanzhengmadenglu" it
     * just finishes; otherwise it opens HuanYingDengLuActivity with type "denglu" and dismisses
     * that screen's auth step.
     */
    private void clearLoginInfo() {
        SpUtils.getInstance(MyApplication.getInstance()).putmemebercenter("");
        SpUtils.getInstance(JiHuoRalveZaActivity.this).putPositionTrue("");
        SpUtils.getInstance(JiHuoRalveZaActivity.this).putImUsername("");
        SpUtils.getInstance(JiHuoRalveZaActivity.this).putMemberPhone("");
        SpUtils.getInstance(JiHuoRalveZaActivity.this).putToken("");
        SpUtils.getInstance(JiHuoRalveZaActivity.this).putHead("");
        SpUtils.getInstance(JiHuoRalveZaActivity.this).putPayPwd("");
        SpUtils.getInstance(JiHuoRalveZaActivity.this).putMemberPhone("");
        SpUtils.getInstance(JiHuoRalveZaActivity.this).putIsPerfect("");
        SpUtils.getInstance(JiHuoRalveZaActivity.this).putNickName("");
        SpUtils.getInstance(JiHuoRalveZaActivity.this).putUserId("");
        SpUtils.getInstance(JiHuoRalveZaActivity.this).putSection_id("");
        MyApplication.restartFlag = "no";
        // MainNewActivity.pushPayload must be non-null here, because equals is called on it.
        if (MainNewActivity.pushPayload.equals("yes")) {
            setResult(MyApplication.designWidth);
            finish();
        } else {
            if (mFrom.equals("yanzhengmadenglu")){
                finish();
            }else {
                Intent intent = new Intent(JiHuoRalveZaActivity.this, HuanYingDengLuActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "denglu");
                intent.putExtras(bundle);
                startActivity(intent);
                HuanYingDengLuActivity.dismissAuthAndFinish();
                finish();
            }
        }
    }
}
