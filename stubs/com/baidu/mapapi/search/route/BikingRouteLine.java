// Stand-in for Baidu's search SDK: one biking route, as a list of steps through points.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BikingRouteLine {
    public static class BikingStep {
        private final List<LatLng> wayPoints = new ArrayList<>();

        public List<LatLng> getWayPoints() { return wayPoints; }
    }

    private final List<BikingStep> steps = new ArrayList<>();

    public List<BikingStep> getAllStep() { return steps; }
}
