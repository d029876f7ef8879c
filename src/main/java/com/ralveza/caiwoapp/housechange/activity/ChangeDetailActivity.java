/*
 * Shows one property listing: it reads the listing id and coordinates from the launching Intent,
 * requests the detail through HouseDetailRequest, and fills the text fields, image banner, tag
 * grid, voice list, nearby list and Baidu map from the response. Results of all three requests
 * come back through onResult and are told apart by their tag strings, so each tag used when a
 * request is built must match a branch there. Tencent IM friendship checks set friendState, which
 * decides whether the consult and collect buttons open a chat, a validation screen or nothing.
 * Sharing captures the scroll content into a cached bitmap, and EventBus messages registered in
 * onCreate and dropped in onDestroy update the collect label and publish layouts. onCreate finds
 * views before the callbacks and parseExtraData write into them, so its call order matters.
 */
package com.ralveza.caiwoapp.housechange.activity;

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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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
import com.ralveza.caiwoapp.housechange.adapter.HouseDetailTagAdapter;
import com.ralveza.caiwoapp.housechange.adapter.HouseNearbyAdapter;
import com.ralveza.caiwoapp.housechange.request.HouseCategoryThreeEditRequest;
import com.ralveza.caiwoapp.housechange.request.HouseDetailRequest;
import com.ralveza.caiwoapp.im.activity.ChatSignleActivity2;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.ralveza.caiwoapp.producLlibrary.maimai.collection.CollectionHelper;
import com.ralveza.caiwoapp.producLlibrary.maimai.http.PublishedIndexHttp;
import com.ralveza.caiwoapp.utils.ChatLauncher2;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.ShareDialog;
import com.ralveza.caiwoapp.vip.popup.VipBenefitPopup;
import com.ralveza.caiwoapp.xuetang.activity.OrderShowPicture2Activity;
import com.ralveza.caiwoapp.xuetang.adapter.ProductVoiceAdapter;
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
import com.youth.banner.listener.OnBannerListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener for the views it registers, its own response listener for
 * the detail, upload-check and add-product requests, and its own banner click listener, so all
 * these callbacks share the fields below.
 */
public class ChangeDetailActivity extends BaseActivity implements View.OnClickListener, ResponseListener, OnBannerListener {
    private ImageView backButton, shareButton, onlineConsultButton, mapImage;
    private RelativeLayout contactLayout, publishedLayout, extraAreaLayout, bottomLayout;
    private LinearLayout areaLayout, bottomLayoutContainer;
    public TextView typeText, addressText, areaValueText, priceText;
    private TextView areaText, areaDescText, decorationText, reportText, typeTitleText, extraAreaText;
    private RelativeLayout shareLayout, contributorLayout, unpublishedLayout;
    private MultiGridView tagGridView;
    private OrderListView sceneListView;
    private ImageView selectedIcon, callButton, unpublishedImage, publishedImage;
    private CircleImageView bottomHeadImage;
    private com.ralveza.caiwoapp.im.view.CircleImageView vipHeadImage;
    public TextView addressDetailText, roomText, mobileText, priceUnitText;
    private View titleView;
    private HouseDetailRequest houseHttp;
    private PublishedIndexHttp uploadCheckHttp;
    private TextView unitPriceValueText, unitPriceUnitText;
    private TextView highlightText, mapAddressText, contributorNameText;
    public TextView titleText, collectButton, addFriendButton;
    public TextView nameText;
    private TextView contactNameText, contactPhoneText;
    private com.ralveza.caiwoapp.im.view.CircleImageView contributorAvatar;
    private ShareDialog shareHelper;
    private com.ralveza.caiwoapp.im.view.CircleImageView contactAvatar;
    private LoadingDialog loadingDialog;
    private Banner banner;
    private HouseDetailTagAdapter tagAdapter;
    /**
     * These strings start empty, and the code treats empty as unknown: an empty shareUrl keeps the
     * share button inert, an empty mobile keeps the dial button inert, and an empty friendState
     * blocks both the consult and collect actions until a friendship check answers. mobile comes
     * from the Intent in "chanpinku" mode and may be replaced later by the response's IM
     * identifier.
     */
    private String shareUrl = "", shareTitle = "", imIdentifier = "", userName = "", mobile = "", friendState = "", sourceId = "", formType = "", contributorImg = "", contributorNickname = "", imId = "";
    /**
     * shareBitmap is captured on the first share and reused by every later share; scrollBitmap
     * holds whatever captureScrollLayout last drew.
     */
    private Bitmap shareBitmap, scrollBitmap;
    private CollectionHelper collectHttp;
    /**
     * latitude and longitude first come from the "lat" and "lot" extras, then are overwritten by
     * the detail response's lat and lng just before the map is drawn.
     */
    public String houseId = "", latitude = "", longitude = "";
    /**
     * Stays -1 until the detail response fills it from is_collection; the collect click does
     * nothing while it is -1. updateCollectStatus maps 0, 1 and 3 to the three button labels, and
     * any other value leaves the button hidden.
     */
    public int collectState = -1;
    private HouseCategoryThreeEditRequest addProductHttp;
    /**
     * Remembers the state given to addProductToLibrary so the addProductHttp result knows whether
     * to show the published or the unpublished layout.
     */
    private String publishState;
    private HouseChangeDetailBean detailBean;
    /**
     * statusBarHeight stays 0 if the reflective lookup fails; isVip is 0 when the Intent carries
     * no "isVip" extra.
     */
    private int statusBarHeight, isVip;
    private VipBenefitPopup vipDialog;
    private RecyclerView detailRecyclerView;
    private MapView mapView;
    private LinearLayout bottomButtonsLayout;
    private BaiduMap baiduMap;
    private View mapClickView;
    private String from = "";
    private Gson gson = new Gson();
    private Marker locationMarker;
    private String shareContent = "";
    /**
     * Labels from the response are appended here and the tag adapter is rebuilt over the whole
     * list.
     */
    private List<String> tagList = new ArrayList<>();
    /**
     * Becomes "yes" once any neighbourhood show entry has non-empty content; it is never set back.
     */
    private String hasNeighborhood = "no";
    /**
     * Replaced by the list Gson parses from the response; Gson builds an ArrayList for
     * List<String>, which the cast in OnBannerClick relies on.
     */
    private List<String> imageList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the inset listener and transparent status bar are in place
        // when the layout is first drawn.
        initStatusBar();
        setContentView(R.layout.activity_house_changedetail);
        loadingDialog = new LoadingDialog(this);
        // Needed for onEventMainThread to receive events; onDestroy removes this registration.
        EventBus.getDefault().register(this);
        // Must run before requestDetail, which sends houseId; without it the request goes out with
        // an empty id.
        readIntentIds();
        // Must run before initViews, which sizes the title spacer to statusBarHeight; called
        // later, the spacer would get height 0.
        readStatusBarHeight();
        initViews();

