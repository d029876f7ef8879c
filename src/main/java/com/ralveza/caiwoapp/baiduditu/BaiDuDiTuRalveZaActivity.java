/*
 * Runs a place-picker screen: the map centres on the device's first location fix, and a marker
 * follows the map centre while the user drags. When a drag ends, the centre is reverse-geocoded
 * and its nearby places fill a list; typing a keyword instead runs a nearby place search around
 * the first fix and shows it in a second list. Tapping an entry from either list posts a
 * CreateChengShiLocationBean on the default EventBus and closes the activity. State is shared
 * through fields: centerLatLng is set once by the first fix, mapLoaded gates both lists and their
 * taps, and keyword drives both searching and the back key. onCreate wires everything up, the
 * MapView follows the activity lifecycle, and onDestroy stops location updates and releases the
 * search modules.
 */
package com.ralveza.caiwoapp.baiduditu;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiDetailInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.CreateChengShiLocationBean;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnGetPoiSearchResultListener so that initPoiSearch can register the activity itself
 * as the target for nearby-search results.
 */
public class BaiDuDiTuRalveZaActivity extends Activity implements OnGetPoiSearchResultListener {
    private static String TAG = "MainActivity";

    private MapView mapView = null;
    private BaiduMap baiduMap = null;
    /**
     * Created together with the field so that onDestroy can unregister the same instance it
     * registered.
     */
    private LocationReceiver locationListener = new LocationReceiver();

    public LocationClient locationClient = null;
    private LocationClientOption locationOption = null;
    /**
     * Stays true until the first usable fix, so updateLocation recentres the map and issues a
     * reverse geocode only once; later fixes only move the my-location dot.
     */
    private boolean firstLocate = true; // 第一次定位

    private PoiSearch poiSearch = null;
    private SuggestionSearch suggestionSearch = null;

    /**
     * Every nearby search uses this radius unchanged; because pageNum is only ever 0, each search
     * requests just the first page of up to pageCapacity (50) results.
     */
    private int searchRadius = 60;
    private int pageNum = 0;
    private int pageCapacity = 50;
    private LoadingDialog loadingDialog;

    /**
     * addressPoiList holds the reverse-geocode results for the map centre and poiList holds the
     * keyword results; result callbacks replace both references, so the click listeners read the
     * fields at tap time rather than capturing a list.
     */
    private List<PoiInfo> addressPoiList = new ArrayList<PoiInfo>();
    private List<PoiInfo> poiList = new ArrayList<PoiInfo>();
    /**
     * Holds this activity so that anonymous callbacks can pass it as the context for PoiAdapter.
     */
    private BaiDuDiTuRalveZaActivity activity; // context
    private String city = "";
    private String keyword = "";
    /**
     * Filled from the location fix and reused as the city of any entry picked from the
     * reverse-geocode list.
     */
    private String district = "";
    /**
     * Holds "no" until the map-loaded callback sets "yes"; until then, neither list is shown and
     * taps on entries are ignored.
     */
    private String mapLoaded = "no";


    //地址回调，marker移动
    private GeoCoder geoCoder;
    /**
     * Created lazily by updateMarker on the first drag and then only moved, so there is at most
     * one centre marker.
     */
    private Marker locationMarker; //定位图标标识(中心点)
    /**
     * Centre at the end of the latest drag, while centerLatLng stays fixed at the first fix and
     * anchors every keyword search.
     */
    private LatLng mapCenter;//地图中心点
    private LatLng centerLatLng;//首次定位的坐标

    //返回键
    private ImageView backImage;
    //主标题
    private TextView titleText;
    //城市
    private TextView cityText;
    //模糊搜索
    private EditText keywordEdit;
    //地图
    private LinearLayout mapViewLayout,poiSearchLayout;
    private ListView addressListView;
    private PoiAdapter addressAdapter;
    private ListView poiListView;
    private PoiAdapter poiAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any of the findViewById lookups below, or they would
        // return null.
        setContentView(R.layout.activity_baidutitu2);

