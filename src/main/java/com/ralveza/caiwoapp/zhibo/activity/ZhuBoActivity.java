/*
 * Runs the anchor's side of a live broadcast. onCreate binds views, tabs, chat input and the
 * beauty panel, asks the server for room details and logs into the live-room SDK, with this
 * activity set as the SDK listener. startLiveRoom starts the camera preview and creates the room
 * for the creator, or enters it otherwise. A successful create sends a "started" notice, and a
 * code-"1" reply to it starts a one-second timer. Each incoming room message can raise the shared
 * popularity count, add a gift animation and feed the chat tab, and the new count is broadcast
 * back to the room; closing sends a "closed" notice, exits the SDK room and shows a summary built
 * from popularity, gift total and timer seconds.
 */
package com.ralveza.caiwoapp.zhibo.activity;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.ralveza.caiwoapp.app.bean.LiveRoomDetailBean;
import com.ralveza.caiwoapp.app.bean.ZhiBoEventBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.im.view.CircleImageView;
import com.ralveza.caiwoapp.login.activity.HuanYingDengLuActivity;
import com.ralveza.caiwoapp.producLlibrary.jinrong.adapter.ProductPagerAdapter;
import com.ralveza.caiwoapp.setting.activity.MyNewCodeActivity;
import com.ralveza.caiwoapp.setting.request.LogoutRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.ShareImagePopup;
import com.ralveza.caiwoapp.zhibo.dialog.LiveEndDialog;
import com.ralveza.caiwoapp.zhibo.dialog.LiveNotStartedDialog;
import com.ralveza.caiwoapp.zhibo.dialog.StartLiveDialog;
import com.ralveza.caiwoapp.zhibo.fragment.LiveRoomHuoYueBangFragment;
import com.ralveza.caiwoapp.zhibo.fragment.ProduceInfoFragment;
import com.ralveza.caiwoapp.zhibo.liwu.GiftRootLayout;
import com.ralveza.caiwoapp.zhibo.request.LiveDetailRequest;
import com.ralveza.caiwoapp.zhibo.request.LiveOpenOrCloseRequest;
import com.ralveza.caiwoapp.zhibo.ui.host.ZhuboChatFragment;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.liteav.demo.beauty.model.BeautyInfo;
import com.tencent.liteav.demo.beauty.model.ItemInfo;
import com.tencent.liteav.demo.beauty.model.TabInfo;
import com.tencent.liteav.demo.beauty.view.BeautyPanel;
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
import java.util.List;

/**
 * Three roles meet here: view clicks come to onClick, HTTP replies come to onResult and are told
 * apart by request tag, and live-room events come to the IMLVBLiveRoomListener callbacks.
 */
public class ZhuBoActivity extends FragmentActivity implements View.OnClickListener, ResponseListener, IMLVBLiveRoomListener {

    /**
     * Receives one GiftBean for each valid 1003 gift message in onRecvRoomTextMsg.
     */
    private GiftRootLayout giftRootLayout;

    /**
     * Binds the end-of-live summary and share card views. It loads the stored avatar with
     * glideOptions, so onCreate must build glideOptions and call initStartPanelViews before this
     * method.
     */
    public void initViews() {
        stateText = findViewById(R.id.zhiboyijieshu_state_textview);
        tipView = findViewById(R.id.guanbotip_view);
        chatHintText = findViewById(R.id.saomaguankan_textview);
        giftCountText = findViewById(R.id.zhibo_shoudaodecaidou);
        giftCountTitle = findViewById(R.id.zhibo_shoudaodecaidoutitle);
        qrLayout = findViewById(R.id.erweima_relayout);
        shareLogoImage = findViewById(R.id.fenxiang_logo_head);
        // preLiveLogoImage is bound in initStartPanelViews, which onCreate runs just before this
        // method; with the order reversed Glide would get a null target.
        Glide.with(MyApplication.getInstance()).load(SpUtils.getInstance(this).getHead()).apply(glideOptions).into(preLiveLogoImage);
        Glide.with(MyApplication.getInstance()).load(SpUtils.getInstance(this).getHead()).apply(glideOptions).into(shareLogoImage);


        shareLayout = findViewById(R.id.zhiboshi_fenxiang_layout);
        zhuBoHeader = findViewById(R.id.zhubo_header);
        zhuBoMessage = findViewById(R.id.zhubo_message);
        liveTitle = findViewById(R.id.zhibo_mingcheng);
        coverImage = findViewById(R.id.zhibo_fengmian);
        audienceLayout = findViewById(R.id.zhibo_huoyuerenshu_shichang_layout);
        popularityLayout = findViewById(R.id.zhibo_huoyuerenshu_layout);
        audienceCountText = findViewById(R.id.huoyuerenshu_title);
        durationLayout = findViewById(R.id.zhiboshichang_layout);
        durationTitle = findViewById(R.id.zhiboshichang_title);
        shareQrImage = findViewById(R.id.zhibo_fenxiang_erweima);
    }

