/*
 * Hands a destination to an external map app and reads the phone's last known position. openMap
 * builds a geo URI with the coordinates and an encoded label, and shows a toast when no app
 * handles it. getLastPoint goes through the enabled location providers and returns the first
 * stored fix as a DPoint, or null.
 */
package com.briravio.yxApp.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import com.amap.api.location.DPoint;

import com.briravio.common.utils.ToastUtils;

/**
 * 地图导航：把目的地交给手机上的地图应用
 */
public class NavigationUtil {

    /**
     * 以geo:纬度,经度打开地图，标注名为address
     */
    public static void openMap(Activity activity, double lat, double lng, String address) {
        // Example: lat 30.5, lng 114.3 and address "A B" give geo:30.5,114.3?q=30.5,114.3(A%20B).
        Uri uri = Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + Uri.encode(address) + ")");
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("未找到地图应用");
        }
    }

    /**
     * 手机最近一次的定位；没有定位或没有定位权限时为null
     */
    public static DPoint getLastPoint(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Providers are tried in the order getProviders returns them; the first one with a
            // stored fix wins, even if another provider has a newer one.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return new DPoint(location.getLatitude(), location.getLongitude());
                }
            }
        } catch (SecurityException e) {
        }
        // Also reached when the location permission is missing, because the SecurityException ends
        // the loop.
        return null;
    }
}
