/*
 * Hosts one chat conversation for the ChatInfo passed in its arguments. It also subscribes to
 * EventBus and turns action events posted from message views into navigation, friend checks,
 * voice-room entry, WeChat image sharing and voice-record popup states. When the arguments carry a
 * share payload, a confirmation dialog is shown first; on confirm, the stored title, content, ids
 * and coordinates are serialized with Gson into a custom message sent through the input layout's
 * message handler. Voice-room entry goes through RoomDetailPage, whose response returns to
 * onResult, which either opens the room or asks for a password. EventBus registration happens in
 * onCreateView and is undone in onDestroy.
 */
package com.ralveza.caiwoapp.im.activity;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.HouseDetailActivity;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailActivity;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.housechange.activity.ChangeDetailActivity;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailActivity;
import com.ralveza.caiwoapp.housezulin.activity.ZuLinDetailActivity;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailActivity;
import com.ralveza.caiwoapp.huiyishi.chatroom.RoomDetailPage;
import com.ralveza.caiwoapp.huiyishi.dialog.PasswordDialog;
import com.ralveza.caiwoapp.im.utils.ChatLayoutHelper;
import com.ralveza.caiwoapp.im.utils.VoiceRecordPopup;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuetang.activity.GongHaiDetailActivity;
import com.ralveza.caiwoapp.xuqiu.activity.FangAnGuanLiDetailNewActivity;
import com.ralveza.caiwoapp.xuqiu.activity.ProductDeatilsNewActivity;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMCheckFriendResult;
import com.tencent.imsdk.friendship.TIMFriendCheckInfo;
import com.ralveza.caiwoapp.huiyishi.activity.VoiceRoomMainActivity;
import com.tencent.liteav.demo.trtcvoiceroom.WorkeBean;
import com.tencent.liteav.demo.trtcvoiceroom.debug.GenerateTestUserSig;
import com.tencent.liteav.demo.trtcvoiceroom.model.HuiYiShiDetailBean;
import com.tencent.liteav.demo.trtcvoiceroom.model.VoiceRoomConfig;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.IsFirendBean;
import com.tencent.qcloud.tim.uikit.LocationBean;
import com.tencent.qcloud.tim.uikit.MessToActionBean;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import util.OverlayPermissionPopup;

/**
 * Implements ResponseListener so that the RoomDetailPage built with this fragment as its listener
 * can hand its raw response and request url back to onResult.
 */
public class ChatFragment extends Fragment implements ResponseListener {

