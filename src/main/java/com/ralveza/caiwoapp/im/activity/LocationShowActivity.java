/*
 * Shows a received location on a map and lets the user open it in an external map app. onCreate
 * reads title, content, latitude and longitude strings from the intent extras. When both
 * coordinates are present, the map is centred on them at zoom 19.5 with a marker; otherwise the
 * map is hidden. Tapping the navigation row checks three map app package names in order and sends
 * a geo: URI in a view intent, or shows a toast if none is installed.
 */
package com.ralveza.caiwoapp.im.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.baidu.mapapi.model.LatLng;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationShowActivity extends BaseActivity implements View.OnClickListener {
    private ImageView locationBack;
    private MapView mapView;
    private BaiduMap baiduMap;
    private MyLocationData locationData;
    private BitmapDescriptor bitmapDescriptor;

    private TextView titleText;
    private TextView contentText;

    /**
     * readIntentExtras overwrites these "" defaults only with non-null extras, so none of them is
     * ever null.
     */
    private String title = "";
    private String content = "";
    private String latitude = "";
    private String longitude = "";

    private LinearLayout navLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_show);

        //标记点图标
        bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.location);
        //地图控件
        mapView = (MapView) findViewById(R.id.mapaddress_map2);
        //读取传入的位置信息并显示地图
        readIntentExtras();

        //返回按钮
        locationBack = (ImageView) findViewById(R.id.location_back2);
        locationBack.setOnClickListener(this);
        //地址文本
        titleText = (TextView)findViewById(R.id.weizhixinxi_textview);
        titleText.setText(""+title);
        //地址描述
        contentText = (TextView)findViewById(R.id.weizhixinxi_textview2);
        contentText.setText(""+content);
        //导航栏linearlayout
        navLayout = (LinearLayout) findViewById(R.id.weizhixinxi_linearlayout);
        navLayout.setOnClickListener(this);
    }

    /**
     * Coordinates must be decimal strings such as "31.2", because Double.parseDouble throws on
     * text it cannot parse. When either coordinate is "", the map is hidden and baiduMap stays
     * null.
     */
    public void readIntentExtras() {

        if (getIntent() != null && getIntent().getExtras() != null) {

            if (getIntent().getExtras().getString("title") != null) {

                title = getIntent().getExtras().getString("title");
            }
            if (getIntent().getExtras().getString("content") != null) {

                content = getIntent().getExtras().getString("content");
            }
            if (getIntent().getExtras().getString("latitude") != null) {

                latitude = getIntent().getExtras().getString("latitude");
            }
            if (getIntent().getExtras().getString("longitude") != null) {

                longitude = getIntent().getExtras().getString("longitude");


            }

            if (latitude.equals("")||longitude.equals("")) {
                mapView.setVisibility(View.GONE);
            }else {

                mapView.setVisibility(View.VISIBLE);

                //获取百度地图对象
                baiduMap = mapView.getMap();
                //设置经纬度
                LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                //地图状态
                MapStatus mapStatus = new MapStatus.Builder().target(latLng).zoom(19.50f).build();
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));

                //设置图层信息
                MarkerOptions options = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
                Marker marker = (Marker) baiduMap.addOverlay(options);
                MyLocationData.Builder builder = new MyLocationData.Builder();
                builder.latitude(latLng.latitude);
                builder.longitude(latLng.longitude);
                locationData = builder.build();
                baiduMap.setMyLocationData(locationData);
            }

        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.location_back2:
                finish();
                break;
            case R.id.weizhixinxi_linearlayout:
                //调用百度地图
                if (isAppInstalled(this,"com.baidu.BaiduMap") ) {
                    // The first package receives only the content as a query, with empty
                    // coordinates. The others receive lat,lng; for example, "31.2", "121.4" and
                    // "X" give "geo:31.2,121.4?q=X". The intent is implicit, so the package check
                    // chooses the URI form, and the system chooses which app handles it.
                    Uri uri = Uri.parse("geo:,?q="+content);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else if (isAppInstalled(this,"com.autonavi.minimap")){
                    Uri uri = Uri.parse("geo:"+latitude+","+longitude+"?q="+content);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }else if (isAppInstalled(this,"com.tencent.map")){
                    Uri uri = Uri.parse("geo:"+latitude+","+longitude+"?q="+content);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }else{
                    ToastUtil.toastLongMessage("请安装第三方地图");
                }
                break;
        }
    }

    //应用安装校验
    private boolean isAppInstalled(Context context, String packagename) {
        // Copies every installed package name and tests for membership, so each navigation tap may
        // scan the list up to three times. From Android 11 on, the list holds only packages
        // visible to this app.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packagename);
    }

    @Override
    protected void onResume() {
        // These calls are forwarded even when the map is hidden, because mapView itself is always
        // found.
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
    }


}
