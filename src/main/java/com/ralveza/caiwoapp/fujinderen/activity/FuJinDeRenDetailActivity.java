/*
 * Shows one nearby person chosen from a list, on a Baidu map, and lets the user book an
 * appointment with them. onCreate binds the views, sets up the date picker and starts the
 * nearby-people request. It then builds the map around the cached coordinates in MyApplication,
 * but only when the main screen holds a last location. Every later step reads the fields filled in
 * here. When the list reply arrives, showYueHui draws the selected person and a route from the
 * user's position. Flinging the list, tapping the locate button and submitting the form all reuse
 * the shared map, list and request fields.
 */
package com.ralveza.caiwoapp.fujinderen.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSnapHelper;
import android.text.TextUtils;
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
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaoMingBean;
import com.ralveza.caiwoapp.app.bean.FuJinDeRenBean;
import com.ralveza.caiwoapp.app.bean.SearchMobileBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.fujinderen.adapter.NearbyPeopleAdapter;
import com.ralveza.caiwoapp.fujinderen.dialog.MapChooser;
import com.ralveza.caiwoapp.fujinderen.dialog.RoutePlanner;
import com.ralveza.caiwoapp.fujinderen.nearby.PeopleNearbyRequest;
import com.ralveza.caiwoapp.fujinderen.nearby.PeopleSignupRequest;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.ralveza.caiwoapp.management.request.FriendMobileSearch;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.rili.DatePicker;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Detail screen for one nearby person: the map shows the user's cached position and the selected
 * person, the horizontal list switches between people, and an overlay form books an appointment.
 * All three network replies arrive in onResult and are told apart by their tag.
 */
public class FuJinDeRenDetailActivity extends BaseActivity implements View.OnClickListener, ResponseListener {


