// Stand-in for the Baidu location SDK: location options. The stand-in LocationClient always
// reads the last known fix, so the settings are accepted and not used.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode { Hight_Accuracy }

    public void setOpenGps(boolean open) {
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setNeedDeviceDirect(boolean need) {
    }
}
