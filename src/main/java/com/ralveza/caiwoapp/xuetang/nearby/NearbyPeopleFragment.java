/*
 * Shows a map and a pull-to-refresh list of nearby people around the device, and a panel for
 * booking a meeting with one of them. A location fix from the host activity goes through
 * updateLocation, which centres the map once and calls loadNearbyPeople. Event bus messages and
 * pull-down also start that load. Its response fills nearbyList, which feeds both the list adapter
 * and the map markers. Tapping a row copies that person into the booking panel and the selected*
 * fields, which the call, chat, navigate and submit actions read later. The signup and detail
 * replies come back to the same onResult and change only the panel.
 */
package com.ralveza.caiwoapp.xuetang.nearby;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaoMingZheDetailBean;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.FaBuFuJinBean;
import com.ralveza.caiwoapp.app.bean.FuJinDeLocationEvent;
import com.ralveza.caiwoapp.app.bean.FuJinDeRenBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.WrapSlidingDrawer;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fujinderen.activity.CreateMyAddressActivity;
import com.ralveza.caiwoapp.fujinderen.activity.FuJinDeRenDetailActivity;
import com.ralveza.caiwoapp.fujinderen.activity.WodeTongHangActivtiy;
import com.ralveza.caiwoapp.fujinderen.adapter.FuJinDeRenAdapter;
import com.ralveza.caiwoapp.fujinderen.dialog.MapChooser;
import com.ralveza.caiwoapp.fujinderen.nearby.PeopleNearbyRequest;
import com.ralveza.caiwoapp.fujinderen.nearby.PeopleSignupDetailRequest;
import com.ralveza.caiwoapp.fujinderen.nearby.PeopleSignupRequest;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.utils.ChatLauncher;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.rili.DatePicker;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Map and list of nearby people, with a panel for booking a meeting with one of them. All three
 * requests report to onResult, which tells them apart by tag.
 */
public class NearbyPeopleFragment extends Fragment implements View.OnClickListener, ResponseListener {
    private View rootView;
    private TextView nameText;
    private TextView findPeopleText;
    private ListView innerListView;
    private TextView currentLocationText;
    private ImageView avatarImage;
    private ImageView avatarVipImage;
    private ImageView avatarVipIcon;
    private TextView tipText;
    private ImageView backToLocationButton;
    /**
     * True until the map has been centred on a fix; updateLocation animates the camera only while
     * it is true, and both locate methods clear it.
     */
    private boolean firstLocate = true;

    private MainNewActivity mainActivity;
    private LoadingDialog loadingDialog;
    private PullToRefreshListView listView;
    private FuJinDeRenAdapter adapter;
    private View headerView;
    private RelativeLayout parentLayout;
    private LinearLayout messageLayout;

    private ImageView messageHeadImage;
    private TextView messageDescText;

    private BitmapDescriptor maleIcon;
    private BitmapDescriptor femaleIcon;

    private WrapSlidingDrawer slidingDrawer;
    private ImageView navigateButton;

    private TextView yuetaNameText;
    private TextView tagText;
    private TextView businessText;
    private TextView locationText;
    private TextView phoneText;
    private TextView chatButton;
    private TextView callButton;
    private TextView appointmentTimeText;
    private EditText myPhoneEdit;
    private EditText remarkEdit;
    private TextView statusText;
    private CircleImageView headImage;
    private ImageView vipBadge;


    /**
     * Copy of is_show from the last successful nearby response. The location text opens the
     * address editor with saved values only when this is nonzero and selectedAddress is set.
     */
    private int isShow=0;

    // 覆盖物的视图
    private View markerView;
    private TextView markerBusinessText;
    private TextView markerLocationText;
    private TextView markerDistanceText;

    private TextView markerNameText;
    private MapChooser naviHelper;

    private RelativeLayout infoLayout;
    private RelativeLayout infoContainer;
    private View infoCloseView;

    private String currentTime;
    private DatePicker timePicker;
    private String selectedPhone = "";

    /**
     * Last parsed nearby response, replaced on every FuJinDeRenHttp reply whatever its code.
     */
    public FuJinDeRenBean nearbyBean;
    private PeopleSignupDetailRequest detailRequest;
    private PeopleSignupRequest yueTaRequest;
    /**
     * Unid of the row last tapped in the list; sent by both submitAppointment and loadDetail.
     */
    private String selectedUnid;
    private PeopleNearbyRequest nearbyRequest;