    private ImageView backImg, avatarImg, vipImg, vipIconImg, locateBtn;
    private TextView titleText, nameText, locationText, yueTaBtn, cancelBtn, confirmBtn;
    public TextView appointmentTimeText;
    private RecyclerView yueHuiRecyclerView;
    private PeopleSignupRequest yueTaRequest;
    private DatePicker dateTimePicker;
    private String appointmentTime, targetMobile;
    private FriendMobileSearch friendsDetailRequest;
    private EditText contactEdit, remarkEdit;
    private NearbyPeopleAdapter nearbyAdapter;
    /**
     * Starts empty and is swapped for the list from each non-empty nearby-people reply. Positions
     * passed to showYueHui index into it.
     */
    private List<FuJinDeRenBean.DataBean.YuehuiListBean> yueHuiList = new ArrayList<>();
    private PeopleNearbyRequest fuJinDeRenRequest;
    /**
     * Index of the person to show first, read from the "position" extra. It stays 0 when that
     * extra is absent or empty.
     */
    private int initialPosition = 0;
    private OverlayOptions selectedMarker;
    private BitmapDescriptor centerMarkerIcon, maleIcon, femaleIcon;
    private MapView mapView;
    private BaiduMap baiduMap = null;
    /**
     * centerLatLng is the user's own cached position and is the start point for routes and the
     * centre marker. targetLatLng holds the last camera target set by moveToLocation. showYueHui
     * uses a local variable of the same name instead.
     */
    private LatLng centerLatLng, targetLatLng;
    private boolean isFirstLocate = true;
    private RelativeLayout yueTaLayout;
    /**
     * Starts as the "id" extra and is overwritten with the unid of each person shown.
     * submitAppointment sends whatever value it holds at that moment.
     */
    private String targetId = "";
    private MainNewActivity mainActivity;
    private RoutePlanner mapHelper;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tade_detail);
        loadingDialog = new LoadingDialog(this);
        // initData must run before showYueHui can draw markers, because it picks the marker icons
        // and initialPosition. initDatePicker must run before the time field is tapped.
        initData();
        bindHeaderViews();
        bindYueTaViews();
        initDatePicker();
        loadNearbyPeople();

        mainActivity = MainNewActivity.getInstance();

        // Both MyApplication.latitude and MyApplication.longitude must be non-empty, or the screen
        // closes. parseDouble throws on non-numeric text.
        if (!TextUtils.isEmpty(MyApplication.latitude) && !TextUtils.isEmpty(MyApplication.longitude)) {
            // centerLatLng must be set before initMap, because the RoutePlanner is built with it
            // as the route origin.
            centerLatLng = new LatLng(Double.parseDouble(MyApplication.latitude), Double.parseDouble(MyApplication.longitude));
            // Without a last location, initMap is never called and baiduMap stays null. The
            // map-dependent steps in onClick, the snap helper and showYueHui then skip themselves
            // through their null checks.
            if (mainActivity.lastLocation != null) {
                Double getLatitude = Double.parseDouble(MyApplication.latitude);
                Double getLongitude = Double.parseDouble(MyApplication.longitude);
                centerLatLng = new LatLng(getLatitude, getLongitude);
                initMap();

                // Centres the camera on the main screen's last location and feeds it to the map as
                // the my-location data.
                moveToLocation(mainActivity.lastLocation);
            }

        } else {
            ToastUtil.toastLongMessage("当前功能需要您的位置权限");
            finish();
        }


    }

    private void initMap() {
        baiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // The helper keeps this map and origin, and later route calls draw on this map.
        mapHelper = new RoutePlanner(baiduMap, centerLatLng);

    }

    public void bindHeaderViews() {
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        backImg.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("TA的详情");
        mapView = (MapView) findViewById(R.id.tadexiangqing_myaddress_map);
        avatarImg = (ImageView) findViewById(R.id.tadeweizhi_touxiang);
        vipImg = (ImageView) findViewById(R.id.tadeweizhi_touxiangvip);
        vipIconImg = (ImageView) findViewById(R.id.tadeweizhi_touxiangvipicon);
        nameText = (TextView) findViewById(R.id.tadeweizhi_nicheng);
        locationText = (TextView) findViewById(R.id.tadeweizhi_dangqiandingwei);
        yueHuiRecyclerView = (RecyclerView) findViewById(R.id.tadejuhuixiangqing_recyview);
        initRecyclerView();
        yueTaBtn = (TextView) findViewById(R.id.tadeweizhi_yueta);
        yueTaBtn.setOnClickListener(this);
        locateBtn = (ImageView) findViewById(R.id.tadexiangqing_myaddress_map_huidaodangqianweizhi);
        locateBtn.setOnClickListener(this);
    }

    public void bindYueTaViews() {

        yueTaLayout = (RelativeLayout) findViewById(R.id.relayout_view_yueta);
        appointmentTimeText = (TextView) findViewById(R.id.view_yueta_yuyueshijian);
        appointmentTimeText.setOnClickListener(this);
        contactEdit = (EditText) findViewById(R.id.view_yueta_lianxifangshi);
        // Prefills the contact field with the member phone stored in SpUtils, so the confirm check
        // passes without typing.
        contactEdit.setText(SpUtils.getInstance(this).getMemberPhone());
        remarkEdit = (EditText) findViewById(R.id.view_yueta_beizhu);
        cancelBtn = (TextView) findViewById(R.id.view_yueta_quxiao);
        confirmBtn = (TextView) findViewById(R.id.view_yueta_queding);
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    public void initData() {
        // A launchMode of 1 gives the user's own marker the same icon as a male person; any other
        // value gives it the female icon.
        if (MyApplication.launchMode == 1) {
            centerMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ditunan);
        } else {
            centerMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ditunv);
        }

        maleIcon = BitmapDescriptorFactory.fromResource(R.drawable.ditunan);
        femaleIcon = BitmapDescriptorFactory.fromResource(R.drawable.ditunv);

        if (getIntent() != null && getIntent().getExtras() != null) {
            // Bundle.getString returns null when the key is absent, so targetId can become null
            // here.
            targetId = getIntent().getExtras().getString("id");
        }

        if (getIntent() != null && getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getExtras().getString("position"))) {
            // Integer.parseInt turns "3" into 3 and throws NumberFormatException on non-numeric
            // text.
            initialPosition = Integer.parseInt(getIntent().getExtras().getString("position"));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.tadeweizhi_yueta:  //预约
                yueTaLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.view_yueta_quxiao:
                yueTaLayout.setVisibility(View.GONE);
                break;
            case R.id.view_yueta_queding:
                // The time is checked before the contact. With both empty, the user sees only the
                // time prompt.
                if (!TextUtils.isEmpty(appointmentTimeText.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(contactEdit.getText().toString().trim())) {
                        submitAppointment();
                    } else {
                        ToastUtil.toastLongMessage("请输入您的联系方式");
                    }
                } else {
                    ToastUtil.toastLongMessage("请选择预约时间");
                }
                break;
            case R.id.view_yueta_yuyueshijian:
                // The picker always opens at the time captured in initDatePicker, because a
                // selection updates only the text view and not appointmentTime.
                dateTimePicker.show(appointmentTime);
                break;

            case R.id.tadexiangqing_myaddress_map_huidaodangqianweizhi:
                // Does nothing until both a last location and the map exist.
                if (mainActivity.lastLocation != null && baiduMap != null) {
                    moveToLocation(mainActivity.lastLocation);
                }
                break;
        }

    }

    public void loadNearbyPeople() {
        // The dialog is hidden again in onResult once the reply is handled.
        loadingDialog.showLoading();
        // Each request object is created once and reused. Its tag selects the branch in onResult.
        if (fuJinDeRenRequest == null) {
            fuJinDeRenRequest = new PeopleNearbyRequest(this, "FuJinDeRenHttp");
        }
        fuJinDeRenRequest.setLat(MyApplication.latitude);
        fuJinDeRenRequest.setLng(MyApplication.longitude);
        fuJinDeRenRequest.execute();
    }


    @Override
    public void onResult(String response, String requestTag) {

        // "1" in code is treated as success. On success the form closes and the booked time,
        // phone, note and distance from the reply go to the success screen. On failure the server
        // message is shown.
        if (requestTag.equals("yueTaHttp")) {
            BaoMingBean baoMingBean = JsonUtils.fromJson(response, BaoMingBean.class);
            if (baoMingBean.getCode().equals("1")) {
                yueTaLayout.setVisibility(View.GONE);
                Intent intent = new Intent(this, BaoMingChengGongActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("shijian", baoMingBean.getData().getYuyue_date());
                bundle.putString("shoujihao", baoMingBean.getData().getMobile());
                bundle.putString("beizhu", baoMingBean.getData().getNote());
                bundle.putString("juli", baoMingBean.getData().getJuli());
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                ToastUtil.toastLongMessage("" + baoMingBean.getMsg());

            }
        } else if (requestTag.equals("FuJinDeRenHttp")) {
            loadingDialog.hideLoading();
            FuJinDeRenBean fuJinDeRenBean = JsonUtils.fromJson(response, FuJinDeRenBean.class);
            if (fuJinDeRenBean.getCode().equals("1")) {
                // An empty or missing list leaves the current list and selection unchanged.
                if (fuJinDeRenBean.getData().getYuehui_list() != null && fuJinDeRenBean.getData().getYuehui_list().size() > 0) {
                    yueHuiList = fuJinDeRenBean.getData().getYuehui_list();
                    // Only the first reply creates the adapter, scrolls to initialPosition and
                    // shows that person. Later replies only replace the adapter's items and leave
                    // the map and header as they were.
                    if (nearbyAdapter == null) {
                        nearbyAdapter = new NearbyPeopleAdapter(yueHuiList, this);
                        yueHuiRecyclerView.setAdapter(nearbyAdapter);
                        yueHuiRecyclerView.scrollToPosition(initialPosition);
                        showYueHui(initialPosition);
                    } else {
                        nearbyAdapter.setItems(yueHuiList);
                        nearbyAdapter.notifyDataSetChanged();
                    }
                }

            }
        } else if (requestTag.equals("FriendsDetailHttp")) {
            loadingDialog.hideLoading();
            SearchMobileBean mobileBean = JsonUtils.fromJson(response, SearchMobileBean.class);
            if (mobileBean.getCode().equals("1")) {
                // A state of 2 opens the chat screen with the IM identifier. A state of 1 opens
                // the validation screen and waits for a result under request code 408. A state of
                // 0, or a code of "0", opens the SMS composer for targetMobile with an empty body.
                // Any other state or code opens nothing.
                if (mobileBean.getState() == 2) {  //是好友
                    Intent intent = new Intent(this, ChannelDetailsNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("identifier", mobileBean.getQingteng().getIm_Identifier());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (mobileBean.getState() == 1) { //已注册未添加好友
                    Intent intent = new Intent(this, InitiateValidationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("customer_id", mobileBean.getQingteng().getUser().getMobile());
                    bundle.putString("laiyuan", "附近聚点添加");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 408);
                } else if (mobileBean.getState() == 0) { //未注册未添加好友
                    Intent senIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + targetMobile));
                    senIntent.putExtra("sms_body", "");
                    startActivity(senIntent);
                }
            } else if (mobileBean.getCode().equals("0")) {
                Intent senIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + targetMobile));
                senIntent.putExtra("sms_body", "");
                startActivity(senIntent);
            }
        }
        // Runs for every tag, so the dialog shown by submitAppointment and requestFriendDetail is
        // hidden whatever the reply is.
        loadingDialog.hideLoading();
    }

    public void requestFriendDetail(String mobile) {
        loadingDialog.showLoading();
        // Kept in a field because the SMS fallback in onResult has to know which number was
        // searched.
        targetMobile = mobile;
        if (friendsDetailRequest == null) {
            friendsDetailRequest = new FriendMobileSearch(this, "FriendsDetailHttp");
        }
        friendsDetailRequest.setMobile(mobile);
        friendsDetailRequest.execute();
    }

    public void submitAppointment() {
        loadingDialog.showLoading();
        if (yueTaRequest == null) {
            yueTaRequest = new PeopleSignupRequest(this, "yueTaHttp");
        }
        // Sends the time as shown in the text view, not the appointmentTime field, together with
        // the target set by the last showYueHui.
        yueTaRequest.setParentUnid(targetId);
        yueTaRequest.setYuyueDate(appointmentTimeText.getText().toString());
        yueTaRequest.setMobile(contactEdit.getText().toString());
        yueTaRequest.setNote(remarkEdit.getText().toString());
        yueTaRequest.execute();

    }

    private void initDatePicker() {
        // Formats the current moment as "yyyy-MM-dd HH:mm", for example "2024-05-01 14:30". This
        // becomes the earliest selectable time, and the fixed end string passed below is the
        // latest. The picker shows minutes and does not wrap around between its ends.
        appointmentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        dateTimePicker = new DatePicker(this,new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String dateTime) {
                appointmentTimeText.setText(dateTime);
            }
        }, appointmentTime, "2039-12-31 00:00");
        dateTimePicker.setShowTime(true);
        dateTimePicker.setLoop(false);

    }

    private void moveToLocation(BDLocation location) {
        // The caller must make sure baiduMap is not null, because this method uses it without a
        // check.
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        targetLatLng = new LatLng(latitude, longitude);

        // Zoom 17.5 frames the immediate surroundings of the location. The camera moves with an
        // animation rather than jumping.
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(targetLatLng)
                .zoom(17.5f)  //放大倍数
                .build();

        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(
                mMapStatus);

        baiduMap.animateMapStatus(mMapStatusUpdate);

        isFirstLocate = false;

        MyLocationData.Builder locationBuilder = new MyLocationData.Builder();
        locationBuilder.latitude(location.getLatitude());
        locationBuilder.longitude(location.getLongitude());
        MyLocationData locationData = locationBuilder.build();
        // Hands the same coordinates to the map as the user's own position, separate from the
        // markers drawn by showYueHui.
        baiduMap.setMyLocationData(locationData);
    }

    public void showToast(String msg) {
        // Passes msg on to PhoneUtils.callPhone with this activity as context.
        PhoneUtils.callPhone(this, msg);
    }

    public void showDialog(String title, String content, String phone) {
        // Builds a new MapChooser anchored to the map view on each call and toggles its popup.
        new MapChooser(this, mapView, phone, title, content).togglePopup();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the pending requests keeps their replies from reaching onResult after the
        // views are gone.
        if (fuJinDeRenRequest != null) {
            fuJinDeRenRequest.cancel();
            fuJinDeRenRequest = null;
        }
        if (yueTaRequest != null) {
            yueTaRequest.cancel();
            yueTaRequest = null;
        }

        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }

        // Clears the overlays and turns off the my-location layer before the reference is dropped.
        if (baiduMap != null) {
            baiduMap.clear();
            baiduMap.setMyLocationEnabled(false);
            baiduMap = null;
        }

        if (mainActivity != null) {
            mainActivity = null;
        }

        if (mapHelper != null) {
            // Releases the route helper's resources after the map it draws on has been torn down.
            mapHelper.release();
            mapHelper = null;
        }

    }

    public void initRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // A horizontal layout means a fling moves between people side by side, which the snap
        // helper below needs.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        yueHuiRecyclerView.setLayoutManager(layoutManager);

        // Snaps the list to one item and shows that item on the map
        LinearSnapHelper snapHelper = new LinearSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // The helper returns RecyclerView.NO_POSITION when it finds no item to snap to. In
                // that case the camera may still be recentred, but the selection stays.
                int targetPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                if (mainActivity.lastLocation != null && baiduMap != null) {
                    // Each fling recentres the camera on the user's own location before the newly
                    // snapped person is drawn.
                    moveToLocation(mainActivity.lastLocation);
                }
                if (targetPosition != RecyclerView.NO_POSITION) {
                    showYueHui(targetPosition);
                }

                return targetPosition;
            }
        };
        snapHelper.attachToRecyclerView(yueHuiRecyclerView);

        yueHuiRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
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

    private void showYueHui(int position) {
        // The position must be a valid index into yueHuiList. Double.parseDouble throws if the lat
        // or lng text is not numeric.
        targetId = String.valueOf(yueHuiList.get(position).getUnid());
        nameText.setText(yueHuiList.get(position).getUser_name());

        Double getLatitude = Double.parseDouble(yueHuiList.get(position).getLat());
        Double getLongitude = Double.parseDouble(yueHuiList.get(position).getLng());
        LatLng targetLatLng = new LatLng(getLatitude, getLongitude);

        if (baiduMap != null) {
            try {
                // Clearing the map removes the previous person's markers and route first, so only
                // the current selection is drawn. Any exception from the clear is ignored, and
                // drawing goes on.
                baiduMap.clear();
            }catch (Exception e){}

            // A distance text in metres ("米") gets a riding route; anything else gets a driving
            // route.
            if (yueHuiList.get(position).getJuli().contains("米")) {
                // mapHelper exists here because baiduMap and mapHelper are both set in initMap.
                // Both route kinds start from centerLatLng.
                mapHelper.planBikingRoute(targetLatLng);
            } else {
                mapHelper.planDrivingRoute(targetLatLng);
            }

            final MarkerOptions markerOptionsCenter = new MarkerOptions()
                    .position(centerLatLng)
                    .icon(centerMarkerIcon);
            //在地图上添加标记

            baiduMap.addOverlay(markerOptionsCenter);
            // A sex of 1 gets the male icon. Any other value, including 0, gets the female icon.
            if (yueHuiList.get(position).getSex() == 1) {
                selectedMarker = new MarkerOptions()
                        .position(targetLatLng)
                        .icon(maleIcon);
            } else {
                selectedMarker = new MarkerOptions()
                        .position(targetLatLng)
                        .icon(femaleIcon);
            }
            baiduMap.addOverlay(selectedMarker);
        }

        // Glide uses the application context, so the image load is not tied to this activity's
        // lifecycle.
        Glide.with(getApplicationContext())
                .load(yueHuiList.get(position).getHeaderimg())
                .apply(MyApplication.avatarRequestOptions)
                .into(avatarImg);
        // A value of "1" or "2" shows both VIP badges, while "-1", "0" or an empty value hides
        // them. Any other non-empty value leaves the badges as the previous selection set them.
        if(!TextUtils.isEmpty(yueHuiList.get(position).getIs_pay_memberX())){
            if (yueHuiList.get(position).getIs_pay_memberX().equals("-1")) {
                vipImg.setVisibility(View.GONE);
                vipIconImg.setVisibility(View.GONE);
            } else if (yueHuiList.get(position).getIs_pay_memberX().equals("0")) {
                vipImg.setVisibility(View.GONE);
                vipIconImg.setVisibility(View.GONE);
            } else if (yueHuiList.get(position).getIs_pay_memberX().equals("1")) {
                vipImg.setVisibility(View.VISIBLE);
                vipIconImg.setVisibility(View.VISIBLE);
            } else if (yueHuiList.get(position).getIs_pay_memberX().equals("2")) {
                vipImg.setVisibility(View.VISIBLE);
                vipIconImg.setVisibility(View.VISIBLE);
            }
        }else{
            vipIconImg.setVisibility(View.GONE);
            vipImg.setVisibility(View.GONE);
        }
    }
}
