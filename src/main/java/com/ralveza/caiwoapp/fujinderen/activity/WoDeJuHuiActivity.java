/*
 * Shows the signed-in user's own point: a header with avatar, VIP marks and name, the point's
 * details, a map centred on its coordinates with a sex-specific marker, and a paged list of the
 * people who signed up. onCreate shows a loading dialog, reads the unId extra, builds the views
 * and the map, then loadMyJuDian fires a paged request. Its reply comes back to onResult under the
 * tag "myJuDianHttp", and showJuHuiDetail renders it and copies the point's fields into this
 * activity. submitJuDianStatus later resends those copied fields, so it carries real data only
 * after a successful load. Replies to the share and open/close requests arrive in the same
 * onResult, keyed by their own tags, and every reply ends by hiding the loading dialog.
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

import com.bumptech.glide.Glide;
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
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.FuJinDeLocationEvent;
import com.ralveza.caiwoapp.app.bean.WoDeJuHuiBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fujinderen.adapter.MyGatheringAdapter;
import com.ralveza.caiwoapp.fujinderen.dialog.GatherPointDialog;
import com.ralveza.caiwoapp.fujinderen.dialog.SharePopup;
import com.ralveza.caiwoapp.fujinderen.nearby.LandPublishRequest;
import com.ralveza.caiwoapp.fujinderen.nearby.LandShareRequest;
import com.ralveza.caiwoapp.fujinderen.nearby.LandSignupListRequest;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ResponseListener so that each request built with `this` reports back through
 * onResult, told apart only by the tag string given to the request's constructor.
 */
