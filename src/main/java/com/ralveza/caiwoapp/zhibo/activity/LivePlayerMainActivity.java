/*
 * Plays a recorded live-room video and surrounds it with the room's comment, intro and activity
 * tabs, a chat bar, an emoji panel, a gift panel and a share card. onCreate reads the user, group
 * and RoomInfo from the intent extras. It then binds the views, asks the server for room details
 * and starts the TXVodPlayer on the room's mixed play URL. Server replies come back through
 * onResult, which routes them by the tag string each request was built with. Player events drive
 * the seek bar and time labels. IM group messages are turned into gift animations and chat lines
 * in the comment fragment. The enlarge/restore state of the video is shared by the back button,
 * the hardware back key and the zoom button.
 */
package com.ralveza.caiwoapp.zhibo.activity;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.GiftBean;
import com.ralveza.caiwoapp.app.bean.GiftListBean;
import com.ralveza.caiwoapp.app.bean.LiveRoomCommentBean;
import com.ralveza.caiwoapp.app.bean.LiveRoomDetailBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.activity.MyHonorActivity;
import com.ralveza.caiwoapp.im.view.CircleImageView;
import com.ralveza.caiwoapp.producLlibrary.jinrong.adapter.ProductPagerAdapter;
import com.ralveza.caiwoapp.setting.activity.MyNewCodeActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.ShareImagePopup;
import com.ralveza.caiwoapp.xuetang.activity.JuBaoActivity;
import com.ralveza.caiwoapp.zhibo.adapter.GiftPlayerAdapter;
import com.ralveza.caiwoapp.zhibo.fragment.ProduceInfoFragment;
import com.ralveza.caiwoapp.zhibo.fragment.LiveRoomHuoYueBangFragment;
import com.ralveza.caiwoapp.zhibo.request.LiveCommentAddRequest;
import com.ralveza.caiwoapp.zhibo.request.LiveDashangRequest;
import com.ralveza.caiwoapp.zhibo.request.LiveDetailRequest;
import com.ralveza.caiwoapp.zhibo.ui.viewer.PlayRoomChatFragment;
import com.ralveza.caiwoapp.zhibo.liwu.GiftRootLayout;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.liteav.demo.liveroom.roomutil.commondef.RoomInfo;
import com.tencent.liteav.demo.liveroom.roomutil.im.IMMessageMgr;
import com.tencent.liteav.demo.liveroom.roomutil.widget.RoomListViewAdapter;
import com.tencent.liteav.demo.trtcvoiceroom.model.CustomMessageBean;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.component.face.FaceFragment;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the click handler for every view it registers, as the ResponseListener for its three
 * HTTP requests, as the IM message listener and as the VOD player listener, so all of these
 * callbacks share the fields below.
 */
