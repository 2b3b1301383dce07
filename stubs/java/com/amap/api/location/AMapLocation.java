// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocation): a position with the
// address fields of the nearest seed place, or an error code (0 means located).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    int errorCode;
    String errorInfo = "success";
    String address = "";
    String province = "";
    String city = "";
    /**
     * No getDistrict getter here, unlike the AMap SDK; only toStr shows it.
     */
    String district = "";
    String aoiName = "";
    String adCode = "";

    AMapLocation() {
        super("lbs");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAoiName() {
        return aoiName;
    }

    public String getAdCode() {
        return adCode;
    }

    public String toStr() {
        return "latitude=" + getLatitude() + "#longitude=" + getLongitude() + "#province=" + province
                + "#city=" + city + "#district=" + district + "#adCode=" + adCode + "#address=" + address
                + "#aoiName=" + aoiName + "#errorCode=" + errorCode + "#errorInfo=" + errorInfo;
    }
}
