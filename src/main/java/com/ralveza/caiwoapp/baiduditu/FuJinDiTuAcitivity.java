/*
 * Lets the user pick a place on a Baidu map and hands it to other screens through EventBus. On
 * start it locates the device, centres the map on the first fix, and keeps a marker on the map
 * centre while the map is dragged. When a drag ends, the centre is reverse-geocoded and its nearby
 * POIs fill the address list. Typing a keyword instead runs a city POI search, whose results
 * replace the map layout with a POI list. Tapping an item in either list posts a
 * CreateChengShiLocationBean and closes the activity. Neither list is filled before the map
 * reports that it has finished loading.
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
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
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
 * for PoiSearch callbacks.
 */
public class FuJinDiTuAcitivity extends Activity implements OnGetPoiSearchResultListener {

    private static String TAG = "MainActivity";
    //头部标题
    private ImageView backImg;
    private TextView titleTx;
    //加载对话框
    private LoadingDialog loadingDialog;
    //当前的活动
    private FuJinDiTuAcitivity activity;

    // 页面控件
    //当前城市
    private TextView cityTx;
    //检索关键字
    private EditText keywordEt;
    //地图布局
    private LinearLayout mapLayout;
    //检索关键词后的poi检索布局结果布局
    private LinearLayout poiSearchLayout;
    // 地址列表
    private ListView addressListView;
    // POi列表
    private ListView poiListView;
    //poi检索结果对应的适配器
    private PoiAdapter poiAdapter;
    // 地图控件
    private MapView mapView = null; //地图View
    private BaiduMap baiduMap = null;
    //定位服务
    public LocationClient locationClient = null;
    private LocationClientOption locationOption = null;
    /**
     * Gates the one-time camera move and reverse geocode in updateMyLocation. It is cleared after
     * the first accepted GPS or network fix.
     */
    private boolean firstLocate = true;
    //poi位置检索服务
    private PoiSearch poiSearch = null;
    //poi 输入建议服务
    private SuggestionSearch suggestionSearch = null;

    //更新图片定位图标
    private Marker locationMarker;

    //位置搜索服务
    private GeoCoder geoCoder;

    //地图中心位置
    private LatLng mapCenter;

    //自定义位置监听器
   private MyLocationListener locationListener = new MyLocationListener();

    //加载一次POI数量
    private int loadLimit = 60;
    // 第几页
    private int pageNum = 0;
    //每页加载个数
    private int pageCapacity = 50;

    //标记地图加载状态
    //如果地图加载完成"yes":如果地图未加载完成"no"
    private String mapLoaded = "no";
    //地址poi检索结果列表
    private List<PoiInfo> addressPois = new ArrayList<PoiInfo>();
    //poi检索结果列表
    private List<PoiInfo> poiList = new ArrayList<PoiInfo>();

