/*
 * Hosts the main tabbed screen: it builds the tab fragments for the base tab host, keeps the
 * bottom RadioGroup, `currentTabIndex` and `checkedTabId` in step, and drives the unread-message
 * and friend-request badges. `onCreate` starts location, JPush registration, IM login when no user
 * is logged in and the push token upload, then routes any pending deep link or launch-intent
 * extras to a detail screen. Network replies come back through `onResult`, keyed by the tag each
 * request was built with; a live room detail reply picks the host, viewer, password or playback
 * flow. EventBus events and Baidu location callbacks update static state on `MyApplication` that
 * other screens read.
 */
package com.ralveza.caiwoapp.home.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.DuanXinBean;
import com.ralveza.caiwoapp.app.bean.FuJinDeLocationEvent;
import com.ralveza.caiwoapp.app.bean.LiveRoomDetailBean;
import com.ralveza.caiwoapp.app.bean.MolianBean2;
import com.ralveza.caiwoapp.app.bean.WorkButtomBean;
import com.ralveza.caiwoapp.common.connection.ConnectionListener;
import com.ralveza.caiwoapp.common.connection.ConnectionState;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.fangwupinggu.activity.RenGongGuZhiResultActivity;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailActivity;
import com.ralveza.caiwoapp.fujinderen.activity.MyLocationActivity;
import com.ralveza.caiwoapp.fujinderen.activity.WoDeJuHuiActivity;
import com.ralveza.caiwoapp.home.base.BaseTabActivity;
import com.ralveza.caiwoapp.home.base.TabContainer;
import com.ralveza.caiwoapp.home.fragment.CommunityTabFragment;
import com.ralveza.caiwoapp.home.fragment.ContactFragment;
import com.ralveza.caiwoapp.home.fragment.GongHaiFragment;
import com.ralveza.caiwoapp.home.fragment.HomeWorkFragment;
import com.ralveza.caiwoapp.home.fragment.MessageFragment;
import com.ralveza.caiwoapp.home.fragment.MineFragment2;
import com.ralveza.caiwoapp.home.http.PushTokenTask;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailActivity;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailActivity;
import com.ralveza.caiwoapp.information.activity.IndustryInformationNewActivity;
import com.ralveza.caiwoapp.login.activity.HuanYingDengLuActivity;
import com.ralveza.caiwoapp.login.activity.LoginNewActivity;
import com.ralveza.caiwoapp.login.fragment.LoginPwFragment;
import com.ralveza.caiwoapp.management.activity.AddFriendsActivity;
import com.ralveza.caiwoapp.management.request.FriendApplyCount;
import com.ralveza.caiwoapp.message.activity.CheckScheduleActivity;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.utils.BeiTiChuService;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.UpdateChecker;
import com.ralveza.caiwoapp.wallet.activity.BillDetailActivity;
import com.ralveza.caiwoapp.xuetang.activity.GongHaiDetailActivity;
import com.ralveza.caiwoapp.xuetang.util.VoiceRoomJoinHelper;
import com.ralveza.caiwoapp.zhibo.activity.LivePlayerMainActivity;
import com.ralveza.caiwoapp.zhibo.activity.LiveRoomActivity;
import com.ralveza.caiwoapp.zhibo.activity.ZhuBoActivity;
import com.ralveza.caiwoapp.zhibo.dialog.LiveRoomPasswordDialog;
import com.ralveza.caiwoapp.zhibo.request.LiveDetailRequest;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.liteav.demo.liveroom.GenerateTestUserSigs;
import com.tencent.liteav.demo.liveroom.roomutil.commondef.RoomInfo;
import com.ralveza.caiwoapp.huiyishi.activity.VoiceRoomMainActivity;
import com.tencent.liteav.demo.trtcvoiceroom.WorkeBean;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MainNewActivity extends BaseTabActivity implements View.OnClickListener , ResponseListener, TabContainer, ConversationManagerKit.MessageUnreadWatcher
{

    public static String pushPayload = "";

    public static String pendingExtra = "";
    /**
     * Created on the first "chatroom" deep link and reused for later ones.
     */
    private VoiceRoomJoinHelper chatRoomJoiner;
    /**
     * Built once, with the tag "LiveRoomDetailHttp"; `onResult` uses that tag to recognise the
     * reply.
     */
    private LiveDetailRequest liveRoomHttp;
    /**
     * Built once, with the tag "haoYouShenQingHttp", which `onResult` matches to update
     * `friendApplyBadge`.
     */
    private FriendApplyCount friendApplyHttp;
    /**
     * Assigned in `onCreate`, so `getInstance()` returns null until this activity has been
     * created.
     */
    public static MainNewActivity instance = null;
    /**
     * Created on first use and reused; each `showPasswordPrompt` call installs a new confirm
     * callback, so the check always runs against the room passed last.
     */
    private LiveRoomPasswordDialog passwordDialog;
    /**
     * Filled by `checkRecordPermissions` with the result of `checkSelfPermission` for audio
     * recording.
     */
    private int recordPermission;
    private int cameraPermission;
    /**
     * The last parsed live room reply. `startHostRoom` reads from this field rather than from a
     * parameter, so `onResult` must have set it first.
     */
    private LiveRoomDetailBean liveRoomDetail;
    private PushTokenTask tokenHttp;
    /**
     * Pixel heights set by `initStatusBarSize`; both stay 0 if the lookup there fails before
     * reaching them.
     */
    private int statusBarHeight;
    private int navigationBarHeight;
    /**
     * Shown or hidden and given its text by `updateUnread` whenever the conversation kit reports a
     * new total.
     */
    public TextView unreadBadge;
    /**
     * Only replaced by a GPS or network fix, so it keeps the previous good fix when a later
     * attempt fails.
     */
    public BDLocation lastLocation;
    private MessageFragment homepageFragment;
    private ContactFragment infoFragment;
    private HomeWorkFragment brandHallFragment;
    private GongHaiFragment circleFragment;
    private CommunityTabFragment discoveryFragment;
    private MineFragment2 personalFragment;
    private RadioGroup tabGroup;
    private UpdateChecker homeViewHelper;
    /**
     * Index into the list filled by `setFragments`, passed to `switchTab`; it starts at 2 to match
     * the brand hall tab selected in `onCreate`.
     */
    public int currentTabIndex = 2;
    /**
     * Id of the radio button whose switch was last handled. The check listener returns early when
     * it receives this same id again, which is how the `select...Tab` methods avoid a second
     * switch.
     */
    private int checkedTabId;
    private View friendApplyBadge;
    private RelativeLayout parentLayout;
    private android.media.AudioManager audioManager;
    private String pushType = "";
    private String linkUrl = "";
    private String linkTitle = "";
    Gson gson = new Gson();
    /**
     * Filled by `initBottomButtons` with nine entries in a fixed order.
     */
    private List<WorkButtomBean> bottomButtons = new ArrayList<>();
    public      LocationClient      locationClient      = null;
    private LocationClientOption locationOption = null;
    /**
     * Registered with `locationClient` in `startLocation` and unregistered in `onDestroy`.
     */
    public MainNewActivity.BaiduLocationListener locationListener = new MainNewActivity.BaiduLocationListener();
    /**
     * Set to "locationStr" only when location permission is granted through a request or the
     * settings screen. While set, each usable fix also posts a `FuJinDeLocationEvent`.
     */
    private String locationSource = "";
    private String district = "";
    /**
     * Only records the latest state in `connectionState`; progress updates are ignored.
     */
    private ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public void onStateChanged(ConnectionState state) {
            connectionState = state;
        }

        @Override
        public void onProgress(float progress) {

        }
    };
    /**
     * Starts as EXIT until `connectionListener` reports a change.
     */
    ConnectionState connectionState = ConnectionState.EXIT;

    public static MainNewActivity getInstance() {
        return instance;
    }

    /**
     * Sends the detail request for a room id; the reply is handled asynchronously in `onResult`
     * under the "LiveRoomDetailHttp" tag.
     */
    public void requestLiveRoomDetail(String roomId) {
        if (liveRoomHttp == null) {
            liveRoomHttp = new LiveDetailRequest(this, "LiveRoomDetailHttp");
        }
        liveRoomHttp.setRoomId(roomId);
        liveRoomHttp.execute();
    }

    /**
     * Handles at most one pending navigation. `SplashActivity.deepLinkParams` wins over intent
     * extras. Among the extras, the keys are tried in the order "lianjie", "tuisongType",
     * "type_id", "link", and only the first non-empty one is acted on. Clearing `deepLinkParams`
     * at the end stops a later call from replaying the same deep link.
     */
    public void handleLaunchIntent() {
        // 处理启动页传来的 Base64 编码的 JSON 数据
        if (!TextUtils.isEmpty(SplashActivity.deepLinkParams)) {
            String encodedParams = SplashActivity.deepLinkParams;
            // The Base64 payload is decoded to a JSON string and parsed by Gson. Malformed Base64
            // or JSON throws out of this method before `deepLinkParams` is cleared.
            String paramsJson = new String(Base64.decode(encodedParams.getBytes(), Base64.DEFAULT));
            MolianBean2 bean = gson.fromJson(paramsJson, MolianBean2.class);
            if (bean != null) {
                // A null or empty type is ignored. Types other than chatroom, live and school are
                // also ignored.
                if (bean.getType() != null && bean.getType().equals("") == false) {
                    String idString = bean.getRoom_id();
                    if (bean.getType().equals("chatroom")) {
                        // Chat rooms need a non-empty `room_id`. The live branch passes `room_id`
                        // on without that check.
                        if (idString != null && idString.equals("") == false) {
                            if (chatRoomJoiner == null) {
                                chatRoomJoiner = new VoiceRoomJoinHelper(this);
                            }
                            chatRoomJoiner.loadDetail(idString);
                        }
                    } else if (bean.getType().equals("live")) {
                        requestLiveRoomDetail(idString);
                    } else if (bean.getType().equals("school")) {
                        // School links carry their target in the `id` field, not `room_id`.
                        String idStr = bean.getId();
                        Intent intent = new Intent(MainNewActivity.this, GongHaiDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("idStr", idStr);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }
                }
            }
            SplashActivity.deepLinkParams = "";
        }
        else if (getIntent() != null && getIntent().getExtras() != null) {
            // 网页链接
            if (getIntent().getExtras().getString("lianjie") != null && !getIntent().getExtras().getString("lianjie").equals("")) {
                linkUrl = getIntent().getExtras().getString("lianjie");
                linkTitle = getIntent().getExtras().getString("titleStr");
                if (!TextUtils.isEmpty(linkUrl)) {
                    Intent intent = new Intent(MainNewActivity.this, CustomActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("weburl", linkUrl);
                    bundle.putString("title", linkTitle);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
            // 推送类型
            else if (getIntent().getExtras().getString("tuisongType") != null && !getIntent().getExtras().getString("tuisongType").equals("")) {
                pushType = getIntent().getExtras().getString("tuisongType");
                if (pushType.equals("news_index")) {
                    Intent intent = new Intent(MainNewActivity.this, IndustryInformationNewActivity.class);
                    startActivity(intent);
                } else if (pushType.equals("add_friend")) {
                    Intent intent = new Intent(MainNewActivity.this, AddFriendsActivity.class);
                    startActivity(intent);
                }
            }
            // 按 type_id 打开对应页面
            else if (getIntent().getExtras().getString("type_id") != null && !getIntent().getExtras().getString("type_id").equals("")) {
                String tuisongType = getIntent().getExtras().getString("type_id");
                if (tuisongType.equals("1001")) {
                    String judianId = getIntent().getExtras().getString("judianid");
                    Intent intent = new Intent(MainNewActivity.this, MyLocationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("unId", judianId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                else if (tuisongType.equals("1002")) {
                    String judianId = getIntent().getExtras().getString("judianid");
                    Intent intent = new Intent(MainNewActivity.this, WoDeJuHuiActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("unId", judianId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                // 查看日程
                else if (tuisongType.equals("3")) {
                    String richengId = getIntent().getExtras().getString("judianid");
                    Intent intent = new Intent(MainNewActivity.this, CheckScheduleActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("richengId", richengId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                // 查看钱包账单详情
                else if (tuisongType.equals("1004")) {
                    String payOrderNo = getIntent().getExtras().getString("judianid");
                    Intent intent = new Intent(MainNewActivity.this, BillDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("pay_order_no", payOrderNo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                // 打开学堂详情
                else if (tuisongType.equals("1005")) {
                    String schoolId = getIntent().getExtras().getString("judianid");
                    Intent intent = new Intent(MainNewActivity.this, GongHaiDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("idStr", schoolId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                // 打开人工估值详情
                else if (tuisongType.equals("1006")) {
                    String unId = getIntent().getExtras().getString("judianid");
                    Intent intent = new Intent(MainNewActivity.this, RenGongGuZhiResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("unid", unId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                // 订单详情
                else if (tuisongType.equals("1012")) {
                    String orderId = getIntent().getExtras().getString("judianid");
                    Intent intent = new Intent(MainNewActivity.this, OrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    intent.putExtras(bundle);
                    // Unlike the other cases, this one waits for a result under
                    // `MyApplication.orderRequestCode`, so the order screen's reply comes back
                    // through `onActivityResult`.
                    startActivityForResult(intent, MyApplication.orderRequestCode);
                }
                // 房源交易订单详情
                else if (tuisongType.equals("1013")) {
                    String orderId = getIntent().getExtras().getString("judianid");
                    Intent intent = new Intent(MainNewActivity.this, ChangeOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                // 房源租赁订单详情
                else if (tuisongType.equals("1014")) {
                    String orderId = getIntent().getExtras().getString("judianid");
                    Intent intent = new Intent(MainNewActivity.this, ZuLinOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                // 打开法拍订单详情
                else if (tuisongType.equals("1018")) {
                    String orderId = getIntent().getExtras().getString("judianid");
                    Intent intent = new Intent(MainNewActivity.this, FaPaiOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
            // 推送链接
            else if (getIntent().getExtras().getString("link") != null && !getIntent().getExtras().getString("link").equals("")) {
                String link = getIntent().getExtras().getString("link");
                String linktitle = getIntent().getExtras().getString("linktitle");
                Intent intent = new Intent(MainNewActivity.this, CustomActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("weburl", link);
                // String concatenation turns a missing "linktitle" extra into the text "null"
                // rather than passing null.
                bundle.putString("title",  "" + linktitle);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
        // Cleared again after the extras branch as well, so every path leaves the deep link
        // consumed.
        SplashActivity.deepLinkParams = "";
    }

    /**
     * Initialises the JPush SDK. `onCreate` calls `getRegistrationID` again later to send the id
     * with `requestTokenInfo`.
     */
    public void initJPush() {
        // 获取 registrationID
        JPushInterface.init(this);
        JPushInterface.getRegistrationID(getApplicationContext());
    }

    /**
     * Builds the fixed list of nine `WorkButtomBean` entries. Each has only its first argument
     * set, and the second is left empty.
     */
    private void initBottomButtons() {
        WorkButtomBean bean1 = new WorkButtomBean("28", "");
        WorkButtomBean bean2 = new WorkButtomBean("18", "");
        WorkButtomBean bean3 = new WorkButtomBean("22", "");
        WorkButtomBean bean4 = new WorkButtomBean("1", "");
        WorkButtomBean bean5 = new WorkButtomBean("19", "");
        WorkButtomBean bean6 = new WorkButtomBean("2", "");
        WorkButtomBean bean7 = new WorkButtomBean("27", "");
        WorkButtomBean bean8 = new WorkButtomBean("3", "");
        WorkButtomBean bean9 = new WorkButtomBean("34", "");
        bottomButtons.add(bean1);
        bottomButtons.add(bean2);
        bottomButtons.add(bean3);
        bottomButtons.add(bean4);
        bottomButtons.add(bean5);
        bottomButtons.add(bean6);
        bottomButtons.add(bean7);
        bottomButtons.add(bean8);
        bottomButtons.add(bean9);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens and pans the window, instead of
        // resizing it, when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Paired with `unregister` in `onDestroy`; both `onEventMainThread` overloads receive
        // posts only between these calls.
        EventBus.getDefault().register(this);
        // 关闭一键登录页面
        JVerificationInterface.dismissLoginAuthActivity(true,new RequestCallback<String>() {
            @Override
            public void onResult(int i, String s) {

            }
        });
        // Closes the welcome/login screen if it is still alive, so going back cannot return to it.
        if (HuanYingDengLuActivity.instance != null) {
            HuanYingDengLuActivity.instance.finish();
        }
        // `initLocationClient` must run before any branch below that calls `startLocation`, which
        // uses `locationClient`.
        initBottomButtons();
        initLocationClient();
        initJPush();
        // Permission chain. If storage is missing, storage is requested under code 100, and the
        // reply moves on to location in `onRequestPermissionsResult`. If only fine location is
        // missing, it is requested under code 200. If both are held, location starts at once. When
        // `needsRuntimePermission` is false, none of these branches runs and location is not
        // started here.
        if (PhoneUtils.needsRuntimePermission()) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);
            } else {
                startLocation();
            }
        }
        audioManager = (android.media.AudioManager) getSystemService(Context.AUDIO_SERVICE);
        SpUtils.getInstance(this).putIsfirst("");
        instance = this;
        // The update checker is started on every creation of this activity.
        homeViewHelper = new UpdateChecker("home", this, parentLayout);
        homeViewHelper.start();
        // An empty login user from the IM manager means no IM session, so the stored credentials
        // are used to log in. `loginIm` wipes the stored session if that fails.
        if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            // IM 未登录时重新登录
            loginIm(SpUtils.getInstance(this).getImUsername(), SpUtils.getInstance(this).getImPassword());
        }
        SpUtils.getInstance(MyApplication.getInstance()).putDengluGuo("yes");
        friendApplyBadge = findViewById(R.id.activity_main_weiduTx2);
        parentLayout = findViewById(R.id.activity_main_parentlayout);
        tabGroup = (RadioGroup) findViewById(R.id.rg_home_bottom);
        tabGroup.setOnCheckedChangeListener(new HomeTabCheckListener());
        unreadBadge = (TextView) findViewById(R.id.activity_main_weiduTx);
        // Seeds the checked id with the brand hall button and shows tab 2, so the listener treats
        // a later check of that button as a no-op.
        checkedTabId = R.id.rb_home_brandhall;
        switchTab(2);
        // Registers this activity as a watcher, so the conversation kit calls `updateUnread` with
        // the running unread total. Loading the conversations afterwards triggers those updates;
        // both callbacks are left empty.
        ConversationManagerKit.getInstance().addUnreadWatcher(this);
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
        requestFriendApplyCount();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted, since the user has now opened the main
        // screen.
        notificationManager.cancelAll();
        // Generates the live signature from the stored IM username, saves it in `SpUtils`, and
        // then runs the callback on the same thread.
        prepareLiveSign(SpUtils.getInstance(this).getImUsername(), new LoginPwFragment.Callback() {

            @Override
            public void onComplete() {

            }
        });
        // Uploads the JPush registration id through `PushTokenTask`, tagged "token".
        requestTokenInfo(JPushInterface.getRegistrationID(getApplicationContext()));
        initStatusBarSize();
        // Runs last, so listeners, fragments and request objects set up above exist before
        // navigation starts.
        handleLaunchIntent();
    }

    public void prepareLiveSign(String name, LoginPwFragment.Callback callback) {
        // The signature is derived from the IM username saved in preferences.
        SpUtils.getInstance(MyApplication.getInstance()).putZhiBoSign(GenerateTestUserSigs.genTestUserSig(SpUtils.getInstance(MyApplication.getInstance()).getImUsername()));
        callback.onComplete();
    }

    public void requestFriendApplyCount() {
        if (friendApplyHttp == null) {
            friendApplyHttp = new FriendApplyCount(this, "haoYouShenQingHttp");
        }
        friendApplyHttp.execute();
    }

    @Override
    public void setFragments(ArrayList<Fragment> fragments) {
        homepageFragment = new MessageFragment();
        infoFragment = new ContactFragment();
        brandHallFragment = new HomeWorkFragment();
        circleFragment = new GongHaiFragment();
        discoveryFragment = new CommunityTabFragment();
        personalFragment = new MineFragment2();
        fragments.add(homepageFragment);
        fragments.add(infoFragment);
        fragments.add(brandHallFragment);
        fragments.add(discoveryFragment);
        fragments.add(personalFragment);
    }

    @Override
    public void onResult(String result, String tag) {
        if (tag.equals("haoYouShenQingHttp")) {
            DuanXinBean inforBean = JsonUtils.fromJson(result, DuanXinBean.class);
            if (inforBean.getCode().equals("1")) {
                // Any positive count shows the badge; 0 or a negative count hides it.
                if (inforBean.getData().getFirend_apply_count() > 0) {
                    friendApplyBadge.setVisibility(View.VISIBLE);
                } else {
                    friendApplyBadge.setVisibility(View.GONE);
                }
            }
        } else if (tag.equals("LiveRoomDetailHttp")) {
            liveRoomDetail = JsonUtils.fromJson(result, LiveRoomDetailBean.class);
            if (liveRoomDetail.getCode().equals("1")) {
                if (liveRoomDetail.getData().getType() == 1) {
                    if (SpUtils.getInstance(this).getImUsername().equals(liveRoomDetail.getData().getIm_Identifier())) {
                        startHostRoomIfPermitted();
                    } else {
                        routeLiveRoom(liveRoomDetail);
                    }
                } else if (liveRoomDetail.getData().getType() == 2) {
                    if (SpUtils.getInstance(this).getImUsername().equals(liveRoomDetail.getData().getIm_Identifier())) {
                        startHostRoomIfPermitted();
                    } else {
                        routeLiveRoom(liveRoomDetail);
                    }
                } else if (liveRoomDetail.getData().getType() == 3) {
                    openPlaybackRoom(liveRoomDetail);
                }
            } else {
                // The "" prefix makes a null message display as "null" instead of failing.
                ToastUtil.toastShortMessage("" + liveRoomDetail.getMsg());
            }
        }
    }

    /**
     * `chatroom_type` 1 enters directly; any other value asks for the room password first.
     */
    private void routeLiveRoom(LiveRoomDetailBean bean) {
        if (bean.getData().getChatroom_type() == 1) {
            enterLiveRoom(bean);
        } else {
            showPasswordPrompt(bean);
        }
    }

    /**
     * Viewer entry: `play_url` is used as the stream and `createRoom` is false, so
     * `LiveRoomActivity` joins an existing room.
     */
    public void enterLiveRoom(LiveRoomDetailBean bean) {
        RoomInfo roomInfo  = new RoomInfo();
        roomInfo.roomName = bean.getData().getTitle();
        roomInfo.roomInfo = bean.getData().getNotice();
        roomInfo.roomID = bean.getData().getRoom_id();
        roomInfo.mixedPlayURL = bean.getData().getPlay_url();
        Intent intent = new Intent(this, LiveRoomActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userID", bean.getData().getIm_Identifier());
        bundle.putBoolean("createRoom", false);
        bundle.putParcelable("roomInfo", roomInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * When audio or camera permission is missing, the permissions are requested and the host room
     * is not started. The request uses code 100, whose reply `onRequestPermissionsResult` routes
     * into the location permission chain.
     */
    public void startHostRoomIfPermitted() {
        if (checkRecordPermissions()) {
            startHostRoom();
        }
    }

    /**
     * Host entry: takes all room data from `liveRoomDetail`, uses `push_url` as the stream address
     * and sets `createRoom` to true for `ZhuBoActivity`.
     */
    public void startHostRoom() {
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.roomName = liveRoomDetail.getData().getTitle();
        roomInfo.roomInfo = liveRoomDetail.getData().getNotice();
        roomInfo.roomID = liveRoomDetail.getData().getRoom_id();
        roomInfo.mixedPlayURL = liveRoomDetail.getData().getPush_url();
        Intent intent = new Intent(this, ZhuBoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userID", liveRoomDetail.getData().getIm_Identifier());
        bundle.putBoolean("createRoom", true);
        bundle.putParcelable("roomInfo", roomInfo);
        intent.putExtras(bundle);


        startActivity(intent);
    }

    /**
     * Playback entry: uses `play_back_url` and passes no `createRoom` flag to
     * `LivePlayerMainActivity`.
     */
    private void openPlaybackRoom(LiveRoomDetailBean bean) {
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.roomName = bean.getData().getTitle();
        roomInfo.roomInfo = bean.getData().getNotice();
        roomInfo.roomID = bean.getData().getRoom_id();
        roomInfo.mixedPlayURL = bean.getData().getPlay_back_url();
        Intent intent = new Intent(this, LivePlayerMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userID", bean.getData().getIm_Identifier());
        bundle.putParcelable("roomInfo", roomInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void showPasswordPrompt(LiveRoomDetailBean bean) {
        if (passwordDialog == null) {
            passwordDialog = new LiveRoomPasswordDialog(this, false);
        }
        passwordDialog.setCancelable(true);
        passwordDialog.setCanceledOnTouchOutside(true);
        // The typed text is compared for exact equality with the room's `pwd`. A match enters the
        // room. A mismatch shows a toast and clears the field. Empty input only shows a toast and
        // leaves the field as it is.
        passwordDialog.setConfirmCallback(new LiveRoomPasswordDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                String password = passwordDialog.passwordEdit.getText().toString();
                if (!TextUtils.isEmpty(password)) {
                    if (bean.getData().getPwd().equals(password)) {
                        enterLiveRoom(bean);
                    } else {
                        ToastUtil.toastLongMessage("");
                    }
                    passwordDialog.passwordEdit.setText("");
                } else {
                    ToastUtil.toastLongMessage("");
                }
            }
        });
        // Sizes and centres the dialog before showing it.
        passwordDialog.showFixedSize(Gravity.CENTER);
        passwordDialog.show();
    }

    /**
     * Returns true at once below API 23. Otherwise it stores both check results and returns true
     * only if audio recording and camera are both granted.
     */
    private boolean checkRecordPermissions() {
        if (this.isMarshmallowOrLater()) {
            this.recordPermission = this.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            this.cameraPermission = this.checkSelfPermission(Manifest.permission.CAMERA);
            if (this.recordPermission != PackageManager.PERMISSION_GRANTED || this.cameraPermission != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA},
                        100);
                return false;
            }
        }
        return true;
    }

    private boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @Override
    public void updateUnread(int count) {
        if (count > 0) {
            unreadBadge.setVisibility(View.VISIBLE);
            // 消息未读提示
            if (brandHallFragment != null && brandHallFragment.unreadCountText != null) {
                brandHallFragment.unreadCountText.setVisibility(View.VISIBLE);
            }
        } else {
            // 消息未读提示
            if (brandHallFragment != null && brandHallFragment.unreadCountText != null) {
                brandHallFragment.unreadCountText.setVisibility(View.GONE);
            }
            unreadBadge.setVisibility(View.GONE);
        }
        String countText = count + "";
        if (count > 99) {
            countText = "99+";
        }
        if (brandHallFragment != null && brandHallFragment.unreadCountText != null) {
            brandHallFragment.unreadCountText.setText("" + countText);
        }
        unreadBadge.setText("" + countText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Reacts to user taps on the bottom bar. Before `switchTab` runs, it pauses the fragment of
     * the previous index where the chain matches, records the new index, and sets `checkedTabId`.
     */
    private class HomeTabCheckListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // This early return absorbs the echo when a `select...Tab` method calls `check()`
            // after setting `checkedTabId` itself. The `clearCheck()` those methods call first
            // arrives here as -1 and falls through to default without changing anything.
            if (checkedTabId == checkedId) {
                return;
            }
            switch (checkedId) {
                case R.id.rb_home_homepage:
                    if (currentTabIndex == 1) {
                        infoFragment.onPause();
                    } else if (currentTabIndex == 2) {
                        brandHallFragment.onPause();
                    } else if (currentTabIndex == 3) {
                        circleFragment.onPause();
                    } else if (currentTabIndex == 4) {
                        personalFragment.onPause();
                    }
                    currentTabIndex = 0;
                    checkedTabId = checkedId;
                    switchTab(currentTabIndex);
                    break;
                case R.id.rb_home_info:
                    if (currentTabIndex == 0) {
                        homepageFragment.onPause();
                    } else if (currentTabIndex == 2) {
                        brandHallFragment.onPause();
                    } else if (currentTabIndex == 3) {
                        circleFragment.onPause();
                    } else if (currentTabIndex == 4) {
                        personalFragment.onPause();

                    }
                    currentTabIndex = 1;
                    checkedTabId = checkedId;
                    switchTab(currentTabIndex);
                    break;
                case R.id.rb_home_brandhall:
                    if (currentTabIndex == 0) {
                        homepageFragment.onPause();
                    } else if (currentTabIndex == 1) {
                        infoFragment.onPause();
                    } else if (currentTabIndex == 3) {
                        circleFragment.onPause();
                    } else if (currentTabIndex == 4) {
                        personalFragment.onPause();
                    }
                    currentTabIndex = 2;
                    checkedTabId = checkedId;
                    switchTab(currentTabIndex);
                    break;
                case R.id.rb_home_discovery:
                    currentTabIndex = 3;
                    if (currentTabIndex == 0) {
                        homepageFragment.onPause();
                    } else if (currentTabIndex == 1) {
                        infoFragment.onPause();
                    } else if (currentTabIndex == 2) {
                        brandHallFragment.onPause();
                    } else if (currentTabIndex == 4) {
                        personalFragment.onPause();
                    }
                    checkedTabId = checkedId;
                    switchTab(currentTabIndex);
                    break;
                case R.id.rb_home_personal:
                    currentTabIndex = 4;
                    if (currentTabIndex == 0) {
                        homepageFragment.onPause();
                    } else if (currentTabIndex == 1) {
                        infoFragment.onPause();
                    } else if (currentTabIndex == 2) {
                        brandHallFragment.onPause();
                    } else if (currentTabIndex == 3) {
                        circleFragment.onPause();
                    }
                    checkedTabId = checkedId;
                    switchTab(currentTabIndex);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 339 && resultCode == MyApplication.successResultCode) {
            selectHomepageTab();
        } else if (requestCode == 313 && resultCode == MyApplication.successResultCode) {
            selectHomepageTab();
        } else if (requestCode == 360 && resultCode == MyApplication.successResultCode) {
            selectHomepageTab();
        }
        else if (requestCode == 200) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {//有权限
                locationSource = "locationStr";
                startLocation();
            }
        }
        else if (requestCode == 406 && resultCode == MyApplication.successResultCode) {
            Intent intent1 = new Intent(MainNewActivity.this, HuanYingDengLuActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putString("type", "denglu");
            intent1.putExtras(bundle1);
            startActivity(intent1);
            finish();
        }
    }

    /**
     * 监听手机按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the whole task to the background instead of ending this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveAppToBackground();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // An empty `MyApplication.audioMode` adjusts the voice-call stream, and any other
            // value adjusts the music stream. Returning true keeps the system from also applying
            // its default volume handling.
            if (MyApplication.audioMode.equals("")) {
                audioManager.adjustStreamVolume(android.media.AudioManager.STREAM_VOICE_CALL, android.media.AudioManager.ADJUST_RAISE, android.media.AudioManager.FLAG_SHOW_UI | android.media.AudioManager.FLAG_PLAY_SOUND);
            } else {
                audioManager.adjustStreamVolume(android.media.AudioManager.STREAM_MUSIC, android.media.AudioManager.ADJUST_RAISE, android.media.AudioManager.FLAG_SHOW_UI | android.media.AudioManager.FLAG_PLAY_SOUND);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (MyApplication.audioMode.equals("")) {
                audioManager.adjustStreamVolume(android.media.AudioManager.STREAM_VOICE_CALL, android.media.AudioManager.ADJUST_LOWER, android.media.AudioManager.FLAG_SHOW_UI | android.media.AudioManager.FLAG_PLAY_SOUND);
            } else {
                audioManager.adjustStreamVolume(android.media.AudioManager.STREAM_MUSIC, android.media.AudioManager.ADJUST_LOWER, android.media.AudioManager.FLAG_SHOW_UI | android.media.AudioManager.FLAG_PLAY_SOUND);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void moveAppToBackground() {
        moveTaskToBack(true);
    }

    @Override
    protected void onResume() {
        // The login check runs on every resume. The friend count refresh and the post-login tab
        // reset only run after `onCreate` has created the badge and the request object.
        super.onResume();
        // 检查登录状态
        checkLoginState();
        if (friendApplyBadge != null && friendApplyHttp != null) {
            requestFriendApplyCount();
            // 登录后回到默认标签
            if (MyApplication.loginJump.equals("denglu")) {
                MyApplication.loginJump = "";
                if (currentTabIndex != 2) {
                    checkedTabId = R.id.rb_home_brandhall;
                    selectBrandHallTab();
                }
            }
        }
    }

    // 检查登录状态
    public void checkLoginState() {
        // An empty stored token means no session. The identity fields are blanked and the
        // welcome/login screen opens in dialog form, while this activity stays beneath it.
        if (SpUtils.getInstance(this).getToken().equals("")) {
            SpUtils.getInstance(this).putImUsername("");
            SpUtils.getInstance(this).putMemberPhone("");
            SpUtils.getInstance(this).putToken("");
            Intent intent = new Intent(MainNewActivity.this, HuanYingDengLuActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "denglu");
            bundle.putString("formType", "dialog");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Programmatic switch to tab 2. It clears the radio check (the listener ignores the -1 event),
     * shows the tab, reloads its home data, and sets `checkedTabId` before `check()`, so the
     * listener treats the resulting event as already handled.
     */
    public void selectBrandHallTab() {
        try {
            tabGroup.clearCheck();
        } catch (Exception e) {

        }
        currentTabIndex = 2;
        switchTab(currentTabIndex);
        if (checkedTabId == 0) {
            homepageFragment.onPause();
        } else if (currentTabIndex == 1) {
            infoFragment.onPause();
        } else if (currentTabIndex == 3) {
            circleFragment.onPause();
        } else if (currentTabIndex == 4) {
            personalFragment.onPause();
        }
        brandHallFragment.loadHomeData();
        checkedTabId = R.id.rb_home_brandhall;
        tabGroup.check(checkedTabId);
    }

    /**
     * Same sequence as the brand hall switch, targeting tab 3, with the community fragment first
     * told to select its first inner tab.
     */
    public void selectDiscoveryTab() {
        try {
            tabGroup.clearCheck();
        } catch (Exception e) {

        }
        currentTabIndex = 3;
        switchTab(currentTabIndex);
        discoveryFragment.selectFirstTab();
        if (checkedTabId == 0) {
            homepageFragment.onPause();
        } else if (currentTabIndex == 1) {
            infoFragment.onPause();
        } else if (currentTabIndex == 2) {
            brandHallFragment.onPause();
        } else if (currentTabIndex == 4) {
            personalFragment.onPause();
        }
        checkedTabId = R.id.rb_home_discovery;
        tabGroup.check(checkedTabId);
    }

    /**
     * Same sequence for tab 0. `onActivityResult` and the EventMessage handler use it to return to
     * the homepage.
     */
    public void selectHomepageTab() {
        try {
            tabGroup.clearCheck();
        } catch (Exception e) {

        }
        currentTabIndex = 0;
        switchTab(currentTabIndex);
        if (checkedTabId == 2) {
            brandHallFragment.onPause();
        } else if (currentTabIndex == 1) {
            infoFragment.onPause();
        } else if (currentTabIndex == 3) {
            circleFragment.onPause();
        } else if (currentTabIndex == 4) {
            personalFragment.onPause();

        }
        checkedTabId = R.id.rb_home_homepage;
        tabGroup.check(checkedTabId);
    }

    @Override
    protected void onDestroy()
    {
        // The WorkeBean is posted before unregistering, so this activity's own WorkeBean handler
        // also receives it on the posting thread.
        MyApplication.voiceRoomId = "";
        WorkeBean workeBean=new WorkeBean();
        workeBean.setType("");
        EventBus.getDefault().post(workeBean);
        EventBus.getDefault().unregister(this);
        // Opens the launcher home screen in a new task as this activity is torn down.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        if (null != locationClient) {
            // 退出时注销定位监听
            locationClient.unRegisterLocationListener(locationListener);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Creates the token task once and resends the given registration id each time it is called.
     */
    public void requestTokenInfo(String registrationId) {
        if (tokenHttp == null) {
            tokenHttp = new PushTokenTask(this, "token");
        }
        tokenHttp.setJiguangCid(registrationId);
        tokenHttp.execute();
    }

    @Subscribe
    public void onEventMainThread(EventMessage message) {
        // A role switch from the settings: T0's fragment takes its reply as from its own switch button.
        if (message != null && "homepage".equals(message.getAction())) {
            homepageFragment.onResult(message.getData(), "changeRole");
        }
        // Matching messages switch to the homepage tab; any exception from the switch is
        // swallowed.
        if (message != null && message.getType() != null && message.getType().equals("")) {
            try {
                selectHomepageTab();
            } catch (Exception e) {
            }
        }
    }

    @Subscribe
    public void onEventMainThread(WorkeBean workeBean) {
        if (workeBean != null && workeBean.getType() != null) {
            if (workeBean.getType().equals("")) {
                MyApplication.voiceRoomId = workeBean.getRoomId();
            } else if (workeBean.getType().equals("shanchuAppData")) {
                MyApplication.voiceRoomId = "";
            } else  if (workeBean.getType().equals("shanchuAppData2")) {
                MyApplication.voiceRoomId = "";
                startService(new Intent(this, BeiTiChuService.class));
            }
            else  if (workeBean.getType().equals("huiyishiDataappstart")) {
                VoiceRoomMainActivity.getInstance().startService();
            }
            else  if (workeBean.getType().equals("")) {
                MyApplication.voiceRoomId = workeBean.getRoomId();
            }else if (workeBean.getType().equals("beitichu")){
                if (!TextUtils.isEmpty(MyApplication.voiceRoomId)){
                    MyApplication.voiceRoomId = "";
                    VoiceRoomMainActivity.getInstance().finish();
                }

            }
        }
    }

    /**
     * Logs in to Tencent IM. Any error code other than 9508 wipes the stored session fields and
     * `MyApplication.loginToken`, then opens `LoginNewActivity` as a new task. Success only
     * touches the `TIMManagerExt` singleton.
     */
    public void loginIm(String account, String password) {
        TIMManager.getInstance().login(
                account,
                password,
                new TIMCallBack() {
                    @Override
                    public void onError(int code, String msg) {
                        if (code != 9508) {
                            SpUtils.getInstance(MainNewActivity.this).putPositionTrue("");
                            SpUtils.getInstance(MainNewActivity.this).putImUsername("");
                            SpUtils.getInstance(MainNewActivity.this).putMemberPhone("");
                            SpUtils.getInstance(MainNewActivity.this).putToken("");
                            SpUtils.getInstance(MainNewActivity.this).putHead("");
                            SpUtils.getInstance(MainNewActivity.this).putPayPwd("");
                            SpUtils.getInstance(MainNewActivity.this).putMemberPhone("");
                            SpUtils.getInstance(MainNewActivity.this).putNickName("");
                            SpUtils.getInstance(MainNewActivity.this).putUserId("");
                            MyApplication.loginToken = "";
                            Intent intent = new Intent(MainNewActivity.this, LoginNewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "denglu");
                            intent.putExtras(bundle);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MainNewActivity.this.startActivity(intent);
                        }
                    }

                    @Override
                    public void onSuccess() {

                        TIMManagerExt.getInstance();

                    }
                });
    }

    @Override
    public void finish() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 声明定位回调监听器
     */
    public class BaiduLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
            if (bdLocation == null) {
                return;
            }
            if (bdLocation.getLocType()== BDLocation.TypeGpsLocation||bdLocation.getLocType()==BDLocation.TypeNetWorkLocation){
                lastLocation=bdLocation;
                // 区县
                district = bdLocation.getDistrict();
                // 区县加第一个 POI 名称
                if (!TextUtils.isEmpty(district)&&bdLocation.getPoiList()!=null&&bdLocation.getPoiList().size()>0&&!TextUtils.isEmpty((bdLocation.getPoiList().get(0).getName()))){
                    MyApplication.locationAddress = district+""+bdLocation.getPoiList().get(0).getName();
                }
                MyApplication.latitude = String.valueOf(bdLocation.getLatitude());
                MyApplication.longitude = String.valueOf(bdLocation.getLongitude());
                if (locationSource.equals("locationStr")){
                    FuJinDeLocationEvent event = new FuJinDeLocationEvent();
                    event.setString("string");
                    EventBus.getDefault().post(event);
                }
            }
        }
    }

    /**
     * Builds the client and its options once. Address and POI list output are enabled because the
     * listener builds `MyApplication.locationAddress` from them. This method must run before
     * `startLocation`.
     */
    public void initLocationClient(){
        //声明LocationClient类实例并配置定位参数
        locationClient = new LocationClient(getApplicationContext());
        locationOption = new LocationClientOption();
        //设置定位模式为低功耗
        locationOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        //设置返回经纬度坐标类型
        locationOption.setCoorType("");

        locationOption.setOpenGps(true);
        //设置是否当GPS有效时按照1S/1次频率输出GPS结果
        locationOption.setLocationNotify(true);
        //定位SDK内部是一个Service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程
        locationOption.setIgnoreKillProcess(true);
        //设置是否收集Crash信息
        locationOption.SetIgnoreCacheException(false);
        //设置是否需要过滤GPS仿真结果
        locationOption.setEnableSimulateGps(false);
        //是否需要位置描述信息
        locationOption.setIsNeedLocationDescribe(true);
        //是否需要周边POI信息
        locationOption.setIsNeedLocationPoiList(true);
        //是否需要地址信息
        locationOption.setIsNeedAddress(true);
        locationClient.setLocOption(locationOption);
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        //注册定位监听函数
        locationClient.registerLocationListener(locationListener);
        //启动定位
        locationClient.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            if (grantResults.length >= 1) {
                boolean granted = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                if (granted) {//有权限
                    locationSource = "locationStr";
                    startLocation();
                }
            }
        }
        else if (requestCode == 100) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {//没权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 200);
            } else {//有权限
                startLocation();
            }
        }

    }

    /**
     * 启动app设置界面跳转
     */
    public void openAppSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 200);
    }

    /**
     * Requests fine location under code 200; the reply goes to the location branch of
     * `onRequestPermissionsResult`.
     */
    public void requestLocationPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);
    }

    /**
     * The status bar resource id is read by reflection from the internal dimen class, and the
     * navigation bar id is looked up by name in the "android" package. Any failure, including an
     * id that does not resolve, is caught and printed. The status bar height is read first, so a
     * later navigation bar failure leaves it set.
     */
    private void initStatusBarSize() {
        // 获取状态栏高度
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenInstance = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(dimenInstance).toString());
            statusBarHeight = MyApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
            // 获取导航栏高度
            Resources resources = getResources();
            int heightId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            navigationBarHeight = resources.getDimensionPixelSize(heightId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like `selectDiscoveryTab`, but it sets the fragment's `defaultTab` to "tonghang" and selects
     * its second inner tab.
     */
    public void selectDiscoveryTabWithTonghang() {
        try {
            tabGroup.clearCheck();
        } catch (Exception e) {

        }
        currentTabIndex = 3;
        switchTab(currentTabIndex);
        discoveryFragment.defaultTab = "tonghang";
        discoveryFragment.selectSecondTab();
        if (checkedTabId == 0) {
            homepageFragment.onPause();
        } else if (currentTabIndex == 1) {
            infoFragment.onPause();
        } else if (currentTabIndex == 2) {
            brandHallFragment.onPause();
        } else if (currentTabIndex == 4) {
            personalFragment.onPause();
        }
        checkedTabId = R.id.rb_home_discovery;
        tabGroup.check(checkedTabId);
    }

    @Override
    public int getContainerId() {
        return R.id.fl_home_activity;
    }

    @Override
    public android.support.v4.app.FragmentActivity getFragmentActivity() {
        return this;
    }

    @Override
    public TabContainer getTabContainer() {
        return this;
    }

    @Override
    public int getLayoutId()
    {
        // Layout that supplies the tab RadioGroup, the badges and the fragment container looked up
        // in `onCreate`.
        return R.layout.activity_new_main;
    }

}