    private ChatLayout chatLayout;
    private View rootView;
    public InputLayout inputLayout;
    public LinearLayout inputContainer;
    /**
     * Conversation descriptor read from the chatInfo argument; its id becomes chatId and is also
     * the identifier used by openChatChannel and the image-share screen.
     */
    private ChatInfo chatInfo;
    private RelativeLayout yuyinLayout;
    /**
     * Last parsed room detail response. enterVoiceRoom reads every room field from it, so onResult
     * must have set it before that method runs.
     */
    private HuiYiShiDetailBean detailBean;
    /**
     * Created lazily on the first recording-start event and reused for later record-state events.
     */
    private VoiceRecordPopup voiceRecordHelper;
    /**
     * Reused request helper; each showRoomEntry call only swaps its room id before executing
     * again.
     */
    private RoomDetailPage roomJoinHelper;
    private PasswordDialog passwordDialog;
    private OverlayPermissionPopup permissionDialog;
    private OperatorDialog shareDialog;
    /**
     * WeChat API handle, created on the first image share and reused afterwards.
     */
    private IWXAPI wxApi;
    /**
     * Target WeChat scene; sendWxImage resets it to the session scene before building every
     * request.
     */
    private int scene = SendMessageToWX.Req.WXSceneSession;
    private String chatId = "";
    /**
     * Share payload copied from the arguments in onCreateView and later packed into the outgoing
     * message by sendShareMessage.
     */
    private String lat,lng,content,productId,title;
    /**
     * The value yes switches both the confirmation text and the message shape to the product form.
     */
    private String chanpinFlag = "";
    /**
     * When non-empty, it replaces fangyuanType as the message type in sendShareMessage.
     */
    private String laiyuanSource = "";
    /**
     * Password taken from the room detail response, compared with the user's input in the password
     * dialog.
     */
    private String roomPassword = "";
    /**
     * Guard so that the loadchat event re-initialises the chat layout at most once; 0 means not
     * yet done, 1 means done.
     */
    private int chatLoaded = 0;
    /**
     * Decoded on a background thread by shareImage and recycled by sendWxImage after the request
     * is handed to WeChat.
     */
    private Bitmap shareBitmap = null;
    private String pendingStatus = "";
    /**
     * Serializes LocationBean into the JSON body of the custom share messages.
     */
    Gson gson = new Gson();
    /**
     * Defaults to fangyuan. An argument overrides it only when that argument is present and not
     * empty.
     */
    private String fangyuanType = "fangyuan";   // fangyuan changhouse rentHouse  shops
    /**
     * Registers with EventBus before doing anything else, then reads the optional share payload,
     * then the ChatInfo. It returns the inflated root view, or null when no ChatInfo was supplied.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // A non-null fenxiang argument marks a share launch. The payload fields are copied before
        // the dialog opens so that sendShareMessage finds them when the user confirms.
        if(bundle.getString("fenxiang") != null) {
            title = bundle.getString("title");
            if (bundle.getString("fangyuanType") != null && !bundle.getString("fangyuanType").equals(""))
                fangyuanType = bundle.getString("fangyuanType");
            productId = bundle.getString("productId");
            lat = bundle.getString("lat");
            lng = bundle.getString("");
            content = bundle.getString("content");
            if(bundle.getString("isChanpin") != null){
                chanpinFlag = bundle.getString("isChanpin");
            }
            if(bundle.getString("laiyuan") != null) laiyuanSource = bundle.getString("laiyuan");
            // The dialog appears before the chat layout is bound. The message is only sent on a
            // later confirm tap, by which time inputLayout has been assigned below.
            showShareOptions();
        }

        chatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        // Without a ChatInfo there is no conversation to show, so no view is created and chatId
        // keeps its empty default.
        if (chatInfo == null) { return null;}
        chatId = chatInfo.getId();
        rootView = inflater.inflate(R.layout.chat_fragment, container, false);
        // initChatLayout must run before the visibility logic below because it assigns
        // inputContainer and may set mutualFriendFlag.
        initChatLayout();
        if(SpUtils.getInstance(getActivity()).getputPositionTrue().equals("") ||
                SpUtils.getInstance(getActivity()).getputPositionTrue().equals("")){
            // Mirrors the application-wide mutualFriendFlag. The value yes shows the input
            // container and posts an IsFirendBean of type yes. Any other value hides the input,
            // clears the flag and posts an empty type, so other subscribers track the same state.
            if(MyApplication.mutualFriendFlag.equals("yes")){
                inputContainer.setVisibility(View.VISIBLE);
                MyApplication.mutualFriendFlag = "yes";
                IsFirendBean isFriend = new IsFirendBean();
                isFriend.setType("yes");
                EventBus.getDefault().post(isFriend);
            } else{
                inputContainer.setVisibility(View.GONE);
                MyApplication.mutualFriendFlag = "";
                IsFirendBean isFriend = new IsFirendBean();
                isFriend.setType("");
                EventBus.getDefault().post(isFriend);
            }
        }
        // Anchor view for the overlay-permission popup and the voice-record popup created in the
        // event handler.
        yuyinLayout = rootView.findViewById(R.id.yuyin_relayout);
        return rootView;
    }

    /**
     * Binds the views and prepares ChatLayout in a fixed order: initDefault, then the
     * ChatLayoutHelper customisation, then setChatInfo, then the long-press handler. The loadchat
     * event repeats the same sequence once.
     */
    private void initChatLayout() {
        chatLayout = rootView.findViewById(R.id.chat_layout);
        inputContainer = rootView.findViewById(R.id.chat_input_layout_layout);
        inputLayout = chatLayout.getInputLayout();

        // A non-empty stored position value sets the global friend flag to yes, which onCreateView
        // then reads to decide whether the input area is visible.
        if(!SpUtils.getInstance(getActivity()).getputPositionTrue().equals("") &&
                !SpUtils.getInstance(getActivity()).getputPositionTrue().equals("")){
            MyApplication.mutualFriendFlag = "yes";
        }
        chatLayout.initDefault();
        ChatLayoutHelper.init(getActivity(), chatLayout);
        chatLayout.setChatInfo(chatInfo);
        chatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // The adapter position is reduced by one before the popup menu is requested; the
                // loadchat branch applies the same offset.
                chatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }
            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                // Avatar taps are accepted, but the handler only checks for a null message and
                // does nothing further.
                if (null == messageInfo) return;
            }
        });
    }

    /**
     * Stops any voice-message playback so audio does not keep playing once the chat leaves the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        AudioPlayer.getInstance().stopPlay();
    }

    /**
     * Unregistering here pairs with the register call in onCreateView. exitChat then releases the
     * ChatLayout's hold on the conversation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        chatLoaded = 0;
        chatLayout.exitChat();
    }

    /**
     * Handles the room detail response; only the response for the url tested below is parsed. Code
     * 1 means success. After that, is_open 0 shows the server message, chatroom_type 1 enters
     * directly, and other types enter directly only when the cached IM username equals the room's
     * Im_Identifier. Otherwise the room password is stored and the password dialog opens. Any
     * non-success code just shows the message.
     */
    @Override
    public void onResult(String result, String url) {
        if(url.equals("")) {
            detailBean = JsonUtils.fromJson(result, HuiYiShiDetailBean.class);
            if(detailBean.getCode().equals("1")) {
                if(detailBean.getData().getIs_open() == 0){
                    ToastUtil.toastShortMessage(""+detailBean.getMsg());
                } else if(detailBean.getData().getChatroom_type() == 1){
                    // A non-empty pendingAppData makes this finish the existing
                    // VoiceRoomMainActivity instance before a new room opens; enterVoiceRoom
                    // repeats the same check.
                    if(!MyApplication.pendingAppData.equals("")) VoiceRoomMainActivity.getInstance().finish();
                    enterVoiceRoom();
                } else{
                    if(SpUtils.getInstance(MyApplication.getInstance()).
                            getImUsername().equals(detailBean.getData().getIm_Identifier())){
                        if(!MyApplication.pendingAppData.equals("")) VoiceRoomMainActivity.getInstance().finish();
                        enterVoiceRoom();
                    } else{
                        roomPassword = detailBean.getData().getPwd();
                        showPasswordDialog();
                    }
                }
            } else{
                ToastUtil.toastShortMessage(detailBean.getMsg());
            }
        }
    }

    /**
     * Builds the dialog once and reuses it, but replaces the confirm listener on every call. The
     * listener compares the typed text with roomPassword from onResult. A match enters the room;
     * any non-empty attempt clears the input afterwards. Empty input only shows a toast.
     */
    public void showPasswordDialog() {
        if (passwordDialog == null) {
            passwordDialog = new PasswordDialog(getActivity(), false);
        }
        passwordDialog.setCancelable(true);
        passwordDialog.setCanceledOnTouchOutside(true);
        passwordDialog.setConfirmListener(new PasswordDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                String passwordStr = passwordDialog.passwordInput.getText().toString();
                if(!TextUtils.isEmpty(passwordStr)){
                    if(roomPassword.equals(passwordStr)){
                        enterVoiceRoom();
                    } else{
                        ToastUtil.toastLongMessage("");
                    }
                    passwordDialog.passwordInput.setText("");
                } else{
                    ToastUtil.toastLongMessage("");
                }
            }
        });
        // Size and gravity are applied before show so the dialog opens centred at its fixed size.
        passwordDialog.showFixedSize(Gravity.CENTER);
        passwordDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns the picked location through a static callback on LocationActivity2 rather than an
     * activity result. The callback is assigned before startActivity so it exists when the picker
     * reports back. The data's string form becomes a custom message, sent only when the input
     * layout has a message handler.
     */
    public void openLocationPicker(){
        Intent intent = new Intent(getActivity(), LocationActivity2.class);
        LocationActivity2.callback = new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                MessageInfo msg = MessageInfoUtil.buildCustomMessage(data.toString());
                if (inputLayout.mMessageHandler != null) {
                    inputLayout.mMessageHandler.sendMessage(msg);
                    inputLayout.hideSoftInput();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        };
        startActivity(intent);
    }

    /**
     * Central dispatcher for MessToActionBean events. Type strings are tested in order and only
     * the first matching branch runs. Most navigation branches first require a non-null, non-empty
     * url, which usually carries the target id.
     */
    @Subscribe
    public void onEventMainThread(MessToActionBean messToActionBean) {
        Log.e("",""+ messToActionBean.getType());
        if(messToActionBean != null && messToActionBean.getType() != null) {

            if (messToActionBean.getType().equals("")) {
                // Location access needs ACCESS_FINE_LOCATION. If it is not yet granted, the
                // permission is requested with request code 200 and this call does not open the
                // picker, so the action has to be triggered again after granting.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);
                } else {
                    openLocationPicker();
                }
            } else if (messToActionBean.getType().equals("mingpian")) {
                shareBusinessCard();
            } else if (messToActionBean.getType().equals("")) {
                openChatChannel();
            } else if (messToActionBean.getType().equals("chaplianjie")) {
                openLinkPage(messToActionBean.getUrl());
            } else if (messToActionBean.getType().equals("loadchat")) {   // 只重新初始化一次聊天布局
                if(chatLoaded == 0) {
                    chatLayout.initDefault();
                    ChatLayoutHelper.init(getActivity(), chatLayout);
                    chatLayout.setChatInfo(chatInfo);
                    chatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
                        @Override
                        public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                            chatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
                        }

                        @Override
                        public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                            if (null == messageInfo) return;
                        }
                    });
                    chatLoaded = 1;
                }
            } else if (messToActionBean.getType().equals("product")) {   // 产品
                // The url is used as the product id; content is passed along as the type argument.
                if(messToActionBean.getUrl() != null && !messToActionBean.getUrl().equals(""))
                    openProductDetail(messToActionBean.getUrl(), messToActionBean.getContent());
            } else if (messToActionBean.getType().equals("talentschool")) {
                if(messToActionBean.getUrl() != null && !messToActionBean.getUrl().equals(""))
                    openGongHaiDetail(messToActionBean.getUrl());
            } else if (messToActionBean.getType().equals("location")) {   // 位置
                // The url becomes the title shown by LocationShowActivity, together with content
                // and the latitude and longitude strings.
                if(messToActionBean.getUrl() != null && !messToActionBean.getUrl().equals(""))
                    openLocation(messToActionBean.getUrl(),messToActionBean.getContent(),
                                messToActionBean.getLatitude(),messToActionBean.getLongitude());
            } else if (messToActionBean.getType().equals("plan")) {   // 方案
                if(messToActionBean.getUrl() != null && !messToActionBean.getUrl().equals(""))
                    openPlanDetail(messToActionBean.getUrl());
            } else if (messToActionBean.getType().equals("order")) {   // 订单
                // The content value selects which order detail screen openOrderDetail starts.
                if(messToActionBean.getUrl() != null && !messToActionBean.getUrl().equals("")) {
                    openOrderDetail(messToActionBean.getUrl(), messToActionBean.getContent());
                }
            } else if (messToActionBean.getType().equals("card")) {   // 名片
                // Business cards use the IM identifier instead of the url and check friendship
                // before opening a screen.
                if(messToActionBean.getIm_Identifier() != null && !messToActionBean.getIm_Identifier().equals(""))
                    checkFriendAndOpen(messToActionBean.getIm_Identifier());
            } else if (messToActionBean.getType().equals("fangyuan")) {
                if(messToActionBean.getUrl() != null && !messToActionBean.getUrl().equals(""))
                    openHouseDetail(messToActionBean.getUrl(),messToActionBean.getLatitude(),messToActionBean.getLongitude());
            } else  if (messToActionBean.getType().equals("") || messToActionBean.getType().equals("changHouse")) {
                Log.e("","-=-=-=========");
                // Passes url and coordinates straight to openChangeDetail, which stores the url as
                // houseId.
                openChangeDetail(messToActionBean.getUrl(),messToActionBean.getLatitude(),messToActionBean.getLongitude());
            } else if (messToActionBean.getType().equals("shops") ||
                    messToActionBean.getType().equals("rentHouse") || messToActionBean.getType().equals("rentHouse")) {
                if(messToActionBean.getUrl() != null && !messToActionBean.getUrl().equals(""))
                    openZuLinDetail(messToActionBean.getUrl(),messToActionBean.getLatitude(),messToActionBean.getLongitude());
            } else if(messToActionBean.getType().equals("huihuatupianfenxiang")){  // 聊天图片 分享
                if(messToActionBean.getUrl() != null && !messToActionBean.getUrl().equals("")){
                    String path = messToActionBean.getUrl();
                    Intent intent = new Intent(getActivity(), SelectShareImageActivity2.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("zhanghao",chatInfo.getId());
                    bundle.putString("string",path);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else if(messToActionBean.getType().equals("caixun")){  // 财迅
                // caixun, news and qianshudingdan each open the url in CustomActivity through
                // separate helpers that build the same bundle.
                openWebPage(messToActionBean.getUrl());
            } else if(messToActionBean.getType().equals("news")){  // 资讯
                openNewsPage(messToActionBean.getUrl());
            } else if(messToActionBean.getType().equals("qianshudingdan")){  // 签署
                openQianshuPage(messToActionBean.getUrl());
            } else if(messToActionBean.getType().equals("fenxiangdaopengyouquan")){  // 分享
                // Shares the image file at the url path to WeChat through shareImage.
                shareImage(messToActionBean.getUrl());
            } else if(messToActionBean.getType().equals("")){
                // Voice-room entry. Every path first needs Settings.canDrawOverlays and shows the
                // lazily created permission popup otherwise. If pendingAppData equals the event's
                // room id, joinVoiceRoom brings up the existing VoiceRoomMainActivity. With a
                // different pending room, or none, the room details are requested through
                // showRoomEntry.
                if(!MyApplication.pendingAppData.equals("")){
                    if(MyApplication.pendingAppData.equals(messToActionBean.getRoomId())){
                        if (!Settings.canDrawOverlays(getActivity())) {
                            if (permissionDialog == null) {
                                permissionDialog = new OverlayPermissionPopup(getActivity(), yuyinLayout);
                            }
                            permissionDialog.show();
                        } else{
                            joinVoiceRoom();
                        }
                    } else{
                        if (!Settings.canDrawOverlays(getActivity())) {
                            if (permissionDialog == null) {
                                permissionDialog = new OverlayPermissionPopup(getActivity(), yuyinLayout);
                            }
                            permissionDialog.show();
                        } else{
                            showRoomEntry(messToActionBean.getRoomId(),messToActionBean.getZhuboId(),
                                    messToActionBean.getZhuboName(),messToActionBean.getZhubiHead(),
                                    messToActionBean.getContent(),messToActionBean.getNotice());
                        }

                    }
                }else {
                    if (!Settings.canDrawOverlays(getActivity())) {
                        if (permissionDialog == null) {
                            permissionDialog = new OverlayPermissionPopup(getActivity(), yuyinLayout);
                        }
                        permissionDialog.show();
                    } else{
                        showRoomEntry(messToActionBean.getRoomId(),messToActionBean.getZhuboId(),
                                messToActionBean.getZhuboName(),messToActionBean.getZhubiHead(),
                                messToActionBean.getContent(),messToActionBean.getNotice());
                    }
                }
            } else if(messToActionBean.getType().equals("")){
                // Recording started: the popup is created on first use and switched to its
                // recording state before being shown.
                if (voiceRecordHelper == null) {
                    voiceRecordHelper = new VoiceRecordPopup(this, yuyinLayout);
                }
                voiceRecordHelper.showRecordingState();
                voiceRecordHelper.show();
            }
            else if(messToActionBean.getType().equals("songkaishouzhi")){   // 手指放开
                voiceRecordHelper.showCancelState();
            } else if(messToActionBean.getType().equals("yincang")){
                voiceRecordHelper.dismissRecording();
            } else if(messToActionBean.getType().equals("taiduan")){  // 按下时间太短
                voiceRecordHelper.showTooShortState();
            } else if(messToActionBean.getType().equals("shibai")){
                voiceRecordHelper.showRecordFailedState();
            }
        }
    }

    /**
     * When a matching WorkeBean names this conversation's IM id, the input area is hidden, so
     * nothing more can be typed into this chat.
     */
    @Subscribe
    public void onEventMainThread(WorkeBean workeBean) {
        if(workeBean != null && workeBean.getType() != null && workeBean.getType().equals("")) {
            if (workeBean.getImId().equals(chatId)) {
                inputContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts VoiceRoomMainActivity with no room data and with FLAG_ACTIVITY_NEW_TASK set on the
     * intent.
     */
    public void joinVoiceRoom(){
        Intent intent = new Intent(getActivity(), VoiceRoomMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Forwards roomId to the reused RoomDetailPage and executes it. The response reaches onResult
     * because this fragment was passed to the helper's constructor.
     */
    public void showRoomEntry(String roomId,String zhuboId,String nickName,String headImg,String chatRoomType,String notice) {
        if (roomJoinHelper == null) {
            roomJoinHelper = new RoomDetailPage(this, "");
        }
        roomJoinHelper.setRoomId(roomId);
        roomJoinHelper.execute();
    }

    /**
     * Builds a VoiceRoomConfig from detailBean and the cached IM username, then starts
     * VoiceRoomMainActivity with it under the data extra. The room id must parse as an int, or
     * Integer.parseInt throws NumberFormatException. Role 20 is chosen when the cached user id
     * equals the room's Im_Identifier, and 21 otherwise.
     */
    public void enterVoiceRoom(){
        if(!MyApplication.pendingAppData.equals("")) VoiceRoomMainActivity.getInstance().finish();
        Intent intent = new Intent(getActivity(), VoiceRoomMainActivity.class);
        VoiceRoomConfig config = new VoiceRoomConfig();
        config.roomId = Integer.parseInt(detailBean.getData().getRoomId());
        String cachedUserId = SpUtils.getInstance(getActivity()).getImUsername();
        config.userId = cachedUserId;
        config.title = detailBean.getData().getTitle();
        config.userName = detailBean.getData().getUsername();
        config.imId = detailBean.getData().getIm_Identifier();
        if (cachedUserId.equals(detailBean.getData().getIm_Identifier())) {
            config.role = 20;
        } else {
            config.role = 21;
            config.jiaose = "";
        }
        config.zhuboHead = detailBean.getData().getHeaderimg();
        config.sdkAppId = 1400312551;
        config.notice = detailBean.getData().getNotice();
        // The user signature is generated on the device from the cached user id by
        // GenerateTestUserSig.
        config.userSig = GenerateTestUserSig.genTestUserSig(cachedUserId);
        // isOffcial is yes only when is_official equals 1; any other value leaves it empty.
        if (detailBean.getData().getIs_official() == 1) {
            config.isOffcial = "yes";
        } else {
            config.isOffcial = "";
        }
        intent.putExtra("data", config);
        startActivity(intent);
        // After the activity starts, a WorkeBean is posted and pendingAppData is cleared, so a
        // later voice-room event with no pending room goes through showRoomEntry.
        WorkeBean imData = new WorkeBean();
        imData.setType("");
        EventBus.getDefault().post(imData);
        MyApplication.pendingAppData = "";
    }

    /**
     * Requires WeChat to be installed and otherwise only shows a toast. Decoding and sending run
     * on a new thread so the file read stays off the main thread.
     */
    public void shareImage(String string){
        if(wxApi == null) wxApi = WXAPIFactory.createWXAPI(getActivity(), "");
        if (wxApi.isWXAppInstalled()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // BitmapFactory.decodeFile returns null for an unreadable path;
                        // sendWxImage then throws on getWidth, and the catch below ends the thread
                        // without sending anything.
                        shareBitmap = BitmapFactory.decodeFile(string);
                        sendWxImage();
                    } catch (Exception e) {

                    }
                }
            }).start();
        } else {
            ToastUtil.toastLongMessage("");
        }
    }

    /**
     * Scales shareBitmap to two thirds of each side, so for example 1200x900 becomes 800x600,
     * since (int)(1200/1.5) is 800. The scaled copy is wrapped in the image object, and the
     * original is recycled after sendReq, so it must not be used again until a new decode replaces
     * it.
     */
    public void sendWxImage() {
        scene = SendMessageToWX.Req.WXSceneSession;
        int targetWidth = (int) (shareBitmap.getWidth() / 1.5);
        int targetHeight = (int) (shareBitmap.getHeight() / 1.5);
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(shareBitmap, targetWidth, targetHeight, true);
        WXImageObject imageObject = new WXImageObject(resizedBitmap);
        imageObject.setImagePath("");
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("imgshareappdata");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
        // 销毁原始的Bitmap对象，释放内存
        shareBitmap.recycle();
    }

    /**
     * Appends the current millisecond time to the type, giving imgshareappdata followed by the
     * timestamp here. A null type yields the timestamp alone.
     */
    private String buildTransactionId(String type) {
        return ((type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis());
    }

    /**
     * Opens the url in CustomActivity, passing it under the weburl key together with a title
     * value.
     */
    public void openWebPage(String string) {
        Intent intent = new Intent(getActivity(), CustomActivity.class);
        Bundle b = new Bundle();
        b.putString("weburl", string );
        b.putString("title", "");
        intent.putExtras(b);
        startActivity(intent);
    }

    public void openNewsPage(String string) {
        Intent intent = new Intent(getActivity(), CustomActivity.class);
        Bundle b = new Bundle();
        b.putString("weburl", string );
        b.putString("title", "");
        intent.putExtras(b);
        startActivity(intent);
    }

    public void openQianshuPage(String string) {
        Intent intent = new Intent(getActivity(), CustomActivity.class);
        Bundle b = new Bundle();
        b.putString("weburl", string );
        b.putString("title", "");
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Starts HouseDetailActivity with the product id and the coordinate strings in its bundle.
     */
    public void openHouseDetail(String productId,String lat,String lng) {
        Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
        Bundle b = new Bundle();
        b.putString("",productId );
        b.putString("lat",lat );
        b.putString("", lng);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Asks the IM friendship manager about this single identifier with check type 2. The first
     * result decides: result type 3 sets mutualFriendFlag to yes and opens
     * ChannelDetailsNewActivity for it. Any other type opens InitiateValidationActivity with a
     * friend-recommendation source label and clears the flag. onError is empty, so nothing opens
     * on failure.
     */
    public void checkFriendAndOpen(String identifier) {
        List<String> users = new ArrayList<>();
        users.add(identifier);
        TIMFriendCheckInfo info = new TIMFriendCheckInfo();
        info.setUsers(users);
        info.setCheckType(2);
        TIMFriendshipManager.getInstance().checkFriends(info, new TIMValueCallBack() {
            @Override
            public void onSuccess(Object result) {
                handleFriendResult((List<TIMCheckFriendResult>) result);
            }

            public void handleFriendResult(List<TIMCheckFriendResult> results) {
                // Only one user was checked, so the first entry is the only result of interest.
                TIMCheckFriendResult result = results.get(0);
                if (result.getResultType() == 3) {
                    MyApplication.mutualFriendFlag = "yes";
                    Intent intent = new Intent(getActivity(), ChannelDetailsNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("identifier", identifier);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), InitiateValidationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "type");
                    bundle.putString("customer_id", identifier);
                    bundle.putString("laiyuan", "通过好友推荐添加");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    MyApplication.mutualFriendFlag = "";
                }
            }
            @Override
            public void onError(int code, String desc) {    }
        });
    }

    /**
     * The type chooses the screen: 8 opens FaPaiOrderDetailActivity, 3 ChangeOrderDetailActivity,
     * 4 ZuLinOrderDetailActivity, and any other value OrderDetailActivity. Every branch passes the
     * id under orderId, so a call with type 5 reaches the general order screen.
     */
    public void openOrderDetail(String productId,String type) {
        if(type.equals("8")){
            Intent intent = new Intent(getActivity(), FaPaiOrderDetailActivity.class);
            Bundle b = new Bundle();
            b.putString("orderId",productId );
            intent.putExtras(b);
            startActivity(intent);
        } else if(type.equals("3")){
            Intent intent = new Intent(getActivity(), ChangeOrderDetailActivity.class);
            Bundle b = new Bundle();
            b.putString("orderId",productId );
            intent.putExtras(b);
            startActivity(intent);
        }  else if(type.equals("4")){
            Intent intent = new Intent(getActivity(), ZuLinOrderDetailActivity.class);
            Bundle b = new Bundle();
            b.putString("orderId",productId );
            intent.putExtras(b);
            startActivity(intent);
        } else{
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            Bundle b = new Bundle();
            b.putString("orderId",productId );
            intent.putExtras(b);
            startActivity(intent);
        }
    }

    /**
     * Passes the id to FangAnGuanLiDetailNewActivity under the fanganId key.
     */
    public void openPlanDetail(String productId) {
        Intent intent = new Intent(getActivity(), FangAnGuanLiDetailNewActivity.class);
        Bundle b = new Bundle();
        b.putString("fanganId",productId );
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Forwards title, content and the two coordinate strings unchanged to LocationShowActivity.
     */
    public void openLocation(String title,String content,String Latitude,String Longitude){
        Intent intent = new Intent(getActivity(),LocationShowActivity.class);
        Bundle b = new Bundle();
        b.putString("title",title);
        b.putString("content",content);
        b.putString("latitude",Latitude);
        b.putString("longitude",Longitude);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Opens the card picker for MyApplication.businessCardImId with a static result callback on
     * TuiJianMingPianActivity. As in openLocationPicker, the chosen card's string form is sent as
     * a custom message when the input layout has a message handler.
     */
    public void shareBusinessCard(){
        Intent intent = new Intent(getActivity(), TuiJianMingPianActivity.class);
        Bundle b = new Bundle();
        b.putString("laiyuan", "huihuayemian");
        b.putString("identify", MyApplication.businessCardImId);
        b.putString("type2", "xianshishuju");
        intent.putExtras(b);
        TuiJianMingPianActivity.sResultCallback = new IUIKitCallBack() {  // 分享名片
            @Override
            public void onSuccess(Object data) {
                MessageInfo msg = MessageInfoUtil.buildCustomMessage(data.toString());
                if (inputLayout.mMessageHandler != null) {
                    inputLayout.mMessageHandler.sendMessage(msg);
                    inputLayout.hideSoftInput();
                }
            }
            @Override
            public void onError(String module, int errCode, String errMsg) {  }
        };
        getActivity().startActivity(intent);
    }

    /**
     * Starts ChangeDetailActivity with the id as houseId and the coordinate strings.
     */
    public void openChangeDetail(String productId,String lat,String lng) {
        Intent intent = new Intent(getActivity(), ChangeDetailActivity.class);
        Bundle b = new Bundle();
        b.putString("houseId",productId );
        b.putString("lat",lat );
        b.putString("", lng);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Starts ZuLinDetailActivity with the id as houseId and the coordinate strings, the same
     * bundle layout as openChangeDetail.
     */
    public void openZuLinDetail(String productId,String lat,String lng) {
        Intent intent = new Intent(getActivity(), ZuLinDetailActivity.class);
        Bundle b = new Bundle();
        b.putString("houseId",productId );
        b.putString("lat",lat );
        b.putString("", lng);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Uses input visibility as the friendship test. A visible input opens channel details for this
     * conversation's id; a hidden input opens InitiateValidationActivity with a chat source label.
     */
    public void openChatChannel() {
        if(inputContainer.getVisibility() == View.VISIBLE) {
            Intent intent = new Intent(getActivity(), ChannelDetailsNewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("identifier", chatInfo.getId());
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        } else{
            Intent intent = new Intent(getActivity(), InitiateValidationActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "type");
            bundle.putString("customer_id", chatInfo.getId());
            bundle.putString("laiyuan", "通过聊天添加");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Opens the link in CustomActivity under the weburl key.
     */
    public void openLinkPage(String url) {
        Intent intent = new Intent(getActivity(), CustomActivity.class);
        Bundle b = new Bundle();
        b.putString("title","");
        b.putString("weburl",url);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Starts ProductDeatilsNewActivity with the product id in its bundle; the type argument is not
     * read here.
     */
    public void openProductDetail(String productId,String type) {
        Intent intent = new Intent(getActivity(), ProductDeatilsNewActivity.class);
        Bundle b = new Bundle();
        b.putString("type_name","");
        b.putString("",productId );
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Passes the id to GongHaiDetailActivity under the idStr key.
     */
    public void openGongHaiDetail(String productId) {
        Intent intent = new Intent(getActivity(), GongHaiDetailActivity.class);
        Bundle b = new Bundle();
        b.putString("idStr",productId );
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Builds the confirmation dialog once but rewrites its text on every call. Non-fangyuan types
     * pick a recipient phrase from the stored position value, and fangyuan uses the
     * business-adviser phrase. chanpinFlag yes then overrides either with the product phrase.
     * Confirming calls sendShareMessage.
     */
    public void showShareOptions() {
        if (shareDialog == null) {
            shareDialog = new OperatorDialog(getActivity(), false);
        }
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setTitleText("");
        if(!fangyuanType.equals("fangyuan")){
            if(SpUtils.getInstance(getActivity()).getputPositionTrue().equals("")){
                shareDialog.setContentText("是否发送房源给梧桐");
            } else if(SpUtils.getInstance(getActivity()).getputPositionTrue().equals("")){
                shareDialog.setContentText("是否发送房源给凤凰");
            } else  if(SpUtils.getInstance(getActivity()).getputPositionTrue().equals("")){
                shareDialog.setContentText("是否发送房源给凤凰");
            } else {
                shareDialog.setContentText("是否发送房源给渠道");
            }
        } else{
             shareDialog.setContentText("是否发送房源给商务顾问");
        }
        if(chanpinFlag.equals("yes")){
            shareDialog.setContentText("是否发送该产品");
        }
        shareDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                sendShareMessage();
            }
        });
        shareDialog.showFixedSize(Gravity.CENTER);
        shareDialog.show();
    }

    /**
     * Product shares carry title, content, type product and productId. Other shares carry title,
     * content, coordinates, and the id as fangyuanId, with the type taken from laiyuanSource when
     * it is non-empty and from fangyuanType otherwise. The bean is serialized with Gson into a
     * custom message, sent and followed by hiding the keyboard only when a message handler exists.
     */
    public void sendShareMessage(){
        LocationBean locationBean = new LocationBean();
        if(chanpinFlag.equals("yes")) {
            locationBean.setTitle(title);
            locationBean.setContent(content);
            locationBean.setImage("");
            locationBean.setType("product");
            locationBean.setProductId(productId);
        } else{
            locationBean.setTitle(title);
            locationBean.setContent(content);
            locationBean.setImage("");
            if(TextUtils.isEmpty(laiyuanSource)) {
                locationBean.setType(fangyuanType);
            } else{
                locationBean.setType(laiyuanSource);
            }
            locationBean.setLongitude(lng);
            locationBean.setLatitude(lat);
            locationBean.setFangyuanId(productId);
        }
        MessageInfo msg = MessageInfoUtil.buildCustomMessage(gson.toJson(locationBean));
        if (inputLayout.mMessageHandler != null) {
            inputLayout.mMessageHandler.sendMessage(msg);
            inputLayout.hideSoftInput();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