    //地图当前城市
    private String city = "";
    //检索位置
    private String keyword = "";
    //地址中定位
    private String district = "";
    //地址列表的适配器
    private PoiAdapter searchAdapter;
    //首次定位得到的位置
    private LatLng location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidutitu2);
        // The dialog is shown at start and is hidden by the search callbacks and by
        // showAddressResults.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading();

        // Anonymous listeners use this reference as the Context for new PoiAdapter instances.
        activity = this;
        //标题
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);

        //返回
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleTx = (TextView) findViewById(R.id.view_header_title_Tx);
        titleTx.setText("选择位置");//设置标题

        cityTx = (TextView) findViewById(R.id.tv_city);
        keywordEt = (EditText) findViewById(R.id.et_keyword);
        mapLayout = (LinearLayout) findViewById(R.id.ll_mapView);
        poiSearchLayout = (LinearLayout) findViewById(R.id.ll_poiSearch);
        addressListView = (ListView) findViewById(R.id.lv_searchAddress);
        poiListView = (ListView) findViewById(R.id.lv_poiSearch);

        // The watcher attaches to keywordEt, so the views above must be looked up first.
        initTextWatcher();
        initSuggestionSearch();
        // 初始化地图
        initMap();

        // 初始化定位服务
        initLocation();
        // 初始化poi位置搜索服务
        initPoiSearch();
        // The geocoder's result listener is not attached here; setGeoCodeListener attaches it each
        // time a map move ends.
        geoCoder = GeoCoder.newInstance();

        //初始化地图监听
        initMapListeners();

    }

    /**
     * 初始化输入框监听
     */
    private void initTextWatcher() {
        keywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty keyword returns to the map layout without searching. Any other text,
                // including whitespace only, starts a new searchInCity on every edit.
                keyword = s.toString();
                if(keyword.length() <= 0 ){
                    showMapLayout();
                    return;
                }
                //搜索功能
                searchPoiInCity();
            }
        });

    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // The map view starts INVISIBLE, which keeps its layout space while hiding it.
        mapView = (MapView) findViewById(R.id.bmapView);
        //加载地图默认不显示
        mapView.setVisibility(View.INVISIBLE);
        //地图控件
        baiduMap = mapView.getMap();
        //地图类型
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);    //卫星地图：MAP_TYPE_SATELLITE;    普通地图：MAP_TYPE_NORMAL
        //定位图层显示|隐藏
        baiduMap.setMyLocationEnabled(true);
    }

    /**
     * 初始化定位服务
     */
    private void initLocation() {
        //1.sdk 创建一个LocationClient的实例
        locationClient = new LocationClient(getApplicationContext());
        //3.通过LocationClientOption设置LocationClient相关参数
        locationOption = new LocationClientOption();
        //设置定位模式，选择高精度模式
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置坐标系，可选百度坐标系（bd09ll）、国测局坐标系（gcj02）、wgs-84坐标系（wgs84）
        locationOption.setCoorType("bd09ll");
        //设置打开GPS
        locationOption.setOpenGps(true);
        //设置定位通知
        locationOption.setLocationNotify(true);
        //设置忽略杀进程
        locationOption.setIgnoreKillProcess(true);
        //设置不忽略缓存异常
        locationOption.SetIgnoreCacheException(false);
        //设置不允许模拟GPS位置
        locationOption.setEnableSimulateGps(false);
        //设置获取位置语义化描述
        locationOption.setIsNeedLocationDescribe(true);
        //设置位置周围POI
        locationOption.setIsNeedLocationPoiList(true);
        //设置获取详细地址
        locationOption.setIsNeedAddress(true);

        //4.
        //将刚设置的LocationClientOption传给LocationClient
        locationClient.setLocOption(locationOption);
        //5.注册监听函数
        locationClient.registerLocationListener(locationListener);
        //6.开始定位
        locationClient.start();
    }

    /**
     * 自定义位置监听
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes are ignored when the location is null or the map view has been cleared.
            if (location == null || mapView == null) {
                return;
            }
            // Only GPS and network fixes are used. Any other type leaves city and district
            // unchanged, so searches keep the previous city, which is the empty string before the
            // first fix.
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() ==
                    BDLocation.TypeNetWorkLocation) {
                updateMyLocation(location);
                // city feeds searchPoiInCity. district becomes the city field of beans sent from
                // the address list.
                city = location.getCity();
                district = location.getDistrict();
            }
        }
    }

    /**
     * 更新我的位置
     *
     * @param location
     */
    private void updateMyLocation(BDLocation location) {
        // Every accepted fix updates the location layer. Only the first one also moves the camera
        // and requests a reverse geocode.
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        String address = location.getAddrStr();
        //更新地图当前位置
        if (firstLocate) {
            // The first fix is kept in the location field and becomes the camera target at zoom
            // 17.5.
            this.location = new LatLng(latitude, longitude);
            //地图当前的位置
           MapStatus status = new MapStatus.Builder()
                    .target(this.location)
                    .zoom(17.5f)
                    .build();
            //地图状态更新-显示
           baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(status));
            // Cleared here so that later fixes move only the location dot and not the camera.
            firstLocate = false;

            //位置反查 - 获取当前有位置信息
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(this.location));
        }


        // The location data carries only latitude and longitude, so the dot has no accuracy circle
        // or heading from this data.
        MyLocationData.Builder builder = new MyLocationData.Builder();

        builder.latitude(location.getLatitude());
        builder.longitude(location.getLongitude());
        MyLocationData data = builder.build();

        //在地图中添加定位位置
        baiduMap.setMyLocationData(data);
    }

    /**
     * 初始化地图相关监听
     */
    private void initMapListeners() {
        // 添加地图加载完成回调
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // The only place that sets "yes". showAddressResults, showPoiResults and both
                // item-click handlers compare against this string.
                mapLoaded = "yes";
            }
        });
        // 添加地图状态监听
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // The target is read from the map's current status on each frame of the move.
                LatLng latLng = baiduMap.getMapStatus().target;
                double latitude = latLng.latitude;
                double longitude = latLng.longitude;
                // The address list is hidden while dragging, because its rows belong to the
                // previous centre.
                addressListView.setVisibility(View.INVISIBLE);
                // Keeps the marker pinned to the moving centre.
                updateMarker(latLng);

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Runs once per finished move. The centre is saved and reverse-geocoded, and the
                // listener is then registered again for the reply.
                mapCenter = baiduMap.getMapStatus().target;
                //位置反查 - 获取当前有位置信息
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapCenter));
                setGeoCodeListener();
            }
        });
    }


    /**
     * 更新位置图标
     */
    private void updateMarker(LatLng location) {
        // The marker is created on the first call and only moved on later calls.
        if(locationMarker != null){
            //更新位置
            locationMarker.setPosition(location);
            return;
        }
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.location);
        MarkerOptions options = new MarkerOptions()
                .position(location)
                .icon(bitmap);
        // The overlay returned for MarkerOptions is cast to Marker so its position can be updated
        // later.
        locationMarker = (Marker) (baiduMap.addOverlay(options));
    }

    /**
     * 显示选择的POI明细
     */
    private void showPoiList() {
        // The POI layout and the map layout are mutually exclusive; showMapLayout does the
        // reverse.
        mapLayout.setVisibility(View.GONE);
        poiSearchLayout.setVisibility(View.VISIBLE);
    }
    /**
     * 显示选择的地址明细
     */
    private void showMapLayout(){
        mapLayout.setVisibility(View.VISIBLE);
        poiSearchLayout.setVisibility(View.GONE);
    }
    /**
     * 地址反查事件监听
     */
    private void setGeoCodeListener(){
        // Each call replaces the geocoder's previous result listener.
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }

            @Override
            public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult result) {

                //先移除以前检索的发回
                if(addressPois != null) {
                    // Old address results are cleared and the list is hidden before the new result
                    // is applied.
                    addressPois.clear();
                    if(addressListView != null){
                        addressListView.setVisibility(View.INVISIBLE);
                    }
                }
                //检索成功执行
                if(result.error.equals(SearchResult.ERRORNO.NO_ERROR)){
                    //获取周围的地址信息
                    result.getAddressDetail();
                    // Only a non-null POI list replaces addressPois and refreshes the list. A
                    // successful result without POIs leaves the list cleared and hidden.
                    List<PoiInfo> poiInfoList = result.getPoiList();
                    if(poiInfoList != null){
                        addressPois = result.getPoiList();
                        String name = addressPois.isEmpty() ? null : addressPois.get(0).getAddress();
                        showAddressResults();
                    }
                }else{
                    // On any error, the dialog is hidden and a toast is shown. The address list
                    // stays hidden.
                    loadingDialog.hideLoading();
                    ToastUtil.toastShortMessage("该位置范围内无信息");
                }

            }
        });
    }
    /**
     * 初始化关键字建议检索
     */
    private void initSuggestionSearch() {
        // Suggestion results only hide the loading dialog. A null result or a null suggestion list
        // also shows a "not found" toast.
        suggestionSearch = SuggestionSearch.newInstance();
        // poi 建议检索结果获取
        suggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult res) {
                //隐藏进度条
                loadingDialog.hideLoading();
                if (res == null || res.getAllSuggestions() == null) {
                    loadingDialog.hideLoading();
                    ToastUtil.toastShortMessage("未找到结果");
                    return;
                }
                for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
                    if (info.key != null) {
                        DecimalFormat df = new DecimalFormat("######0");
                    }
                }
                loadingDialog.hideLoading();
            }
        });
    }
    /**
     * 初始化位置搜索
     */
    private void initPoiSearch() {
        // The activity receives every PoiSearch callback through the interface methods below.
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
    }


    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        loadingDialog.hideLoading();
        // The previous results are cleared first. When nothing is found, showPoiResults then sees
        // an empty list and its size check skips building an adapter.
        if(poiList != null){
            poiList.clear();
        }
        // A null result and RESULT_NOT_FOUND are handled the same way.
        if (poiResult == null
                || SearchResult.ERRORNO.RESULT_NOT_FOUND == poiResult.error
                ) {
            loadingDialog.hideLoading();
            ToastUtil.toastShortMessage("未找到结果");
            //加载poi 搜索结果
            showPoiResults();
            return;

        }
        // On success, the layout switches to the POI list, which is filled from the page returned
        // by the SDK.
        if (SearchResult.ERRORNO.NO_ERROR ==  poiResult.error) {
            loadingDialog.hideLoading();
            poiList = poiResult.getAllPoi();
            //加载当前搜索页的Poi
            showPoiList();
            showPoiResults();
            return;
        }
        // For example, suggested cities A and B produce the toast "在A,B,找到结果", with a comma after
        // each city. Error codes not checked here only hide the dialog.
        if (SearchResult.ERRORNO.AMBIGUOUS_KEYWORD ==  poiResult.error) {

            // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            loadingDialog.hideLoading();
            String strInfo = "在";
            for (CityInfo cityInfo :  poiResult.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            ToastUtil.toastShortMessage(strInfo);
        }
    }
    /**
     * This detail callback only reports a failure with a toast.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        loadingDialog.hideLoading();
        if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.toastShortMessage("抱歉,未找到结果");
        }
    }
    /**
     * On success, only the emptiness of the detail list is checked; a null or empty list gives a
     * toast.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
        loadingDialog.hideLoading();
        if (poiDetailSearchResult.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.toastShortMessage("抱歉,未找到结果");
        } else {
            List<PoiDetailInfo> poiDetailInfoList = poiDetailSearchResult.getPoiDetailInfoList();
            if (null == poiDetailInfoList || poiDetailInfoList.isEmpty()) {
                ToastUtil.toastShortMessage("抱歉,检索结果为空");
                return;
            }
        }
    }
    /**
     * Indoor results are not shown; the callback only hides the dialog.
     */
    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        loadingDialog.hideLoading();

    }

    /**
     * 显示地址搜索结果
     */
    private void showAddressResults() {
        // The dialog is hidden even when the list below is not shown.
        loadingDialog.hideLoading();
        // The list is shown only when there are results and the map has loaded. Otherwise it stays
        // hidden, as the geocode listener left it.
        if(addressListView != null && addressPois.size() > 0 && mapLoaded.equals("yes")){
            //搜索地址可见
            addressListView.setVisibility(View.VISIBLE);
            //第一次加载
            if(searchAdapter == null) {
                // The adapter is created on the first call. Later calls reuse it through setPois
                // and notifyDataSetChanged.
                searchAdapter = new PoiAdapter(addressPois, activity);
                //设置适配器
                addressListView.setAdapter(searchAdapter);
            }else{
                searchAdapter.setPois(addressPois);
                searchAdapter.notifyDataSetChanged();
            }
            // Each call replaces the click listener. The handler reads addressPois when a row is
            // tapped, so it always uses the latest result.
            addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long l) {

                    if (mapLoaded.equals("yes")) {

                        // Any exception while building the bean is swallowed, and the activity
                        // stays open.
                        try {
                            PoiInfo poiInfo = addressPois.get(i);
                            //打包数据，传递到其他界面
                            CreateChengShiLocationBean dataBean = new CreateChengShiLocationBean();
                            dataBean.setName(poiInfo.name);
                            // The city field takes the district from the last location fix, not
                            // from the tapped POI.
                            dataBean.setCity(district);
                            // Coordinates are sent as strings produced by String.valueOf.
                            dataBean.setLat(String.valueOf( poiInfo.getLocation().latitude));
                            dataBean.setLon(String.valueOf(poiInfo.getLocation().longitude));
                            dataBean.setConten(poiInfo.address);
                            // The bean goes to the default EventBus. The activity then finishes,
                            // so one tap yields one post.
                            EventBus.getDefault().post(dataBean);
                            finish();
                        }catch (Exception e){
                        }
                    }
                }
            });
        }
    }

    /**
     * 显示POI搜索结果
     */
    private void showPoiResults() {
        // Unlike the address list, each call here builds a new adapter and click listener.
        if(poiListView != null && poiList.size() > 0 && mapLoaded.equals("yes")){
            poiAdapter = new PoiAdapter(poiList, activity);
            //设置适配器
            poiListView.setAdapter(poiAdapter);
            loadingDialog.hideLoading();
            poiListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                    // Any exception, such as a POI with no location, is swallowed, and the
                    // activity stays open.
                    try{
                        if (mapLoaded.equals("yes")) {
                            final PoiInfo poiInfo = poiList.get(i);
                            //打包数据，传递到其他界面
                            CreateChengShiLocationBean dataBean = new CreateChengShiLocationBean();
                            dataBean.setName(poiInfo.name);
                            //注意：取出来的是area,是地址信息
                            dataBean.setCity(poiInfo.getArea());
                            dataBean.setLat(String.valueOf( poiInfo.getLocation().latitude));
                            dataBean.setLon(String.valueOf(poiInfo.getLocation().longitude));
                            dataBean.setConten(poiInfo.address);
                            EventBus.getDefault().post(dataBean);
                            finish();
                        }
                    }catch(Exception e){
                    }
                }

            });
        }
    }

    /**
     * 城市内搜索
     */
    public void searchPoiInCity() {
        // cityLimit(false) allows results from outside the city. With pageNum 0 and pageCapacity
        // 50, each search asks for the first page of up to 50 POIs.
        poiSearch.searchInCity(new PoiCitySearchOption()
                .city(city)
                .cityLimit(false)
                .keyword(keyword)
                .pageCapacity(pageCapacity)
                .pageNum(pageNum)
        );
    }
    /**
     * 返回键点击事件
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled here. Repeated events fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // With a non-blank keyword, Back returns to the map. Clearing the text triggers
            // afterTextChanged, which sets keyword to "" and shows the map layout again. A blank
            // or whitespace-only keyword closes the activity.
            if(keyword.trim().length() > 0){
                showMapLayout();
                keywordEt.setText("");
            }else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onResume() {
        // The map view is resumed after the activity.
        super.onResume();
        //在activity执行onResume时必须调用mapView. onResume ()
        mapView.onResume();
    }

    /**
     * 生命周期管理
     */
    @Override
    protected void onPause() {
        // The map view is paused after the activity.
        super.onPause();
        //在activity执行onPause时必须调用mapView. onPause ()
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed, and the location layer is then turned off.
        super.onDestroy();
        //在activity执行onDestroy时必须调用mapView.onDestroy()
        mapView.onDestroy();
        //关闭定位图层
        baiduMap.setMyLocationEnabled(false);

        // Both list views are dropped here after teardown.
        if(addressListView != null){
            addressListView = null;
        }
        if(poiListView != null){
            poiListView = null;
        }
        // The listener is unregistered before the client stops, so no fix reaches updateMyLocation
        // after destroy.
        if(locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        // Releases the three search services created in onCreate.
        poiSearch.destroy();
        suggestionSearch.destroy();
        geoCoder.destroy();
    }




}
