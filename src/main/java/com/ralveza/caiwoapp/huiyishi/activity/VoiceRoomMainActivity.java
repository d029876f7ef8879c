/*
 * Runs one voice meeting room screen. It reads a VoiceRoomConfig from the launching intent, hands
 * audio and role work to a VoiceRoomMainPresenter, and draws a 14-slot seat grid, the room owner's
 * header avatar and a chat list. Chat and control messages are Gson-serialized CustomMessageBean
 * JSON sent through TRTCCloud custom command messages; incoming ones reach updateChatList, which
 * acts on messageType. Room data and member cards come from OkHttp form posts whose results are
 * applied on the UI thread. EventBus links the screen with popups and other screens, and leaving
 * either tears the room down or keeps it running behind a floating window service.
 */
package com.ralveza.caiwoapp.huiyishi.activity;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.constraint.Group;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.google.gson.Gson;
import com.tencent.liteav.demo.trtcvoiceroom.AppYuYin;
import com.tencent.liteav.demo.trtcvoiceroom.NotificationService;
import com.tencent.liteav.demo.trtcvoiceroom.VoiceRoomContract;
import com.tencent.liteav.demo.trtcvoiceroom.VoiceRoomMainPresenter;
import com.tencent.liteav.demo.trtcvoiceroom.WorkeBean;
import com.tencent.liteav.demo.trtcvoiceroom.model.AdduUerBean;
import com.tencent.liteav.demo.trtcvoiceroom.model.ApplicationEventBean;
import com.tencent.liteav.demo.trtcvoiceroom.model.CardDeatilBean;
import com.tencent.liteav.demo.trtcvoiceroom.model.CustomMessageBean;
import com.tencent.liteav.demo.trtcvoiceroom.model.HuiYiShiDetailBean;
import com.tencent.liteav.demo.trtcvoiceroom.model.VoiceRoomConfig;
import com.tencent.liteav.demo.trtcvoiceroom.widgets.VoiceRoomSeatEntity;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.ZaiXianRenShuBean;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.component.face.FaceFragment;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import util.CloseMeetingConfirmPopup;
import util.CloseMeetingPopup;
import util.FloatVideoWindowService;
import util.KickConfirmPopup;
import util.KickedPopup;
import util.OnlineMembersPopup;
import util.OtherAnchorCardPopup;
import util.OverlayPermissionPopup;
import util.SharePopup;
import util.SoftKeyboardWatcher;

public class VoiceRoomMainActivity extends Activity implements View.OnClickListener, SeatAdapter.OnSeatClickListener, VoiceRoomContract.IView {
    /**
     * openmaikefeng requests RECORD_AUDIO with this value plus one, which is 1235.
     */
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;
    private FragmentManager fragmentManager;
    private FaceFragment faceFragment;
    /**
     * Set to the newest activity in onCreate and returned by getInstance. onApplicationEvent
     * ignores events unless this field points at the receiving object, so only the newest instance
     * reacts to them.
     */
    private static VoiceRoomMainActivity instance;
    /**
     * Built lazily in startFloatWindow. onResume and onDestroy unbind it only while
     * AppYuYin.isConnent is true, and onDestroy nulls it afterwards.
     */
    private ServiceConnection floatServiceConnection;



    private VoiceRoomContract.IPresenter presenter;
    private AppCompatImageButton handfreeButton,micButton;
    private AppCompatImageButton allMuteButton;
    private TextView onlineCountButton;
    private ImageView closeRoomButton;
    private TextView sendTextView;
    private ImageView faceButton;
    private ImageView qrShareButton,shareButton;
    private ImageView sendButton;
    private EditText inputEdit;
    private ImageView  vipBadge,upMicButton;
    private ImageView  toolbarImage;
    private TextView titleView;
    private TextView noticeView;
    private CircleImageView avatarView;
    private TextView nameView,inputHint;
    private TextView onlineNumView;
    private ProgressDialog loadingDialog;
    private RecyclerView seatRecycler;
    private SeatAdapter seatAdapter;
    private List<VoiceRoomSeatEntity> seatList;
    private Handler handler;
    private Group liveGroup;
    private TRTCCloud trtcCloud;
    private TRTCCloudDef.TRTCParams trtcParams;
    private String myImId;
    /**
     * Role given by the config at entry. It does not change afterwards, and requestSeatSwitch
     * checks it to allow the automatic seat request only to users who entered as audience.
     */
    private int myRole;  //用户身份
    /**
     * Live role. It starts equal to myRole and is replaced by the value returned from
     * presenter.switchRole. updateRoleUi, isAnchor and the seat and up-mic click handlers read
     * this field, not myRole.
     */
    private int currentRole;  //用户身份
    /**
     * Ids that currently hold a seat in seatList. updateAnchorEnter checks it to skip users
     * already seated, and it is created in initFromIntent, so it exists only when a config was
     * supplied.
     */
    private Set<String> seatUserIds;
    /**
     * Timeout for the loading dialog. startLoading posts it with a delay of 6 seconds, and every
     * teardown path removes it so it cannot fire after the presenter is released.
     */
    private Runnable stopLoadingTask = new Runnable() {
        @Override
        public void run() {
            stopLoading();
        }
    };
    public int roomId;
    public String roomPwd = "";
    private Gson gson = new Gson();
    private ListView messageList;
    private MeetingMessageAdapter messageAdapter;
    private List<CustomMessageBean> messages = new ArrayList<>();
    /**
     * Page number for the online member list. loadOnlineUsers resets it to 1 and loadZaiXianRenShu
     * increments it before each request for more.
     */
    private int page = 1;
    List<ZaiXianRenShuBean.DataBeanX.DataBean> onlineUsers = new ArrayList<>(); //在线人数集合
    private View clickMask;
    private LinearLayout inputLayout;



    /**
     * Share link. It stays empty until the loadRoomShare response arrives, and shareBitmap passes
     * it to SharePopup as it is at that moment.
     */
    private String shareUrl = "";
    public String shareBackground = "",shareTitle = "";
    /**
     * Room-wide mute state, "yes" or "no". The all-mute button flips it only after the control
     * message was sent successfully, so a failed send keeps the old state and icon.
     */
    private String allMuted = "no";
    /**
     * Scratch flag rebuilt on every seat or up-mic click. It becomes "yes" when any seat is still
     * a placeholder.
     */
    private String hasEmptySeat = "no";
    public String isOfficial;
    public String anchorImId = "";
    public String userName = "";
    public String anchorHead = "";
    public String title = "";
    public String notice = "";
    private String selectedUserName, selectedUserHead, selectedImId;
    private RelativeLayout chatLayout;
    private OtherAnchorCardPopup sharePanel;
    private OnlineMembersPopup membersPopup;
    private SharePopup shareHelper;
    private RequestOptions seatAvatarOptions = new RequestOptions();

    private BroadcastReceiver networkReceiver;

    private RequestOptions avatarOptions;
    /**
     * Back-key mode: "no" is normal, "yes" means the room has ended so back just finishes, and
     * "tuichu" means this user was removed, so back first releases the presenter and then
     * finishes.
     */
    private String exitFlag = "no";
    private HeadsetReceiver headsetReceiver;
    private InputMethodManager inputMethodManager;
    private AudioManager audioService;
    private LinearLayout micLayout;
    private View faceContainer;
    private RelativeLayout shareLayout;
    private ImageView qrCodeImage,myQrImage;
    /**
     * Holds just the id from the latest updateAnchorEnter call that was not already seated and was
     * not the room owner.
     */
    private List<String> anchorEnterIds = new ArrayList<>();
    /**
     * Scratch list used to pull a vacated seat out of seatList. It is cleared before each use.
     */
    private List<VoiceRoomSeatEntity> removedSeats = new ArrayList<>();
    /**
     * Fetched lazily in onDestroy. audioService, fetched in onCreate, serves the volume keys.
     */
    private AudioManager audioManager;

    /**
     * Returns the newest activity instance, or null before any onCreate has run.
     */
    public static VoiceRoomMainActivity getInstance() {
        return instance;
    }

    public void refreshOnline() {
        loadOnlineUsers();
    }

