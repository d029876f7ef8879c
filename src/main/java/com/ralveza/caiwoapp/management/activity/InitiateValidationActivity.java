/*
 * Shows a user's contact card, looked up by phone number or IM identifier, and lets the viewer
 * send a friend request with a greeting, or open a one-to-one chat if a relation already exists.
 * onCreate reads the intent extras, binds the views and fires the card request. Every network
 * reply arrives in onResult, which branches on the tag string given to each request. The card
 * reply fills the views and the shared fields (state, identifier, mobile, userIdString, headerImg)
 * that the click handlers read later. A successful add either finishes the screen or first adds a
 * product to the collection, and both back paths set a result and may reopen VoiceRoomMainActivity
 * depending on MyApplication.lastOpenTag.
 */
package com.ralveza.caiwoapp.management.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.ralveza.caiwoapp.app.bean.CreateGongHaiBean;
import com.ralveza.caiwoapp.app.bean.FriendsDetailBean;
import com.ralveza.caiwoapp.app.bean.OrderEventBusBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.home.base.StatusBarActivity;
import com.ralveza.caiwoapp.im.activity.ChatSignleActivity2;
import com.ralveza.caiwoapp.management.adapter.FriendsAchievementAdapter;
import com.ralveza.caiwoapp.management.request.BusinessSetting;
import com.ralveza.caiwoapp.management.request.FriendAdd;
import com.ralveza.caiwoapp.management.request.FriendMobileSearch;
import com.ralveza.caiwoapp.producLlibrary.jinrong.request.ToCollectionRequest;
import com.ralveza.caiwoapp.producLlibrary.maimai.http.CollectionHttp;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.vip.popup.VipBenefitPopup;
import com.ralveza.caiwoapp.xuetang.activity.OrderShowPicture2Activity;
import com.ralveza.caiwoapp.xuetang.util.VerticalDragHelper;
import com.tencent.imsdk.TIMConversationType;
import com.ralveza.caiwoapp.huiyishi.activity.VoiceRoomMainActivity;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe  通讯录详情
 */

public class InitiateValidationActivity extends StatusBarActivity implements View.OnClickListener ,ResponseListener{


    /**
     * Remark the viewer types for this contact; if it is non-empty when the add button is tapped,
     * it is sent through updateRemark before the friend request.
     */
    private EditText remarkEdit;

    private RelativeLayout companyLayout;
    private TextView companyName;

    private RelativeLayout parentLayout;
    private ImageView dialIcon;
    private TextView cityText;
    //认证VIP等级
    private ImageView vipIcon;
    //基础信息分享人VIP等级
    private ImageView baseInfoVipIcon;
    //行业标签
    private TextView sectionTag;
    //基础数据
    private LinearLayout remarkLayout;
    private LinearLayout baseInfoLayout;
    private CircleImageView baseInfoHead;
    private TextView baseInfoName;
    /**
     * Empty (the default, or when no "type" extra is given) makes loadCardInfo send customerId as
     * a mobile number; any other value sends it as an IM identifier.
     */
    private String type = "";
    //数据
    public TextView achievementText;
    /**
     * Filled from the card reply and passed as a string to ChannelDetailsNewActivity; it stays 0
     * until the card loads.
     */
    private int userId;
    private OrderListView orderListView;
    private ImageView sectionIcon;
    //yanzhengxinxi
    private TextView applyText;
    private TextView moreInfoText;
    private TextView titleText;
    private LinearLayout applyLayout;
    private EditText verifyEdit;
    //add contact
    private TextView addContactText;
    //详情布局

