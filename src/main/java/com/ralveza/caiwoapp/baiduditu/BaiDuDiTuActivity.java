/*
 * Lets the user pick an address on a map and returns the choice, with an uploaded map snapshot,
 * through EventBus. The first GPS or network fix centres the map at zoom 17.5 and reverse-geocodes
 * that point; later fixes only move the my-location dot. Dragging moves a marker to the map
 * centre, and the end of each drag reverse-geocodes the new centre into a nearby-address list.
 * Typing a keyword switches to a POI search list for the located city. Tapping an entry saves a
 * map snapshot as a PNG and uploads it, and onResult then posts a CreateChengShiLocationBean and
 * closes the screen; if the tap handler throws, the bean is posted at once with no path.
 */
package com.ralveza.caiwoapp.baiduditu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.ralveza.caiwoapp.app.bean.UpLoadBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.callback.UploadRequest;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the POI search listener so initPoiSearch can register the activity itself, and
 * ResponseListener so UploadRequest can report the upload response to onResult.
 */
public class BaiDuDiTuActivity extends Activity implements OnGetPoiSearchResultListener, ResponseListener {

    /**
     * Used only by the Log.e calls in the suggestion callback.
     */
    private static String TAG = "MainActivity";

    private MapView mapView = null;
    private BaiduMap baiduMap = null;
    private ListView lvSearchAddress, lvPoiSearch;
    private LinearLayout llPoiSearch;
    private LinearLayout llMapView;
    private ImageView backImg;
    private TextView titleText;
    private LoadingDialog loadingDialog;
    /**
     * Keeps a reference to the activity for adapter construction inside anonymous listeners, where
     * "this" is the listener.
     */
    private BaiDuDiTuActivity activity;
    /**
     * Created lazily by uploadFile on the first upload and reused after that.
     */
    private UploadRequest uploader;
	
	// 定位相关
    private LocationListener locationListener = new LocationListener();
    public LocationClient locationClient = null; // 定位 SDK的核心类
    private LocationClientOption locationOption = null;

    // 首次定位
    private boolean firstLocate = true;

    // 搜索相关      
    private PoiSearch poiSearch = null;
    private SuggestionSearch suggestionSearch = null;
    private int searchRadius = 300; //查询出来的地址范围搜索半径
    /**
     * pageNum is never changed, so searchPoi always asks for the first page, which holds at most
     * pageCapacity (50) results.
     */
    private int pageNum = 0; //查询结果页码
    private int pageCapacity = 50; //每页返回的结果数

    /**
     * Replaced by the list object from each successful reverse-geocode result, not filled item by
     * item.
     */
    private List<PoiInfo> addressList = new ArrayList<>(); //地图界面查询得到的地址列表
    /**
     * Reassigned to getAllPoi() on each successful keyword search; tap handlers index into
     * whatever list it holds when tapped.
     */
    private List<PoiInfo> poiList = new ArrayList<>(); //关键字查询得到的poi列表
    /**
     * poiAdapter is rebuilt on every showPoiResults call, while addressAdapter is created once and
     * then fed new lists with setPois.
     */
    private PoiAdapter poiAdapter, addressAdapter;
    
    private TextView tvCity; //城市名称
    private EditText etKeyword; //搜索关键字
    
    /**
     * Filled from each accepted location fix; a search typed before the first fix sends an empty
     * city.
     */
    private String city = ""; //用户所在的城市
    private String keyword = ""; //搜索的关键字
    
    private Marker locationMarker; //显示的定位图标位置
    /**
     * Set when a list entry is tapped and read later by onResult, so it must hold the tapped POI
     * when the upload response arrives.
     */
    private PoiInfo selectedPoi; //保存选中的地址POI信息
    /**
     * Set to "yes" by onMapLoaded. Until then both list displays and both tap handlers do nothing,
     * so no snapshot is attempted on an unloaded map.
     */
    private String mapLoaded = "no"; //地图加载完成的标志"yes"
    
    private GeoCoder geoCoder; //地理编码搜索对象
    /**
     * Updated at the end of each map gesture and used as the reverse-geocode point.
     */
    private LatLng mapCenter; //地图中心点
    /**
     * Set only once, on the first accepted fix.
     */
    private LatLng center; //首次定位的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_baidutitu);
        
        loadingDialog = new LoadingDialog(this);
        // The dialog stays up until handleLocation or one of the search callbacks hides it.
        loadingDialog.showLoading();

