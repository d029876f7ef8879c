/*
 * Shows the user's own published location on a Baidu map, above a paged list of sign-up rows
 * loaded for the id passed in the intent, and lets the user switch the location on or off or share
 * it. onCreate binds the views and the map, then requestListData starts PeopleSignupListRequest,
 * and each network reply comes back through onResult, which branches on the request tag. The
 * isRefresh flag is set before every list request and tells onResult whether to rewrite the header
 * and replace dataList, or to append the next page. The list reply fills unid, lat, lng, business
 * and openState, and listHttp later sends these same values back, so the list has to load before
 * the switch is submitted.
 */
package com.ralveza.caiwoapp.fujinderen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.baidu.mapapi.model.LatLng;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaoMingListBean;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.FuJinDeLocationEvent;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fujinderen.adapter.BaomingAdapter;
import com.ralveza.caiwoapp.fujinderen.dialog.LocationDialog;
import com.ralveza.caiwoapp.fujinderen.nearby.PeoplePublishRequest;
import com.ralveza.caiwoapp.fujinderen.nearby.PeopleShareRequest;
import com.ralveza.caiwoapp.fujinderen.nearby.PeopleSignupListRequest;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的位置详情页
 * */
public class MyLocationActivity extends BaseActivity implements View.OnClickListener,ResponseListener{

    private MapView mapView;
    private BaiduMap baiduMap = null;
    private ImageView backButton;
    private TextView titleText;
    private ImageView shareButton;
    private ImageView avatarImage;//头像
    private ImageView vipBadgeImage;//vip
    private ImageView vipIcon;
    private TextView nameText;//名字
    private TextView countText;//多少人约我
    private TextView businessText;//业务
    private TextView locationText;//位置
    private TextView phoneText;//电话
    private LinearLayout infoLayout;//信息
    private PullToRefreshListView refreshListView;//约会
    private ListView listView;
    private BaomingAdapter adapter;
    /**
     * Parent id from the "unId" intent extra; it stays "" when the extra is missing or empty and
     * is still sent as the list parent id and as the share id.
     */
    private String targetUnid = "";
    /**
     * True while a first page or pull-down refresh is pending, false while a further page is
     * pending; onResult reads it to choose between replacing and appending.
     */
    private boolean isRefresh;
    /**
     * After a refresh this holds the response's own list object, so later pages are appended into
     * that same list that the adapter was given.
     */
    private List<BaoMingListBean.DataBeanX.BaomingBean.DataBean> dataList = new ArrayList<>();
    private ImageView openSwitch;//位置开关
    /**
     * Id of the location record taken from the list reply; listHttp sends it, so it is null until
     * the first list reply succeeds.
     */
    private String unid;
    private LinearLayout listLayout;
    private LocationDialog switchDialog;//开关位置
    private OperatorDialog shareDialog;//分享到公海
    private PeoplePublishRequest addressHttp;
    private PeopleShareRequest shareHttp;
    private ImageView mapBackButton;// 地图上返回到当前位置
    private MainNewActivity mainActivity;
    private String business = "";
    private BitmapDescriptor maleIcon;
    private BitmapDescriptor femaleIcon;
    private String lat = "";
    private String lng = "";
    private BaoMingListBean bean;
    /**
     * 1 means the location is shown; onResult turns every other is_open value into 0.
     */
    private int openState;//1 开启位置
    private LatLng currentLatLng;
    private boolean firstLocate = true;
    private PeopleSignupListRequest signupRequest;
    private LoadingDialog loadingDialog;//弹窗

    /**
     * Checks both the intent and its extras for null before reading, so a launch without extras
     * keeps the default empty id.
     */
    public void readIntentUnid(){
        if (getIntent() != null && getIntent().getExtras() != null){
            if(!TextUtils.isEmpty(getIntent().getExtras().getString("unId"))){
                targetUnid = getIntent().getExtras().getString("unId");
            }
        }
    }