    /**
     * Sets up the header, sizes the video area, builds the tabs and configures the beauty panel.
     * onCreate runs it after initChatViews, so chatLayout is already bound when the tab listener
     * first fires.
     */
    public void initHeader() {
        liveBackground = findViewById(R.id.fengmian_iconbg);
        startLiveText = (TextView) findViewById(R.id.kaishizhibo_textview);
        startLiveText.setOnClickListener(this);
        coverIcon = (ImageView) findViewById(R.id.fengmian_icon);
        coverIconBg = findViewById(R.id.beijingshe_zhuboyemian);
        giftRootLayout = (GiftRootLayout) findViewById(R.id.giftRoot);
        popularityText = findViewById(R.id.renqizhi_textview);
        liveRoomLayout = (RelativeLayout) findViewById(R.id.zhubo_activity_realayout);

        liveVideoLayout = (RelativeLayout) findViewById(R.id.tuiliu_relayout);
        // The video area takes the full screen width and a 4:3 height. The division runs first and
        // truncates: width 1080 gives 1080 / 4 * 3 = 810, and width 1081 also gives 810.
        coverLayoutParams = (LinearLayout.LayoutParams) liveVideoLayout.getLayoutParams();
        coverLayoutParams.width = MyApplication.getScreenWidth();
        coverLayoutParams.height = MyApplication.getScreenWidth() / 4 * 3;
        liveVideoLayout.setLayoutParams(coverLayoutParams);


        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        backImage.setImageResource(R.drawable.heiseguanbijian);
        backImage.setOnClickListener(this);
        headerTitle = (TextView) findViewById(R.id.view_header_title_Tx);
        headerTitle.setText("直播培训");
        shareIcon = (ImageView) findViewById(R.id.view_header_right_one_Img);
        shareIcon.setImageResource(R.drawable.fenxiang);
        shareIcon.setOnClickListener(this);

        qrIcon = (ImageView) findViewById(R.id.view_header_right_two_Img);
        qrIcon.setOnClickListener(this);
        qrIcon.setImageResource(R.drawable.erweima_icon);

        shareIcon.setVisibility(View.VISIBLE);
        qrIcon.setVisibility(View.VISIBLE);



        startTimeLayout = (LinearLayout) findViewById(R.id.zhibo_kaiboshijianlayout);
        startMonth = (TextView) findViewById(R.id.zhibo_kaiboshijian_yue);
        startDay = (TextView) findViewById(R.id.zhibo_kaiboshijian_ri);
        startHour = (TextView) findViewById(R.id.zhibo_kaiboshijian_shi);
        startMinute = (TextView) findViewById(R.id.zhibo_kaiboshijian_fen);

        // Reads the same createRoom extra that onCreate has already stored, so the value does not
        // change.
        isCreator = intentExtras.getBoolean("createRoom");
        tabLayout = (TabLayout) findViewById(R.id.fragment_liveroom_tablayout);
        viewPager = (ViewPager) findViewById(R.id.fragment_liveroom_viewpager);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        initTabs();

        beautyPanel = (BeautyPanel) findViewById(R.id.mlvb_layout_face_beauty);
        BeautyInfo info = beautyPanel.getDefaultBeautyInfo();
        // The colour string carries alpha CC before the RGB part, so the panel background is
        // mostly opaque black.
        info.setBeautyBg("#CC000000");
        beautyPanel.setBeautyInfo(info);
        beautyPanel.setOnBeautyListener(new BeautyPanel.OnBeautyListener() {
            @Override
            public boolean onClose() {
                // The panel can only be closed while visible, so toggling here hides it. Returning
                // true reports the close as handled.
                beautyPanel.setVisibility(beautyPanel.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                return true;
            }

            @Override
            public boolean onClick(TabInfo tabInfo, int tabPosition, ItemInfo itemInfo, int itemPosition) {
                return false;
            }

            @Override
            public boolean onLevelChanged(TabInfo tabInfo, int tabPosition, ItemInfo itemInfo, int itemPosition, int beautyLevel) {
                return false;
            }

            @Override
            public void onTabChange(TabInfo tabInfo, int position) {

            }
        });
    }

    /**
     * Switches between VISIBLE and INVISIBLE, never GONE, so the panel keeps its layout space
     * while hidden.
     */
    public void toggleBeautyPanel() {
        beautyPanel.setVisibility(beautyPanel.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Builds a fresh adapter over the shared fragments and titles lists, which prepareTabData must
     * have filled first.
     */
    private void prepareTabAdapter() {
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        // A limit of 4 is above the farthest distance between the three pages, so no page is
        // destroyed when tabs change and the chat fragment keeps its state.
        viewPager.setOffscreenPageLimit(4);
        pagerAdapter = new ProductPagerAdapter(fragments, titles, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

    }

    /**
     * Order matters here: data, then adapter, then setupWithViewPager creates one tab per adapter
     * title, and only then can getTabAt(i) receive a custom view.
     */
    public void initTabs() {
        prepareTabData();
        prepareTabAdapter();
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabIndicatorFullWidth(false);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#c50000"));
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View tabView = LayoutInflater.from(this).inflate(R.layout.tabview_main2, tabLayout, false);
            TextView tabTitleText = (TextView) tabView.findViewById(R.id.couser_select_name2);
            tabTitleText.setBackgroundResource(R.color.transparent);
            tabTitleText.setText(titles.get(i));
            tab.setCustomView(tabTitleText);
        }
        // Tab 0 is selected before setTabListener attaches the listener, so the listener does not
        // run for this first selection. The chat bar is visible at start because initChatViews
        // shows it.
        tabLayout.getTabAt(0).select();
        setTabListener();
    }

    /**
     * fragments and titles are filled in the same order, so index i of one matches index i of the
     * other. The chat fragment goes first because the tab listener treats position 0 as chat. It
     * is also kept in chatFragment so room messages can reach it.
     */
    public void prepareTabData() {
        ProduceInfoFragment infoFragment = ProduceInfoFragment.newInstance();
        chatFragment = ZhuboChatFragment.newInstance();
        LiveRoomHuoYueBangFragment rankFragment = LiveRoomHuoYueBangFragment.newInstance();


        fragments.add(chatFragment);
        fragments.add(infoFragment);
        fragments.add(rankFragment);
        titles.add("聊天");
        titles.add("直播介绍");
        titles.add("活跃榜");
    }


    public void setTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // getCustomView may be null or not a TextView, and both checks skip styling in
                // those cases rather than throwing.
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    if (tabView instanceof TextView) {
                        TextView tabTitleText = (TextView) tabView;
                        tabTitleText.setTextColor(Color.parseColor("#3c3c3c"));
                        tabTitleText.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                }
                // 只有聊天页显示输入栏
                if (tab.getPosition() == 0) {
                    chatLayout.setVisibility(View.VISIBLE);
                } else {
                    chatLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Unselected tabs go back to grey and normal weight, the reverse of onTabSelected.
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    if (tabView instanceof TextView) {
                        TextView tabTitleText = (TextView) tabView;
                        tabTitleText.setTextColor(Color.parseColor("#9c9c9c"));
                        tabTitleText.setTypeface(Typeface.DEFAULT);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Filled by the LiveRoomDetailHttp reply in onResult. showLiveEndedState reads getData() from
     * it, so the detail reply has to arrive before the live ends.
     */
    private LiveRoomDetailBean roomDetail;

    /**
     * Creates the request once and reuses it on later calls. The tag "LiveRoomDetailHttp" is how
     * onResult recognises the reply, and roomInfo must already be set, as onCreate does before
     * calling here.
     */
    public void requestRoomDetail() {
        if (roomDetailHttp == null) {
            roomDetailHttp = new LiveDetailRequest(this, "LiveRoomDetailHttp");
        }
        roomDetailHttp.setRoomId(roomInfo.roomID);
        roomDetailHttp.execute();
    }

    /**
     * Binds the chat bar and its buttons and shows the bar, since chat is the first tab. It then
     * puts the emoji panel into chatGroupsLayout and attaches the text and touch listeners.
     */
    public void initChatViews() {
        chatGroupsLayout = (RelativeLayout) findViewById(R.id.more_zhubogroups2);
        chatLayout = (LinearLayout) findViewById(R.id.liaotian_layout);
        chatLayout.setVisibility(View.VISIBLE);
        chatEditText = findViewById(R.id.zhibo_chat_editextview);
        flipCameraIcon = (ImageView) findViewById(R.id.fanzhuan_icon);
        beautyIcon = (ImageView) findViewById(R.id.meiyan_icon);
        chatSendText = findViewById(R.id.zhibo_chat_sendTextview);
        faceButton = (ImageView) findViewById(R.id.face_btn_guanzhong);
        chatSendText.setOnClickListener(this);
        faceButton.setOnClickListener(this);
        flipCameraIcon.setOnClickListener(this);
        beautyIcon.setOnClickListener(this);
        initFaceFragment();
        setChatTextWatcher();
        setChatTouchListener();
    }

    /**
     * Touching the input brings up the keyboard, hides the emoji panel and resets the face button
     * icon. Returning false lets the EditText still handle the touch, for example to place the
     * cursor.
     */
    public void setChatTouchListener() {
        chatEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showKeyboard();
                chatGroupsLayout.setVisibility(View.GONE);
                faceButton.setImageResource(R.drawable.action_face_selector);
                return false;
            }
        });
    }

    /**
     * Shows the send button only when the text has something other than whitespace. "  " hides it
     * and " hi" shows it.
     */
    public void setChatTextWatcher() {
        chatEditText.addTextChangedListener(new TextWatcher() {
            private CharSequence currentText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the latest text from onTextChanged so afterTextChanged can decide from it.
                // A null value also hides the button.
                currentText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (currentText != null) {
                    if (currentText.toString().trim().equals("")) {
                        chatSendText.setVisibility(View.GONE);
                    } else {
                        chatSendText.setVisibility(View.VISIBLE);
                    }
                } else {
                    chatSendText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Binds the pre-live share card. showShareDialog captures it while liveState is still
     * "weikaishi".
     */
    public void initStartPanelViews() {
        preLiveShareLayout = (LinearLayout) findViewById(R.id.zhiboshiweikaishi_fenxiang_layout);
        preLiveHeader = (CircleImageView) findViewById(R.id.zhuboweikaishi_header);
        preLiveMessage = (TextView) findViewById(R.id.zhuboweikaishi_message);
        preLiveName = (TextView) findViewById(R.id.zhiboweikaishi_mingcheng);
        preLiveCover = (ImageView) findViewById(R.id.zhiboweikaishi_fengmian);
        preLiveQrImage = (ImageView) findViewById(R.id.zhiboweikaishi_fenxiang_erweima);
        preLiveLogoImage = (ImageView) findViewById(R.id.fenxiang_weikaibologo_head);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for dark status bar icons, to match the white status bar colour set on the next
        // line.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        com.jaeger.library.StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 0);
        // Keeps the screen on for as long as this window shows, so the display does not sleep
        // during a broadcast.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.zhubo_fragment_live_room_chat2);
        // Shared Glide options for cover and logo images: c4 colour as placeholder and error
        // image, 10dp rounded corners on all corners, and no crossfade animation.
        glideOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(this, 10.0F), GlideRoundedCornersTransform.CornerType.ALL));

        // The extras carry the RoomInfo parcel, the user id and the createRoom flag that chooses
        // between creating and entering a room.
        intentExtras = getIntent().getExtras();
        roomInfo = (RoomInfo) intentExtras.getParcelable("roomInfo");

        userId = intentExtras.getString("userID");
        isCreator = intentExtras.getBoolean("createRoom");

        // The init calls depend on their order: initViews needs views from initStartPanelViews,
        // and initHeader's tabs need chatLayout from initChatViews.
        initStartPanelViews();
        initViews();
        initChatViews();
        initHeader();
        // Starts the detail request now. Its reply arrives later through onResult, independently
        // of the SDK login below.
        requestRoomDetail();

        if (intentExtras == null) {
            finish();
        } else {
            uiHandler = new Handler();
            // Uses the SDK's shared instance. setListener(this) routes its room events to the
            // callbacks in this class.
            liveRoom = MLVBLiveRoom.sharedInstance(getApplicationContext());
            liveRoom.setListener(this);

            LoginInfo loginInfo = new LoginInfo();
            loginInfo.sdkAppID = 0L; // Tencent SDKAppID placeholder
            // The login fields come from stored preferences: IM user name, signature, member name
            // and avatar. The play URL is the room's mixed stream URL.
            loginInfo.userID = SpUtils.getInstance(this).getImUsername();
            loginInfo.userSig = SpUtils.getInstance(this).getZhiboSign();
            loginInfo.userName = SpUtils.getInstance(this).getMemberName();
            loginInfo.userAvatar = SpUtils.getInstance(this).getHead();
            loginInfo.playUrl = roomInfo.mixedPlayURL;
            //登录接口
            liveRoom.login(loginInfo, new LoginCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                    // A failed login shows the live-ended dialog. The dialog is created once and
                    // reused if login fails again.
                    if (liveEndDialog == null) {
                        liveEndDialog = new LiveEndDialog(ZhuBoActivity.this, liveRoomLayout);

                    }
                    liveEndDialog.show();
                }

                @Override
                public void onSuccess() {

                }
            });

        }
    }

    /**
     * Hides the cover and start button and leaves the "weikaishi" state. Any other liveState makes
     * back and close ask for confirmation and makes sharing capture shareLayout.
     */
    public void startLiveRoom() {
        liveBackground.setVisibility(View.GONE);
        startLiveText.setVisibility(View.GONE);
        coverIcon.setVisibility(View.GONE);
        liveState = "kaishizbibo";

        TXCloudVideoView localVideoView = (TXCloudVideoView) findViewById(R.id.mlvb_video_view_full_screen);
        localVideoView.setLogMargin(0, 0, 0, 0);
        // The creator starts the local preview, sets the paused-camera image, applies the beauty
        // levels (style 0, smooth 5, whiten 3, ruddy 2) and the mute flag, and then creates the
        // room.
        if (isCreator) {
            liveRoom.startLocalPreview(true, localVideoView);
            liveRoom.setCameraMuteImage(BitmapFactory.decodeResource(getResources(), R.drawable.mlvb_pause_publish));
            liveRoom.setBeautyStyle(beautyStyleIndex, beautySmooth, beautyWhiten, beautyRuddy);
            liveRoom.muteLocalAudio(muteAudio);
            liveRoom.createRoom(roomInfo.roomID, roomInfo.roomInfo, new CreateRoomCallback() {
                @Override
                public void onSuccess(String roomID) {
                    // The id from onSuccess replaces roomInfo.roomID before the start notice is
                    // sent, because both the start and close requests send roomInfo.roomID.
                    roomInfo.roomID = roomID;
                    notifyLiveStarted();
                }

                @Override
                public void onError(int errCode, String errInfo) {

                }
            });
        } else {
            // A non-creator enters the existing room through its mixed play URL and shows the
            // stream in the same full-screen view.
            liveRoom.enterRoom(roomInfo.mixedPlayURL, roomInfo.roomID, localVideoView, new EnterRoomCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int errCode, String errInfo) {

                }
            });

        }
    }