        activity = this;

        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 finish();
            }
        });
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("选择地址");

        tvCity = (TextView) findViewById(R.id.tv_city);
        etKeyword = (EditText) findViewById(R.id.et_keyword);
        llMapView = (LinearLayout) findViewById(R.id.ll_mapView);
        llPoiSearch = (LinearLayout) findViewById(R.id.ll_poiSearch);
        lvSearchAddress = (ListView) findViewById(R.id.lv_searchAddress);
        lvPoiSearch = (ListView) findViewById(R.id.lv_poiSearch);

        // setupMapListeners needs baiduMap from initMap, and handleLocation uses baiduMap and
        // geoCoder, so both must exist before location results are handled.
        setupSearchInput();
        initSuggestion();
        initMap();
        initLocation();
        initPoiSearch();
        geoCoder = GeoCoder.newInstance();
        setupMapListeners();
    }

    private void setupSearchInput() {
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a fresh city search. Emptying the field, including the
                // setText("") in onKeyDown, switches back to the map.
                keyword = s.toString();
                if (keyword.length() > 0) {
                    searchPoi();
                } else {
                    showMapView();
                }
            }
        });
    }

    private void initMap() {
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL); // 设置地图类型为普通视图
        // Must be enabled, or the data passed to setMyLocationData in handleLocation is not drawn.
        baiduMap.setMyLocationEnabled(true);
    }

    /**
     * Requests high-accuracy fixes in bd09ll, the coordinate system used by the map SDK, so fixes
     * can go straight into LatLng and MyLocationData without conversion.
     */
    private void initLocation() {
        locationClient = new LocationClient(getApplicationContext());
        locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        locationOption.setCoorType("bd09ll");//设置返回的定位结果坐标系
        locationOption.setOpenGps(true);//使用gps
        locationOption.setLocationNotify(true);//gps有效时输出GPS结果
        locationOption.setIgnoreKillProcess(true);//stop时不杀死定位进程

        locationOption.SetIgnoreCacheException(false);
        locationOption.setEnableSimulateGps(false);
        locationOption.setIsNeedLocationDescribe(true);//需要位置语义化结果
        locationOption.setIsNeedLocationPoiList(true);//需要POI结果
        locationOption.setIsNeedAddress(true); //返回地址信息
        locationClient.setLocOption(locationOption);
        // The listener is registered before start() so that no fix arrives with no listener
        // attached.
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
    }

    /**
     * Called for every accepted fix. Only the first one moves the camera and starts a reverse
     * geocode; each call updates the location dot and hides the loading dialog.
     */
    private void handleLocation(BDLocation location) {
        double lng = location.getLongitude();
        double lat = location.getLatitude();
        String address = location.getAddrStr();
        // Because firstLocate is cleared here, later fixes do not pull the camera back while the
        // user is panning.
        if (firstLocate) { // 首次定位，自动定位到当前位置
            //获取经纬度
            center = new LatLng(lat, lng);
            // 显示当前所在位置
            MapStatus mapStatus = new MapStatus.Builder().target(center).zoom(17.5f).build();
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));

            // 标志变换
            firstLocate = false;

            //发起地址反编码请求
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(center));
        }
        // 设置定位数据
        MyLocationData.Builder locationBuilder = new MyLocationData.Builder();
        locationBuilder.latitude(location.getLatitude());
        locationBuilder.longitude(location.getLongitude());
        MyLocationData locationData = locationBuilder.build();
        baiduMap.setMyLocationData(locationData);
        // Hides the dialog shown in onCreate on each accepted fix; it is already hidden after the
        // first one.
        loadingDialog.hideLoading();
    }

    private void setupMapListeners() {

        // This flag gates all list display and snapshot code further down.
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                mapLoaded = "yes";
            }
        });

        //地图状态改变相关监听
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            //手势操作地图，设置地图状态等操作导致地图状态开始改变。
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            // The overload with a reason code is also required by the interface; neither start
            // callback does any work.
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            //地图状态变化中
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                //获取地图中心点经纬度
                LatLng target = baiduMap.getMapStatus().target;
                double lat = target.latitude;   //纬度
                double lon = target.longitude;  //经度
                // Hides the previous address list during a drag. It is shown again only when the
                // reverse-geocode result for the new centre comes in.
                lvSearchAddress.setVisibility(View.INVISIBLE);
                //更新Marker图标到地图中心点
                updateMarker(target);
            }

            //地图状态改变结束
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Geocoding only when the gesture ends sends one request per drag instead of one
                // per animation frame.
                mapCenter = baiduMap.getMapStatus().target;
                //发起地址反编码请求
                ReverseGeoCodeOption option = new ReverseGeoCodeOption().location(mapCenter);
                geoCoder.reverseGeoCode(option);
                //地址反编码结果监听
                setupGeoCoderListener();
            }
        });
    }

    //更新locationMarker图标
    private void updateMarker(LatLng latLng) {
        // The marker is created once from the location drawable on the first map move and then
        // only repositioned.
        if (locationMarker != null) {
            locationMarker.setPosition(latLng);
        } else {
            BitmapDescriptor locationDesc = BitmapDescriptorFactory.fromResource(R.drawable.location);
            MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(locationDesc);
            locationMarker = (Marker) baiduMap.addOverlay(markerOptions);
        }
    }
    
    //显示poi列表
    private void showPoiList() {
        // showPoiList and showMapView toggle the two panels so that exactly one of them is
        // visible.
        llMapView.setVisibility(View.GONE);
        llPoiSearch.setVisibility(View.VISIBLE);
    }

    // 显示地图界面
    private void showMapView() {
        llMapView.setVisibility(View.VISIBLE);
        llPoiSearch.setVisibility(View.GONE);
    }
    
    //地理位置反编码监听
    private void setupGeoCoderListener(){
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // The old addresses are cleared and the list is hidden before the result is
                // checked. A failed lookup therefore leaves an empty, hidden list.
                if (addressList != null){
                    addressList.clear();
                    if (lvSearchAddress  != null) {
                        lvSearchAddress.setVisibility(View.INVISIBLE);
                    }
                }
                // Any error code, not only "no result", leads to the "no information in this area"
                // toast.
                if (result.error.equals(SearchResult.ERRORNO.NO_ERROR)){
                    result.getAddressDetail();
                    List<PoiInfo> pois = result.getPoiList();
                    if (pois != null) {
                        // A null POI list leaves the cleared list in place and shows nothing.
                        addressList = pois;
                        showAddressList();
                    }
                }else{
                    ToastUtil.toastShortMessage("该位置范围内无信息");
                }
            }
        });
    }

    /**
     * The suggestion listener hides the loading dialog and logs each suggestion that has a
     * non-null key; a null result or suggestion list shows a not-found toast.
     */
    private void initSuggestion() {
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                loadingDialog.hideLoading();
                if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
                    ToastUtil.toastShortMessage("未找到结果");
                    return;
                }
                for (SuggestionResult.SuggestionInfo info : suggestionResult.getAllSuggestions()) {
                    if (info.key == null) {
                        continue;
                    }
                    Log.e(TAG, "搜索结果：" + info.toString());
                    Log.e(TAG, "key：" + info.key );
                    DecimalFormat df = new DecimalFormat("######0");
                }
            }
        });
    }

    private void initPoiSearch() {
        poiSearch = PoiSearch.newInstance();
        // Results come back to onGetPoiResult and the detail callbacks below.
        poiSearch.setOnGetPoiSearchResultListener(this);
    }
    
    //关键字检索POI信息
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // The loading dialog is hidden whatever the outcome of the search.
        loadingDialog.hideLoading();
        if (poiList != null){
            poiList.clear();
            if (poiAdapter != null) {
                poiAdapter.notifyDataSetChanged();
            }
        }
        // poiList is cleared before the check, so with no result showPoiResults finds it empty and
        // the list view shows no entries.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            ToastUtil.toastShortMessage("未找到结果");
            showPoiResults();
            return;
        }
        // On success the list is replaced and the screen switches from the map to the POI list
        // panel.
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            poiList = poiResult.getAllPoi();
            showPoiList();
            showPoiResults();
        } else if (poiResult.error ==SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            String strName = "在";
            for (CityInfo cityInfo : poiResult.getSuggestCityList()) {
                strName += cityInfo.city;
                strName += ",";
            }
            strName += "找到结果";
            ToastUtil.toastShortMessage(strName);
        }
    }
    
    //检索POI详情
    @Override
    public void onGetPoiDetailResult(PoiDetailResult res) {
        // This detail overload only reports errors and does nothing on success.
        loadingDialog.hideLoading();
        if (res.error != SearchResult.ERRORNO.NO_ERROR){
            ToastUtil.toastShortMessage("抱歉,未找到结果");
        }
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    //检索POI详情
    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        loadingDialog.hideLoading();
        // The newer detail callback checks both the error code and an empty or null detail list
        // before reaching the loop.
        if (poiDetailSearchResult.error != SearchResult.ERRORNO.NO_ERROR){
            ToastUtil.toastShortMessage("抱歉,未找到结果");
        } else {
            List<PoiDetailInfo> poiDetailInfoList = poiDetailSearchResult.getPoiDetailInfoList();
            if (poiDetailInfoList == null || poiDetailInfoList.isEmpty()) {
                ToastUtil.toastShortMessage("抱歉,检索结果为空");
                return;
            }
            for (int i = 0; i < poiDetailInfoList.size(); i++){
                PoiDetailInfo poiDetailInfo = poiDetailInfoList.get(i);

            }
        }
    }

    //显示地址列表信息
    private void showAddressList(){
        // The list is shown only when the view exists, there is at least one address and the map
        // has loaded. In every case the loading dialog is hidden at the end.
        if (lvSearchAddress != null) {
            if (addressList.size() > 0){
                if (mapLoaded.equals("yes")){
                    lvSearchAddress.setVisibility(View.VISIBLE);
                    if (addressAdapter == null) {
                        addressAdapter = new PoiAdapter(addressList, activity);
                        lvSearchAddress.setAdapter(addressAdapter);
                    } else {
                        addressAdapter.setPois(addressList);
                        addressAdapter.notifyDataSetChanged();
                    }
                    //点击列表项事件
                    lvSearchAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (mapLoaded.equals("yes")) {
                                try {
                                    //截取地图界面
                                    Rect rect = new Rect(mapView.getRight() / 2 - 300, mapView.getBottom() / 2 - 150, mapView.getRight() / 2 + 250, mapView.getBottom() / 2 + 150);
                                    // The timestamp, to the second, becomes the file name, so two
                                    // snapshots within the same second share one file.
                                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
                                    final String SD = format.format(new Date());
                                    // The snapshot is delivered asynchronously. Its callback saves
                                    // the bitmap, the save starts the upload, and the upload
                                    // response reaches onResult.
                                    baiduMap.snapshotScope(rect, new BaiduMap.SnapshotReadyCallback() {
                                        @Override
                                        public void onSnapshotReady(Bitmap snapshot) {
                                            saveBitmap(SD, snapshot);
                                        }
                                    });
                                    //保存选择的POI信息
                                    selectedPoi = addressList.get(position);
                                }catch (Exception ex){
                                    // On any exception from the snapshot code, the tapped address
                                    // is posted right away without an image path and the screen
                                    // closes.
                                    selectedPoi = addressList.get(position);
                                    CreateChengShiLocationBean msg = new CreateChengShiLocationBean();
                                    msg.setName(selectedPoi.name);
                                    msg.setLat(String.valueOf(selectedPoi.getLocation().latitude));
                                    msg.setLon(String.valueOf(selectedPoi.getLocation().longitude));
                                    msg.setConten(selectedPoi.address);
                                    EventBus.getDefault().post(msg);
                                    finish();
                                }
                            }
                        }
                    });
                }
            }
        }
        loadingDialog.hideLoading();
    }

    /**
     * Writes the snapshot to FileUtils.SAVE_PATH plus the timestamp plus ".png". A createNewFile
     * failure is only logged and the open is still tried; if opening the stream fails, nothing is
     * written or uploaded.
     */
    public void saveBitmap(String s,Bitmap bitmap) {
        String jpegName = FileUtils.SAVE_PATH + s + ".png";
        File jpegFile = new File(jpegName);
        try {
            jpegFile.createNewFile();
        } catch (IOException e) {
            Log.e("在保存" + jpegName + "图片时出错：" + e.toString(), "在保存" + jpegName + "图片时出错：" + e.toString());
        }
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(jpegFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // PNG is lossless, so Bitmap.compress ignores the quality value of 10.
        bitmap.compress(Bitmap.CompressFormat.PNG, 10, fout);
        try {
            // Starts the upload of the saved path; its response comes back through onResult.
            uploadFile(jpegName);
            fout.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fout.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void uploadFile(String s) {
        if (uploader == null) {
            // "updload" is the apiName key that onResult matches; both strings must stay
            // identical.
            uploader = new UploadRequest(this, "updload");
        }
        // The path is set on the shared uploader each time before execute is called.
        uploader.setPath(s);
        uploader.execute();
    }

    @Override
    public void onResult(String result, String apiName) {
        // Only responses tagged "updload" are handled here.
        if(apiName.equals("updload")) {
            UpLoadBean bean = JsonUtils.fromJson(result, UpLoadBean.class);
            // Code "1" means success. A null bean or any other code leaves the screen open without
            // a message.
            if (bean != null && bean.getCode().equals("1")) {
                String filePath = bean.getData().getImg_url();
                CreateChengShiLocationBean msg = new CreateChengShiLocationBean();
                // selectedPoi was set by the tap handler that started this upload; its name,
                // coordinates and address go into the posted bean together with the uploaded image
                // URL.
                msg.setName(selectedPoi.name);
                msg.setLat(String.valueOf(selectedPoi.getLocation().latitude));
                msg.setLon(String.valueOf(selectedPoi.getLocation().longitude));
                msg.setConten(selectedPoi.address);
                msg.setPath(filePath);
                EventBus.getDefault().post(msg);
                finish();
            }
        }
    }

    //显示搜索结果列表
    private void showPoiResults(){
        // Uses the same checks as showAddressList, but builds a new adapter on every call instead
        // of reusing one.
        if (lvPoiSearch != null) {
            if (poiList.size() > 0){
                if (mapLoaded.equals("yes")){
                    poiAdapter = new PoiAdapter(poiList, activity);
                    lvPoiSearch.setAdapter(poiAdapter);
                    lvPoiSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            try {
                                if (mapLoaded.equals("yes")) {
                                    //保存选择的POI信息
                                    selectedPoi = poiList.get(position);
                                    //截取地图界面
                                    Rect rect = new Rect(mapView.getRight() / 2 - 300, mapView.getBottom() / 2 - 150, mapView.getRight() / 2 + 250, mapView.getBottom() / 2 + 150);
                                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
                                    final String SD = format.format(new Date());
                                    baiduMap.snapshotScope(rect, new BaiduMap.SnapshotReadyCallback() {
                                        @Override
                                        public void onSnapshotReady(Bitmap snapshot) {
                                            saveBitmap(SD, snapshot);
                                        }
                                    });
                                }
                            }catch (Exception ex){
                                // If the snapshot code throws, the POI is posted without an image
                                // path and the screen closes.
                                selectedPoi = poiList.get(position);
                                CreateChengShiLocationBean msg = new CreateChengShiLocationBean();
                                msg.setName(selectedPoi.name);
                                msg.setLat(String.valueOf(selectedPoi.getLocation().latitude));
                                msg.setLon(String.valueOf(selectedPoi.getLocation().longitude));
                                msg.setConten(selectedPoi.address);
                                EventBus.getDefault().post(msg);
                                finish();
                            }
                        }
                    });
                }
            }
        }
        loadingDialog.hideLoading();
    }

    //检索POI信息
    public void searchPoi() {
            // cityLimit(false) lets results from outside city be returned as well; with an empty
            // city before the first fix, the search relies on the keyword alone.
            poiSearch.searchInCity(new PoiCitySearchOption().city(city)
                    .cityLimit(false)
                    .keyword(keyword)
                    .pageCapacity(pageCapacity)
                    .pageNum(pageNum));
    }

    //按下返回键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of the key is handled here; auto-repeats fall through to super.
        // With a keyword, back clears the search and stays on the screen; without one it closes.
        if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (keyword.trim().length() > 0) {
                showMapView();
                // Clearing the text also runs the TextWatcher, which calls showMapView again on
                // the empty keyword.
                etKeyword.setText("");
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 以下都是地图的生命周期管理

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's resume, pause and destroy calls forwarded to it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mapView is destroyed first, before the map, location and search objects below are
        // released.
        mapView.onDestroy();
        // Map and search objects created in onCreate are released here. The location listener is
        // unregistered and the location client stopped.
        baiduMap.setMyLocationEnabled(false);
        if (lvSearchAddress != null)
            lvSearchAddress = null;
        if (lvPoiSearch != null)
            lvPoiSearch = null;
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        poiSearch.destroy();
        suggestionSearch.destroy();
        geoCoder.destroy();
    }


    // 定位（自动更新定位信息到地图）
    public class LocationListener extends BDAbstractLocationListener {

        /**
         * Only GPS and network fix types are used. Any other location type is ignored, so the map
         * is never moved to an invalid point.
         */
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null && mapView != null) {
                // 定位成功
                if (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                        || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                    // 根据定位信息自动定位
                    handleLocation(bdLocation);
                    // 记录所在城市
                    city = bdLocation.getCity();
                }
            }
        }
    }

}
