/*
 * Shows one pending friend-verification request and lets the user accept it or set a remark for
 * the applicant. onCreate reads the request id from the intent, then loadApplyDetail sends a
 * FriendApplyInfo request. Every network reply comes back through onResult, which picks its branch
 * by the tag string the request object was built with. The detail reply fills the profile views
 * and stores the applicant's IM identifier and name, which the remark request and the post-accept
 * steps read later, so those actions depend on the detail having loaded first. Accepting sends a
 * FriendApply request; on success the screen adds the IM friend, posts EventBus refresh events,
 * sends a greeting chat message, opens the channel detail screen and finishes.
 */
package com.ralveza.caiwoapp.management.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.ChanKanShenQingBean;
import com.ralveza.caiwoapp.app.bean.TongXunLuEventBusBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.FeidanInputDialog;
import com.ralveza.caiwoapp.home.base.StatusBarActivity;
import com.ralveza.caiwoapp.im.activity.ChatSignleActivity2;
import com.ralveza.caiwoapp.management.adapter.ChanKanAchievementAdapter;
import com.ralveza.caiwoapp.management.request.FriendApplyInfo;
import com.ralveza.caiwoapp.management.request.BusinessSetting;
import com.ralveza.caiwoapp.management.request.FriendApply;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriendRequest;
import com.tencent.imsdk.friendship.TIMFriendResult;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 邀请验证的页面
 */
public class ChaKanInitiateValidationActivity extends StatusBarActivity implements View.OnClickListener, ResponseListener {

