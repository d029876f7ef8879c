/*
 * Process-wide state for the app: onCreate stores the application in a static field and starts the
 * Tencent IM kit and a foreground tracker, and the static getters hand out that one instance as
 * the context. The public static fields act as a shared blackboard where one screen writes a value
 * and a later screen reads it. For example, ChangeOrderListActivity reads orderListPartnerImId to
 * decide on its selector and clears createOrderRecordId before opening a create screen. Nothing in
 * this class resets these values.
 */
package com.ralveza.caiwoapp.app;

import android.app.Application;
import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.im.utils.AppForegroundTracker;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: it keeps itself for getInstance, and holds the values that screens hand to one
 * another (result codes, the Glide options, the last location, the chat and contract in hand).
 */
public class MyApplication extends Application {
    /** The Tencent IM application id the chat screens use. */
    public static final int SDK_APP_ID = 1400312551;
    /**
     * Null until onCreate runs. Every static getter below reads it, so if one is called earlier it
     * returns null, or throws NullPointerException for the screen size getters.
     */
    private static MyApplication instance;

    // Result and request codes; each has its own value, as the screens tell them apart.
    public static int designWidth = 1001;
    /**
     * These codes are not final, so any screen can reassign one; if two ever held the same value,
     * code comparing a result against them could not tell the two apart.
     */
    public static int designHeight = 1002;
    public static int DESIGN_HEIGHT = 1003;
    public static int RESULT_CODE = 1004;
    public static int RESULT_CLOSE = 1005;
    public static int REQUEST_CODE = 1006;
    public static int successResultCode = 1007;
    public static int resultCode = 1008;
    public static int updateResultCode = 1009;
    public static int resultCodeSuccess = 1010;
    public static int resultCodeSaved = 1011;
    public static int resultCodeDone = 1012;
    public static int resultCodeSigned = 1013;
    public static int resultCodeConfirm = 1014;
    public static int orderRequestCode = 1015;
    public static int orderDetailRequestCode = 1016;
    public static int launchMode = 0;

    /**
     * avatarRequestOptions crops images to a circle. The next three names refer to this same
     * object rather than copies, so all four always crop alike.
     */
    public static final RequestOptions avatarRequestOptions = new RequestOptions().circleCrop();
    public static final RequestOptions avatarOptions = avatarRequestOptions;
    public static final RequestOptions headRequestOptions = avatarRequestOptions;
    public static final RequestOptions headImageOptions = avatarRequestOptions;
    /**
     * plainRequestOptions applies no transformation. cornerRequestOptions rounds corners with a
     * radius of 10, which Glide's RoundedCorners takes in pixels, so the curve looks smaller on
     * denser screens.
     */
    public static final RequestOptions plainRequestOptions = new RequestOptions();
    public static final RequestOptions cornerRequestOptions = new RequestOptions().transform(new RoundedCorners(10));

    /**
     * A shared mutable list that starts empty; every screen that reaches this static reference
     * sees what the others add.
     */
    public static List<String> stringList = new ArrayList<>();

    // Values screens leave for one another; "" until set.
    public static String loginToken = "";
    public static String lastOpenTag = "";
    public static String pendingAppData = "";
    public static String shareImageCache = "";
    public static String restartFlag = "";
    public static String userNameCache = "";
    public static String userIdCache = "";
    public static String userId = "";
    public static String currentUserId = "";
    public static String userAvatarCache = "";
    public static String shareTitleCache = "";
    public static String shareTitle = "";
    public static String shareDesc = "";
    public static String shareOrderTitle = "";
    public static String shareOrderContent = "";
    public static String voiceRoomId = "";
    public static String currentLatitude = "";
    public static String currentLongitude = "";
    public static String currentLat = "";
    public static String currentLng = "";
    public static String currentLon = "";
    public static String currentAddress = "";
    public static String latitude = "";
    public static String longitude = "";
    public static String locationLat = "";
    public static String locationLon = "";
    public static String locationName = "";
    public static String locationAddress = "";
    public static String contractSn = "";
    public static String contractAccount = "";
    public static String contractSnCache = "";
    public static String contractAccountCache = "";
    public static String contractLinkCache = "";
    public static String contractSms = "";
    public static String smsContent = "";
    public static String smsText = "";
    public static String otherSigner = "";
    public static String noticeCache = "";
    public static String pendingNotice = "";
    public static String orderChanged = "";
    public static String orderRefreshFlag = "";
    public static String orderTag = "";
    public static String orderFlag = "";
    public static String orderExtra = "";
    public static String orderTargetUserId = "";
    public static String friendStatus = "";
    public static String sameSection = "";
    public static String chatHeaderImg = "";
    public static String chatAvatarCache = "";
    public static String currentChatId = "";
    public static String currentChatName = "";
    public static String dataTagCache = "";
    public static String zhuboIdCache = "";
    public static String logTag = "";
    public static String loginJump = "";
    public static String audioMode = "";
    public static String backFlag = "";
    public static String legacyFlag = "";
    public static String channelUid = "";
    public static String cachedText = "";
    public static String cachedKey = "";
    public static String cachedLabel = "";
    public static String cachedValue = "";
    public static String signedContractSms = "";
    public static String signedContractIsGroup = "";
    public static String signedContractChatId = "";
    public static String signedContractChatName = "";
    public static String changeOrderContractSn = "";
    /**
     * ChangeOrderListActivity sets this back to "" just before it opens any create-order screen,
     * so the screen it opens sees it empty.
     */
    public static String createOrderRecordId = "";
    public static String loginIsSection = "";
    public static String chatPartnerAvatarUrl = "";
    public static String businessCardImId = "";
    public static String mutualFriendFlag = "";
    public static String orderImageUrlsJson = "";
    /**
     * ChangeOrderListActivity tests this with TextUtils.isEmpty: while it stays empty, that list
     * opened outside section "3" hides the order-type selector.
     */
    public static String orderListPartnerImId = "";
    public static String nearbyLat = "";
    public static String nearbyLng = "";
    public static String cachedTextS = "";
    public static String loginCompleteTag = "";
    public static String channelDetailSameSection = "";
    public static String channelDetailOpenTag = "";
    public static String channelChatAvatarUrl = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is stored before TUIKit.init and the tracker registration, so anything they
        // reach through getInstance or getContext already gets this application.
        instance = this;
        TUIKit.init(this, SDK_APP_ID, new TUIKitConfigs().setCustomFaceConfig(new CustomFaceConfig()));
        AppForegroundTracker.register(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * getContext and getAppContext return the same object as getInstance, typed as Context.
     */
    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /**
     * Width and height are read from the resources' current display metrics on every call, so they
     * follow the configuration in force, for example swapping after a rotation; a caller that
     * stores the value keeps the old one.
     */
    public static int getScreenWidth() {
        return instance.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return instance.getResources().getDisplayMetrics().heightPixels;
    }
}
