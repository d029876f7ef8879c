/*
 * Shows one selected nearby meetup point on a map above a sideways-paging list of all nearby
 * points, and lets the user share that point or sign up for it. onCreate reads the starting index
 * from the intent, wires the views, centres the map on the last location held by MainNewActivity
 * and sends the nearby request. The response fills nearbyList, and rotatePage copies the chosen
 * item's share text, unid, route overlay, title, nickname, avatar and VIP badges onto the screen.
 * Snapping the list to a new item calls rotatePage again, so the share fields and selectedUnid
 * follow the snapped item. The nearby, sign-up and friend-search requests all report back through
 * onResult, which tells them apart by tag string.
 */
package com.ralveza.caiwoapp.fujinderen.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSnapHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.FuJinDeRenBean;
import com.ralveza.caiwoapp.app.bean.SearchMobileBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.fujinderen.adapter.NearbyShopAdapter;
import com.ralveza.caiwoapp.fujinderen.dialog.MapChooser;
import com.ralveza.caiwoapp.fujinderen.dialog.RoutePlanner;
import com.ralveza.caiwoapp.fujinderen.dialog.SharePopup2;
import com.ralveza.caiwoapp.fujinderen.nearby.LandNearbyRequest;
import com.ralveza.caiwoapp.fujinderen.nearby.LandSignupRequest;
import com.ralveza.caiwoapp.fujinderen.nearby.PeopleActivityRequest;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.ralveza.caiwoapp.management.request.FriendMobileSearch;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FuJinJuDianDetailActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView avatarImage;
    private RoutePlanner overlayHelper;
    private BitmapDescriptor femaleIcon;
    private BitmapDescriptor maleIcon;
    private BitmapDescriptor nearbyIcon;
    /**
     * The three share fields stay empty until rotatePage fills them from a loaded item, so tapping
     * share before the nearby response arrives passes empty strings to the share dialog.
     */
    private String shareTitle = "";
    private String shareUrl = "";
    private ImageView vipImage;
    private ImageView vipIconImage;
    private LoadingDialog loadingDialog;
    private RecyclerView recyclerView;
    private TextView confirmButton;
    private TextView cancelButton;
    private EditText businessEditText;
    private EditText contactEditText;
    private ImageView backButton;
    /**
     * Set by moveToLocation to the point the map was last centred on.
     */
    private LatLng locationLatLng;
    private BaiduMap baiduMap = null;
    private MainNewActivity mainActivity;
    private OverlayOptions markerOptions;
    private NearbyShopAdapter nearbyAdapter;
    private MapView mapView;
    private TextView nicknameText;
    private EditText remarkEditText;
    private ImageView shareButton;
    private String shareDesc = "";
    private LandNearbyRequest nearbyRequest;
    private PeopleActivityRequest detailRequest;
    private LandSignupRequest signUpRequest;
    private RelativeLayout signUpLayout;
    private TextView signUpButton;
    private RelativeLayout rootLayout;
    /**
     * Route origin handed to RoutePlanner, built from the app-wide stored coordinate strings in
     * checkLocationAndLocate.
     */
    private LatLng userLatLng;
    /**
     * Index of the item shown first; taken from the "position" extra, else 0, and used directly as
     * an index into nearbyList.
     */
    private int selectedPosition = 0;
    /**
     * Unid of the item last passed to rotatePage, sent as the parent id on sign-up; it is an empty
     * string until the list has loaded.
     */
    private String selectedUnid = "";
    private ImageView locateButton;
    private SharePopup2 shareDialog;
    private List<FuJinDeRenBean.DataBean.YuehuiListBean> nearbyList = new ArrayList<>();
    private TextView titleText;
    private FriendMobileSearch friendDetailRequest;
    /**
     * Kept by requestFriendDetail for the SMS intents built in onResult.
     */
    private String friendPhone = "";
    private boolean firstLocate = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tadejuhui_detail);
        // The map setup, the locate button and the snap helper all read this activity's
        // lastLocation.
        this.mainActivity = MainNewActivity.getInstance();
        this.loadingDialog = new LoadingDialog(this);
        // initData runs before the views exist because it only loads marker icons and reads
        // selectedPosition.
        initData();
        initViews();
        initSignUpView();
        // The map must be built before the nearby response arrives, because rotatePage draws the
        // route and marker only when baiduMap is non-null. finish() inside this call does not stop
        // onCreate, so the nearby request is still sent afterwards.
        checkLocationAndLocate();
        requestNearbyData();
    }

    public void initSignUpView() {
        this.cancelButton = (TextView) findViewById(R.id.view_baomingcanjia_quxiao);
        this.confirmButton = (TextView) findViewById(R.id.view_baomingcanjia_queding);
        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.signUpLayout = (RelativeLayout) findViewById(R.id.relayout_view_baomingcanjia);
        this.businessEditText = (EditText) findViewById(R.id.view_baomingcanjia_zhuyingyewu);
        this.contactEditText = (EditText) findViewById(R.id.view_baomingcanjia_lianxifangshi);
        this.remarkEditText = (EditText) findViewById(R.id.view_baomingcanjia_beizhu);
        // Prefills the contact field with the stored member phone, so confirming passes the
        // non-empty check unless the user clears it.
        this.contactEditText.setText(SpUtils.getInstance(this).getMemberPhone());
    }

    private void initViews() {
        this.rootLayout = (RelativeLayout) findViewById(R.id.activity_tadejudian_detail_relayout);
        this.backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        this.backButton.setOnClickListener(this);
        this.titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        this.shareButton = (ImageView) findViewById(R.id.view_header_right_two_Img);
        this.shareButton.setImageResource(R.drawable.fenxiang);
        this.shareButton.setOnClickListener(this);
        this.shareButton.setVisibility(View.VISIBLE);
        this.mapView = (MapView) findViewById(R.id.tadexiangqing_juhi_map);
        this.avatarImage = (ImageView) findViewById(R.id.tadeweizhi_touxiang);
        this.vipImage = (ImageView) findViewById(R.id.tadeweizhi_touxiangvip);
        this.vipIconImage = (ImageView) findViewById(R.id.tadeweizhi_touxiangvipicon);
        this.nicknameText = (TextView) findViewById(R.id.tadeweizhi_nicheng);
        this.recyclerView = (RecyclerView) findViewById(R.id.tadejuhuixiangqing_recyview);
        initRecyclerView();
        this.signUpButton = (TextView) findViewById(R.id.tadejuhi_baomingcanjia);
        this.signUpButton.setOnClickListener(this);
        this.locateButton = (ImageView) findViewById(R.id.tadexiangqing_juhi_map_huidaodangqianweizhi);
        this.locateButton.setOnClickListener(this);
    }

    public void initData() {
        this.maleIcon = BitmapDescriptorFactory.fromResource(R.drawable.ditunan);
        this.femaleIcon = BitmapDescriptorFactory.fromResource(R.drawable.ditunv);
        this.nearbyIcon = BitmapDescriptorFactory.fromResource(R.drawable.fujndedi);
        // The extra is a string and must parse as an int. "3" gives index 3, while a non-numeric
        // value makes Integer.parseInt throw NumberFormatException. The index must also fall
        // inside the list the nearby request later returns, since rotatePage calls get(position).
        if (getIntent() != null && getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getExtras().getString("position"))) {
            this.selectedPosition = Integer.parseInt(getIntent().getExtras().getString("position"));
        }
    }

    /**
     * The request object is created once and reused. The tag "FuJinDeDiHttp" is what routes its
     * response to the first branch of onResult.
     */
    public void requestNearbyData() {
        // Hidden again at the end of onResult, which runs for every tag.
        this.loadingDialog.showLoading();
        if (this.nearbyRequest == null) {
            this.nearbyRequest = new LandNearbyRequest(this, "FuJinDeDiHttp");
        }
        // Uses the same stored coordinate strings that checkLocationAndLocate required to be
        // non-empty.
        this.nearbyRequest.setLat(MyApplication.latitude);
        this.nearbyRequest.setLng(MyApplication.longitude);
        this.nearbyRequest.execute();
    }

    public void checkLocationAndLocate() {
        // If either stored coordinate string is null or empty, a toast is shown and the screen
        // closes.
        if (TextUtils.isEmpty(MyApplication.latitude) || TextUtils.isEmpty(MyApplication.longitude)) {
            ToastUtil.toastLongMessage("当前功能需要您的位置权限");
            finish();
        } else if (this.mainActivity.lastLocation != null) {
            // userLatLng must be built before initMap, because RoutePlanner takes it as its
            // origin. For example, "31.2" and "121.5" become LatLng(31.2, 121.5).
            Double userLatitude = Double.valueOf(Double.parseDouble(MyApplication.latitude));
            Double userLongitude = Double.valueOf(Double.parseDouble(MyApplication.longitude));
            this.userLatLng = new LatLng(userLatitude.doubleValue(), userLongitude.doubleValue());
            initMap();
            moveToLocation(this.mainActivity.lastLocation);
        }
    }

    private void initMap() {
        this.baiduMap = this.mapView.getMap();
        this.mapView.showZoomControls(false);
        // rotatePage later asks this helper for a biking or driving route from userLatLng to the
        // selected point.
        this.overlayHelper = new RoutePlanner(this.baiduMap, this.userLatLng);
        this.baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Needed so the MyLocationData set in moveToLocation is drawn on the map.
        this.baiduMap.setMyLocationEnabled(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tadejuhi_baomingcanjia:
                // Opens the sign-up panel; the cancel button hides it again and the confirm button
                // validates and submits it.
                this.signUpLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.tadexiangqing_juhi_map_huidaodangqianweizhi:
                // Does nothing until both a last location and an initialised map exist.
                if (this.mainActivity.lastLocation != null && this.baiduMap != null) {
                    moveToLocation(this.mainActivity.lastLocation);
                    return;
                }
                return;
            case R.id.view_baomingcanjia_queding:
                // Only the contact field is required; business and remark may be sent empty.
                if (!TextUtils.isEmpty(this.contactEditText.getText().toString())) {
                    submitSignUp();
                    return;
                } else {
                    ToastUtil.toastLongMessage("请填写您的联系方式");
                    return;
                }
            case R.id.view_baomingcanjia_quxiao:
                this.signUpLayout.setVisibility(View.GONE);
                return;
            case R.id.view_header_back_Img:
                finish();
                return;
            case R.id.view_header_right_two_Img:
                // The dialog is created once with three of its options hidden. The share data is
                // reset on every tap so it reflects the item currently selected.
                if (this.shareDialog == null) {
                    this.shareDialog = new SharePopup2(this, this.rootLayout);
                    this.shareDialog.setRalvezaFriendVisible("no");
                    this.shareDialog.setCircleVisible("no");
                    this.shareDialog.setSaveLocalVisible("no");
                }
                this.shareDialog.setShareData(this.shareUrl, this.shareTitle, this.shareDesc);
                this.shareDialog.toggle();
                return;
            default:
                return;
        }
    }

    public void submitSignUp() {
        this.loadingDialog.showLoading();
        // Created once and reused; its tag "BaoMingHttp" routes the reply to the second branch of
        // onResult.
        if (this.signUpRequest == null) {
            this.signUpRequest = new LandSignupRequest(this, "BaoMingHttp");
        }
        // If the nearby list never loaded, selectedUnid is still an empty string here.
        this.signUpRequest.setParentUnid(this.selectedUnid);
        this.signUpRequest.setBusiness(this.businessEditText.getText().toString());
        this.signUpRequest.setMobile(this.contactEditText.getText().toString());
        this.signUpRequest.setNote(this.remarkEditText.getText().toString());
        this.signUpRequest.execute();
    }

    @Override
    public void onResult(String result, String tag) {
        if (tag.equals("FuJinDeDiHttp")) {
            Log.e("aaaxxxddd", "附近的聚点===" + result);
            FuJinDeRenBean responseBean = JsonUtils.fromJson(result, FuJinDeRenBean.class);
            // Only code "1" with a non-empty list changes the screen. Any other response only ends
            // with the loading dialog hidden.
            if (responseBean.getCode().equals("1") && responseBean.getData().getYuehui_list() != null && responseBean.getData().getYuehui_list().size() > 0) {
                this.nearbyList = responseBean.getData().getYuehui_list();
                // Fills the header, share data and map for the requested index before the list is
                // bound.
                rotatePage(this.selectedPosition);
                if (this.nearbyAdapter == null) {
                    // On the first response the list is scrolled to the start index and the
                    // adapter created; later responses only swap the adapter's items.
                    this.recyclerView.scrollToPosition(this.selectedPosition);
                    this.nearbyAdapter = new NearbyShopAdapter(this.nearbyList, this);
                    this.recyclerView.setAdapter(this.nearbyAdapter);
                } else {
                    this.nearbyAdapter.setItems(this.nearbyList);
                    this.nearbyAdapter.notifyDataSetChanged();
                }
            }
        } else if (tag.equals("BaoMingHttp")) {
            BaseBean base = JsonUtils.fromJson(result, BaseBean.class);
            // On success the panel closes and the three field values are passed to the success
            // screen under the keys shown; on failure the server message is toasted.
            if (base.getCode().equals("1")) {
                this.signUpLayout.setVisibility(View.GONE);
                Intent successIntent = new Intent(this, BaoMingCanJiaSucsscedActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("zhuyingyewu", this.businessEditText.getText().toString());
                bundle.putString("shoujihao", this.contactEditText.getText().toString());
                bundle.putString("beizhu", this.remarkEditText.getText().toString());
                successIntent.putExtras(bundle);
                startActivity(successIntent);
            } else {
                ToastUtil.toastLongMessage("" + base.getMsg());
            }
        } else if (tag.equals("FriendsDetailHttp")) {
            this.loadingDialog.hideLoading();
            SearchMobileBean searchBean = JsonUtils.fromJson(result, SearchMobileBean.class);
            // State 2 opens the chat details for the returned identifier, state 1 opens the
            // validation screen for result with request code 408, and state 0 opens an SMS compose
            // screen to friendPhone. Code "0" also opens SMS, and any other code or state does
            // nothing.
            if (searchBean.getCode().equals("1")) {
                if (searchBean.getState() == 2) {
                    Intent friendInfoIntent = new Intent(this, ChannelDetailsNewActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("identifier", searchBean.getQingteng().getIm_Identifier());
                    friendInfoIntent.putExtras(bundle2);
                    startActivity(friendInfoIntent);
                } else if (searchBean.getState() == 1) {
                    Intent invitationValidationIntent = new Intent(this, InitiateValidationActivity.class);
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("customer_id", searchBean.getQingteng().getUser().getMobile());
                    bundle3.putString("laiyuan", "附近聚点添加");
                    invitationValidationIntent.putExtras(bundle3);
                    startActivityForResult(invitationValidationIntent, 408);
                } else if (searchBean.getState() == 0) {
                    // SENDTO with an "smsto:" URI opens a messaging app addressed to friendPhone
                    // with an empty body.
                    Intent sendMessageIntent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + this.friendPhone));
                    sendMessageIntent.putExtra("sms_body", "");
                    startActivity(sendMessageIntent);
                }
            } else if (searchBean.getCode().equals("0")) {
                Intent sendMessageIntent2 = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + this.friendPhone));
                sendMessageIntent2.putExtra("sms_body", "");
                startActivity(sendMessageIntent2);
            }
        }
        // Runs for every tag, including ones that match no branch.
        this.loadingDialog.hideLoading();
    }

    /**
     * Callers check that baiduMap is non-null before calling, because this method uses it without
     * a check.
     */
    private void moveToLocation(BDLocation location) {
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        this.locationLatLng = new LatLng(latitude, longitude);
        MapStatus.Builder builder = new MapStatus.Builder();
        // Animates the camera to the location at zoom level 17.5.
        MapStatus mMapStatus = builder.target(this.locationLatLng).zoom(17.5f).build();
        this.baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
        this.firstLocate = false;
        // Only latitude and longitude are set on the location data; accuracy and direction are
        // left at their builder defaults.
        MyLocationData.Builder locationDataBuilder = new MyLocationData.Builder();
        locationDataBuilder.latitude(location.getLatitude());
        locationDataBuilder.longitude(location.getLongitude());
        MyLocationData mCurrentInfo = locationDataBuilder.build();
        this.baiduMap.setMyLocationData(mCurrentInfo);
    }

    public void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The list pages sideways under the map.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.recyclerView.setLayoutManager(layoutManager);
        // Snaps one item per fling and shows the snapped item on the map
        LinearSnapHelper mSnapHelper = new LinearSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager recyclerLayoutManager, int velocityX, int velocityY) {
                // Lets the base helper choose the target item, then recentres the map on the user
                // and redraws the page for that item. For example, a fling from item 2 that
                // settles on item 3 calls rotatePage(3) and redraws the route and marker for item
                // 3.
                int currentItem = super.findTargetSnapPosition(recyclerLayoutManager, velocityX, velocityY);
                if (FuJinJuDianDetailActivity.this.mainActivity.lastLocation != null && FuJinJuDianDetailActivity.this.baiduMap != null) {
                    FuJinJuDianDetailActivity.this.moveToLocation(FuJinJuDianDetailActivity.this.mainActivity.lastLocation);
                }
                // NO_POSITION is returned when no target is found; the page is then left as it
                // was.
                if (currentItem != RecyclerView.NO_POSITION) {
                    FuJinJuDianDetailActivity.this.rotatePage(currentItem);
                }
                return currentItem;
            }
        };
        mSnapHelper.attachToRecyclerView(this.recyclerView);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * position must be a valid index into nearbyList, because each field is read with
     * get(position).
     */
    private void rotatePage(int position) {
        this.shareTitle = this.nearbyList.get(position).getShare_title();
        this.shareDesc = this.nearbyList.get(position).getShare_desc();
        this.shareUrl = this.nearbyList.get(position).getShare_url();
        this.selectedUnid = String.valueOf(this.nearbyList.get(position).getUnid());
        // The item's lat and lng come as strings and are parsed here; a non-numeric value makes
        // parseDouble throw.
        Double pointLat = Double.valueOf(Double.parseDouble(this.nearbyList.get(position).getLat()));
        Double pointLng = Double.valueOf(Double.parseDouble(this.nearbyList.get(position).getLng()));
        LatLng pointLatLng = new LatLng(pointLat.doubleValue(), pointLng.doubleValue());
        if (this.baiduMap != null) {
            // Clearing first removes the previous item's route and marker before the new ones are
            // added.
            this.baiduMap.clear();
            // When getJuli() contains "米", a biking route is planned; otherwise a driving route is
            // planned.
            if (this.nearbyList.get(position).getJuli().contains("米")) {
                this.overlayHelper.planBikingRoute(pointLatLng);
            } else {
                this.overlayHelper.planDrivingRoute(pointLatLng);
            }
            // Sex 1 selects the first title; any other value selects the second.
            if (this.nearbyList.get(position).getSex() == 1) {
                this.titleText.setText("他的聚点");
            } else {
                this.titleText.setText("她的聚点");
            }
            // The marker is added after the route request, on top of the cleared map.
            this.markerOptions = new MarkerOptions().position(pointLatLng).icon(this.nearbyIcon);
            this.baiduMap.addOverlay(this.markerOptions);
        }
        // The nickname and avatar update even when the map was never initialised.
        this.nicknameText.setText(this.nearbyList.get(position).getUser_name());
        Glide.with(getApplicationContext()).load(this.nearbyList.get(position).getHeaderimg()).apply(MyApplication.avatarRequestOptions).into(this.avatarImage);
        // The badges show for "1" or "2" and hide for "-1", "0", null or empty. Any other
        // non-empty value leaves the visibility set by the previous item.
        if (!TextUtils.isEmpty(this.nearbyList.get(position).getIs_pay_memberX())) {
            if (this.nearbyList.get(position).getIs_pay_memberX().equals("-1")) {
                this.vipImage.setVisibility(View.GONE);
                this.vipIconImage.setVisibility(View.GONE);
            } else if (this.nearbyList.get(position).getIs_pay_memberX().equals("0")) {
                this.vipImage.setVisibility(View.GONE);
                this.vipIconImage.setVisibility(View.GONE);
            } else if (this.nearbyList.get(position).getIs_pay_memberX().equals("1")) {
                this.vipImage.setVisibility(View.VISIBLE);
                this.vipIconImage.setVisibility(View.VISIBLE);
            } else if (this.nearbyList.get(position).getIs_pay_memberX().equals("2")) {
                this.vipImage.setVisibility(View.VISIBLE);
                this.vipIconImage.setVisibility(View.VISIBLE);
            }
        } else {
            this.vipImage.setVisibility(View.GONE);
            this.vipIconImage.setVisibility(View.GONE);
        }
    }

    public void shareContent(String title, String content, String shareUrl) {
        // Opens a MapChooser popup anchored on the window's decor view with the given url, title
        // and content.
        new MapChooser(this, getWindow().getDecorView(), shareUrl, title, content).togglePopup();
    }

    public void shareLink(String url) {
        // Passes the string on to PhoneUtils.callPhone unchanged.
        PhoneUtils.callPhone(this, url);
    }

    /**
     * Stores the phone first, because the "FriendsDetailHttp" branch of onResult uses it for the
     * SMS fallback.
     */
    public void requestFriendDetail(String phone) {
        this.loadingDialog.showLoading();
        this.friendPhone = phone;
        if (this.friendDetailRequest == null) {
            this.friendDetailRequest = new FriendMobileSearch(this, "FriendsDetailHttp");
        }
        this.friendDetailRequest.setMobile(phone);
        this.friendDetailRequest.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each request held by this screen is cancelled and dropped, so that no result is
        // delivered after the screen is destroyed.
        if (this.friendDetailRequest != null) {
            this.friendDetailRequest.cancel();
            this.friendDetailRequest = null;
        }
        if (this.signUpRequest != null) {
            this.signUpRequest.cancel();
            this.signUpRequest = null;
        }
        if (this.nearbyRequest != null) {
            this.nearbyRequest.cancel();
            this.nearbyRequest = null;
        }
        if (this.detailRequest != null) {
            this.detailRequest.cancel();
            this.detailRequest = null;
        }
        if (this.mapView != null) {
            // The map view must receive its onDestroy call to release the map's resources.
            this.mapView.onDestroy();
            this.detailRequest = null;
        }
        if (this.baiduMap != null) {
            this.baiduMap.clear();
            // Turns off the location layer that initMap enabled.
            this.baiduMap.setMyLocationEnabled(false);
            this.baiduMap = null;
        }
        if (this.mainActivity != null) {
            this.mainActivity = null;
        }
        if (this.overlayHelper != null) {
            // Lets the route helper release what it holds before the reference is dropped.
            this.overlayHelper.release();
            this.overlayHelper = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open share popup first and only finishes the screen
        // when none is showing.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // The popup counts as open only when the dialog and its popupWindow both exist and the
        // popupWindow is showing.
        if (this.shareDialog != null && this.shareDialog.popupWindow != null && this.shareDialog.popupWindow.isShowing()) {
            this.shareDialog.dismiss();
            return true;
        }
        finish();
        return true;
    }
}
