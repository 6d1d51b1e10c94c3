package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap location SDK (a device that cannot run here): {@link #startLocation()} reports one fix to the listener on the main thread. The fix comes
 * from the Java system property {@code amap.location} ("latitude,longitude"); without it the
 * listener gets error code 12 (no location permission / no position source) with its info.
 */
public class AMapLocationClient {

    private static final String LOCATION_PROPERTY = "amap.location";

    private AMapLocationClientOption option;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Releases the client: it drops its listener. */
    public void onDestroy() {
        listener = null;
    }

    public void startLocation() {
        String setting = System.getProperty(LOCATION_PROPERTY);
        final AMapLocation location;
        if (setting != null) {
            String[] parts = setting.split(",");
            location = new AMapLocation(0, "success", "",
                    Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        } else {
            location = new AMapLocation(12, "缺少定位权限",
                    "没有可用的定位来源 (系统属性 " + LOCATION_PROPERTY + " 未设置)", 0, 0);
        }
        final AMapLocationListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onLocationChanged(location);
                }
            }
        });
    }
}
