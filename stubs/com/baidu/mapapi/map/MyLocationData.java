// Stand-in for Baidu's map SDK: the user's position shown on the map.
package com.baidu.mapapi.map;

/**
 * Only latitude and longitude are kept, while Baidu's builder also takes accuracy and direction.
 */
public class MyLocationData {
    public final double latitude;
    public final double longitude;

    MyLocationData(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static class Builder {
        private double latitude;
        private double longitude;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public MyLocationData build() { return new MyLocationData(latitude, longitude); }
    }
}
