// Stand-in for Baidu's search SDK: one driving route, as a list of steps through points.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteLine {
    public static class DrivingStep {
        private final List<LatLng> wayPoints = new ArrayList<>();

        public List<LatLng> getWayPoints() { return wayPoints; }
    }

    private final List<DrivingStep> steps = new ArrayList<>();

    public List<DrivingStep> getAllStep() { return steps; }
}
