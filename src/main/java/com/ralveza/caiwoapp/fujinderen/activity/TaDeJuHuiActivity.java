/*
 * Shows the details of a gathering that arrive as intent extras, marks both the viewer's stored
 * position and the gathering on a Baidu map, and plans a route between them. onCreate wires the
 * views, reads the extras into them, then, only when MyApplication holds coordinates and the main
 * activity has a last location, builds the map, centers it on the viewer and adds both markers.
 * Taps lead to navigation, a phone call, a sign-up overlay or a lookup by phone number. The two
 * network requests report back through onResult, told apart by their task id strings, and
 * onDestroy cancels them and releases the map objects.
 */
package com.ralveza.caiwoapp.fujinderen.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.SearchMobileBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.fujinderen.dialog.MapChooser;
import com.ralveza.caiwoapp.fujinderen.dialog.RoutePlanner;
import com.ralveza.caiwoapp.fujinderen.nearby.LandSignupRequest;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.ralveza.caiwoapp.management.request.FriendMobileSearch;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * Serves as the click listener for the header, the action icons and the sign-up buttons, and as
 * the ResponseListener that both request objects call back into.
 */
public class TaDeJuHuiActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private MapView mapView;
    private BaiduMap baiduMap = null;
    /**
     * Created in readIntentData, which onCreate runs before any marker is added, so both are ready
     * when showTargetMarker and onCreate use them.
     */
    private BitmapDescriptor maleIcon, femaleIcon;
    private ImageView backImg;//返回按钮
    private TextView titleText;
    private TextView locationText;//聚会地点
    private TextView introText;//聚会介绍
    private TextView startTimeText;//开始时间
    private TextView endTimeText;//结束时间
    private TextView contactPhoneText;//联系电话
    private TextView peopleCountText;//聚会人数

    private ImageView navigateIcon;//导航按钮
    private ImageView callIcon;//打电话按钮
    private ImageView messageIcon;//发信息按钮
    private TextView inviteButton;//约他按钮
    private RelativeLayout signUpLayout;

    /**
     * Filled from the "unId" extra and sent as the parent id when signing up.
     */
    private String activityId = "";

    private TextView cancelText;
    private TextView confirmText;
    private EditText mainBusinessEdit;
    private EditText contactEdit;
    private EditText remarkEdit;
    /**
     * Both request objects are created lazily on first use, reused on later taps, and cancelled
     * and cleared in onDestroy.
     */
    private LandSignupRequest signUpRequest;
    private FriendMobileSearch friendsDetailRequest;
    private LoadingDialog loadingDialog;

    // 首次定位时将地图中心移到当前位置
    private boolean firstLocation = true;
    /**
     * Set only on the first updateLocation call, together with the camera move.
     */
    private LatLng locationLatLng = null;
    /**
     * Built in initMap with currentLatLng as the route start, so it stays null until the map is
     * set up.
     */
    private RoutePlanner mapHelper;
    /**
     * The viewer's position, parsed from the coordinates stored in MyApplication.
     */
    private LatLng currentLatLng;

    /**
     * Stay empty unless the intent carries non-empty "lat" and "lng" extras; showTargetMarker
     * parses them as doubles.
     */
    private String latitude = "";
    private String longitude = "";
    private MainNewActivity mainActivity;

    /**
     * Used only to choose between a biking and a driving route in showTargetMarker.
     */
    private String distance="";

    /**
     * The contact field is prefilled with the member's stored phone, so the confirm button's empty
     * check passes unless the user clears it.
     */
    public void initSignUpViews() {
        cancelText = (TextView) findViewById(R.id.view_baomingcanjia_quxiao);
        confirmText = (TextView) findViewById(R.id.view_baomingcanjia_queding);
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        signUpLayout = (RelativeLayout) findViewById(R.id.relayout_view_baomingcanjia);
        mainBusinessEdit = (EditText) findViewById(R.id.view_baomingcanjia_zhuyingyewu);
        contactEdit = (EditText) findViewById(R.id.view_baomingcanjia_lianxifangshi);
        remarkEdit = (EditText) findViewById(R.id.view_baomingcanjia_beizhu);
        contactEdit.setText(SpUtils.getInstance(this).getMemberPhone());
    }

    /**
     * Must run after initViews, because it writes into the text views found there. Each optional
     * extra replaces a view's text or a field only when non-empty, so otherwise the layout text or
     * the "" default stays; activityId, by contrast, takes the "unId" value as it is.
     */
    public void readIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            activityId = getIntent().getExtras().getString("unId");
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("location"))) {
                locationText.setText(getIntent().getExtras().getString("location"));
            }
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("jieshao"))) {
                introText.setText(getIntent().getExtras().getString("jieshao"));
            }
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("kaishishijian"))) {
                startTimeText.setText(getIntent().getExtras().getString("kaishishijian"));
            }
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("jieshushijian"))) {
                endTimeText.setText(getIntent().getExtras().getString("jieshushijian"));
            }
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("lianxifangshi"))) {
                contactPhoneText.setText(getIntent().getExtras().getString("lianxifangshi"));
            }
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("juhuirenshu"))) {
                peopleCountText.setText(getIntent().getExtras().getString("juhuirenshu"));
            }
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("lat"))) {
                latitude = getIntent().getExtras().getString("lat");
            }
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("lng"))) {
                longitude = getIntent().getExtras().getString("lng");
            }
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("juli"))) {
                distance = getIntent().getExtras().getString("juli");
            }
        }
        // The icons are built whether or not any extras were present.
        maleIcon = BitmapDescriptorFactory.fromResource(R.drawable.ditunan);
        femaleIcon = BitmapDescriptorFactory.fromResource(R.drawable.ditunv);
    }

    /**
     * Looks up the header, the detail views and the action icons, and registers this activity as
     * their click listener.
     */
    public void initViews() {
        backImg = findViewById(R.id.view_header_back_Img);
        backImg.setOnClickListener(this);
        titleText = findViewById(R.id.view_header_title_Tx);
        titleText.setText("TA的聚点");
        mapView = (MapView) findViewById(R.id.tadexiangqing_myaddress_map);
        locationText = (TextView) findViewById(R.id.adapter_fabujudian_wodeweizhi);
        introText = (TextView) findViewById(R.id.adapter_juhuijieshao);
        startTimeText = (TextView) findViewById(R.id.adapter_fabujuhui_kaishishijian);
        endTimeText = (TextView) findViewById(R.id.adapter_fabujuhui_jieshushijian);
        contactPhoneText = (TextView) findViewById(R.id.fabujudian_lianxidianhua);
        peopleCountText = (TextView) findViewById(R.id.fabujudian_juhuirenshu);
        navigateIcon = (ImageView) findViewById(R.id.adapter_tadexiangqing_daohang_icon);
        callIcon = (ImageView) findViewById(R.id.adapter_dadianhua_icon);
        messageIcon = (ImageView) findViewById(R.id.adapter_faxinxi_icon);
        navigateIcon.setOnClickListener(this);
        callIcon.setOnClickListener(this);
        messageIcon.setOnClickListener(this);
        inviteButton = (TextView) findViewById(R.id.tadeweizhi_yueta);
        inviteButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tadejuhui);
        // The loading dialog is created before any request can start, since both request methods
        // show it first.
        loadingDialog = new LoadingDialog(TaDeJuHuiActivity.this);
        initViews();
        initSignUpViews();
        readIntentData();
        // Kept so onDestroy can drop the reference; its lastLocation decides below whether the map
        // is set up.
        mainActivity = MainNewActivity.getInstance();
        // Both stored coordinates must be non-empty; otherwise the user is told location
        // permission is needed and the screen closes.
        if (!TextUtils.isEmpty(MyApplication.latitude) && !TextUtils.isEmpty(MyApplication.longitude)) {
            // When lastLocation is null, no map setup, marker or route happens, and the screen
            // shows only the text details.
            if (mainActivity.lastLocation != null) {
                double lat = Double.parseDouble(MyApplication.latitude);
                double lng = Double.parseDouble(MyApplication.longitude);
                currentLatLng = new LatLng(lat, lng);
                // initMap has to run first, because updateLocation and showTargetMarker use
                // baiduMap and the route planner it creates.
                initMap();
                // Wraps the stored coordinates in a BDLocation so the same updateLocation path
                // centers the camera and sets the location dot.
                BDLocation location = new BDLocation();
                location.setLongitude(lng);
                location.setLatitude(lat);
                updateLocation(location);
                // The viewer's own marker uses maleIcon when launchMode is 1 and femaleIcon for
                // any other value.
                if (MyApplication.launchMode == 1) {
                    // 构建MarkerOption，用于在地图上添加Marker
                    MarkerOptions option = new MarkerOptions().position(currentLatLng).icon(maleIcon);
                    // 在地图上添加Marker，并显示
                    baiduMap.addOverlay(option);
                } else {
                    // 构建MarkerOption，用于在地图上添加Marker
                    MarkerOptions option = new MarkerOptions().position(currentLatLng).icon(femaleIcon);
                    // 在地图上添加Marker，并显示
                    baiduMap.addOverlay(option);
                }
                showTargetMarker();
            }
        } else {
            ToastUtil.toastLongMessage("该功能需要您开启位置权限");
            finish();
        }
    }

    /**
     * Adds the gathering's marker and asks the planner for a route from currentLatLng to it;
     * relies on readIntentData having put numeric text into latitude and longitude.
     */
    public void showTargetMarker() {
        // 添加覆盖物

        double latitude0 = Double.parseDouble(latitude);
        double longitude0 = Double.parseDouble(longitude);

        LatLng currentLatLng0 = new LatLng(latitude0, longitude0);
        // 构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions().position(currentLatLng0).icon(maleIcon);
        // 在地图上添加Marker，并显示
        baiduMap.addOverlay(option);

        // 距离以米计时规划骑行路线，否则规划驾车路线
        if(distance.contains("米")){
            mapHelper.planBikingRoute(currentLatLng0);
        }else {
            mapHelper.planDrivingRoute(currentLatLng0);
        }

    }

    // 初始化地图
    private void initMap() {

        // The map comes from the MapView found in initViews, so initViews must already have run.
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        mapHelper = new RoutePlanner(baiduMap, currentLatLng);
    }

    @Override
    public void onClick(View view) {
        // The sign-up overlay is shown or hidden by the invite and cancel buttons, and confirm
        // submits only with a non-empty contact field.
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.adapter_tadexiangqing_daohang_icon:
                navigateTo(latitude, longitude, locationText.getText().toString());
                break;
            case R.id.adapter_dadianhua_icon:
                callPhone(contactPhoneText.getText().toString());
                break;
            case R.id.adapter_faxinxi_icon:
                // Messaging first looks the phone number up on the server; onResult then chooses
                // the chat, verification or SMS screen.
                requestFriendsDetail(contactPhoneText.getText().toString());
                break;
            case R.id.tadeweizhi_yueta:
                signUpLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.view_baomingcanjia_quxiao:
                signUpLayout.setVisibility(View.GONE);
                break;
            case R.id.view_baomingcanjia_queding:
                if (!TextUtils.isEmpty(contactEdit.getText().toString())) {
                    submitSignUp();
                } else {
                    ToastUtil.toastLongMessage("请填写您的联系方式");
                }

                break;
        }
    }

    /**
     * Shows the loading dialog and sends the number under task id "FriendsDetailHttp", which
     * onResult matches to hide the dialog and act on the reply.
     */
    public void requestFriendsDetail(String mobile) {
        loadingDialog.showLoading();
        if (friendsDetailRequest == null) {
            friendsDetailRequest = new FriendMobileSearch(this, "FriendsDetailHttp");
        }
        friendsDetailRequest.setMobile(mobile);
        friendsDetailRequest.execute();
    }

    public void callPhone(String mobile) {
        PhoneUtils.callPhone(TaDeJuHuiActivity.this, mobile);
    }

    public void navigateTo(String latitude, String longitude, String address) {
        // The chooser popup is anchored to the navigation icon and receives the gathering's
        // address and coordinates as they came from the extras.
        new MapChooser(this, navigateIcon, address, latitude, longitude).togglePopup();
    }

    @Override
    public void onResult(String result, String taskId) {
        if (taskId.equals("FriendsDetailHttp")) {
            loadingDialog.hideLoading();
            SearchMobileBean mobileBean = JsonUtils.fromJson(result, SearchMobileBean.class);
            // With code "1", state 2 opens the chat screen by IM identifier, state 1 opens the
            // verification screen with the found user's mobile, and state 0 opens an SMS draft.
            // Code "0" also opens an SMS draft, and any other code or state does nothing beyond
            // hiding the dialog.
            if (mobileBean.getCode().equals("1")) {
                if (mobileBean.getState() == 2) {
                    Intent pointIntent = new Intent(this, ChannelDetailsNewActivity.class);
                    Bundle pointBundle = new Bundle();
                    pointBundle.putString("identifier", mobileBean.getQingteng().getIm_Identifier());
                    pointIntent.putExtras(pointBundle);
                    startActivity(pointIntent);
                } else if (mobileBean.getState() == 1) {
                    Intent pointIntent = new Intent(this, InitiateValidationActivity.class);
                    Bundle pointBundle = new Bundle();
                    pointBundle.putString("customer_id", mobileBean.getQingteng().getUser().getMobile());
                    pointBundle.putString("laiyuan", "附近聚点添加");
                    pointIntent.putExtras(pointBundle);
                    // Started for a result with request code 408; the extras carry the found
                    // mobile and a fixed source label.
                    startActivityForResult(pointIntent, 408);
                } else if (mobileBean.getState() == 0) {
                    // The SMS draft is addressed to the phone number shown on screen, not to the
                    // number returned by the server, and starts with an empty body.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contactPhoneText.getText().toString()));
                    intent.putExtra("sms_body", "");
                    startActivity(intent);
                }
            } else if (mobileBean.getCode().equals("0")) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contactPhoneText.getText().toString()));
                intent.putExtra("sms_body", "");
                startActivity(intent);
            }

        } else if (taskId.equals("BaoMingHttp")) {
            Log.e("aaaaxxxddd", "报名参加数据===" + result);
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            // On success the overlay is hidden and the entered business, phone and note texts go
            // to the success screen; on failure the server message is toasted, and the "" + prefix
            // turns a null message into the text "null".
            if (baseBean.getCode().equals("1")) {
                signUpLayout.setVisibility(View.GONE);
                Intent signupSuccessIntent = new Intent(this, BaoMingCanJiaSucsscedActivity.class);
                Bundle signupSuccessBundle = new Bundle();
                signupSuccessBundle.putString("zhuyingyewu", mainBusinessEdit.getText().toString());
                signupSuccessBundle.putString("shoujihao", contactEdit.getText().toString());
                signupSuccessBundle.putString("beizhu", remarkEdit.getText().toString());
                signupSuccessIntent.putExtras(signupSuccessBundle);
                startActivity(signupSuccessIntent);
            } else {
                ToastUtil.toastLongMessage("" + baseBean.getMsg());
            }
            // The loading dialog is hidden after both outcomes of the sign-up reply.
            loadingDialog.hideLoading();
        }
    }

    /**
     * Sends the sign-up under task id "BaoMingHttp" with activityId as the parent id and the three
     * fields' current text; onResult then handles the reply.
     */
    public void submitSignUp() {
        loadingDialog.showLoading();
        if (signUpRequest == null) {
            signUpRequest = new LandSignupRequest(this, "BaoMingHttp");
        }
        signUpRequest.setParentUnid(activityId);
        signUpRequest.setBusiness(mainBusinessEdit.getText().toString());
        signUpRequest.setMobile(contactEdit.getText().toString());
        signUpRequest.setNote(remarkEdit.getText().toString());
        signUpRequest.execute();
    }

    @Override
    protected void onDestroy() {
        // The requests are cancelled so no reply reaches onResult after the views are gone; the
        // map view, map and planner are then released and set to null.
        super.onDestroy();
        if (signUpRequest != null) {
            signUpRequest.cancel();
            signUpRequest = null;
        }
        if (friendsDetailRequest != null) {
            friendsDetailRequest.cancel();
            friendsDetailRequest = null;
        }
        if (mapView != null) {
            mapView.destroyDrawingCache();
            mapView.onDestroy();
            mapView = null;
        }
        if (baiduMap != null) {
            baiduMap.clear();
            baiduMap = null;
        }
        if (mainActivity != null) {
            mainActivity = null;
        }
        if (mapHelper != null) {
            mapHelper.release();
            mapHelper = null;
        }
    }

    /**
     * Only the first call moves the camera to the position at zoom 17.5, while every call updates
     * the location data. For example, a first call with latitude 30.5 and longitude 114.3 centers
     * the map on (30.5, 114.3) and clears firstLocation.
     */
    private void updateLocation(BDLocation location) {
        double x = location.getLongitude();
        double y = location.getLatitude();

        if (firstLocation) {
            // LatLng takes latitude first, so y (latitude) comes before x (longitude).
            locationLatLng = new LatLng(y, x);
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(locationLatLng)
                    .zoom(17.5f).build();
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
            firstLocation = false;
        }
        // The location data is built from the BDLocation directly rather than from x and y, so the
        // same coordinates apply.
        MyLocationData.Builder locBuilder = new MyLocationData.Builder();
        locBuilder.latitude(location.getLatitude());
        locBuilder.longitude(location.getLongitude());
        MyLocationData locData = locBuilder.build();
        baiduMap.setMyLocationData(locData);
    }
}