    /**
     * Status "2" marks the room as started and status "3" (in requestCloseLive) as closed. The two
     * requests use different tags so onResult can tell their replies apart.
     */
    public void notifyLiveStarted() {
        // Created once with its own tag. onResult calls this method again after a failed reply,
        // and each retry reuses the same request object.
        if (startLiveHttp == null) {
            startLiveHttp = new LiveOpenOrCloseRequest(this, "kaiShiGuanBiZhiBoHttp2");
        }
        startLiveHttp.setRoomId(roomInfo.roomID);
        startLiveHttp.setType("2");
        startLiveHttp.execute();
    }


    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {

    }


    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        // Only error code -1307 has a response here, a reused not-started dialog. Every other SDK
        // error code is ignored.
        if (errCode == -1307) {
            if (notStartedDialog == null) {
                notStartedDialog = new LiveNotStartedDialog(this, liveRoomLayout);
            }
            notStartedDialog.show();
        }
    }

    // 连麦主播进入：分配画面位置并拉取其视频流
    @Override
    public void onAnchorEnter(AnchorInfo anchorInfo) {
        // A null anchor or a null userID returns before any slot is reserved, since findAnchorSlot
        // and the list check both key on userID.
        if (anchorInfo == null) {
            return;
        }
        if (anchorInfo.userID == null) {
            return;
        }
        // findAnchorSlot reserves the slot as it finds it. null means no slot is free or held by
        // this user, and the anchor is then not shown at all.
        final AnchorSlot slot = findAnchorSlot(anchorInfo.userID);
        if (slot == null) {
            return;
        }
        // Adds the anchor only if no entry has the same userID, compared without regard to case,
        // so repeated enter events do not duplicate it.
        if (anchorList != null) {
            boolean hasExist = false;
            for (AnchorInfo model : anchorList) {
                if (anchorInfo.userID.equalsIgnoreCase(model.userID)) {
                    hasExist = true;
                    break;
                }
            }
            if (!hasExist) {
                anchorList.add(anchorInfo);
            }
        }
        // The loading animation runs until onBegin switches the slot to its waiting look.
        slot.showConnecting();
        liveRoom.startRemoteView(anchorInfo, slot.videoView, new PlayCallback() {
            @Override
            public void onBegin() {
                slot.showWaiting(isCreator);
            }

            @Override
            public void onError(int errCode, String errInfo) {
                // A playback error goes through onAnchorExit, which removes the list entry, stops
                // the remote view and frees the slot. The creator also removes the co-host from
                // the room.
                onAnchorExit(anchorInfo);
                if (isCreator) {
                    liveRoom.kickoutJoinAnchor(anchorInfo.userID);
                }
            }

            @Override
            public void onEvent(int event, Bundle param) {

            }
        });
    }
    /**
     * One Gson instance serves both parsing incoming room messages and building the popularity
     * broadcast.
     */
    private Gson gson = new Gson();




    @Override
    public void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String cmd) {
        CustomMessageBean messageBean;
        try {
            messageBean = gson.fromJson(cmd, CustomMessageBean.class);
        } catch (JsonParseException e) {
            return;
        }
        if (messageBean == null || messageBean.getMessageType() == null) {
            return;
        }
        // 1001、1002 增加人气，1003 为礼物消息
        if (messageBean.getMessageType().equals("1001")) {
            // Popularity 100 becomes 105 after a 1001 message and 115 after a 1002 message. Other
            // types, apart from 1003, leave the count as it is but are still shown and
            // rebroadcast.
            popularity += 5;
        } else if (messageBean.getMessageType().equals("1002")) {
            popularity += 10;
        } else if (messageBean.getMessageType().equals("1003")) {
            // A gift with no custom block, a money field that is not an integer, or a negative
            // amount drops the whole message. Nothing is counted, shown or broadcast.
            if (messageBean.getCustom() == null) {
                return;
            }
            int addPopularityValue;
            try {
                addPopularityValue = Integer.parseInt(messageBean.getCustom().getMoney());
            } catch (NumberFormatException e) {
                return;
            }
            if (addPopularityValue < 0) {
                return;
            }
            // The amount raises both popularity and the gift total. With popularity 125 and money
            // "20", popularity becomes 145 and giftTotalValue grows by 20.
            popularity += addPopularityValue;
            giftTotalValue += addPopularityValue;
            GiftBean bean = new GiftBean();
            bean.setGroup(1);
            // The gift's sort number is the running popularity just after this gift.
            bean.setSortNum(popularity);
            bean.setGiftImage(R.drawable.logo);

            bean.setGiftName(messageBean.getMessage());
            // The sender name comes from the message's fromUser when present, and otherwise from
            // the SDK's userName.
            bean.setUserName(messageBean.getFromUser() != null ? messageBean.getFromUser().getUsername() : userName);
            bean.setUserAvatar(R.drawable.logo);
            bean.setType(messageBean.getCustom().getTitle());
            giftRootLayout.addGift(bean);
        }
        popularityText.setText("人气值: " + popularity);
        // The chat tab receives the raw JSON cmd, not the decoded text, and it is shown
        // left-aligned.
        chatFragment.onMessageReceived(userName, cmd, RoomListViewAdapter.TextChatMsg.Alignment.LEFT);
        // Every accepted message, gift or not, triggers a new popularity broadcast to the room.
        sendPopularityMessage();
    }

    // 以 1004 消息广播当前人气值
    public void sendPopularityMessage() {
        CustomMessageBean sendMessageBean = new CustomMessageBean();
        sendMessageBean.setMessageType("1004");
        // The from and to beans are sent empty. Only the type and the message, the count as a
        // decimal string such as "145", carry data.
        CustomMessageBean.CustomerFormBean formBean = new CustomMessageBean.CustomerFormBean();
        CustomMessageBean.CustomerToBean toBean = new CustomMessageBean.CustomerToBean();
        sendMessageBean.setMessage(popularity + "");
        sendMessageBean.setFromUser(formBean);
        sendMessageBean.setToUser(toBean);
        String popularityJson = gson.toJson(sendMessageBean);
        liveRoom.sendRoomTextMsg(popularityJson,
                new SendRoomTextMsgCallback() {
                    @Override
                    public void onError(int errCode, String errInfo) {
                        ToastUtil.toastLongMessage("消息发送失败");
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
    }

    /**
     * Sends plain text to the room and only adds it to the local chat list after onSuccess, under
     * the stored member name. A failed send shows only a toast.
     */
    public void sendChatText(final String text) {
        liveRoom.sendRoomTextMsg(text,
                new SendRoomTextMsgCallback() {
                    @Override
                    public void onError(int errCode, String errInfo) {
                        ToastUtil.toastLongMessage("消息发送失败");
                    }

                    @Override
                    public void onSuccess() {
                        String username = SpUtils.getInstance(getApplicationContext()).getMemberName();
                        chatFragment.onMessageReceived(username, text,
                                RoomListViewAdapter.TextChatMsg.Alignment.LEFT);
                    }
                });;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zhibo_chat_sendTextview:
                // TextUtils.isEmpty lets whitespace-only text through here. The text goes to the
                // chat fragment, the field is cleared, and the emoji panel and keyboard are
                // hidden. Any exception in these steps is caught and ignored.
                try {
                    if (!TextUtils.isEmpty(chatEditText.getText().toString())) {
                        chatFragment.sendTextMessage(chatEditText.getText().toString());
                        chatEditText.setText("");
                        chatGroupsLayout.setVisibility(View.GONE);
                        hideKeyboard();
                    }
                } catch (Exception e) {

                }


                break;
            case R.id.view_header_right_one_Img:
                showShareDialog();
                break;
            case R.id.view_header_right_two_Img:
                startActivity(new Intent(this, MyNewCodeActivity.class));
                break;
            case R.id.meiyan_icon:
                toggleBeautyPanel();
                break;
            case R.id.fanzhuan_icon:
                switchCamera();
                break;
            // The start-live dialog is built on first use and reused on later taps.
            case R.id.kaishizhibo_textview:
                if (startLiveDialog == null) {
                    startLiveDialog = new StartLiveDialog(this, liveRoomLayout);
                }
                startLiveDialog.show();
                break;
            case R.id.face_btn_guanzhong:
                // The face button switches between emoji panel and keyboard. Its icon always shows
                // the mode a tap would switch to: a text icon while the panel is open, a face icon
                // while typing.
                if (chatGroupsLayout.getVisibility() == View.VISIBLE) {
                    showKeyboard();
                    chatGroupsLayout.setVisibility(View.GONE);

                    faceButton.setImageResource(R.drawable.action_face_selector);
                } else {
                    faceButton.setImageResource(R.drawable.action_textinput_selector);
                    chatGroupsLayout.setVisibility(View.VISIBLE);
                    hideKeyboard();
                }
                break;
            case R.id.view_header_back_Img:
                // Same rules as the BACK key in onKeyDown. After the live has ended, or before it
                // started, it closes straight away; during a live it asks first.
                if (endState.equals("")) {
                    if (liveState.equals("weikaishi")) {
                        finish();
                    } else {
                        showExitDialog();
                    }
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * The popup is built once. The captured card depends on liveState: the pre-live card before
     * the start, the live card after it. The bitmap is passed in each time, so the share image
     * matches the current state.
     */
    public void showShareDialog() {

        try {
            if (shareImagePopup == null) {
                shareImagePopup = new ShareImagePopup(this, liveRoomLayout);
            }

            if (liveState.equals("weikaishi")) {
                // If the card has not been laid out yet, its zero width makes Bitmap.createBitmap
                // throw, and the catch below absorbs it.
                shareBitmap = captureView(preLiveShareLayout);
            } else {
                shareBitmap = captureView(shareLayout);
            }

            shareImagePopup.setShareContent("", "扫描二维码加入我吧", "扫描二维码，加入星桥", "", shareBitmap);
            shareImagePopup.setCircleVisible("no");
            shareImagePopup.setSaveLocalVisible("yes");
            shareImagePopup.setRalvezaVisible("no");
            shareImagePopup.togglePopup();
        } catch (Exception ex) {

        }

    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size, at 4 bytes per pixel. A 1080
     * by 1500 view takes about 6.5 MB. The caller keeps the bitmap.
     */
    public Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * The dialog is reused, but its texts and confirm listener are set again on every call.
     * Confirming leads through onExitConfirmed to the close request.
     */
    public void showExitDialog() {
        if (operatorDialog == null) {
            operatorDialog = new OperatorDialog(this, false);

        }
        operatorDialog.setCancelVisible(true);
        operatorDialog.setTitleText("提示");
        operatorDialog.setContentText("当前正在直播，是否退出直播?");
        operatorDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                onExitConfirmed();
            }
        });
        operatorDialog.showFixedSize(Gravity.CENTER);
        operatorDialog.show();
    }


    public void onExitConfirmed() {
        requestCloseLive();
    }

    /**
     * Sends status "3" under tag "kaiShiGuanBiZhiBoHttp". onResult has no branch for this exact
     * tag, so the reply falls into its final branch, which handles any other non-empty tag.
     */
    public void requestCloseLive() {
        if (stopLiveHttp == null) {
            stopLiveHttp = new LiveOpenOrCloseRequest(this, "kaiShiGuanBiZhiBoHttp");
        }
        stopLiveHttp.setRoomId(roomInfo.roomID);
        stopLiveHttp.setType("3");
        stopLiveHttp.execute();

    }
    private LoadingDialog loadingDialog;
    private LogoutRequest logoutHttp;
    /**
     * Counts IM logout failures in logoutImWithRetry and goes back to 0 when the second failure
     * moves on to server logout.
     */
    private int logoutFailCount = 0;
    /**
     * Routes each HTTP reply by tag. The start notice, room detail and logout each have their own
     * branch, and any other non-empty tag is treated as the close reply.
     */
    @Override
    public void onResult(String result, String tag) {
        if (tag.equals("kaiShiGuanBiZhiBoHttp2")) {
            // A transport "error" or any code other than "1" sends the start notice again at once,
            // with no limit on attempts and no delay.
            if (result.equals("error")) {
                notifyLiveStarted();
            } else {
                BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
                if (!baseBean.getCode().equals("1")) {
                    notifyLiveStarted();
                } else if (baseBean.getCode().equals("1")) {
                    // Only a confirmed start runs the timer, so duration counts seconds since the
                    // server accepted the start, not since the tap.
                    startTimer();
                    liveStartedFlag = "yes";
                }
            }
        } else if (tag.equals("LiveRoomDetailHttp")) {
            Log.e("aaaxxxddd", "直播详情数据===" + result);
            roomDetail = JsonUtils.fromJson(result, LiveRoomDetailBean.class);
            // member_count seeds popularity, and room messages add to it afterwards: a count of 40
            // followed by one 1001 message shows "人气值: 45".
            if (roomDetail.getCode().equals("1")) {
                popularity = roomDetail.getData().getMember_count();
                popularityText.setText("人气值: " + popularity);
                zhuBoMessage.setText(roomDetail.getData().getUser_name() + "•" + roomDetail.getData().getSection_name());
                preLiveMessage.setText(roomDetail.getData().getUser_name() + "•" + roomDetail.getData().getSection_name());
                Glide.with(this).load(roomDetail.getData().getHeaderimg()).into(preLiveHeader);

                Glide.with(MyApplication.getInstance()).load(roomDetail.getData().getBackimg()).apply(glideOptions).into(preLiveCover);
                preLiveName.setText("预告中: " + roomDetail.getData().getTitle());

                Glide.with(this).load(roomDetail.getData().getQrcode_pic()).into(preLiveQrImage);
                Glide.with(this).load(roomDetail.getData().getHeaderimg()).into(zhuBoHeader);
                Glide.with(MyApplication.getInstance()).load(roomDetail.getData().getBackimg()).apply(glideOptions).into(coverIcon);
                Glide.with(MyApplication.getInstance()).load(roomDetail.getData().getBackimg()).apply(glideOptions).into(coverImage);
                Glide.with(this).load(roomDetail.getData().getQrcode_pic()).into(shareQrImage);
                audienceCountText.setText(roomDetail.getData().getMember_count()+"");
                liveTitle.setText("直播中: " + roomDetail.getData().getTitle());

                // 开播时间格式为 "yyyy-MM-dd HH:mm..."
                String startTime = roomDetail.getData().getStart_date_time();
                // Needs a date and time separated by a space, with "-" in the date and ":" in the
                // time. Month and day are date parts 1 and 2, hour and minute are time parts 0 and
                // 1, copied as text so leading zeros stay.
                String startTimeArr[] = startTime.split(" ");
                String dateParts[] = startTimeArr[0].split("-");
                String timeParts[] = startTimeArr[1].split(":");
                startMonth.setText(dateParts[1]);
                startDay.setText(dateParts[2]);
                startHour.setText(timeParts[0]);
                startMinute.setText(timeParts[1]);
                // Before the end, the audience count is shown and the duration row is hidden.
                // showLiveEndedState shows both.
                audienceLayout.setVisibility(View.VISIBLE);
                durationLayout.setVisibility(View.GONE);
            }

        } else if (tag.equals("loginout")) {
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            // On code "1" the stored account fields are cleared and restartFlag is set to "no".
            // Both outcomes end in logoutToLogin, so the user reaches the login screen either way.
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
                logoutToLogin();
            } else {
                logoutToLogin();
            }
        } else if (!tag.equals("")) {
            Log.e("aaaxxxddd", "关闭消息===" + result);
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            if (baseBean.getCode().equals("1")) {
                // On code "1" the SDK room is exited. Success and error both free the slots and
                // switch to the ended state, so the summary appears even if the SDK exit fails.
                // Other codes show the server message in a toast.
                liveRoom.exitRoom(new ExitRoomCallback() {
                    @Override
                    public void onSuccess() {
                        finishLiveRoom();
                        showLiveEndedState();
                    }

                    @Override
                    public void onError(int errCode, String errInfo) {
                        finishLiveRoom();
                        showLiveEndedState();
                    }
                });

            } else {
                ToastUtil.toastShortMessage(baseBean.getMsg() + "");
            }
        }
    }

    /**
     * Clears the IM name, phone and token, opens the login activity with type "denglu" and
     * formType "dialog", and then closes this screen.
     */
    public void logoutToLogin() {
        SpUtils.getInstance(this).putImUsername("");
        SpUtils.getInstance(this).putMemberPhone("");
        SpUtils.getInstance(this).putToken("");
        Intent intent = new Intent(this, HuanYingDengLuActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", "denglu");
        bundle.putString("formType", "dialog");
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * One co-host video position. userId and occupied record who holds it, and the video view and
     * overlay controls show its state. Instances live in anchorSlots and change only inside the
     * synchronized slot methods.
     */
    private class AnchorSlot {
        String userId;
        boolean occupied;
        TXCloudVideoView videoView;
        Button waitButton;
        FrameLayout videoCover;
        ImageView loadingIcon;

        public void showConnecting() {
            waitButton.setVisibility(View.INVISIBLE);
            videoCover.setVisibility(View.VISIBLE);
            loadingIcon.setVisibility(View.VISIBLE);
            // The cast requires loadingIcon's drawable to be an AnimationDrawable. Any other
            // drawable type throws ClassCastException here.
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingIcon.getDrawable();
            animationDrawable.start();
        }

        public void showWaiting(boolean isCreater) {
            // Only the room creator sees the wait button. Everyone else gets it GONE.
            waitButton.setVisibility(isCreater ? View.VISIBLE : View.GONE);
            videoCover.setVisibility(View.GONE);
            loadingIcon.setVisibility(View.GONE);
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingIcon.getDrawable();
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
        }

        /**
         * Releasing a slot also resets its overlay through showWaiting(false), so a freed slot
         * shows neither the loading animation nor the button.
         */
        private void setOccupied(boolean occupied) {
            videoView.setVisibility(occupied ? View.VISIBLE : View.GONE);
            if (!occupied) {
                showWaiting(false);
            }
            this.occupied = occupied;
        }
    }

    // 取一个空闲画面位置，或该用户已占用的位置
    public synchronized AnchorSlot findAnchorSlot(String userId) {
        // A null id returns null at once, so nothing is reserved for an anchor with no id.
        if (userId == null) {
            return null;
        }
        AnchorSlot noUserSlot = null;
        // Scans slots in list order and stops at the first one that is either free or already held
        // by this userId. A free slot is claimed for the id, and a held one is returned as it is.
        for (AnchorSlot slot : anchorSlots) {
            if (!slot.occupied) {
                slot.setOccupied(true);
                slot.userId = userId;
                noUserSlot = slot;
                break;
            } else if (slot.userId != null && slot.userId.equals(userId)) {
                slot.setOccupied(true);
                noUserSlot = slot;
                break;
            }
        }
        return noUserSlot;
    }

    // 连麦主播离开：停止拉流并释放画面位置
    @Override
    public void onAnchorExit(AnchorInfo anchorInfo) {
        // Removes the first entry with a matching userID, ignoring case. The break right after
        // remove keeps the loop from going on over a list it has just changed.
        if (anchorList != null) {
            for (AnchorInfo model : anchorList) {
                if (anchorInfo.userID.equalsIgnoreCase(model.userID)) {
                    anchorList.remove(model);
                    break;
                }
            }
        }
        liveRoom.stopRemoteView(anchorInfo);
        // Releases every slot whose userId matches exactly, with case counting, unlike the
        // case-insensitive list match above.
        releaseAnchorSlot(anchorInfo.userID);
    }
    public synchronized void releaseAnchorSlot(String userId) {
        for (AnchorSlot slot : anchorSlots) {
            if (slot.userId != null && slot.userId.equals(userId)) {
                slot.userId = null;
                slot.setOccupied(false);
            }
        }
    }


    /**
     * Frees the slots and posts the end event without calling finish, so this screen stays open.
     */
    @Override
    public void onBackPressed() {
        finishLiveRoom();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Slots are cleared first, so the finishLiveRoom call below only posts the end event.
        // Interrupting the timer thread ends its counting loop.
        anchorSlots.clear();
        if (timerThread != null) {
            timerThread.interrupt();
        }
        liveRoom.stopLocalPreview();
        finishLiveRoom();
    }

    /**
     * Posts a ZhiBoEventBean of type "jieshu" on the default EventBus for any subscribers, then
     * marks every slot free. It is synchronized with the other slot methods.
     */
    public synchronized void finishLiveRoom() {
        ZhiBoEventBean bean = new ZhiBoEventBean();
        bean.setType("jieshu");
        EventBus.getDefault().post(bean);
        for (AnchorSlot slot : anchorSlots) {
            slot.userId = null;
            slot.setOccupied(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK is always consumed by returning true. It either closes the screen or opens the exit
        // dialog, using the same rules as the header back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (endState.equals("")) {
                if (liveState.equals("weikaishi")) {
                    finish();
                } else {
                    showExitDialog();
                }
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    public void switchCamera() {
        liveRoom.switchCamera();
    }

    /**
     * The screen closes whether the SDK exit succeeds or fails, after the slots are freed in both
     * cases.
     */
    public void exitRoomAndFinish() {
        liveRoom.exitRoom(new ExitRoomCallback() {
            @Override
            public void onSuccess() {
                finishLiveRoom();
                finish();
            }

            @Override
            public void onError(int errCode, String errInfo) {
                finishLiveRoom();
                finish();
            }
        });
    }

    /**
     * This callback and the listener callbacks that follow are required by IMLVBLiveRoomListener
     * and take no action.
     */
    @Override
    public void onAudienceExit(AudienceInfo audienceInfo) {
    }
    @Override
    public void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason) {
    }

    @Override
    public void onKickoutJoinAnchor() {
    }

    @Override
    public void onRequestRoomPK(AnchorInfo anchorInfo) {
    }

    @Override
    public void onQuitRoomPK(AnchorInfo anchorInfo) {
    }

    @Override
    public void onDebugLog(String log) {

    }

    @Override
    public void onRoomDestroy(String roomID) {
    }

    @Override
    public void onAudienceEnter(AudienceInfo audienceInfo) {
    }

    @Override
    public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String msg) {
    }

    private RelativeLayout liveRoomLayout;
    private RelativeLayout liveVideoLayout;

    private ImageView shareIcon;
    private ImageView qrIcon;
    private LinearLayout.LayoutParams coverLayoutParams;
    private ImageView coverImage;
    private ImageView flipCameraIcon;
    private EditText chatEditText;
    private TextView chatSendText;
    private ImageView backImage;
    private TextView headerTitle;

    private TextView liveTitle;
    private TextView audienceCountText;

    public TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private List<String> titles;
    private BeautyPanel beautyPanel;
    private ProductPagerAdapter pagerAdapter;
    private ZhuboChatFragment chatFragment;
    private LiveDetailRequest roomDetailHttp;

    /**
     * Holds the co-host video positions that findAnchorSlot, releaseAnchorSlot and finishLiveRoom
     * work on. Those methods are synchronized so reservations do not interleave.
     */
    private List<ZhuBoActivity.AnchorSlot> anchorSlots = new ArrayList<>();
    /**
     * Co-hosts currently known to be in the room, one per userID ignoring case.
     */
    private List<AnchorInfo> anchorList = new ArrayList<>();

    /**
     * Beauty levels passed to setBeautyStyle when the creator starts the preview.
     */
    private int beautySmooth = 5;
    private int beautyWhiten = 3;
    private int beautyRuddy = 2;
    private int beautyStyleIndex = 0;

    /**
     * true means this user creates the room and publishes. false means the user enters an existing
     * room. It also decides whether co-host slots show the wait button.
     */
    private boolean isCreator = false;
    private boolean muteAudio = false;

    private View tipView;
    private TextView popularityText;

    public String userId;
    private LinearLayout shareLayout;
    private TextView zhuBoMessage;
    private CircleImageView zhuBoHeader;
    public RelativeLayout chatGroupsLayout;
    private RelativeLayout qrLayout;

    private ImageView shareQrImage;
    private ImageView shareLogoImage;
    private ShareImagePopup shareImagePopup;
    private Bitmap shareBitmap;
    private TextView stateText;
    private LinearLayout chatLayout;

    private LinearLayout startTimeLayout;
    private TextView startMonth;
    private TextView startHour;
    private TextView startDay;
    private TextView startMinute;

    private RequestOptions glideOptions;

    private LinearLayout audienceLayout;
    private LinearLayout popularityLayout;

    private LiveNotStartedDialog notStartedDialog;

    private StartLiveDialog startLiveDialog;

    private LiveEndDialog liveEndDialog;

    private Bundle intentExtras;
    private RoomInfo roomInfo;
    private LiveOpenOrCloseRequest startLiveHttp;
    private LiveOpenOrCloseRequest stopLiveHttp;
    private MLVBLiveRoom liveRoom;
    private Handler uiHandler;

    private TextView durationTitle;
    private LinearLayout durationLayout;

    private OperatorDialog operatorDialog;
    /**
     * Stays "weikaishi" until startLiveRoom changes it. Back handling and share capture compare
     * against that exact string.
     */
    private String liveState = "weikaishi";
    /**
     * Set to "yes" once the server confirms the start notice.
     */
    private String liveStartedFlag = "";

    private ImageView coverIcon;
    private View liveBackground;
    private TextView startLiveText;
    private LinearLayout preLiveShareLayout;
    private CircleImageView preLiveHeader;
    private TextView preLiveMessage;
    private TextView preLiveName;
    private ImageView preLiveCover;
    private ImageView preLiveQrImage;
    private ImageView preLiveLogoImage;
    private TextView giftCountText;
    private TextView giftCountTitle;
    private ImageView beautyIcon;

    private View coverIconBg;
    private TextView chatHintText;
    // 开播后经过的秒数
    private volatile long duration;
    private Thread timerThread;

    /**
     * Seeded from the room detail, raised by room messages and broadcast after each accepted
     * message. The end summary shows its final value.
     */
    public int popularity = 0;
    /**
     * Running sum of gift money from 1003 messages, shown in the end summary.
     */
    private int giftTotalValue = 0;
    /**
     * Starts a background thread that adds one to duration roughly every second until the activity
     * is destroyed. It is started only after the start notice gets code "1". duration is written on that
     * thread and read on the UI thread in showLiveEndedState.
     */
    public void startTimer(){
        timerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The count goes up before the first sleep, so duration is already 1 right after
                // the start. An interrupt during sleep throws and the catch returns, while an
                // interrupt between sleeps stops the loop at its check.
                while(!Thread.currentThread().isInterrupted()){
                    duration ++;

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        });
        timerThread.start();
    }

    /**
     * Splits seconds into days, hours, minutes and seconds. 3725 gives "1时2分5秒". Days are taken
     * out of the hours but not printed, so 90000 seconds shows as "1时0分0秒".
     */
    public String formatDuration(Long duration) {
        //天数
        long day = duration / (24*60*60);
        long hour = duration / (60*60) - (day*24);
        long min = ((duration / 60) - (day*24*60) - (hour*60));
        long second = duration - (day * 24 * 60 * 60) - (hour * 60 * 60 )- 60 * min;

        String durationText = hour + "时"+min+"分"+second+"秒";

        return durationText;
    }

    /**
     * Setting endState makes back and close end the screen at once. roomDetail must already be
     * loaded, since its title and member count are read here.
     */
    public void showLiveEndedState() {
        endState = "关闭";
        stateText.setVisibility(View.VISIBLE);
        shareIcon.setVisibility(View.GONE);
        qrIcon.setVisibility(View.GONE);
        qrLayout.setVisibility(View.GONE);
        audienceCountText.setText(roomDetail.getData().getMember_count() + "");
        liveTitle.setText("直播标题: " + roomDetail.getData().getTitle());
        // Replaces the member count written two lines above, so the summary shows the final
        // popularity as its audience figure.
        audienceCountText.setText("" + popularity);
        durationLayout.setVisibility(View.VISIBLE);
        durationTitle.setVisibility(View.VISIBLE);
        giftCountText.setVisibility(View.VISIBLE);
        giftCountTitle.setVisibility(View.VISIBLE);
        chatHintText.setVisibility(View.GONE);
        audienceLayout.setVisibility(View.VISIBLE);
        // Reads duration on the UI thread while the timer thread may still be writing it. duration
        // is volatile, so the latest count is seen.
        String durationText = formatDuration(duration);
        giftCountText.setText(giftTotalValue+ "");
        durationTitle.setText(durationText);

        chatLayout.setVisibility(View.GONE);
        shareLayout.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.VISIBLE);
        coverIconBg.setVisibility(View.VISIBLE);

        headerTitle.setText("直播结束");

    }
    public void logoutIm() {
        logoutImWithRetry();
    }
    // 退出 IM，失败时重试一次后继续
    public void logoutImWithRetry(){
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // The first failure retries the IM logout. The second resets the counter and goes
                // on to server logout, so two failures in a row still reach onLogoutDone.
                logoutFailCount = logoutFailCount+1;

                if(logoutFailCount == 2){
                    logoutFailCount = 0;
                    onLogoutDone();

                }else{
                    logoutImWithRetry();

                }
            }

            @Override
            public void onSuccess() {
                onLogoutDone();

            }
        });
    }

    /**
     * Starts the server-side logout. Its reply comes back to onResult under the tag "loginout".
     */
    public void onLogoutDone() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // The loading dialog is shown before the request starts, and the request object is built
        // once and reused.
        loadingDialog.showLoading();
        if (logoutHttp == null) {
            logoutHttp = new LogoutRequest(this, "loginout");

        }
        logoutHttp.execute();
    }

    private FaceFragment faceFragment;
    private FragmentManager fragmentManager;
    private ImageView faceButton;
    /**
     * Uses the framework FragmentManager, not the support one, because FaceFragment is added
     * through it. The emoji panel goes into more_zhubogroups2, and commitAllowingStateLoss lets
     * the commit go through even after the state has been saved.
     */
    private void initFaceFragment() {
        if (fragmentManager == null) {
            fragmentManager = getFragmentManager();
        }
        if (faceFragment == null) {
            faceFragment = new FaceFragment();
        }
        faceFragment.setListener(new FaceFragment.OnEmojiClickListener() {
            @Override
            public void onEmojiDelete() {
                // A cursor at position 0 has nothing before it, so the delete does nothing.
                int index = chatEditText.getSelectionStart();
                Editable editable = chatEditText.getText();
                if (index <= 0) {
                    return;
                }
                // 光标前是完整表情 "[xx]" 时整体删除，否则删一个字符
                boolean deletedEmoji = false;
                // Looks back from the cursor for the nearest '['. With "ab[xx]" and the cursor at
                // 6, ']' is at 5, '[' is at 2, and "[xx]" is checked with FaceManager. A known
                // face removes all four characters.
                if (editable.charAt(index - 1) == ']') {
                    for (int i = index - 2; i >= 0; i--) {
                        if (editable.charAt(i) == '[') {
                            String faceStr = editable.subSequence(i, index).toString();
                            if (FaceManager.isFaceChar(faceStr)) {
                                editable.delete(i, index);
                                deletedEmoji = true;
                            }
                            // The search stops at the nearest '[' whether or not it formed a known
                            // face. An unknown one falls through to deleting just the ']'.
                            break;
                        }
                    }
                }
                if (!deletedEmoji) {
                    editable.delete(index - 1, index);
                }
            }

            @Override
            public void onEmojiClick(Emoji emoji) {
                int index = chatEditText.getSelectionStart();
                Editable editable = chatEditText.getText();
                // Inserts the emoji's text code at the cursor. The whole text is then handed to
                // FaceManager.handlerEmojiText so it can draw codes in the field as images.
                editable.insert(index, emoji.getFilter());
                FaceManager.handlerEmojiText(chatEditText, editable.toString());
            }

            @Override
            public void onCustomFaceClick(int position, Emoji emoji) {

            }
        });
        fragmentManager.beginTransaction().replace(R.id.more_zhubogroups2, faceFragment).commitAllowingStateLoss();
    }
    /**
     * Hides the keyboard for the chat field's window and clears focus, so the cursor no longer
     * shows while the emoji panel is open.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(chatEditText.getWindowToken(), 0);
        chatEditText.clearFocus();
    }

    public void showKeyboard() {
        // Focus comes first so the input method has the chat field as its target when asked to
        // show.
        chatEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(chatEditText, 0);
    }

    /**
     * Empty while the live is running or not yet started. showLiveEndedState sets "关闭", and after
     * that back and close end the screen at once.
     */
    private String endState = "";
}
