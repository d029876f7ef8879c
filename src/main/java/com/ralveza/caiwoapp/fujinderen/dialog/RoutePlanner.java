/*
 * Draws a route on a Baidu SDK map from a fixed start point to an end point given per call, for
 * biking or driving. Each plan method creates the shared RoutePlanSearch if it does not exist yet,
 * installs a listener for its travel mode, fills the reused option object and starts an
 * asynchronous search. When the result arrives, the listener checks it and passes the first route
 * line to a draw method. That method joins every step's waypoints into one polyline and draws it
 * through an OverlayManager. The expected order is construct, plan any number of times, then
 * release once.
 */
package com.ralveza.caiwoapp.fujinderen.dialog;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.ralveza.caiwoapp.baiduditu.OverlayManager;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanner {

    /**
     * Cleared and set to null by release; the draw methods hand this map to each new
     * OverlayManager.
     */
    private BaiduMap baiduMap = null;
    /**
     * Created on the first plan call and shared by both modes; setting a listener replaces the
     * previous one, so only the mode planned last has its result drawn.
     */
    private RoutePlanSearch routeSearch;
    private LatLng startPoint;
    /**
     * Reused across calls; each plan call overwrites from and to before searching, so no end point
     * carries over.
     */
    private DrivingRoutePlanOption drivingOption;
    private BikingRoutePlanOption bikingOption;

    /**
     * 使用后需调用release方法清理资源
     * @param baiduMap 需要进行路径规划的地图组件
     * @param startPoint 路线的起点
     */
    public RoutePlanner(BaiduMap baiduMap, LatLng startPoint){
        this.baiduMap = baiduMap;
        this.startPoint = startPoint;
        drivingOption = new DrivingRoutePlanOption();
        // Driving searches ask for the time-first policy; the biking option keeps its defaults.
        drivingOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST);
        bikingOption = new BikingRoutePlanOption();
    }

    /**
     * 在地图上绘制骑行路线
     * @param endPoint 终点
     */
    public void planBikingRoute(LatLng endPoint){
        if(routeSearch == null){
            routeSearch = RoutePlanSearch.newInstance();
        }
        OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
                // nothing
            }


            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
                // A null result or the ambiguous-address or not-found codes show a toast and stop;
                // any other error code passes both checks and does nothing, since only NO_ERROR
                // leads to drawing.
                if (bikingRouteResult == null || bikingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    ToastUtil.toastLongMessage("未查询到合适的路线");
                    return;
                }
                if (bikingRouteResult == null || bikingRouteResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    ToastUtil.toastLongMessage("未查询到合适的路线");
                    return;
                }
                if (bikingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    // A successful search with no route lines also ends in the toast; otherwise
                    // only the first returned line is drawn and any alternatives are ignored.
                    if (bikingRouteResult.getRouteLines().size() < 1) {
                        ToastUtil.toastLongMessage("未查询到合适的路线");
                        return;
                    }
                    BikingRouteLine routeLine = bikingRouteResult.getRouteLines().get(0);
                    drawBikingLine(routeLine);
                }
            }
        };
        // Registered before the search starts so the asynchronous result reaches this listener
        // rather than an older one.
        routeSearch.setOnGetRoutePlanResultListener(listener);
        PlanNode startNode = PlanNode.withLocation(startPoint);
        PlanNode endNode = PlanNode.withLocation(endPoint);

        // from and to are set on the shared option object, replacing the previous call's end
        // points.
        bikingOption.from(startNode);
        bikingOption.to(endNode);
        // Returns at once; the result comes later through onGetBikingRouteResult.
        routeSearch.bikingSearch(bikingOption);
    }

    /**
     * 在地图上绘制骑行路线
     * @param route 骑行路线
     */
    private void drawBikingLine(BikingRouteLine route) {
        final List<OverlayOptions> options = new ArrayList<>();
        PolylineOptions lineOptions = new PolylineOptions();
        // 获取路线图上节点
        List<LatLng> points = new ArrayList<>();
        List<BikingRouteLine.BikingStep> stepsList = route.getAllStep();
        // Waypoints of every step are appended in step order to make one continuous line; steps
        // with 3 and 4 points give a polyline of 7 points.
        for (int i = 0; i < stepsList.size(); i++) {
            List<LatLng> oneStepPoints = stepsList.get(i).getWayPoints();
            points.addAll(oneStepPoints);
        }
        // The joined points become a single polyline 8 wide in one fixed colour, the only element
        // of the options list.
        lineOptions.color(Color.parseColor("#206bd1")).width(8).points(points);
        options.add(lineOptions);
        // The anonymous OverlayManager returns that one-element list from buildOptions and returns
        // false from both click callbacks.
        OverlayManager overlay = new OverlayManager(baiduMap) {
            @Override
            public List<OverlayOptions> buildOptions() {
                return options;
            }
            @Override
            public boolean onMarkerClick(Marker marker) {
                return false;
            }
            @Override
            public boolean onPolylineClick(Polyline polyline) {
                return false;
            }
        };
        // A new overlay manager is made for each result, and redraw puts its options on the map.
        overlay.redraw();
    }

    /**
     * 在地图上绘制驾车的路线
     * @param endPoint 终点
     */
    public void planDrivingRoute(LatLng endPoint){
        // Same lazy creation as planBikingRoute, so both modes share one search object and release
        // destroys it.
        if(routeSearch == null ){
            routeSearch = RoutePlanSearch.newInstance();
        }
        OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {

            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
                // nothing
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
                // nothing
            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
                // nothing
            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                if (drivingRouteResult == null || drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    ToastUtil.toastLongMessage("未查询到合适的路线");
                    return;
                }
                if (drivingRouteResult == null || drivingRouteResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    ToastUtil.toastLongMessage("未查询到合适的路线");
                    return;
                }
                if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {

                    if (drivingRouteResult.getRouteLines().size() < 1) {
                        ToastUtil.toastLongMessage("未查询到合适的路线");
                        return;
                    }

                    DrivingRouteLine drivingRouteLine = drivingRouteResult.getRouteLines().get(0);
                    drawDrivingLine(drivingRouteLine);
                }
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
                // nothing
            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
                // nothing
            }

        };
        routeSearch.setOnGetRoutePlanResultListener(listener);
        PlanNode stNode = PlanNode.withLocation(startPoint);
        PlanNode enNode = PlanNode.withLocation(endPoint);
        // from and to return the option itself, so the chained call sets both ends and passes the
        // shared option to the search.
        routeSearch.drivingSearch((drivingOption.from(stNode).to(enNode)));
    }

    /**
     * 在地图上绘制驾车行进路线
     * @param route 路线
     */
    private void drawDrivingLine(DrivingRouteLine route) {

        final List<OverlayOptions> options = new ArrayList<>();
        PolylineOptions lineOptions = new PolylineOptions();

        // 获取路线图上节点
        List<LatLng> points = new ArrayList<>();
        // Same concatenation as drawBikingLine, over the driving steps instead.
        List<DrivingRouteLine.DrivingStep> stepList = route.getAllStep();
        for (int i = 0; i < stepList.size(); i++) {
            List<LatLng> oneStepPoints = stepList.get(i).getWayPoints();
            points.addAll(oneStepPoints);
        }
        lineOptions.color(Color.parseColor("#206bd1")).width(8).points(points);
        options.add(lineOptions);

        OverlayManager overlay = new OverlayManager(baiduMap) {
            @Override
            public List<OverlayOptions> buildOptions() {
                return options;
            }

            @Override
            public boolean onMarkerClick(Marker marker) {
                return false;
            }

            @Override
            public boolean onPolylineClick(Polyline polyline) {
                return false;
            }
        };
        overlay.redraw();
    }

    /**
     * Clears every overlay on the map, turns off its location layer and destroys the search.
     * Afterwards the map and option fields are null, so the plan methods must not be called again
     * on this instance.
     */
    public void release(){
        if(baiduMap != null){
            baiduMap.clear();
            baiduMap.setMyLocationEnabled(false);
            baiduMap = null;
        }
        if(bikingOption != null){
            bikingOption = null;
        }
        if(drivingOption != null){
            drivingOption = null;
        }
        if(routeSearch != null){
            routeSearch.destroy();
            // Nulling after destroy makes a second release skip the destroy call.
            routeSearch = null;
        }
    }
}
