/*
 * Lets the user pick a place on a map and sends it as a location message with a map snapshot. The
 * first device fix centres the map; every finished map move reverse-geocodes the centre into
 * nearbyPois for the address list, while a non-empty keyword runs a city POI search into
 * searchPois for the second list, and the keyword decides which list is visible. Confirming
 * snapshots a region around the map centre, saves it as a PNG and uploads it. onResult then builds
 * a LocationBean from the selected row of whichever list is visible, passes its JSON to the static
 * callback and finishes. The click handlers and onResult share the two lists and the two selected
 * indexes.
 */
package com.ralveza.caiwoapp.im.activity;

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
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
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
import com.ralveza.caiwoapp.app.bean.UpLoadBean;
import com.ralveza.caiwoapp.baiduditu.PoiAdapter;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.callback.UploadRequest;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.LocationBean;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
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

/**
 * Acts as the POI search listener for its own PoiSearch and as the ResponseListener that receives
 * the snapshot upload result.
 */
public class LocationActivity2 extends BaseActivity implements OnGetPoiSearchResultListener, ResponseListener {

    private MapView mapView = null;
    private BaiduMap baiduMap = null;

    private LocationReceiver locationListener = new LocationReceiver();
    public LocationClient locationClient = null;
    private LocationClientOption locationOption = null;
    /**
     * Stays true until the first moveToLocation call. LocationReceiver acts only while it is true,
     * so later fixes never re-centre the map; it also decides whether moveToLocation starts a
     * reverse geocode.
     */
    private boolean    firstLocation  = true;

    private TextView cityText;
    private EditText keywordEdit;
    private LinearLayout mapContainer;
    private ListView addressList;
    private ListView poiList;
    private TextView titleText;
    private TextView rightText;
    private ImageView backButton;

    private PoiAdapter addressAdapter;

    private PoiSearch       poiSearch        = null;
    private SuggestionSearch suggestionSearch = null;

    private int searchRadius = 300;
    /**
     * searchNearby sends these two values, which ask for the first page with up to 50 results.
     */
    private int pageNum = 0;
    private int pageCapacity = 50;

    /**
     * Filled by the reverse-geocode handler, which can replace this reference with the list the
     * SDK returns, so adapters must be handed the current reference rather than keep an old one.
     */
    private List<PoiInfo> nearbyPois = new ArrayList();
    /**
     * Filled by onGetPoiResult, which can also replace the reference with the SDK's list.
     */
    private List<PoiInfo> searchPois = new ArrayList();

    private String city = "";
    private String keyword = "";

    private GeoCoder geoCoder;

    private LatLng mapCenter;
    private LatLng targetPoint;
    private Marker centerMarker;

    /**
     * Read only in onResult. If it is null when an upload succeeds, nothing is delivered, but the
     * activity still finishes.
     */
    public static IUIKitCallBack callback;

    /**
     * Positions of the chosen rows in nearbyPois and searchPois. They are reset to 0 when their
     * lists are refreshed, so confirming without a tap picks the first row.
     */
    int nearbyIndex = 0;
    int searchIndex;

    private UploadRequest uploader;

    private Gson gson = new Gson();

    private LocationActivity2 activity;


    /**
     * Writes the bitmap to FileUtils.SAVE_PATH + filename + ".png" and then starts the upload with
     * that path. If the file cannot be opened for writing, it returns without uploading. A failure
     * in createNewFile is only logged, and the stream is still opened afterwards.
     */
    public void saveBitmap(String filename, Bitmap mBitmap) {

        String filePath = FileUtils.SAVE_PATH + filename + ".png";
        File f = new File(filePath);
        try {

            f.createNewFile();

        } catch (IOException e) {

            Log.e("在保存"+filePath+"图片时出错："+e.toString(), "在保存"+filePath+"图片时出错："+e.toString());

        }

        FileOutputStream fOut = null;

        try {

            fOut = new FileOutputStream(f);

        } catch (FileNotFoundException e) {

            e.printStackTrace();
            return;

        }

        // For a lossless format like PNG, Bitmap.compress ignores the quality argument, so 10 does
        // not reduce the image.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 10, fOut);

        try {

            // The upload is started after compress has written the data, and before this method
            // flushes and closes the stream.
            uploadFile(filePath);

            fOut.flush();

        } catch (IOException e) {

            e.printStackTrace();

        }

        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }




    /**
     * Setup order matters. geoCoder must exist before initLocation starts the client, because the
     * first fix calls moveToLocation, which uses geoCoder. initMapListener needs the baiduMap that
     * initMap obtains.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidutitu);


        rightText = (TextView) findViewById(R.id.view_header_rightTx);

        rightText.setVisibility(View.VISIBLE);
        rightText.setText("确定");
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The region is about 550 by 300 pixels, offset 25 pixels left of the centre. With
                // right=1080 and bottom=1600: left=240, right=790, top=650, bottom=950. getRight
                // and getBottom are relative to the parent, so they equal the width and height
                // only when the map starts at the parent's top-left corner.
                Rect rect = new Rect();
                rect.left = mapView.getRight()/2-300;
                rect.right= mapView.getRight()/2+250;
                rect.bottom=mapView.getBottom()/2+150;
                rect.top =mapView.getBottom()/2-150;
                // The timestamp becomes the file name, so two confirms within the same second
                // write to the same file.
                final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                // The bitmap arrives asynchronously. Saving, uploading and the upload result in
                // onResult all happen after this call returns.
                baiduMap.snapshotScope(rect, new BaiduMap.SnapshotReadyCallback() {
                    @Override
                    public void onSnapshotReady(Bitmap bitmap) {
                        saveBitmap(timeStamp,bitmap);
                    }
                });

            }
        });


        activity = this;

        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View arg0) {

                finish();

            }

        });

        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("选择地址");

        cityText = (TextView) findViewById(R.id.tv_city);
        keywordEdit = (EditText) findViewById(R.id.et_keyword);
        mapContainer = (LinearLayout) findViewById(R.id.ll_mapView);
        addressList = (ListView) findViewById(R.id.lv_searchAddress);
        poiList = (ListView) findViewById(R.id.lv_poiSearch);

        initSearchBox();
        geoCoder = GeoCoder.newInstance();

        initSuggestion();
        initPoiSearch();
        initMap();
        initLocation();

        initMapListener();

    }


    /**
     * Each call points the shared request at the new path and runs it again.
     */
    public void uploadFile(String filePath) {

        if (uploader == null) {
            // Created once and reused. The "updload" tag must match the fieldName test in
            // onResult.
            uploader = new UploadRequest(LocationActivity2.this,"updload");
        }

        uploader.setPath(filePath);
        uploader.execute();


    }
    /**
     * Every text change reacts at once, so each typed character issues a new city search.
     */
    private void initSearchBox() {
        keywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString();

                // An empty keyword moves the map back to the first nearby POI. The resulting map
                // move reverse-geocodes again, which refreshes nearbyPois.
                if (keyword.equals("")) {

                    if (nearbyPois.size() > 0) {
                        PoiInfo firstPoi = nearbyPois.get(0);
                        BDLocation location = new BDLocation();
                        location.setLatitude(firstPoi.getLocation().latitude);
                        location.setLongitude(firstPoi.getLocation().longitude);
                        moveToLocation(location);
                    }

                    showAddressList();
                } else {
                    searchNearby();
                }
            }
        });
    }

    /**
     * The location layer must be enabled for the setMyLocationData calls in moveToLocation to be
     * drawn.
     */
    private void initMap() {
        //获取地图控件引用
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //开启定位图层
        baiduMap.setMyLocationEnabled(true);
    }



    /**
     * Registers the listener before start, so the first fix reaches LocationReceiver. It requests
     * bd09ll coordinates, which moveToLocation hands straight to the map.
     */
    private void initLocation() {
        //定位初始化
        locationClient = new LocationClient(getApplicationContext());
        //配置定位SDK参数
        locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        locationOption.setCoorType("bd09ll"); //设置返回经纬度坐标类型
        locationOption.setOpenGps(true);
        locationOption.setLocationNotify(true);//设置是否当GPS有效时按照1S/1次频率输出GPS结果
        locationOption.setIgnoreKillProcess(true);//stop时不杀死定位进程
        locationOption.SetIgnoreCacheException(false);//设置是否收集Crash信息
        locationOption.setEnableSimulateGps(false);//设置是否需要过滤gps仿真结果
        locationOption.setIsNeedLocationDescribe(true);//是否需要地址描述
        locationOption.setIsNeedLocationPoiList(true);//是否需要周边POI信息
        locationOption.setIsNeedAddress(true);//是否需要地址信息。如果需要地址，通过BDLocation.getAddrStr()获取
        locationClient.setLocOption(locationOption);
        //注册位置监听器
        locationClient.registerLocationListener(locationListener);
        //开始定位
        locationClient.start();
    }

    /**
     * Animates the map to the point at zoom 17.5 and places the location dot there. This runs for
     * searched POIs too, so the dot marks the chosen place, not only the device. Only the first
     * call also issues its own reverse geocode and clears firstLocation.
     */
    private void moveToLocation(BDLocation location) {

        double lng = location.getLongitude();
        double lat = location.getLatitude();

        if (firstLocation) {
            targetPoint = new LatLng(lat, lng);
            MapStatus mapStatus = new MapStatus.Builder().target(targetPoint).zoom(17.5f).build();
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));

            firstLocation = false;
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(targetPoint));
        } else {
            targetPoint = new LatLng(lat, lng);
            MapStatus mapStatus = new MapStatus.Builder().target(targetPoint).zoom(17.5f).build();
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        }
        MyLocationData.Builder builder = new MyLocationData.Builder();
        builder.latitude(location.getLatitude());
        builder.longitude(location.getLongitude());
        MyLocationData data = builder.build();
        baiduMap.setMyLocationData(data);
    }

    /**
     * Handles only the "updload" tag. The response JSON is parsed into UpLoadBean, and a code of
     * "1" counts as success.
     */
    @Override
    public void onResult(String data, String fieldName){

        if (fieldName.equals("updload")){
            UpLoadBean upLoadBean;
            upLoadBean =  JsonUtils.fromJson(data,UpLoadBean.class);

            // A null parse or any other code returns without finishing, which leaves the user on
            // this screen.
            if (upLoadBean==null||!upLoadBean.getCode().equals("1")){
                return;
            }

            String url = upLoadBean.getData().getImg_url();

            LocationBean locationBean = new LocationBean();
            locationBean.setImage(url);
            locationBean.setType("location");
            // An address list that is GONE or INVISIBLE routes to the search branch. The
            // reverse-geocode handler briefly sets it INVISIBLE until showAddressResults restores
            // it.
            if (addressList.getVisibility() == View.VISIBLE) {

                if (nearbyPois.size()>0){
                    PoiInfo poi = nearbyPois.get(nearbyIndex);
                    locationBean.setTitle(poi.getName());
                    locationBean.setLatitude(String.valueOf(poi.getLocation().latitude));
                    locationBean.setLongitude(String.valueOf(poi.getLocation().longitude));
                    // The content is address followed by name with no separator; for example,
                    // address "A Rd 1" and name "Cafe" give "A Rd 1Cafe".
                    locationBean.setContent(poi.getAddress() + poi.getName());
                    String signInfo = gson.toJson(locationBean);
                    if (callback != null) {
                        callback.onSuccess(signInfo);
                    }
                }

            } else {
                if (searchPois.size()>0) {
                    PoiInfo poi = searchPois.get(searchIndex);
                    locationBean.setTitle(poi.getName());
                    locationBean.setLatitude(String.valueOf(poi.getLocation().latitude));
                    locationBean.setLongitude(String.valueOf(poi.getLocation().longitude));
                    locationBean.setContent(poi.getAddress() + poi.getName());

                    String signInfo = gson.toJson(locationBean);
                    if (callback != null) {
                        callback.onSuccess(signInfo);
                    }

                }

            }
            // Finishes after any successful upload, even when the chosen list is empty and no
            // callback was made.
            finish();

        }

    }
    /**
     * Drags and the animations started by moveToLocation both end in onMapStatusChangeFinish.
     */
    private void initMapListener() {

        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {

            @Override
            public void onMapLoaded() {
            }
        });

        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus status) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus status, int reason) {

            }

            @Override
            public void onMapStatusChange(MapStatus status) {
                LatLng currentMapCenter = baiduMap.getMapStatus().target;
                double lat = currentMapCenter.latitude;
                double lng = currentMapCenter.longitude;

                // Keeps the centre marker at the map centre on every frame of a move. It does
                // nothing while centerMarker is null.
                updateMarker(currentMapCenter);
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {

                // Each finished move reverse-geocodes the new centre. The geocoder listener is
                // installed here, so a new listener object replaces the previous one after every
                // move.
                mapCenter = baiduMap.getMapStatus().target;

                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapCenter));
                initGeoListener();

            }
        });
    }

    private void updateMarker(LatLng mapCenter) {
        if (centerMarker != null) {
            centerMarker.setPosition(mapCenter);
        }
    }

    /**
     * A non-empty keyword shows the search results and hides the nearby list; an empty keyword
     * shows the nearby list.
     */
    private void updateListVisibility() {
        if (keyword.equals("")) {
            showAddressList();
        } else {

            addressList.setVisibility(View.GONE);
            poiList.setVisibility(View.VISIBLE);
        }

    }

    private void showAddressList() {
        addressList.setVisibility(View.VISIBLE);
        poiList.setVisibility(View.GONE);
    }

    private void initGeoListener() {
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (nearbyPois != null) {
                    nearbyPois.clear();

                    if (addressList != null) {
                        addressList.setVisibility(View.INVISIBLE);
                    }
                }

                if (result.error.equals(SearchResult.ERRORNO.NO_ERROR)) {
                    ReverseGeoCodeResult.AddressComponent addressComponent = result.getAddressDetail();
                    city = addressComponent.city;

                    if (result.getPoiList() != null) {
                        nearbyPois = result.getPoiList();
                    }

                } else {
                    ToastUtil.toastShortMessage("该位置范围内无信息");
                }

                showAddressResults();
            }
        });
    }

    /**
     * The visible effect of this listener is a "not found" toast when the result or its suggestion
     * list is null.
     */
    private void initSuggestion() {
        //建议搜索初始化
        suggestionSearch = SuggestionSearch.newInstance();
        //设置建议搜索结果监听
        suggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult res) {
                //处理建议查询结果
                if (res == null || res.getAllSuggestions() == null) {
                    ToastUtil.toastShortMessage("未找到结果");
                } else {
                    List<SuggestionResult.SuggestionInfo> suggestionInfos = res.getAllSuggestions();
                    for (SuggestionResult.SuggestionInfo info : suggestionInfos) {
                        if (info.key != null) {
                            DecimalFormat format = new DecimalFormat("######0");
                        }
                    }
                }
            }
        });
    }

    /**
     * Passing this activity as the listener sends searchInCity results to onGetPoiResult.
     */
    private void initPoiSearch() {
        //POI初始化搜索模块，注册搜索事件监听
        poiSearch = PoiSearch.newInstance();
        //设置poi检索监听者；
        poiSearch.setOnGetPoiSearchResultListener(this);
    }

    //获取POI搜索结果，包括searchInCity，searchNearby，searchInBound返回的搜索结果
    @Override
    public void onGetPoiResult(PoiResult result) {
        // Clears previous results first, so every failure branch below rebuilds the list empty.
        if (searchPois != null) {
            searchPois.clear();
        }

        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            ToastUtil.toastShortMessage("未找到结果");
            showPoiResults();
            return;
        }

        // Every branch ends in showPoiResults, which rebuilds the adapter and resets searchIndex.
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            searchPois = result.getAllPoi();
            updateListVisibility();
            showPoiResults();
        } else if(result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD){
            String strInfo = "在";
            // The suggested cities are joined with a trailing comma; for example, cities A and B
            // produce "在A,B,找到结果".
            for (CityInfo cityInfo : result.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            ToastUtil.toastShortMessage(strInfo);
            showPoiResults();
        } else {
            showPoiResults();
        }
    }

    //获取POI详情搜索结果，得到searchPoiDetail返回的搜索结果
    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        // Both detail callbacks only show toasts; neither one changes the lists or the map.
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.toastShortMessage("抱歉，未找到结果");
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult result) {
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.toastShortMessage("抱歉，未找到结果");
        } else {
            List<PoiDetailInfo> poiDetailInfoList = result.getPoiDetailInfoList();
            if (null == poiDetailInfoList || poiDetailInfoList.isEmpty()) {
                ToastUtil.toastShortMessage("抱歉，检索结果为空");
                return;
            }
            for (int i = 0; i < poiDetailInfoList.size(); i++) {
                PoiDetailInfo poiDetailInfo = poiDetailInfoList.get(i);
            }
        }
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult result) {

    }

    /**
     * Listens for device location fixes while the client runs, which is until onDestroy.
     */
    public class LocationReceiver extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mapView == null) {
                return;
            }
            // Accepts only GPS or network fixes, so other fix types are ignored. Because of
            // firstLocation, the map is centred and the city recorded just once.
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                if (firstLocation) {
                    moveToLocation(location);
                    city = location.getCity();
                }
            }
        }
    }

    /**
     * The adapter is created on the first call and then reused. Later calls pass it the current
     * nearbyPois reference, because the reverse-geocode handler may have swapped that list.
     * Selection is tracked by POI name.
     */
    private void showAddressResults() {
        if (addressList != null) {

            updateListVisibility();

            if (addressAdapter == null) {
                addressAdapter = new PoiAdapter(nearbyPois, activity);
                addressList.setAdapter(addressAdapter);
            } else {

                addressAdapter.setPois(nearbyPois);
                addressAdapter.notifyDataSetChanged();
            }

            // Preselects the first row. When the list is empty, nearbyIndex keeps its old value,
            // but onResult checks the size before using it.
            if (nearbyPois.size() > 0) {
                addressAdapter.selectedName = nearbyPois.get(0).name;
                nearbyIndex = 0;
            }
        }

        // Re-registered on every refresh; the handler reads nearbyPois at click time, so it always
        // indexes the current list.
        addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                nearbyIndex = position;
                PoiInfo info = nearbyPois.get(position);
                addressAdapter.selectedName = info.name;
                addressAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds a new adapter on every call. searchIndex goes back to 0, but no row is highlighted
     * until a tap.
     */
    private void showPoiResults() {

        searchIndex = 0;
        final PoiAdapter adapter = new PoiAdapter(searchPois, activity);
        poiList.setAdapter(adapter);
        poiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchIndex = position;
                PoiInfo info = searchPois.get(position);
                adapter.selectedName = info.name;
                adapter.notifyDataSetChanged();

                BDLocation location = new BDLocation();
                location.setLatitude(info.getLocation().latitude);
                location.setLongitude(info.getLocation().longitude);

                // Moving the map here also triggers a reverse geocode of the new point, which
                // refreshes nearbyPois in the background. The search list stays visible while the
                // keyword is non-empty.
                moveToLocation(location);
            }
        });

    }

    /**
     * Runs a keyword search across the whole city, not a radius search. The city comes from the
     * first fix or from the latest reverse geocode; while it is still "", the request carries an
     * empty city.
     */
    public void searchNearby() {
        poiSearch.searchInCity((new PoiCitySearchOption())
                .city(city)
                .keyword(keyword)
                .pageCapacity(pageCapacity)
                .pageNum(pageNum));
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Auto-repeated back events (repeat count above 0) fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            // With a keyword, back clears the search instead of leaving. setText("") fires
            // afterTextChanged with an empty keyword, which re-centres the map and shows the
            // nearby list. A keyword of only spaces trims to length 0 and finishes.
            if (keyword.trim().length() > 0) {
                showAddressList();
                keywordEdit.setText("");
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * MapView needs the activity's resume, pause and destroy forwarded to it.
     */
    @Override
    protected void onResume() {
        super.onResume();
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
        mapView.onDestroy();
        baiduMap.setMyLocationEnabled(false);
        // Unregisters and stops the location client so no fixes arrive after destroy; the search
        // objects are released after that.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        poiSearch.destroy();
        suggestionSearch.destroy();
        geoCoder.destroy();
    }
}