    private ImageView backButton, settingButton;
    //评分
    private ImageView ratingStar1, ratingStar2, ratingStar3, ratingStar4, ratingStar5;
    //个人数据
    public LinearLayout achievementLayout;
    //个人信息
    public CircleImageView headImage;
    public TextView nameText, remarkText, credibilityText, levelText;
    public RecyclerView achievementList;
    public TextView signatureText;
    //传递信息
    private String userName = "";
    /**
     * IM identifier from the card reply; it becomes the chat id, the target of the remark request
     * and an extra for the details screen. It is empty until the card loads.
     */
    private String identifier = "";
    /**
     * Relation state from the card reply; it starts at 0, so before the reply arrives the add
     * button takes the non-2 path and sends an add request with the still-empty userIdString.
     */
    private int state;
    /**
     * String form of the card's user id, used as the target of the friend request.
     */
    private String userIdString = "";
    private FriendsDetailBean friendsDetail;
    private FriendAdd addFriendsRequest;
    private BusinessSetting remarkRequest;
    private FriendMobileSearch cardInfoRequest;
    private VipBenefitPopup vipDialog;
    private LoadingDialog loadingDialog;
    /**
     * Mobile number from the card reply, used to build the tel: URI for the dialer and passed on
     * to the details screen.
     */
    private String mobile = "";
    /**
     * Header image path exactly as the server returns it, which may be relative; the head-image
     * tap passes this raw value to the picture viewer.
     */
    private String headerImg = "";
    /**
     * Value of the "laiyuan" extra, sent as the source of the friend request.
     */
    private String source = "";
    /**
     * Stays null when the "customer_id" extra is missing, and loadCardInfo passes it on unchanged.
     */
    private String customerId;
    /**
     * Read only to decide whether the dial icon is shown: the "shoujihao" extra and the card's
     * mobile must both be non-empty.
     */
    private String phoneNumber = "";
    //收藏商品
    private ToCollectionRequest collectionRequest;
    private CollectionHttp maimaiCollectionRequest;
    /**
     * A non-empty value makes a successful add continue into a collection request instead of
     * finishing at once.
     */
    private String productId ="";
    /**
     * "chanpin" selects ToCollectionRequest and any other value selects CollectionHttp; it is only
     * read from the intent when a "chanpiId" extra exists.
     */
    private String productSource = "";
    /**
     * Set to "add" after a successful friend request, so that leaving the screen reports
     * MyApplication.designWidth as the result code.
     */
    private String addResult = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inititate_validation);

        // readIntent must run before loadCardInfo, because it creates loadingDialog and sets the
        // type and customerId that the request uses; bindViews must also come first, because the
        // card reply writes into these views.
        readIntent();

        bindViews();

        loadCardInfo();
    }

    public void readIntent() {
        // The dialog is created here rather than in bindViews; every later showLoading and
        // hideLoading call relies on this having run.
        loadingDialog = new LoadingDialog(this);
        // Each extra replaces its default only when it is present, so missing keys leave the ""
        // defaults in place.
        if (getIntent().getExtras() != null) {

            if (getIntent().getExtras().getString("type") != null) {
                type = getIntent().getExtras().getString("type");
            }
            if (getIntent().getExtras().getString("shoujihao") != null) {
                phoneNumber = getIntent().getExtras().getString("shoujihao");
            }
            if (getIntent().getExtras().getString("customer_id") != null) {
                customerId = getIntent().getExtras().getString("customer_id");
            }
            if (getIntent().getExtras().getString("laiyuan") != null) {
                source = getIntent().getExtras().getString("laiyuan");
            }
            if (getIntent().getExtras().getString("chanpiId") != null) {
                productId = getIntent().getExtras().getString("chanpiId");

                // "laiyuanform" is only read when "chanpiId" exists, so without a product id
                // productSource stays "".
                if ( getIntent().getExtras().getString("laiyuanform")!=null){
                    productSource = getIntent().getExtras().getString("laiyuanform");
                }
            }
        }
    }

    public void bindViews() {
        //初始化数据

        cityText = findViewById(R.id.suozaidiqu);

        dialIcon = findViewById(R.id.dadianhua_icon);
        dialIcon.setOnClickListener(this);
        new VerticalDragHelper(dialIcon,this).bindTouchListener();

        baseInfoVipIcon = findViewById(R.id.text_gongtonghaoyou_touxiangvip);
        vipIcon = findViewById(R.id.qudaoxiangqing2_vip_icon);

        parentLayout = findViewById(R.id.activity_inititate_validaton_parent_layout);

        companyLayout = findViewById(R.id.gongsirenzheng_relayout);
        companyName = findViewById(R.id.gongsirenzheng_relayout_gongsiming);

        remarkLayout = findViewById(R.id.yanzhengtianjiabeizhu_layout);
        remarkEdit = findViewById(R.id.activity_inititate_validatio_tianjiabeizhu);

        // The remark input is shown whatever the relation state turns out to be.
        remarkLayout.setVisibility(View.VISIBLE);


        sectionTag = findViewById(R.id.activity_channelcustomer_detail_biaoqian);
        baseInfoLayout = findViewById(R.id.text_gongtonghaoyou);
        baseInfoHead = findViewById(R.id.text_gongtonghaoyou_touxiang);
        baseInfoName = findViewById(R.id.text_gongtonghaoyou_mingcheng);

        orderListView = findViewById(R.id.kennegrenshideren_listview);
        sectionIcon = findViewById(R.id.img_icon);
        applyText = findViewById(R.id.shenqing_show);
        moreInfoText = findViewById(R.id.shenqing_show_gengduoxinxi);
        moreInfoText.setOnClickListener(this);
        titleText = findViewById(R.id.title_card_textview);
        applyLayout = findViewById(R.id.shenqing_show_layout);
        verifyEdit = findViewById(R.id.activity_inititate_validatio_yanzhengxinxi);
        // Prefills the greeting from the current member's section id stored in SpUtils: "8", "3"
        // and "4" each get their own sentence, and every other id, for example "2", falls through
        // to the last branch.
        if (SpUtils.getInstance(this).getSection_id().equals("8")) {
            verifyEdit.setText("您好，我是法拍房行业的" + SpUtils.getInstance(MyApplication.getInstance()).getMemberName());
        } else if (SpUtils.getInstance(this).getSection_id().equals("3")) {
            verifyEdit.setText("您好，我是房产买卖行业的" + SpUtils.getInstance(MyApplication.getInstance()).getMemberName());
        } else if (SpUtils.getInstance(this).getSection_id().equals("4")) {
            verifyEdit.setText("您好，我是房产租赁行业的" + SpUtils.getInstance(MyApplication.getInstance()).getMemberName());
        } else {
            //行业为2和其他的时候
            verifyEdit.setText("您好，我是房产金融行业的" + SpUtils.getInstance(MyApplication.getInstance()).getMemberName());
        }
        // Moves the cursor to the end of the prefilled greeting so typing extends it.
        verifyEdit.setSelection(verifyEdit.length());

        backButton = findViewById(R.id.view_header_channelcustomerdetail_back);
        settingButton = findViewById(R.id.view_header_channelcustomerdetail_setting);
        // The settings button is hidden; its click listener is still attached, but onClick has no
        // case for its id.
        settingButton.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);


        addContactText = findViewById(R.id.tianjiadaotongxunlu_textview);
        addContactText.setOnClickListener(this);

        achievementText = findViewById(R.id.fragment_channel_chengjiuText);
        achievementLayout = findViewById(R.id.fragment_channel_chengjiu_layout);

        ratingStar1 = findViewById(R.id.fragment_channel_pingjia1);
        ratingStar2 = findViewById(R.id.fragment_channel_pingjia2);
        ratingStar3 = findViewById(R.id.fragment_channel_pingjia3);
        ratingStar4 = findViewById(R.id.fragment_channel_pingjia4);
        ratingStar5 = findViewById(R.id.fragment_channel_pingjia5);
        backButton = findViewById(R.id.view_header_channelcustomerdetail_back);
        backButton.setOnClickListener(this);

        headImage = findViewById(R.id.activity_customer_detail_head);
        headImage.setOnClickListener(this);
        nameText = findViewById(R.id.activity_channelcustomer_detail_name);
        credibilityText = findViewById(R.id.activity_channelcustomer_detail_xinyudu);
        levelText = findViewById(R.id.activity_channelcustomer_detail_dengji);
        remarkText = findViewById(R.id.activity_channelcustomer_detail_beizhu);
        achievementList = findViewById(R.id.fragment_channel_chengjiu);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Achievements scroll horizontally in one row.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        achievementList.setLayoutManager(linearLayoutManager);
        signatureText = findViewById(R.id.gexingqianming);


    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.activity_customer_detail_head:
                // headerImg is only set by the card reply, so a tap before then, or on a user with
                // no image, does nothing.
                if (TextUtils.isEmpty(headerImg)) {
                    return;
                }
                // The viewer receives a one-element list opened at index 0; the cast is valid
                // because the list is built as an ArrayList.
                List<String> headerImgs = new ArrayList();
                headerImgs.add(headerImg);
                intent = new Intent(this, OrderShowPicture2Activity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("image", (ArrayList<String>) headerImgs);
                bundle.putInt("currentIndex", 0);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.dadianhua_icon:
                // ACTION_DIAL only opens the dialer with the number filled in and places no call;
                // mobile comes from the card reply.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.shenqing_show_gengduoxinxi:
                intent = new Intent(this, ChannelDetailsNewActivity.class);
                Bundle bundle2 = new Bundle();
                // userId is sent as a string, so it reads "0" if the card has not loaded yet.
                bundle2.putString("userName", userName);
                bundle2.putString("user_id", String.valueOf(userId));
                bundle2.putString("touxiang", headerImg);
                bundle2.putString("shoujihao", mobile);
                bundle2.putString("identifier", identifier);
                intent.putExtras(bundle2);
                startActivity(intent);
                break;
            case R.id.tianjiadaotongxunlu_textview:
                //state: 2表示已建立关系
                if (state != 2) {
                    // The remark request is sent first, but onResult has no branch for its
                    // "beizhu" tag, so its reply is ignored and the add request goes out without
                    // waiting for it.
                    if (!TextUtils.isEmpty(remarkEdit.getText().toString())) {
                        updateRemark(remarkEdit.getText().toString());
                    }
                    sendAddFriendRequest(userIdString);
                } else if (state == 2) {
                    // An existing relation opens a C2C chat keyed by the IM identifier and shown
                    // under the user's real name.
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(TIMConversationType.C2C);
                    chatInfo.setId(identifier);
                    chatInfo.setChatName(userName);
                    // The header image path is stored in the shared static MyApplication.logTag
                    // before the chat screen starts.
                    MyApplication.logTag = headerImg;
                    intent = new Intent(InitiateValidationActivity.this, ChatSignleActivity2.class);
                    intent.putExtra("chatInfo", chatInfo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case R.id.view_header_channelcustomerdetail_back:
                // Reports a result only after a successful add in this session; otherwise the
                // default result is left in place.
                if (addResult.equals("add")){
                    setResult(MyApplication.designWidth);
                }
                // When the shared tag is "test", VoiceRoomMainActivity is started again on the way
                // out; the tag is then cleared in every case, so this happens only once.
                if (MyApplication.lastOpenTag.equals("test")){
                    intent = new Intent(InitiateValidationActivity.this, VoiceRoomMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                    MyApplication.lastOpenTag = "";
                    finish();
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key repeats the header back-button path and returns true, so
        // super.onKeyDown is not called for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (addResult.equals("add")){
                setResult(MyApplication.designWidth);
            }
            if (MyApplication.lastOpenTag.equals("test")){
                Intent intent = new Intent(InitiateValidationActivity.this, VoiceRoomMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            MyApplication.lastOpenTag = "";
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * 发送添加好友请求
     */
    private void sendAddFriendRequest(String userId) {
        // The loading dialog shown here is hidden in the "addFriendsHttp" branch of onResult.
        loadingDialog.showLoading();
        // The request object is created once and reused on later taps; each setter overwrites the
        // value from the previous call.
        if (addFriendsRequest == null) {
            addFriendsRequest = new FriendAdd(this, "addFriendsHttp");
        }
        addFriendsRequest.setToUserId(userId);
        // The note sent is the greeting from verifyEdit, not the remark from remarkEdit.
        addFriendsRequest.setNote(verifyEdit.getText().toString());
        addFriendsRequest.setSource(source);
        addFriendsRequest.execute();
    }

    /**
     * 将备注发送给系统方设置备注，
     */
    public void updateRemark(String note) {
        if (remarkRequest == null) {
            // Created once with the tag "beizhu"; later calls only replace the identifier and note
            // before executing again.
            remarkRequest = new BusinessSetting(this, "beizhu");
        }
        remarkRequest.setIdentifier(identifier);
        remarkRequest.setNote(note);
        remarkRequest.execute();
    }

    /**
     * 卡片基本信息请求
     */
    public void loadCardInfo() {
        // Hidden again in the "cardinfo" branch of onResult, on both the success and the error
        // path.
        loadingDialog.showLoading();
        if (cardInfoRequest == null) {
            cardInfoRequest = new FriendMobileSearch(this, "cardinfo");
        }
        // Example: with no "type" extra, a customer_id of "13800000000" goes out as a mobile
        // number; with any non-empty type the same string is sent as an IM identifier.
        if (type.equals("")) {
            cardInfoRequest.setMobile(customerId);
        } else {
            cardInfoRequest.setImIdentifier(customerId);
        }
        cardInfoRequest.execute();
    }

    @Override
    public void onResult(String result, String interfaceName) {
        // Replies are told apart by the tag each request was built with: "cardinfo",
        // "addFriendsHttp" or "ColoectionHttp".
        if (interfaceName.equals("cardinfo")) {
            loadingDialog.hideLoading();
            friendsDetail = JsonUtils.fromJson(result, FriendsDetailBean.class);
            // Only code "1" counts as success; anything else shows the server message, or an empty
            // toast when parsing returned null, and leaves the views as they are.
            if (friendsDetail == null || !friendsDetail.getCode().equals("1")) {
                ToastUtil.toastLongMessage("" + (friendsDetail == null ? "" : friendsDetail.getMsg()));
                return;
            }
            FriendsDetailBean.QingtengBean.UserBean userBean = friendsDetail.getQingteng().getUser();
            // Example: Is_pay_member 0 hides the VIP icon and makes the head border transparent,
            // while 1 or more shows the icon with a gold border.
            if (userBean.getIs_pay_member() < 1) {
                vipIcon.setVisibility(View.GONE);
                headImage.setBorderColor(Color.parseColor("#00000000"));
            } else {
                vipIcon.setVisibility(View.VISIBLE);
                headImage.setBorderColor(Color.parseColor("#FECD52"));
            }
            // The company row is shown only when the certification value is exactly 3 and a
            // company name is present; otherwise it keeps its layout default.
            if (userBean.getIs_professional_certification() == 3 && !TextUtils.isEmpty(userBean.getCompany_name())) {
                companyLayout.setVisibility(View.VISIBLE);
                companyName.setText("公司名称：" + userBean.getCompany_name());
            }

            // The section icon is made visible even for section ids other than 2, 8, 3 and 4, and
            // in that case keeps the image given in the layout.
            sectionIcon.setVisibility(View.VISIBLE);

            if (friendsDetail.getQingteng().getSection_id() == 2) {
                sectionIcon.setImageResource(R.drawable.jinrong_dingdan);
            } else if (friendsDetail.getQingteng().getSection_id() == 8) {
                sectionIcon.setImageResource(R.drawable.xiaoxi_fapai);
            } else if (friendsDetail.getQingteng().getSection_id() == 3) {
                sectionIcon.setImageResource(R.drawable.fangwumaimai);
            } else if (friendsDetail.getQingteng().getSection_id() == 4) {
                sectionIcon.setImageResource(R.drawable.fangwuzulin);
            }


            sectionTag.setText("行业标签:" + friendsDetail.getQingteng().getSection_name());


            userId = friendsDetail.getQingteng().getUser_id();
            userName = userBean.getTrue_name();
            mobile = userBean.getMobile();

            // The dial icon appears only when both the "shoujihao" extra and the card's mobile are
            // non-empty; it is never hidden here, so otherwise it keeps its layout state.
            if (!phoneNumber.equals("") && !mobile.equals("")) {
                dialIcon.setVisibility(View.VISIBLE);
            }

            identifier = friendsDetail.getQingteng().getIm_Identifier();

            headerImg = userBean.getHeader_img();
            // A path without "http" gets the site's base address prepended, and a full URL is
            // loaded as it is; loading uses the application context, so it is not tied to this
            // activity's lifecycle.
            if (userBean.getHeader_img() != null) {
                if (!userBean.getHeader_img().contains("http")) {
                    com.bumptech.glide.Glide.with(MyApplication.getInstance()).load("http://www.caivol.com/" + userBean.getHeader_img())
                            .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4)
                                    .dontAnimate()).into(headImage);
                } else {
                    com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(userBean.getHeader_img())
                            .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4)
                                    .dontAnimate()).into(headImage);
                }
            }

            //state: 2表示已建立关系
            state = friendsDetail.getState();
            // For an existing relation the greeting input and apply text are hidden and the button
            // becomes a send-message button; the else branch does not make them visible again, so
            // they keep their layout state.
            if (state == 2) {
                moreInfoText.setVisibility(View.VISIBLE);
                verifyEdit.setVisibility(View.GONE);
                applyText.setVisibility(View.GONE);
                addContactText.setText("发消息");
                titleText.setText("用户资料");
            } else {
                moreInfoText.setVisibility(View.GONE);
                addContactText.setText("添加到通讯录");
                titleText.setText("用户资料");
            }

            nameText.setText(userBean.getTrue_name());
            remarkText.setText(userBean.getNote());
            credibilityText.setText("信誉值: " + userBean.getCredibility());
            if(!TextUtils.isEmpty(userBean.getSign())){
                signatureText.setText("个性签名: " + userBean.getSign());
            }else{
                signatureText.setText("个性签名: 未设置");
            }

            cityText.setText("所在城市: " + friendsDetail.getQingteng().getCity_name());
            levelText.setText("等级: Lv." + userBean.getLevel());

            // A non-empty achievement list gets a new adapter; an empty or null list shows a
            // placeholder text instead, and the section layout is visible in both cases.
            if (userBean.getAchievement() != null && !userBean.getAchievement().isEmpty()) {
                achievementLayout.setVisibility(View.VISIBLE);
                achievementList.setVisibility(View.VISIBLE);
                FriendsAchievementAdapter adapter = new FriendsAchievementAdapter(userBean.getAchievement(), this);
                achievementList.setAdapter(adapter);
            } else {
                achievementText.setText("成就:暂无成就");
                achievementList.setVisibility(View.GONE);
                achievementLayout.setVisibility(View.VISIBLE);
            }

            // The star string drives showRating, which only handles "0" to "5".
            showRating(userBean.getComment_star());

            userIdString = String.valueOf(friendsDetail.getQingteng().getUser_id());

            //添加基础数据
            if (friendsDetail.getQingteng().getBase_info() != null && friendsDetail.getQingteng().getBase_info().size() > 0) {
                baseInfoLayout.setVisibility(View.VISIBLE);
                if (friendsDetail.getQingteng().getBase_info().get(0).getHeaderimg().contains("http")) {
                    com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(friendsDetail.getQingteng().getBase_info().get(0).getHeaderimg())
                            .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4)).into(baseInfoHead);
                } else {
                    com.bumptech.glide.Glide.with(MyApplication.getInstance()).load("http://www.caivol.com/" + friendsDetail.getQingteng().getBase_info().get(0).getHeaderimg())
                            .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4)).into(baseInfoHead);
                }
                //vip
                if (friendsDetail.getQingteng().getBase_info().get(0).getIs_pay_member() < 1) {
                    baseInfoVipIcon.setVisibility(View.GONE);
                } else {
                    baseInfoVipIcon.setVisibility(View.VISIBLE);
                    baseInfoHead.setBorderColor(Color.parseColor("#FECD52"));
                }

                baseInfoHead = findViewById(R.id.text_gongtonghaoyou_touxiang);
                baseInfoName.setText(friendsDetail.getQingteng().getBase_info().get(0).getUser_name());

            }

        } else if (interfaceName.equals("addFriendsHttp")) {
            loadingDialog.hideLoading();
            CreateGongHaiBean createGongHai = JsonUtils.fromJson(result, CreateGongHaiBean.class);
            // The VIP popup is created once, bound to the root layout, and toggled whenever
            // show_buy_vip is 1, whatever the reply code.
            if (createGongHai.getShow_buy_vip()==1){
                if (vipDialog==null){
                    vipDialog = new VipBenefitPopup(this,parentLayout);
                    vipDialog.initView();
                }
                vipDialog.togglePopup();

            }
            // On success the result flag is set and the shared tag handled as on back; the screen
            // then finishes, or first runs a collection request when a product id was passed.
            if (createGongHai.getCode().equals("1")) {//成功
                ToastUtil.toastShortMessage(createGongHai.getMsg());
                addResult = "add";
                if (MyApplication.lastOpenTag.equals("test")){
                    Intent intent = new Intent(InitiateValidationActivity.this, VoiceRoomMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                MyApplication.lastOpenTag = "";
                if (productId.equals("")){
                    finish();
                }else{
                    if (productSource.equals("chanpin")){
                        collectProduct();
                    }else{
                        collectMaimaiProduct();
                    }
                }
            } else if (createGongHai.getCode().equals("0")) {
                ToastUtil.toastShortMessage(createGongHai.getMsg());
            } else {
                ToastUtil.toastShortMessage(createGongHai.getMsg());
            }
        }else if (interfaceName.equals("ColoectionHttp")){
            // The null check covers replies arriving after onDestroy has nulled the dialog.
            if (loadingDialog != null) {
                loadingDialog.hideLoading();
            }
            BaseBean baseBean  = JsonUtils.fromJson(result, BaseBean.class);
            // On success an OrderEventBusBean with order "shauxincollection" is posted on the
            // default EventBus; both branches finish the screen.
            if (baseBean.getCode().equals("1")){
                OrderEventBusBean bean = new OrderEventBusBean();
                bean.setOrder("shauxincollection");
                org.greenrobot.eventbus.EventBus.getDefault().post(bean);
                finish();
            }else {
                finish();
            }
        }
    }




    /**
     * Sends the product id with the collection flag "3"; its reply uses the same "ColoectionHttp"
     * tag as collectMaimaiProduct, so one onResult branch handles both.
     */
    public void collectProduct(){
        loadingDialog.showLoading();
        if (collectionRequest==null){
            collectionRequest = new ToCollectionRequest(this,"ColoectionHttp");
        }
        collectionRequest.setIsCollection("3");
        collectionRequest.setProductId(productId);
        collectionRequest.execute();
    }

    /**
     * Same flow as collectProduct, but the product id goes to setUnid on a CollectionHttp request.
     */
    public void  collectMaimaiProduct(){
        loadingDialog.showLoading();
        if (maimaiCollectionRequest==null){
            maimaiCollectionRequest = new CollectionHttp(this,"ColoectionHttp");
        }
        maimaiCollectionRequest.setIsCollection("3");
        maimaiCollectionRequest.setUnid(productId);
        maimaiCollectionRequest.execute();
    }

    /**
     * Fills the first N stars for the strings "0" to "5"; any other string, for example "" or
     * "3.5", leaves all five stars unchanged.
     */
    public void showRating(String rating) {

        if (rating.equals("0")) {
            ratingStar1.setImageResource(R.drawable.pingjia_icon_unselect);
            ratingStar2.setImageResource(R.drawable.pingjia_icon_unselect);
            ratingStar3.setImageResource(R.drawable.pingjia_icon_unselect);
            ratingStar4.setImageResource(R.drawable.pingjia_icon_unselect);
            ratingStar5.setImageResource(R.drawable.pingjia_icon_unselect);
        } else if (rating.equals("1")) {
            ratingStar1.setImageResource(R.drawable.pingjia_icon_select);
            ratingStar2.setImageResource(R.drawable.pingjia_icon_unselect);
            ratingStar3.setImageResource(R.drawable.pingjia_icon_unselect);
            ratingStar4.setImageResource(R.drawable.pingjia_icon_unselect);
            ratingStar5.setImageResource(R.drawable.pingjia_icon_unselect);
        } else if (rating.equals("2")) {
            ratingStar1.setImageResource(R.drawable.pingjia_icon_select);
            ratingStar2.setImageResource(R.drawable.pingjia_icon_select);
            ratingStar3.setImageResource(R.drawable.pingjia_icon_unselect);
            ratingStar4.setImageResource(R.drawable.pingjia_icon_unselect);
            ratingStar5.setImageResource(R.drawable.pingjia_icon_unselect);
        } else if (rating.equals("3")) {
            ratingStar1.setImageResource(R.drawable.pingjia_icon_select);
            ratingStar2.setImageResource(R.drawable.pingjia_icon_select);
            ratingStar3.setImageResource(R.drawable.pingjia_icon_select);
            ratingStar4.setImageResource(R.drawable.pingjia_icon_unselect);
            ratingStar5.setImageResource(R.drawable.pingjia_icon_unselect);
        } else if (rating.equals("4")) {
            ratingStar1.setImageResource(R.drawable.pingjia_icon_select);
            ratingStar2.setImageResource(R.drawable.pingjia_icon_select);
            ratingStar3.setImageResource(R.drawable.pingjia_icon_select);
            ratingStar4.setImageResource(R.drawable.pingjia_icon_select);
            ratingStar5.setImageResource(R.drawable.pingjia_icon_unselect);
        } else if (rating.equals("5")) {
            ratingStar1.setImageResource(R.drawable.pingjia_icon_select);
            ratingStar2.setImageResource(R.drawable.pingjia_icon_select);
            ratingStar3.setImageResource(R.drawable.pingjia_icon_select);
            ratingStar4.setImageResource(R.drawable.pingjia_icon_select);
            ratingStar5.setImageResource(R.drawable.pingjia_icon_select);
        }
    }


    @Override
    protected void onDestroy() {
        // Cancels the add and card requests and releases the popup; the remark and collection
        // requests are not cancelled here.
        super.onDestroy();
        if (addFriendsRequest != null) {
            addFriendsRequest.cancel();
            addFriendsRequest = null;
        }
        if (cardInfoRequest != null) {
            cardInfoRequest.cancel();
            cardInfoRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            // After this line loadingDialog is null, which is why the collection branch of
            // onResult checks it before hiding.
            loadingDialog = null;
        }
        if (vipDialog!=null){
            vipDialog.release();
            vipDialog = null;
        }

    }
}
