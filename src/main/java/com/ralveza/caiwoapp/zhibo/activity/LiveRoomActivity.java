/*
 * Drives a screen for watching a live broadcast. On creation it reads the room from the launching
 * intent and builds the header, the share card, the tabbed chat, intro and activity pages and the
 * chat input, then asks the server for the room's details. The detail response sets the screen's
 * state by room type: 1 shows the cover with a countdown or a not-started tip, 2 logs into the
 * live-room SDK and enters the room to play the stream, and 3 shows the room's title and member
 * count. SDK callbacks feed chat text, popularity and gift messages into the chat fragment and the
 * gift animation layer, and switch the video loading views. A gift is first sent to the server,
 * and only a success response broadcasts it to the room; fullscreen state is kept in screenState
 * and shared by the back arrow, the back key and the toggle.
 */
package com.ralveza.caiwoapp.zhibo.activity;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.GiftBean;
import com.ralveza.caiwoapp.app.bean.GiftListBean;
import com.ralveza.caiwoapp.app.bean.LiveRoomDetailBean;
import com.ralveza.caiwoapp.app.bean.ZhiBoEventBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.activity.MyHonorActivity;
import com.ralveza.caiwoapp.im.view.CircleImageView;
import com.ralveza.caiwoapp.login.activity.HuanYingDengLuActivity;
import com.ralveza.caiwoapp.producLlibrary.jinrong.adapter.ProductPagerAdapter;
import com.ralveza.caiwoapp.setting.activity.MyNewCodeActivity;
import com.ralveza.caiwoapp.setting.request.LogoutRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.ShareImagePopup;
import com.ralveza.caiwoapp.xuetang.activity.JuBaoActivity;
import com.ralveza.caiwoapp.zhibo.adapter.GiftAdapter;
import com.ralveza.caiwoapp.zhibo.dialog.ExitLiveRoomDialog;
import com.ralveza.caiwoapp.zhibo.dialog.LiveClosedDialog;
import com.ralveza.caiwoapp.zhibo.dialog.LiveEndDialog;
import com.ralveza.caiwoapp.zhibo.fragment.LiveRoomChatFragment;
import com.ralveza.caiwoapp.zhibo.fragment.LiveRoomHuoYueBangFragment;
import com.ralveza.caiwoapp.zhibo.fragment.ProduceInfoFragment;
import com.ralveza.caiwoapp.zhibo.liwu.GiftRootLayout;
import com.ralveza.caiwoapp.zhibo.request.LiveDashangRequest;
import com.ralveza.caiwoapp.zhibo.request.LiveDetailRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.liteav.demo.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.demo.liveroom.MLVBLiveRoom;
import com.tencent.liteav.demo.liveroom.roomutil.commondef.AnchorInfo;
import com.tencent.liteav.demo.liveroom.roomutil.commondef.AudienceInfo;
import com.tencent.liteav.demo.liveroom.roomutil.commondef.LoginInfo;
import com.tencent.liteav.demo.liveroom.roomutil.commondef.RoomInfo;
import com.tencent.liteav.demo.liveroom.roomutil.widget.RoomListViewAdapter;
import com.tencent.liteav.demo.trtcvoiceroom.model.CustomMessageBean;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.component.face.FaceFragment;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LiveRoomActivity extends FragmentActivity implements View.OnClickListener, ResponseListener, IMLVBLiveRoomListener {

    /**
     * Shared SDK room instance, set only in loginLiveRoom; it stays null until a live room is
     * entered, which is why onDestroy and exitRoom check it.
     */
    private static MLVBLiveRoom liveRoom;
    /**
     * Anchors currently being played, matched case-insensitively by userID; onAnchorEnter adds
     * without duplicates and onAnchorExit removes the first match.
     */
    private List<AnchorInfo> anchors = new ArrayList<AnchorInfo>();
    /**
     * Pool of video slots that findFreeSlot hands out and releaseSlot and releaseAllSlots give
     * back; all three are synchronized on this activity.
     */
    private List<VideoSlot> videoSlots = new ArrayList<VideoSlot>();
    /**
     * True when the launching intent says this user created the room: play errors then kick the
     * anchor, slot buttons are shown, and onRoomDestroy does nothing.
     */
    private boolean createRoom = false;
    /**
     * "no" for the normal layout and "yes" for fullscreen; it is compared with equals, so only
     * these two strings are expected.
     */
    private String screenState = "no";
    /**
     * Captured once in initViews and reused to restore the 4:3 size after fullscreen, because
     * fullscreen swaps in a fresh MATCH_PARENT params object.
     */
    private LinearLayout.LayoutParams videoLayoutParams;
    private RequestOptions requestOptions;
    private LoadingDialog loadingDialog;
    public TabLayout tabLayout;
    private LinearLayout shareLayout;
    private RelativeLayout rootLayout;
    private LinearLayout fullscreenLayout;
    private ImageView backButton;
    private TextView headerTitle;
    private ImageView shareButton;
    private ImageView qrButton;
    private ImageView coverImage;
    private RelativeLayout videoContainer;
    private CircleImageView hostHeader;
    private TextView hostMessage;
    private TextView roomNameText;
    private TextView startTimeText;
    private ImageView coverPoster;
    private LinearLayout viewerCountLayout;
    private LinearLayout activeUsersLayout;
    private TextView activeCountText;
    private LinearLayout durationLayout;
    private TextView durationText;
    private ImageView shareQrImage;
    private Bitmap qrBitmap;
    private LinearLayout startTimeLayout;
    private TextView monthText;
    private TextView dayText;
    private TextView hourText;
    private TextView minuteText;
    private ShareImagePopup shareDialog;

    private List<Fragment> fragments;
    private ViewPager viewPager;
    private List<String> tabTitles;
    private GiftAdapter giftAdapter;

    private LiveDashangRequest giftRequest;
    private LogoutRequest logoutRequest;
    private LiveDetailRequest detailRequest;

    /**
     * Room type from the detail response; only 2 (live) allows sending chat, reporting and
     * gifting. It is 0 until the response arrives, so those buttons only toast before then.
     */
    private int liveType;
    public RelativeLayout giftLayout;
    private EditText chatInput;
    private LinearLayout tipLayout;
    private TextView sendButton;
    private ImageView faceButton;
    private ImageView giftButton;
    private ImageView reportButton;
    public RelativeLayout giftPanel;
    private GridView giftGrid;
    private LinearLayout chatLayout;
    private GiftRootLayout giftRoot;
    private TextView popularityText;
    private TextView countdownText;
    private View loadingView;
    private LinearLayout videoLoadingLayout;
    private TextView fullscreenText2;
    private ImageView fullscreenIcon2;
    private TextView honorText;
    public View giftEntryView;
    /**
     * Extras of the launching intent, read in onCreate and again in initViews for createRoom.
     */
    private Bundle intentExtras;
    private RoomInfo roomInfo;
    /**
     * User id from the "userID" extra, passed as "id" to the report screen.
     */
    public String userId = "";
    private ArrayList<RoomListViewAdapter.TextChatMsg> chatMessages;

    /**
     * Binds the main screen views and must run after setContentView and after intentExtras is set,
     * since it reads createRoom from it; it ends by building the tabs.
     */
    public void initViews() {
        fullscreenText2 = findViewById(R.id.pingmufangdasuoxiao_textview);
        fullscreenIcon2 = findViewById(R.id.pingmufangdasuoxiao_imageview);
        honorText = findViewById(R.id.zhibo_zuorenwulingcaidou);
        honorText.setOnClickListener(this);
        giftEntryView = findViewById(R.id.songliwu_vieew_layout);
        giftEntryView.setOnClickListener(this);
        giftLayout = findViewById(R.id.gift_relayout);
        giftGrid = findViewById(R.id.gift_gridview);
        chatLayout = findViewById(R.id.liaotian_layout);
        chatLayout.setVisibility(View.VISIBLE);
        giftRoot = findViewById(R.id.giftRoot);
        loadingView = findViewById(R.id.zanweikaiqi_tip_textviewview2);
        videoLoadingLayout = findViewById(R.id.shipinjiazaizhong_layout);
        popularityText = findViewById(R.id.renqizhi_textview);
        tipView = findViewById(R.id.zanweikaiqi_tip_textviewview);
        countdownContainer = findViewById(R.id.zanweikaishi_daojishi_layout_view);
        countdownLayout = findViewById(R.id.zanweikaishi_daojishi_layout);
        countdownText = findViewById(R.id.zanweikaishi_daojishi);
        tipLayout = findViewById(R.id.zanweikaiqi_tip_textview);
        coverImage = findViewById(R.id.fengmian_icon);

        rootLayout = findViewById(R.id.activity_liveroom_parentlayout);
        videoContainer = findViewById(R.id.zhibo_pingmu_layout);
        videoLayoutParams = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
        videoLayoutParams.width = MyApplication.getScreenWidth();
        // Integer division happens before the multiply, e.g. width 1080 gives 1080/4=270, times 3
        // = 810; width 1082 also gives 810 because the remainder is dropped.
        videoLayoutParams.height = MyApplication.getScreenWidth() / 4 * 3;
        videoContainer.setLayoutParams(videoLayoutParams);
        fullscreenLayout = findViewById(R.id.quanpingfangda_layout);
        fullscreenLayout.setOnClickListener(this);
        backButton = findViewById(R.id.view_header_back_Img);
        backButton.setImageResource(R.drawable.heiseguanbijian);
        backButton.setOnClickListener(this);
        headerTitle = findViewById(R.id.view_header_title_Tx);
        headerTitle.setText("直播培训");
        shareButton = findViewById(R.id.view_header_right_one_Img);
        shareButton.setImageResource(R.drawable.fenxiang);
        shareButton.setOnClickListener(this);
        qrButton = findViewById(R.id.view_header_right_two_Img);
        qrButton.setOnClickListener(this);
        qrButton.setImageResource(R.drawable.erweima_icon);
        shareButton.setVisibility(View.VISIBLE);
        qrButton.setVisibility(View.VISIBLE);
        // Same extra as read in onCreate, so the value is unchanged.
        createRoom = intentExtras.getBoolean("createRoom");
        chatMessages = new ArrayList<>();
        tabLayout = findViewById(R.id.fragment_liveroom_tablayout); // Tab容器
        viewPager = findViewById(R.id.fragment_liveroom_viewpager);  //ViewPager容器
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        // setupTabs needs tabLayout, viewPager and the two empty lists assigned above.
        setupTabs();  //初始化Tab切换
    }

    /**
     * Builds a fresh adapter over fragments and tabTitles; an offscreen limit of 4 is above the
     * three pages, so no page is destroyed when switching tabs.
     */
    private void setupViewPager() {
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        viewPager.setOffscreenPageLimit(4);
        pagerAdapter = new ProductPagerAdapter(fragments, tabTitles, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    //初始化TabLayout
    public void setupTabs() {
        // The order matters: the fragments must exist before the adapter, and the adapter before
        // setupWithViewPager, which creates the tabs that getTabAt reads below.
        initTabFragments();
        setupViewPager();
        //绑定viewPager和TabLayout
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabIndicatorFullWidth(false);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#c50000"));//TabLayoutIndicator的颜色
        //循环View显示标签文字
        for (int i = 0; i < tabTitles.size(); i++) {
            // Each tab gets a custom TextView; the tab listener casts getCustomView to TextView,
            // so these views must stay TextViews.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            TextView couserSelectName2 = (TextView) LayoutInflater.from(this).inflate(R.layout.tabview_main2, tabLayout, false).findViewById(R.id.couser_select_name2);
            couserSelectName2.setBackgroundResource(R.color.transparent);
            couserSelectName2.setText(tabTitles.get(i));
            tab.setCustomView(couserSelectName2);
        }

        // This runs before setTabListener, so no listener styling fires for it; chatLayout is
        // already visible from initViews, matching tab 0.
        tabLayout.getTabAt(0).select();

        //监听事件
        setTabListener();
    }

    //初始化Fragment并添加到集合,注意顺序
    public void initTabFragments() {
        // The add order sets tab positions: index 0 must be the chat page because onTabSelected
        // shows the chat input only at position 0, and titles pair with fragments by index.
        ProduceInfoFragment productInfoFragment = ProduceInfoFragment.newInstance();
        // Kept in a field because SDK callbacks and the send button append messages to it.
        chatFragment = LiveRoomChatFragment.newInstance();
        LiveRoomHuoYueBangFragment huoYueBangFragment = LiveRoomHuoYueBangFragment.newInstance();

        //添加到集合
        fragments.add(chatFragment);
        fragments.add(productInfoFragment);
        fragments.add(huoYueBangFragment);

        //将标签添加到集合
        tabTitles.add("聊天");
        tabTitles.add("直播介绍");
        tabTitles.add("活跃榜");
    }


    private ProductPagerAdapter pagerAdapter;
    private LiveRoomChatFragment chatFragment;
    /**
     * Chosen gift data; onResult passes these to sendGift when the gift request succeeds, so they
     * must hold the chosen gift before submitGift runs.
     */
    public String giftTitle = "";
    public String giftMoney = "";
    public String giftUuid = "";
    /**
     * Position of the selected tab; leaving fullscreen shows the chat input again only when this
     * is 0.
     */
    private int currentTab = 0;

    //设置tab的点击事件监听
    public void setTabListener() {
        // Selected tabs turn dark and bold, unselected ones grey and regular, and the chat input
        // row is shown only on the chat tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //选中Tab的操作
                View view = tab.getCustomView();
                if (view != null && view instanceof TextView) {
                    TextView TabSmallTitle = (TextView) view;
                    TabSmallTitle.setTextColor(Color.parseColor("#3c3c3c"));
                    TabSmallTitle.setTypeface(Typeface.DEFAULT_BOLD);// 加粗
                }
                // Recorded so fullscreen exit can tell whether to bring back the chat input.
                currentTab = tab.getPosition();
                if (tab.getPosition() == 0) {
                    chatLayout.setVisibility(View.VISIBLE);
                } else {
                    chatLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                View view = tab.getCustomView();
                if (view != null && view instanceof TextView) {
                    TextView TabSmallTitle = (TextView) view;
                    TabSmallTitle.setTextColor(Color.parseColor("#9c9c9c"));
                    TabSmallTitle.setTypeface(Typeface.DEFAULT); //常规

                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private ImageView headImage2;

    /**
     * Binds the share card views and loads the stored user avatar; onCreate calls it before
     * initViews, and it must come after requestOptions is built because the avatar load applies
     * it.
     */
    public void initShareViews() {
        headImage2 = (ImageView) findViewById(R.id.fenxiang_logo_head);
        Glide.with(MyApplication.getInstance()).load(SpUtils.getInstance(this).getHead()).apply(requestOptions).into(headImage2);
        // This layout is drawn into the bitmap that the share popup shows.
        shareLayout = findViewById(R.id.zhiboshi_fenxiang_layout);
        hostHeader = (CircleImageView) findViewById(R.id.zhubo_header);
        hostMessage = (TextView) findViewById(R.id.zhubo_message);
        roomNameText = (TextView) findViewById(R.id.zhibo_mingcheng);
        startTimeText = (TextView) findViewById(R.id.zhibo_kaiboshijian);
        coverPoster = (ImageView) findViewById(R.id.zhibo_fengmian);
        viewerCountLayout = (LinearLayout) findViewById(R.id.zhibo_huoyuerenshu_shichang_layout);
        activeUsersLayout = (LinearLayout) findViewById(R.id.zhibo_huoyuerenshu_layout);
        activeCountText = (TextView) findViewById(R.id.huoyuerenshu_title);
        durationLayout = (LinearLayout) findViewById(R.id.zhiboshichang_layout);
        durationText = (TextView) findViewById(R.id.zhiboshichang_title);
        shareQrImage = (ImageView) findViewById(R.id.zhibo_fenxiang_erweima);
        startTimeLayout = (LinearLayout) findViewById(R.id.zhibo_kaiboshijianlayout);
        monthText = (TextView) findViewById(R.id.zhibo_kaiboshijian_yue);
        dayText = (TextView) findViewById(R.id.zhibo_kaiboshijian_ri);
        hourText = (TextView) findViewById(R.id.zhibo_kaiboshijian_shi);
        minuteText = (TextView) findViewById(R.id.zhibo_kaiboshijian_fen);
    }


    /**
     * Binds the chat input row; initFaceInput places the emoji FaceFragment into the same
     * container as giftPanel, so giftPanel is the emoji panel.
     */
    public void initChatViews() {
        giftPanel = (RelativeLayout) findViewById(R.id.more_guanzhonggroups2);
        chatInput = (EditText) findViewById(R.id.zhibo_chat_editextview);
        sendButton = (TextView) findViewById(R.id.zhibo_chat_sendTextview);
        faceButton = (ImageView) findViewById(R.id.face_btn_guanzhong);
        giftButton = (ImageView) findViewById(R.id.zhibojian_songliwu);
        reportButton = (ImageView) findViewById(R.id.zhibojian_jubao);
        sendButton.setOnClickListener(this);
        faceButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        initFaceInput();
        setChatTextWatcher();
        setChatTouchListener();
    }


    /**
     * Any touch on the input opens the keyboard, closes the emoji panel and resets the face icon;
     * returning false lets the EditText still handle the touch, e.g. placing the cursor.
     */
    public void setChatTouchListener() {
        chatInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                showKeyboard();
                giftPanel.setVisibility(View.GONE);
                faceButton.setImageResource(R.drawable.action_face_selector);
                return false;
            }
        });
    }

    public void setChatTextWatcher() {

        chatInput.addTextChangedListener(new TextWatcher() {
            // Holds the latest text from onTextChanged, which afterTextChanged reads.
            private CharSequence text;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                text = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button shows only for non-blank text, e.g. "  " trims to "" and hides
                // it; null before the first change also hides it.
                if (text == null || text.toString().trim().equals("")) {
                    sendButton.setVisibility(View.GONE);
                } else {
                    sendButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏使用浅色模式，字体和icon为黑色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        com.jaeger.library.StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 0);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.mlvb_fragment_live_room_chat2);
        // Images use the c4 color as placeholder and error image, skip the fade animation and get
        // 10dp rounded corners on all sides.
        requestOptions = new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate().optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(this, 10.0F), GlideRoundedCornersTransform.CornerType.ALL));

        intentExtras = getIntent().getExtras();
        userId = intentExtras.getString("userID");
        // The parcelled room supplies roomID for the server requests and mixedPlayURL for
        // playback.
        roomInfo = intentExtras.getParcelable("roomInfo");
        createRoom = intentExtras.getBoolean("createRoom");

        initShareViews();
        loadingDialog = new LoadingDialog(this);
        initViews();
        initChatViews();

        if (intentExtras == null) {
            finish();
        } else {
            // Nothing else happens until the detail response; login to the live SDK starts only
            // from onResult when the room is live.
            requestRoomDetail();
        }

    }



    /**
     * Gets the shared SDK instance, registers this activity for room events, then logs in with
     * credentials stored in SpUtils; success goes on to enterRoom, and an error shows a
     * LiveEndDialog that is created once and reused.
     */
    public void loginLiveRoom() {
        liveRoom = MLVBLiveRoom.sharedInstance(getApplicationContext());
        liveRoom.setListener(this);

        LoginInfo loginInfo = new LoginInfo();
        loginInfo.sdkAppID = 0L; // 填入腾讯云 SDKAppID
        // The IM username serves as the SDK user id and the stored live signature as userSig.
        loginInfo.userID = SpUtils.getInstance(this).getImUsername();
        loginInfo.userSig = SpUtils.getInstance(this).getZhiboSign();
        loginInfo.userName = SpUtils.getInstance(this).getMemberName();
        loginInfo.userAvatar = SpUtils.getInstance(this).getHead();
        liveRoom.login(loginInfo, new IMLVBLiveRoomListener.LoginCallback() {
            @Override
            public void onError(final int errCode, final String errInfo) {
                if (loginErrorDialog == null)
                    loginErrorDialog = new LiveEndDialog(LiveRoomActivity.this, rootLayout);
                loginErrorDialog.show();
            }

            @Override
            public void onSuccess() {
                enterRoom();
            }
        });
    }

    private LiveEndDialog loginErrorDialog;

    /**
     * Plays the room's mixed stream into the full-screen video view; the loading dialog is hidden
     * on both outcomes, but the fullscreen toggle appears only on success.
     */
    public void enterRoom() {
        TXCloudVideoView main = findViewById(R.id.mlvb_video_view_full_screen);
        main.setLogMargin(0, 0, 0, 0);
        liveRoom.enterRoom(roomInfo.mixedPlayURL, roomInfo.roomID, main, new IMLVBLiveRoomListener.EnterRoomCallback() {
            @Override
            public void onError(final int errCode, final String errInfo) {
                loadingDialog.hideLoading();
                Log.e("aaaxxxddd", "进入房间失败===" + "errCode===" + errCode + "errInfo===" + errInfo);
            }

            @Override
            public void onSuccess() {
                loadingDialog.hideLoading();
                fullscreenLayout.setVisibility(View.VISIBLE);
                Log.e("aaaxxxddd", "进入房 间成功");
            }
        });


    }

    @Override
    public void onAnchorEnter(final AnchorInfo anchorInfo) {
        if (anchorInfo == null || anchorInfo.userID == null) {
            return;
        }
        final VideoSlot videoSlot = findFreeSlot(anchorInfo.userID);
        if (videoSlot == null) {
            return;
        }
        if (anchors != null) {
            boolean re = false;
            for (AnchorInfo info : anchors) {
                if (anchorInfo.userID.equalsIgnoreCase(info.userID)) {
                    re = true;
                    break;
                }
            }
            if (re == false) {
                anchors.add(anchorInfo);
            }
        }
        videoSlot.startLoading();
        liveRoom.startRemoteView(anchorInfo, videoSlot.videoView, new IMLVBLiveRoomListener.PlayCallback() {
            @Override
            public void onBegin() {
                // The slot's action button is shown only to the room creator.
                videoSlot.stopLoading(createRoom);
            }

            @Override
            public void onError(final int errCode, final String errInfo) {
                // A play error is handled as if the anchor left, freeing its slot; a creator also
                // removes the anchor from the room.
                onAnchorExit(anchorInfo);
                if (createRoom)
                    liveRoom.kickoutJoinAnchor(anchorInfo.userID);
            }

            @Override
            public void onEvent(int event, Bundle param) {
            }
        });


    }

    @Override
    public void onAudienceEnter(AudienceInfo audienceInfo) {
        CustomMessageBean customMessageBean = new CustomMessageBean();
        customMessageBean.setMessageType("1002");
        CustomMessageBean.CustomerFormBean customerFormBean = new CustomMessageBean.CustomerFormBean();
        CustomMessageBean.CustomerToBean customerToBean = new CustomMessageBean.CustomerToBean();
        customMessageBean.setMessage(SpUtils.getInstance(this).getMemberName() + "进入了直播室");
        customerFormBean.setHeadImageUrl(SpUtils.getInstance(this).getHead());
        customerFormBean.setUsername("系统通知：");
        customMessageBean.setFromUser(customerFormBean);
        customMessageBean.setToUser(customerToBean);
        sendChatMessage(gson.toJson(customMessageBean));
    }


    @Override
    public void onAudienceExit(AudienceInfo audienceInfo) {

    }


    private Gson gson = new Gson();

    @Override
    public void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message) {
        Log.e("aaaxxxddd", "文本消息===" + message);
        CustomMessageBean customMessageBean;
        try {
            customMessageBean = gson.fromJson(message, CustomMessageBean.class);
        } catch (JsonSyntaxException e) {
            return;
        }
        if (customMessageBean == null) {
            return;
        }
        String messageType = customMessageBean.getMessageType();
        if ("1004".equals(messageType)) {
            // The popularity label is revealed on the first 1004 message and then only updated.
            if (popularityText.getVisibility() == View.GONE) {
                popularityText.setVisibility(View.VISIBLE);
            }
            popularityText.setText("人气值: " + customMessageBean.getMessage());
        } else if ("1003".equals(messageType)) {
            CustomMessageBean.CustomBean custom = customMessageBean.getCustom();
            // sortNum is null when custom is missing or money is not an integer, e.g. "10" gives
            // 10 and an animation, while "9.9" gives null and only the chat line.
            Integer sortNum = custom == null ? null : parseGiftAmount(custom.getMoney());
            if (sortNum != null) {
                CustomMessageBean.CustomerFormBean fromUser = customMessageBean.getFromUser();
                GiftBean model = new GiftBean();
                model.setGroup(1);
                model.setSortNum(sortNum);
                model.setType(custom.getTitle());
                model.setGiftName(customMessageBean.getMessage());
                // Falls back to the SDK sender name when the message carries no fromUser.
                model.setUserName(fromUser != null ? fromUser.getUsername() : userName);
                model.setUserAvatar(R.drawable.logo);
                giftRoot.addGift(model);
            }
            // The raw JSON text is appended to chat whether or not the gift animation ran.
            chatFragment.appendMessage(userName, message, RoomListViewAdapter.TextChatMsg.Alignment.LEFT);
        } else {
            chatFragment.appendMessage(userName, message, RoomListViewAdapter.TextChatMsg.Alignment.LEFT);
        }
    }

    /**
     * Returns the parsed int, or null when Integer.parseInt throws NumberFormatException, which it
     * does for null, "" and non-integer text.
     */
    private Integer parseGiftAmount(String money) {
        try {
            return Integer.parseInt(money);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Sends the string as room text; on success the same string is echoed locally under the stored
     * member name, left-aligned like received messages, and a failure only toasts.
     */
    public void sendChatMessage(final String message) {
        liveRoom.sendRoomTextMsg(message, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                ToastUtil.toastLongMessage("消息发送失败");
            }

            @Override
            public void onSuccess() {
                String memberName = SpUtils.getInstance(getApplicationContext()).getMemberName();
                chatFragment.appendMessage(memberName, message, RoomListViewAdapter.TextChatMsg.Alignment.LEFT);
            }
        });
    }


    @Override
    public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message) {
        Log.e("aaaxxxddd", "自定义消息===" + message);
    }

    @Override
    public void onRequestRoomPK(AnchorInfo anchorInfo) {

    }

    @Override
    public void onQuitRoomPK(AnchorInfo anchorInfo) {

    }

    @Override
    public void onRequestJoinAnchor(final AnchorInfo anchorInfo, String reason) {
    }

    @Override
    public void onKickoutJoinAnchor() {

    }

    @Override
    public void onAnchorExit(AnchorInfo anchorInfo) {
        if (anchors != null) {
            for (Iterator<AnchorInfo> iterator = anchors.iterator(); iterator.hasNext(); ) {
                AnchorInfo info = iterator.next();
                if (anchorInfo.userID.equalsIgnoreCase(info.userID)) {
                    iterator.remove();
                    break;
                }
            }
        }
        liveRoom.stopRemoteView(anchorInfo);
        releaseSlot(anchorInfo.userID);
        if (anchors != null) {
            anchors.size();
        }
    }


    private ExitLiveRoomDialog exitDialog;

    /**
     * One exit dialog is created lazily and reused on every back request in the normal layout.
     */
    public void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new ExitLiveRoomDialog(this, rootLayout);
        }
        exitDialog.show();
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap at its current size, 4 bytes per pixel, e.g.
     * 1080x1920 is about 8.3 MB; the view must be laid out, because a zero width or height makes
     * createBitmap throw.
     */
    public Bitmap captureView(final View view) {
        Bitmap screenShoot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenShoot);
        view.draw(canvas);
        return screenShoot;

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //分享
            case R.id.view_header_right_one_Img:
                try {
                    if (shareDialog == null) {
                        shareDialog = new ShareImagePopup(LiveRoomActivity.this, rootLayout);
                    }
                    // Captured only once, so later share opens reuse the first snapshot of the
                    // card.
                    if (qrBitmap == null) {
                        qrBitmap = captureView(shareLayout);
                    }
                    shareDialog.setShareContent("", "扫描二维码加入我吧", "扫描二维码，加入示例平台", "", qrBitmap);
                    shareDialog.setCircleVisible("no");
                    shareDialog.setSaveLocalVisible("yes");
                    shareDialog.setRalvezaVisible("no");
                    // Exceptions here, such as a failed capture, are swallowed, so the popup
                    // simply does not open.
                    shareDialog.togglePopup();
                } catch (Exception ignored) {
                }
                break;
            case R.id.zhibo_chat_sendTextview:
                try {
                    // Chat sends only while live; the text goes through the chat fragment, then
                    // the input is cleared and both the emoji panel and the keyboard are closed.
                    if (liveType == 2) {
                        if (!TextUtils.isEmpty(chatInput.getText().toString())) {
                            chatFragment.sendTextMessage(chatInput.getText().toString());
                            chatInput.setText("");
                            giftPanel.setVisibility(View.GONE);
                            hideKeyboard();
                        }

                    } else {
                        ToastUtil.toastLongMessage("直播暂未开始，敬请期待");
                    }
                } catch (Exception ignored) {
                }
                break;
            case R.id.zhibojian_jubao:
                if (liveType == 2) {
                    Intent i = new Intent(this, JuBaoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", userId);
                    i.putExtras(bundle);
                    startActivity(i);
                } else {
                    ToastUtil.toastLongMessage("直播暂未开始，敬请期待");
                }

                break;
            case R.id.view_header_right_two_Img:
                startActivity(new Intent(LiveRoomActivity.this, MyNewCodeActivity.class));
                break;
            case R.id.view_header_back_Img:
                // In the normal layout the back arrow asks to exit; in fullscreen it restores the
                // 4:3 layout, and the chat input only on the chat tab. The toggle and the back key
                // repeat this restore.
                if (screenState.equals("no")) {
                    showExitDialog();
                } else {
                    if (currentTab == 0) {
                        chatLayout.setVisibility(View.VISIBLE);
                    }
                    screenState = "no";
                    fullscreenText2.setText("全屏放大");
                    fullscreenIcon2.setImageResource(R.drawable.quanping);
                    videoLayoutParams.width = MyApplication.getScreenWidth();
                    videoLayoutParams.height = MyApplication.getScreenWidth() / 4 * 3;
                    videoContainer.setLayoutParams(videoLayoutParams);
                }
                break;
            case R.id.quanpingfangda_layout:
                if (screenState.equals("no")) {
                    chatLayout.setVisibility(View.GONE);
                    screenState = "yes";
                    fullscreenText2.setText("退出全屏");
                    fullscreenIcon2.setImageResource(R.drawable.suoxiao_pingmu);
                    // Fullscreen uses a new MATCH_PARENT params object, leaving videoLayoutParams
                    // untouched for the restore.
                    videoContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                } else {
                    if (currentTab == 0) {
                        chatLayout.setVisibility(View.VISIBLE);
                    }
                    screenState = "no";
                    fullscreenText2.setText("全屏放大");
                    fullscreenIcon2.setImageResource(R.drawable.quanping);
                    videoLayoutParams.width = MyApplication.getScreenWidth();
                    videoLayoutParams.height = MyApplication.getScreenWidth() / 4 * 3;
                    videoContainer.setLayoutParams(videoLayoutParams);
                }
                break;

            case R.id.zhibo_zuorenwulingcaidou:
                // The gift layout is hidden before opening the honor screen.
                giftLayout.setVisibility(View.GONE);
                startActivity(new Intent(this, MyHonorActivity.class));
                break;
            case R.id.face_btn_guanzhong:
                // Switches between the emoji panel and the keyboard; the icon shows a text-input
                // glyph while the panel is open.
                if (giftPanel.getVisibility() == View.VISIBLE) {
                    showKeyboard();
                    giftPanel.setVisibility(View.GONE);
                    faceButton.setImageResource(R.drawable.action_face_selector);
                } else {
                    faceButton.setImageResource(R.drawable.action_textinput_selector);
                    giftPanel.setVisibility(View.VISIBLE);
                    hideKeyboard();
                }

                break;
            case R.id.zhibojian_songliwu:
                // While live, this toggles the gift layout together with its entry overlay, whose
                // own tap closes both through hideGiftPanel; the keyboard is hidden when opening.
                if (liveType == 2) {
                    if (giftLayout.getVisibility() == View.VISIBLE) {
                        giftLayout.setVisibility(View.GONE);
                        giftEntryView.setVisibility(View.GONE);
                    } else {
                        hideKeyboard();
                        giftEntryView.setVisibility(View.VISIBLE);
                        giftLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.toastLongMessage("直播暂未开始，敬请期待");
                }

                break;
            case R.id.songliwu_vieew_layout:
                hideGiftPanel();
                break;
            default:
                break;

        }
    }

    // 根据SDK回调的信息切换拉流状态界面
    @Override
    public void onError(final int errorCode, final String errorMessage, Bundle extraInfo) {
        if (errorMessage.contains("Android拉流失败了")) {
            popularityText.setVisibility(View.GONE);
            coverImage.setVisibility(View.VISIBLE);
            fullscreenLayout.setVisibility(View.GONE);
            countdownContainer.setVisibility(View.VISIBLE);
            countdownLayout.setVisibility(View.GONE);
            countdownText.setVisibility(View.GONE);
            tipLayout.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.VISIBLE);
            fullscreenLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            videoLoadingLayout.setVisibility(View.GONE);
        } else if (errorMessage.contains("Android拉取中")) {
            loadingView.setVisibility(View.VISIBLE);
            videoLoadingLayout.setVisibility(View.VISIBLE);
        } else if (errorMessage.contains("Android拉取成功了")) {
            loadingView.setVisibility(View.GONE);
            videoLoadingLayout.setVisibility(View.GONE);
        }


    }

    @Override
    public void onWarning(int warningCode, String message, Bundle extraInfo) {

    }

    private LiveClosedDialog roomEndedDialog;

    @Override
    public void onRoomDestroy(final String roomID) {
        if (!createRoom) {
            ZhiBoEventBean event = new ZhiBoEventBean();
            event.setType("jieshu");
            EventBus.getDefault().post(event);
            if (roomEndedDialog == null) {
                roomEndedDialog = new LiveClosedDialog(this, rootLayout);
            }
            roomEndedDialog.show();
        }
    }

    @Override
    public void onDebugLog(String debugLog) {

    }


    @Override
    public void onBackPressed() {
        releaseAllSlots();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timerHandler.removeCallbacks(countdownTask);
        messageHandler.removeMessages(1);
        if (liveRoom != null) {
            videoSlots.clear();
            liveRoom.stopLocalPreview();
            releaseAllSlots();
        }
    }

    /**
     * Finishes the activity whether the SDK exit succeeds or fails, freeing the slots first in
     * both cases; without a room it finishes at once.
     */
    public void exitRoom() {
        if (liveRoom != null) {
            liveRoom.exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {
                @Override
                public void onSuccess() {
                    releaseAllSlots();
                    finish();
                }

                @Override
                public void onError(int errCode, String errInfo) {
                    releaseAllSlots();
                    finish();
                }
            });
        } else {
            finish();
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (screenState.equals("no")) {
                showExitDialog();
            } else {
                if (currentTab == 0) {
                    chatLayout.setVisibility(View.VISIBLE);
                }
                screenState = "no";
                fullscreenText2.setText("全屏放大");
                fullscreenIcon2.setImageResource(R.drawable.quanping);
                videoLayoutParams.width = MyApplication.getScreenWidth();
                videoLayoutParams.height = MyApplication.getScreenWidth() / 4 * 3;
                videoContainer.setLayoutParams(videoLayoutParams);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);


    }

    //请求直播详情
    public void requestRoomDetail() {
        if (detailRequest == null) {
            detailRequest = new LiveDetailRequest(this, "LiveRoomDetailHttp");
        }
        detailRequest.setRoomId(roomInfo.roomID);
        detailRequest.execute();
    }

    @Override
    public void onResult(String json, String type) {
        if (type.equals("LiveRoomDetailHttp")) {
            loadingDialog.hideLoading();
            final LiveRoomDetailBean bean = JsonUtils.fromJson(
                    json, LiveRoomDetailBean.class);
            // Only code "1" changes the screen; any other code just leaves the loading dialog
            // hidden.
            if (bean.getCode().equals("1")) {
                liveType = bean.getData().getType();
                Glide.with(MyApplication.getInstance()).load(bean.getData().getBackimg()).apply(requestOptions).into(coverPoster);
                Glide.with(this).load(bean.getData().getBackimg()).apply(requestOptions).into(coverImage);
                hostMessage.setText(bean.getData().getUser_name() + "\u2022" + bean.getData().getSection_name());
                Glide.with(this).load(bean.getData().getHeaderimg()).into(hostHeader);
                Glide.with(this).load(bean.getData().getQrcode_pic()).into(shareQrImage);
                if (bean.getData().getType() == 1) {
                    //预告中
                    if (Long.parseLong(bean.getData().getCha()) <= 0) {
                        countdownContainer.setVisibility(View.VISIBLE);
                        countdownLayout.setVisibility(View.GONE);
                        countdownText.setVisibility(View.GONE);
                        tipLayout.setVisibility(View.VISIBLE);
                        tipView.setVisibility(View.VISIBLE);

                    } else {
                        countdownContainer.setVisibility(View.VISIBLE);
                        countdownLayout.setVisibility(View.VISIBLE);
                        countdownText.setVisibility(View.VISIBLE);
                        tipLayout.setVisibility(View.GONE);
                        tipView.setVisibility(View.GONE);
                        // The countdown shows cha minus one first, because countdownTask
                        // decrements before displaying.
                        countdownSeconds = Long.parseLong(bean.getData().getCha());
                        startCountdown();
                    }

                    coverImage.setVisibility(View.VISIBLE);
                    fullscreenLayout.setVisibility(View.GONE);
                    roomNameText.setText("预告中: " + bean.getData().getTitle());
                    viewerCountLayout.setVisibility(View.GONE);
                    startTimeText.setVisibility(View.VISIBLE);
                    startTimeLayout.setVisibility(View.VISIBLE);
                    startTimeLayout = (LinearLayout) findViewById(R.id.zhibo_kaiboshijianlayout);
                    monthText = (TextView) findViewById(R.id.zhibo_kaiboshijian_yue);
                    dayText = (TextView) findViewById(R.id.zhibo_kaiboshijian_ri);
                    hourText = (TextView) findViewById(R.id.zhibo_kaiboshijian_shi);
                    minuteText = (TextView) findViewById(R.id.zhibo_kaiboshijian_fen);
                    // start_date_time must hold a date and a time separated by a space; month and
                    // day are the second and third '-' fields of the date, and hour and minute the
                    // first two ':' fields of the time.
                    String[] dateStr = bean.getData().getStart_date_time().split(" ");
                    String riqi = dateStr[0];
                    String shijianString = dateStr[1];
                    String liveMonth = riqi.split("-")[1];
                    String Day = riqi.split("-")[2];
                    monthText.setText(liveMonth);
                    dayText.setText(Day);
                    String liveHour = shijianString.split(":")[0];
                    String liveMinute = shijianString.split(":")[1];
                    hourText.setText(liveHour);
                    minuteText.setText(liveMinute);
                } else if (bean.getData().getType() == 2) {
                    //直播中
                    loadingView.setVisibility(View.VISIBLE);
                    videoLoadingLayout.setVisibility(View.VISIBLE);
                    loginLiveRoom();
                    countdownContainer.setVisibility(View.GONE);
                    countdownLayout.setVisibility(View.GONE);
                    countdownText.setVisibility(View.GONE);
                    tipLayout.setVisibility(View.GONE);
                    tipView.setVisibility(View.GONE);
                    coverImage.setVisibility(View.GONE);
                    fullscreenLayout.setVisibility(View.VISIBLE);
                    roomNameText.setText("直播中: " + bean.getData().getTitle());
                    viewerCountLayout.setVisibility(View.VISIBLE);

                    startTimeText.setVisibility(View.GONE);
                    durationLayout.setVisibility(View.GONE);
                    activeCountText.setText("" + bean.getData().getMember_count());
                } else if (bean.getData().getType() == 3) {
                    // Type 3 only shows the title and member count; no playback is started.
                    roomNameText.setText("直播名: " + bean.getData().getTitle());
                    startTimeText.setVisibility(View.GONE);
                    viewerCountLayout.setVisibility(View.VISIBLE);
                    activeCountText.setText("" + bean.getData().getMember_count());
                }


            }
        } else if (type.equals("songLiWuHttp")) {
            BaseBean bean = JsonUtils.fromJson(
                    json, BaseBean.class);
            // Only a server success broadcasts and animates the gift, using the fields stored
            // before submitGift; otherwise the server message is toasted.
            if (bean.getCode().equals("1")) {
                sendGift(giftTitle, giftMoney, giftUuid);
            } else {
                ToastUtil.toastShortMessage("" + bean.getMsg());

            }
        } else if (type.equals("loginout")) {
            BaseBean bean = JsonUtils.fromJson(
                    json, BaseBean.class);
            // On success the stored session values are blanked first; both branches then open the
            // login screen in a new task and finish.
            if (bean.getCode().equals("1")) {
                SpUtils.getInstance(MyApplication.getInstance()).putmemebercenter("");
                SpUtils.getInstance(this).putPositionTrue("");
                SpUtils.getInstance(this).putImUsername("");
                SpUtils.getInstance(this).putMemberPhone("");
                SpUtils.getInstance(this).putToken("");
                SpUtils.getInstance(this).putHead("");
                SpUtils.getInstance(this).putPayPwd("");
                SpUtils.getInstance(this).putMemberPhone("");
                SpUtils.getInstance(this).putIsPerfect("");
                SpUtils.getInstance(this).putNickName("");
                SpUtils.getInstance(this).putUserId("");
                SpUtils.getInstance(this).putSection_id("");
                MyApplication.restartFlag = "no";
                Intent intent = new Intent(this, HuanYingDengLuActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "denglu");
                bundle.putString("formType", "dialog");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            } else {

                Intent intent = new Intent(this, HuanYingDengLuActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "denglu");
                bundle.putString("formType", "dialog");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Broadcasts a type 1003 message carrying money, title and uuid, and animates the gift locally
     * at once without waiting for the send result. money must be an integer string here, or
     * parseInt throws; receivers parse it with parseGiftAmount instead.
     */
    public void sendGift(String title, String money, String uuid) {
        CustomMessageBean customMessageBean = new CustomMessageBean();
        customMessageBean.setMessageType("1003");
        CustomMessageBean.CustomerFormBean customerFormBean = new CustomMessageBean.CustomerFormBean();
        CustomMessageBean.CustomerToBean customerToBean = new CustomMessageBean.CustomerToBean();
        CustomMessageBean.CustomBean customBean = new CustomMessageBean.CustomBean();
        customBean.setMoney(money);
        customBean.setTitle(title);
        customBean.setUuid(uuid);
        customMessageBean.setMessage(SpUtils.getInstance(this).getMemberName() + "向主讲人送" + title + "礼物");
        customerFormBean.setHeadImageUrl(SpUtils.getInstance(this).getHead());
        customerFormBean.setUsername("" + SpUtils.getInstance(this).getMemberName());
        customMessageBean.setFromUser(customerFormBean);
        customMessageBean.setToUser(customerToBean);
        customMessageBean.setCustom(customBean);
        sendChatMessage(gson.toJson(customMessageBean));
        GiftBean giftBean = new GiftBean();
        giftBean.setGroup(1);
        giftBean.setSortNum(Integer.parseInt(money));
        giftBean.setType(title);
        giftBean.setGiftName(title);
        giftBean.setUserName(SpUtils.getInstance(this).getMemberName());
        giftBean.setUserAvatar(R.drawable.logo);
        giftRoot.addGift(giftBean);
    }


    /**
     * Counts failed IM logout attempts for the retry in logoutIm.
     */
    private int logoutRetries = 0;

    /**
     * Closes the gift panel and sends the gift request tagged "songLiWuHttp" for this room; the
     * reply is handled in onResult.
     */
    public void submitGift(String ID) {
        hideGiftPanel();
        if (giftRequest == null) {
            giftRequest = new LiveDashangRequest(this, "songLiWuHttp");
        }
        giftRequest.setRoomId(roomInfo.roomID);
        giftRequest.setGiftUuid(ID);
        giftRequest.execute();
    }

    private List<GiftListBean.DataBean> gifts = new ArrayList<>();

    /**
     * Replaces the gift list and its adapter and attaches the item listener; it must run before
     * hideGiftPanel, which uses giftAdapter.
     */
    public void setGiftList(List<GiftListBean.DataBean> gifts) {
        this.gifts = gifts;
        giftAdapter = new GiftAdapter(gifts, this);
        giftGrid.setAdapter(giftAdapter);
        setGiftItemListener();
    }

    /**
     * Hides the panel and its overlay and clears every selection to "no".
     */
    public void hideGiftPanel() {
        giftEntryView.setVisibility(View.GONE);
        giftLayout.setVisibility(View.GONE);
        for (int i = 0; i < gifts.size(); i++) {
            gifts.get(i).setSelect("no");
        }
        giftAdapter.setGifts(gifts);
        giftAdapter.notifyDataSetChanged();
    }

    public void setGiftItemListener() {
        giftGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Single selection: the clicked position becomes "yes" and all others "no", e.g.
                // clicking 2 of 4 marks only index 2.
                for (int i = 0; i < gifts.size(); i++) {
                    if (i == position) {
                        gifts.get(i).setSelect("yes");
                    } else {
                        gifts.get(i).setSelect("no");
                    }

                }
                giftAdapter.setGifts(gifts);
                giftAdapter.notifyDataSetChanged();
            }
        });
    }


    public void logout() {

        logoutIm();

    }

    /**
     * 登出
     */
    public void logoutIm() {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                logoutRetries += 1;
                if (logoutRetries == 2) {
                    logoutRetries = 0;
                    onLogoutDone();
                } else {
                    logoutIm();
                }
            }

            @Override
            public void onSuccess() {
                onLogoutDone();
            }
        });

    }

    /**
     * Shows loading and sends the "loginout" request; its reply clears the session in onResult.
     */
    public void onLogoutDone() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoading();
        if (logoutRequest == null) {
            logoutRequest = new LogoutRequest(this, "loginout");
        }
        logoutRequest.execute();
    }

    // 当一个视频图像要显示的时候，我们需要找一个空闲的视频槽位.
    public synchronized VideoSlot findFreeSlot(String userId) {
        if (userId == null) {
            return null;
        }
        for (VideoSlot videoSlot : videoSlots) {
            if (videoSlot.occupied == false) {
                videoSlot.setOccupied(true);
                videoSlot.userId = userId;
                return videoSlot;
            }
            if (videoSlot.userId != null && videoSlot.userId.equals(userId)) {
                videoSlot.setOccupied(true);
                return videoSlot;
            }
        }
        return null;
    }

    // 当一个视频结束播发的时候，我们需要释放它所使用的槽位.
    public synchronized void releaseSlot(String userId) {
        for (VideoSlot videoSlot : videoSlots) {
            if (videoSlot.userId != null && videoSlot.userId.equals(userId)) {
                videoSlot.userId = null;
                videoSlot.setOccupied(false);
            }
        }
    }

    // 释放所有槽位.
    public synchronized void releaseAllSlots() {
        for (VideoSlot videoSlot : videoSlots) {
            videoSlot.userId = null;
            videoSlot.setOccupied(false);
        }
    }

    /**
     * Remaining seconds before the broadcast starts, set from cha.
     */
    private long countdownSeconds;
    private LinearLayout countdownLayout;
    private View countdownContainer;
    private View tipView;


    /**
     * The first tick comes one second after the call.
     */
    public void startCountdown() {
        timerHandler.postDelayed(countdownTask, 1000);
    }

    Handler timerHandler = new Handler();
    /**
     * Each tick subtracts one second; while the count is above zero it shows it and reschedules,
     * otherwise it posts message 1. E.g. 3 shows 2, then 1, then reaches 0 and posts.
     */
    Runnable countdownTask = new Runnable() {

        @Override
        public void run() {

            countdownSeconds = countdownSeconds - 1;

            if (countdownSeconds > 0) {

                String duration = formatDuration(countdownSeconds);

                countdownText.setText(duration);

                timerHandler.postDelayed(this, 1000);

            } else {

                Message msg = new Message();

                msg.what = 1;

                messageHandler.sendMessage(msg);

            }

        }

    };
    /**
     * Created on the main thread with the activity, so message 1 runs on the UI thread: it zeroes
     * the count, cancels the ticks and reloads the room details, which may now report the room as
     * live.
     */
    final Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1:

                    countdownSeconds = 0;

                    timerHandler.removeCallbacks(countdownTask);

                    onCountdownFinished();

                    break;

            }

            super.handleMessage(msg);

        }

    };

    /**
     * Splits seconds into day, hour, minute and second without zero padding, e.g. 90061 gives 1
     * day (90061/86400), 25-24=1 hour, 1501-1440-60=1 minute and 1 second, "1天1时1分1秒".
     */
    public String formatDuration(Long seconds) {

        Long day = seconds / 60 / 60 / 24;

        Long hour = seconds / 60 / 60 - day * 24;

        Long minute = seconds / 60 - day * 24 * 60 - hour * 60;

        Long second = seconds - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60;

        String strDay = day.toString();

        return strDay + "天" + hour + "时" + minute + "分" + second + "秒";

    }

    /* 倒计时结束时刷新 */
    public void onCountdownFinished() {
        // Shows the loading dialog, which the detail reply hides again.
        loadingDialog.showLoading();
        requestRoomDetail();
    }

    private FragmentManager fragmentManager;
    private FaceFragment faceFragment;

    /**
     * Sets up the emoji panel through the platform fragment manager inside the giftPanel
     * container; commitAllowingStateLoss lets the transaction commit even after state has been
     * saved.
     */
    private void initFaceInput() {
        if (fragmentManager == null) {
            fragmentManager = getFragmentManager();
        }

        if (faceFragment == null) {
            faceFragment = new FaceFragment();
        }

        faceFragment.setListener(new FaceFragment.OnEmojiClickListener() {
            @Override
            public void onEmojiDelete() {
                // When the character before the cursor is ']', it searches back to the nearest '['
                // and deletes the whole "[name]" token if FaceManager knows it; otherwise it
                // deletes one character. Nothing happens with the cursor at 0.
                int index = chatInput.getSelectionStart();
                Editable editable = chatInput.getText();
                if (index <= 0) {
                    return;
                }
                int subElementIndex = index - 1;
                boolean complete = false; //删除了完整表情？
                if (editable.charAt(subElementIndex) == ']') {
                    for (int i = index - 2; i >= 0; i--) {
                        char element = editable.charAt(i);
                        if (element == '[') {
                            String faceName = editable.subSequence(i, index).toString();
                            if (FaceManager.isFaceChar(faceName)) {
                                editable.delete(i, index);
                                complete = true;
                            }
                            break;
                        }
                    }
                }
                if (!complete) {
                    editable.delete(subElementIndex, index);
                }
            }

            @Override
            public void onEmojiClick(Emoji emoji) {
                // Inserts the emoji's filter text at the cursor, then re-renders the whole input
                // so the codes show as images.
                int index = chatInput.getSelectionStart();
                Editable editable = chatInput.getText();
                editable.insert(index, emoji.getFilter());

                FaceManager.handlerEmojiText(chatInput, editable.toString());
            }

            @Override
            public void onCustomFaceClick(int id, Emoji emoji) {
            }
        });

        fragmentManager.beginTransaction().replace(R.id.more_guanzhonggroups2, faceFragment).commitAllowingStateLoss();
    }



    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        // Hides the keyboard for the input's window and clears focus so the cursor disappears.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(chatInput.getWindowToken(), 0); //隐藏键盘
        chatInput.clearFocus(); //清除焦点，达到隐藏光标效果。
    }

    /**
     * 显示软键盘
     */
    public void showKeyboard() {
        // Focus is requested first because showSoftInput acts on the focused view.
        chatInput.requestFocus();//获取焦点
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(chatInput, 0);//显示软键盘
    }

    // 显示视频图像的视图槽位，通过userId与AnchorInfo.userID对应.
    private class VideoSlot {
        TXCloudVideoView videoView;
        FrameLayout loadingLayout;
        ImageView loadingImage;
        Button actionButton;
        String userId;
        boolean occupied;

        /**
         * Showing or hiding the video view follows the occupied flag, and freeing a slot also
         * stops its loading animation.
         */
        private void setOccupied(boolean occupied) {
            videoView.setVisibility(occupied ? View.VISIBLE : View.GONE);
            if (!occupied) {
                stopLoading(false);
            }
            this.occupied = occupied;
        }

        /**
         * Hides the button and starts the loading animation; the image's drawable must be an
         * AnimationDrawable, or the cast throws.
         */
        public void startLoading() {
            actionButton.setVisibility(View.INVISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(View.VISIBLE);
            AnimationDrawable animationDrawable2 = (AnimationDrawable) loadingImage.getDrawable();
            animationDrawable2.start();
        }

        /**
         * Hides the loading overlay and shows the button only when asked; the null check allows an
         * image without a drawable.
         */
        public void stopLoading(boolean showButton) {
            actionButton.setVisibility(showButton ? View.VISIBLE : View.GONE);
            loadingLayout.setVisibility(View.GONE);
            loadingImage.setVisibility(View.GONE);

            AnimationDrawable animationDrawable2 = (AnimationDrawable) loadingImage.getDrawable();
            if (null != animationDrawable2) {
                animationDrawable2.stop();
            }
        }
    }
}