  public LinearLayout achievementLayout;
  public RecyclerView achievementList;
  public TextView achievementText;
  private ImageView backButton;
  /**
   * Apply id taken from the "customer_id" extra and passed as the apply id to both the detail and
   * the accept request; it stays null when the extra is absent.
   */
  private String customerId;
  private TextView actionButton;
  private LinearLayout applyShowLayout;
  /**
   * Last parsed detail reply, replaced each time a detail response arrives.
   */
  private ChanKanShenQingBean applyBean;
  /**
   * The three request objects are created lazily on first use, reused for later calls, and
   * cancelled and dropped in onDestroy.
   */
  private BusinessSetting remarkHttp;
  private FriendApplyInfo applyDetailHttp;
  private FriendApply agreeApplyHttp;
  /**
   * Applicant taken from the detail reply; null until that reply arrives, yet the send-message
   * branch of onClick reads its avatar.
   */
  private ChanKanShenQingBean.QingtengBean.UserBean applyUser;
  public TextView levelText;
  private RelativeLayout remarkLayout;
  private TextView remarkValueText;
  private TextView remarkLabel;
  private TextView groupLabel;
  private ImageView ratingStar1;
  private ImageView ratingStar2;
  private ImageView ratingStar3;
  private ImageView ratingStar4;
  private ImageView ratingStar5;
  private FeidanInputDialog remarkDialog;
  /**
   * Text typed in the remark dialog, kept so the "beizhu" reply can display it once the server
   * confirms.
   */
  private String remarkInput="";
  public   CircleImageView headImage;
  public   TextView nameText;
  public TextView creditText;
  /**
   * Becomes "add" after a successful accept; both back paths then set a result code for the caller
   * before finishing.
   */
  private String resultAction="";
  public TextView remarkText;
  private LoadingDialog loadingDialog;
  private String userId ="";
  /**
   * IM account of the applicant, taken from the detail reply and empty until then; it is the
   * remark target, the friend-request target and the chat conversation id.
   */
  private String imIdentifier="";
  private String trueName="";
  public TextView signText;
  private EditText verifyInfoEdit;
  private TextView titleText;
  private RelativeLayout companyLayout;
  private TextView companyNameText;
  private ImageView vipIcon;
  private TextView sectionText;
  private ImageView sectionIcon;
  private ImageView settingButton;
  /**
   * Filled from the "formSorce" extra; when non-empty, a successful accept also posts an "adapter"
   * refresh event.
   */
  private String formSource="";
  private TextView cityText ;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_inititate_validation);
    // initData must run before loadApplyDetail so customerId is set, and initView must run before
    // any reply so onResult finds its views.
    initData();
    initView();
    loadApplyDetail();
  }

  /**
   * 数据初始化
   */
  public void initData() {
    loadingDialog = new LoadingDialog(this);
    // Each extra is copied only when present, so a missing key leaves customerId null and
    // formSource empty.
    if (getIntent().getExtras()!=null){
      if(getIntent().getExtras().getString("customer_id")!=null){
        customerId = getIntent().getExtras().getString("customer_id");
      }
      if(getIntent().getExtras().getString("formSorce")!=null){
        formSource = getIntent().getExtras().getString("formSorce");
      }
    }

  }

  /**
   * 控件初始化
   */
  public void initView() {

    cityText = (TextView)findViewById(R.id.suozaidiqu) ;
    vipIcon = (ImageView) findViewById(R.id.qudaoxiangqing2_vip_icon);
    companyLayout = (RelativeLayout) findViewById(R.id.gongsirenzheng_relayout);
    companyNameText = (TextView) findViewById(R.id.gongsirenzheng_relayout_gongsiming);

    sectionText = (TextView) findViewById(R.id.activity_channelcustomer_detail_biaoqian);
    sectionIcon = (ImageView) findViewById(R.id.img_icon);

    remarkValueText = (TextView) findViewById(R.id.tianjiadaotongxunlu_shezhibeizhuText);
    remarkLayout = (RelativeLayout) findViewById(R.id.tianjiadaotongxunlu_shezhibeizhu_relayout);
    remarkLayout.setVisibility(View.VISIBLE);
    applyShowLayout = (LinearLayout) findViewById(R.id.shenqing_show_layout);
    remarkLabel = (TextView) findViewById(R.id.tianjiadaotongxunlu_shezhibeizhu);
    groupLabel = (TextView) findViewById(R.id.tianjiadaotongxunlu_shezhifenzu);
    remarkLayout.setOnClickListener(this);
    groupLabel.setOnClickListener(this);

    verifyInfoEdit = (EditText) findViewById(R.id.activity_inititate_validatio_yanzhengxinxi);
    // The verification message is display-only; making it unfocusable keeps it from being edited.
    verifyInfoEdit.setFocusable(false);
    titleText = (TextView) findViewById(R.id.shenqing_show);
    titleText.setText("验证申请");
    backButton = (ImageView) findViewById(R.id.view_header_channelcustomerdetail_back);
    settingButton = (ImageView) findViewById(R.id.view_header_channelcustomerdetail_setting);
    settingButton.setVisibility(View.GONE);

    backButton.setOnClickListener(this);
    settingButton.setOnClickListener(this);

    actionButton = (TextView) findViewById(R.id.tianjiadaotongxunlu_textview);
    actionButton.setOnClickListener(this);
    actionButton.setText("通过验证");

    achievementText = (TextView) findViewById(R.id.fragment_channel_chengjiuText);
    achievementLayout = (LinearLayout) findViewById(R.id.fragment_channel_chengjiu_layout);
    ratingStar1 = (ImageView) findViewById(R.id.fragment_channel_pingjia1);
    ratingStar2 = (ImageView) findViewById(R.id.fragment_channel_pingjia2);
    ratingStar3 = (ImageView) findViewById(R.id.fragment_channel_pingjia3);
    ratingStar4 = (ImageView) findViewById(R.id.fragment_channel_pingjia4);
    ratingStar5 = (ImageView) findViewById(R.id.fragment_channel_pingjia5);

    backButton = (ImageView) findViewById(R.id.view_header_channelcustomerdetail_back);
    backButton.setOnClickListener(this);

    headImage = (CircleImageView) findViewById(R.id.activity_customer_detail_head);
    headImage.setOnClickListener(this);
    nameText = (TextView) findViewById(R.id.activity_channelcustomer_detail_name);
    creditText = (TextView) findViewById(R.id.activity_channelcustomer_detail_xinyudu);
    levelText = (TextView) findViewById(R.id.activity_channelcustomer_detail_dengji);
    remarkText = (TextView) findViewById(R.id.activity_channelcustomer_detail_beizhu);
    achievementList = (RecyclerView) findViewById(R.id.fragment_channel_chengjiu);
    LinearLayoutManager manager = new LinearLayoutManager(this);
    // Achievement badges are laid out in one horizontal row.
    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
    achievementList.setLayoutManager(manager);
    signText = (TextView) findViewById(R.id.gexingqianming);
  }

  /**
   * 请求验证申请详情接口
   */
  public void loadApplyDetail() {
    // The loading dialog shown here is hidden at the end of onResult.
    loadingDialog.showLoading();
    if (applyDetailHttp == null) {
      // onResult matches the tag "ChanKanShenQingHttp" to route this reply to the view-filling
      // branch.
      applyDetailHttp = new FriendApplyInfo(this, "ChanKanShenQingHttp");
    }
    applyDetailHttp.setApplyId(customerId);
    applyDetailHttp.execute();
  }

  /**
   * 点击事件
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tianjiadaotongxunlu_shezhibeizhu_relayout:
        showRemarkDialog();
        break;

      case R.id.view_header_channelcustomerdetail_back:
        // The caller receives the result code only after an accept succeeded on this screen.
        if (resultAction.equals("add")){
          setResult(MyApplication.designWidth);
        }
        finish();
        break;
      case R.id.tianjiadaotongxunlu_textview:
        // The button's label decides the action: "通过验证" sends the accept request, "发送消息" opens a
        // one-to-one chat with the applicant.
        if (actionButton.getText().toString().equals("通过验证")){
          agreeApply();
        }else if (actionButton.getText().toString().equals("发送消息")) {
          ChatInfo chatInfo = new ChatInfo();
          chatInfo.setType(TIMConversationType.C2C);//会话类型：单聊
          chatInfo.setId(imIdentifier);//会话对方用户帐号
          chatInfo.setChatName(trueName);//用户昵称

          // The chat screen reads the partner avatar from this static field, so applyUser must
          // already hold the detail reply here.
          MyApplication.chatPartnerAvatarUrl = applyUser.getHeader_img();
          Intent intent = new Intent(this, ChatSignleActivity2.class);
          intent.putExtra("chatInfo", chatInfo);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(intent);

        }
        break;

      default:
        break;
    }
  }


  /**
   * 设置备注弹窗
   */
  private void showRemarkDialog() {
    // The dialog is created once and reused; its cancel settings, texts and confirm listener are
    // applied again on every open.
    if (remarkDialog==null){
      remarkDialog = new FeidanInputDialog(this, false);
    }
    remarkDialog.setCancelable(true);
    remarkDialog.setCanceledOnTouchOutside(true);
    remarkDialog.setTitleText("设置备注");
    remarkDialog.setHintText("请输入备注");
    remarkDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
      @Override
      public void onConfirm() {
        //确定
        remarkInput = remarkDialog.dialog_feidan_edt2.getText().toString();
        // Remarks of up to 10 characters are sent, including an empty one; an 11-character entry
        // only shows a toast and no request is made.
        if (remarkInput.length()<=10){
          saveRemark(remarkInput);
        }else {
          ToastUtil.toastLongMessage("备注最长设置10位");
        }
      }
    });

    remarkDialog.showFixedSize(Gravity.CENTER);
    remarkDialog.show();
  }

  /**
   * 保存备注到服务器
   * @param remarkContent 备注名称
   */
  public void saveRemark(String remarkContent) {
    loadingDialog.showLoading();
    if (remarkHttp == null) {
      // The tag "beizhu" routes the reply to the remark branch of onResult.
      remarkHttp = new BusinessSetting(this, "beizhu");
    }
    // The remark targets imIdentifier, which is empty until the detail reply has arrived.
    remarkHttp.setIdentifier(imIdentifier);
    remarkHttp.setNote(remarkContent);
    remarkHttp.execute();

  }


  /**
   *  通过验证请求
   */
  public void agreeApply() {
    loadingDialog.showLoading();
    if (agreeApplyHttp == null) {
      agreeApplyHttp = new FriendApply(this, "tongYiShenQingHttp");
    }
    agreeApplyHttp.setApplyId(customerId);
    // Status "1" is sent with the apply id; the reply comes back tagged "tongYiShenQingHttp".
    agreeApplyHttp.setApplyStatus("1");
    agreeApplyHttp.execute();

  }



  @Override
  public void onResult(String result, String type) {
    // Replies are routed by the tag each request object was created with; an unknown tag falls
    // through to hiding the loading dialog.
    if (type.equals("ChanKanShenQingHttp")) {
      applyBean = JsonUtils.fromJson(result, ChanKanShenQingBean.class);
      // Only a reply with code "1" fills the views; a null parse or any other code leaves the
      // screen unchanged.
      if (applyBean!=null&&applyBean.getCode()
          .equals("1")) {

        // A member flag below 1 hides the VIP icon and gives the avatar a transparent border; 1 or
        // more shows the icon and a #FECD52 border.
        if(applyBean.getQingteng().getUser().getIs_pay_member() <1){
          vipIcon.setVisibility(View.GONE) ;
          headImage.setBorderColor(Color.parseColor("#00000000"));
        }else {
          vipIcon.setVisibility(View.VISIBLE) ;
          headImage.setBorderColor(Color.parseColor("#FECD52"));
        }
        // The company row is shown only when certification status is 3 and a company name exists;
        // it is never hidden here, so otherwise it keeps its layout visibility.
        if (applyBean.getQingteng().getUser().getIs_professional_certification() == 3
            &&!TextUtils.isEmpty(applyBean.getQingteng().getUser().getCompany_name())) {
          companyLayout.setVisibility(View.VISIBLE);
          companyNameText.setText("公司名称：" + applyBean.getQingteng().getUser().getCompany_name());
        }
        sectionIcon.setVisibility(View.VISIBLE);
        sectionText.setText("行业标签:" + applyBean.getQingteng().getSection_name());
        // Section ids 2, 8, 3 and 4 each pick an icon; any other id leaves the now-visible icon
        // view with its layout image.
        if (applyBean.getQingteng().getSection_id() == 2) {
          sectionIcon.setImageResource(R.drawable.jinrong_dingdan);
        }else if (applyBean.getQingteng().getSection_id() == 8) {
          sectionIcon.setImageResource(R.drawable.xiaoxi_fapai);
        }else if (applyBean.getQingteng().getSection_id() == 3) {
          sectionIcon.setImageResource(R.drawable.fangwumaimai);
        }else if (applyBean.getQingteng().getSection_id() == 4) {
          sectionIcon.setImageResource(R.drawable.fangwuzulin);
        }
        applyUser = applyBean.getQingteng().getUser();
        if(applyUser.getHeader_img()!=null) {
          // Avatar paths without "http" are treated as relative and get the host prefixed; a null
          // path skips loading, and load errors fall back to the c4 colour.
          if (!applyUser.getHeader_img().contains("http")) {
            // 相对路径补全为完整地址
            com.bumptech.glide.Glide.with(MyApplication.getInstance()).load("http://www.host.example/" + applyUser.getHeader_img())
                .apply(new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
            ).into(headImage);
          } else {
            com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(applyUser.getHeader_img())
                .apply(new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
            ).into(headImage);
          }
        }
        // Identifier, name and user id are stored for the remark request, the accept steps and the
        // chat screen.
        imIdentifier = applyBean.getQingteng().getIm_Identifier();
        trueName = applyUser.getTrue_name();
        userId = String.valueOf(applyBean.getQingteng().getUser_id());
        nameText.setText(applyUser.getTrue_name());

        remarkText.setText(applyUser.getNote());
        creditText.setText("信誉值: " + applyUser.getCredibility());
        if(!TextUtils.isEmpty(applyUser.getSign())){
          signText.setText("个性签名: "+applyUser.getSign());
        }else {
          signText.setText("个性签名: 未设置");
        }
        cityText.setText("所在城市: "+applyBean.getQingteng().getUser().getCity_name());
        levelText.setText("等级: Lv." + applyUser.getLevel());
        // A null or empty achievement list shows a "none" text and hides the list, while the
        // achievement section itself stays visible.
        if(applyUser.getAchievement()!=null&&!applyUser.getAchievement().isEmpty()) {
          achievementLayout.setVisibility(View.VISIBLE);
          achievementList.setVisibility(View.VISIBLE);
          ChanKanAchievementAdapter achievementAdapter = new ChanKanAchievementAdapter(applyUser.getAchievement(),
              this);
          achievementList.setAdapter(achievementAdapter);
        }else {
          achievementText.setText("成就:暂无成就");
          achievementList.setVisibility(View.GONE);
          achievementLayout.setVisibility(View.VISIBLE);
        }

        // The star count arrives as a string, which setRatingStars matches against "0" to "5".
        setRatingStars(applyUser.getComment_star());

        verifyInfoEdit.setText(applyBean.getQingteng().getInfo().getNote());
      }

    }else if (type.equals("tongYiShenQingHttp")) {
      BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
      if (baseBean.getCode().equals("1")) {
        // On a code "1" reply the IM friend request is sent first; its outcome arrives
        // asynchronously and does not hold up the steps below.
        addApplicantAsFriend(imIdentifier);
        // The "adapter" event is posted only when the screen was opened with a formSorce extra,
        // while the "beizhu" event is posted on every successful accept.
        if(!TextUtils.isEmpty(formSource)) {
          TongXunLuEventBusBean tongXunLuEventBusBean = new TongXunLuEventBusBean();
          tongXunLuEventBusBean.setType("adapter");
          org.greenrobot.eventbus.EventBus.getDefault().post(tongXunLuEventBusBean);
        }
        TongXunLuEventBusBean tongXunLuEventBusBean = new TongXunLuEventBusBean();
        tongXunLuEventBusBean.setType("beizhu");
        org.greenrobot.eventbus.EventBus.getDefault().post(tongXunLuEventBusBean);
        // Marks the accept so either back path returns the result code.
        resultAction="add";
        ToastUtil.toastLongMessage("已通过验证");
        // A greeting is sent in the one-to-one IM conversation with the applicant; a send failure
        // is ignored, and success sets the result code.
        TIMConversation conversation = TIMManager.getInstance()
            .getConversation(TIMConversationType.C2C,imIdentifier);
        TIMTextElem textElem = new TIMTextElem();
        textElem.setText("我通过了你的朋友验证请求，现在我们可以开始聊天了");
        TIMMessage msg = new TIMMessage();
        msg.addElement(textElem);
        conversation.sendMessage(msg, new TIMValueCallBack(){//发送消息回调
          @Override
          public void onError(int code, String desc){//发送消息失败
          }

          @Override
          public void onSuccess(Object o){//发送消息成功
            setResult(MyApplication.designWidth);

          }
        });

        // Opens the applicant's detail screen keyed by IM identifier and closes this one, so the
        // accept is not repeated from here.
        Intent intent = new Intent(this, ChannelDetailsNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("identifier", imIdentifier);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
      }else {
        // On failure the server message is shown and the screen stays open, so the user can press
        // the button again.
        ToastUtil.toastShortMessage(baseBean.getMsg());
      }

    }else if (type.equals("beizhu")){
      loadingDialog.hideLoading();
      BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
      // On success both remark views show the text that was sent, not a value read back from the
      // reply.
      if (baseBean!=null&&baseBean.getCode().equals("1")){
        remarkText.setText(remarkInput);
        remarkValueText.setText(remarkInput);
        ToastUtil.toastShortMessage("设置成功");
      }else {
        ToastUtil.toastShortMessage("设置失败");
      }


    }
    // Reached for every tag, so the loading dialog shown before each request is dismissed whatever
    // the outcome.
    loadingDialog.hideLoading();
  }


  /**
   * 设置星级评分
   * @param starCount 星级
   */
  public void setRatingStars(String starCount) {
    // A count n from "0" to "5" lights the first n stars, e.g. "3" selects stars 1 to 3 and clears
    // 4 and 5; any other string, such as "6", leaves the stars as they were.
    if (starCount.equals("0")) {
      ratingStar1.setImageResource(R.drawable.pingjia_icon_unselect);
      ratingStar2.setImageResource(R.drawable.pingjia_icon_unselect);
      ratingStar3.setImageResource(R.drawable.pingjia_icon_unselect);
      ratingStar4.setImageResource(R.drawable.pingjia_icon_unselect);
      ratingStar5.setImageResource(R.drawable.pingjia_icon_unselect);

    } else if (starCount.equals("1")) {
      ratingStar1.setImageResource(R.drawable.pingjia_icon_select);
      ratingStar2.setImageResource(R.drawable.pingjia_icon_unselect);
      ratingStar3.setImageResource(R.drawable.pingjia_icon_unselect);
      ratingStar4.setImageResource(R.drawable.pingjia_icon_unselect);
      ratingStar5.setImageResource(R.drawable.pingjia_icon_unselect);
    } else if (starCount.equals("2")) {
      ratingStar1.setImageResource(R.drawable.pingjia_icon_select);
      ratingStar2.setImageResource(R.drawable.pingjia_icon_select);
      ratingStar3.setImageResource(R.drawable.pingjia_icon_unselect);
      ratingStar4.setImageResource(R.drawable.pingjia_icon_unselect);
      ratingStar5.setImageResource(R.drawable.pingjia_icon_unselect);
    } else if (starCount.equals("3")) {
      ratingStar1.setImageResource(R.drawable.pingjia_icon_select);
      ratingStar2.setImageResource(R.drawable.pingjia_icon_select);
      ratingStar3.setImageResource(R.drawable.pingjia_icon_select);
      ratingStar4.setImageResource(R.drawable.pingjia_icon_unselect);
      ratingStar5.setImageResource(R.drawable.pingjia_icon_unselect);
    } else if (starCount.equals("4")) {
      ratingStar1.setImageResource(R.drawable.pingjia_icon_select);
      ratingStar2.setImageResource(R.drawable.pingjia_icon_select);
      ratingStar3.setImageResource(R.drawable.pingjia_icon_select);
      ratingStar4.setImageResource(R.drawable.pingjia_icon_select);
      ratingStar5.setImageResource(R.drawable.pingjia_icon_unselect);
    } else if (starCount.equals("5")) {
      ratingStar1.setImageResource(R.drawable.pingjia_icon_select);
      ratingStar2.setImageResource(R.drawable.pingjia_icon_select);
      ratingStar3.setImageResource(R.drawable.pingjia_icon_select);
      ratingStar4.setImageResource(R.drawable.pingjia_icon_select);
      ratingStar5.setImageResource(R.drawable.pingjia_icon_select);
    }
  }

  /**
   * 点击返回键时退出activty时发送返回资源码
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is handled here the same way as the header back button: the result code is set only
    // after an accept, then the screen finishes and the key event is consumed.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (resultAction.equals("add")){
        setResult(MyApplication.designWidth);
      }
      finish();
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }


  /**
   * Pending detail, accept and remark requests are cancelled so their responses do not reach this
   * destroyed activity's views.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (applyDetailHttp!=null){
      applyDetailHttp.cancel();
      applyDetailHttp=null;
    }
    if (agreeApplyHttp!=null){
      agreeApplyHttp.cancel();
      agreeApplyHttp=null;
    }
    if (remarkHttp!=null){
      remarkHttp.cancel();
      remarkHttp=null;
    }
    // The loading dialog and the remark dialog are closed and dropped as well; the remark dialog
    // is also released.
    if (loadingDialog!=null){
      loadingDialog.hideLoading();
      loadingDialog=null;
    }
    if (remarkDialog!=null){
      remarkDialog.dismiss();
      remarkDialog.release();
      remarkDialog=null;
    }

  }

  /**
   * Sends an IM friend request to targetId with add type 3; the outcome is reported only through
   * toasts and nothing here waits for it.
   */
  public void addApplicantAsFriend(final String targetId) {

    TIMFriendRequest request = new TIMFriendRequest(targetId); //申请加的用户ID
    request.setAddType(3); //加好友方式

    TIMFriendshipManager.getInstance().addFriend(request, new TIMValueCallBack<TIMFriendResult>() {//回调
      @Override
      public void onError(int code, String desc) {
        //错误码 code 和错误描述 desc，可用于定位请求失败原因
        com.tencent.qcloud.tim.uikit.utils.ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
        // On any error a toast shows the code and description; the request is not sent again.
      }

      @Override
      public void onSuccess(TIMFriendResult result) {
        // result => TIMFriendResult 返回对象中的 resultCode，可指定每个申请的成功或失败状态
        handleFriendResult(result);

      }

      public void handleFriendResult(TIMFriendResult result) {
        switch (result.getResultCode()) {
          // Result code 0 means the friend was added.
          case 0:
            ToastUtil.toastShortMessage("成功");
            break;
          // Code 30001 shows a toast only when the info string says the user is already a friend;
          // any other 30001 info stays silent.
          case 30001:
            if (TextUtils.equals(result.getResultInfo(), "Err_SNS_FriendAdd_Friend_Exist")) {
              ToastUtil.toastShortMessage("对方已是您的好友");
            }
            break;
          // 以下结果码不提示
          case 30010:
          case 30014:
          case 30515:
          case 30516:
          case 30525:
          case 30539:
            break;
          // Any code not listed above shows the raw code and info joined by a space.
          default:
            ToastUtil.toastLongMessage(result.getResultCode() + " " + result.getResultInfo());
            break;
        }
      }
    });

  }

}