        loadingDialog = new LoadingDialog(this);
        // The dialog stays up until a search, geocode or list-display path calls hideLoading.
        loadingDialog.showLoading();

        activity = this;

        // 初始化组件
        backImage = (ImageView)findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleText = (TextView)findViewById(R.id.view_header_title_Tx);
        titleText.setText("选择附近位置");
        cityText = (TextView)findViewById(R.id.tv_city);
        keywordEdit = (EditText)findViewById(R.id.et_keyword);
        mapViewLayout = (LinearLayout) findViewById(R.id.ll_mapView);
        poiSearchLayout = (LinearLayout) findViewById(R.id.ll_poiSearch);
        addressListView = (ListView) findViewById(R.id.lv_searchAddress);
        poiListView = (ListView)findViewById(R.id.lv_poiSearch);

        // 设置管理搜索输入时的文本变化事件
        setupSearchInput();
        // 初始化建议搜索模块
        initSuggestionSearch();
        // 初始化地图
        initMap();
        // 初始化定位
        initLocation();
        //初始化周边搜索
        initPoiSearch();
        //初始化逆地理编码模块
        geoCoder = GeoCoder.newInstance();
        //添加地图mark事件监听
        initMapListeners();
    }

    /**
     * 设置搜索输入文本变化事件
     */
    private void setupSearchInput() {
        keywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field is updated on every edit, so searchNearbyPoi and the back-key handler
                // always see the current text.
                keyword = s.toString();
                if(keyword.length() <= 0){
                    showMapLayout();
                }else{
                    // Every edit starts a new nearby search around the first-fix position, once
                    // that fix has arrived. Clearing the text returns to the map instead.
                    if (centerLatLng != null) {
                        searchNearbyPoi(centerLatLng);
                    }
                }
            }
        });
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // 获取 MapView 实例
        mapView = (MapView) findViewById(R.id.bmapView);
        mapView.setVisibility(View.INVISIBLE);
        // 获取 BaiduMap 实例
        baiduMap = mapView.getMap();
        // 设置地图类型
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 允许地图显示我的位置
        baiduMap.setMyLocationEnabled(true);
    }

    /**
     * 初始化定位服务
     */
    private void initLocation() {
        // 初始化定位模块
        locationClient = new LocationClient(this.getApplicationContext());
        // 设置定位参数
        locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 定位模式
        // Asks for bd09ll coordinates so each fix can be passed straight into LatLng for this map
        // without conversion.
        locationOption.setCoorType("bd09ll"); // 地图经纬度坐标系
        locationOption.setOpenGps(true);                                                  // 打开GPS
        locationOption.setLocationNotify(true);
        locationOption.setIgnoreKillProcess(true);
        // Also requests a location description, nearby POIs and an address with each fix; of
        // these, only getAddrStr is read in updateLocation.
        locationOption.SetIgnoreCacheException(false);
        locationOption.setEnableSimulateGps(false);                                       // 是否排除进行过模拟定位的GPS数据
        locationOption.setIsNeedLocationDescribe(true);
        locationOption.setIsNeedLocationPoiList(true);   // POI 结果
        locationOption.setIsNeedAddress(true);           // 地址信息
        // 将配置应用于客户端定位
        locationClient.setLocOption(locationOption);
        // 注册定位监听
        locationClient.registerLocationListener(locationListener);
        // 开始定位
        locationClient.start();
    }

    /**
     * Called only for GPS or network fixes. Example: the first fix at latitude 30.5, longitude
     * 114.3 animates the map to that point at zoom 17.5, stores it in centerLatLng and
     * reverse-geocodes it; later fixes skip this block.
     */
    private void updateLocation(BDLocation location) {
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        String address = location.getAddrStr();
        if (firstLocate) {
            // 更新地图中心位置
            centerLatLng = new LatLng(latitude, longitude);
            MapStatus mapStatus = new MapStatus.Builder().target(centerLatLng).zoom(17.5f).build();
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
            // Cleared before the reverse geocode is sent, so a second fix that arrives quickly
            // cannot recentre the map again.
            firstLocate = false;
            //根据经纬度反编译获取当前位置
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(centerLatLng));
        }
        // 更新我的位置图层
        MyLocationData.Builder locBuilder = new MyLocationData.Builder();
        // Runs for every fix, first or not, so the my-location layer enabled in initMap keeps
        // tracking the device.
        locBuilder.latitude(location.getLatitude());
        locBuilder.longitude(location.getLongitude());
        MyLocationData locData = locBuilder.build();
        baiduMap.setMyLocationData(locData);
    }

    /**
     * The map-loaded flag and the drag callbacks are both registered here; geoCoder must already
     * exist, because the drag-finish callback uses it.
     */
    private void initMapListeners() {
        // 地图加载完毕监听
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Opens the gate that showAddressResults, showPoiListResults and both item-click
                // handlers check.
                mapLoaded = "yes";
            }
        });
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // Reads the target from the map itself rather than from the callback argument;
                // this is the point the marker is moved to on every intermediate drag frame.
                LatLng latLng = baiduMap.getMapStatus().target; //拖动后的位置
                double latitude = latLng.latitude;//当前位置纬度
                double longitude = latLng.longitude;//当前位置经度
                // Hides the stale address list while the map moves; the geocode result after the
                // drag decides whether it appears again.
                addressListView.setVisibility(View.INVISIBLE);
                //更新图片位置
                updateMarker(latLng);
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Only the final centre of a drag is geocoded, which avoids one request per
                // animation frame.
                mapCenter = baiduMap.getMapStatus().target;//地图拖动结束时获取的地图中心位置
                //根据经纬度反编译获取当前位置
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapCenter));
                // The result listener is installed just after the request is sent, and each drag
                // replaces it with an identical one.
                initGeoCodeListener(); //添加逆地理编码监听
            }
        });
    }

    /**
     * Moves the existing marker when there is one, so repeated drags never stack overlays.
     */
    private void updateMarker(LatLng latlng) {
        if (locationMarker != null) {
            //如果已经存在该Marker，则只需更新其所在位置即可
            locationMarker.setPosition(latlng);

        } else {
            //如果尚未存在该Marker，则需新建一个Marker。
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.location);
            MarkerOptions markOptions = new MarkerOptions().position(latlng).icon(bitmap);
            locationMarker = (Marker) baiduMap.addOverlay(markOptions);
        }
    }



    /**
     * 搜索结果显示
     */
    private void showSearchResults() {
        // The map layout and the search-result layout are toggled as a pair, so only one is ever
        // visible through these two methods.
        mapViewLayout.setVisibility(View.GONE);
        poiSearchLayout.setVisibility(View.VISIBLE);
    }

    private void showMapLayout(){
        mapViewLayout.setVisibility(View.VISIBLE);
        poiSearchLayout.setVisibility(View.GONE);
    }

    private void initGeoCodeListener(){
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // The old list is cleared and hidden before the error check, so a failed lookup
                // leaves the address list empty and invisible.
                if(addressPoiList != null) {
                    loadingDialog.hideLoading();
                    addressPoiList.clear();
                    if(addressListView != null) {
                        addressListView.setVisibility(View.INVISIBLE);
                    }
                }
                // On success with a non-null POI list, the field is replaced by that list; an
                // empty list still reaches showAddressResults, which then keeps the list hidden.
                if (result.error.equals(SearchResult.ERRORNO.NO_ERROR)) {
                    //地图上获取到的地址详情
                    result.getAddressDetail();
                    if(result.getPoiList() != null){
                        addressPoiList = result.getPoiList();
                        if (!result.getPoiList().isEmpty()) {
                            result.getPoiList().get(0).getAddress();
                        }
                        showAddressResults();
                    }
                    loadingDialog.hideLoading();
                } else {
                    //找不到结果
                    ToastUtil.toastShortMessage("该位置范围内无信息");
                }
            }
        });
    }

    /**
     * 初始化建议检索模块
     */
    private void initSuggestionSearch() {
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                // A null result or a null suggestion list shows a "not found" toast and stops.
                if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
                    ToastUtil.toastShortMessage("未找到结果");
                    return;
                }
                for (SuggestionResult.SuggestionInfo info : suggestionResult.getAllSuggestions()) {
                    // Suggestions without a key are skipped.
                    if (info.key == null) {
                        continue;
                    }
                    new DecimalFormat("######0");
                }
            }
        });
    }

    /**
     * 初始化POI搜索模块
     */
    private void initPoiSearch() {
        poiSearch = PoiSearch.newInstance();
        // Results from searchNearbyPoi come back to onGetPoiResult and the other listener methods
        // below.
        poiSearch.setOnGetPoiSearchResultListener(this); // 设置POI查询结果监听
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        if (poiList != null) {
            loadingDialog.hideLoading();
            poiList.clear();
        }
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            loadingDialog.hideLoading();
            ToastUtil.toastShortMessage("未找到结果");
            // poiList was just cleared, so showPoiListResults skips the adapter update here and
            // only hides the dialog.
            showPoiListResults();
            return;
        }
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            loadingDialog.hideLoading();
            // The list from the result replaces the field; showSearchResults switches away from
            // the map before the list is filled.
            poiList = poiResult.getAllPoi();
            showSearchResults();
            showPoiListResults();
            return;
        }
        loadingDialog.hideLoading();
        if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            loadingDialog.hideLoading();
            // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            String keyword = "在";
            for (CityInfo cityInfo : poiResult.getSuggestCityList()) {
                keyword += cityInfo.city;
                keyword += ",";
            }
            keyword += "找到结果";
            ToastUtil.toastShortMessage(keyword);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
            loadingDialog.hideLoading();
            ToastUtil.toastShortMessage("抱歉,未找到结果");
        } else {
            loadingDialog.hideLoading();
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
        if (poiDetailSearchResult.error != SearchResult.ERRORNO.NO_ERROR) {
            loadingDialog.hideLoading();
            ToastUtil.toastShortMessage("抱歉,未找到结果");
        } else {
            List<PoiDetailInfo> poiDetailInfoList = poiDetailSearchResult.getPoiDetailInfoList();
            // Only the error and empty cases hide the dialog here; a non-empty detail list falls
            // through without any further action.
            if (null == poiDetailInfoList || poiDetailInfoList.isEmpty()) {
                loadingDialog.hideLoading();
                ToastUtil.toastShortMessage("抱歉,检索结果为空");
                return;
            }
        }
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        loadingDialog.hideLoading();
    }

    /**
     * 反地址显示
     */
    private void showAddressResults(){
        // The list appears only if the view still exists, there is at least one place, and the map
        // has finished loading; otherwise only the dialog is hidden.
        if(addressListView != null && addressPoiList.size() > 0 && mapLoaded.equals("yes")){
            addressListView.setVisibility(View.VISIBLE);
            // The first result creates the adapter; later results hand the replaced list to
            // setPois, because the adapter would otherwise keep the old reference.
            if(addressAdapter == null) {
                addressAdapter = new PoiAdapter(addressPoiList, activity);
                addressListView.setAdapter(addressAdapter);
            }else{
                addressAdapter.setPois(addressPoiList);
                addressAdapter.notifyDataSetChanged();
            }
            // The listener is reinstalled on every refresh and reads addressPoiList when tapped,
            // so a tap picks from the current list.
            addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    if(mapLoaded.equals("yes")) {
                        try {
                            PoiInfo info = addressPoiList.get(position);
                            //赋值给发表页面，更新相关数据
                            CreateChengShiLocationBean bean = new CreateChengShiLocationBean();
                            bean.setName( info.name);
                            // Uses the district from the device fix, not the tapped place's own
                            // area, unlike the keyword list.
                            bean.setCity(district);
                            bean.setLat(String.valueOf(info.getLocation().latitude));
                            bean.setLon(String.valueOf(info.getLocation().longitude));
                            bean.setConten(info.address);
                            // The bean goes to whichever EventBus subscriber is registered for it;
                            // finish() runs only if building and posting it threw nothing, since
                            // the catch leaves the screen open.
                            EventBus.getDefault().post(bean);
                            finish();
                        }catch (Exception ex){

                        }
                    }
                }
            });
        }
        loadingDialog.hideLoading();
    }

    /**
     * 搜索显示
     */
    private void showPoiListResults(){
        if(poiListView != null && poiList.size() > 0 && mapLoaded.equals("yes")){
            // A new adapter is built for each successful search instead of updating the old one.
            poiAdapter = new PoiAdapter(poiList, activity);
            poiListView.setAdapter(poiAdapter);
            poiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    try {
                        if(mapLoaded.equals("yes")) {
                            PoiInfo info = poiList.get(position);
                            //赋值给发表页面，更新相关数据
                            CreateChengShiLocationBean bean = new CreateChengShiLocationBean();
                            bean.setName( info.name);
                            // Takes the city from the tapped place's own area field.
                            bean.setCity(info.getArea());
                            bean.setLat(String.valueOf(info.getLocation().latitude));
                            bean.setLon(String.valueOf(info.getLocation().longitude));
                            bean.setConten(info.address);
                            EventBus.getDefault().post(bean);
                            finish();
                        }
                    }catch (Exception ex){
                    }
                }
            });
        }
        loadingDialog.hideLoading();
    }

    /**
     * 周边检索
     */
    private void searchNearbyPoi(LatLng latLng) {
        loadingDialog.showLoading();
        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption().keyword(keyword).sortType(PoiSortType.distance_from_near_to_far).location(latLng).radius(searchRadius).pageCapacity(pageCapacity).pageNum(pageNum);
        poiSearch.searchNearby(nearbySearchOption);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event is handled; key repeats from holding the button fall through
        // to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // 有搜索关键字时先清空并回到地图，否则关闭页面
            if(keyword.trim().length() > 0){
                showMapLayout();
                // Clearing the text also triggers afterTextChanged, which sets keyword to "" and
                // calls showMapLayout again, so the next back press closes the page.
                keywordEdit.setText("");
            } else{
                finish();
            }
            // Consumes the back key in both branches, so the default back behaviour never runs on
            // top of this handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * MapView 需要跟随 Activity 的生命周期调用相应的函数。
     */
    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume()函数时
        mapView.onResume();
    }

    /**
     * onPause()是一个Activity的生命周期。
     * 每次当前Activity暂停的时候都会执行onPause方法。
     * 程序退出、切换后台都会调用onPause。在onPause()函数中执行mapview.onPause()即可。
     */
    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause()函数时
        mapView.onPause();
    }

    /**
     * 当前Activity被销毁时，会执行onDestroy。在onDestroy()中执行mapview.onDestroy()即可。
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy()函数时
        mapView.onDestroy();
        // Turns off the my-location layer after the MapView has been destroyed.
        baiduMap.setMyLocationEnabled(false);//不显示定位图层
        if (addressListView != null) {
            // 释放列表控件的引用
            addressListView = null;
        }
        if (poiListView != null) {
            poiListView = null;
        }
        if (locationClient != null) {
            // The listener is unregistered before stop, so no fix can reach updateLocation after
            // this point.
            locationClient.unRegisterLocationListener(locationListener); // 注销定位监听
            locationClient.stop();
        }
        // These three modules were created in onCreate and must not be used after this; a late
        // drag or text callback would call into a destroyed module.
        poiSearch.destroy(); // 释放POI检索模块资源
        suggestionSearch.destroy(); // 释放建议检索模块资源
        geoCoder.destroy();//释放逆地址编译资源
    }


    /**
     * 定位信息回调处理
     * GPS或网络定位成功时更新地图位置，并记录城市和区县
     */
    public class LocationReceiver extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            // Ignores empty fixes and fixes that arrive once the map view is gone.
            if (location == null || mapView == null) {
                return;
            }
            // Only GPS and network fix types update the map; any other type code is ignored, which
            // leaves firstLocate untouched.
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                updateLocation(location);
                // city and district are stored after updateLocation; district becomes the city
                // field of entries picked from the address list.
                city = location.getCity();
                district = location.getDistrict();
            }
        }
    }
}