        unitPriceValueText = findViewById(R.id.danjiamaimai_price);
        unitPriceUnitText = findViewById(R.id.danjiamaimai_price_unuit);

        callButton = findViewById(R.id.house_change_detail_dadianhua);
        // The drag helper and the click listener are both bound to the same call button.
        new VerticalDragHelper(callButton, this).bindTouchListener();
        callButton.setOnClickListener(this);

        extraAreaLayout = findViewById(R.id.zhuzhai_detail_mianjiqitahuxing_layout);
        extraAreaText = findViewById(R.id.zhuzhai_detail_mianjiqitahuxing);

        // Map views are found before the request goes out because the detail result writes into
        // them; initBottomViews must come before parseExtraData, which sets the VIP badge, avatar
        // and name found there.
        initMapViews();
        requestDetail();
        initBottomViews();
        parseExtraData();
    }

    public void initStatusBar() {

        // Below API 21 the window keeps its default status bar and insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    // The default insets are applied first, then a copy with a zero top inset is
                    // returned, so content draws under the transparent status bar; initViews sizes
                    // the title spacer to statusBarHeight to take that space back.
                    WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(),
                            0,
                            defaultInsets.getSystemWindowInsetRight(),
                            defaultInsets.getSystemWindowInsetBottom());
                }
            });
            // Asks for a fresh inset pass so the listener takes effect at once instead of waiting
            // for the next layout change.
            ViewCompat.requestApplyInsets(decorView);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.transparent));
        }

    }

    /**
     * Only a "from" value of "chanpinku" reads the contributor extras and starts a friendship
     * check; any other value is just stored for updateCollectStatus.
     */
    public void parseExtraData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("from") != null) {
                from = getIntent().getExtras().getString("from");
                if (from.equals("chanpinku")) {
                    formType = getIntent().getExtras().getString("formTypeType");
                    contributorImg = getIntent().getExtras().getString("gongxianzheImg");
                    contributorNickname = getIntent().getExtras().getString("gongxianzheName");
                    imId = getIntent().getExtras().getString("imId");
                    mobile = getIntent().getExtras().getString("mobile");

                    isVip = getIntent().getExtras().getInt("isVip");

                    // getInt returns 0 when the extra is absent, so a missing value hides the VIP
                    // badge; any value of 1 or more shows it and gives the avatar a gold border.
                    if (isVip < 1) {
                        vipHeadImage.setVisibility(View.GONE);

                    } else {
                        vipHeadImage.setVisibility(View.VISIBLE);
                        bottomHeadImage.setBorderColor(Color.parseColor("#FECD52"));
                    }

                    // Checks the relation with the imId taken from the Intent just above.
                    checkFriendship();

                    nameText.setText(contributorNickname);
                    // An empty image extra leaves the bottom avatar as the layout defines it.
                    if (!TextUtils.isEmpty(contributorImg)) {
                        Glide.with(this).load(contributorImg).into(bottomHeadImage);

                    }
                }
            }
        }

    }

    /**
     * Asks Tencent IM about the single user imId with check type 2. The answer arrives later on
     * the callback, which enables or disables collectButton, sets friendState and may hide
     * shareButton and show bottomLayout.
     */
    public void checkFriendship() {
        List<String> users = new ArrayList<String>();
        users.add(imId);
        final TIMFriendCheckInfo info = new TIMFriendCheckInfo();
        info.setUsers(users);
        info.setCheckType(2);
        //查发起方的好友关系
        TIMFriendshipManager.getInstance().checkFriends(info, new TIMValueCallBack<List<TIMCheckFriendResult>>() {
            @Override
            public void onError(int code, String desc) {

                // The collect button stays disabled until a result arrives. The check is retried
                // when the screen next resumes.
                collectButton.setEnabled(false);
                retryFriendCheck = true;

            }

            @Override
            public void onSuccess(List<TIMCheckFriendResult> timCheckFriendResults) {
                handleResult(timCheckFriendResults);
            }

            // Reads only the first result because one user is queried. Result type 3 sets
            // friendState to "yes"; any other type sets "no" and hides the share button. In both
            // cases the bottom layout is shown when the stored section id is "3".
            public void handleResult(List<TIMCheckFriendResult> list) {
                // The collect button becomes usable only after a successful answer.
                collectButton.setEnabled(true);
                if (list.get(0).getResultType() == 3) {

                    if (SpUtils.getInstance(MyApplication.getInstance()).getSection_id().equals("3")) {
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                    friendState = "yes";
                } else {
                    if (SpUtils.getInstance(MyApplication.getInstance()).getSection_id().equals("3")) {
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                    shareButton.setVisibility(View.GONE);
                    friendState = "no";

                }

            }

        });
    }

    /**
     * Finds the bottom contact bar and the contributor and publish layouts, registering this
     * activity as click listener on the avatar, collect, add-friend and both publish images.
     */
    public void initBottomViews() {
        vipHeadImage = findViewById(R.id.chanpin_xiangqig_layout_buttom_head_vip);
        bottomLayout = findViewById(R.id.chanpin_xiangqig_layout_buttom);
        bottomHeadImage = findViewById(R.id.chanpin_xiangqig_layout_buttom_head);
        bottomHeadImage.setOnClickListener(this);
        nameText = findViewById(R.id.chanpin_xiangqig_layout_buttom_name);
        mobileText = findViewById(R.id.chanpin_xiangqig_layout_buttom_mobile);
        collectButton = findViewById(R.id.chanpin_xiangqig_layout_buttom_shouluchanpin);
        addFriendButton = findViewById(R.id.chanpin_xiangqig_layout_buttom_shoujiahaoyou);
        collectButton.setOnClickListener(this);
        addFriendButton.setOnClickListener(this);

        contributorLayout = findViewById(R.id.chanpinxiangqing_gonhxianzhelayout);
        contributorNameText = findViewById(R.id.chanpinxiangqing_gonhxianzhemingcheng);
        contributorAvatar = findViewById(R.id.chanpinxiangqing_gonhxianzhetouxiang);
        unpublishedLayout = findViewById(R.id.chanpinxiangqing_weishangchuanchanpinku);
        unpublishedImage = findViewById(R.id.chanpinxiangqing_weishangchuanchanpinku_imageview);
        unpublishedImage.setOnClickListener(this);
        publishedLayout = findViewById(R.id.chanpinxiangqing_yishangchuan);
        publishedImage = findViewById(R.id.chanpinxiangqing_yishangchuan_img);
        publishedImage.setOnClickListener(this);

    }

    /**
     * Called from onResult after the response's coordinates replace the Intent ones. If either
     * coordinate is empty the map is hidden; otherwise the map is centred on the point at zoom
     * 17.5 with a marker, and the same point is set as the map's location data.
     */
    public void showMapLocation() {
        bottomLayoutContainer.setVisibility(View.VISIBLE);
        if (latitude.equals("") || longitude.equals("")) {
            mapView.setVisibility(View.GONE);
        } else {
            mapView.setVisibility(View.VISIBLE);

            // This runs after the neighbourhood step in onResult, so when coordinates exist it
            // shows the bottom buttons again even if that step hid them.
            bottomButtonsLayout.setVisibility(View.VISIBLE);

            baiduMap = mapView.getMap();

            // Double.parseDouble needs both strings to be numeric text, as they come from the lat
            // and lng response fields.
            LatLng point = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            MapStatus status = new MapStatus.Builder().target(point).zoom(17.5f).build();
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(status));
            final BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.location);
            final MarkerOptions option = new MarkerOptions()
                    .position(point)
                    .icon(icon);
            // addOverlay returns an Overlay, which is cast to Marker because it was built from
            // MarkerOptions.
            locationMarker = (Marker) (baiduMap.addOverlay(option));


            MyLocationData.Builder builder = new MyLocationData.Builder();
            builder.latitude(point.latitude);
            builder.longitude(point.longitude);
            MyLocationData globalLocation = builder.build();
            baiduMap.setMyLocationData(globalLocation);


        }
    }

    /**
     * Finds the map area, the report link and the nearby list; the list scrolls horizontally.
     */
    public void initMapViews() {
        bottomButtonsLayout = findViewById(R.id.zhuzhai_detail_listview_buttomlayout);
        reportText = findViewById(R.id.qujiajubao_layout);
        reportText.setOnClickListener(this);

        mapView = findViewById(R.id.zhuzhai_mapaddress_map2);
        mapAddressText = findViewById(R.id.zhuzhai_mapaddress_map2_textview);
        mapClickView = findViewById(R.id.zhuzhai_mapaddress_map2_view);
        mapClickView.setOnClickListener(this);
        mapImage = findViewById(R.id.zhuzhai_tupian_imageview);

        detailRecyclerView = findViewById(R.id.zhuzhai_detail_listview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        detailRecyclerView.setLayoutManager(layoutManager);

    }

    /**
     * Each value is copied only when its extra is present, so missing extras leave the
     * empty-string defaults.
     */
    public void readIntentIds() {
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().getString("houseId") != null) {
                    houseId = getIntent().getExtras().getString("houseId");
                }
                if (getIntent().getExtras().getString("lat") != null) {
                    latitude = getIntent().getExtras().getString("lat");
                }
                if (getIntent().getExtras().getString("lot") != null) {
                    longitude = getIntent().getExtras().getString("lot");
                }

            }
        }

    }

    /**
     * The request object is created once and reused. Its tag must match the
     * "houseChangeDetailHttp" branch in onResult.
     */
    public void requestDetail() {
        // The dialog is hidden again in the houseChangeDetailHttp branch of onResult.
        loadingDialog.showLoading();
        if (houseHttp == null) {
            houseHttp = new HouseDetailRequest(this, "houseChangeDetailHttp");
        }
        // houseId is set on every call because the request object is reused.
        houseHttp.setHouseUnid(houseId);
        houseHttp.execute();


    }

    /**
     * Finds the listing detail views; the title spacer gets statusBarHeight, so
     * readStatusBarHeight must already have run.
     */
    public void initViews() {
        areaLayout = findViewById(R.id.fangyuanxiangqing_diqu_layout);

        areaDescText = findViewById(R.id.zhuzhai_detail_diqu);
        areaText = findViewById(R.id.mianji_textviewshow);

        selectedIcon = findViewById(R.id.maimaifangyuanxiangqing_shifoushiyouxuanicon);
        decorationText = findViewById(R.id.zhuzhai_detail_zhuangxiu);

        titleView = findViewById(R.id.xiangqing_title_view_realayout2);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = statusBarHeight;
        titleView.setLayoutParams(layoutParams);

        bottomLayoutContainer = findViewById(R.id.dibu_buju_layout);

        shareLayout = findViewById(R.id.xinfnagyuan_fenxiang);

        sceneListView = findViewById(R.id.changjing_listview);
        tagGridView = findViewById(R.id.biaoqian_grideview);

        onlineConsultButton = findViewById(R.id.house_change_detail_zaixianlianxi);
        onlineConsultButton.setOnClickListener(this);

        new VerticalDragHelper(onlineConsultButton, this).bindTouchListener();

        banner = findViewById(R.id.zhuzhai_detail_lunbo);
        banner.setOnBannerListener(this);

        backButton = findViewById(R.id.change_maimai_fanhui);
        backButton.setOnClickListener(this);

        shareButton = findViewById(R.id.change_maimai_fenxiang);
        shareButton.setOnClickListener(this);

        titleText = findViewById(R.id.change_maimai_mingcheng);
        addressText = findViewById(R.id.zhuzhai_detail_address);
        typeText = findViewById(R.id.zhuzhai_detail_leixing);
        // Both the type value and its title are drawn in the same red.
        typeText.setTextColor(Color.parseColor("#c50000"));
        typeTitleText = findViewById(R.id.zhuzhai_detail_leixing_title);
        typeTitleText.setTextColor(Color.parseColor("#c50000"));
        areaValueText = findViewById(R.id.zhuzhai_detail_mianji);
        priceText = findViewById(R.id.zhuzhai_detail_jiage);
        priceUnitText = findViewById(R.id.zhuzhai_detail_jiagedanwei);
        roomText = findViewById(R.id.zhuzhai_detail_huxing);
        addressDetailText = findViewById(R.id.zhuzhai_detail_dizhi);
        highlightText = findViewById(R.id.zhuzhai_detail_liangdian);

        contactLayout = findViewById(R.id.lianxiren_relayout);
        RequestOptions mRequestOptions = new RequestOptions();
        mRequestOptions.placeholder(R.drawable.moren_nan);
        mRequestOptions.error(R.drawable.moren_nan);
        contactAvatar = findViewById(R.id.lianxiren_relayout_imageview);
        contactNameText = findViewById(R.id.lianxiren_relayout_name);
        contactPhoneText = findViewById(R.id.lianxiren_relayout_shoujihao);
        // A stored head path without "http" is treated as relative and gets the server base
        // prefixed; a full address is loaded as is. The placeholder drawable also covers load
        // errors.
        if (!SpUtils.getInstance(this).getHead().contains("http")) {
            Glide.with(MyApplication.getInstance()).load("http://www.appserver.example/" + SpUtils.getInstance(this).getHead()).apply(mRequestOptions).into(contactAvatar);
        } else {
            Glide.with(MyApplication.getInstance()).load(SpUtils.getInstance(this).getHead()).apply(mRequestOptions).into(contactAvatar);
        }

        // The contact card shows the logged-in member from SpUtils; share makes it visible only
        // while the page is captured.
        contactNameText.setText("联系我：" + SpUtils.getInstance(this).getMemberName());
        contactPhoneText.setText("电话：" + SpUtils.getInstance(this).getMemberPhone());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_maimai_fanhui:
                finish();
                break;
            case R.id.change_maimai_fenxiang:
                // shareUrl is empty until a successful detail response, so the share button does
                // nothing before then.
                if (!TextUtils.isEmpty(shareUrl)) {
                    share();
                }

                break;
            case R.id.house_change_detail_dadianhua:
                if (!TextUtils.isEmpty(mobile)) {
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + mobile));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }


                break;
            case R.id.qujiajubao_layout:
                if (!TextUtils.isEmpty(houseId)) {
                    Intent intent = new Intent(this, JuBaoFangYuanActivity.class);
                    Bundle b = new Bundle();
                    b.putString("houseId", houseId);
                    intent.putExtras(b);
                    startActivity(intent);
                }

                break;
            case R.id.zhuzhai_mapaddress_map2_view:
                // Opens the neighbourhood screen with the listing id and the current coordinates,
                // which after the detail response are the response's lat and lng.
                if (!TextUtils.isEmpty(houseId)) {
                    Intent intent = new Intent(this, HousePeiTaoActivity.class);
                    Bundle b = new Bundle();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    b.putString("id", houseId);
                    b.putString("lat", latitude);
                    b.putString("lot", longitude);
                    intent.putExtras(b);
                    startActivity(intent);

                }
                break;
            case R.id.chanpin_xiangqig_layout_buttom_head:
                // imIdentifier comes from the detail response, so the avatar tap does nothing
                // before it arrives.
                if (!TextUtils.isEmpty(imIdentifier)) {
                    new ChatLauncher2(this, imIdentifier).launch();
                }

                break;
            case R.id.chanpin_xiangqig_layout_buttom_shouluchanpin:
                // Both the friendship and the collect state must be known. A friend with state 0
                // starts a CollectionHelper with "1"; a non-friend with state 0 opens the
                // validation screen using mobile as customer_id. States 1 and 3 do nothing either
                // way.
                if (!friendState.equals("") && collectState != -1) {
                    if (friendState.equals("yes")) {
                        if (collectState == 1) {
                        } else if (collectState == 0) {
                            collectHttp = new CollectionHelper(this, houseId, "1");
                        }
                    } else {
                        if (collectState == 3) {
                        } else if (collectState == 1) {
                        } else if (collectState == 0) {
                            Intent intent = new Intent(this, InitiateValidationActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Bundle b = new Bundle();
                            b.putString("customer_id", mobile);
                            b.putString("laiyuan", "通过产品库添加");
                            b.putString("laiyuanform", "house");
                            b.putString("chanpiId", houseId);
                            intent.putExtras(b);
                            startActivity(intent);
                        }

                    }

                }

                break;
            case R.id.house_change_detail_zaixianlianxi:
                // "yes" opens the single chat with the listing's share data, "no" opens the
                // validation screen, and an empty friendState does nothing.
                if (friendState.equals("yes")) {
                    ChatInfo info = new ChatInfo();
                    info.setType(TIMConversationType.C2C);    //设置单聊
                    info.setId(imIdentifier); //设置聊天会话 ID
                    info.setChatName(userName); //设置聊天会话名称
                    Intent intent = new Intent(this, ChatSignleActivity2.class);
                    intent.putExtra("fenxiang", "fenxiang");
                    intent.putExtra("title", shareTitle);
                    intent.putExtra("productId", houseId);

                    intent.putExtra("lat", latitude);
                    intent.putExtra("lot", longitude);
                    intent.putExtra("content", shareContent);

                    intent.putExtra("laiyuan", "买卖详情");
                    intent.putExtra("chatInfo", info);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (friendState.equals("no")) {
                    Intent intent = new Intent(this, InitiateValidationActivity.class);
                    Bundle b = new Bundle();
                    b.putString("laiyuanform", "house");
                    b.putString("chanpiId", houseId);
                    // The "type" extra is "house" for every formType except "chanpinkubieshu",
                    // which sends no type at all.
                    if (formType.equals("")) {
                        b.putString("type", "house");
                    } else {
                        if (formType.equals("chanpinkubieshu")) {

                        } else {
                            b.putString("type", "house");
                        }
                    }

                    b.putString("customer_id", mobile);
                    b.putString("laiyuan", "通过房源库添加");

                    intent.putExtras(b);
                    startActivity(intent);

                }

                break;
            case R.id.chanpinxiangqing_weishangchuanchanpinku_imageview:
                // Publishing is not direct: the upload check runs first and its result decides
                // between the VIP popup and addProductToLibrary("1").
                checkUploadStatus();

                break;
            case R.id.chanpinxiangqing_yishangchuan_img:
                // Withdrawing uses state "0", which also sets the replace id.
                addProductToLibrary("0");

                break;

        }
    }

    /**
     * The request object is created once and reused; its result is handled in the
     * "shiFouKeYiSHangChuanHttp" branch of onResult.
     */
    public void checkUploadStatus() {
        loadingDialog.showLoading();
        if (uploadCheckHttp == null) {
            uploadCheckHttp = new PublishedIndexHttp(this, "shiFouKeYiSHangChuanHttp");
        }
        uploadCheckHttp.execute();
    }

    /**
     * Called with "1" after a passing upload check and with "0" from the published image. The
     * submit flag is always "replace", and only "0" also sets the replace id to houseId.
     */
    public void addProductToLibrary(String state) {
        loadingDialog.showLoading();
        publishState = state;
        if (addProductHttp == null) {
            addProductHttp = new HouseCategoryThreeEditRequest(this, "addProductHttp");
        }

        addProductHttp.setSubmitFlag("replace");
        if (state.equals("0")) {
            addProductHttp.setReplaceUnid(houseId);
        }

        addProductHttp.setHouseUnid(houseId);

        addProductHttp.setPublished(state);

        addProductHttp.execute();
    }

    /**
     * Announces collection state 1 together with formType to other EventBus subscribers.
     */
    public void postCollectionEvent() {
        JInRongChanPinKuEventBean eventBean = new JInRongChanPinKuEventBean();
        eventBean.setState(formType);
        eventBean.setCollection(1);
        EventBus.getDefault().post(eventBean);
    }

    @Override
    public void onResult(String resultModel, String tag) {
        // Each of the three branches hides the loading dialog that the matching request method
        // showed.
        if (tag.equals("houseChangeDetailHttp")) {
            Log.e("aaaxxxddd", "买卖房源详情==" + resultModel);
            loadingDialog.hideLoading();
            detailBean = JsonUtils.fromJson(resultModel, HouseChangeDetailBean.class);
            // Every field is filled only when the response code is "1"; any other code leaves the
            // screen as initViews set it.
            if (detailBean.getCode().equals("1")) {
                shareTitle = detailBean.getData().getShare_title();
                shareContent = detailBean.getData().getShare_desc();
                if (detailBean.getData() != null) {
                    if (detailBean.getData().getIs_yx() == 1) {
                        selectedIcon.setVisibility(View.VISIBLE);
                    }
                    // The "more" field is a JSON string array that becomes the banner image list;
                    // the banner is started only when it is non-empty.
                    if (!TextUtils.isEmpty(detailBean.getData().getSource_data().getMore())) {
                        imageList = gson.fromJson(detailBean.getData().getSource_data().getMore(), new TypeToken<List<String>>() {
                        }.getType());

                        initBanner();
                    }
                    shareUrl = detailBean.getData().getShare_url();
                    imIdentifier = detailBean.getData().getIm_Identifier();
                    userName = detailBean.getData().getUser_name();
                    // collectState must be set before updateCollectStatus reads it on the next
                    // line.
                    collectState = detailBean.getData().getIs_collection();
                    updateCollectStatus();
                    // A non-empty fy_house_type is shown as is; otherwise cat2 2 and 3 pick one of
                    // two fixed labels, and any other cat2 leaves the text unchanged.
                    if (!TextUtils.isEmpty(detailBean.getData().getSource_data().getFy_house_type())) {
                        typeText.setText(detailBean.getData().getSource_data().getFy_house_type());
                    } else {
                        if (detailBean.getData().getSource_data().getCat2() == 2) {
                            typeText.setText("住宅");
                        } else if (detailBean.getData().getSource_data().getCat2() == 3) {
                            typeText.setText("别墅");
                        }
                    }

                    // When fy_mj_other is present the area label changes and the extra area row is
                    // shown; otherwise that row is hidden.
                    if (!TextUtils.isEmpty(detailBean.getData().getFy_mj_other())) {
                        areaText.setText("单套面积：");
                        extraAreaLayout.setVisibility(View.VISIBLE);
                        extraAreaText.setText(detailBean.getData().getFy_mj_other());
                    } else {
                        areaText.setText("面积：");
                        extraAreaLayout.setVisibility(View.GONE);
                    }


                    if (!TextUtils.isEmpty(detailBean.getData().getHouse_area_other())) {
                        areaLayout.setVisibility(View.VISIBLE);
                        areaDescText.setText(detailBean.getData().getHouse_area_other());
                    }
                    decorationText.setText(detailBean.getData().getSource_data().getFy_house_decoration());


                    // When is_edit is "1" both the report link and the consult button are hidden;
                    // otherwise both are shown.
                    if (detailBean.getData().getIs_edit().equals("1")) {
                        reportText.setVisibility(View.GONE);
                        onlineConsultButton.setVisibility(View.GONE);
                    } else {
                        reportText.setVisibility(View.VISIBLE);
                        onlineConsultButton.setVisibility(View.VISIBLE);
                    }
                    // For an empty formType or any formType other than "chanpinkubieshu", a
                    // listing that is not editable gets its IM identifier stored in mobile and a
                    // friendship check by that id; "chanpinkubieshu" shows the call button
                    // instead.
                    if (formType.equals("")) {
                        if (!detailBean.getData().getIs_edit().equals("1")) {
                            mobile = detailBean.getData().getIm_Identifier();
                            checkFriendshipByIm(detailBean.getData().getIm_Identifier());
                        }

                    } else {
                        if (formType.equals("chanpinkubieshu")) {
                            if (!detailBean.getData().getIs_edit().equals("1")) {
                                callButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (!detailBean.getData().getIs_edit().equals("1")) {
                                mobile = detailBean.getData().getIm_Identifier();
                                checkFriendshipByIm(detailBean.getData().getIm_Identifier());
                            }
                        }
                    }

                    if (!detailBean.getData().getIs_edit().equals("1")) {
                        onlineConsultButton.setVisibility(View.VISIBLE);
                    }
                    if (detailBean.getData().getSource_data() != null) {
                        addressDetailText.setText(detailBean.getData().getFy_all_address());
                        addressText.setText(detailBean.getData().getFy_district());
                        mapAddressText.setText(detailBean.getData().getFy_all_address());
                        titleText.setText(detailBean.getData().getFy_areaname());
                        areaValueText.setText(detailBean.getData().getFy_area_name());
                        priceText.setText(detailBean.getData().getFy_price_show());
                        Log.e("aaaxxxddd", "getFy_price_unit_show()===" + detailBean.getData().getFy_price_unit_show());

                        // If the unit shown contains "元/平米" the second price line uses the buy_sum
                        // pair, otherwise the buy_per pair; an exact "元/平米" is then shown as
                        // "万元/平米", and any other unit is shown unchanged.
                        if (detailBean.getData().getFy_price_unit_show().contains("元/平米")) {
                            unitPriceValueText.setText(detailBean.getData().getBuy_sum());
                            unitPriceUnitText.setText(detailBean.getData().getBuy_sum_unit());
                        } else {
                            unitPriceValueText.setText(detailBean.getData().getBuy_per());
                            unitPriceUnitText.setText(detailBean.getData().getBuy_per_unit());
                        }
                        if (detailBean.getData().getFy_price_unit_show().equals("元/平米")) {
                            priceUnitText.setText("万元/平米");
                        } else {
                            priceUnitText.setText(detailBean.getData().getFy_price_unit_show());
                        }

                        roomText.setText(detailBean.getData().getSource_data().getFy_room());
                        // Only the first area_desc entry is used. A value containing "voice" or
                        // "yuyin" is parsed as FangYuanBean JSON, its content filling the
                        // highlight text and its voice list, or the yuyin list when voice is null,
                        // filling the scene list; the voice adapter is created only once.
                        if (detailBean.getData().getArea_desc().size() > 0) {
                            if (!TextUtils.isEmpty(detailBean.getData().getArea_desc().get(0).getValue())) {
                                if (detailBean.getData().getArea_desc().get(0).getValue().contains("voice") || detailBean.getData().getArea_desc().get(0).getValue().contains("yuyin")) {
                                    String productDesc = detailBean.getData().getArea_desc().get(0).getValue();
                                    FangYuanBean fangYuanBean = gson.fromJson(productDesc, FangYuanBean.class);
                                    if (!fangYuanBean.getContent().equals("")) {
                                        highlightText.setVisibility(View.VISIBLE);
                                        highlightText.setText(fangYuanBean.getContent());
                                    }
                                    if (fangYuanBean.getVoice() != null) {
                                        if (fangYuanBean.getVoice().size() > 0) {
                                            sceneListView.setVisibility(View.VISIBLE);
                                            if (voiceAdapter == null) {
                                                voiceAdapter = new ProductVoiceAdapter(fangYuanBean.getVoice());
                                                sceneListView.setAdapter(voiceAdapter);
                                            }


                                        }
                                    } else {
                                        if (fangYuanBean.getYuyin() != null) {
                                            if (fangYuanBean.getYuyin().size() > 0) {
                                                sceneListView.setVisibility(View.VISIBLE);
                                                if (voiceAdapter == null) {
                                                    voiceAdapter = new ProductVoiceAdapter(fangYuanBean.getYuyin());
                                                    sceneListView.setAdapter(voiceAdapter);
                                                }
                                            }
                                        }
                                    }


                                } else {
                                    // A value without those markers is plain text and goes
                                    // straight into the highlight view.
                                    String productDesc = detailBean.getData().getArea_desc().get(0).getValue();
                                    highlightText.setVisibility(View.VISIBLE);
                                    highlightText.setText(productDesc);
                                }
                            }

                        }
                        // Labels are split on commas, so "a,b," gives two tags because split drops
                        // trailing empty strings; a label without a comma becomes a single tag.
                        if (!TextUtils.isEmpty(detailBean.getData().getSource_data().getFy_label())) {
                            String label = detailBean.getData().getSource_data().getFy_label();
                            if (label.contains(",")) {
                                String[] labels = label.split(",");
                                for (int i = 0; i < labels.length; i++) {
                                    tagList.add(labels[i]);

                                }
                                tagAdapter = new HouseDetailTagAdapter(tagList);
                                tagGridView.setAdapter(tagAdapter);
                            } else {
                                tagList.add(label);
                                tagAdapter = new HouseDetailTagAdapter(tagList);
                                tagGridView.setAdapter(tagAdapter);
                            }
                        }
                        // hasNeighborhood becomes "yes" if any show entry has content, and then
                        // the nearby list is filled only when tongji is non-empty. No content, or
                        // a null zhoubian, hides the bottom buttons, which showMapLocation may
                        // show again.
                        if (detailBean.getData().getZhoubian() != null) {
                            if (detailBean.getData().getZhoubian().getShow() != null && detailBean.getData().getZhoubian().getShow().size() > 0) {
                                for (int i = 0; i < detailBean.getData().getZhoubian().getShow().size(); i++) {
                                    if (detailBean.getData().getZhoubian().getShow().get(i).getContent() != null && detailBean.getData().getZhoubian().getShow().get(i).getContent().size() > 0) {
                                        hasNeighborhood = "yes";
                                    }
                                }
                                if (hasNeighborhood.equals("yes")) {
                                    if (detailBean.getData().getZhoubian().getTongji() != null && detailBean.getData().getZhoubian().getTongji().size() > 0) {
                                        HouseNearbyAdapter houseNearbyAdapter = new HouseNearbyAdapter(detailBean.getData().getZhoubian().getTongji(), this, houseId, latitude, longitude);
                                        detailRecyclerView.setAdapter(houseNearbyAdapter);
                                    }
                                } else {
                                    bottomButtonsLayout.setVisibility(View.GONE);
                                }

                            }
                        } else {
                            bottomButtonsLayout.setVisibility(View.GONE);
                        }

                        // The response coordinates replace the Intent ones before the map is
                        // drawn.
                        latitude = detailBean.getData().getLat();
                        longitude = detailBean.getData().getLng();
                        updateMapFromSource(detailBean.getData().getSource_data());
                    }
                }
            }
        } else if (tag.equals("addProductHttp")) {

            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(resultModel, BaseBean.class);
            if (baseBean.getCode().equals("1")) {
                // On success the layouts follow the state that was sent; on failure the server
                // message is shown and the layouts stay as they were.
                if (publishState.equals("1")) {
                    publishedLayout.setVisibility(View.VISIBLE);
                    unpublishedLayout.setVisibility(View.GONE);
                } else {
                    publishedLayout.setVisibility(View.GONE);
                    unpublishedLayout.setVisibility(View.VISIBLE);

                }
            } else {
                ToastUtil.toastShortMessage(baseBean.getMsg());
            }


        } else if (tag.equals("shiFouKeYiSHangChuanHttp")) {
            loadingDialog.hideLoading();
            ChangeHuseChanPinKuBean changeHuseChanPinKuBean = JsonUtils.fromJson(resultModel, ChangeHuseChanPinKuBean.class);
            if (changeHuseChanPinKuBean.getCode().equals("1")) {
                // is_allow_public 0 shows the VIP popup, which is built once and then toggled on
                // each tap; any other value goes on to publish with "1".
                if (changeHuseChanPinKuBean.getData().getIs_allow_public() == 0) {

                    if (vipDialog == null) {
                        vipDialog = new VipBenefitPopup(this, shareLayout);
                        vipDialog.initView();
                    }

                    vipDialog.togglePopup();

                } else {
                    addProductToLibrary("1");
                }

            }

        }

    }

    /**
     * Runs the same IM check as checkFriendship but for the given id. Success shows the consult
     * button and sets friendState; it leaves the collect and share buttons alone.
     */
    public void checkFriendshipByIm(String id) {
        List<String> users = new ArrayList<String>();
        users.add(id);
        final TIMFriendCheckInfo info = new TIMFriendCheckInfo();
        info.setUsers(users);
        info.setCheckType(2);
        //查发起方的好友关系
        TIMFriendshipManager.getInstance().checkFriends(info, new TIMValueCallBack<List<TIMCheckFriendResult>>() {
            @Override
            public void onError(int code, String desc) {

                // On error the same check is issued again with the same id when the screen next
                // resumes. friendState keeps its previous value until a result arrives.
                retryFriendCheckImId = id;

            }

            @Override
            public void onSuccess(List<TIMCheckFriendResult> timCheckFriendResults) {
                handleResult(timCheckFriendResults);
            }

            public void handleResult(List<TIMCheckFriendResult> list) {
                onlineConsultButton.setVisibility(View.VISIBLE);
                // Result type 3 gives "yes", any other type gives "no".
                if (list.get(0).getResultType() == 3) {
                    friendState = "yes";
                } else {
                    friendState = "no";

                }

            }

        });

    }

    /**
     * The map is drawn from the latitude and longitude fields that onResult has just set.
     */
    public void updateMapFromSource(HouseChangeDetailBean.DataBean.SourceDataBean info) {
        showMapLocation();


    }

    public void initBanner() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();

        // The banner spans the full screen width and takes its height from a dimension resource.
        params.width = MyApplication.getScreenWidth();
        params.height = (int) getResources().getDimension(R.dimen.space_size_280);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setLayoutParams(params);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);

        banner.setImageLoader(new BannerImageLoader());
        banner.setImages(imageList);
        // Pages advance every 3500 ms once start is called after the images are set.
        banner.setDelayTime(3500);
        banner.start();

    }
    /**
     * Does nothing unless the stored section id is "3". share also calls it to restore the publish
     * and contributor layouts after capturing.
     */
    public void updateCollectStatus() {
        if (SpUtils.getInstance(this).getSection_id().equals("3")) {
            if (from.equals("chanpinku")) {
                if (collectState == 0) {
                    collectButton.setVisibility(View.VISIBLE);
                    collectButton.setText("收录");
                } else if (collectState == 1) {
                    collectButton.setVisibility(View.VISIBLE);
                    collectButton.setText("已收录");
                } else if (collectState == 3) {
                    collectButton.setVisibility(View.VISIBLE);
                    collectButton.setText("收录中");
                }
            } else if (from.equals("zhuzhailiebiao")) {
                // The contributor row needs all three of source id, name and header image;
                // sourceId is stored here so share knows to restore that row.
                if (!TextUtils.isEmpty(detailBean.getData().getSource_id()) && !TextUtils.isEmpty(detailBean.getData().getSource_user_name()) && !TextUtils.isEmpty(detailBean.getData().getSource_headerimg())) {
                    sourceId = detailBean.getData().getSource_id();
                    contributorLayout.setVisibility(View.VISIBLE);
                    selectedIcon.setVisibility(View.GONE);
                    Glide.with(MyApplication.getInstance()).load(detailBean.getData().getSource_headerimg()).into(contributorAvatar);
                    contributorNameText.setText("贡献人：" + detailBean.getData().getSource_user_name());
                } else {
                    // is_published 0 shows the unpublished layout and 1 the published one; other
                    // values change neither.
                    if (detailBean.getData().getIs_published() == 0) {
                        unpublishedLayout.setVisibility(View.VISIBLE);
                        publishedLayout.setVisibility(View.GONE);
                    } else if (detailBean.getData().getIs_published() == 1) {
                        publishedLayout.setVisibility(View.VISIBLE);
                        unpublishedLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    /**
     * Opens OrderShowPicture2Activity with the whole imageList, starting at the tapped position.
     */
    @Override
    public void OnBannerClick(int position) {
        Intent intent = new Intent(this, OrderShowPicture2Activity.class);
        Bundle b = new Bundle();
        // The cast holds because imageList is always an ArrayList, from its initial value or from
        // Gson.
        b.putStringArrayList("image", (ArrayList<String>) imageList);
        b.putInt("currentIndex", position);
        b.putString("type", "fabuxuetang");
        intent.putExtras(b);
        startActivity(intent);
    }

    public void share() {
        if (shareBitmap == null) {
            // Switch to the share layout while the page is captured, then restore it
            contributorLayout.setVisibility(View.GONE);
            publishedLayout.setVisibility(View.GONE);
            unpublishedLayout.setVisibility(View.GONE);
            contactLayout.setVisibility(View.VISIBLE);
            mapImage.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.GONE);
            bottomLayoutContainer.setVisibility(View.GONE);
            shareBitmap = captureScrollLayout();
            // The contributor row comes back only when updateCollectStatus has stored a sourceId,
            // and the next call restores the publish layouts from detailBean.
            if (!sourceId.equals("")) {
                contributorLayout.setVisibility(View.VISIBLE);
            }
            updateCollectStatus();
            bottomLayoutContainer.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.VISIBLE);
            // The static map image and contact card go back to INVISIBLE, so they keep their space
            // while hidden.
            mapImage.setVisibility(View.INVISIBLE);
            contactLayout.setVisibility(View.INVISIBLE);
        }



        // The share dialog is built once and keeps its visibility settings for later shares.
        if(shareHelper==null){
            shareHelper = new ShareDialog(this, shareLayout);
            shareHelper.setCircleVisibility("no");
            shareHelper.setRalvezaVisibility("yes");
            shareHelper.setBaocunVisibility("yes");


        }

        // The same cached bitmap is passed on every share, so changes made to the page after the
        // first share do not appear in it.
        shareHelper.setShareDataBitmap(shareUrl, shareTitle, shareContent, "买卖详情", shareBitmap);
        shareHelper.setProductId(houseId);
        shareHelper.setLat(latitude);
        shareHelper.setLot(longitude);
        shareHelper.toggle();


    }

    /**
     * Captures the scroll content below the screen's visible area by drawing the whole scroll view
     * onto an off-screen bitmap sized to the inner layout's width and visible height.
     */
    public Bitmap captureScrollLayout() {

        SumScollview scrollView = (SumScollview) findViewById(R.id.changehouse_detail_scrollview);

        RelativeLayout layout = (RelativeLayout) scrollView.findViewById(R.id.changehouse_detail_scrollviewlayout3);


        // The image height is the sum of the visible children's heights
        int h = 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getVisibility() == View.VISIBLE) {
                h += layout.getChildAt(i).getHeight();
            }
        }

        // For example, visible children 600 and 400 px high and a gone child 200 px high give h =
        // 1000; at a width of 1080 the ARGB_8888 bitmap takes 1080 × 1000 × 4 bytes, about 4.3 MB.
        scrollBitmap = Bitmap.createBitmap(layout.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scrollBitmap);
        // Anything the scroll view draws below h falls outside the bitmap and is cut off.
        scrollView.draw(canvas);
        return scrollBitmap;
    }

    // Reads the system status bar height through the internal dimen resource
    private void readStatusBarHeight() {
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenInstance = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            // The field holds the resource id of the dimension; on any exception statusBarHeight
            // stays 0 and the title spacer gets no height.
            int resourceId = Integer.parseInt(field.get(dimenInstance).toString());
            statusBarHeight = MyApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No threadMode is given, so EventBus delivers the event on the thread that posted it.
     */
    @Subscribe
    public void onEventMainThread(OrderEventBusBean event) {
        if (event != null) {
            if (event.getOrder() != null) {
                // Sets the same label that collectState 3 shows and passes collection 3 with
                // formType on to other subscribers.
                if (event.getOrder().equals("shauxincollection")) {
                    collectButton.setText("收录中");
                    JInRongChanPinKuEventBean eventBean = new JInRongChanPinKuEventBean();
                    eventBean.setState(formType);
                    eventBean.setCollection(3);
                    EventBus.getDefault().post(eventBean);
                } else if (event.getOrder().equals("tihuanshauxin")) {
                    publishedLayout.setVisibility(View.VISIBLE);
                    unpublishedLayout.setVisibility(View.GONE);

                }
            }

        }

    }

    /**
     * Created at most once in onResult; onDestroy stops its player.
     */
    private ProductVoiceAdapter voiceAdapter;
    /**
     * Set by a failed friendship check and read in onResume; retryFriendCheckImId holds the id to
     * check again.
     */
    private boolean retryFriendCheck;
    private String retryFriendCheckImId;

    @Override
    protected void onResume() {
        super.onResume();
        // Each flag is cleared before the retry so that a new failure can set it again for the
        // next resume.
        if (retryFriendCheck) {
            retryFriendCheck = false;
            checkFriendship();
        }
        if (retryFriendCheckImId != null) {
            String id = retryFriendCheckImId;
            retryFriendCheckImId = null;
            checkFriendshipByIm(id);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so events stop reaching this activity.
        EventBus.getDefault().unregister(this);
        // The Baidu map view is released together with the activity.
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (voiceAdapter != null) {
            // Stops any voice that is still playing when the screen closes.
            if (voiceAdapter.player != null) {
                voiceAdapter.player.stop();
                voiceAdapter.player = null;
            }
        }
        if (vipDialog != null) {
            vipDialog.release();
            vipDialog = null;
        }

        // Each request that was created is cancelled and its field dropped.
        if (addProductHttp != null) {
            addProductHttp.cancel();
            addProductHttp = null;
        }
        if (houseHttp != null) {
            houseHttp.cancel();
            houseHttp = null;
        }

        if (uploadCheckHttp != null) {
            uploadCheckHttp.cancel();
            uploadCheckHttp = null;
        }
        if (loadingDialog != null) {
            // Hides the dialog in case a request was still loading when the screen closed.
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }
}