    /**
     * Rows of the last non-empty nearby response. List row i+1, because of the header, and the
     * marker whose "position" extra is i both refer to entry i. The list is replaced, never
     * merged.
     */
    private List<FuJinDeRenBean.DataBean.YuehuiListBean> nearbyList=new ArrayList<>();

    /**
     * Sent as "unId" to the peer list screen from the header row and the count text; empty until a
     * successful nearby response sets it.
     */
    private String juhuiUnid="";

    private BaiduMap baiduMap = null;
    private MapView mapView;

    /**
     * Details of the last tapped row, read later by the chat, call and navigate buttons. Chat does
     * nothing while the id is still empty.
     */
    private String selectedImId = "";
    private String selectedUserName = "";
    private FuJinDeRenBean.DataBean.YuyueBean.address selectedAddress;
    private String selectedLocation = "";

    /**
     * Set together with juhuiUnid from the same response field.
     */
    public String groupUnid = "";

    private LatLng currentLatLng;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_fujinderen, null);
        // The host must be MainNewActivity, otherwise this cast throws. Its lastLocation and
        // permission helpers are used throughout.
        mainActivity = (MainNewActivity) getActivity();
        loadingDialog = new LoadingDialog(getContext());
        // Registered for event bus messages for the fragment's life; onDestroy unregisters.
        EventBus.getDefault().register(this);

        // Both icons are built once here and shared by every marker that addMarkers adds.
        maleIcon = BitmapDescriptorFactory.fromResource(R.drawable.ditunan);
        femaleIcon = BitmapDescriptorFactory.fromResource(R.drawable.ditunv);

        // Order matters: initHeaderAndList finds mapView, which initMap then reads, and
        // updateLocation needs the map set up. The picker's callback reaches appointmentTimeText
        // only when a date is chosen, after initViews has run.
        initAppointmentPicker();
        initHeaderAndList();
        initViews();
        initMap();

        // When a fix already exists, the first load starts at once; otherwise loading waits for a
        // location event or a pull-down.
        if (mainActivity.lastLocation != null) {
            updateLocation(mainActivity.lastLocation);
        }


        return rootView;
    }


    //初始化约会日期的控件
    private void initAppointmentPicker() {
        // Formatted once, so the picker's lower bound and its initial value stay at the moment the
        // view was created.
        currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());

        // The chosen value goes straight into the appointment text, and onClick only checks that
        // it is not blank before submitting.
        timePicker = new DatePicker(getActivity(), new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String value) {
                appointmentTimeText.setText(value);
            }
        },currentTime, "2039-12-31 00:00");
        timePicker.setLoop(true);
        timePicker.setShowTime(true);
    }

    /**
     * Binds the booking panel. Its inputs are enabled, cleared or filled per row by the item click
     * and by onResult.
     */
    private void initViews() {
        navigateButton = (ImageView) rootView.findViewById(R.id.fujinderen_daohang);
        navigateButton.setOnClickListener(this);

        infoCloseView = rootView.findViewById(R.id.fujinderen_viewlayout);
        infoCloseView.setOnClickListener(this);

        infoContainer = (RelativeLayout) rootView.findViewById(R.id.yueta_xinxi_layout);

        headImage = (CircleImageView) rootView.findViewById(R.id.yueta_head2);
        vipBadge = (ImageView) rootView.findViewById(R.id.yueta_vipbiaoshi);

        infoLayout = (RelativeLayout) rootView.findViewById(R.id.yueta_xinxilayout);
        yuetaNameText = (TextView) rootView.findViewById(R.id.yueta_name);
        tagText = (TextView) rootView.findViewById(R.id.yueta_biaoqian);
        businessText = (TextView) rootView.findViewById(R.id.woyueta_yewu);
        locationText = (TextView) rootView.findViewById(R.id.woyueta_weizhi);
        phoneText = (TextView) rootView.findViewById(R.id.woyueta_dianhua);
        chatButton = (TextView) rootView.findViewById(R.id.woyueta_faxinxi);
        callButton = (TextView) rootView.findViewById(R.id.woyueta_dadianhua);
        appointmentTimeText = (TextView) rootView.findViewById(R.id.woyueta_yuyueshijian);
        appointmentTimeText.setOnClickListener(this);

        myPhoneEdit = (EditText) rootView.findViewById(R.id.woyueta_wodedianhua);
        // Prefilled with the saved member phone. Opening a person the user has not booked yet
        // clears it again.
        myPhoneEdit.setText(SpUtils.getInstance(getContext()).getMemberPhone());

        remarkEdit = (EditText) rootView.findViewById(R.id.woyueta_wodebeizhu);
        statusText = (TextView) rootView.findViewById(R.id.woyueta_zhuangtai);
        statusText.setOnClickListener(this);

        infoLayout.setOnClickListener(this);

        // Dials selectedPhone, which stays empty until a list row has been tapped.
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtils.callPhone(getActivity(),selectedPhone);
            }
        });

        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Chat needs a network connection. When online but no row has been chosen, the tap
                // has no effect.
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(MyApplication.getInstance())) { // 有网络
                    if (!TextUtils.isEmpty(selectedImId)){
                        new ChatLauncher(getContext(),selectedImId,selectedUserName).launch();
                    }

                } else { // 没有网络
                    ToastUtil.toastShortMessage("当前网络不可用");
                }
            }
        });
    }

    /**
     * Needs mapView, which initHeaderAndList looks up, so it must run after that method.
     */
    private void initMap() {
        baiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        baiduMap.getUiSettings();

        MyApplication.getScreenHeight();
        getActivity().getResources().getDimension(R.dimen.space_size_15);

        // 设置指南针的位置
        Point mPoint = new Point(100, 150);
        setMarkerClickListener();

        baiduMap.setCompassPosition(mPoint);

    }

    /**
     * Reads the extras that addMarkers attached, writes them into one shared marker view, and
     * shows a snapshot of it as an info window 80 pixels above the marker. Tapping the window
     * opens the detail screen with the marker's unid and list index, then hides the window.
     */
    public void setMarkerClickListener(){
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                Bundle extraInfo = marker.getExtraInfo();
                final String unid = extraInfo.getString("unid");
                final String position2 = extraInfo.getString("position");

                LatLng ll = marker.getPosition();

                // The window view is inflated on the first tap only and reused after that. Its
                // texts are rewritten on every tap before the snapshot is taken.
                if (markerView == null) {
                    markerView = View.inflate(getContext(), R.layout.view_marker, null);
                    markerBusinessText = (TextView) markerView.findViewById(R.id.mark_yueta);
                    markerLocationText = (TextView) markerView.findViewById(R.id.mark_weizhi);
                    markerDistanceText = (TextView) markerView.findViewById(R.id.mark_juli);
                    markerNameText = (TextView) markerView.findViewById(R.id.mark_name);
                }

                markerNameText.setText(extraInfo.getString("name"));
                markerDistanceText.setText(extraInfo.getString("juli"));
                markerLocationText.setText(extraInfo.getString("location"));

                    // fromView captures the view as a bitmap at this point, so the texts must be
                    // set before this line. The -80 y offset lifts the window above the marker
                    // icon.
                    InfoWindow infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(markerView), ll, -80, new InfoWindow.OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick() {

                            Intent intent=new Intent(getActivity(),FuJinDeRenDetailActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putString("id",unid);
                            bundle.putString("position",position2);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            mapView.getMap().hideInfoWindow();
                        }
                    });

                    baiduMap.showInfoWindow(infoWindow);
                    return false;
                }

        } );
    }

    public void initHeaderAndList() {

        // This header row sits at list position 0, which is why the item click subtracts one to
        // index nearbyList.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_layout, null);
        messageLayout = (LinearLayout) headerView.findViewById(R.id.fujinderen_xiaoxi_layout);
        messageLayout.setOnClickListener(this);

        messageHeadImage = (ImageView) headerView.findViewById(R.id.fujinderen_xiaoxi_header);
        messageDescText = (TextView) headerView.findViewById(R.id.fujinderen_xiaoxi_wenzimiaoshu);

        parentLayout = (RelativeLayout) rootView.findViewById(R.id.fujinderen_parnet_layout);

        backToLocationButton = (ImageView) rootView.findViewById(R.id.huidaodangqianweizhi);
        backToLocationButton.setOnClickListener(this);

        tipText = (TextView) rootView.findViewById(R.id.fragemnt_fujindern_mingcheng2);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.frafment_shuizhaowo_listview);
        innerListView = listView.getRefreshableView();
        // The header is added here, before onResult calls setAdapter, because a list accepts
        // headers reliably only before it gets an adapter.
        innerListView.addHeaderView(headerView);
        innerListView.setDividerHeight(0);

        // Only pull-down refresh is used; loading more rows at the bottom is turned off.
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(false);

        setItemClickListener();

        mapView = (MapView) rootView.findViewById(R.id.fragment_fujinderen_map);
        avatarImage = (ImageView) rootView.findViewById(R.id.fragemnt_fujindern_touxiang);
        avatarVipImage = (ImageView) rootView.findViewById(R.id.fragemnt_fujindern_touxiangvip);
        avatarVipIcon = (ImageView) rootView.findViewById(R.id.fragemnt_fujindern_touxiang_vipicon);
        nameText = (TextView) rootView.findViewById(R.id.fragemnt_fujindern_mingcheng);

        findPeopleText = (TextView) rootView.findViewById(R.id.fragemnt_fujindern_duoshaorenzhaowo);
        findPeopleText.setOnClickListener(this);

        currentLocationText = (TextView) rootView.findViewById(R.id.fragemnt_fujindern_dangqianweizhi);
        currentLocationText.setOnClickListener(this);

        // Without coarse location permission, the location text becomes a prompt and the tip is
        // shown. updateLocation hides the tip once a fix arrives.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            currentLocationText.setText("去打开");
            tipText.setVisibility(View.VISIBLE);
        }

        // A stored avatar containing "http" is loaded as-is; any other value is treated as a
        // relative path and appended to the app server's base address. For example, "img/a.png"
        // becomes base + "img/a.png".
        String head = SpUtils.getInstance(getActivity()).getHead();
        if (head.contains("http")) {
            com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(head).apply(MyApplication.avatarRequestOptions).into(avatarImage);
        } else {
            com.bumptech.glide.Glide.with(MyApplication.getInstance()).load("http://www.appserver.example/" + head).apply(MyApplication.avatarRequestOptions).into(avatarImage);
        }

        // The VIP frame and icon follow a global flag and appear only for the exact string "yes".
        if (AppConstants.is_vip.equals("yes")) {
            avatarVipImage.setVisibility(View.VISIBLE);
            avatarVipIcon.setVisibility(View.VISIBLE);
        } else {
            avatarVipImage.setVisibility(View.GONE);
            avatarVipIcon.setVisibility(View.GONE);
        }

        nameText.setText(SpUtils.getInstance(getActivity()).getMemberName());
        setRefreshListener();

        slidingDrawer = (WrapSlidingDrawer) rootView.findViewById(R.id.scroll_down_layout);
        // The drawer holding the list starts open.
        slidingDrawer.open();
    }

    /**
     * Pull-down re-runs the existing nearby request and does nothing before the first load has
     * created it. The refresh indicator is closed at once, not when the reply arrives.
     */
    public void setRefreshListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                if (nearbyRequest != null) {
                    nearbyRequest.execute();

                }
                listView.onPullDownRefreshComplete();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }


        });
    }

    /**
     * The position counts the header as 0, so position - 1 indexes nearbyList; tapping the first
     * person gives position 1 and index 0. If the row's IM id equals the user's own IM name, the
     * peer list screen opens for that unid instead of the booking panel.
     */
    private void setItemClickListener(){

        innerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.e("aaaxxxddd","IMId==="+nearbyList.get(position-1).getIm_Identifier());
                Log.e("aaaxxxddd","IMId2==="+SpUtils.getInstance(MyApplication.getInstance()).getImUsername());
                if (nearbyList.get(position-1).getIm_Identifier().equals(SpUtils.getInstance(MyApplication.getInstance()).getImUsername())){
                    String unid=String.valueOf(nearbyList.get(position-1).getUnid());
                    Intent intent=new Intent(getActivity(), WodeTongHangActivtiy .class);
                    Bundle bundle=new Bundle();
                    bundle.putString("unId",unid);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    // Copy the row into the panel and into the selected* fields that call, chat,
                    // navigate and submit read later.
                    selectedUnid = String.valueOf(nearbyList.get(position - 1).getUnid());
                    appointmentTimeText.setEnabled(true);
                    remarkEdit.setEnabled(true);
                    myPhoneEdit.setEnabled(true);
                    yuetaNameText.setText(nearbyList.get(position - 1).getUser_name());
                    tagText.setText(nearbyList.get(position - 1).getSection_name());
                    businessText.setText(nearbyList.get(position - 1).getBusiness());
                    locationText.setText(nearbyList.get(position - 1).getLocation());
                    phoneText.setText(nearbyList.get(position - 1).getMobile());

                    selectedPhone = nearbyList.get(position - 1).getMobile();
                    selectedLocation = nearbyList.get(position - 1).getLocation();
                    selectedImId = nearbyList.get(position - 1).getIm_Identifier();
                    selectedUserName = nearbyList.get(position - 1).getUser_name();

                    com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(nearbyList.get(position - 1).getHeaderimg()).apply(MyApplication.headRequestOptions).into(headImage);

                    // An empty value, or any number below 1, gives a transparent border and no
                    // badge; "2" gives the gold border and the badge. A non-numeric value would
                    // make parseInt throw.
                    if (!TextUtils.isEmpty(nearbyList.get(position - 1).getIs_pay_member())) {
                        if (Integer.parseInt(nearbyList.get(position - 1).getIs_pay_member()) < 1) {
                            headImage.setBorderColor(Color.parseColor("#00000000"));
                            vipBadge.setVisibility(View.GONE);
                        } else {
                            headImage.setBorderColor(Color.parseColor("#FECD52"));
                            vipBadge.setVisibility(View.VISIBLE);
                        }
                    } else {
                        headImage.setBorderColor(Color.parseColor("#00000000"));
                        vipBadge.setVisibility(View.GONE);
                    }


                    // Shows the panel together with the full-screen view that closes it when
                    // tapped.
                    infoContainer.setVisibility(View.VISIBLE);
                    infoLayout.setVisibility(View.VISIBLE);
                    infoCloseView.setVisibility(View.VISIBLE);

                    // The tag colour comes from the first keyword found in the section name,
                    // tested in this order. If none matches, the background is left as it was for
                    // the previous row.
                    if (nearbyList.get(position - 1).getSection_name().contains("买卖")) {
                        tagText.setBackgroundResource(R.drawable.shape_maimai);
                    } else if (nearbyList.get(position - 1).getSection_name().contains("租赁")) {
                        tagText.setBackgroundResource(R.drawable.shape_zulin);
                    } else if (nearbyList.get(position - 1).getSection_name().contains("法")) {
                        tagText.setBackgroundResource(R.drawable.shape_fapai);
                    } else if (nearbyList.get(position - 1).getSection_name().contains("金融")) {
                        tagText.setBackgroundResource(R.drawable.shape_jinrong);
                    }

                    // "0" means not yet booked: the inputs are enabled and cleared for a new
                    // request. Any other value locks them and loadDetail fills them with the
                    // booking already made.
                    if (nearbyList.get(position - 1).getIs_baoming().equals("0")) {

                        appointmentTimeText.setEnabled(true);
                        myPhoneEdit.setEnabled(true);
                        remarkEdit.setEnabled(true);

                        statusText.setText("确定约同行");
                        statusText.setBackgroundColor(Color.parseColor("#c50000"));
                        appointmentTimeText.setText("");
                        myPhoneEdit.setText("");
                        remarkEdit.setText("");
                    } else {
                        // 详情页
                        statusText.setText("已约同行");
                        statusText.setBackgroundColor(Color.parseColor("#d0d0d0"));
                        appointmentTimeText.setEnabled(false);
                        remarkEdit.setEnabled(false);
                        myPhoneEdit.setEnabled(false);
                        loadDetail(selectedUnid);
                    }
                }
            }
        });
    }

    /**
     * Reuses one detail request. The loading dialog shown here is hidden in onResult under the
     * "baoMingZheDetailHttp" tag.
     */
    public void loadDetail(String unid){
        loadingDialog.showLoading();

        if (detailRequest==null){
            detailRequest=new PeopleSignupDetailRequest(this,"baoMingZheDetailHttp");
        }
        detailRequest.setUnid(unid);
        detailRequest.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case  R.id.woyueta_zhuangtai:
                // Time is checked before phone, so with both empty only the time message appears.
                // Blank means empty after trimming.
                if (!TextUtils.isEmpty(appointmentTimeText.getText().toString().trim())){
                    if (!TextUtils.isEmpty(myPhoneEdit.getText().toString().trim())){
                        submitAppointment();
                    }else {
                        ToastUtil.toastLongMessage("请输入您的联系方式");
                    }
                }else {
                    ToastUtil.toastLongMessage("请选择预约时间");
                }
                break;

            case R.id.woyueta_yuyueshijian:
                // The picker opens on the creation-time value, not on any time already chosen.
                timePicker.show(currentTime);

                break;
            // The overlay closes the panel but keeps the selected* fields, so navigate and call
            // still use the last person.
            case R.id.fujinderen_viewlayout:
                infoCloseView.setVisibility(View.GONE);
                infoContainer.setVisibility(View.GONE);
                infoLayout.setVisibility(View.GONE);
                break;
            case R.id.fujinderen_daohang:
                // Uses the location of the last tapped row, or an empty string if none has been
                // tapped.
                navigateTo(selectedLocation);
                break;
            // The header row and the count text both open the same peer list screen with
            // juhuiUnid.
            case R.id.fujinderen_xiaoxi_layout:
                Intent intent=new Intent(getActivity(),WodeTongHangActivtiy.class);
                Bundle bundle=new Bundle();
                bundle.putString("unId",juhuiUnid);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.fragemnt_fujindern_duoshaorenzhaowo:
                Intent intent2=new Intent(getActivity(),WodeTongHangActivtiy.class);
                Bundle bundle2=new Bundle();
                bundle2.putString("unId",juhuiUnid);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case R.id.fragemnt_fujindern_dangqianweizhi:

                // Without permission, the app settings open when the system says a rationale
                // should be shown; otherwise the permission is requested. The break skips the
                // address editor in both cases.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {

                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        mainActivity.openAppSettings();
                    } else {
                        mainActivity.requestLocationPermission();
                    }
                    break;
                }
                
                // With a saved address and a nonzero is_show, the editor opens prefilled with
                // those values; otherwise it opens empty to create a new one.
                if (selectedAddress != null&&isShow!=0) {
                    Intent intent1=new Intent(getActivity(),CreateMyAddressActivity.class);
                    Bundle bundle1=new Bundle();
                    bundle1.putString("unId",String.valueOf(selectedAddress.getUnid()));
                    bundle1.putString("yewu",selectedAddress.getBusiness());
                    bundle1.putString("weizhi",selectedAddress.getLocation());
                    bundle1.putString("lat",selectedAddress.getLat());
                    bundle1.putString("lon",selectedAddress.getLng());
                    bundle1.putString("mobile",selectedAddress.getMobile());
                    intent1.putExtras(bundle1);
                    startActivity(intent1);
                    
                } else {        startActivity(new Intent(getContext(), CreateMyAddressActivity.class));
                }
                break;
            case R.id.huidaodangqianweizhi:
                // Recentres on the host's last fix and does not reload; nothing happens before any
                // fix exists.
                if (mainActivity.lastLocation != null) {
                    moveToLocation(mainActivity.lastLocation);
                }
                break;
        }
    }

    /**
     * Sends the signup for the selected row; the reply comes back in onResult under "yueTaHttp",
     * which also hides the loading dialog.
     */
    public void submitAppointment(){
        loadingDialog.showLoading();

        if (yueTaRequest==null){
            yueTaRequest=new PeopleSignupRequest(this,"yueTaHttp");
        }
        // The values are sent exactly as typed, untrimmed, although onClick tested their trimmed
        // forms.
        yueTaRequest.setParentUnid(selectedUnid);
        yueTaRequest.setYuyueDate(appointmentTimeText.getText().toString());
        yueTaRequest.setMobile(myPhoneEdit.getText().toString());
        yueTaRequest.setNote(remarkEdit.getText().toString());

        yueTaRequest.execute();


    }

    /**
     * Sends the current global coordinates to the nearby endpoint; the reply is handled in
     * onResult.
     */
    public void loadNearbyPeople() {

        // One request object is created and reused; its tag "FuJinDeRenHttp" routes the response
        // in onResult.
        if (nearbyRequest == null) {
            nearbyRequest = new PeopleNearbyRequest(this, "FuJinDeRenHttp");
        }

        // Coordinates are set on every call, so the reused request always sends the latest global
        // position.
        nearbyRequest.setLat(MyApplication.latitude);
        nearbyRequest.setLng(MyApplication.longitude);
        nearbyRequest.execute();
    }

    @Override
    public void onResult(String result, String requestTag) {
        // Hidden for every tag, including the nearby load, which never shows the dialog itself.
        loadingDialog.hideLoading();

        if (requestTag.equals("FuJinDeRenHttp")) {
            Log.e("aaaxxxddd","附近的人==="+result);
            nearbyBean = JsonUtils.fromJson(result, FuJinDeRenBean.class);

            // Only code "1" is handled; any other code leaves the list, markers and header
            // unchanged.
            if (nearbyBean.getCode().equals("1")) {
                juhuiUnid=nearbyBean.getData().getYuyue().getJuhui_unid();
                isShow=nearbyBean.getData().getYuyue().getIs_show();
                groupUnid = nearbyBean.getData().getYuyue().getJuhui_unid();
                // The header row appears only when is_show is 1 and the group has a non-empty
                // avatar; every other case hides it.
                if (nearbyBean.getData().getYuyue().getIs_show() == 1) {

                    if (nearbyBean.getData().getYuyue().getJuhui() != null && !TextUtils.isEmpty(nearbyBean.getData().getYuyue().getJuhui().getBaoming_headerimg())) {
                        headerView.setVisibility(View.VISIBLE);
                        messageLayout.setVisibility(View.VISIBLE);
                        // The count of people who made bookings is shown as text next to that
                        // avatar.
                        messageDescText.setText("" + nearbyBean.getData().getYuyue().getYuyue_member());
                        com.bumptech.glide.Glide.with(getActivity()).load(nearbyBean.getData().getYuyue().getJuhui().getBaoming_headerimg()).apply(MyApplication.avatarRequestOptions).into(messageHeadImage);
                    } else {
                        headerView.setVisibility(View.GONE);
                        messageLayout.setVisibility(View.GONE);
                    }
                } else {
                    headerView.setVisibility(View.GONE);
                    messageLayout.setVisibility(View.GONE);
                }

                // A null or empty list leaves the previous rows and markers on screen.
                if (nearbyBean.getData().getYuehui_list() != null && nearbyBean.getData().getYuehui_list().size() > 0) {

                    nearbyList = nearbyBean.getData().getYuehui_list();

                    if (adapter == null) {

                        // Markers are added on every non-empty response. Later responses clear the
                        // earlier markers and add the new batch.
                        addMarkers();

                        adapter = new FuJinDeRenAdapter(nearbyList);
                        innerListView.setAdapter(adapter);
                    } else {
                        baiduMap.clear();
                        addMarkers();
                        adapter.setData(nearbyList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (requestTag.equals("yueTaHttp")){
            // On success the panel switches to the same locked "booked" state a booked row shows.
            // Otherwise the server message is shown; a null message is printed as "null" by the
            // string concatenation.
            BaseBean baseBean=JsonUtils.fromJson(result,BaseBean.class);
            if (baseBean.getCode().equals("1")){

                statusText.setText("已约同行");
                statusText.setBackgroundColor(Color.parseColor("#d0d0d0"));
                appointmentTimeText.setEnabled(false);
                remarkEdit.setEnabled(false);
                myPhoneEdit.setEnabled(false);
            }else {
                ToastUtil.toastLongMessage(""+baseBean.getMsg());
            }
        }else if (requestTag.equals("baoMingZheDetailHttp")){
            Log.e("aaaxxxddd","主营业务====="+result);
            // On success the panel inputs show the stored booking. On failure they stay as the row
            // click left them, already disabled.
            BaoMingZheDetailBean detailBean=JsonUtils.fromJson(result,BaoMingZheDetailBean.class);
            if (detailBean.getCode().equals("1")){

                myPhoneEdit.setText(detailBean.getData().getMobile());
                remarkEdit.setText(detailBean.getData().getNote());
                appointmentTimeText.setText(detailBean.getData().getYuyue_date());

            }
        }

    }

    /**
     * Returns a fragment with an empty arguments bundle; nothing is read from it.
     */
    public static NearbyPeopleFragment newInstance() {
        NearbyPeopleFragment fragment = new NearbyPeopleFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the first call moves the camera, to the fix at zoom 16. Every call updates the location
     * dot and reloads nearby people.
     */
    private void updateLocation(BDLocation location) {

        tipText.setVisibility(View.GONE);

        double longitude = location.getLongitude();
        double latitude = location.getLatitude();

        if (firstLocate) {

            currentLatLng = new LatLng(latitude, longitude);
            MapStatus.Builder builder1 = new MapStatus.Builder();
            builder1.target(currentLatLng).zoom(16.0f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder1.build()));
            firstLocate = false;
        }

        MyLocationData.Builder builder = new MyLocationData.Builder();

        builder.latitude(location.getLatitude());
        builder.longitude(location.getLongitude());

        MyLocationData data = builder.build();

        baiduMap.setMyLocationData(data);

        // Reloads on every fix. The request reads MyApplication.latitude and longitude, not
        // this location object.
        loadNearbyPeople();
    }

    /**
     * Always animates to the fix at zoom 16 and updates the location dot, but does not reload.
     * Clearing firstLocate stops later fixes from recentring the map.
     */
    private void moveToLocation(BDLocation location) {
        tipText.setVisibility(View.GONE);

        double longitude = location.getLongitude();
        double latitude = location.getLatitude();

                currentLatLng = new LatLng(latitude, longitude);
                MapStatus.Builder builder1 = new MapStatus.Builder();
                builder1.target(currentLatLng).zoom(16.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder1.build()));

        firstLocate = false;

        MyLocationData.Builder builder = new MyLocationData.Builder();

        builder.latitude(location.getLatitude());
        builder.longitude(location.getLongitude());

        MyLocationData data = builder.build();

        baiduMap.setMyLocationData(data);
            }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the event bus, cancels and drops the nearby request, and releases the map
        // view and its overlays. The fields are nulled afterwards.
        EventBus.getDefault().unregister(this);

        if (nearbyRequest!=null){
            nearbyRequest.cancel();
            nearbyRequest=null;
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

    }

    /**
     * Reloads whenever the event carries any non-null request flag, whatever its value.
     */
    @Subscribe
    public void onEventMainThread(FuJinDeLocationEvent event) {


        if (event != null) {
            if (event.getIsRequest() != null) {
                loadNearbyPeople();
            }
        }
    }

    /**
     * Only the exact type "附近的位置" is handled. It re-runs the existing request, which does nothing
     * before the first load, and greys the location text.
     */
    @Subscribe
    public void onEventMainThread(FaBuFuJinBean fabuFujinBean) {

        if (fabuFujinBean != null) {
            if (fabuFujinBean.getType() != null) {
                if (fabuFujinBean.getType().equals("附近的位置")) {
                    if (nearbyRequest != null) {
                        nearbyRequest.execute();
                    }
                    currentLocationText.setTextColor(Color.parseColor("#6c6c6c"));
                }
            }
        }
    }

    /**
     * Adds one marker per entry in nearbyList: the male icon when sex is 1, the female icon for
     * any other value. The extras hold the texts for the info window, and "position" is the
     * entry's index. Each lat and lng must be a numeric string, or parseDouble throws.
     */
    public void addMarkers(){

        for (int i=0;i<nearbyList.size();i++){
            double lat=Double.parseDouble(nearbyList.get(i).getLat());
            double lng=Double.parseDouble(nearbyList.get(i).getLng());
            LatLng latLng = new LatLng(lat, lng);
            Bundle extraInfo=new Bundle();
            extraInfo.putString("name",nearbyList.get(i).getUser_name());
            extraInfo.putString("location",nearbyList.get(i).getLocation());
            extraInfo.putString("juli",nearbyList.get(i).getJuli());
            extraInfo.putString("unid",String.valueOf(nearbyList.get(i).getUnid()));
            extraInfo.putString("position",String.valueOf(i));

            if (nearbyList.get(i).getSex()==1){
                MarkerOptions markerOptions=new MarkerOptions().position(latLng).title(nearbyList.get(i).getUser_name()).icon(maleIcon);
                Marker  aLiMarker = (Marker) baiduMap.addOverlay(markerOptions);
                aLiMarker.setExtraInfo(extraInfo);
            }else {
                MarkerOptions markerOptions=new MarkerOptions().position(latLng).title(nearbyList.get(i).getUser_name()).icon(femaleIcon);
                Marker  aLiMarker = (Marker) baiduMap.addOverlay(markerOptions);
                aLiMarker.setExtraInfo(extraInfo);
            }


        }

    }

    /**
     * 打开到指定位置的导航选择
     */
    public void navigateTo(String location) {

        // The chooser is built once, anchored to parentLayout. Later calls only update its target
        // before the popup is toggled.
        if (naviHelper==null){
            naviHelper=new MapChooser(getActivity(),parentLayout,location,"","");
        }else {
            naviHelper.setLocation(location,"","");
        }
        naviHelper.togglePopup();

    }

}
