// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClientOption): the settings
// the app passes. The stand-in client has one position source and reports once per startLocation,
// so these settings change nothing.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        /**
         * The SDK's enum also has Battery_Saving and Device_Sensors.
         */
        Hight_Accuracy
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        return this;
    }
}