public class LivePlayerMainActivity extends FragmentActivity implements View.OnClickListener ,ResponseListener, IMMessageMgr.IMMessageListener, ITXVodPlayListener {
    private TextView honorText;
    private ImageView shareButton,qrCodeButton,backButton,zoomButton;
    private TextView titleText,currentTimeText;
    private LoadingDialog loadingDialog;
    private ShareImagePopup shareDialog;
    private ProductPagerAdapter pagerAdapter;
    private Gson gson=new Gson();
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private RelativeLayout rootLayout;
    private RoomInfo roomInfo;
    public TabLayout tabLayout;
    private ViewPager viewPager;
    private FaceFragment faceFragment;
    private FragmentManager fragmentManager;
    public RelativeLayout faceContainer,giftLayout;
    private RelativeLayout videoContainer;
    private EditText chatEditText;
    private TextView sendText,durationTitle,activeUsersTitle;
    /**
     * Holds "no" while the video sits in its 4:3 box and "yes" while it fills the parent. Back
     * actions check it to decide between restoring the box and leaving the screen.
     */
    private String smallScreenState="no";
    private ImageView faceButton,giftButton,reportButton;
    public View giftPanelView;
    /**
     * Kept from the layout so the 4:3 size can be written back into the same params object when
     * the enlarged view is restored.
     */
    private LinearLayout.LayoutParams playerLayoutParams;
    private LinearLayout chatLayout;
    /**
     * Position of the selected tab. Only position 0, the comment tab, may show the chat bar,
     * including after a restore from the enlarged view.
     */
    private int currentTabIndex=0;
    private String groupId="";
    public String userId="";
    private PlayRoomChatFragment commentFragment;
    private TXVodPlayer vodPlayer;
    private TXVodPlayConfig playConfig=new TXVodPlayConfig();
    private TXCloudVideoView videoView;
    private String playUrl="";
    private Bundle intentExtras;
    private GiftRootLayout giftRootLayout;
    /**
     * Text of the last comment sent. addLocalComment reads it once the server confirms, so it must
     * be set before the request goes out.
     */
    private String commentText="";
    private LiveCommentAddRequest commentHttp;
    /**
     * Gift entries shown in the grid. Each entry's select flag is "yes" or "no", and at most one
     * is "yes" after a grid click.
     */
    private List<GiftListBean.DataBean> gifts=new ArrayList<>();
    private GiftPlayerAdapter giftAdapter;
    /**
     * Nothing in this class assigns these three fields. They are only read in onResult, after the
     * gift request reports code "1".
     */
    public String giftId="";
    public String giftName="";
    public String giftIcon="";
    private RequestOptions glideOptions;
    private LiveDashangRequest giftHttp;
    private TextView liveTitle;
    private SeekBar progressSeekBar;
    private ImageView playButton;
    private ImageView shareQrCode;
    private GridView giftGridView;
    private TextView popularityText,totalTimeText;
    private TextView anchorMessage;
    private ImageView shareLogo,coverBlurImage;
    private ImageView coverImage;
    private LinearLayout activeUsersLayout;
    private LinearLayout startTimeLayout;
    private LinearLayout shareLayout;
    private TextView activeUsersTime;
    private LinearLayout durationLayout;
    private CircleImageView anchorAvatar;
    /**
     * Share card snapshot, captured on the first share tap and reused on every later share.
     */
    private Bitmap qrBitmap;
    private LiveDetailRequest liveDetailHttp;
    /**
     * True while the user drags the seek bar. Progress events from the player are ignored then, so
     * the thumb doesn't jump under the finger.
     */
    private boolean isSeeking;
    /**
     * Time in milliseconds of the last progress update or seek. It throttles UI refreshes to one
     * per 500 ms.
     */
    private long lastProgressUpdateTime;
    private LinearLayout activeUsersTimeLayout;
    /**
     * Set only when startPlay returns 0, and cleared by stopPlayer. The play button uses it to
     * choose between pause/resume and a fresh start.
     */
    private boolean isPlaying;
    /**
     * Flips on each pause/resume tap. It is reset to false when playback ends, so the next start
     * begins unpaused.
     */
    private boolean isPaused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status bar icons on the white status bar color set on the next line.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        com.jaeger.library.StatusBarUtil.setColor(this, Color.parseColor("#ffffff"),0);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.mlvb_fragment_liveback_room_chat2);
        // glideOptions must exist before initShareViews runs, because that method loads the share
        // logo with these options. They give a grey placeholder and error color and 10dp rounded
        // corners.
        glideOptions = new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(this, 10.0F), GlideRoundedCornersTransform.CornerType.ALL));
        // userId, groupId and roomInfo are all taken from the extras. roomInfo must carry roomID
        // and mixedPlayURL, because every request and the player read them.
        intentExtras = getIntent().getExtras();
        userId = intentExtras.getString("userID");
        groupId = intentExtras.getString("groupId");
        roomInfo = (RoomInfo) intentExtras.getParcelable("roomInfo");
        initShareViews();
        loadingDialog=new LoadingDialog(this);
        // initViews must run before initChatViews and the detail request. It creates the tabs and
        // so commentFragment, which sendComment, onResult and IM messages all call into.
        initViews();
        initChatViews();
        if(intentExtras==null){
            finish();
        }else{
            requestLiveRoomDetail();
        }
        // Playback starts at once, in parallel with the detail request. The player doesn't wait
        // for room details.
        initPlayer();
    }
    /**
     * Binds the header, gift panel, chat bar and video area, builds the tabs and wires the seek
     * bar.
     */
    public void  initViews(){
        rootLayout=(RelativeLayout)findViewById(R.id.activity_liveroomliveback_parentlayout);
        zoomButton=(ImageView)findViewById(R.id.shipinhuifang_imageview_suofang);
        zoomButton.setOnClickListener(this);
        honorText=(TextView)findViewById(R.id.zhibo_zuorenwulingcaidou);
        honorText.setOnClickListener(this);
        giftPanelView= findViewById(R.id.songliwu_vieew_layout);
        giftPanelView.setOnClickListener(this);
        giftLayout= (RelativeLayout) this.findViewById(R.id.gift_relayout);
        giftGridView= (GridView) this.findViewById(R.id.gift_gridview);
        chatLayout=(LinearLayout)findViewById(R.id.liaotian_layout);
        chatLayout.setVisibility(View.VISIBLE);
        giftRootLayout=(GiftRootLayout)findViewById(R.id.giftRoot);
        popularityText=(TextView)findViewById(R.id.renqizhi_textview);
        coverBlurImage=(ImageView)findViewById(R.id.fengmian_icon);
        videoContainer=(RelativeLayout) findViewById(R.id.zhibo_pingmu_layout);
        playerLayoutParams=(LinearLayout.LayoutParams)videoContainer.getLayoutParams();
        playerLayoutParams.width= MyApplication.getScreenWidth();
        // Height is three quarters of the screen width, divided first. For example, 1082 gives
        // 1082/4 = 270, then 270*3 = 810.
        playerLayoutParams.height=MyApplication.getScreenWidth()/4*3;
        videoContainer.setLayoutParams(playerLayoutParams);
        backButton=(ImageView)findViewById(R.id.view_header_back_Img);
        backButton.setImageResource(R.drawable.heiseguanbijian);
        backButton.setOnClickListener(this);
        titleText=(TextView)findViewById(R.id.view_header_title_Tx);
        titleText.setText("直播培训");
        shareButton=(ImageView)findViewById(R.id.view_header_right_one_Img);
        shareButton.setImageResource(R.drawable.fenxiang);
        shareButton.setOnClickListener(this);
        qrCodeButton=(ImageView)findViewById(R.id.view_header_right_two_Img);
        qrCodeButton.setOnClickListener(this);
        qrCodeButton.setImageResource(R.drawable.erweima_icon);
        shareButton.setVisibility(View.VISIBLE);
        qrCodeButton.setVisibility(View.VISIBLE);
        tabLayout = (TabLayout) findViewById(R.id.fragment_liveroom_tablayout);
        viewPager=(ViewPager)findViewById(R.id.fragment_liveroom_viewpager);
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        setupTabs();
        videoView=(TXCloudVideoView)findViewById(R.id.mlvb_videoplayback_view_full_screen);
        // Zero margins for the player's on-screen log area.
        videoView.setLogMargin(0, 0, 0, 0);
        currentTimeText= (TextView) findViewById(R.id.progress_time);
        totalTimeText=(TextView) findViewById(R.id.progress_time2);
        playButton=(ImageView)findViewById(R.id.play_btn);
        progressSeekBar=(SeekBar) findViewById(R.id.seekbar);
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (currentTimeText != null) {
                    totalTimeText.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", seekBar.getMax() / 3600, seekBar.getMax() % 3600 / 60, seekBar.getMax() % 60));
                    durationTitle.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", seekBar.getMax() / 3600, seekBar.getMax() % 3600 / 60, seekBar.getMax() % 60));
                    currentTimeText.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", i / 3600, i % 3600 / 60, i % 60));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                vodPlayer.seek(seekBar.getProgress());
                lastProgressUpdateTime = System.currentTimeMillis();
                isSeeking = false;
            }
        });
    }
    /**
     * Builds a fresh adapter over the current fragment and title lists. An offscreen limit of 4
     * keeps all three tab fragments alive while the user switches tabs.
     */
    private void setupPager() {
        if(pagerAdapter!=null){
            pagerAdapter=null;
        }
        viewPager.setOffscreenPageLimit(4);
        pagerAdapter=new ProductPagerAdapter(fragments,tabTitles,getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }
    /**
     * Order matters here: the lists are filled first, then the adapter is set, then
     * setupWithViewPager creates one tab per adapter title. Only after that can each tab get its
     * custom text view. The selection listener is attached after tab 0 is selected, so that first
     * selection doesn't pass through it.
     */
    public void setupTabs() {
        initTabContent();
        setupPager();
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabIndicatorFullWidth(false);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#c50000"));
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            LayoutInflater inflater = LayoutInflater.from(this);
            View tabView = inflater.inflate(R.layout.tabview_main2, tabLayout, false);
            TextView textView = tabView.findViewById(R.id.couser_select_name2);
            textView.setBackgroundResource(R.color.transparent);
            textView.setText(tabTitles.get(i));
            tab.setCustomView(textView);
        }
        tabLayout.getTabAt(0).select();
        setupTabListener();
    }
    /**
     * Fragment order must match the title order. The comment fragment must stay at index 0,
     * because the chat bar logic treats position 0 as the comment tab.
     */
    public void initTabContent() {
        ProduceInfoFragment introFr = ProduceInfoFragment.newInstance();
        commentFragment = PlayRoomChatFragment.newInstance();
        LiveRoomHuoYueBangFragment otherInfoFr = LiveRoomHuoYueBangFragment.newInstance();
        fragments.add(commentFragment);
        fragments.add(introFr);
        fragments.add(otherInfoFr);
        tabTitles.add("评论");
        tabTitles.add("直播介绍");
        tabTitles.add("活跃榜");
    }
    /**
     * Selected tabs get dark bold text and unselected tabs grey normal text. Selecting tab 0 shows
     * the chat bar and any other tab hides it.
     */
    public void setupTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null && (view instanceof TextView)) {
                    TextView textView = (TextView) view;
                    textView.setTextColor(Color.parseColor("#3c3c3c"));
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                }
                currentTabIndex=tab.getPosition();
                if(tab.getPosition()==0){
                    chatLayout.setVisibility(View.VISIBLE);
                }else{
                    chatLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null && (view instanceof TextView)) {
                    TextView textView = (TextView) view;
                    textView.setTextColor(Color.parseColor("#9c9c9c"));
                    textView.setTypeface(Typeface.DEFAULT);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    /**
     * Binds the share card views. onResult later fills them from the room details, and the share
     * button snapshots the whole card into a bitmap.
     */
    public void initShareViews() {
        shareLogo=(ImageView)findViewById(R.id.fenxiang_logo_head);
        // Loads the logged-in user's avatar from stored preferences into the card's logo.
        Glide.with(MyApplication.getAppContext()).load(SpUtils.getInstance(this).getHead()).apply(glideOptions).into(shareLogo);
        shareLayout= (LinearLayout) this.findViewById(R.id.zhiboshi_fenxiang_layout);
        anchorAvatar=(CircleImageView)findViewById(R.id.zhubo_header);
        anchorMessage=(TextView)findViewById(R.id.zhubo_message);
        liveTitle=(TextView)findViewById(R.id.zhibo_mingcheng);
        coverImage=(ImageView) this.findViewById(R.id.zhibo_fengmian);
        activeUsersTimeLayout=(LinearLayout)findViewById(R.id.zhibo_huoyuerenshu_shichang_layout);
        activeUsersLayout=(LinearLayout) this.findViewById(R.id.zhibo_huoyuerenshu_layout);
        activeUsersTime=(TextView)findViewById(R.id.huoyuerenshu_title);
        durationLayout=(LinearLayout)findViewById(R.id.zhiboshichang_layout);
        durationTitle=(TextView)findViewById(R.id.zhiboshichang_title);
        shareQrCode=(ImageView)findViewById(R.id.zhibo_fenxiang_erweima);
        startTimeLayout=(LinearLayout)findViewById(R.id.zhibo_kaiboshijianlayout);
    }
    /**
     * Wires the chat bar buttons and attaches the emoji panel. When the room's userID equals the
     * logged-in IM username, the viewer is the room owner, so the gift and report buttons are
     * hidden.
     */
    public void initChatViews(){
        faceContainer=(RelativeLayout)findViewById(R.id.more_guanzhonggroups2);
        chatEditText=(EditText)findViewById(R.id.zhibo_chat_editextview);
        sendText= (TextView) findViewById(R.id.zhibo_chat_sendTextview);
        faceButton=(ImageView)findViewById(R.id.face_btn_guanzhong);
        giftButton=(ImageView) this.findViewById(R.id.zhibojian_songliwu);
        reportButton=(ImageView) this.findViewById(R.id.zhibojian_jubao);
        sendText.setOnClickListener(this);
        faceButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        initFaceFragment();
        setupTextWatcher();
        setupEditTouchListener();
        if(userId.equals(SpUtils.getInstance(this).getImUsername())){
            giftButton.setVisibility(View.GONE);
            reportButton.setVisibility(View.GONE);
        }
    }
    /**
     * Touching the input closes the emoji panel, opens the keyboard and resets the face icon.
     * Returning false lets the EditText still handle the touch, for example to place the cursor.
     */
    public void setupEditTouchListener(){
        chatEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                showKeyboard();
                faceContainer.setVisibility(View.GONE);
                faceButton.setImageResource(R.drawable.action_face_selector);
                return false;
            }
        });
    }
    /**
     * Shows the send button only when the text has something other than whitespace. For example, "
     * " hides it and " a" shows it.
     */
    public void setupTextWatcher(){
        chatEditText.addTextChangedListener(new TextWatcher() {
            private CharSequence temporaryValue;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temporaryValue = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入不为空 显示send
                if (temporaryValue!=null && !temporaryValue.toString().trim().equals("")) {
                    sendText.setVisibility(View.VISIBLE);
                } else {
                    sendText.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Needs roomInfo from the intent. The player is created once here, and startVodPlay configures
     * it and starts playback.
     */
    public void initPlayer(){
        playUrl=roomInfo.mixedPlayURL;
        vodPlayer=new TXVodPlayer(this);
        startVodPlay();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Toggles between the emoji panel and the keyboard, swapping the button icon to match
            // whichever input comes next.
            case R.id.face_btn_guanzhong:
                if(faceContainer.getVisibility()==View.VISIBLE){
                    showKeyboard();
                    faceContainer.setVisibility(View.GONE);
                    faceButton.setImageResource(R.drawable.action_face_selector);
                }else {
                    faceButton.setImageResource(R.drawable.action_textinput_selector);
                    faceContainer.setVisibility(View.VISIBLE);
                    hideKeyboard();
                }
                break;
            // The gift grid and its backdrop view are shown and hidden together. The keyboard is
            // hidden first so it doesn't cover the grid.
            case R.id.zhibojian_songliwu:
                if(giftLayout.getVisibility()==View.VISIBLE){
                    giftLayout.setVisibility(View.GONE);
                    giftPanelView.setVisibility(View.GONE);
                }else{
                    hideKeyboard();
                    giftPanelView.setVisibility(View.VISIBLE);
                    giftLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Three cases: playing and paused resumes, playing and not paused pauses, and not
            // playing (after an end or a failed start) starts over from playUrl. isPaused flips
            // only in the first two cases.
            case R.id.play_btn:
                if (isPlaying) {
                    if (isPaused) {
                        vodPlayer.resume();
                        if (playButton != null) {
                            playButton.setImageResource(R.drawable.play_pause);
                        }
                    } else {
                        vodPlayer.pause();
                        if (playButton != null) {
                            playButton.setImageResource(R.drawable.play_start);
                        }
                    }
                    isPaused=!isPaused;
                } else {
                    if (playButton != null) {
                        playButton.setImageResource(R.drawable.play_pause);
                    }
                    //播放执行判断并执行播放
                    startVodPlay();
                }
                break;
            // A tap on the backdrop around the gift grid closes the panel and clears the
            // selection.
            case R.id.songliwu_vieew_layout:
                hideGiftPanel();
                break;
            case R.id.view_header_back_Img:
                // In the 4:3 view, back stops the player, clearing the last frame, and closes the
                // screen. In the enlarged view it only restores the 4:3 box and the chat bar, if
                // the comment tab is current.
                if(smallScreenState.equals("no")){
                    if(userId.equals(SpUtils.getInstance(this).getImUsername())){
                        stopPlayer(true);
                        finish();
                    }else{
                        stopPlayer(true);
                        finish();
                    }
                }else{
                    if(currentTabIndex==0){
                        chatLayout.setVisibility(View.VISIBLE);
                    }
                    smallScreenState="no";
                    playerLayoutParams.width= MyApplication.getScreenWidth();
                    zoomButton.setImageResource(R.drawable.huifang_fangda);
                    playerLayoutParams.height= MyApplication.getScreenWidth()/4*3;
                    videoContainer.setLayoutParams(playerLayoutParams);
                }
                break;
            case R.id.view_header_right_one_Img:
                // The popup and the card bitmap are each created once and reused. Any exception in
                // building or showing the share popup is swallowed, so the tap simply does
                // nothing.
                try {
                    if(shareDialog==null){
                        shareDialog=new ShareImagePopup(this,rootLayout);
                    }
                    if(qrBitmap==null){
                        qrBitmap=captureView(shareLayout);
                    }
                    shareDialog.setShareContent("","扫描二维码加入我吧","扫描二维码，加入星桥","",qrBitmap);
                    shareDialog.setCircleVisible("no");
                    shareDialog.setSaveLocalVisible("yes");
                    shareDialog.setRalvezaVisible("no");
                    shareDialog.togglePopup();
                }catch (Exception e){
                }
                break;
            case R.id.view_header_right_two_Img:
                startActivity(new Intent(this, MyNewCodeActivity.class));
                break;
            case R.id.zhibo_chat_sendTextview:
                try{
                    // The input is cleared right away. The comment appears locally only after the
                    // server answers with code "1" in onResult.
                    if(!TextUtils.isEmpty(chatEditText.getText().toString())){
                        sendComment(chatEditText.getText().toString());
                        chatEditText.setText("");
                        faceContainer.setVisibility(View.GONE);
                        hideKeyboard();
                    }
                }catch (Exception e){
                }
                break;
            case R.id.zhibo_zuorenwulingcaidou:
                // Closes the gift panel before opening the honor screen.
                giftLayout.setVisibility(View.GONE);
                startActivity(new Intent(this, MyHonorActivity.class));
                break;
            case R.id.shipinhuifang_imageview_suofang:
                // Enlarging hides the chat bar and lets the video fill its parent. Restoring puts
                // back the screen-width, 4:3 params and shows the chat bar only on the comment
                // tab.
                if(smallScreenState.equals("no")){
                    chatLayout.setVisibility(View.GONE);
                    smallScreenState="yes";
                    zoomButton.setImageResource(R.drawable.huifang_suoxiao);
                    videoContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                }else {
                    if(currentTabIndex==0){
                        chatLayout.setVisibility(View.VISIBLE);
                    }
                    smallScreenState="no";
                    zoomButton.setImageResource(R.drawable.huifang_fangda);
                    playerLayoutParams.width= MyApplication.getScreenWidth();
                    playerLayoutParams.height= MyApplication.getScreenWidth()/4*3;
                    videoContainer.setLayoutParams(playerLayoutParams);
                }
                break;
            // Passes the room's userID under the "id" key to the report screen.
            case R.id.zhibojian_jubao:
                Intent intent2=new Intent(this,JuBaoActivity.class);
                Bundle bundle2=new Bundle();
                bundle2.putString("id",userId);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;

            default:
                break;
        }
    }
    /**
     * Builds the just-sent comment from the stored profile and commentText and adds it to the
     * comment fragment. VIP is marked 1 when AppConstants.is_vip is "yes" and 0 otherwise, and the
     * time shows as "刚刚".
     */
    public void addLocalComment(){
        LiveRoomCommentBean.DataBeanX.DataBean dataBean=new LiveRoomCommentBean.DataBeanX.DataBean();
        dataBean.setContent(commentText);
        if(AppConstants.is_vip.equals("yes")){
            dataBean.setIs_pay_member(1);
        }else{
            dataBean.setIs_pay_member(0);
        }
        dataBean.setHeaderimg(SpUtils.getInstance(this).getHead());
        dataBean.setIm_Identifier(SpUtils.getInstance(this).getImUsername());
        dataBean.setUser_name(SpUtils.getInstance(this).getMemberName());
        dataBean.setDate_time("刚刚");
        commentFragment.addComment(dataBean);
    }
    /**
     * Stores the text for addLocalComment, builds a type "1001" custom message with the sender's
     * profile, shows the loading dialog and posts the comment for this room. The request object is
     * created once and reused, with only the room and content reset each time.
     */
    public void sendComment(String message){
        commentText=message;
        CustomMessageBean cmb=new CustomMessageBean();
        cmb.setMessageType("1001");
        CustomMessageBean.CustomerFormBean cfb=new CustomMessageBean.CustomerFormBean();
        CustomMessageBean.CustomerToBean ctb=new CustomMessageBean.CustomerToBean();
        cmb.setMessage(message);
        cfb.setHeadImageUrl(SpUtils.getInstance(this).getHead());
        cfb.setUserId(SpUtils.getInstance(this).getImUsername());
        cfb.setUsername(SpUtils.getInstance(this).getMemberName());
        if(AppConstants.is_vip.equals("yes")){
            cfb.setIs_vip("1");
        }else{
            cfb.setIs_vip("0");
        }
        cmb.setFromUser(cfb);
        cmb.setToUser(ctb);
        gson.toJson(cmb);
        // The loading dialog is hidden when the "CreateLiveCommentHttp" result arrives in
        // onResult.
        loadingDialog.showLoading();
        if(commentHttp==null){
            // The tag strings passed to the requests must match the ones tested in onResult,
            // which routes results by tag.
            commentHttp=new LiveCommentAddRequest(this,"CreateLiveCommentHttp");
        }
        commentHttp.setRoomId(roomInfo.roomID);
        commentHttp.setContent(message);
        commentHttp.execute();
    }
    /**
     * Draws the view into an ARGB_8888 bitmap of its current size. The view must already be laid
     * out, because a zero width or height makes Bitmap.createBitmap throw.
     */
    public Bitmap captureView(View view){
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
    /**
     * Closes the panel and posts a gift for this room, with imgUrl sent as the gift uuid. The
     * result arrives in onResult under "songLiWuHttp".
     */
    public void sendGift(String imgUrl){
        hideGiftPanel();
        if(giftHttp==null){
            giftHttp=new LiveDashangRequest(this,"songLiWuHttp");
        }
        giftHttp.setRoomId(roomInfo.roomID);
        giftHttp.setGiftUuid(imgUrl);
        giftHttp.execute();
    }
    /**
     * giftAdapter is created only here, so this must run before hideGiftPanel or any grid click,
     * because both use the adapter.
     */
    public void setGiftList(List<GiftListBean.DataBean> datas){
        gifts=datas;
        giftAdapter=new GiftPlayerAdapter(gifts,this);
        giftGridView.setAdapter(giftAdapter);
        setGiftItemClickListener();
    }
    /**
     * Besides hiding the panel, it clears every entry's selection and redraws the grid.
     */
    public void hideGiftPanel(){
        giftPanelView.setVisibility(View.GONE);
        giftLayout.setVisibility(View.GONE);
        for(int i=0;i<gifts.size();i++){
            gifts.get(i).setSelect("no");
        }
        giftAdapter.setGifts(gifts);
        giftAdapter.notifyDataSetChanged();
    }
    /**
     * Single selection: the clicked position becomes "yes" and every other entry "no", then the
     * grid redraws.
     */
    public void setGiftItemClickListener(){
        giftGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                for(int k=0;k<gifts.size();k++){
                    if (k==i){
                        gifts.get(k).setSelect("yes");
                    }else{
                        gifts.get(k).setSelect("no");
                    }
                }
                giftAdapter.setGifts(gifts);
                giftAdapter.notifyDataSetChanged();
            }
        });
    }
    // 将弹出的键盘隐藏
    public void hideKeyboard(){
        // Hides the keyboard using the input's window token and drops focus, so a later tap on the
        // input opens it again.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //得到InputMethodManager的实例
        imm.hideSoftInputFromWindow(chatEditText.getWindowToken(),0);
        //隐藏软键盘
        chatEditText.clearFocus();
    }
    //显示软键盘
    public void showKeyboard(){
        // Focus is requested before showSoftInput, because the keyboard attaches to the focused
        // view.
        chatEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(chatEditText, 0);
    }
    // 点击播放
    private void startVodPlay() {
        // Caches in an "xzbcache" folder under the app's external files directory when that
        // directory is available. At most 3 items are cached either way.
        File sdcardFile = getExternalFilesDir(null);
        if(sdcardFile != null) {
            String path=sdcardFile.getAbsolutePath()+"/"+"xzbcache";
            playConfig.setCacheFolderPath(path);
        }
        playConfig.setMaxCacheItems(3);
        // The player view, listener and config are set again on every start, because stopPlayer
        // detaches the listener.
        vodPlayer.setPlayerView(videoView);
        vodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        vodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        vodPlayer.setVodListener(this);
        vodPlayer.setConfig(playConfig);
        vodPlayer.setAutoPlay(true);
        // startPlay returns 0 on success. Any other value stops the player and leaves isPlaying
        // false, so the play button will try a fresh start.
        int result = vodPlayer.startPlay(playUrl);
        if (result != 0) {
            stopPlayer(true);
        } else {
            isPlaying = true;
        }
    }
    // 停止播放
    private void stopPlayer(boolean clearLastImg) {
        // The listener is removed before stopping, so no further events reach onPlayEvent after
        // this call.
        if (vodPlayer != null) {
            vodPlayer.setVodListener(null);
            vodPlayer.stopPlay(clearLastImg);
            isPlaying = false;
        }
    }
    @Override
    public void onGroupTextMessage(String groupID, String userId, String userName, String userAvatar, String message) {
        // Parses every group text as a CustomMessageBean. Type "1003" is a gift: its money field
        // must parse as an integer and becomes the animation's sort number, the custom title the
        // type, and the message text the gift name. The raw JSON is added to the comment list for
        // every message, gift or not.
        CustomMessageBean bean=gson.fromJson(message,CustomMessageBean.class);
        if(bean.getMessageType().equals("1003")){
            int group=Integer.parseInt(bean.getCustom().getMoney());
            GiftBean giftBean=new GiftBean();
            giftBean.setGroup(1);
            giftBean.setSortNum(group);
            giftBean.setType(bean.getCustom().getTitle());
            giftBean.setGiftName(bean.getMessage());
            giftBean.setUserName(bean.getFromUser().getUsername());
            giftBean.setUserAvatar(R.drawable.logo);
            giftRootLayout.addGift(giftBean);
            commentFragment.onMessageReceived(userName,message, RoomListViewAdapter.TextChatMsg.Alignment.LEFT);
        }else{
            commentFragment.onMessageReceived(userName,message, RoomListViewAdapter.TextChatMsg.Alignment.LEFT);
        }
    }
    @Override
    public void onGroupCustomMessage(String groupID, String userId, String customMsg) {
    }
    @Override
    public void onC2CCustomMessage(String groupID, String userId, String customMsg) {
    }
    @Override
    public void onForceOffline() {
    }
    @Override
    public void onDisconnected() {
    }
    @Override
    public void onDebugLog(String msg) {
    }
    @Override
    public void onConnected() {
    }
    @Override
    public void onGroupDestroyed(String groupID) {
    }
    @Override
    public void onGroupMemberExit(String groupId, V2TIMGroupMemberInfo memberInfo) {
    }
    @Override
    public void onGroupMemberEnter(String groupId, List<V2TIMGroupMemberInfo> memberInfoList) {
    }
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // Progress events are skipped while dragging and throttled to one per 500 ms. For example,
        // events at 1000, 1300 and 1600 ms update the UI at 1000 and 1600 only, since 1300 is just
        // 300 ms after the last update.
        if(event==TXLiveConstants.PLAY_EVT_PLAY_PROGRESS){
            if(isSeeking){
                return;
            }
            // Progress and duration are read as whole seconds, the same unit the seek bar and time
            // labels use.
            int progress=param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
            int duration=param.getInt(TXLiveConstants.EVT_PLAY_DURATION);
            long temporary=System.currentTimeMillis();
            if(Math.abs(temporary-lastProgressUpdateTime)<500){
                return;
            }
            lastProgressUpdateTime = temporary;
            if(progressSeekBar!=null){
                progressSeekBar.setProgress(progress);
            }
            if(currentTimeText!=null){
                currentTimeText.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", progress / 3600, progress % 3600 / 60, progress % 60));
            }
            if(progressSeekBar!=null){
                progressSeekBar.setMax(duration);
            }
        }else if(event==TXLiveConstants.PLAY_ERR_NET_DISCONNECT){
            return;
        }else if( event ==TXLiveConstants.PLAY_EVT_PLAY_END ) {
            stopPlayer(false);
            isPaused = false;
            if(currentTimeText!=null){
                currentTimeText.setText(String.format(Locale.CHINA, "%s", "00:00:00"));
            }
            if(progressSeekBar!=null){
                progressSeekBar.setProgress(0);
            }
            if(playButton!=null){
                playButton.setImageResource(R.drawable.play_start);
            }
        }
    }
    @Override
    protected void onDestroy() {
        // The player is stopped and released here, so no events reach the destroyed screen.
        super.onDestroy();
        stopPlayer(true);
        vodPlayer=null;
    }
    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status){

    }
    @Override
    public void onPusherChanged() {

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. It behaves like the header back button, either leaving
        // the screen or restoring the 4:3 view from the enlarged one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(smallScreenState.equals("no")){
                if(userId.equals(SpUtils.getInstance(this).getImUsername())){
                    stopPlayer(true);
                    finish();
                }else{
                    stopPlayer(true);
                    finish();
                }
            }else{
                if(currentTabIndex==0){
                    chatLayout.setVisibility(View.VISIBLE);
                }
                zoomButton.setImageResource(R.drawable.huifang_fangda);
                smallScreenState="no";
                playerLayoutParams.width= MyApplication.getScreenWidth();
                playerLayoutParams.height= MyApplication.getScreenWidth()/4*3;
                videoContainer.setLayoutParams(playerLayoutParams);
            }
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }
    /**
     * The request object is created once and reused. Its result is handled in onResult under
     * "LiveRoomDetailHttp".
     */
    public void requestLiveRoomDetail(){
        if(liveDetailHttp==null){
            liveDetailHttp=new LiveDetailRequest(this,"LiveRoomDetailHttp");
        }
        liveDetailHttp.setRoomId(roomInfo.roomID);
        liveDetailHttp.execute();
    }
    @Override
    public void onResult(String result, String tag) {
        if(tag.equals("LiveRoomDetailHttp")){
            // The raw detail JSON goes to the comment fragment before parsing, and the loading
            // dialog is hidden whatever the code is.
            commentFragment.onRoomDetailLoaded(result);
            loadingDialog.hideLoading();
            LiveRoomDetailBean data= JsonUtils.fromJson(result,LiveRoomDetailBean.class);
            // Only code "1" fills the popularity, cover, anchor line, QR code, title and
            // active-user count. Any other code leaves those views untouched.
            if(data.getCode().equals("1")){
                popularityText.setVisibility(View.VISIBLE);
                popularityText.setText("人气值:"+data.getData().getMember_count());
                Glide.with(MyApplication.getAppContext()).load(data.getData().getBackimg()).apply(glideOptions).into(coverImage);
                Glide.with(this).load(data.getData().getBackimg()).into(coverBlurImage);
                anchorMessage.setText(data.getData().getUser_name()+"•"+data.getData().getSection_name());
                Glide.with(this).load(data.getData().getHeaderimg()).into(anchorAvatar);
                Glide.with(this).load(data.getData().getQrcode_pic()).into(shareQrCode);
                liveTitle.setText("直播回顾: "+data.getData().getTitle());
                activeUsersTimeLayout.setVisibility(View.VISIBLE);
                activeUsersTime.setVisibility(View.VISIBLE);
                activeUsersTime.setText(data.getData().getMember_count()+"");
            }
        }else if(tag.equals("songLiWuHttp")){
            // On success a gift animation is shown for the sender. Otherwise the server's message
            // is shown as a toast.
            BaseBean baseBean=JsonUtils.fromJson(result,BaseBean.class);
            if(baseBean.getCode().equals("1")){
                showGift(giftId,giftName,giftIcon);
            }else{
                ToastUtil.toastShortMessage(""+baseBean.getMsg());
            }
        }else if(tag.equals("CreateLiveCommentHttp")){
            // The server's message is shown as a toast either way, and the local copy of the
            // comment is added only on code "1".
            loadingDialog.hideLoading();
            BaseBean baseBean=JsonUtils.fromJson(result,BaseBean.class);
            ToastUtil.toastShortMessage(""+baseBean.getMsg());
            if(baseBean.getCode().equals("1")){
                addLocalComment();
            }
        }
    }
    /**
     * Plays a gift animation for the logged-in user. name must parse as an integer, used as the
     * sort number, and image supplies both the type and the gift name.
     */
    public void showGift(String image,String name,String price){
        GiftBean giftBean=new GiftBean();
        giftBean.setGroup(1);
        giftBean.setSortNum(Integer.parseInt(name));
        giftBean.setType(image);
        giftBean.setGiftName(image);
        giftBean.setUserName(SpUtils.getInstance(this).getMemberName());
        giftBean.setUserAvatar(R.drawable.logo);
        giftRootLayout.addGift(giftBean);
    }
    //初始化表情面板
    private void initFaceFragment() {
        // Uses the platform FragmentManager, not the support one, because FaceFragment is placed
        // through it into the emoji container.
        if (fragmentManager == null) {
            fragmentManager = getFragmentManager();
        }
        if (faceFragment == null) {
            faceFragment = new FaceFragment();
        }
        faceFragment.setListener(new FaceFragment.OnEmojiClickListener() {
            @Override
            public void onEmojiDelete() {
                // Deletes backwards from the cursor. For "ab[xy]" with the cursor at 6, the scan
                // finds '[' at 2 and checks "[xy]". If FaceManager knows it as a face, indices 2
                // to 6 are removed in one step. Otherwise only the ']' goes. Nothing happens at
                // position 0.
                int index = chatEditText.getSelectionStart();
                Editable editable = chatEditText.getText();
                boolean isFace = false;
                if (index <= 0) {
                    return;
                }
                if (editable.charAt(index-1) == ']') {
                    for (int i = index - 2; i >= 0; i--) {
                        if (editable.charAt(i) == '[') {
                            String faceChar = editable.subSequence(i, index).toString();
                            if (FaceManager.isFaceChar(faceChar)) {
                                editable.delete(i, index);
                                isFace = true;
                            }
                            break;
                        }
                    }
                }
                if (!isFace) {
                    editable.delete(index - 1, index);
                }
            }
            @Override
            public void onEmojiClick(Emoji emoji) {
                // Inserts the emoji's text form at the cursor, then re-renders the whole text so
                // face tokens show as images.
                int index = chatEditText.getSelectionStart();
                Editable editable = chatEditText.getText();
                editable.insert(index, emoji.getFilter());
                FaceManager.handlerEmojiText(chatEditText, editable.toString());
            }
            @Override
            public void onCustomFaceClick(int index, Emoji emoji) {
            }
        });
        // commitAllowingStateLoss lets the panel attach even if state has already been saved, at
        // the cost of losing this transaction on restore.
        fragmentManager.beginTransaction().replace(R.id.more_guanzhonggroups2, faceFragment).commitAllowingStateLoss();
    }
}
