/*
 * Shows the detail screen for one rental listing. onCreate reads the listing id and coordinates
 * from the intent, binds the views and sends a detail request. The JSON reply comes back through
 * onResult under a string tag. That reply fills prices, tags, highlights, nearby statistics, the
 * banner and the map, and picks which contact, collect and upload controls to show. Two IM
 * friendship checks set friendState, which decides whether chatting, collecting or verification is
 * offered, and a failed check is repeated in onResume. Upload checks and publishing use the same
 * onResult dispatch, EventBus messages refresh the collect and upload state, and onDestroy cancels
 * requests and frees the map, player and popup.
 */
package com.ralveza.caiwoapp.housezulin.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.ChangeHuseChanPinKuBean;
import com.ralveza.caiwoapp.app.bean.FangYuanBean;
import com.ralveza.caiwoapp.app.bean.HouseChangeDetailBean;
import com.ralveza.caiwoapp.app.bean.JInRongChanPinKuEventBean;
import com.ralveza.caiwoapp.app.bean.OrderEventBusBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.customview.list.SumScollview;
import com.ralveza.caiwoapp.home.adapter.BannerImageLoader;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.housechange.activity.HousePeiTaoActivity;
import com.ralveza.caiwoapp.housechange.activity.JuBaoFangYuanActivity;
import com.ralveza.caiwoapp.housechange.adapter.HouseNearbyAdapter;
import com.ralveza.caiwoapp.housechange.request.HouseCategoryThreeEditRequest;
import com.ralveza.caiwoapp.housechange.request.HouseDetailRequest;
import com.ralveza.caiwoapp.housezulin.adapter.ZuLinTagAdapter;
import com.ralveza.caiwoapp.im.activity.ChatSignleActivity2;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.ralveza.caiwoapp.producLlibrary.maimai.collection.CollectionHelper;
import com.ralveza.caiwoapp.producLlibrary.maimai.http.PublishedIndexHttp;
import com.ralveza.caiwoapp.utils.ChatLauncher2;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.ShareDialog;
import com.ralveza.caiwoapp.vip.popup.VipBenefitPopup;
import com.ralveza.caiwoapp.xuetang.adapter.ProductVoiceAdapter;
import com.ralveza.caiwoapp.xuetang.activity.OrderShowPicture2Activity;
import com.ralveza.caiwoapp.xuetang.util.VerticalDragHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMCheckFriendResult;
import com.tencent.imsdk.friendship.TIMFriendCheckInfo;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import org.greenrobot.eventbus.Subscribe;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for a rental listing. It loads the listing by houseId and shows prices, tags,
 * voice highlights, nearby statistics and a map. It also handles sharing a screenshot, collecting,
 * uploading, and contacting the owner through friend checks. OnBannerClick opens the tapped banner
 * image full screen.
 */