    public void initViews(){
        listLayout = (LinearLayout) findViewById(R.id.activity_baoming_listviewlayout);
        shareButton = (ImageView) findViewById(R.id.view_header_right_two_Img);
        shareButton.setImageResource(R.drawable.fenxiang);
        shareButton.setOnClickListener(this);
        shareButton.setVisibility(View.VISIBLE);
        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("我的位置");
        mapView = (MapView) findViewById(R.id.myaddress_map);
        avatarImage = (ImageView) findViewById(R.id.wodeweizhi_touxiang);
        vipBadgeImage = (ImageView) findViewById(R.id.wodeweizhi_touxiangvip);
        vipIcon = (ImageView) findViewById(R.id.wodeweizhi_touxiang_vipicon);
        nameText = (TextView) findViewById(R.id.wodeweizhi_mingcheng);
        countText = (TextView) findViewById(R.id.wodeweizhi_duoshaorenzhaowo);
        businessText = (TextView) findViewById(R.id.wodeweizhi_wodeyewu);
        locationText = (TextView) findViewById(R.id.wodeweizhi_wodeweizhi);
        phoneText = (TextView) findViewById(R.id.wodeweizhi_wodedianhua);
        infoLayout = (LinearLayout) findViewById(R.id.wodeweizhi_liebiaoxinxi_layout);
        refreshListView = (PullToRefreshListView) findViewById(R.id.wodeweizhi_listview);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        // Adapter and item clicks are attached to this inner ListView, not to the pull-to-refresh
        // wrapper.
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        openSwitch = (ImageView) findViewById(R.id.my_location_is_open);
        openSwitch.setOnClickListener(this);
        mapBackButton = (ImageView) findViewById(R.id.myaddress_mapfanhuidangqianweizhi);
        mapBackButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoming_listview);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading();
        // initMap and the back-to-location button both read lastLocation from this shared main
        // activity instance.
        mainActivity = MainNewActivity.getInstance();
        maleIcon = BitmapDescriptorFactory
                .fromResource(R.drawable.ditunan);
        femaleIcon = BitmapDescriptorFactory
                .fromResource(R.drawable.ditunv);
        // Order matters: targetUnid must be read before requestListData, and initViews must run
        // before initMap because initMap uses mapView.
        readIntentUnid();
        initViews();
        initMap();
        setItemClickListener();
        setRefreshListener();
        requestListData();
    }

    private void initMap(){
        baiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // When a last location exists, moveToLocation also starts the list load here, because
        // signupRequest is still null at this point.
        if (mainActivity.lastLocation != null){
            moveToLocation(mainActivity.lastLocation);
        }
    }

    public void setRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh=true;
                requestListData();
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Must be false before loadMore so that onResult appends rows instead of
                // replacing them.
                isRefresh=false;
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getApplicationContext())) {
                    if (signupRequest != null){
                        // The next page reuses the parent id that requestListData set on the
                        // request; when no first request exists yet, nothing is loaded.
                        signupRequest.loadNextPage();
                    }
                }else{
                    // Without a network the footer is closed at once, so it does not keep
                    // spinning.
                    refreshListView.onPullUpRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_right_two_Img:
                showShareDialog();
                break;
            case R.id.my_location_is_open:
                // The dialog is created once with listLayout, then reused; only its title changes,
                // chosen by the current openState.
                if (openState == 1){
                    if (switchDialog ==null) {
                        switchDialog = new LocationDialog(MyLocationActivity.this, listLayout);
                    }
                    switchDialog.setTitle("是否关闭位置");
                    switchDialog.toggle();
                }else{
                    if (switchDialog == null){
                        switchDialog = new LocationDialog(MyLocationActivity.this,listLayout);
                    }
                    switchDialog.setTitle("是否开启位置");
                    switchDialog.toggle();
                }
                break;
            case R.id.myaddress_mapfanhuidangqianweizhi:
                if (mainActivity.lastLocation != null){
                    moveToLocation(mainActivity.lastLocation);
                }
                break;
        }
    }

    /**
     * Sends the header's current location, phone and business together with the stored unid, lat
     * and lng, and asks for the opposite of openState: openState 1 sends isOpen "0", openState 0
     * sends "1". openState itself changes only when onResult gets code "1" for this tag.
     */
    public void listHttp(){
        //提交位置开关状态
        loadingDialog.showLoading();
        if (addressHttp == null){
            addressHttp = new PeoplePublishRequest(this,"createAddressHttp");
        }
        addressHttp.setUnid(unid);
        addressHttp.setLocation(locationText.getText().toString().trim());
        addressHttp.setMobile(phoneText.getText().toString().trim());
        addressHttp.setBusiness(business);
        addressHttp.setLat(lat);
        addressHttp.setLng(lng);
        if (openState == 1){
            addressHttp.setIsOpen("0");
        }else{
            addressHttp.setIsOpen("1");
        }
        addressHttp.execute();
    }

    public void shareMyLocation(){
        //分享到公海
        loadingDialog.showLoading();
        if (shareHttp == null){
            shareHttp = new PeopleShareRequest(this,"shareMyLocationHttp");
        }
        // Shares by the intent's targetUnid, not by the unid taken from the list reply.
        shareHttp.setUnid(targetUnid);
        shareHttp.execute();
    }

    /**
     * The dialog is built once; each show sets the content again and installs a new confirm
     * listener that calls shareMyLocation.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new OperatorDialog(this, false);
        }
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setTitleText("");
        shareDialog.setContentText("是否要将我的位置分享至公海？");
        shareDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                shareMyLocation();
            }
        });
        shareDialog.showFixedSize(Gravity.CENTER);
        shareDialog.show();
    }

    public void requestListData(){
        // Forces replace mode, so the reply rewrites the header and replaces dataList instead of
        // appending to it.
        isRefresh = true;
        if (signupRequest == null){
            signupRequest = new PeopleSignupListRequest(this,"BaoMingListHttp");
        }
        signupRequest.setParentUnid(targetUnid);
        signupRequest.loadFirstPage();
    }

    // json 解析结果
    @Override
    public void onResult(String result, String tag) {
        // Tags are the names given to each request's constructor; hideLoading at the end of the
        // method runs for every branch.
        if (tag.equals("shareMyLocationHttp")){
            Log.e("aaaxxxddd","分享至公海==="+result);
            BaseBean baseBean1 = JsonUtils.fromJson(result,BaseBean.class);
                if (baseBean1.getCode().equals("1")){
                    ToastUtil.toastShortMessage("分享成功");
                }else{
                    ToastUtil.toastLongMessage(""+baseBean1.getMsg());
                }
        }else if (tag.equals("createAddressHttp")){
            Log.e("aaaxxxddd","更改状态==="+result);
            BaseBean baseBean = JsonUtils.fromJson(result,BaseBean.class);
                // Only code "1" counts as success; on success other screens are told through
                // EventBus to reload, and the switch icon and openState are flipped to match what
                // listHttp requested.
                if (baseBean.getCode().equals("1")){
                    //告知附近的人刷新
                    FuJinDeLocationEvent event = new FuJinDeLocationEvent();
                    event.setIsRequest("isRequest");
                    EventBus.getDefault().post(event);
                    if (openState == 1){
                         openState = 0;
                        openSwitch.setImageResource(R.drawable.icon_close);
                    }else{
                         openState = 1;
                        openSwitch.setImageResource(R.drawable.icon_open);
                    }
                }
            loadingDialog.hideLoading();
        }else{
            Log.e("aaaxxxddd","我的位置==="+result);
           // Every tag other than the two above, meaning the list request's pages, is handled as a
           // sign-up list reply.
           bean = JsonUtils.fromJson(result,BaoMingListBean.class);
           if (bean.getCode().equals("1")){
               unid = String.valueOf(bean.getData().getJuhui().getUnid());//我的位置里面的这个id
               openState =  bean.getData().getJuhui().getIs_open();
               if (bean.getData().getJuhui().getIs_open() == 1){
                   openState = 1;
                   openSwitch.setImageResource(R.drawable.icon_open);
               }else{
                   openState = 0;
                   openSwitch.setImageResource(R.drawable.icon_close);
               }
               // The header, map position and marker are updated only for a first page or refresh;
               // appended pages leave them alone.
               if (isRefresh){
                   business = bean.getData().getJuhui().getBusiness();
                   lat = bean.getData().getJuhui().getLat();
                   lng = bean.getData().getJuhui().getLng();
                   businessText.setText(bean.getData().getJuhui().getBusiness());
                   nameText.setText(bean.getData().getJuhui().getUser_name());
                   countText.setVisibility(View.VISIBLE);
                   countText.setText(bean.getData().getJuhui().getYuyue_member());
                   com.bumptech.glide.Glide.with(this).load(bean.getData().getJuhui().getHeaderimg()).apply(MyApplication.avatarRequestOptions).into(avatarImage);
                   locationText.setText(bean.getData().getJuhui().getLocation());
                   phoneText.setText(bean.getData().getJuhui().getMobile());
                   // The server's lat and lng strings are parsed and wrapped in a BDLocation so
                   // that the same moveToLocation used for the device fix can centre the map.
                   double latitude =Double.parseDouble(bean.getData().getJuhui().getLat());
                   double longtitude =Double.parseDouble(bean.getData().getJuhui().getLng());
                   LatLng casLL=new LatLng(latitude, longtitude);
                   BDLocation bdLocation = new BDLocation();
                   bdLocation.setLongitude(longtitude);
                   bdLocation.setLatitude(latitude);
                   moveToLocation(bdLocation);
                   // Sex 1 gets the male marker icon, and every other value gets the female icon.
                   if(bean.getData().getJuhui().getSex() == 1){
                       //男
                       MarkerOptions casMarkA = new MarkerOptions().position(casLL).icon(maleIcon);
                       baiduMap.addOverlay(casMarkA);
                   }else{
                       //女
                       MarkerOptions casMarkA = new MarkerOptions().position(casLL).icon(femaleIcon);
                       baiduMap.addOverlay(casMarkA);
                   }
                   //vip
                   if (!TextUtils.isEmpty(bean.getData().getJuhui().getIs_pay_member())){
                       if (bean.getData().getJuhui().getIs_pay_member().equals("-1")){
                           vipIcon.setVisibility(View.GONE);
                           vipBadgeImage.setVisibility(View.GONE);
                       }else if (bean.getData().getJuhui().getIs_pay_member().equals("0")){
                           vipIcon.setVisibility(View.GONE);
                           vipBadgeImage.setVisibility(View.GONE);
                       }else if (bean.getData().getJuhui().getIs_pay_member().equals("1")){
                           vipIcon.setVisibility(View.VISIBLE);
                           vipBadgeImage.setVisibility(View.VISIBLE);
                       }else if (bean.getData().getJuhui().getIs_pay_member().equals("2")){
                           vipIcon.setVisibility(View.VISIBLE);
                           vipBadgeImage.setVisibility(View.VISIBLE);
                       }
                   }else{
                       vipIcon.setVisibility(View.GONE);
                       vipBadgeImage.setVisibility(View.GONE);
                   }
               }
               // A null or empty row list goes to handleEmptyResult, which ends loading without
               // touching the rows already shown.
               if (bean.getData().getBaoming().getData() != null && bean.getData().getBaoming().getData().size() > 0){
                   listView.setVisibility(View.VISIBLE);
                   refreshListView.setVisibility(View.VISIBLE);
                   if (isRefresh){
                       infoLayout.setVisibility(View.VISIBLE);//列表
                       dataList = bean.getData().getBaoming().getData();
                   }else{
                       dataList.addAll(bean.getData().getBaoming().getData());
                   }
                   refreshAdapter();
                   // Pages are taken to hold 10 rows: a page of 7 rows means the last page and
                   // turns loading off, while a full page of 10 keeps it on.
                   if (bean.getData().getBaoming().getData().size() < 10 ){
                       //没有更多数据了
                       setLoadMoreState(false);
                   }else{
                       setLoadMoreState(true);
                   }
               }else{
                   handleEmptyResult();
               }
           }else{
               handleEmptyResult();
           }
        }
        loadingDialog.hideLoading();
    }

    /**
     * Both branches do the same thing: they close the refresh indicators and mark that there is no
     * more data.
     */
    public void handleEmptyResult(){
        if (isRefresh){
            //没有数据显示 数据为空
            setLoadMoreState(false);
        }else{
            setLoadMoreState(false);
        }
    }

    /**
     * Closes both the pull-down and pull-up indicators before passing the flag on; the flag is
     * true only after a full 10-row page.
     */
    private void setLoadMoreState(boolean isFinished) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(isFinished);
    }

    /**
     * The adapter is created lazily on the first rows; after that setData is needed because a
     * refresh may have swapped dataList for a new list object.
     */
    public void refreshAdapter(){
        if (adapter == null){
            adapter = new BaomingAdapter(dataList);
            listView.setAdapter(adapter);
        }else{
            adapter.setData(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The clicked position indexes straight into dataList, and the row's id is passed under the
     * extra key "unid".
     */
    public void setItemClickListener(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //附近的人列表
                String unid = String.valueOf(dataList.get(position).getUnid());
                Intent intent = new Intent(MyLocationActivity.this,TaDeXiangQingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("unid",unid);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * The two locals are named crosswise, but LatLng still receives the location's latitude first
     * and longitude second; the map animates to that point at zoom 17.5 and the my-location dot is
     * set to the same point. This method also starts the list load when no list request exists
     * yet.
     */
    private void moveToLocation(BDLocation location) {
        double latitude = location.getLongitude();
        double longitude = location.getLatitude();
        currentLatLng = new LatLng(longitude,latitude);
        MapStatus mMapStatus = new MapStatus.Builder().target(currentLatLng).zoom(17.5F).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        baiduMap.animateMapStatus(mMapStatusUpdate);
        firstLocate = false;
        MyLocationData.Builder locationBuilder = new MyLocationData.Builder();
        locationBuilder.latitude(location.getLatitude());
        locationBuilder.longitude(location.getLongitude());
        MyLocationData locationData = locationBuilder.build();
        baiduMap.setMyLocationData(locationData);
        if (signupRequest == null) {
            requestListData();
        }
    }

    @Override
    protected void onDestroy() {
        // The pending list request is cancelled and dropped before the map view is destroyed and
        // the map cleared, and the shared main-activity reference is released.
        super.onDestroy();
        if (signupRequest != null){
            signupRequest.cancel();
            signupRequest = null;
        }
        if (mapView != null){
            mapView.onDestroy();
            mapView = null;
        }
        if (baiduMap != null){
            baiduMap.clear();
            baiduMap.setMyLocationEnabled(false);
            baiduMap = null;
        }
        if (mainActivity != null){
            mainActivity = null;
        }
    }

    /**
     * Public entry point that only re-runs listHttp with the header's current values.
     */
    public void resubmitAddress(){
        listHttp();
    }
}
