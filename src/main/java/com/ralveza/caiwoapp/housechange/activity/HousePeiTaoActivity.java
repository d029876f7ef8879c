/*
 * Shows the facilities around one house. The house id, latitude and longitude arrive as intent
 * extras. When both coordinates are present, a Baidu map is centred on the house and marked there.
 * A detail request is sent, and its JSON reply reaches onResult under the tag
 * "houseChangeDetailHttp". The reply fills a horizontal row of category tags from tongji, plus a
 * header and a list of places from the show entries. Entry 0 is shown first, and
 * showCategory(position) swaps the markers, header and list to another show entry.
 */
package com.ralveza.caiwoapp.housechange.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.HouseChangeDetailBean;
import com.ralveza.caiwoapp.app.bean.ZhouBianBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.fapaifang.chanpin.request.DetailRequest;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.housechange.adapter.FacilityRecyclerAdapter;
import com.ralveza.caiwoapp.housechange.adapter.NearbyAdapter;
import com.ralveza.caiwoapp.housechange.request.HouseDetailRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 房源配套页面
 * */
public class HousePeiTaoActivity extends BaseActivity implements View.OnClickListener,  ResponseListener {

    //房源ID
    private String houseId;
    //房源纬度
    private String latitude = "";
    //房源经度
    private String longitude = "";
    private DetailRequest presenter;
    //返回按钮
    private ImageView backButton;
    //标题
    private TextView titleText;
    //配套分类
    private TextView categoryText;
    //配套数量
    private TextView countText;
    //配套类别图标
    private ImageView categoryIcon;
    //地图展示
    private MapView mapView;
    //中心经纬度
    private LatLng center;
    /**
     * Assigned only when both coordinates are non-empty, so it stays null when the map is hidden;
     * showCategory checks for that before touching the map.
     */
    private BaiduMap baiduMap;
    private MyLocationData locationData;
    private MyLocationData.Builder locationBuilder;
    private OverlayOptions overlayOptions;
    private Marker marker;
    /**
     * Built in initIcons before initMap uses locationIcon, and recycled in onDestroy, so they live
     * for the whole screen.
     */
    private BitmapDescriptor busIcon,locationIcon,subwayIcon,schoolIcon,bankIcon,hospitalIcon,otherIcon;
    //详情中设施列表
    private RecyclerView detailRecyclerView;
    private FacilityRecyclerAdapter zhoubianAdapter;
    /**
     * Tag row data, one entry per tongji label, each flagged "yes" or "no" for selection.
     */
    private List<ZhouBianBean> zhoubianList = new ArrayList();
    /**
     * One entry per category from the reply, each with a title and a content list of places;
     * indexed by showCategory's position.
     */
    private List<HouseChangeDetailBean.DataBean.ZhoubianBean.ShowBean> showList = new ArrayList();
    //地图容器
    private RelativeLayout mapContainer;

    //周边配套列表
    private ListView zhoubianListView;
    //配套列表布局
    private RelativeLayout peitaoLayout;
    private NearbyAdapter contentAdapter;

    //加载框
    private LoadingDialog loadingDialog;
    //详情请求
    private HouseDetailRequest detailRequest;

    public void initHeader() {
        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("周边配套");
    }