public class ZuLinDetailActivity extends BaseActivity implements View.OnClickListener, ResponseListener, com.youth.banner.listener.OnBannerListener {
    /**
     * Listing id from the "houseId" extra. It goes into every detail and publish request, and the
     * map and report taps do nothing while it is empty.
     */
    public String houseId = "";
    /**
     * Coordinates are kept as strings. They start from the "lat" and "lot" extras and are
     * overwritten by the detail response. An empty value hides the map in onCreate and showMap,
     * and a non-empty value must parse as a double in showMap.
     */
    public String lat = "";
    public String lng = "";
    public TextView addressText;
    public TextView typeText;
    public TextView areaText;
    public TextView priceValueText;
    public TextView priceUnitValueText;
    public TextView layoutText;
    public TextView fullAddressText;
    public TextView ownerMobile;
    public TextView collectButton;
    public TextView addFriendButton;
    /**
     * Stays -1 until the detail response copies is_collection into it. updateCollectionState has
     * labels for 0, 1 and 3, and the collect tap is ignored while the value is still -1.
     */
    public int collectState = -1;
    public TextView titleText;
    /**
     * 标签
     */
    private MultiGridView tagGrid;
    private OrderListView voiceList;
    private TextView decorationText;
    /**
     * 标签
     */
    private ZuLinTagAdapter tagAdapter;
    /**
     * 是否有周边信息
     */
    private String hasNearbyInfo = "no";
    /**
     * Shown when the response has is_yx equal to 1, and hidden again when updateCollectionState
     * shows contributor info.
     */
    private ImageView selectedIcon;
    private View mapClickArea;
    private TextView mapAddressText;
    private TextView priceText;
    private TextView priceUnitText;
    private RelativeLayout contributorLayout;
    private TextView contributorName;
    private com.ralveza.caiwoapp.im.view.CircleImageView contributorAvatar;
    private RelativeLayout unuploadedLayout;
    private ImageView unuploadedImage;
    private RelativeLayout uploadedLayout;
    private ImageView uploadedImage;
    private BaiduMap baiduMap;
    private MapView mapView;
    private Marker marker;
    private ImageView dialButton;
    /**
     * Banner image URLs. The list parsed from source_data.more replaces it, and it is handed whole
     * to the full-screen viewer when a banner page is tapped.
     */
    private List<String> imageUrls = new ArrayList<>();
    private RecyclerView photoList;
    /**
     * Read with getInt from the "isVip" extra, so a missing extra gives 0. Any value below 1 hides
     * the VIP badge; 1 or more shows it and changes the owner avatar's border colour.
     */
    private int isVip;
    private LinearLayout bottomBarLayout;
    private LinearLayout layoutTypeLayout;
    /**
     * IM identifier of the listing's user, taken from the detail response. It is the chat target
     * for the avatar tap and the online-chat button, and the avatar tap does nothing while it is
     * empty.
     */
    private String imIdentifier = "";
    /**
     * 联系人
     */
    private com.ralveza.caiwoapp.im.view.CircleImageView contactAvatar;
    private TextView contactName;
    private TextView contactPhone;
    /**
     * Used as the chat name when the online-chat button opens a conversation.
     */
    private String userName = "";
    private ImageView onlineChatButton;
    private ImageView backButton;
    private LinearLayout bottomLayout;
    /**
     * 分享
     */
    private RelativeLayout shareLayout;
    /**
     * Set from the detail response. The share tap is ignored while this is empty, so sharing only
     * works once the detail has loaded.
     */
    private String shareUrl = "";
    /**
     * Screenshot captured on the first share tap and reused on every later tap, so view changes
     * made after the first capture never reach the shared image.
     */
    private Bitmap shareBitmap;
    private ShareDialog shareHelper;
    /**
     * Holds the most recent bitmap that captureScrollContent returned.
     */
    private Bitmap captureBitmap;
    private RelativeLayout contactLayout;
    private ImageView houseImage;
    private ImageView shareButton;
    private TextView highlightText;
    /**
     * 是否是好友
     */
    private String friendState = "";
    /**
     * Set when a friendship check failed; the check is repeated when the screen resumes.
     */
    private boolean friendCheckPending;
    /**
     * Non-null only after checkImFriend has failed. onResume clears it and repeats the check with
     * this id.
     */
    private String pendingImFriendId;
    /**
     * Read from the "formTypeType" extra, but only when the launch source is "chanpinku". The
     * value "chanpinkuxiezilou" changes the friendship branch in onResult and leaves out the
     * "type" entry of the verification bundle.
     */
    private String formType = "";
    private TextView reportLayout;
    /**
     * Set when updateCollectionState shows contributor info. shareHouse uses it to decide whether
     * the contributor layout comes back after the screenshot.
     */
    private String sourceId = "";
    private CollectionHelper collectionHelper;
    private PublishedIndexHttp uploadRequest;
    private HouseCategoryThreeEditRequest publishRequest;
    private VipBenefitPopup vipDialog;
    private String contributorHeadImg = "";
    private RelativeLayout bottomBar;
    private CircleImageView ownerAvatar;
    private com.ralveza.caiwoapp.im.view.CircleImageView vipAvatar;
    private String contributorNameStr = "";
    /**
     * IM id from the intent, checked by checkFriendship.
     */
    private String imId = "";
    /**
     * Starts as the "mobile" extra. onResult replaces it with the IM identifier for listings the
     * user cannot edit, unless formType is "chanpinkuxiezilou". The dial button calls this value,
     * and the verification screen receives it as customer_id.
     */
    private String mobile = "";
    /**
     * Value of the "from" extra. "chanpinku" and "zhuzhailiebiao" choose the branch taken in
     * updateCollectionState; any other value shows none of the collect or upload controls.
     */
    private String fromSource = "";
    /**
     * The last type passed to publishHouse. The "addProductHttp" result reads it to choose between
     * the uploaded and not-uploaded layouts.
     */
    private String publishType;
    private Gson gson = new Gson();
    public TextView ownerName;
    /**
     * 状态栏高度
     */
    private int statusBarHeight;
    private ProductVoiceAdapter voiceAdapter;
    private HouseDetailRequest detailRequest;
    /**
     * The last parsed detail response. updateCollectionState reads its data with no null check, so
     * that method must only run after a detail response has arrived.
     */
    private HouseChangeDetailBean houseDetail;
    private LoadingDialog loadingDialog;
    /**
     * Share title and description from the detail response. They are reused for the share dialog
     * and for the extras of the chat screen.
     */
    private String shareTitle = "";
    private String shareDesc = "";
    private View titleSpacer;
    private Banner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar handling is set on the window before the content view is inflated.
        setupTransparentStatusBar();
        setContentView(R.layout.activity_house_changedetail);
        loadingDialog = new LoadingDialog(this);
        // Registration lets onEventMainThread receive events; onDestroy unregisters.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // The extras must be read before requestHouseDetail, which sends houseId, and before the
        // coordinate check at the end of onCreate.
        readExtrasFromIntent();
        // statusBarHeight must be known before initViews sizes the title spacer with it. If the
        // lookup fails, the spacer gets height 0.
        readStatusBarHeight();
        initViews();
        // The map and bottom layout bound here are needed by the coordinate check below.
        initMapAndPhotoViews();
        requestHouseDetail();
        // initHeaderViews has to run before readSourceFromIntent, which writes to vipAvatar,
        // ownerAvatar and ownerName. The friendship callback also touches addFriendButton and
        // bottomBar.
        initHeaderViews();
        dialButton = findViewById(R.id.house_change_detail_dadianhua);
        VerticalDragHelper dragHelper = new VerticalDragHelper(dialButton, this);
        dragHelper.bindTouchListener();
        dialButton.setOnClickListener(this);
        readSourceFromIntent();
        // With no coordinates from the intent, for example when the "lot" extra is missing, the
        // map and nearby section start hidden. showMap can reveal them once the response brings
        // coordinates.
        if (lat.equals("") || lng.equals("")) {
            mapView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * On Lollipop and later, lets the content draw under a transparent status bar. The insets
     * listener keeps the default handling but zeroes the top inset, so the layout is not padded
     * for the status bar. titleSpacer, sized to statusBarHeight in initViews, takes that room
     * back. Below Lollipop nothing is changed.
     */
    public void setupTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            decorView.setOnApplyWindowInsetsListener( new View.OnApplyWindowInsetsListener() {
                @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    WindowInsets defaultInsets =  v.onApplyWindowInsets(insets);
                    // Only the top system-window inset is replaced with 0; the left, right and
                    // bottom insets keep the values from the default handling.
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(),
                            0,
                            defaultInsets.getSystemWindowInsetRight(),
                            defaultInsets.getSystemWindowInsetBottom());
                }
            });
            ViewCompat.requestApplyInsets( decorView );
            window.setStatusBarColor( ContextCompat.getColor( this, R.color.transparent ) );
        }
    }

    /**
     * Does nothing unless the "from" extra is present. The contributor extras are read and the
     * friendship check starts only when the source is "chanpinku"; other sources just set
     * fromSource.
     */
    public void readSourceFromIntent() {
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("from") != null) {
            fromSource = getIntent().getExtras().getString("from");
            if (fromSource.equals("chanpinku")) {
                formType = getIntent().getExtras().getString("formTypeType");
                contributorHeadImg = getIntent().getExtras().getString("gongxianzheImg");
                contributorNameStr = getIntent().getExtras().getString("gongxianzheName");
                imId = getIntent().getExtras().getString("imId");
                mobile = getIntent().getExtras().getString("mobile");
                isVip = getIntent().getExtras().getInt("isVip");
                if (isVip < 1) {
                    vipAvatar.setVisibility(View.GONE);
                } else {
                    vipAvatar.setVisibility(View.VISIBLE);
                    ownerAvatar.setBorderColor(Color.parseColor("#FECD52"));
                }
                // Asynchronous. friendState stays empty until the callback arrives, and collect
                // and chat taps are ignored until then.
                checkFriendship();
                ownerName.setText(contributorNameStr);
                if (!TextUtils.isEmpty(contributorHeadImg)) {
                    com.bumptech.glide.Glide.with(this).load(contributorHeadImg).into(ownerAvatar);
                }
            }
        }
    }

    /**
     * Asks the IM friendship manager about the single user imId, with check type 2. The callback
     * comes later: on success the first result sets friendState, and on error the check is flagged
     * so onResume repeats it.
     */
    public void checkFriendship() {
        List<String> users = new ArrayList<>();
        users.add(imId);
        TIMFriendCheckInfo info = new TIMFriendCheckInfo();
        info.setUsers(users);// 要检查的用户
        info.setCheckType(2);// 检查类型
        TIMFriendshipManager.getInstance().checkFriends(info, new TIMValueCallBack<List<TIMCheckFriendResult>>() {

            @Override
            public void onSuccess(final List<TIMCheckFriendResult> timCheckFriendResults) {
                handleFriendResults(timCheckFriendResults);
            }

            @Override
            public void onError(int code, String desc) {
                // On any error the check is repeated when the screen resumes, and the add-friend
                // button stays disabled until a result arrives.
                addFriendButton.setEnabled(false);
                friendCheckPending = true;
            }

            private void handleFriendResults(List<TIMCheckFriendResult> res) {
                // The button is enabled again on every successful result, whether the user is a
                // friend or not.
                addFriendButton.setEnabled(true);
                // Only one user was asked, so only the first result is read. Result type 3 sets
                // friendState to "yes" and any other type sets "no". With section id "4" the
                // bottom bar is shown in both cases, but non-friends also lose the share button.
                if (res.get(0).getResultType() == 3) {
                    if (SpUtils.getInstance(MyApplication.getInstance()).getSection_id().equals("4")) {
                        bottomBar.setVisibility(View.VISIBLE);
                    }
                    friendState = "yes";
                } else {
                    if (SpUtils.getInstance(MyApplication.getInstance()).getSection_id().equals("4")) {
                        bottomBar.setVisibility(View.VISIBLE);
                    }
                    shareButton.setVisibility(View.GONE);
                    friendState = "no";
                }
            }
        });
    }

    /**
     * 聊天对象的身份信息
     */
    public void initHeaderViews() {

        // Binds the bottom contact bar, the contributor views and the upload views. The two upload
        // images get click handlers here: the not-uploaded image starts the upload check, and the
        // uploaded image republishes with type "0".
        vipAvatar = findViewById(R.id.chanpin_xiangqig_layout_buttom_head_vip);
        bottomBar = findViewById(R.id.chanpin_xiangqig_layout_buttom);
        ownerAvatar = findViewById(R.id.chanpin_xiangqig_layout_buttom_head);
        ownerAvatar.setOnClickListener(this);
        ownerName = findViewById(R.id.chanpin_xiangqig_layout_buttom_name);
        ownerMobile = findViewById(R.id.chanpin_xiangqig_layout_buttom_mobile);
        collectButton = findViewById(R.id.chanpin_xiangqig_layout_buttom_shouluchanpin);
        addFriendButton = findViewById(R.id.chanpin_xiangqig_layout_buttom_shoujiahaoyou);
        collectButton.setOnClickListener(this);
        addFriendButton.setOnClickListener(this);

        contributorLayout = findViewById(R.id.chanpinxiangqing_gonhxianzhelayout);
        contributorName = findViewById(R.id.chanpinxiangqing_gonhxianzhemingcheng);
        contributorAvatar = findViewById(R.id.chanpinxiangqing_gonhxianzhetouxiang);

        unuploadedLayout = findViewById(R.id.chanpinxiangqing_weishangchuanchanpinku);
        unuploadedImage = findViewById(R.id.chanpinxiangqing_weishangchuanchanpinku_imageview);
        unuploadedImage.setOnClickListener(this);

        uploadedLayout = findViewById(R.id.chanpinxiangqing_yishangchuan);
        uploadedImage = findViewById(R.id.chanpinxiangqing_yishangchuan_img);
        uploadedImage.setOnClickListener(this);
    }

    public void showMap() {
        // The bottom bar is shown before the coordinate check, so it appears even when the map
        // stays hidden.
        bottomBarLayout.setVisibility(View.VISIBLE);
        // Empty coordinates hide the map and return without touching bottomLayout. Otherwise both
        // are shown, which also reveals a bottomLayout that onResult may have just hidden for
        // missing nearby info.
        if (lat.equals("") || lng.equals("")) {
            mapView.setVisibility(View.GONE);
            return;
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.VISIBLE);
        }
        // Double.parseDouble throws NumberFormatException if the response holds a non-numeric
        // coordinate.
        baiduMap = mapView.getMap();
        //定义Maker坐标点
        LatLng point = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        MapStatus mMapStatus = new MapStatus.Builder().
                target(point).
                zoom(17.5f).
                build();
        // Animates the camera to the listing at zoom 17.5. Each call to showMap adds another
        // marker overlay at that point.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.location);
        MarkerOptions markerOptions = new MarkerOptions().position(point).icon(markerIcon);
        marker = (Marker) baiduMap.addOverlay(markerOptions);

        // 设置定位数据
        MyLocationData.Builder locationDataBuilder = new MyLocationData.Builder();
        locationDataBuilder.latitude(point.latitude);
        locationDataBuilder.longitude(point.longitude);
        MyLocationData locationData = locationDataBuilder.build();
        // The listing's own point is also set as the map's location data, so the location layer
        // points at the listing rather than at the device.
        baiduMap.setMyLocationData(locationData);

    }

    /**
     * Binds the report button, the map, its address label and its tappable overlay. The photo list
     * is made horizontal; onResult later fills it with nearby statistics.
     */
    public void initMapAndPhotoViews() {
        bottomLayout = findViewById(R.id.zhuzhai_detail_listview_buttomlayout);
        reportLayout = findViewById(R.id.qujiajubao_layout);
        reportLayout.setOnClickListener(this);
        mapView = findViewById(R.id.zhuzhai_mapaddress_map2);
        mapAddressText = findViewById(R.id.zhuzhai_mapaddress_map2_textview);
        mapClickArea = findViewById(R.id.zhuzhai_mapaddress_map2_view);
        mapClickArea.setOnClickListener(this);
        houseImage = findViewById(R.id.zhuzhai_tupian_imageview);
        photoList = findViewById(R.id.zhuzhai_detail_listview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoList.setLayoutManager(layoutManager);
    }

    /**
     * The longitude comes from the extra named "lot", the same key used when HousePeiTaoActivity
     * and the chat screen are started. A missing key keeps the empty default.
     */
    public void readExtrasFromIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("houseId") != null) {
                houseId = getIntent().getExtras().getString("houseId");
            }
            if (getIntent().getExtras().getString("lat") != null) {
                lat = getIntent().getExtras().getString("lat");
            }
            if (getIntent().getExtras().getString("lot") != null) {
                lng = getIntent().getExtras().getString("lot");
            }
        }
    }

    public void requestHouseDetail() {
        // The loading dialog stays up until onResult handles the "houseChangeDetailHttp" reply.
        loadingDialog.showLoading();
        // The request object is created once and reused. Its result comes back in onResult under
        // the tag "houseChangeDetailHttp", which must match the check there.
        if (detailRequest == null) {
            detailRequest = new HouseDetailRequest(this, "houseChangeDetailHttp");
        }
        detailRequest.setHouseUnid(houseId);
        detailRequest.execute();
    }


    public void initViews() {
        selectedIcon = findViewById(R.id.maimaifangyuanxiangqing_shifoushiyouxuanicon);
        priceText = findViewById(R.id.danjia_price);
        priceUnitText = findViewById(R.id.danjia_price_unuit);
        decorationText = findViewById(R.id.zhuzhai_detail_zhuangxiu);
        titleSpacer = findViewById(R.id.xiangqing_title_view_realayout2);
        // The spacer's height is statusBarHeight, which fills the room freed by zeroing the top
        // inset in setupTransparentStatusBar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.height = statusBarHeight;
        titleSpacer.setLayoutParams(params);

        layoutTypeLayout = findViewById(R.id.house_detail_huxing_layout);
        // The layout-type row is always hidden on this screen.
        layoutTypeLayout.setVisibility(View.GONE);

        bottomBarLayout = findViewById(R.id.dibu_buju_layout);
        shareLayout = findViewById(R.id.xinfnagyuan_fenxiang);

        voiceList = findViewById(R.id.changjing_listview);
        tagGrid = findViewById(R.id.biaoqian_grideview);

        onlineChatButton = findViewById(R.id.house_change_detail_zaixianlianxi);
        onlineChatButton.setOnClickListener(this);
        VerticalDragHelper dragHelper = new VerticalDragHelper(onlineChatButton, this);
        dragHelper.bindTouchListener();
        banner = findViewById(R.id.zhuzhai_detail_lunbo);
        banner.setOnBannerListener(this);
        backButton = findViewById(R.id.change_maimai_fanhui);
        backButton.setOnClickListener(this);

        shareButton = findViewById(R.id.change_maimai_fenxiang);
        shareButton.setOnClickListener(this);

        titleText = findViewById(R.id.change_maimai_mingcheng);
        addressText = findViewById(R.id.zhuzhai_detail_address);
        typeText = findViewById(R.id.zhuzhai_detail_leixing);
        areaText = findViewById(R.id.zhuzhai_detail_mianji);
        priceValueText = findViewById(R.id.zhuzhai_detail_jiage);
        priceUnitValueText = findViewById(R.id.zhuzhai_detail_jiagedanwei);
        layoutText = findViewById(R.id.zhuzhai_detail_huxing);
        fullAddressText = findViewById(R.id.zhuzhai_detail_dizhi);
        highlightText = findViewById(R.id.zhuzhai_detail_liangdian);
        contactLayout = findViewById(R.id.lianxiren_relayout);
        RequestOptions mRequestOptions = new RequestOptions();
        // The same placeholder is used while loading and on error for the contact avatar.
        mRequestOptions.placeholder(R.drawable.moren_nan);
        mRequestOptions.error(R.drawable.moren_nan);

        contactAvatar = findViewById(R.id.lianxiren_relayout_imageview);
        contactName = findViewById(R.id.lianxiren_relayout_name);
        contactPhone = findViewById(R.id.lianxiren_relayout_shoujihao);
        // A stored head path without "http" is treated as relative and prefixed with a fixed base
        // address; a path that contains "http" is loaded as it is.
        if (!SpUtils.getInstance(this).getHead().contains("http")) {
            com.bumptech.glide.Glide.with(MyApplication.getInstance()).load("http://www.house-app.example/" + SpUtils.getInstance(this).getHead()).apply(mRequestOptions).into(contactAvatar);
        } else {
            com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(SpUtils.getInstance(this).getHead()).apply(mRequestOptions).into(contactAvatar);
        }
        // These contact details belong to the signed-in member. contactLayout is made visible only
        // while the share screenshot is taken, so they appear in the shared image.
        contactName.setText("联系我：" + SpUtils.getInstance(this).getMemberName());
        contactPhone.setText("电话：" + SpUtils.getInstance(this).getMemberPhone());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_maimai_fanhui:
                finish();
                break;
            case R.id.change_maimai_fenxiang:
                // shareUrl is filled only by the detail response, so the share tap does nothing
                // until the detail has loaded.
                if (!TextUtils.isEmpty(shareUrl)) {
                    shareHouse();
                }
                break;
            case R.id.chanpinxiangqing_weishangchuanchanpinku_imageview:
                requestUploadCheck();
                break;
            case R.id.chanpinxiangqing_yishangchuan_img:
                // Republishes the listing with type "0". On success the result handler switches
                // back to the not-uploaded layout.
                publishHouse("0");
                break;
            case R.id.house_change_detail_dadianhua: // 电话
                // mobile is either the intent extra or the IM identifier that onResult copies into
                // it. The dialer opens with the number filled in but does not place the call.
                if (!TextUtils.isEmpty(mobile)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case R.id.chanpin_xiangqig_layout_buttom_shouluchanpin:
                // The tap waits for both a friendship result and a detail response. Until then
                // friendState is "" or collectState is -1, and the tap is ignored.
                if (friendState.equals("") || collectState == -1) {
                    return;
                }
                if (friendState.equals("yes")) { // 设置收录房源
                    if (collectState == 1) {

                    } else if (collectState == 0) { // 收录房源

                        // Friend and not yet collected: a collection helper is built for this
                        // listing with "1".
                        collectionHelper = new CollectionHelper(this, houseId, "1");
                    }
                } else { // 发出验证好友的请求
                    // Not a friend: for state 0 the verification screen opens, with the source
                    // marked as the product library.
                    if (collectState == 3) {

                    } else if (collectState == 1) {

                    } else if (collectState == 0) {
                        Intent intent = new Intent(this, InitiateValidationActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putString("customer_id", mobile);
                        bundle.putString("laiyuan", "通过产品库添加");
                        bundle.putString("laiyuanform", "house");
                        bundle.putString("chanpiId", houseId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.zhuzhai_mapaddress_map2_view:
                // Opens the facilities screen with the current coordinates, which are the response
                // values once the detail has loaded.
                if (!TextUtils.isEmpty(houseId)) {
                    Intent intent = new Intent(this, HousePeiTaoActivity.class);
                    Bundle bundle = new Bundle();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    bundle.putString("id", houseId);
                    bundle.putString("lat", lat);
                    bundle.putString("lot", lng);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.chanpin_xiangqig_layout_buttom_head: // 联系人
                // Opens a chat with the listing's IM user, but only once the detail response has
                // supplied imIdentifier.
                if (!TextUtils.isEmpty(imIdentifier)) {
                    ChatLauncher2 launcher = new ChatLauncher2(this, imIdentifier);
                    launcher.launch();
                }
                break;
            case R.id.house_change_detail_zaixianlianxi: // 在线联系
                // friendState decides the action. "yes" opens a one-to-one chat with the listing
                // details as share extras, "no" opens the verification screen, and "" (no result
                // yet) does nothing.
                if (friendState.equals("yes")) { // 如果双方是好友就开始聊天
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(TIMConversationType.C2C);
                    chatInfo.setId(imIdentifier);
                    chatInfo.setChatName(userName);
                    Intent intent = new Intent(this, ChatSignleActivity2.class);
                    intent.putExtra("fenxiang", "fenxiang");
                    intent.putExtra("laiyuan", "rentHouse");
                    intent.putExtra("title", shareTitle);
                    intent.putExtra("productId", houseId);
                    intent.putExtra("lat", lat);
                    intent.putExtra("lot", lng);
                    intent.putExtra("content", shareDesc);
                    intent.putExtra("chatInfo", chatInfo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (friendState.equals("no")) { // 如果不是好友，就发出请求
                    Intent intent = new Intent(this, InitiateValidationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("laiyuanform", "house");
                    // The "type" extra is added for any formType other than "chanpinkuxiezilou".
                    if (formType.equals("") || !formType.equals("chanpinkuxiezilou")) {
                        bundle.putString("type", "house");
                    }
                    bundle.putString("chanpiId", houseId);
                    bundle.putString("customer_id", mobile);
                    bundle.putString("laiyuan", "通过房源库添加");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.qujiajubao_layout: // 举报房源
                // Opens the report screen for this listing.
                if (!TextUtils.isEmpty(houseId)) {
                    Intent intent = new Intent(this, JuBaoFangYuanActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("houseId", houseId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Asks the server whether the user may upload. The reply comes back in onResult under
     * "shiFouKeYiSHangChuanHttp", where it either opens the VIP popup or calls publishHouse("1").
     */
    public void requestUploadCheck() {
        loadingDialog.showLoading();
        if (uploadRequest == null) {
            uploadRequest = new PublishedIndexHttp(this, "shiFouKeYiSHangChuanHttp");
        }
        uploadRequest.execute();
    }

    /**
     * Type "1" comes from a successful upload check and type "0" from tapping the uploaded image.
     * Each submission is flagged "replace", and type "0" also names this listing as the one being
     * replaced. The type is kept in publishType so the result handler can choose the layout.
     */
    public void publishHouse(String type) {
        loadingDialog.showLoading();
        this.publishType = type;
        if (publishRequest == null) {
            publishRequest = new HouseCategoryThreeEditRequest(this, "addProductHttp");
        }
        publishRequest.setSubmitFlag("replace");
        if (type.equals("0")) {
            publishRequest.setReplaceUnid(houseId);
        }
        publishRequest.setHouseUnid(houseId);
        publishRequest.setPublished(type);
        publishRequest.execute();
    }

    /**
     * 发送收录事件
     */
    public void postCollectionEvent() {
        // Posts a collection event with formType and collection 1. onEventMainThread posts the
        // same event type with collection 3 when it gets "shauxincollection".
        JInRongChanPinKuEventBean bean = new JInRongChanPinKuEventBean();
        bean.setState(formType);
        bean.setCollection(1);
        org.greenrobot.eventbus.EventBus.getDefault().post(bean);
    }

    /**
     * Dispatches each network reply by its tag: "houseChangeDetailHttp" for the detail,
     * "addProductHttp" for publishing and "shiFouKeYiSHangChuanHttp" for the upload check. Each
     * branch first hides the loading dialog. Replies whose code is not "1" change nothing, except
     * a failed publish, which shows the server message.
     */
    @Override
    public void onResult(String resultStr, String tag) {
        if (tag.equals("houseChangeDetailHttp")) {
            loadingDialog.hideLoading();
            houseDetail = JsonUtils.fromJson(resultStr, HouseChangeDetailBean.class);
            // The parsed bean is used directly, so the reply must parse into a bean with a code.
            // Only code "1" fills the screen.
            if (houseDetail.getCode().equals("1")) {
                shareTitle = houseDetail.getData().getShare_title();
                shareDesc = houseDetail.getData().getShare_desc();
                // is_yx equal to 1 shows the selected icon.
                if (houseDetail.getData().getIs_yx() == 1) {
                    selectedIcon.setVisibility(View.VISIBLE);
                }
                // 加载差别价格
                if (houseDetail.getData().getFy_price_unit().contains("年")) {
                    priceText.setText(houseDetail.getData().getPrice_per_month());
                    priceUnitText.setText(houseDetail.getData().getPrice_per_month_unit());
                } else if (houseDetail.getData().getFy_price_unit().contains("月")) {
                    priceText.setText(houseDetail.getData().getPrice_per_day());
                    priceUnitText.setText(houseDetail.getData().getPrice_per_day_unit());
                } else {
                    // 默认是月租出现的形式
                    priceText.setText(houseDetail.getData().getPrice_per_month());
                    priceUnitText.setText(houseDetail.getData().getPrice_per_month_unit());
                }
                if (houseDetail.getData() != null) {
                    // The response coordinates replace the intent values, and showMap, the map
                    // screen and the chat extras use them from here on.
                    lat = houseDetail.getData().getLat();
                    lng = houseDetail.getData().getLng();
                    // Banner images are given as a JSON array of strings, for example
                    // ["a.jpg","b.jpg"], which becomes two banner pages. With no value the banner
                    // is not set up at all.
                    if (!TextUtils.isEmpty(houseDetail.getData().getSource_data().getMore())) {
                        imageUrls = gson.fromJson(houseDetail.getData().getSource_data().getMore(), new TypeToken<List<String>>() {
                        }.getType());
                        setupBanner();
                    }
                    shareUrl = houseDetail.getData().getShare_url();
                    imIdentifier = houseDetail.getData().getIm_Identifier();
                    userName = houseDetail.getData().getUser_name();
                    collectState = houseDetail.getData().getIs_collection();
                    // The collect and upload controls are updated as soon as collectState,
                    // imIdentifier and shareUrl are known.
                    updateCollectionState();


                    // 户型
                    if (!TextUtils.isEmpty(houseDetail.getData().getSource_data().getFy_house_type())) {
                        typeText.setText(houseDetail.getData().getSource_data().getFy_house_type());
                    }

                    // 装修
                    decorationText.setText(houseDetail.getData().getSource_data().getFy_house_decoration());

                    // is_edit "1" marks a listing the user can edit. Such a listing hides the
                    // report and online-chat controls, and other listings show them.
                    if (houseDetail.getData().getIs_edit().equals("1")) { // 自己的房源
                        reportLayout.setVisibility(View.GONE);
                        onlineChatButton.setVisibility(View.GONE);
                    } else {
                        reportLayout.setVisibility(View.VISIBLE);
                        onlineChatButton.setVisibility(View.VISIBLE);
                    }
                    // For any formType other than "chanpinkuxiezilou", a listing the user cannot
                    // edit sets mobile to its IM identifier and starts a friendship check with it.
                    // With "chanpinkuxiezilou" such a listing instead shows the dial button.
                    if (formType.equals("") || !formType.equals("chanpinkuxiezilou")) { // 不是产品库过来的
                        if(houseDetail.getData().getIs_edit().equals("1")){

                        }else {
                            mobile = houseDetail.getData().getIm_Identifier();
                            checkImFriend(houseDetail.getData().getIm_Identifier());
                        }
                    } else { // 是产品库过来的
                        if (houseDetail.getData().getIs_edit().equals("1")) { // 自己的房源
                        } else { // 不是自己的房源，正常操作
                            dialButton.setVisibility(View.VISIBLE);
                        }
                    }
                    // Applies the is_edit rule to the chat button again. It stays hidden until a
                    // successful checkImFriend result makes it visible.
                    if (houseDetail.getData().getIs_edit().equals("1")) { // 自己的房源，自己的房源不显示在线联系按钮
                        onlineChatButton.setVisibility(View.GONE);
                    } else {
                        onlineChatButton.setVisibility(View.VISIBLE);
                    }
                    if (houseDetail.getData().getSource_data() != null) {
                        fullAddressText.setText(houseDetail.getData().getFy_all_address());
                        addressText.setText(houseDetail.getData().getFy_district());
                        mapAddressText.setText(houseDetail.getData().getFy_all_address());
                        titleText.setText(houseDetail.getData().getFy_areaname());
                        areaText.setText(houseDetail.getData().getFy_area_name());
                        priceValueText.setText(houseDetail.getData().getFy_price_show());
                        // Three units are rewritten into their 万元 form: 元/平米, 元/月 and 元/年. Any
                        // other unit is shown unchanged.
                        if (houseDetail.getData().getFy_price_unit_show().equals("元/平米")) {
                            priceUnitValueText.setText("万元/平米");
                        } else if (houseDetail.getData().getFy_price_unit_show().equals("元/月")) {
                            priceUnitValueText.setText("万元/月");
                        } else if (houseDetail.getData().getFy_price_unit_show().equals("元/年")) {
                            priceUnitValueText.setText("万元/年");
                        } else {
                            priceUnitValueText.setText(houseDetail.getData().getFy_price_unit_show());
                        }

                        layoutText.setText(houseDetail.getData().getFy_hx());

                        // Only the first highlight entry is used, and only when it has a value.
                        if (houseDetail.getData().getArea_desc().size() > 0 && !TextUtils.isEmpty(houseDetail.getData().getArea_desc().get(0).getValue())) {
                            // A value containing "voice" is read as a FangYuanBean JSON object.
                            // Any other value is shown as plain highlight text.
                            if (houseDetail.getData().getArea_desc().get(0).getValue().contains("voice")) { //亮点结构的语音类型判断
                                //将JSON解析成实体类
                                String data = houseDetail.getData().getArea_desc().get(0).getValue();
                                FangYuanBean fangYuanBean = gson.fromJson(data, FangYuanBean.class);
                                // The highlight text is shown only for non-empty content.
                                if (!fangYuanBean.getContent().equals("")) {
                                    highlightText.setVisibility(View.VISIBLE);
                                    highlightText.setText(fangYuanBean.getContent());
                                }
                                if (fangYuanBean.getVoice().size() > 0) {
                                    voiceList.setVisibility(View.VISIBLE);
                                    // The voice adapter is created once. A later response with
                                    // voice clips does not replace it, and onDestroy stops its
                                    // player.
                                    if (voiceAdapter == null) {
                                        voiceAdapter = new ProductVoiceAdapter(fangYuanBean.getVoice());
                                        voiceList.setAdapter(voiceAdapter);
                                    }
                                }
                            } else {
                                String data = houseDetail.getData().getArea_desc().get(0).getValue();
                                highlightText.setVisibility(View.VISIBLE);
                                highlightText.setText(data);
                            }
                        }
                        //加载标签的属性
                        if (!TextUtils.isEmpty(houseDetail.getData().getSource_data().getFy_label())) {
                            String tagsValue = houseDetail.getData().getSource_data().getFy_label();
                            // Comma-separated tags become one grid cell each, so "a,b,c" gives
                            // three cells. Java's split drops trailing empty parts, so "a,b,"
                            // gives two, while ",a" keeps an empty first cell. Every response
                            // appends to labels.
                            if (tagsValue.contains(",")) {
                                String[] stringTags = tagsValue.split(",");
                                for (int j = 0; j < stringTags.length; j++) {
                                    labels.add(stringTags[j]);
                                }
                                tagAdapter = new ZuLinTagAdapter(labels);
                                tagGrid.setAdapter(tagAdapter);
                            } else {
                                labels.add(tagsValue);
                                tagAdapter = new ZuLinTagAdapter(labels);
                                tagGrid.setAdapter(tagAdapter);
                            }
                        }
                        //显示附近的户型的内容
                        if (houseDetail.getData().getZhoubian() != null) {
                            if (houseDetail.getData().getZhoubian().getShow() != null && houseDetail.getData().getZhoubian().getShow().size() > 0) {
                                for (int p = 0; p < houseDetail.getData().getZhoubian().getShow().size(); p++) {
                                    if (houseDetail.getData().getZhoubian().getShow().get(p).getContent() != null && houseDetail.getData().getZhoubian().getShow().get(p).getContent().size() > 0) {
                                        hasNearbyInfo = "yes";
                                    }
                                }
                                if (hasNearbyInfo.equals("yes")) {
                                    if (houseDetail.getData().getZhoubian().getTongji() != null && houseDetail.getData().getZhoubian().getTongji().size() > 0) {
                                        HouseNearbyAdapter adapter = new HouseNearbyAdapter(houseDetail.getData().getZhoubian().getTongji(), this, houseId, lat, lng);
                                        photoList.setAdapter(adapter);
                                    }
                                } else { // 不显示附近户型信息
                                    bottomLayout.setVisibility(View.GONE);
                                }
                            }
                        } else { // 不显示附近户型信息
                            bottomLayout.setVisibility(View.GONE);
                        }


                        // Runs showMap last, after lat and lng have taken the response values.
                        onSourceDataLoaded(houseDetail.getData().getSource_data());
                    }
                }
            }
        } else if (tag.equals("addProductHttp")) {  //发布房源的结果
            loadingDialog.hideLoading();
            BaseBean bean = JsonUtils.fromJson(resultStr, BaseBean.class);
            if (bean.getCode().equals("1")) {
                // publishType "1" ends on the uploaded layout; any other type, such as "0", ends
                // on the not-uploaded layout.
                if (publishType.equals("1")) {
                    uploadedLayout.setVisibility(View.VISIBLE);
                    unuploadedLayout.setVisibility(View.GONE);
                } else {
                    uploadedLayout.setVisibility(View.GONE);
                    unuploadedLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // The empty-string prefix turns a null message into the text "null" rather than
                // throwing.
                ToastUtil.toastShortMessage("" + bean.getMsg());
            }
        } else if (tag.equals("shiFouKeYiSHangChuanHttp")) {
            loadingDialog.hideLoading();
            ChangeHuseChanPinKuBean bean = JsonUtils.fromJson(resultStr, ChangeHuseChanPinKuBean.class);
            if (bean.getCode().equals("1")) {
                // is_allow_public 0 opens the VIP benefit popup instead of uploading; any other
                // value publishes right away with type "1".
                if (bean.getData().getIs_allow_public() == 0) { // 0表示不允许上传，弹出会员提示
                    if (vipDialog == null) {
                        // The popup is anchored to shareLayout, built on first use and reused
                        // after that; onDestroy releases it.
                        vipDialog = new VipBenefitPopup(this, shareLayout);
                        vipDialog.initView();
                    }
                    vipDialog.togglePopup();
                } else {
                    publishHouse("1");
                }
            }
        }
    }

    /**
     * Same check as checkFriendship, but for the listing's IM identifier. Errors retry with the
     * same id when the screen resumes. The id is captured by the callback, so the parameter must stay effectively
     * final.
     */
    public void checkImFriend(String id) {
        List<String> users = new ArrayList<>();
        users.add(id);
        TIMFriendCheckInfo info = new TIMFriendCheckInfo();
        info.setUsers(users);// 要检查的用户
        info.setCheckType(2);// 检查类型
        TIMFriendshipManager.getInstance().checkFriends(info, new TIMValueCallBack<List<TIMCheckFriendResult>>() {

            @Override
            public void onSuccess(final List<TIMCheckFriendResult> timCheckFriendResults) {
                handleFriendResults(timCheckFriendResults);
            }

            @Override
            public void onError(int code, String desc) {
                // Only the id is kept. onResume repeats the check with it.
                pendingImFriendId = id;
            }

            private void handleFriendResults(List<TIMCheckFriendResult> res) {
                // Every successful result makes the chat button visible, even on a listing the
                // user can edit, where onResult had hidden it.
                onlineChatButton.setVisibility(View.VISIBLE);
                // As in checkFriendship, only the first result is read: type 3 sets "yes" and any
                // other type sets "no".
                if (res.get(0).getResultType() == 3) {

                    friendState = "yes";
                } else {
                    friendState = "no";
                }
            }
        });
    }

    /**
     * The source data passed in is not used; only showMap is called, which relies on the lat and
     * lng set earlier in onResult.
     */
    public void onSourceDataLoaded(HouseChangeDetailBean.DataBean.SourceDataBean data) {
        showMap();
    }

    public void setupBanner() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        // The banner spans the screen width, and its height is fixed by a dimension resource.
        lp.width = MyApplication.getScreenWidth();
        lp.height = (int) getResources().getDimension(R.dimen.space_size_280);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setLayoutParams(lp);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        // The image list must be set before start; the pages then change every 3500 ms.
        banner.setImageLoader(new BannerImageLoader());
        banner.setImages(imageUrls);
        banner.setDelayTime(3500);
        banner.start();
    }

    /**
     * Nothing changes unless the stored section id is "4". It reads houseDetail with no null
     * check, so it may only run after a detail response; shareHouse meets this, because shareUrl
     * is filled only by that response.
     */
    public void updateCollectionState() {
        if (SpUtils.getInstance(this).getSection_id().equals("4")) { // 特定分区的用户才显示相应的功能
            if (fromSource.equals("chanpinku")) { // 从产品库进入的
                // Labels exist for states 1, 0 and 3. For any other state, the button's visibility
                // and text are left as they were.
                if (collectState == 1) { // 已收录
                    collectButton.setVisibility(View.VISIBLE);
                    collectButton.setText("已收录");
                } else if (collectState == 0) { // 未收录
                    collectButton.setVisibility(View.VISIBLE);
                    collectButton.setText("收录");
                } else if (collectState == 3) { // 收录中
                    collectButton.setVisibility(View.VISIBLE);
                    collectButton.setText("收录中");
                }
            } else if (fromSource.equals("zhuzhailiebiao")) { // 从住宅列表中进入的
                // Contributor info is shown only when source id, user name and header image are
                // all non-empty. Otherwise is_published chooses the layout: 0 shows the upload
                // option and 1 the uploaded mark.
                if (!TextUtils.isEmpty(houseDetail.getData().getSource_id()) && !TextUtils.isEmpty(houseDetail.getData().getSource_user_name()) && !TextUtils.isEmpty(houseDetail.getData().getSource_headerimg())) { // 房源的贡献人的信息有值的话就显示出来，否则隐藏，让用户再次发布到房源库
                    sourceId = houseDetail.getData().getSource_id();
                    contributorLayout.setVisibility(View.VISIBLE);
                    selectedIcon.setVisibility(View.GONE);
                    com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(houseDetail.getData().getSource_headerimg()).into(contributorAvatar);
                    contributorName.setText("贡献人：" + houseDetail.getData().getSource_user_name());
                } else {
                    if (houseDetail.getData().getIs_published() == 0) {
                        unuploadedLayout.setVisibility(View.VISIBLE);
                        uploadedLayout.setVisibility(View.GONE);
                    } else if (houseDetail.getData().getIs_published() == 1) {
                        uploadedLayout.setVisibility(View.VISIBLE);
                        unuploadedLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    @Override
    public void OnBannerClick(int position) {
        Intent intent = new Intent(ZuLinDetailActivity.this, OrderShowPicture2Activity.class);
        Bundle bundle = new Bundle();
        // The whole image list and the tapped index go to the viewer, so it opens on the same
        // picture.
        bundle.putStringArrayList("image", (ArrayList<String>) imageUrls);

        bundle.putInt("currentIndex", position);

        bundle.putString("type", "fabuxuetang");

        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Tag strings shown by tagAdapter. Each detail response adds to it.
     */
    private List<String> labels = new ArrayList<>();

    /**
     * 点击分享按钮时，截取指定区域
     */
    public void shareHouse() {
        // The first share tap builds the screenshot; later taps reuse it.
        if (shareBitmap == null) {
            // Before the capture, the contributor, upload, map and bottom-bar views are hidden,
            // and the contact card and house image are shown, so the screenshot gets the share
            // layout instead of the interactive one.
            contributorLayout.setVisibility(View.GONE);
            uploadedLayout.setVisibility(View.GONE);
            unuploadedLayout.setVisibility(View.GONE);
            contactLayout.setVisibility(View.VISIBLE);
            houseImage.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.GONE);
            shareBitmap = captureScrollContent();
            // The upload layouts are restored by updateCollectionState, and the contributor layout
            // only when sourceId shows contributor info was present.
            if (!sourceId.equals("")) {
                contributorLayout.setVisibility(View.VISIBLE);
            }
            updateCollectionState();
            bottomBarLayout.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.VISIBLE);
            // The house image and contact card go back to INVISIBLE rather than GONE, so they keep
            // their space in the layout.
            houseImage.setVisibility(View.INVISIBLE);
            contactLayout.setVisibility(View.INVISIBLE);
        }

        // The share dialog is built once and reused on later taps. The listing's URL, texts,
        // bitmap, id and coordinates are set again on each tap.
        if (shareHelper == null) {
            shareHelper = new ShareDialog(this, shareLayout);
            shareHelper.setCircleVisibility("no");
            shareHelper.setRalvezaVisibility("yes");
            shareHelper.setBaocunVisibility("yes");
        }
        shareHelper.setShareDataBitmap(shareUrl, shareTitle, shareDesc, "房租租赁", shareBitmap);
        shareHelper.setProductId(houseId);
        shareHelper.setLat(lat);
        shareHelper.setLot(lng);
        shareHelper.toggle();
    }

    /**
     * Builds the share image from the scroll view. The height is the sum of the heights of the
     * visible children of the inner layout, without margins. For example, visible children of 600
     * and 400 px plus a GONE child of 300 px give 1000 px. At ARGB_8888 a 1080 × 1000 bitmap takes
     * about 4.3 MB. If no child is visible, contentHeight is 0 and Bitmap.createBitmap throws
     * IllegalArgumentException.
     */
    public Bitmap captureScrollContent() {
        SumScollview scrollView = findViewById(R.id.changehouse_detail_scrollview);
        RelativeLayout detailLayout = scrollView.findViewById(R.id.changehouse_detail_scrollviewlayout3);
        // The inner layout is measured at its current width with no height limit and laid out
        // again. This refreshes the children's heights after the visibility changes made in
        // shareHouse and before they are summed.
        detailLayout.measure(View.MeasureSpec.makeMeasureSpec(detailLayout.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        detailLayout.layout(detailLayout.getLeft(), detailLayout.getTop(), detailLayout.getRight(),
                detailLayout.getTop() + detailLayout.getMeasuredHeight());
        // Starts from 0, so when no child is visible the sum stays 0 and createBitmap throws.
        int contentHeight = 0;
        for (int i = 0; i < detailLayout.getChildCount(); i++) {
            if (detailLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                contentHeight += detailLayout.getChildAt(i).getHeight();
            }
        }
        captureBitmap = Bitmap.createBitmap(detailLayout.getWidth(), contentHeight, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(captureBitmap);
        // The whole scroll view is drawn, but anything below contentHeight falls outside the bitmap
        // and is cut off.
        scrollView.draw(canvas);

        return captureBitmap;
    }

    /**
     * 读取状态栏高度
     */
    private void readStatusBarHeight() {
        try {
            // The status bar height resource id is read by reflection from the platform's internal
            // dimension class.
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenInstance = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            // The field holds a resource id, which is then resolved to a pixel size with the
            // application's resources.
            int resourceId = Integer.parseInt(field.get(dimenInstance).toString());
            statusBarHeight = MyApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives order events on the EventBus registration made in onCreate. A null bean or order is
     * ignored.
     */
    @Subscribe
    public void onEventMainThread(OrderEventBusBean bean) {
        if (bean != null) {
            if (bean.getOrder() != null) {
                // "shauxincollection" marks collecting as in progress, the same label
                // updateCollectionState uses for state 3, and posts collection 3 with formType.
                // "tihuanshauxin" switches to the uploaded layout. Other order strings change
                // nothing.
                if (bean.getOrder().equals("shauxincollection")) { // 刷新收录状态
                    collectButton.setText("收录中");
                    JInRongChanPinKuEventBean chanPinKuEventBean = new JInRongChanPinKuEventBean();
                    chanPinKuEventBean.setState(formType);
                    chanPinKuEventBean.setCollection(3);
                    org.greenrobot.eventbus.EventBus.getDefault().post(chanPinKuEventBean);
                } else if (bean.getOrder().equals("tihuanshauxin")) {
                    uploadedLayout.setVisibility(View.VISIBLE);
                    unuploadedLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats a friendship check that failed before. Clearing the flag first lets a new
        // failure set it again.
        if (friendCheckPending) {
            friendCheckPending = false;
            checkFriendship();
        }
        if (pendingImFriendId != null) {
            // The id is copied and the field cleared before the retry, so a new failure inside
            // checkImFriend can store it again.
            String id = pendingImFriendId;
            pendingImFriendId = null;
            checkImFriend(id);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the EventBus and destroys the map view. It stops and drops the voice
        // player and releases the VIP popup. Each pending request is cancelled and nulled, and the
        // loading dialog is dismissed.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (voiceAdapter != null) {
            if (voiceAdapter.player != null) {
                voiceAdapter.player.stop();
                voiceAdapter.player = null;
            }
        }
        if (vipDialog != null) {
            vipDialog.release();
            vipDialog = null;
        }
        if (publishRequest != null) {
            publishRequest.cancel();
            publishRequest = null;
        }
        if (detailRequest != null) {
            detailRequest.cancel();
            detailRequest = null;
        }
        if (uploadRequest != null) {
            uploadRequest.cancel();
            uploadRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }
}
