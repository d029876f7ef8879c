/*
 * Shows the facilities around a house: a Baidu map centred on coordinates from the intent, a
 * horizontal row of facility categories, and a list of the places in the selected category.
 * onCreate binds views and loads marker icons before initMap, which reads the extras and sets up
 * the map only when both coordinates parse as numbers. A single detail request fills showList and
 * typeList in onResult, which draws the first category. selectType later switches the markers,
 * header and list to another category by index. The map may be absent, so map work is either
 * guarded by a null check or runs inside addMarkers' catch.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.activity;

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
import com.ralveza.caiwoapp.app.bean.HouseDetailBean;
import com.ralveza.caiwoapp.app.bean.ZhouBianBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.NearbyListAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.HouseNearbyAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.request.DetailRequest;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own header click and the detail request's result.
 */
public class ZhouBianSheShiActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private BaiduMap baiduMap;
    private MapView mapView;
    private ImageView backImage;
    private TextView titleText;
    private DetailRequest houseDetailRequest;
    private HouseDetailBean houseDetail;
    /**
     * Coordinates default to empty strings and are only overwritten with non-null extras, so
     * isNumber never receives null.
     */
    private String houseId, latitude = "", longitude = "";
    /**
     * One descriptor per facility type, one for the house itself and a fallback for types that
     * match no known keyword.
     */
    private BitmapDescriptor busIcon, myLocationIcon, subwayIcon, schoolIcon, bankIcon, hospitalIcon, otherIcon;
    private OverlayOptions markerOptions;
    private Marker marker;
    private MyLocationData locationData;
    private MyLocationData.Builder locationBuilder;
    /**
     * Set only when the coordinates are valid; addMarkers reuses it to put the house marker back
     * after each clear.
     */
    private LatLng centerLatLng;
    private LoadingDialog loadingDialog;
    /**
     * Refers to the same object as houseDetailRequest once a request has started; onDestroy
     * cancels through it.
     */
    private DetailRequest pendingRequest;
    /**
     * One entry per category label from the response, built in onResult; the first carries the
     * selected flag "yes".
     */
    private List<ZhouBianBean> typeList = new ArrayList<>();
    private RelativeLayout mapLayout;
    private RecyclerView typeRecycler;
    private TextView countText;
    private RelativeLayout peitaoLayout;
    private NearbyListAdapter typeAdapter;
    private HouseNearbyAdapter poiAdapter;
    private ListView poiListView;
    /**
     * Categories with their places; selectType's position indexes into this list.
     */
    private List<HouseDetailBean.DataBean.ZhoubianBean.ShowBean> showList = new ArrayList<>();
    private TextView typeTitleText;
    private ImageView typeIcon;

    public void initViews() {
        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("周边配套");
    }

    public void loadIcons() {
        busIcon = BitmapDescriptorFactory.fromResource(R.drawable.gongjiao);
        myLocationIcon = BitmapDescriptorFactory.fromResource(R.drawable.location);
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
        findViews();
        // Icons load before initMap because the house marker placed there needs myLocationIcon.
        loadIcons();
        initMap();
        initViews();
        // Empty coordinates already fail isNumber in initMap, so the map is hidden in that case
        // either way.
        if (latitude.equals("") || longitude.equals("")) {
            mapView.setVisibility(View.GONE);
        }
        // The loading dialog was created first because this call shows it.
        requestHouseDetail();
    }

    public void findViews() {
        typeTitleText = (TextView) findViewById(R.id.tuijian_mingcheng);
        typeIcon = (ImageView) findViewById(R.id.tuijian_mingcheng_icon);
        countText = (TextView) findViewById(R.id.geshu_textview);
        mapLayout = (RelativeLayout) findViewById(R.id.mapaddress_map2_relayout);
        typeRecycler = (RecyclerView) findViewById(R.id.house_detail_listview4);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The category row scrolls sideways.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeRecycler.setLayoutManager(manager);
        poiListView = (ListView) findViewById(R.id.house_detail_listviewzhoubian);
        peitaoLayout = (RelativeLayout) findViewById(R.id.peitao_relayout_view);
    }

    public void initMap() {
        // Reads the house id and the "lat" and "lot" extras; a missing key keeps the field's
        // previous value.
        if (getIntent() != null && getIntent().getExtras() != null) {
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
        mapView = (MapView) findViewById(R.id.mapaddress_map2);
        // Map setup runs only when both strings parse; otherwise baiduMap and centerLatLng stay
        // null and the map view is hidden.
        if (isNumber(latitude) && isNumber(longitude)) {
            mapView.setVisibility(View.VISIBLE);
            baiduMap = mapView.getMap();
            centerLatLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            // Moves to the house at zoom 13.5 with an animation.
            MapStatus mMapStatus = new MapStatus.Builder().target(centerLatLng).zoom(13.5f).build();
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
            // Marks the house with the location icon and passes the same point to the map as its
            // my-location data.
            markerOptions = new MarkerOptions().position(centerLatLng).icon(myLocationIcon);
            marker = (Marker) baiduMap.addOverlay(markerOptions);
            locationBuilder = new MyLocationData.Builder();
            locationBuilder.latitude(centerLatLng.latitude);
            locationBuilder.longitude(centerLatLng.longitude);
            locationData = locationBuilder.build();
            updateMyLocation();
        } else {
            mapView.setVisibility(View.GONE);
        }
    }

    /**
     * Called only from initMap after baiduMap is set, since it uses the map without a null check.
     */
    public void updateMyLocation() {
        baiduMap.setMyLocationData(locationData);
    }

    /**
     * Returns true for anything Double.parseDouble accepts, such as "31.2", and false for text
     * like "abc" that throws NumberFormatException. A null argument would throw
     * NullPointerException instead, which the field defaults prevent.
     */
    private boolean isNumber(String value) {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Shows the dialog, creates the request once, sets the house id and stores the request in
     * pendingRequest before executing it.
     */
    public void requestHouseDetail() {
        loadingDialog.showLoading();
        if (houseDetailRequest == null) {
            houseDetailRequest = new DetailRequest(this, "houseChangeDetailHttp");
        }
        houseDetailRequest.setDetailId(houseId);
        pendingRequest = houseDetailRequest;
        houseDetailRequest.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
        }
    }

    @Override
    public void onResult(String result, String identifier) {
        // Results with any other identifier only hide the dialog at the end.
        if (identifier.equals("houseChangeDetailHttp")) {
            houseDetail = JsonUtils.fromJson(result, HouseDetailBean.class);
            if (houseDetail.getCode().equals("1")) {
                // Draws only when both the nearby data and its category labels exist. This path
                // reads index 0 of the show list, so it needs at least one category to be present.
                if (houseDetail.getData().getZhoubian() != null && houseDetail.getData().getZhoubian().getTongji() != null) {
                    showList = houseDetail.getData().getZhoubian().getShow();
                    // Draws the first category's markers. Without a map the attempt fails inside
                    // addMarkers' catch, and the lists below are still filled.
                    addMarkers(showList.get(0).getContent(), showList.get(0).getTitle());
                    for (int i = 0; i < houseDetail.getData().getZhoubian().getTongji().size(); i++) {
                        ZhouBianBean bean = new ZhouBianBean();
                        bean.setString(houseDetail.getData().getZhoubian().getTongji().get(i));
                        // Only the first label is marked selected, matching the category drawn
                        // above.
                        if (i == 0) {
                            bean.setIsSelect("yes");
                        } else {
                            bean.setIsSelect("no");
                        }
                        typeList.add(bean);
                    }
                    countText.setText("" + showList.get(0).getContent().size());
                    typeTitleText.setText(showList.get(0).getTitle());
                    // The header icon is picked by the first keyword found in the title; a title
                    // containing none of them leaves the icon unchanged.
                    if (showList.get(0).getTitle().contains("教育")) {
                        typeIcon.setImageResource(R.drawable.zhoubian_xuexiao);
                    } else if (showList.get(0).getTitle().contains("地铁")) {
                        typeIcon.setImageResource(R.drawable.zhoubian_ditie);
                    } else if (showList.get(0).getTitle().contains("公交")) {
                        typeIcon.setImageResource(R.drawable.zhoubian_gongjiao);
                    } else if (showList.get(0).getTitle().contains("医院")) {
                        typeIcon.setImageResource(R.drawable.zhoubian_yiyuan);
                    } else if (showList.get(0).getTitle().contains("银行")) {
                        typeIcon.setImageResource(R.drawable.zhoubian_yinhang);
                    }
                    // The category adapter receives this activity, which exposes selectType for
                    // switching categories.
                    typeAdapter = new NearbyListAdapter(typeList, this);
                    typeRecycler.setAdapter(typeAdapter);
                    // The place list adapter is created once here; selectType updates it in place.
                    poiAdapter = new HouseNearbyAdapter(showList.get(0).getContent());
                    poiListView.setAdapter(poiAdapter);
                }
            }
        }
        // Hides the dialog for every result, including failed codes.
        loadingDialog.hideLoading();
    }

    /**
     * Adds one marker per place, with an icon chosen from type by keyword. The house marker goes
     * last, so it returns after selectType clears the map. Any exception, such as a null map when
     * the coordinates were invalid, is swallowed, and drawing stops where it failed.
     */
    public void addMarkers(List<HouseDetailBean.DataBean.ZhoubianBean.ShowBean.ShowBeanContent> list, String type) {
        try {
            int total = list.size();
            for (int i = 0; i < total; i++) {
                double lat = list.get(i).getLocation().getLat();
                double lng = list.get(i).getLocation().getLng();
                LatLng ll = new LatLng(lat, lng);
                // The keyword checks run in a fixed order and the first match wins; a type
                // containing none of them gets otherIcon.
                if (type.contains("公交")) {
                    MarkerOptions options = new MarkerOptions().position(ll).icon(busIcon);
                    marker = (Marker) (baiduMap.addOverlay(options));
                } else if (type.contains("地铁")) {
                    MarkerOptions options = new MarkerOptions().position(ll).icon(subwayIcon);
                    marker = (Marker) (baiduMap.addOverlay(options));
                } else if (type.contains("教育")) {
                    MarkerOptions options = new MarkerOptions().position(ll).icon(schoolIcon);
                    marker = (Marker) (baiduMap.addOverlay(options));
                } else if (type.contains("医院")) {
                    MarkerOptions options = new MarkerOptions().position(ll).icon(hospitalIcon);
                    marker = (Marker) (baiduMap.addOverlay(options));
                } else if (type.contains("银行")) {
                    MarkerOptions options = new MarkerOptions().position(ll).icon(bankIcon);
                    marker = (Marker) (baiduMap.addOverlay(options));
                } else {
                    MarkerOptions options = new MarkerOptions().position(ll).icon(otherIcon);
                    marker = (Marker) (baiduMap.addOverlay(options));
                }
            }
            MarkerOptions options = new MarkerOptions().position(centerLatLng).icon(myLocationIcon);
            marker = (Marker) (baiduMap.addOverlay(options));
        } catch (Exception e) {
        }
    }

    /**
     * Switches the display to the category at position in showList. Markers are redrawn only when
     * a map exists, while the count, title, icon and list always update.
     */
    public void selectType(int position) {
        if (baiduMap != null) {
            // Clearing also removes the house marker, which addMarkers adds back.
            baiduMap.clear();
            addMarkers(showList.get(position).getContent(), showList.get(position).getTitle());
        }
        // The count is the number of places in that category; for example, four places show as
        // "4".
        countText.setText("" + showList.get(position).getContent().size());
        typeTitleText.setText(showList.get(position).getTitle());
        if (showList.get(position).getTitle().contains("教育")) {
            typeIcon.setImageResource(R.drawable.zhoubian_xuexiao);
        } else if (showList.get(position).getTitle().contains("地铁")) {
            typeIcon.setImageResource(R.drawable.zhoubian_ditie);
        } else if (showList.get(position).getTitle().contains("公交")) {
            typeIcon.setImageResource(R.drawable.zhoubian_gongjiao);
        } else if (showList.get(position).getTitle().contains("医院")) {
            typeIcon.setImageResource(R.drawable.zhoubian_yiyuan);
        } else if (showList.get(position).getTitle().contains("银行")) {
            typeIcon.setImageResource(R.drawable.zhoubian_yinhang);
        }
        // Reuses the existing adapter, so onResult must have created it before any category
        // switch.
        poiAdapter.updateList(showList.get(position).getContent());
        poiAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Releases the map view, cancels any outstanding request, and clears the lists and
        // adapters.
        super.onDestroy();
        mapView.onDestroy();
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        // The lists are emptied and nulled, so neither selectType nor onResult can use them after
        // this point.
        if (typeList != null) {
            typeList.clear();
            typeList = null;
        }
        if (showList != null) {
            showList.clear();
            showList = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        if (typeAdapter != null) {
            typeAdapter = null;
        }
        if (poiAdapter != null) {
            poiAdapter = null;
        }
    }
}