    //加载在线人数接口
    public void loadOnlineUsers(){
        page = 1;
        // A new client with 15 s connect and 20 s read and write timeouts is built for this
        // request. The other network methods in this class build their clients the same way.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(20, TimeUnit
                .SECONDS).writeTimeout(20,TimeUnit.SECONDS).build();
        MultipartBody.Builder formBuilder = new
                MultipartBody.Builder().setType(MultipartBody.FORM);
        formBuilder.addFormDataPart(" roomid",String.valueOf(roomId) );
        formBuilder.addFormDataPart("page",String.valueOf(page) );
        MultipartBody formBody = formBuilder.build();
        Request request = new Request.Builder().addHeader("token", SpUtils.getInstance(VoiceRoomMainActivity.this).getToken()).url(AppConstants.getApiUrl() + "chatroom/online").post(formBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // response.body().string() is read on the OkHttp worker thread, and the UI work
                // that follows is moved to the main thread with runOnUiThread.
                final String body = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (membersPopup == null) {
                            membersPopup = new OnlineMembersPopup(VoiceRoomMainActivity.this, chatLayout);
                        }
                        membersPopup.setMembers(body);
                        membersPopup.showPopup();
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    //加载更多在线人数
    public void loadZaiXianRenShu() {
        page++;
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(20, TimeUnit
                .SECONDS).writeTimeout(20,TimeUnit.SECONDS).build();
        MultipartBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(" roomid", String.valueOf(roomId))
                .addFormDataPart("page", String.valueOf(page)).build();
        Request request = new Request.Builder().addHeader("token", SpUtils.getInstance(VoiceRoomMainActivity.this).getToken()).url(AppConstants.getApiUrl() + "chatroom/online").post(formBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        membersPopup.appendMembers(body);
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Keeps the screen on for as long as the room is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.voiceroom_activity_main);
        // Options for the small avatar on the personal QR card: a default picture for the
        // placeholder and on error, no fade, and corners rounded by 5.
        avatarOptions = new RequestOptions()
                .error(R.drawable.moren_nan)
                .placeholder(R.drawable.moren_nan)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(5, GlideRoundedCornersTransform.CornerType.ALL));

        audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // instance is set before EventBus registration, so onApplicationEvent's instance check
        // already passes when the first event arrives.
        instance = VoiceRoomMainActivity.this;
        EventBus.getDefault().register(this);

        WorkeBean workeBean=new WorkeBean();
        workeBean.setType("xiaohuixianshi");
        EventBus.getDefault().post(workeBean);
        // Marks the room screen as in the foreground. Back and the toolbar clear it before
        // floating, onResume sets it again, and the remove and end-room messages read it to choose
        // between a popup and exiting at once.
        AppYuYin.isyuyinshi="yes";

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputLayout = (LinearLayout) findViewById(R.id.liaotianshi_shurukuang_edt_relayout);

        faceButton = (ImageView) findViewById(R.id.face_btn);
        faceButton.setOnClickListener(this);

        sendTextView = (TextView) findViewById(R.id.message_send_textview);
        sendTextView.setOnClickListener(this);
        faceContainer = findViewById(R.id.more_groups2);
        closeButton = (ImageView) findViewById(R.id.toolbar2);
        closeButton.setOnClickListener(this);

        closeRoomButton = (ImageView) findViewById(R.id.guanbi_huiyishi_imageview);
        closeRoomButton.setOnClickListener(this);
        onlineCountButton = (TextView) findViewById(R.id.zaixianrenshu_textview);
        onlineCountButton.setOnClickListener(this);
        inputEdit = (EditText) findViewById(R.id.liaotianshi_shurukuang_edt);
        setupInputTouch();
        shareLayout=(RelativeLayout) findViewById(R.id.huiyishi_fenxiang_relayot);
        qrCodeImage=(ImageView)  findViewById(R.id.wodeerweima);
        myQrImage=(ImageView)findViewById(R.id.wodeerweima_wode);
        Glide.with(this).load(SpUtils.getInstance(this).getHead()).apply(avatarOptions).into(myQrImage);

        micLayout = (LinearLayout) findViewById(R.id.maikefeng_xuanxiang_layout);
        clickMask = findViewById(R.id.dianji_view);
        qrShareButton = (ImageView) findViewById(R.id.erweima_liaotianshi);
        // With horizontal scrolling off and no line limit, long input wraps onto more lines
        // instead of scrolling sideways.
        inputEdit.setHorizontallyScrolling(false);
        inputEdit.setMaxLines(Integer.MAX_VALUE);
        shareButton = (ImageView) findViewById(R.id.fenxiang_liaotianshi);
        setupEditorAction();

        chatLayout = (RelativeLayout) findViewById(R.id.liaotianshi_view_relayout);
        messageList = (ListView) findViewById(R.id.voice_message_list);
        noticeView = (TextView) findViewById(R.id.liaotianshi_fangjiangonggao);


        inputHint = (TextView) findViewById(R.id.liaotianshi_fasong_edt);
        upMicButton = (ImageView) findViewById(R.id.liaotianshi_shangxiamai);
        upMicButton.setOnClickListener(this);
        sendButton = (ImageView) findViewById(R.id.liaotianshi_fasong_btn);
        qrShareButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        inputHint.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        clickMask.setOnClickListener(this);

        // initViews runs before initFromIntent so that the views and seat list touched by the
        // config handling already exist.
        initViews();
        initFromIntent();
        setupListenersEmpty();

        registerNetworkReceiver();
        setupKeyboardListener();
        registerHeadsetReceiver();
        // Asks for the room details. If the server reports the room as gone, the detail response
        // ends this screen.
        loadRoomDetail();
    }

