// Stand-in for Baidu's location SDK: the options of a LocationClient (kept, not acted on).
package com.baidu.location;

/**
 * Each setter stores its value, but nothing reads the stored options, unlike Baidu's SDK, where
 * they steer how the client locates.
 */
public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "bd09ll";
    private boolean openGps;
    private boolean needAddress;
    private boolean needLocationDescribe;
    private boolean needLocationPoiList;
    private boolean ignoreKillProcess = true;
    private boolean ignoreCacheException = true;
    private boolean enableSimulateGps;
    private boolean locationNotify;

    public void setLocationMode(LocationMode mode) { this.locationMode = mode; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }
    public void setIsNeedLocationDescribe(boolean needLocationDescribe) { this.needLocationDescribe = needLocationDescribe; }
    public void setIsNeedLocationPoiList(boolean needLocationPoiList) { this.needLocationPoiList = needLocationPoiList; }
    public void setIgnoreKillProcess(boolean ignoreKillProcess) { this.ignoreKillProcess = ignoreKillProcess; }
    public void SetIgnoreCacheException(boolean ignoreCacheException) { this.ignoreCacheException = ignoreCacheException; }
    public void setEnableSimulateGps(boolean enableSimulateGps) { this.enableSimulateGps = enableSimulateGps; }
    public void setLocationNotify(boolean locationNotify) { this.locationNotify = locationNotify; }
}
