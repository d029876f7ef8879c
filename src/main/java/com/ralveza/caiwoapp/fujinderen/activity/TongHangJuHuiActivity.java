/*
 * Shows one gathering, picked by the "id" intent extra, and lets the user sign up for it, call or
 * message the host, share it and open map navigation. onCreate reads the id, binds the views and
 * sends the detail request. Every network reply comes back through onResult, which branches on the
 * request tag. A successful detail reply fills the views and the share and chat fields. If the
 * user has already signed up, that reply starts a second request for the user's own sign-up, whose
 * reply refills the three input fields. Submitting the form sends a sign-up request, and a
 * successful reply locks the form. Each request object is created on first use with a fixed tag
 * and then reused.
 */
package com.ralveza.caiwoapp.fujinderen.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaoMingDetailBean;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.JuHuiDetailBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.fujinderen.dialog.SharePopup;
import com.ralveza.caiwoapp.fujinderen.nearby.LandSignupDetailMeRequest;
import com.ralveza.caiwoapp.fujinderen.nearby.LandShareRequest;
import com.ralveza.caiwoapp.fujinderen.nearby.LandSignupRequest;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.ChatLauncher;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.MessagePopup;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.xuetang.request.NearbyLandDetailRequest;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

// 同行聚会
public class TongHangJuHuiActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * The four share fields start empty and are set only by a successful detail reply, so a share
     * tap before that reply hands empty strings to the popup.
     */
    private String shareId = "";
    private String shareTitle = "";
    private String shareDesc = "";
    private String shareUrl = "";
    private SharePopup sharePopup;// 分享
    private OperatorDialog confirmDialog;
    private MessagePopup navigationPopup;// 定位导航框
    private NearbyLandDetailRequest juHuiDetailRequest;
    private LandSignupDetailMeRequest baoMingDetailRequest;
    /**
     * Set from the host's user_info in the detail reply and read by the message button to open the
     * chat.
     */
    private String imIdentifier = "";// IM账号唯一标识
    private String userName = "";// 昵称
    private LandShareRequest shareRequest;
    private LandSignupRequest signUpRequest;
    /**
     * Holds the most recent parsed detail reply and is replaced on each reply tagged
     * "juHuiXiangQingHttp".
     */
    private JuHuiDetailBean juHuiDetail;
    private ImageView backImage;// 返回
    private TextView shareText;// 分享
    private ImageView vipIcon;// 会员图标
    private ImageView navigateIcon;// 导航图标
    private TextView tagText;// 标签
    private TextView titleText;// 标题
    private CircleImageView headImage;// 头像
    private TextView nameText;// 昵称
    private TextView statusText;//状态（1为正在进行中，否则为已关闭）
    private TextView introText;// 聚会描述
    private TextView timeText;// 聚会时间
    private TextView countText;// 参加人数
    private TextView phoneText;// 手机号
    private TextView stateButton;// 按钮状态
    private TextView locationText;// 地点
    private EditText businessEdit;// 主营业务
    private EditText contactEdit;// 联系方式
    private EditText noteEdit;// 备注
    private TextView messageText;// 发消息
    private TextView callText;// 打电话
    private String juHuiId = "";
    private LinearLayout parentLayout;
    private LoadingDialog loadingDialog;
    /**
     * If the intent has no extras, juHuiId stays "" and requestDetail sends that empty id as the
     * parent id.
     */
    public void initData() {
        loadingDialog = new LoadingDialog(this);
        if(getIntent() != null && getIntent().getExtras() != null){
            juHuiId = getIntent().getExtras().getString("id");
        }
    }

    /**
     * One request object is reused across calls. Its tag "juHuiXiangQingHttp" is what onResult
     * matches. The loading shown here is hidden at the end of onResult.
     */
    private void requestDetail(){
        loadingDialog.showLoading();
        if(null == juHuiDetailRequest){
            juHuiDetailRequest = new NearbyLandDetailRequest(this,"juHuiXiangQingHttp");
        }
        juHuiDetailRequest.setParentUnid(juHuiId);
        juHuiDetailRequest.execute();
    }

    // 请求报名者详情
    public void requestSignUpDetail(String unid){
        if(null == baoMingDetailRequest){
            baoMingDetailRequest = new LandSignupDetailMeRequest(this,"baoMingDetailHttp");
        }
        baoMingDetailRequest.setUnid(unid);
        baoMingDetailRequest.execute();
    }

    private void initViews() {
        parentLayout = (LinearLayout) findViewById(R.id.actiivty_tonghangjuhui_parent_layout);
        vipIcon = (ImageView) findViewById(R.id.tonghangjuhui_canjiajuhui_vipicon);
        navigateIcon = (ImageView) findViewById(R.id.weizhidaohang_icon);
        navigateIcon.setOnClickListener(this);
        tagText = (TextView) findViewById(R.id.yueta_biaoqian);
        countText = (TextView) findViewById(R.id.tonghangjuhui_canjiajuhui_renshu);
        phoneText = (TextView) findViewById(R.id.tonghangjuhui_canjiajuhui_shoujihao);
        messageText = (TextView) findViewById(R.id.tonghangjuhui_canjiajuhui_faxiaoxi);
        businessEdit = (EditText) findViewById(R.id.tonghangjuhui_zhuyingyewu);
        contactEdit = (EditText) findViewById(R.id.tonghangjuhui_canjiajuhui_lianxifangshi);
        // The contact field starts with the member phone kept by SpUtils. A detail reply for an
        // existing sign-up can overwrite it with bm_mobile.
        contactEdit.setText(SpUtils.getInstance(this).getMemberPhone());
        noteEdit = (EditText) findViewById(R.id.tonghangjuhui_canjiajuhui_beizhu);
        callText = (TextView) findViewById(R.id.tonghangjuhui_canjiajuhui_dadianhua);
        stateButton = (TextView) findViewById(R.id.tonghangjuhui_canjiajuhui_state);
        stateButton.setOnClickListener(this);
        callText.setOnClickListener(this);
        messageText.setOnClickListener(this);
        headImage = (CircleImageView) findViewById(R.id.tonghangjuhui_canjiajuhui_head);
        nameText = (TextView) findViewById(R.id.tonghangjuhui_canjiajuhui_name);
        statusText = (TextView) findViewById(R.id.tonghangjuhui_canjiajuhui_zhuangtai);
        introText = (TextView) findViewById(R.id.tonghangjuhui_canjiajuhui_jieshao);
        timeText = (TextView) findViewById(R.id.tonghangjuhui_canjiajuhui_shijian);
        locationText = (TextView) findViewById(R.id.adapter_fujinjudian_weizhi);
        backImage = (ImageView)findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);
        titleText = (TextView)findViewById(R.id.view_header_title_Tx);
        titleText.setText("他的聚会");
        shareText = (TextView)findViewById(R.id.view_header_rightTx);
        shareText.setText("分享");
        shareText.setOnClickListener(this);
        shareText.setTextColor(Color.parseColor("#c50000"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tonghangjuhui);
        // Order matters: initData creates loadingDialog and reads juHuiId, both used by
        // requestDetail. initViews must run before the response arrives, since onResult writes
        // into the views.
        initData();
        initViews();
        requestDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The fields are checked in the order business, contact, note, and only the first
            // empty one gets a toast. For example, with business filled and both contact and note
            // empty, the toast asks for contact. Whitespace counts as text here, because
            // TextUtils.isEmpty only checks length.
            case R.id.tonghangjuhui_canjiajuhui_state:
                if(!TextUtils.isEmpty(businessEdit.getText().toString())){
                    if(!TextUtils.isEmpty(contactEdit.getText().toString())){
                        if(!TextUtils.isEmpty(noteEdit.getText().toString())){
                            submitSignUp();
                        }else{
                            ToastUtil.toastLongMessage("请输入备注");
                        }
                    }else{
                        ToastUtil.toastLongMessage("请输入联系方式");
                    }
                }else{
                    ToastUtil.toastLongMessage("请输入主营业务");
                }
                break;
            case R.id.tonghangjuhui_canjiajuhui_dadianhua:// 打电话
                // Dials whatever phoneText shows at the moment, which the detail reply sets from
                // mobile.
                PhoneUtils.callPhone(this,phoneText.getText().toString());
                break;
            case R.id.tonghangjuhui_canjiajuhui_faxiaoxi:// 发消息
                // Nothing happens, not even a toast, when NetUtils.hasNetwork returns true but imIdentifier is
                // still "" because no successful detail response has arrived yet.
                boolean isHuanXinConnected = NetUtils.hasNetwork(MyApplication.getInstance());
                if(isHuanXinConnected){
                    if(!TextUtils.isEmpty(imIdentifier)){
                       new ChatLauncher(getBaseContext(),imIdentifier,userName).launch();
                    }
                }else{
                    ToastUtil.toastShortMessage("当前网络不可用");
                }
                break;
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                // The popup and its option flags are set up once. The content is reset on every
                // tap, so the share fields from the latest detail reply are used.
                if(sharePopup == null){
                    sharePopup = new SharePopup(this,parentLayout);
                    sharePopup.setFriendShown("yes");
                    sharePopup.setCircleShown("no");
                    sharePopup.setSaveShown("no");
                }
                sharePopup.setShareContent(shareUrl,shareTitle,shareDesc);
                sharePopup.togglePopup();
                break;
            case R.id.weizhidaohang_icon:
                // The address passed on is the location from the detail reply, trimmed.
                showNavigation(locationText.getText().toString().trim());
                break;

        }
    }

    // 显示地图导航
    private void showNavigation(String detailAddress) {
        // The popup is built on the first call. Later calls only swap in the new address.
        if (navigationPopup == null) {
            navigationPopup = new MessagePopup(this,parentLayout,detailAddress,"","");
        } else {
            navigationPopup.setContent(detailAddress, "", "");
        }
        navigationPopup.show();
    }

    @Override
    public void onResult(String response, String tag) {
        // Each reply is parsed with JsonUtils into the bean for its tag. A code of "1" marks
        // success in all three branches.
        if(tag.equals("juHuiXiangQingHttp")){
            Log.e("aaaxxxddd","同行聚会=="+response);
            juHuiDetail = JsonUtils.fromJson(response,JuHuiDetailBean.class);
            // When the detail code is not "1", no view or field changes and no message is shown.
            if(juHuiDetail.getCode().equals("1")){

                shareTitle = juHuiDetail.getData().getShare_title();
                shareDesc = juHuiDetail.getData().getShare_desc();
                shareUrl = juHuiDetail.getData().getShare_url();
                shareId =  String.valueOf(juHuiDetail.getData().getUnid());
                imIdentifier = juHuiDetail.getData().getUser_info().getIm_Identifier();
                userName = juHuiDetail.getData().getUser_info().getUser_name();

                // Only the open case (is_open == 1) makes the share button visible. Any other
                // value shows the closed status in grey.
                if( juHuiDetail.getData().getIs_open() == 1){
                    statusText.setTextColor(Color.parseColor("#c50000"));
                    statusText.setText("正在进行中");
                    shareText.setVisibility(View.VISIBLE);
                }else{
                    statusText.setTextColor(Color.parseColor("#9c9c9c"));
                    statusText.setText("已关闭");
                }

                nameText.setText(juHuiDetail.getData().getUser_name());
                introText.setText(juHuiDetail.getData().getDescription());
                // Shown as start and end joined by "--". For example, "09:00" and "11:00" become
                // "09:00--11:00".
                timeText.setText(juHuiDetail.getData().getStart_time()+"--"+juHuiDetail.getData().getEnd_time());
                locationText.setText(juHuiDetail.getData().getLocation());
                countText.setText(juHuiDetail.getData().getMember_count());
                phoneText.setText(juHuiDetail.getData().getMobile());
                String headerImgURL = juHuiDetail.getData().getHeaderimg();
                // A header path that contains "http" is loaded as is. Any other path, such as
                // "img/a.jpg", gets a fixed host prefix before loading.
                if(headerImgURL.contains("http")){
                    Glide.with(MyApplication.getInstance()).
                            load(headerImgURL).
                            apply(MyApplication.avatarRequestOptions).
                            into(headImage);
                }else{
                    Glide.with(MyApplication.getInstance()).
                            load("http://www.app-host.example/"+headerImgURL).
                            apply(MyApplication.avatarRequestOptions).
                            into(headImage);
                }

                // is_pay_member comes back as a string and is parsed to an int. A value of 0 or
                // less clears the border and hides the VIP icon. A value of 1 or more shows the
                // gold border and the icon.
                if(Integer.parseInt(juHuiDetail.getData().getUser_info().getIs_pay_member()) < 1){
                    headImage.setBorderColor(Color.parseColor("#00000000"));
                    vipIcon.setVisibility(View.GONE);
                }else{
                    headImage.setBorderColor(Color.parseColor("#FECD52"));// 会员边框颜色
                    vipIcon.setVisibility(View.VISIBLE);
                }

                // The first match wins, checked in the order 买卖, 租赁, 法, 金融. A section name with
                // none of these leaves the tag as the layout set it.
                if(juHuiDetail.getData().getSection_name().contains("买卖")){
                    tagText.setBackgroundResource(R.drawable.shape_maimai);
                    tagText.setText("买卖");
                }else if(juHuiDetail.getData().getSection_name().contains("租赁")){
                    tagText.setBackgroundResource(R.drawable.shape_zulin);
                    tagText.setText("租赁");
                }else if(juHuiDetail.getData().getSection_name().contains("法")){
                    tagText.setBackgroundResource(R.drawable.shape_fapai);
                    tagText.setText("法拍");
                }else if(juHuiDetail.getData().getSection_name().contains("金融")){
                    tagText.setBackgroundResource(R.drawable.shape_jinrong);
                    tagText.setText("金融");
                }

                // 如果你报名了此聚会则显示已报名，并且你可以查看自己的报名者详情
                if (juHuiDetail.getData().getBaoming_count() == 0) {
                    // The contact field is left alone in this branch, so it keeps the member phone
                    // filled in by initViews.
                    businessEdit.setText("");
                    noteEdit.setText("");
                    stateButton.setText("参加聚会");
                    stateButton.setBackgroundColor(Color.parseColor("#c50000"));
                } else {
                    // For a user who has already signed up, the button is greyed and disabled, and
                    // the fields shown here are replaced again once the sign-up detail reply
                    // arrives.
                    contactEdit.setText(juHuiDetail.getData().getBm_mobile());
                    noteEdit.setText("");
                    stateButton.setText("已报名");
                    stateButton.setEnabled(false);
                    stateButton.setBackgroundColor(Color.parseColor("#d0d0d0"));
                    // 展示我的报名详情
                    requestSignUpDetail(String.valueOf(juHuiDetail.getData().getUnid()));
                }
            }
        }else if(tag.equals("baoMingDetailHttp")){
            Log.e("aaaaxxxddd","报名者详情AAA==="+response);
            BaoMingDetailBean detailBean = JsonUtils.fromJson(response, BaoMingDetailBean.class);
            // Only a successful reply overwrites the three inputs. Any other code leaves the
            // values set by the detail reply.
            if (detailBean.getCode().equals("1")) {
                businessEdit.setText(detailBean.getData().getBusiness());
                contactEdit.setText(detailBean.getData().getMobile());
                noteEdit.setText(detailBean.getData().getNote());
            }
        }else if(tag.equals("BaoMingHttp")){
            Log.e("aaaaxxxddd","报名参加数据==="+response);
            BaseBean baseBean = JsonUtils.fromJson(response,BaseBean.class);
            // On success, all three inputs and the button are disabled so the same form cannot be
            // sent again. On failure, the server's msg is shown in a toast, and a null msg shows
            // as "null" through string concatenation.
            if(baseBean.getCode().equals("1")){
                // 报名参加成功后禁用当前界面的输入框
                businessEdit.setEnabled(false);
                contactEdit.setEnabled(false);
                noteEdit.setEnabled(false);
                noteEdit.clearFocus();// 隐藏光标
                stateButton.setEnabled(false);
                stateButton.setBackgroundColor(Color.parseColor("#d0d0d0"));
            }else{
                ToastUtil.toastLongMessage(""+baseBean.getMsg());
            }
            loadingDialog.hideLoading();
        }
        // Runs for every tag, so it also closes the dialog that requestDetail and submitSignUp
        // opened.
        loadingDialog.hideLoading();
    }

    public void showShareDialog(){
        // The dialog is built once. Its texts and confirm listener are set again on each call, and
        // confirming calls sendShareRequest.
        if (confirmDialog == null) {
            confirmDialog = new OperatorDialog(this,false);
        }
        confirmDialog.setCancelable(true);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setTitleText("");
        confirmDialog.setContentText("是否要将我的聚点分享至公海？");
        confirmDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                sendShareRequest();
            }
        });
        confirmDialog.showFixedSize(Gravity.CENTER);
        confirmDialog.show();
    }

    // 发送分享公海的请求
    public void sendShareRequest(){
        // Sends shareId, which is the detail reply's unid, or "" before that reply arrives. The
        // request uses the tag "ShareJuDianHttp".
        loadingDialog.showLoading();
        if(null == shareRequest){
            shareRequest = new LandShareRequest(this,"ShareJuDianHttp");
        }
        shareRequest.setUnid(shareId);
        shareRequest.execute();
    }

    // 提交报名申请
    public void submitSignUp(){
        // In this class it is called only from onClick, after all three fields pass the check. It
        // sends juHuiId and the current text of the three inputs, and the reply arrives under
        // "BaoMingHttp".
        loadingDialog.showLoading();
        if(null == signUpRequest){
            signUpRequest = new LandSignupRequest(this,"BaoMingHttp");
        }
        signUpRequest.setParentUnid(juHuiId);
        signUpRequest.setBusiness(businessEdit.getText().toString());
        signUpRequest.setMobile(contactEdit.getText().toString());
        signUpRequest.setNote(noteEdit.getText().toString());
        signUpRequest.execute();
    }

}