public class WoDeJuHuiActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backButton;
    private TextView titleText;
    private ImageView shareButton;
    private ImageView avatarImage;
    private ImageView vipBadge;
    private ImageView vipIcon;
    private TextView nameText;
    private ImageView openToggleButton;
    private MapView mapView;

    //地图上显示用户的类
    private BaiduMap baiduMap = null;
    private ImageView locateButton;
    private BitmapDescriptor maleMarkerIcon;   //男性的地图图标
    private BitmapDescriptor femaleMarkerIcon;   //女性的地图图标

    private LinearLayout rootLayout;

    private SharePopup sharePopup;
    private GatherPointDialog toggleDialog;
    private LandPublishRequest createRequest;

    /**
     * These detail fields hold "" until showJuHuiDetail copies them from a successful reply;
     * submitJuDianStatus sends them back unchanged apart from the open flag.
     */
    private String juDianId = "";
    private String description = "";
    private String location = "";
    private String startTime = "";
    private String endTime = "";
    private String mobile = "";
    private String memberCount = "";
    private String lat = "";
    private String lng = "";
    /**
     * 1 means open; showJuHuiDetail turns any other server value into 0, and it stays 0 until the
     * first reply arrives.
     */
    private int juStatus;


    private String shareTitle = "";   //分享的标题
    private String shareDesc = "";    //分享的介绍
    private String shareUrl = ""; //分享链接

    private LinearLayout locationInfoLayout;

    private LoadingDialog loadingDialog;
    private OperatorDialog confirmDialog; //分享确认的对话框
    private LandShareRequest shareRequest; //分享聚点的请求

    private TextView introText;
    private TextView locationText;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView contactText;
    private TextView memberCountText;
    private TextView joinedPeopleText;  //已经加入

    private PullToRefreshListView refreshListView;
    private ListView listView; //适配器的list

    private LandSignupListRequest myJuDianRequest;
    private MyGatheringAdapter baoMingAdapter; //适配器
    /**
     * Backs the adapter and is indexed directly by the item click handler, so it must always match
     * the adapter's items; a refresh replaces it with the reply's own list object and a load-more
     * appends to it.
     */
    private List<WoDeJuHuiBean.DataBeanX.BaomingBean.DataBean> baoMingList = new ArrayList<>(); //适配器

    private WoDeJuHuiBean juHuiBean;
    /**
     * Taken from the "unId" extra and left as "" when the extra is missing or empty; it is the
     * parent id of the sign-up list request and the id sent by the share request.
     */
    private String unId = "";

    /**
     * Decides whether the next list reply replaces the list (true) or is appended to it (false);
     * loadMyJuDian and pull-down set it, and pull-up clears it.
     */
    private boolean isRefreshing;

    /**
     * Read for its lastLocation by the locate button; it is dropped in onDestroy.
     */
    private  MainNewActivity mainActivity;

    /**
     * Must run after setContentView and before initMap, because it assigns mapView and the list
     * views that the later steps use.
     */
    public void initViews() {
        openToggleButton = (ImageView) findViewById(R.id.my_judian_is_open);
        openToggleButton.setOnClickListener(this);
        locateButton = (ImageView) findViewById(R.id.myjudian_map_huidaodangqianweizhi);
        locateButton.setOnClickListener(this);
        rootLayout = (LinearLayout) findViewById(R.id.activity_wpdejuhui_linlayout);

        shareButton = (ImageView) findViewById(R.id.view_header_right_two_Img);
        shareButton.setImageResource(R.drawable.fenxiang);
        shareButton.setOnClickListener(this);
        shareButton.setVisibility(View.VISIBLE);
        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("我的聚点");

        mapView = (MapView) findViewById(R.id.myjudian_map);

        avatarImage = (ImageView) findViewById(R.id.wodejudian_touxiang);
        Glide.with(getApplicationContext()).load(SpUtils.getInstance(WoDeJuHuiActivity.this).getHead()).apply(MyApplication.avatarRequestOptions).into(avatarImage);

        vipBadge = (ImageView) findViewById(R.id.wodejudian_touxiangvip);
        vipIcon = (ImageView) findViewById(R.id.wodejudian_touxiang_vipicon);
        // Only the exact value "yes" shows both VIP images; any other value hides both.
        if (AppConstants.is_vip.equals("yes")) {
            vipBadge.setVisibility(View.VISIBLE);
            vipIcon.setVisibility(View.VISIBLE);
        } else {
            vipBadge.setVisibility(View.GONE);
            vipIcon.setVisibility(View.GONE);
        }
        nameText = (TextView) findViewById(R.id.wodejudian_mingcheng);
        nameText.setText(SpUtils.getInstance(getApplicationContext()).getMemberName());

        introText = (TextView) findViewById(R.id.juhuijieshaoTx);
        locationText = (TextView) findViewById(R.id.juhuiweizhiTx);
        startTimeText = (TextView) findViewById(R.id.juhuikaishishijianTx);
        endTimeText = (TextView) findViewById(R.id.juhuijieshushijianTx);
        contactText = (TextView) findViewById(R.id.juhuilianxifangshiTx);
        memberCountText = (TextView) findViewById(R.id.juhuirenshuTx);


        refreshListView = (PullToRefreshListView) findViewById(R.id.wodejuhui_listview);
        locationInfoLayout = (LinearLayout) findViewById(R.id.wodeweizhi_liebiaoxinxi_layout);
        // Pull-up loading is off and scroll loading is on, so further pages come from scrolling to
        // the end of the list rather than from a pull gesture.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);

        joinedPeopleText = (TextView) findViewById(R.id.fragemnt_fujindern_duoshaorenzhaowo);

        // The listeners are attached last because they need refreshListView and listView, which
        // are assigned above.
        setRefreshListener();
        setItemClickListener();
    }

    /**
     * Pull-down reloads the first page and ends its indicator at once, without waiting for the
     * reply; the reply then calls updateLoadMore, which ends both indicators again and sets
     * whether more pages exist.
     */
    public void setRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = true;
                loadMyJuDian();
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Cleared so that showJuHuiDetail appends the next page instead of replacing the
                // list.
                isRefreshing = false;

                // With no network the pull-up indicator is ended at once, since no reply would
                // come to end it.
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getApplicationContext())) {
                    // The request exists once onCreate has called loadMyJuDian, so loadNextPage
                    // continues from the page state it keeps.
                    if (null != myJuDianRequest) {
                        myJuDianRequest.loadNextPage();
                    }
                } else {
                    refreshListView.onPullUpRefreshComplete();
                }
            }
        });
    }

    /**
     * Both marker bitmaps are built once here so that every list reply can reuse them when it adds
     * the point's marker.
     */
    public void initIntentData() {
        mainActivity=MainNewActivity.getInstance();
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("unId"))) {
                unId = getIntent().getExtras().getString("unId");
            }
        }

        maleMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ditunan);
        femaleMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ditunv);
    }

    /**
     * The order matters: views must be found before initMap reads mapView, and the map must exist
     * before the first reply draws on it. The loading dialog shown here is hidden in onResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wodejuhui);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading();

        initIntentData();
        initViews();

        initMap();
        loadMyJuDian();

    }

    /**
     * Sets a normal map with the zoom buttons hidden; the point itself is placed later, when
     * showJuHuiDetail receives its coordinates.
     */
    private void initMap() {
        baiduMap = mapView.getMap();  //生命baiduMap对象
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mapView.showZoomControls(false);
        BDLocation location = mainActivity.lastLocation;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            // Recentres on the user's last location as kept by the main activity, and does nothing
            // while that location is still null.
            case R.id.myjudian_map_huidaodangqianweizhi:   //回到当前位置
                if (mainActivity.lastLocation != null) {
                    moveToLocation(mainActivity.lastLocation);
                }
                break;
            case R.id.view_header_right_two_Img:
                // The popup is created once with only the friend target shown; its content is
                // reset on each click, so it always uses the share fields from the latest reply.
                if (sharePopup == null) {
                    sharePopup = new SharePopup(WoDeJuHuiActivity.this, rootLayout);
                    sharePopup.setFriendShown("yes");
                    sharePopup.setCircleShown("no");
                    sharePopup.setSaveShown("no");
                }
                sharePopup.setShareContent(shareUrl, shareTitle, shareDesc);
                sharePopup.togglePopup();
                break;
            // The dialog is reused between clicks; only its title changes, chosen from juStatus,
            // so it asks to close an open point or to open a closed one.
            case R.id.my_judian_is_open:
                if (juStatus == 1) {  //打开了聚点
                    if (toggleDialog == null) {
                        toggleDialog = new GatherPointDialog(WoDeJuHuiActivity.this, rootLayout);
                    }
                    toggleDialog.setTitle("是否关闭聚点");
                    toggleDialog.toggle();
                } else {    //关闭了聚点
                    if (toggleDialog == null) {
                        toggleDialog = new GatherPointDialog(WoDeJuHuiActivity.this, rootLayout);
                    }
                    toggleDialog.setTitle("是否开启聚点");
                    toggleDialog.toggle();
                }
                break;
        }
    }

    /**
     * The dialog is created once and reused, but its confirm listener is replaced on each call;
     * confirming starts shareJuDian.
     */
    public void showShareConfirm() {
        if (confirmDialog == null) {
            confirmDialog = new OperatorDialog(this, false);
        }
        confirmDialog.setCancelable(true);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setTitleText("");
        confirmDialog.setContentText("是否要将我的聚点分享至公海？");

        confirmDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                shareJuDian();
            }
        });
        confirmDialog.showFixedSize(Gravity.CENTER);
        confirmDialog.show();
    }

    //分享聚点
    public void shareJuDian() {
        // The loading dialog is hidden again in onResult when the "ShareJuDianHttp" reply arrives.
        loadingDialog.showLoading();
        if (shareRequest == null) {
            shareRequest = new LandShareRequest(this, "ShareJuDianHttp");
        }
        // The share request is keyed by unId from the intent, not by juDianId from the loaded
        // reply.
        shareRequest.setUnid(unId);
        shareRequest.execute();
    }

    /**
     * Always asks for the first page, and marks a refresh so that the reply replaces the sign-up
     * list instead of extending it.
     */
    public void loadMyJuDian() {
        isRefreshing = true;
        if (myJuDianRequest == null) {
            myJuDianRequest = new LandSignupListRequest(this, "myJuDianHttp");
        }
        myJuDianRequest.setParentUnid(unId);
        myJuDianRequest.loadFirstPage();
    }


    @Override
    public void onResult(String result, String tag) {
        // A reply equal to the literal "error", or one that fails to parse into a bean, is skipped
        // and nothing on screen changes.
        if (tag.equals("myJuDianHttp")) {
            Log.e("aaaxxxddd", "我的聚点===" + result);
            if (!result.equals("error")) {
                juHuiBean = JsonUtils.fromJson(result, WoDeJuHuiBean.class);
                if (juHuiBean != null) {
                    showJuHuiDetail(juHuiBean);
                }
            }
        } else if (tag.equals("ShareJuDianHttp")) {
            // Success is a code of "1" and gives a short toast; any other code shows the server's
            // message; a reply that does not parse shows nothing.
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            if (baseBean != null && baseBean.getCode().equals("1")) {
                ToastUtil.toastShortMessage("分享成功");
            } else if (baseBean != null) {
                ToastUtil.toastLongMessage("" + baseBean.getMsg());
            }
        } else if (tag.equals("createJuDianHttp")) {
            Log.e("aaaxxxddd", "更改状态===" + result);
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            // The state flips only on a success code, so a failed request leaves both juStatus and
            // the icon unchanged.
            if (baseBean != null && baseBean.getCode().equals("1")) {

                // Posting this event tells its subscribers to request their data again now that
                // the point's open state has changed.
                FuJinDeLocationEvent event = new FuJinDeLocationEvent();
                event.setIsRequest("isRequest");  //通知主页重新请求
                EventBus.getDefault().post(event);


                // For example, an open point (1) becomes 0 and shows the closed icon, and a closed
                // point (0) becomes 1 and shows the open icon.
                if (juStatus == 1) {   //聚点开启状态
                    juStatus = 0;
                    openToggleButton.setImageResource(R.drawable.icon_close);
                } else {
                    juStatus = 1;
                    openToggleButton.setImageResource(R.drawable.icon_open);
                }
            }
        }
        // Runs for every reply whatever its tag, so the loading dialog from onCreate or
        // shareJuDian is always hidden.
        loadingDialog.hideLoading();
    }

    //展示聚点信息
    private void showJuHuiDetail(WoDeJuHuiBean juHuiBean) {
        // A code other than "1" skips every field update and only ends the list indicators through
        // showEmptyState.
        if (juHuiBean.getCode().equals("1")) {
            //初始化聚会的信息
            WoDeJuHuiBean.DataBeanX.JuhuiBean juhuiBean = juHuiBean.getData().getJuhui();
            juDianId = String.valueOf(juhuiBean.getUnid());
            description = juhuiBean.getDescription();
            juStatus = juhuiBean.getIs_open();
            location = juhuiBean.getLocation();
            startTime = juhuiBean.getStart_time();
            endTime = juhuiBean.getEnd_time();
            mobile = juhuiBean.getMobile();
            memberCount = juhuiBean.getMember_count();
            lat = juhuiBean.getLat();
            lng = juhuiBean.getLng();

            //开关的打开状态
            if (juStatus == 1) {   //聚点开启状态
                juStatus = 1;
                openToggleButton.setImageResource(R.drawable.icon_open);
            } else {
                juStatus = 0;
                openToggleButton.setImageResource(R.drawable.icon_close);
            }

            //分享信息
            shareTitle = juhuiBean.getShare_title();    //分享的标题
            shareDesc = juhuiBean.getShare_desc();      //分享的描述
            shareUrl = juhuiBean.getShare_url();       //分享的链接

            introText.setText(juhuiBean.getDescription());
            locationText.setText(juhuiBean.getLocation());
            startTimeText.setText(juhuiBean.getStart_time());
            endTimeText.setText(juhuiBean.getEnd_time());
            contactText.setText(juhuiBean.getMobile());
            memberCountText.setText(juhuiBean.getMember_count());
            joinedPeopleText.setVisibility(View.VISIBLE);
            joinedPeopleText.setText(juhuiBean.getYuyue_member());


            //地图上显示聚点的位置
            double latitude = Double.parseDouble(juhuiBean.getLat());//转换成double类型
            double longitude = Double.parseDouble(juhuiBean.getLng());
            //定义Maker坐标点
            LatLng point = new LatLng(latitude, longitude);
            // The coordinates are wrapped in a BDLocation so that the same moveToLocation used for
            // the user's own position can centre the map on the point.
            BDLocation location = new BDLocation();
            location.setLongitude(longitude);
            location.setLatitude(latitude);
            moveToLocation(location);
            //构建MarkerOption，用于在地图上添加Marker
            if (juhuiBean.getSex() == 1) {  //1 男
                OverlayOptions option = new MarkerOptions()
                        .position(point)
                        .icon(maleMarkerIcon);
                baiduMap.addOverlay(option);
            } else {
                OverlayOptions option = new MarkerOptions()
                        .position(point)
                        .icon(femaleMarkerIcon);
                baiduMap.addOverlay(option);
            }

            //展示报名人的信息
            if (juHuiBean.getData().getBaoming().getData() != null && juHuiBean.getData().getBaoming().getData().size() > 0) {
                locationInfoLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                refreshListView.setVisibility(View.VISIBLE);

                if (isRefreshing) {
                    baoMingList = juHuiBean.getData().getBaoming().getData();
                } else {
                    baoMingList.addAll(juHuiBean.getData().getBaoming().getData());
                }

                refreshAdapter();
                // A page shorter than 10 is taken as the last: 7 items turn load-more off, while
                // exactly 10 keep it on. If the next page then comes back empty, showEmptyState
                // turns load-more off.
                if (juHuiBean.getData().getBaoming().getData().size() < 10) {
                    updateLoadMore(false);
                } else {
                    updateLoadMore(true);
                }
            } else {
                showEmptyState();
            }
        } else {
            showEmptyState();
        }
    }

    /**
     * The current list is handed to the adapter on each call, because a refresh replaces
     * baoMingList with a new object that the adapter would not otherwise see.
     */
    public void refreshAdapter() {
        if (baoMingAdapter == null) {
            baoMingAdapter = new MyGatheringAdapter(baoMingList);
            listView.setAdapter(baoMingAdapter);
        } else {
            baoMingAdapter.setItems(baoMingList);
            baoMingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ends both indicators whichever one started the request, then sets whether scrolling may load
     * another page.
     */
    private void updateLoadMore(boolean hasData) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasData);
    }

    //没有获取到数据
    public void showEmptyState() {
        if (isRefreshing) {   //刷新的时候
            updateLoadMore(false);
        } else {
            updateLoadMore(false);  //加载更多
        }

    }

    private boolean firstLocate = true;
    /**
     * Holds the last centre passed to moveToLocation.
     */
    private LatLng currentLatLng;

    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes baoMingList, and each field is passed on as a
                // string extra under the key that the detail screen reads.
                String unid = String.valueOf(baoMingList.get(position).getUnid());
                Intent intent = new Intent(WoDeJuHuiActivity.this, BaoMingZheDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("unId", unid);
                bundle.putString("shoujihao", baoMingList.get(position).getMobile());
                bundle.putString("imid", baoMingList.get(position).getIm_Identifier());
                bundle.putString("yewu", baoMingList.get(position).getBusiness());
                bundle.putString("beizhu", baoMingList.get(position).getNote());
                bundle.putString("mingcheng", baoMingList.get(position).getUser_name());
                bundle.putString("touxiang", baoMingList.get(position).getHeaderimg());
                bundle.putString("laiyuan", baoMingList.get(position).getFrom_source());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending list request is cancelled so that no reply reaches onResult after the views
        // are gone.
        if (null != myJuDianRequest) {
            myJuDianRequest.cancel();
            myJuDianRequest = null;
        }

        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }

        //关闭定位图层
        if (baiduMap != null) {
            baiduMap.clear();
            baiduMap.setMyLocationEnabled(false);
            baiduMap = null;
        }

        if(mainActivity!=null){
            mainActivity=null;
        }
    }

    /**
     * Animates the map to the given coordinates at zoom 17.5 and puts the my-location dot there as
     * well. When called from showJuHuiDetail, the dot therefore sits on the point, not on the
     * user.
     */
    private void moveToLocation(BDLocation bdLocation) {   //移动到定位的方法
        //实时显示自己的位置的小人人
        double longitude = bdLocation.getLongitude();
        double latitude = bdLocation.getLatitude();

        currentLatLng = new LatLng(latitude, longitude);
        MapStatus mapStatus = new MapStatus.Builder().target(currentLatLng).zoom(17.5f).build();

        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);

        //改变地图状态
        baiduMap.animateMapStatus(mapStatusUpdate);

        firstLocate = false;

        MyLocationData.Builder locationBuilder = new MyLocationData.Builder();
        locationBuilder.latitude(bdLocation.getLatitude());
        locationBuilder.longitude(bdLocation.getLongitude());
        MyLocationData locationData = locationBuilder.build();
        baiduMap.setMyLocationData(locationData);
    }


    /**
     * 聚点开关
     */
    public void submitJuDianStatus() {
        if (createRequest == null) {
            createRequest = new LandPublishRequest(this, "createJuDianHttp");
        }
        createRequest.setUnid(juDianId);
        createRequest.setDescription(description);
        createRequest.setMobile(mobile);
        createRequest.setLocation(location);
        createRequest.setLat(lat);
        createRequest.setLng(lng);
        createRequest.setStartTime(startTime);
        createRequest.setEndTime(endTime);
        createRequest.setMemberCount(memberCount);
        // Sends the opposite of the current state: "0" closes an open point, "1" opens a closed
        // one. juStatus itself is only flipped once the reply arrives in onResult.
        if (juStatus == 1) {
            createRequest.setIsOpen("0");
        } else {
            createRequest.setIsOpen("1");
        }
        createRequest.execute();

    }

}