    /**
     * Has to run before initMap, because the house marker in initMap takes locationIcon.
     */
    public void initIcons() {
        busIcon = BitmapDescriptorFactory.fromResource(R.drawable.gongjiao);
        locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.location);
        subwayIcon = BitmapDescriptorFactory.fromResource(R.drawable.ditie);
        schoolIcon = BitmapDescriptorFactory.fromResource(R.drawable.xuaxiao);
        hospitalIcon = BitmapDescriptorFactory.fromResource(R.drawable.yiyuan);
        bankIcon = BitmapDescriptorFactory.fromResource(R.drawable.yinhang);
        otherIcon = BitmapDescriptorFactory.fromResource(R.drawable.qitaweizhi);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail2);
        loadingDialog = new LoadingDialog(this);

        // The order matters: views first, then icons, then the map that needs locationIcon, then
        // the header.
        initViews();
        initIcons();
        initMap();
        initHeader();

        //检测经纬度
        if (latitude.equals("") || longitude.equals("")) {
            mapView.setVisibility(View.GONE);
        }
        // The request is sent whether or not the map is shown, so the category list still fills
        // without coordinates.
        requestDetail();

    }

    public void initViews() {
        categoryText = (TextView) findViewById(R.id.tuijian_mingcheng);
        categoryIcon = (ImageView) findViewById(R.id.tuijian_mingcheng_icon);
        countText = (TextView) findViewById(R.id.geshu_textview);
        //地图layout初始化
        mapContainer = (RelativeLayout) findViewById(R.id.mapaddress_map2_relayout);
        //RecyclerView 设施列表
        detailRecyclerView = (RecyclerView) findViewById(R.id.house_detail_listview4);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        detailRecyclerView.setLayoutManager(linearLayoutManager);

        //周边配套列表
        zhoubianListView = (ListView) findViewById(R.id.house_detail_listviewzhoubian);
        peitaoLayout = (RelativeLayout) findViewById(R.id.peitao_relayout_view);
    }

    /**
     * Reads the "id", "lat" and "lot" extras, keeping the defaults when an extra is absent. Both
     * coordinates must be non-empty for the map to be set up.
     */
    public void initMap() {

        //获取房源参数
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().getString("id") != null) {
                    houseId = getIntent().getExtras().getString("id");
                }
                if (getIntent().getExtras().getString("lat") != null) {
                    latitude = getIntent().getExtras().getString("lat");
                }
                if (getIntent().getExtras().getString("lot") != null) {
                    longitude = getIntent().getExtras().getString("lot");
                }
            }

        }
        //地图初始化
        mapView = (MapView) findViewById(R.id.mapaddress_map2);
        if (latitude.equals("") || longitude.equals("")) {
            mapView.setVisibility(View.GONE);
        } else {
            mapView.setVisibility(View.VISIBLE);
            baiduMap = mapView.getMap();
            // Each extra must be a decimal string; a non-empty value that is not a number makes
            // parseDouble throw NumberFormatException here, and nothing catches it.
            center = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            MapStatus mapStatus = new MapStatus.Builder().target(center).zoom(13.5f).build();//地图比例尺大小
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
            // House marker at the centre; marker always holds only the most recently added
            // overlay.
            overlayOptions = new MarkerOptions().position(center).icon(locationIcon);
            marker = (Marker) baiduMap.addOverlay(overlayOptions);

            //设置定位数据
            locationBuilder = new MyLocationData.Builder();
            locationBuilder.latitude(center.latitude);
            locationBuilder.longitude(center.longitude);
            locationData = locationBuilder.build();
            // Runs only in this branch, where baiduMap has just been assigned, because
            // updateLocation dereferences it without a check.
            updateLocation();
        }
    }

    /**
     * Feeds the house coordinates to the map as its location data; only valid after initMap has
     * set baiduMap and locationData.
     */
    public void updateLocation() {
        baiduMap.setMyLocationData(locationData);
    }

    /**
     * 获取房源详情
     */
    public void requestDetail() {
        loadingDialog.showLoading();
        // Created once and reused. The tag must equal the one checked in onResult.
        if (detailRequest == null) detailRequest = new HouseDetailRequest(this, "houseChangeDetailHttp");
        detailRequest.setHouseUnid(houseId);
        detailRequest.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
        }
    }

    @Override
    public void onResult(String results, String requestfor) {
        // Other tags fall through to hiding the loading dialog, which happens for every callback.
        if (requestfor.equals("houseChangeDetailHttp")) {
            HouseChangeDetailBean houseChangeDetailBean = JsonUtils.fromJson(results, HouseChangeDetailBean.class);
            // Only code "1" fills the screen; any other code just hides the loading dialog and
            // leaves the lists empty.
            if(houseChangeDetailBean.getCode().equals("1")){
                if(houseChangeDetailBean.getData().getZhoubian() != null){
                    // The branch is entered only when tongji is present and show is non-empty;
                    // the data shown comes from getShow.
                    if(houseChangeDetailBean.getData().getZhoubian().getTongji() != null && houseChangeDetailBean.getData().getZhoubian().getShow() != null && !houseChangeDetailBean.getData().getZhoubian().getShow().isEmpty()){
                        //周边配套显示数据
                        showList = houseChangeDetailBean.getData().getZhoubian().getShow();
                        // Null content lists are replaced with empty ones, so the size() calls and
                        // adapters here and in showCategory get a list for every category.
                        for (HouseChangeDetailBean.DataBean.ZhoubianBean.ShowBean show : showList) {
                            if (show.getContent() == null) show.setContent(new ArrayList());
                        }
                        // With baiduMap null, addOverlay throws inside addMarkers and its catch
                        // swallows it, so the lists below still fill.
                        addMarkers(showList.get(0).getContent(),showList.get(0).getTitle());

                        // Only tag 0 starts as "yes", matching the category shown first; e.g.
                        // tongji of three labels gives yes, no, no.
                        for(int i = 0; i < houseChangeDetailBean.getData().getZhoubian().getTongji().size(); i++){
                            ZhouBianBean tagBean = new ZhouBianBean();
                            tagBean.setString(houseChangeDetailBean.getData().getZhoubian().getTongji().get(i));
                            if(i == 0){
                                tagBean.setIsSelect("yes");
                            }else{
                                tagBean.setIsSelect("no");
                            }
                            zhoubianList.add(tagBean);
                        }
                        // Shows the place count of category 0, e.g. three places give "3".
                        countText.setText(""+showList.get(0).getContent().size());
                        categoryText.setText(showList.get(0).getTitle());
                        // Keywords are tested in the order education, subway, bus, hospital, bank;
                        // a title matching none leaves the previous icon unchanged.
                        if(showList.get(0).getTitle().contains("教育")) {
                            categoryIcon.setImageResource(R.drawable.zhoubian_xuexiao);
                        }else if(showList.get(0).getTitle().contains("地铁")) {
                            categoryIcon.setImageResource(R.drawable.zhoubian_ditie);
                        }else if(showList.get(0).getTitle().contains("公交")) {
                            categoryIcon.setImageResource(R.drawable.zhoubian_gongjiao);
                        }else if(showList.get(0).getTitle().contains("医院")) {
                            categoryIcon.setImageResource(R.drawable.zhoubian_yiyuan);
                        }else if(showList.get(0).getTitle().contains("银行")) {
                            categoryIcon.setImageResource(R.drawable.zhoubian_yinhang);
                        }

                        // The adapter receives this activity along with the tag list.
                        zhoubianAdapter = new FacilityRecyclerAdapter(zhoubianList, this);
                        detailRecyclerView.setAdapter(zhoubianAdapter);
                        if(showList.get(0).getContent() != null && showList.get(0).getContent().size() > 0){
                            peitaoLayout.setVisibility(View.VISIBLE);
                        }else{
                            peitaoLayout.setVisibility(View.GONE);
                        }
                        contentAdapter = new NearbyAdapter(showList.get(0).getContent());
                        zhoubianListView.setAdapter(contentAdapter);
                    }
                }

            }
        }
        loadingDialog.hideLoading();
    }

    /**
     * Adds one marker per place, choosing the icon from keywords in the title. The order of the
     * tests differs from the header icon: bus, subway, education, hospital, bank, then otherIcon
     * for anything else. So a title containing both bus and subway gets bus markers here but the
     * subway header icon. Any exception, including from a null baiduMap or a place without a
     * location, abandons the remaining markers silently.
     */
    public void addMarkers(List<HouseChangeDetailBean.DataBean.ZhoubianBean.ShowBean.ContentBean> list,String title ) {
        try{
            int num = list.size();
            for (int i = 0; i < num; i++) {
                double lat = list.get(i).getLocation().getLat();
                double lng = list.get(i).getLocation().getLng();
                LatLng latLng = new LatLng(lat, lng);
                if (title.contains("公交")) {
                    OverlayOptions ooA = new MarkerOptions().position(latLng).icon(busIcon);
                    marker = (Marker) baiduMap.addOverlay(ooA);
                } else if (title.contains("地铁")) {
                    OverlayOptions ooA = new MarkerOptions().position(latLng).icon(subwayIcon);
                    marker = (Marker) baiduMap.addOverlay(ooA);
                } else if (title.contains("教育")) {
                    OverlayOptions ooA = new MarkerOptions().position(latLng).icon(schoolIcon);
                    marker = (Marker) baiduMap.addOverlay(ooA);
                } else if (title.contains("医院")) {
                    OverlayOptions ooA = new MarkerOptions().position(latLng).icon(hospitalIcon);
                    marker = (Marker) baiduMap.addOverlay(ooA);
                } else if (title.contains("银行")) {
                    OverlayOptions ooA = new MarkerOptions().position(latLng).icon(bankIcon);
                    marker = (Marker) baiduMap.addOverlay(ooA);
                } else {
                    OverlayOptions ooA = new MarkerOptions().position(latLng).icon(otherIcon);
                    marker = (Marker) baiduMap.addOverlay(ooA);
                }
            }
            // The house marker is added again last because showCategory clears every overlay
            // before calling here.
            OverlayOptions ooA = new MarkerOptions().position(center).icon(locationIcon);
            marker = (Marker) baiduMap.addOverlay(ooA);
        }catch (Exception e){
            //标注添加失败时忽略
        }

    }

    /**
     * Switches the map, header, count and place list to the category at position. The map part is
     * skipped when there is no map. The text and list updates rely on onResult having filled
     * showList and created contentAdapter.
     */
    public void showCategory(int position) {
       if(baiduMap != null) {
           // clear() removes all overlays, including the house marker, which addMarkers puts back.
           baiduMap.clear();
           addMarkers(showList.get(position).getContent(),showList.get(position).getTitle());
       }
        // getContent() is non-null here because onResult replaced null content lists with empty
        // ones.
        countText.setText(""+showList.get(position).getContent().size());
        categoryText.setText(showList.get(position).getTitle());
        if(showList.get(position).getTitle().contains("教育")) {
            categoryIcon.setImageResource(R.drawable.zhoubian_xuexiao);
        }else if(showList.get(position).getTitle().contains("地铁")) {
            categoryIcon.setImageResource(R.drawable.zhoubian_ditie);
        }else if(showList.get(position).getTitle().contains("公交")) {
            categoryIcon.setImageResource(R.drawable.zhoubian_gongjiao);
        }else if(showList.get(position).getTitle().contains("医院")) {
            categoryIcon.setImageResource(R.drawable.zhoubian_yiyuan);
        }else if(showList.get(position).getTitle().contains("银行")) {
            categoryIcon.setImageResource(R.drawable.zhoubian_yinhang);
        }
       // Reuses the existing list adapter with the new items instead of creating a new one.
       contentAdapter.setItems(showList.get(position).getContent());
       contentAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map view is paused before the activity's own onPause, mirroring onResume, where it
        // resumes after.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling detailRequest keeps a late reply from reaching onResult after the lists and
        // loading dialog below are nulled.
        mapView.onDestroy();
        super.onDestroy();
        if(presenter !=  null){
            presenter.cancel();
            presenter = null;
        }
        if(detailRequest != null) detailRequest.cancel();
        if(zhoubianList != null) {
            zhoubianList.clear();
            zhoubianList = null;
        }
        if(showList != null) {
            showList.clear();
            showList = null;
        }
        if(loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        if(zhoubianAdapter != null) zhoubianAdapter = null;
        if(contentAdapter != null) contentAdapter = null;
        // The icons are created unconditionally in onCreate, so these calls need no null check.
        busIcon.recycle();
        locationIcon.recycle();
        subwayIcon.recycle();
        schoolIcon.recycle();
        bankIcon.recycle();
        hospitalIcon.recycle();
        otherIcon.recycle();

    }
}