    /**
     * Listens for headset plug broadcasts through HeadsetReceiver. onDestroy unregisters the
     * receiver.
     */
    private void registerHeadsetReceiver() {
        headsetReceiver = new HeadsetReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, intentFilter);
    }

    /**
     * The listener returns true, so the EditText's own touch handling is skipped. Instead, every
     * touch focuses the field, opens the keyboard, hides the face panel and resets the face button
     * icon.
     */
    public void setupInputTouch() {
        inputEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showKeyboard();
                faceContainer.setVisibility(View.GONE);
                faceButton.setImageResource(R.drawable.action_face_selector);

                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        VoiceRoomMainActivity.this.handler.removeCallbacks(VoiceRoomMainActivity.this.stopLoadingTask);
        if (presenter != null) {
            presenter.destroyAndRelease();
        }

        if(audioManager==null){
            audioManager=(AudioManager) getSystemService(AUDIO_SERVICE);
        }
        audioManager.setMode(AudioManager.MODE_NORMAL);
        AppYuYin.maikefeng="";
        WorkeBean workeBean=new WorkeBean();
        workeBean.setType("shanchuAppData");
        EventBus.getDefault().post(workeBean);
        EventBus.getDefault().unregister(this);
        if(networkReceiver != null){
            unregisterReceiver(networkReceiver);
            networkReceiver=null;
        }
        // The float service is unbound here only when startFloatWindow marked it connected and
        // onResume has not already unbound it.
        if (AppYuYin.isConnent==true){
            if (floatServiceConnection != null) {
                unbindService(floatServiceConnection);
                floatServiceConnection = null;
            }
            AppYuYin.isConnent=false;
        }
        if(headsetReceiver!=null){
            unregisterReceiver(headsetReceiver);
            headsetReceiver=null;
        }

        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(WorkeBean workeBean){
        if(workeBean!=null){
            if(workeBean.getType()!=null){
                if(workeBean.getType().equals("xiaohui")){
                    try {
                        VoiceRoomMainActivity.this.handler.removeCallbacks(VoiceRoomMainActivity.this.stopLoadingTask);
                        if (presenter != null) {
                            presenter.xiamai();
                            presenter.destroy();
                        }

                    }catch (Exception e){

                    }
                }
            }
        }
    }

    /**
     * The mic button's selected state mirrors the mic, so both are switched off together. Called
     * from initFromIntent when the config asks to join with the mic off.
     */
    public void muteMic() {
        presenter.enableMic(false);
        micButton.setSelected(false);
    }

    /**
     * Seat switching from the config is allowed only to users who entered as audience (myRole),
     * not to those who entered with the anchor role.
     */
    private void requestSeatSwitch() {
        if (myRole == TRTCCloudDef.TRTCRoleAudience) {
            switchRole();
        } else {
            ToastUtil.toastLongMessage("您需要以观众身份进房才能操作上下麦");
        }
    }

    //切换我的身份
    private void switchRole() {
        currentRole = presenter.switchRole();
        updateRoleUi();
    }

    //判断是否是主播
    private boolean isAnchor() {
        boolean isAnchor = currentRole == TRTCCloudDef.TRTCRoleAnchor;
        if (!isAnchor) {
            ToastUtil.toastLongMessage("主播才能操作哦");
        }
        return isAnchor;
    }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
  if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      if (exitFlag.equals("yes")) {
          finish();
          return false;
      }
      if(exitFlag.equals("tuichu")){
          VoiceRoomMainActivity.this.handler.removeCallbacks(VoiceRoomMainActivity.this.stopLoadingTask);
          if (presenter != null) {
              presenter.xiamai();
              presenter.destroy();
          }
          AppYuYin.isyuyinshi="";
          finish();
          return false;
      }
      AppYuYin.isyuyinshi="";
      checkOverlayAndFloat();
      return false;
  }
        // Volume keys change the voice-call stream while AppYuYin.maikefeng is empty and the music
        // stream otherwise. Returning true keeps the system from also adjusting its default
        // stream.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if(AppYuYin.maikefeng.equals("")){
                audioService.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE,AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            }else{
                audioService.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            }

            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if(AppYuYin.maikefeng.equals("")){
                audioService.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            }else{
                audioService.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void updateRemoteUserTalk(List<String> talkingImIds) {
        android.util.Log.d("VoiceRoomMainActivity", String.valueOf(talkingImIds));
        if (talkingImIds.isEmpty() || talkingImIds.size()<=0) {
            avatarView.setBorderColor(getResources().getColor(R.color.colorUserMute));
            for (VoiceRoomSeatEntity entity : seatList) {
                    entity.isTalk = false;
            }
            seatAdapter.setSeats(seatList);
            seatAdapter.notifyDataSetChanged();
        } else {
            if(talkingImIds.get(0).equals(anchorImId)){
                avatarView.setBorderColor(getResources().getColor(R.color.colorUserTalk));
            }else{
                avatarView.setBorderColor(getResources().getColor(R.color.colorUserMute));

                for (VoiceRoomSeatEntity entity : seatList) {
                    // A placeholder seat is never marked as talking, even if its leftover imId
                    // matches a talking id.
                    entity.isTalk = !entity.isPlaceHolder && talkingImIds.contains(entity.imId);
                }
                seatAdapter.setSeats(seatList);
                seatAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void updateSelfTalk(boolean talking) {
        if (anchorImId.equals(myImId)) {
            if (talking) {
                avatarView.setBorderColor(getResources().getColor(R.color.colorUserTalk));
            } else {
                avatarView.setBorderColor(getResources().getColor(R.color.colorUserMute));
            }
        } else {
            if (talking) {
                for (VoiceRoomSeatEntity entity : seatList) {
                    entity.isTalk = !entity.isPlaceHolder && entity.imId.equals(myImId);
                }
            } else {
                for (VoiceRoomSeatEntity entity : seatList) {
                    if (!entity.isPlaceHolder && entity.imId.equals(myImId)) {
                        entity.isTalk = false;
                    }else{
                        entity.isTalk = false;
                    }
                }
            }
            seatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateLiveView(boolean isAnchorEnter) {
    }

    @Override
    public void updateOnlineNum(int num) {
    }

    @Override
    public void stopLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void startLoading() {
        loadingDialog.show();
        VoiceRoomMainActivity.this.handler.removeCallbacks(VoiceRoomMainActivity.this.stopLoadingTask);
        VoiceRoomMainActivity.this.handler.postDelayed(VoiceRoomMainActivity.this.stopLoadingTask, 6 * 1000);
    }

    @Override
    public void updateChatList(String messageJson) {
        if(!TextUtils.isEmpty(messageJson)){
            CustomMessageBean customMessageBean = gson.fromJson(messageJson, CustomMessageBean.class);
            if(customMessageBean.getMessageType() .equals("1001")){ //普通聊天信息
                messages.add(customMessageBean);
                if(messageAdapter==null){
                    messageAdapter = new MeetingMessageAdapter(messages,VoiceRoomMainActivity.this);
                    messageList.setAdapter(messageAdapter);
                }else{
                    messageAdapter.setMessages(messages);
                    messageAdapter.notifyDataSetChanged();
                    messageList.setSelection(messages.size() - 1);
                }
            }else if(customMessageBean.getMessageType() .equals("1002")){//开启所有人禁言
                ToastUtil.toastLongMessage("主持人关闭了所有人的麦克风");
                presenter.enableMic(false);
                micButton.setSelected(false);
                messages.add(customMessageBean);
                if(messageAdapter==null){
                    messageAdapter = new MeetingMessageAdapter(messages,VoiceRoomMainActivity.this);
                    messageList.setAdapter(messageAdapter);
                }else{
                    messageAdapter.setMessages(messages);
                    messageAdapter.notifyDataSetChanged();
                    messageList.setSelection(messages.size() - 1);
                }


            }else if(customMessageBean.getMessageType() .equals("1003")){//解除所有人禁言
                if(TRTCCloudDef.TRTCRoleAnchor==currentRole){
                    micButton.isSelected();
                }
                if(messageAdapter==null){
                    messageAdapter = new MeetingMessageAdapter(messages,VoiceRoomMainActivity.this);
                    messageList.setAdapter(messageAdapter);
                }else{
                    messageAdapter.setMessages(messages);
                    messageAdapter.notifyDataSetChanged();
                    messageList.setSelection(messages.size() - 1);
                }
            }else if(customMessageBean.getMessageType() .equals("1004")){ //普通进入房间
                messages.add(customMessageBean);
                if(messageAdapter==null){
                    messageAdapter = new MeetingMessageAdapter(messages,VoiceRoomMainActivity.this);
                    messageList.setAdapter(messageAdapter);
                }else{
                    messageAdapter.setMessages(messages);
                    messageAdapter.notifyDataSetChanged();
                    messageList.setSelection(messages.size() - 1);
                }
            }else if(customMessageBean.getMessageType() .equals("1005")){//您被主持人移下麦

                if (customMessageBean.getToUser().getUserId() .equals(myImId)) {
                    ToastUtil.toastLongMessage("您被主持人移下席位");
                    if(currentRole!=TRTCCloudDef.TRTCRoleAudience){
                        currentRole = presenter.switchRole();
                        updateRoleUi();
                    }
                }
                messages.add(customMessageBean);
                if(messageAdapter==null){
                    messageAdapter = new MeetingMessageAdapter(messages,VoiceRoomMainActivity.this);
                    messageList.setAdapter(messageAdapter);
                }else{
                    messageAdapter.setMessages(messages);
                    messageAdapter.notifyDataSetChanged();
                    messageList.setSelection(messages.size() - 1);
                }
            }else if(customMessageBean.getMessageType() .equals("1006")) {//主持人关闭了您的麦克风
                if (customMessageBean.getToUser().getUserId() .equals(myImId)) {
                    ToastUtil.toastLongMessage("主持人关闭了您的麦克风");
                    presenter.enableMic(false);
                    micButton.setSelected(false);
                }
                messages.add(customMessageBean);
                if(messageAdapter==null){
                    messageAdapter = new MeetingMessageAdapter(messages,VoiceRoomMainActivity.this);
                    messageList.setAdapter(messageAdapter);
                }else{
                    messageAdapter.setMessages(messages);
                    messageAdapter.notifyDataSetChanged();
                    messageList.setSelection(messages.size() - 1);
                }
            }else if(customMessageBean.getMessageType() .equals("1007")){//您被主持人移出房间
                if (customMessageBean.getToUser().getUserId() .equals(myImId)) {
                        exitFlag = "tuichu";
                        presenter.enableMic(false);
                        micButton.setSelected(false);
                        if((AppYuYin.isyuyinshi.equals(""))){
                            WorkeBean workeBean=new WorkeBean();
                            workeBean.setType("shanchuAppData2");
                            EventBus.getDefault().post(workeBean);
                            exitRoom();
                        }else{
                            new KickedPopup(VoiceRoomMainActivity.this, chatLayout).showPopup();
                        }

                }else{
                    messages.add(customMessageBean);
                    if(messageAdapter==null){
                        messageAdapter = new MeetingMessageAdapter(messages,VoiceRoomMainActivity.this);
                        messageList.setAdapter(messageAdapter);
                    }else{
                        messageAdapter.setMessages(messages);
                        messageAdapter.notifyDataSetChanged();
                        messageList.setSelection(messages.size() - 1);
                    }
                }
            }else if(customMessageBean.getMessageType() .equals("1008")){//主持人结束直播
                    exitFlag = "yes";
                    WorkeBean workeBean=new WorkeBean();
                    workeBean.setType("shuaxinliebiao");
                    EventBus.getDefault().post(workeBean);  //刷新列表
                    exitRoomRequest(String.valueOf(roomId));
                    VoiceRoomMainActivity.this.handler.removeCallbacks(VoiceRoomMainActivity.this.stopLoadingTask);
                    if (presenter != null) {
                        presenter.xiamai();
                        presenter.destroy();
                    }
                if((AppYuYin.isyuyinshi.equals(""))){
                    finish();
                }else{
                    onRoomEnded();
                }
            }
        }
    }

    /**
     * Shows CloseMeetingConfirmPopup over the chat layout. Called when the owner ends the room or
     * the detail request reports the room as gone.
     */
    public void onRoomEnded(){
        new CloseMeetingConfirmPopup(VoiceRoomMainActivity.this, chatLayout).showPopup();
    }

    @Override
    public void resetSeatView() {
        seatUserIds.clear();
        for (VoiceRoomSeatEntity entity : seatList) {
            entity.isPlaceHolder = true;
        }
        seatAdapter.notifyDataSetChanged();
    }

    //主播上麦/或者是显示主播
    @Override
    public void updateAnchorEnter(String imId) {
        if (seatUserIds.contains(imId)) {
            return;
        }
        if (!anchorImId.equals(imId)) {
            anchorEnterIds.clear();
            anchorEnterIds.add(imId);
            loadSeatUser(imId);
        }
    }

    /**
     * Fetches the user's card and, when code is "1", writes name, head and VIP state into the
     * first placeholder seat, then records the id in seatUserIds. For example, is_pay_member 0
     * gives isVip "no" and 2 gives "yes". If every seat is taken, nothing changes, but the adapter
     * is still refreshed.
     */
    public void loadSeatUser(final String imId){
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(20, TimeUnit
                .SECONDS).writeTimeout(20,TimeUnit.SECONDS).build();
        MultipartBody.Builder formBuilder = new
                MultipartBody.Builder().setType(MultipartBody.FORM);
        formBuilder.addFormDataPart("Identifier",imId );
        MultipartBody formBody = formBuilder.build();
        Request request = new Request.Builder().addHeader("token", SpUtils.getInstance(VoiceRoomMainActivity.this).getToken()).url(AppConstants.getApiUrl() + "business/show_card").post(formBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CardDeatilBean cardDeatilBean = gson.fromJson(body, CardDeatilBean.class);
                        if (cardDeatilBean.getCode().equals("1")) {
                            for (VoiceRoomSeatEntity entity : seatList) {
                                if (entity.isPlaceHolder) {
                                    entity.isPlaceHolder = false;
                                    entity.userName = cardDeatilBean.getData().getTop_info().getTrue_name();
                                    entity.userHead = cardDeatilBean.getData().getTop_info().getHeader_img();
                                    entity.imId = imId;
                                    if(cardDeatilBean.getData().getIs_pay_member()<1){
                                        entity.isVip="no";
                                    }else{
                                        entity.isVip="yes";
                                    }
                                    seatUserIds.add(imId);
                                    break;
                                }
                            }
                        }
                        seatAdapter.notifyDataSetChanged();
                    }
                });
            }
            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    //主播下麦
    @Override
    public void updateAnchorExit(String imId) {
        removedSeats.clear();
        seatUserIds.remove(imId);
        for (VoiceRoomSeatEntity entity : seatList) {
            if (!entity.isPlaceHolder && imId.equals(entity.imId)) {
                entity.isPlaceHolder = true;
                removedSeats.add(entity);
                break;
            }
        }
        seatList.removeAll(removedSeats);
        if (seatList.size() < 14) {
            seatList.add(new VoiceRoomSeatEntity(true));
        }
        seatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSeatClick(int position) {
        if(anchorImId.equals(myImId)){
            if (!seatList.get(position).isPlaceHolder) {
                selectedUserHead = seatList.get(position).userHead;
                selectedUserName = seatList.get(position).userName;
                selectedImId=seatList.get(position).imId;
                // Created on first use and reused, with its contents refreshed by updateInfo
                // before each show.
                if (sharePanel == null) {
                    sharePanel = new OtherAnchorCardPopup(VoiceRoomMainActivity.this, chatLayout);
                }
                sharePanel.updateInfo(selectedUserHead,selectedUserName,selectedImId);
                sharePanel.show();
            }
          return;
        }
        if (!seatList.get(position).isPlaceHolder) {
            if(!myImId.equals(seatList.get(position).imId)){
                ApplicationEventBean applicationEventBean=new ApplicationEventBean();
                applicationEventBean.setImId(seatList.get(position).imId);
                EventBus.getDefault().post(applicationEventBean);
            }
            return;
        }
        hasEmptySeat="no";

        if(currentRole==TRTCCloudDef.TRTCRoleAudience){
            for (VoiceRoomSeatEntity entity : seatList) {
                if (entity.isPlaceHolder) {
                    hasEmptySeat="yes";
                }
            }
            if(hasEmptySeat.equals("yes")){
                if (currentRole == TRTCCloudDef.TRTCRoleAudience) {
                    switchRole();
                }
            }else{
                ToastUtil.toastLongMessage("席位已满，请耐心等待");
            }
            return;
        }

    }


    @Override
    public void jinfangchenggong() {
        CustomMessageBean customMessageBean = new CustomMessageBean();
        customMessageBean.setMessageType("1004");
        CustomMessageBean.CustomerFormBean customerFormBean = new CustomMessageBean.CustomerFormBean();
        CustomMessageBean.CustomerToBean customerToBean = new CustomMessageBean.CustomerToBean();
        customMessageBean.setMessage(SpUtils.getInstance(VoiceRoomMainActivity.this).getMemberName() + "进入了语音室");
        customerFormBean.setHeadImageUrl(SpUtils.getInstance(VoiceRoomMainActivity.this).getHead());
        customerFormBean.setUsername("系统通知：");
        customMessageBean.setFromUser(customerFormBean);
        customMessageBean.setToUser(customerToBean);
        String messageJson = gson.toJson(customMessageBean);
        boolean sent = trtcCloud.sendCustomCmdMsg(1, messageJson.getBytes(), true, true);
        if (sent == true) {
            messages.add(customMessageBean);
            if (messageAdapter == null) {
                messageAdapter = new MeetingMessageAdapter(messages, VoiceRoomMainActivity.this);
                messageList.setAdapter(messageAdapter);
            } else {
                messageAdapter.setMessages(messages);
                messageAdapter.notifyDataSetChanged();
                messageList.setSelection(messages.size() - 1);
            }
        } else if (trtcCloud.sendCustomCmdMsg(1, messageJson.getBytes(), true, true) != true) {
            if (trtcCloud.sendCustomCmdMsg(1, messageJson.getBytes(), true, true) == true) {
                messages.add(customMessageBean);
                if (messageAdapter == null) {
                    messageAdapter = new MeetingMessageAdapter(messages, VoiceRoomMainActivity.this);
                    messageList.setAdapter(messageAdapter);
                } else {
                    messageAdapter.setMessages(messages);
                    messageAdapter.notifyDataSetChanged();
                }
            }
        } else {
            messages.add(customMessageBean);
            if (messageAdapter == null) {
                messageAdapter = new MeetingMessageAdapter(messages, VoiceRoomMainActivity.this);
                messageList.setAdapter(messageAdapter);
            } else {
                messageAdapter.setMessages(messages);
                messageAdapter.notifyDataSetChanged();
            }
        }
    }

    /*自己上麦*/
    @Override
    public void zijishangxian() {
        if (!anchorImId.equals(myImId)) {
            for (VoiceRoomSeatEntity entity : seatList) {
                if (entity.isPlaceHolder) {
                    entity.isPlaceHolder = false;
                    entity.userName =SpUtils.getInstance(VoiceRoomMainActivity.this).getMemberName();
                    entity.userHead =SpUtils.getInstance(VoiceRoomMainActivity.this).getHead();
                    entity.imId = myImId;
                    if (!seatUserIds.contains(myImId)) {
                        seatUserIds.add(myImId);
                    }
                    break;
                }
            }
            seatAdapter.notifyDataSetChanged();
        }
        //发送进入语音室的消息
        jinfangchenggong();
    }

    @Override
    public void showAudienceInputHint() {
        inputHint.setText("上麦后可发送文字...");
    }

    @Override
    public void showAnchorInputHint() {
        inputHint.setText("请输入...");
    }

    /*自己下麦*/
    @Override
    public void zijixiaxian() {
        ToastUtil.toastLongMessage("您已经下麦");
        if (!anchorImId.equals(myImId)) {
            removedSeats.clear();
            for (VoiceRoomSeatEntity entity : seatList) {
                if (!entity.isPlaceHolder && myImId.equals(entity.imId)) {
                    entity.isPlaceHolder = true;
                    removedSeats.add(entity);
                    break;
                }
            }
            seatList.removeAll(removedSeats);
            if (seatList.size() < 14) {
                seatList.add(new VoiceRoomSeatEntity(true));
            }
            seatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void yangshengqi() {

    }

    /**
     * Binds the header and control views and fills the grid. A horizontal GridLayoutManager with
     * span count 2 lays the seats out in 2 rows that fill column by column, so the 14 placeholders
     * form 7 columns.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.toolbar_title);
        toolbarImage = (ImageView) findViewById(R.id.toolbar);
        onlineNumView = (TextView) findViewById(R.id.tv_online_number);
        avatarView = (CircleImageView) findViewById(R.id.img_head);
        vipBadge=(ImageView)findViewById(R.id.img_head_vip);
        nameView = (TextView) findViewById(R.id.tv_name);
        seatRecycler = (RecyclerView) findViewById(R.id.rv_seat);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        seatList = new ArrayList<>();
        for (int i = 0; i < 14; i++) {
            VoiceRoomSeatEntity seat = new VoiceRoomSeatEntity(true);
            seatList.add(seat);
        }
        seatAdapter = new SeatAdapter(this, seatList, this);
        seatRecycler.setLayoutManager(gridLayoutManager);
        seatRecycler.setAdapter(seatAdapter);

        micButton = (AppCompatImageButton) findViewById(R.id.btn_mic);
        micButton.setOnClickListener(this);
        handfreeButton = (AppCompatImageButton) findViewById(R.id.btn_huoyin_ermai);
        // The handfree button starts activated. Its selected state, toggled on click or on headset
        // plug-in, tracks whether handfree is on.
        handfreeButton.setActivated(true);
        handfreeButton.setOnClickListener(this);
        handfreeButton.setVisibility(View.VISIBLE);
        allMuteButton = (AppCompatImageButton) findViewById(R.id.quanyuanjingyin);
        allMuteButton.setOnClickListener(this);
        // The dialog cannot be cancelled by the user, so only stopLoading or the 6 second timeout
        // dismisses it.
        loadingDialog = new ProgressDialog(this, R.style.loading_dialog);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        onlineNumView.setVisibility(View.VISIBLE);
        liveGroup = (Group) findViewById(R.id.gp_live);

        // Created on the main thread, so stopLoadingTask runs on the UI thread.
        handler = new Handler();
        toolbarImage.setOnClickListener(this);
        avatarView.setOnClickListener(this);
    }

    /**
     * Without a VoiceRoomConfig extra the activity finishes. Otherwise the share link and the
     * owner's VIP badge are requested first, the ids and texts are copied from the config, and
     * owner-only controls are shown or hidden. The presenter is created before init is called, and
     * updateRoleUi runs once the role fields are set.
     */
    private void initFromIntent() {
        VoiceRoomConfig config = (VoiceRoomConfig) getIntent().getSerializableExtra("data");
        if (config != null) {
            roomId = config.roomId;
            loadRoomShare(String.valueOf(roomId));
            anchorImId = config.imId;
            loadCardStatus(anchorImId);
            userName = config.userName;
            anchorHead = config.zhuboHead;
            notice = config.notice;
            myImId = String.valueOf(config.userId);
            title = config.title;
            titleView.setText(config.title);
            presenter = new VoiceRoomMainPresenter(this, config, this);
            seatUserIds = new HashSet<>();
            currentRole = config.role;
            myRole = config.role;
            roomPwd=config.pwd;
            shareTitle=config.title;
            isOfficial=config.isOffcial;
            if (myImId.equals(anchorImId)) {
                allMuteButton.setVisibility(View.VISIBLE);
                upMicButton.setVisibility(View.GONE);
                inputHint.setText("请输入...");
                // The close-room button appears only for an owner whose config has isOffcial equal
                // to "no".
                if(config.isOffcial.equals("no")){
                    closeRoomButton.setVisibility(View.VISIBLE);
                }else{
                    closeRoomButton.setVisibility(View.GONE);
                }

            } else {
                inputHint.setText("上麦后可发送文字...");
                upMicButton.setVisibility(View.VISIBLE);
                closeRoomButton.setVisibility(View.GONE);
                allMuteButton.setVisibility(View.GONE);
            }
            nameView.setText(config.userName);

            seatAvatarOptions.placeholder(R.drawable.moren_nan)
                    .error(R.drawable.moren_nan)
                    .dontAnimate();
            if (!TextUtils.isEmpty(config.zhuboHead)) {
                Glide.with(this).load(config.zhuboHead).apply(seatAvatarOptions).into(avatarView);
            } else {
                avatarView.setImageResource(R.drawable.moren_nan);
            }

            updateRoleUi();
            presenter.init(this);
            if (!TextUtils.isEmpty(config.notice)) {
                noticeView.setText(config.notice);
                noticeView.setMovementMethod(ScrollingMovementMethod.getInstance());
            }
            trtcParams = new TRTCCloudDef.TRTCParams(config.sdkAppId, myImId, config.userSig, config.roomId, "", "");
            // sharedInstance returns the process-wide TRTCCloud object. Every chat and control
            // message in this class is sent through it.
            trtcCloud = TRTCCloud.sharedInstance(this);

            // A config role of "主播" asks for a seat straight away, which succeeds only for users
            // who entered as audience. The mic is then muted unless the config's maikefeng field
            // is "开启".
            if(config.jiaose!=null&&!config.jiaose.equals("")){
                if(config.jiaose.equals("主播")){
                    requestSeatSwitch();
                    if(!config.maikefeng.equals("开启")){
                        muteMic();
                    }
                }
            }
        } else {
            finish();
        }
    }

    //查询主播名片的会员状态
    private void loadCardStatus(String imId){
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(20, TimeUnit
                .SECONDS).writeTimeout(20,TimeUnit.SECONDS).build();
        MultipartBody.Builder formBuilder = new
                MultipartBody.Builder().setType(MultipartBody.FORM);
        formBuilder.addFormDataPart("Identifier", imId);
        MultipartBody formBody = formBuilder.build();
        Request request = new Request.Builder().addHeader("token", SpUtils.getInstance(VoiceRoomMainActivity.this).getToken()).url(AppConstants.getApiUrl() + "business/show_card").post(formBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String  body = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CardDeatilBean cardDeatilBean=gson.fromJson(body,CardDeatilBean.class);
                        if(cardDeatilBean.getCode().equals("1")){
                           if(cardDeatilBean.getData().getIs_pay_member()<1){
                               vipBadge.setVisibility(View.GONE);
                           }else{
                               vipBadge.setVisibility(View.VISIBLE);
                           }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * Anchor: up-mic icon set to leave-seat, mic button active and selected (mic on). Audience:
     * join-seat icon, mic button inactive, name text in the waiting color, and this user's talking
     * flags cleared.
     */
    private void updateRoleUi() {
        if (currentRole == TRTCCloudDef.TRTCRoleAnchor) {
            upMicButton.setImageResource(R.drawable.liaotianshi_xiamai);
            micButton.setActivated(true);
            micButton.setSelected(true);
            liveGroup.setVisibility(View.GONE);
        } else {
            upMicButton.setImageResource(R.drawable.liaotianshi_shangmai);
            micButton.setActivated(false);

            nameView.setTextColor(getResources().getColor(R.color.colorWaitText));
            liveGroup.setVisibility(View.GONE);
            updateSelfTalk(false);
        }
    }

    //退出房间
    public void exitRoom() {
        VoiceRoomMainActivity.this.handler.removeCallbacks(VoiceRoomMainActivity.this.stopLoadingTask);
        if (presenter != null) {
            presenter.xiamai();
            presenter.destroy();
        }
        finish();
    }

    private void setupListenersEmpty(){

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.message_send_textview) {
            sendTextMessage();
        } else if (id == R.id.toolbar2) {
            onToolbarShareClick();
        } else if (id == R.id.guanbi_huiyishi_imageview) {
            onCloseClick();
        } else if (id == R.id.zaixianrenshu_textview) {
            refreshOnline();
        } else if (id == R.id.erweima_liaotianshi) {
            startActivity(new Intent().setClassName(this, "com.ralveza.caiwoapp.setting.activity.MyNewCodeActivity"));
        } else if (id == R.id.fenxiang_liaotianshi) {
            // The share panel is made visible and the mic bar hidden only while captureChatBitmap
            // draws chatLayout into a bitmap. Both are then set back before the bitmap goes to the
            // share popup.
            shareLayout.setVisibility(View.VISIBLE);
            micLayout.setVisibility(View.GONE);
            Bitmap bitmap=captureChatBitmap();
            micLayout.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.INVISIBLE);

            shareBitmap(bitmap);
        } else if (id == R.id.liaotianshi_fasong_edt) {
            if (inputHint.getText().equals("请输入...")) {
                clickMask.setVisibility(View.VISIBLE);
                inputEdit.setVisibility(View.VISIBLE);
                inputEdit.setFocusable(true);
                inputEdit.setFocusableInTouchMode(true);
                inputLayout.setVisibility(View.VISIBLE);
                showKeyboard();
            } else {
                ToastUtil.toastLongMessage("上麦后可发送文字...");
            }
        } else if (id == R.id.liaotianshi_fasong_btn) { //聊天发送
            // Builds and sends the same 1001 chat message as sendTextMessage. After a successful
            // send this path only appends the message; the input text and keyboard stay as they
            // are.
            if (!TextUtils.isEmpty(inputEdit.getText().toString())) {
                CustomMessageBean customMessageBean = new CustomMessageBean();
                customMessageBean.setMessageType( "1001");
                CustomMessageBean.CustomerFormBean customerFormBean = new CustomMessageBean.CustomerFormBean();
                CustomMessageBean.CustomerToBean customerToBean = new CustomMessageBean.CustomerToBean();
                customMessageBean.setMessage(inputEdit.getText().toString());
                customerFormBean.setHeadImageUrl( SpUtils.getInstance(VoiceRoomMainActivity.this).getHead());
                customerFormBean.setUserId( SpUtils.getInstance(VoiceRoomMainActivity.this).getImUsername());
                customerFormBean.setUsername( SpUtils.getInstance(VoiceRoomMainActivity.this).getMemberName());
                if (AppConstants.is_vip.equals("yes")) {
                    customerFormBean.setIs_vip("1");
                } else {
                    customerFormBean.setIs_vip("0");
                }
                customMessageBean.setFromUser(customerFormBean);
                customMessageBean.setToUser(customerToBean);

                String messageJson = gson.toJson(customMessageBean);
                if (trtcCloud.sendCustomCmdMsg(1, messageJson.getBytes(), true, true)) {
                    showSentMessage(customMessageBean);
                }
            } else {
                ToastUtil.toastLongMessage("请输入内容");
            }
        } else if (id == R.id.dianji_view) {
            // A tap on the mask outside the input closes the input row and face panel, clears the
            // text and hides the keyboard, but only while the input is open.
            if (inputEdit.getVisibility() == View.VISIBLE) {
                inputLayout.setVisibility(View.GONE);
                faceContainer.setVisibility(View.GONE);
                inputEdit.setText("");
                inputEdit.setVisibility(View.GONE);
                clickMask.setVisibility(View.GONE);
                hideKeyboard();
            }
        } else if (id == R.id.toolbar) {
            // Same as pressing back in normal mode: the room screen is marked as not in the
            // foreground, then the floating window is tried.
            AppYuYin.isyuyinshi="";
            checkOverlayAndFloat();
        } else if (id == R.id.img_head) {
            if(!anchorImId.equals(myImId)){
                ApplicationEventBean applicationEventBean=new ApplicationEventBean();
                applicationEventBean.setImId(anchorImId);
                EventBus.getDefault().post(applicationEventBean);
            }
        } else if (id == R.id.face_btn) {
            // Toggles between the keyboard and the emoji panel, and swaps the button icon to
            // match.
            if (faceContainer.getVisibility() == View.VISIBLE) {
                showKeyboard();
                faceContainer.setVisibility(View.GONE);
                faceButton.setImageResource(R.drawable.action_face_selector);
            } else {
                faceButton.setImageResource(R.drawable.action_textinput_selector);
                showFacePanel();
                hideKeyboard();
            }
        } else if (id == R.id.liaotianshi_shangxiamai) {
            // An audience member joins the stage only if some seat is still a placeholder;
            // otherwise a seat-full toast is shown. An anchor switches role straight back to
            // audience.
            hasEmptySeat="no";
            if(currentRole==TRTCCloudDef.TRTCRoleAudience){
                for (VoiceRoomSeatEntity entity : seatList) {
                    if (entity.isPlaceHolder) {
                        hasEmptySeat="yes";
                    }
                }
                if(hasEmptySeat.equals("yes")){
                    switchRole();
                }else{
                    ToastUtil.toastLongMessage("席位已满，请耐心等待");
                }
            }else{
                switchRole();
            }
        } else if (id == R.id.quanyuanjingyin) {
            // The owner's all-mute toggle sends 1002 to mute or 1003 to unmute. The state, icon
            // and local chat entry change only when the send succeeds, and a failure shows a retry
            // toast.
            if(allMuted.equals("no")){
                CustomMessageBean customMessageBean = new CustomMessageBean();
                customMessageBean.setMessageType("1002");
                CustomMessageBean.CustomerFormBean customerFormBean = new CustomMessageBean.CustomerFormBean();
                customerFormBean.setUsername("系统通知：");
                customMessageBean.setMessage("主持人关闭了所有人的麦克风");
                customMessageBean.setFromUser(customerFormBean);
                String messageJson = gson.toJson(customMessageBean);
                boolean sent = trtcCloud.sendCustomCmdMsg(1,messageJson.getBytes(),true,true);
                if(sent==true){
                    allMuted="yes";
                    allMuteButton.setImageResource(R.drawable.jiechujingyin);
                    messages.add(customMessageBean);
                    if(messageAdapter==null){
                        messageAdapter = new MeetingMessageAdapter(messages,VoiceRoomMainActivity.this);
                        messageList.setAdapter(messageAdapter);
                    }else{
                        messageAdapter.setMessages(messages);
                        messageAdapter.notifyDataSetChanged();
                    }
                    messageList.setSelection(messages.size()-1);
                }else{
                    ToastUtil.toastLongMessage("操作失败，请重新尝试");
                }
            }else{
                CustomMessageBean customMessageBean = new CustomMessageBean();
                CustomMessageBean.CustomerFormBean customerFormBean = new CustomMessageBean.CustomerFormBean();
                customerFormBean.setUsername("系统通知：");
                customMessageBean.setMessage("主持人开启了所有人的麦克风");
                customMessageBean.setMessageType("1003");
                customMessageBean.setFromUser(customerFormBean);
                String messageJson = gson.toJson(customMessageBean);
                boolean sent = trtcCloud.sendCustomCmdMsg(1,messageJson.getBytes(),true,true);
                if(sent==true){
                    allMuted="no";
                    allMuteButton.setImageResource(R.drawable.quanyuan_jingyin);
                    messages.add(customMessageBean);
                    if(messageAdapter==null){
                        messageAdapter = new MeetingMessageAdapter(messages,VoiceRoomMainActivity.this);
                        messageList.setAdapter(messageAdapter);
                    }else{
                        messageAdapter.setMessages(messages);
                        messageAdapter.notifyDataSetChanged();
                    }
                    messageList.setSelection(messages.size()-1);
                }else{
                    ToastUtil.toastLongMessage("操作失败，请重新尝试");
                }
            }
        } else if (id == R.id.btn_mic) {
            // Only an anchor can toggle the mic. The new state is the opposite of the button's
            // selected state, which then stores it.
            if (isAnchor()) {
                boolean isOn = !micButton.isSelected();
                presenter.enableMic(isOn);
                micButton.setSelected(isOn);
                if(isOn==true){
                    ToastUtil.toastLongMessage("您已开启麦克风");
                }else{
                    ToastUtil.toastLongMessage("您已关闭麦克风");
                }
            }
        } else if (id == R.id.btn_huoyin_ermai) {
            // Flips handfree through the presenter and records the new state in the button's
            // selected flag.
            boolean isOn = !handfreeButton.isSelected();
            presenter.enableHandfree(isOn);
            handfreeButton.setSelected(isOn);
        }
    }

    //发送文字消息
    public void sendTextMessage(){
        if (!TextUtils.isEmpty(inputEdit.getText().toString())) {
            faceContainer.setVisibility(View.GONE);
            faceButton.setImageResource(R.drawable.action_face_selector);
            CustomMessageBean customMessageBean = new CustomMessageBean();
            customMessageBean.setMessageType( "1001");
            CustomMessageBean.CustomerFormBean customerFormBean = new CustomMessageBean.CustomerFormBean();
            CustomMessageBean.CustomerToBean customerToBean = new CustomMessageBean.CustomerToBean();
            customMessageBean.setMessage(inputEdit.getText().toString());
            customerFormBean.setHeadImageUrl( SpUtils.getInstance(VoiceRoomMainActivity.this).getHead());
            customerFormBean.setUserId( SpUtils.getInstance(VoiceRoomMainActivity.this).getImUsername());
            customerFormBean.setUsername( SpUtils.getInstance(VoiceRoomMainActivity.this).getMemberName());
            if (AppConstants.is_vip.equals("yes")) {
                customerFormBean.setIs_vip("1");
            } else {
                customerFormBean.setIs_vip("0");
            }
            customMessageBean.setFromUser(customerFormBean);
            customMessageBean.setToUser(customerToBean);

            String messageJson = gson.toJson(customMessageBean);
            boolean sent = trtcCloud.sendCustomCmdMsg(1, messageJson.getBytes(), true, true);
            if (sent == true) {
                hideKeyboard();
                inputEdit.setText("");
                inputLayout.setVisibility(View.GONE);
                clickMask.setVisibility(View.GONE);
                showSentMessage(customMessageBean);
            } else {
                ToastUtil.toastLongMessage("消息发送失败");
            }
        } else {
            ToastUtil.toastLongMessage("请输入内容");
        }
    }

    /**
     * Adds a message this user sent to the chat list and scrolls to it.
     */
    private void showSentMessage(CustomMessageBean customMessageBean) {
        messages.add(customMessageBean);
        if(messageAdapter==null){
            messageAdapter = new MeetingMessageAdapter(messages,VoiceRoomMainActivity.this);
            messageList.setAdapter(messageAdapter);
        }else{
            messageAdapter.setMessages(messages);
            messageAdapter.notifyDataSetChanged();
        }
        messageList.setSelection(messages.size() - 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppYuYin.isyuyinshi="yes";
        if (AppYuYin.isConnent==true){
            if (floatServiceConnection != null) {
                try {
                    unbindService(floatServiceConnection);
                }catch (Exception e){

                }
            }
            AppYuYin.isConnent=false;
        }
        stopService(new Intent(this, NotificationService.class));
    }

    //退出房间接口
    private void exitRoomRequest(final String roomId){
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(20, TimeUnit
                .SECONDS).writeTimeout(20,TimeUnit.SECONDS).build();
        MultipartBody.Builder formBuilder = new
                MultipartBody.Builder().setType(MultipartBody.FORM);
        formBuilder.addFormDataPart("roomid",roomId );
        MultipartBody formBody = formBuilder.build();
        Request request = new Request.Builder().addHeader("token", SpUtils.getInstance(VoiceRoomMainActivity.this).getToken()).url(AppConstants.getApiUrl() + "chatroom/exit").post(formBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    //获取房间详情接口
    public void loadRoomDetail(){
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(20, TimeUnit
                .SECONDS).writeTimeout(20,TimeUnit.SECONDS).build();
        MultipartBody.Builder formBuilder = new
                MultipartBody.Builder().setType(MultipartBody.FORM);
        formBuilder.addFormDataPart("roomid",String.valueOf(roomId) );
        MultipartBody formBody = formBuilder.build();
        Request request = new Request.Builder().addHeader("token", SpUtils.getInstance(VoiceRoomMainActivity.this).getToken()).url(AppConstants.getApiUrl() + "chatroom/detail").post(formBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HuiYiShiDetailBean huiYiShiDetailBean = gson.fromJson(body, HuiYiShiDetailBean.class);
                        if(huiYiShiDetailBean.getCode().equals("1")){
                                Glide.with(VoiceRoomMainActivity.this).load(huiYiShiDetailBean.getData().getQrcode_pic()).into(qrCodeImage);

                        }else{
                            exitFlag = "yes";
                            WorkeBean workeBean=new WorkeBean();
                            workeBean.setType("shuaxinliebiao");
                            EventBus.getDefault().post(workeBean);  //刷新列表
                            exitRoomRequest(String.valueOf(roomId));
                            VoiceRoomMainActivity.this.handler.removeCallbacks(VoiceRoomMainActivity.this.stopLoadingTask);
                            if (presenter != null) {
                                presenter.xiamai();
                                presenter.destroy();
                            }

                            onRoomEnded();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    //实现点击退出按钮。回到首页，变成悬浮窗在显示
    public void startFloatWindow() {
        WorkeBean workeBean=new WorkeBean();
        workeBean.setType("huiyishiDataapp");
        workeBean.setRoomId(String.valueOf(roomId));
        EventBus.getDefault().post(workeBean);

        AppYuYin.isConnent=true;
        if (floatServiceConnection == null) {
            floatServiceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    FloatVideoWindowService.LocalBinder binder = (FloatVideoWindowService.LocalBinder) service;
                    binder.getService();

                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };
        }
        startService();
        Intent intent = new Intent(this, FloatVideoWindowService.class);
        intent.putExtra("head", anchorHead);
        bindService(intent, floatServiceConnection, Context.BIND_AUTO_CREATE);

        moveTaskToBack(true);
    }

    //======分享=============>>>>>>>>>>>>
    public void shareBitmap(Bitmap bitmap) {
        if (!Settings.canDrawOverlays(VoiceRoomMainActivity.this)) {
            if (floatWindow == null) {
                floatWindow = new OverlayPermissionPopup(VoiceRoomMainActivity.this, chatLayout);
            }
            floatWindow.show();
        }else{
            if (shareHelper == null) {
                shareHelper = new SharePopup(VoiceRoomMainActivity.this, chatLayout);
            }
            if(!TextUtils.isEmpty(shareUrl)){
                shareHelper.setShareButtonsVisible("yes");
            }else{
                shareHelper.setShareButtonsVisible("yes");
            }
            if (shareHelper == null) {
                shareHelper = new SharePopup(VoiceRoomMainActivity.this, chatLayout);
            }
            shareHelper.setShareData(shareUrl, shareTitle,notice, bitmap);
            shareHelper.show();
        }
    }

    //分享url链接接口
    private void loadRoomShare(final String roomId) {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(20, TimeUnit
                .SECONDS).writeTimeout(20,TimeUnit.SECONDS).build();
        MultipartBody.Builder formBuilder = new
                MultipartBody.Builder().setType(MultipartBody.FORM);
        formBuilder.addFormDataPart(" roomid",roomId );
        MultipartBody formBody = formBuilder.build();
        Request request = new Request.Builder().addHeader("token", SpUtils.getInstance(VoiceRoomMainActivity.this).getToken()).url(AppConstants.getApiUrl() + "chatroom/detail").post(formBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                AdduUerBean adduUerBean = gson.fromJson(body, AdduUerBean.class);
                if(adduUerBean.getCode().equals("1")){
                    shareUrl=adduUerBean.getData().getShare_url();
                    shareBackground=adduUerBean.getData().getBackimg();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Registers for network and Wi-Fi broadcasts. Only intents whose action equals
     * CONNECTIVITY_ACTION get past the action check and have the active network read. onDestroy
     * unregisters the receiver.
     */
    public void registerNetworkReceiver(){//注册广播
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                    if(networkInfo!=null && networkInfo.isAvailable()) {
                        int type = networkInfo.getType();
                        switch(type){
                            default:
                                break;
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        filter.addAction("android.net.ethernet.STATE_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        registerReceiver(networkReceiver,filter);
    }

    /**
     * ACTION_HEADSET_PLUG carries "state" 1 when a headset is plugged in and 0 when it is removed.
     * Plugging in turns handfree on if it is off; removal changes nothing.
     */
    class HeadsetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.hasExtra("state")){
                if(intent.getIntExtra("state",0)==0){

                }else if(intent.getIntExtra("state",0)==1){
                    boolean isOn = !handfreeButton.isSelected();
                    if(isOn){
                        presenter.enableHandfree(isOn);
                        handfreeButton.setSelected(isOn);
                    }
                }
            }
        }
    }

    /**
     * When the keyboard closes and the face panel is not showing, the input row collapses and its
     * text is cleared. When the panel is showing, the keyboard closed only because the panel
     * replaced it, so the input is kept.
     */
    public void setupKeyboardListener(){//键盘监听
        new SoftKeyboardWatcher(findViewById(R.id.liaotianshi_view_relayout)).addListener(new SoftKeyboardWatcher.SoftKeyboardListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardSize) {
            }
            @Override
            public void onSoftKeyboardClosed() {
                if (faceContainer.getVisibility() == View.GONE) {
                    clickMask.setVisibility(View.GONE);
                    inputEdit.setText("");
                    inputLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The keyboard's send action sends the message just like the send text view, and returning
     * true consumes the action.
     */
    public void setupEditorAction() {
        inputEdit.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendTextMessage();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Shows the emoji panel inside more_groups2. The fragment and manager are created once, but
     * the click listener is set again on every call. commitAllowingStateLoss lets the transaction
     * go through even after the activity state has been saved.
     */
    private void showFacePanel() {
        faceContainer.setVisibility(View.VISIBLE);
        if (fragmentManager == null) {
            fragmentManager = getFragmentManager();
        }
        if (faceFragment == null) {
            faceFragment = new FaceFragment();//表情弹框
        }
        inputEdit.requestFocus();
        faceFragment.setListener(new FaceFragment.OnEmojiClickListener() {
            @Override
            public void onEmojiClick(Emoji emoji) {
                // The emoji's filter text goes in at the cursor, and FaceManager then renders the
                // whole text again so the emoji shows as an image.
                int index = inputEdit.getSelectionStart();
                Editable editable = inputEdit.getText();
                editable.insert(index, emoji.getFilter());
                FaceManager.handlerEmojiText(inputEdit, editable.toString());
            }

            @Override
            public void onCustomFaceClick(int position, Emoji emoji) {
            }

            @Override
            public void onEmojiDelete() {
                int index = inputEdit.getSelectionStart();
                Editable editable = inputEdit.getText();
                // At the start of the text there is nothing to delete.
                if (index <= 0) {
                    return;
                }
                boolean isDelete = false;
                // 是否是表情
                if (editable.charAt(index - 1) == ']') {//表情
                    for (int i = index - 2; i >= 0; i--) {
                        if (editable.charAt(i) == '[') {
                            CharSequence currentEmoji = editable.subSequence(i, index);
                            if (FaceManager.isFaceChar(currentEmoji.toString())) {
                                editable.delete(i, index);
                                isDelete = true;
                            }
                            break;
                        }
                    }
                }
                if (!isDelete) {
                    editable.delete(index - 1, index);
                }
            }
        });
        fragmentManager.beginTransaction().replace(R.id.more_groups2, faceFragment).commitAllowingStateLoss();
    }

    private OverlayPermissionPopup floatWindow;

    /**
     * Starts NotificationService while the room floats in the background. onResume stops it when
     * the user comes back.
     */
    public void startService() {
        Intent intent = new Intent(VoiceRoomMainActivity.this, NotificationService.class);
        startService(intent);
    }

    //点击返回按钮，加判断是否显示悬浮窗
    public void checkOverlayAndFloat() {
        if (!Settings.canDrawOverlays(VoiceRoomMainActivity.this)) {
            if (floatWindow == null) {
                floatWindow = new OverlayPermissionPopup(VoiceRoomMainActivity.this, chatLayout);
            }
            floatWindow.show();
        }
        else {
            startFloatWindow();
        }
    }

    public void onToolbarShareClick(){

    }

    /**
     * Opens the owner's close-room popup, which leads to guanbihuiyishifunction.
     */
    public void onCloseClick(){
        new CloseMeetingPopup(VoiceRoomMainActivity.this, chatLayout).showPopup();
    }

    //主持人关闭会议室：通知所有人后退出
    public void guanbihuiyishifunction() {
        CustomMessageBean customMessageBean = new CustomMessageBean();
        customMessageBean.setMessageType("1008");
        CustomMessageBean.CustomerFormBean customerFormBean = new CustomMessageBean.CustomerFormBean();
        customerFormBean.setUsername("系统通知：");
        customMessageBean.setMessage("主持人关闭了会议室");
        customMessageBean.setFromUser(customerFormBean);
        customMessageBean.setToUser(new CustomMessageBean.CustomerToBean());
        trtcCloud.sendCustomCmdMsg(1, gson.toJson(customMessageBean).getBytes(), true, true);
        WorkeBean workeBean = new WorkeBean();
        workeBean.setType("shuaxinliebiao");
        EventBus.getDefault().post(workeBean);
        exitRoomRequest(String.valueOf(roomId));
        exitRoom();
    }

    //会议已结束，关闭页面
    public void guanbihuiyishile() {
        exitRoom();
    }

    //被主持人移出会议室
    public void beitichu() {
        WorkeBean workeBean = new WorkeBean();
        workeBean.setType("beitichu");
        EventBus.getDefault().post(workeBean);
        exitRoom();
    }

    //主持人操作选中的人：发给房间里所有人，被操作的人按类型处理
    private void sendToSelected(String messageType, String text) {
        CustomMessageBean customMessageBean = new CustomMessageBean();
        customMessageBean.setMessageType(messageType);
        CustomMessageBean.CustomerFormBean customerFormBean = new CustomMessageBean.CustomerFormBean();
        customerFormBean.setUsername("系统通知：");
        CustomMessageBean.CustomerToBean customerToBean = new CustomMessageBean.CustomerToBean();
        customerToBean.setUserId(selectedImId);
        customerToBean.setUsername(selectedUserName);
        customMessageBean.setMessage(selectedUserName + text);
        customMessageBean.setFromUser(customerFormBean);
        customMessageBean.setToUser(customerToBean);
        if (trtcCloud.sendCustomCmdMsg(1, gson.toJson(customMessageBean).getBytes(), true, true)) {
            messages.add(customMessageBean);
            if (messageAdapter == null) {
                messageAdapter = new MeetingMessageAdapter(messages, VoiceRoomMainActivity.this);
                messageList.setAdapter(messageAdapter);
            } else {
                messageAdapter.setMessages(messages);
                messageAdapter.notifyDataSetChanged();
            }
            messageList.setSelection(messages.size() - 1);
        } else {
            ToastUtil.toastLongMessage("操作失败，请重新尝试");
        }
    }

    //移下麦
    public void xiamai() {
        sendToSelected("1005", "被主持人移下席位");
        updateAnchorExit(selectedImId);
    }

    //让他禁言
    public void rangtajingyin() {
        sendToSelected("1006", "被主持人关闭了麦克风");
    }

    //移出会议室前确认
    public void tichupersonal() {
        // Confirms before removing the selected user. kick performs the removal.
        new KickConfirmPopup(VoiceRoomMainActivity.this, chatLayout).show();
    }

    //移出会议室
    public void kick() {
        sendToSelected("1007", "被主持人移出会议室");
        updateAnchorExit(selectedImId);
    }

    //他的资料
    public void tadeziliao() {
        ApplicationEventBean applicationEventBean = new ApplicationEventBean();
        applicationEventBean.setImId(selectedImId);
        EventBus.getDefault().post(applicationEventBean);
    }

    //开启麦克风权限
    public void openmaikefeng() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, OVERLAY_PERMISSION_REQ_CODE + 1);
        }
    }

    //会议室里的分享和名片：邀请好友、分享到公海、打开他人资料
    @Subscribe
    public void onApplicationEvent(ApplicationEventBean event) {
        if (event == null || event.getImId() == null || instance != this) {
            return;
        }
        Bundle bundle = new Bundle();
        Intent intent;
        if (event.getImId().equals("yaoqing")) {
            intent = new Intent(this, HuiYiShiShareActivity.class);
            bundle.putString("title", title);
            bundle.putString("zhuboHead", anchorHead);
            bundle.putString("zhuboId", anchorImId);
            bundle.putString("zhuboName", userName);
            bundle.putString("notice", notice);
            bundle.putString("pwd", roomPwd);
            bundle.putString("roomId", String.valueOf(roomId));
        } else if (event.getImId().equals("fenxaing-gonghai")) {
            intent = new Intent().setClassName(this, "com.ralveza.caiwoapp.xuetang.activity.CreateGongHaiActivity");
            bundle.putString("roomId", String.valueOf(roomId));
            bundle.putString("zhuboHead", anchorHead);
            bundle.putString("bgimage", shareBackground);
            bundle.putString("title", title);
            bundle.putString("notice", notice);
        } else if (event.getImId().equals(myImId) || event.getImId().equals("通知栏")) {
            return;
        } else {
            intent = new Intent().setClassName(this, "com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity");
            bundle.putString("identifier", event.getImId());
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Draws chatLayout into a new ARGB_8888 bitmap, which uses 4 bytes per pixel, so a 1080×1920
     * layout takes about 8.3 MB. createBitmap throws if the layout has not been measured yet and
     * its width or height is 0.
     */
    public Bitmap captureChatBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(chatLayout.getWidth(),
                chatLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        chatLayout.draw(canvas);
        return bitmap;
    }
    private ImageView closeButton;

    /**
     * Hides the keyboard using the input's window token, then drops focus so the field stops
     * receiving keystrokes.
     */
    public void hideKeyboard() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        inputEdit.clearFocus();
    }

    /**
     * The field is focused first because showSoftInput works only for a view that has input focus.
     */
    public void showKeyboard() {
        inputEdit.requestFocus();
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputEdit, 0);
    }

}
