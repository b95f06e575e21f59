/*
 * JavaScript bridge registered as "map" whose location call reports the device position back to
 * the page's locationResult function. It first requires a location permission, then takes the last
 * known fix from GPS or, failing that, the network provider. The fix is reverse-geocoded to its
 * first address line. Success sends status "0" with address, longitude and latitude; failures send
 * status "1" with error code 202 or 203 and a message.
 */
package com.dranovan.smartworkspace.webapp.webinterface;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;
import android.webkit.JavascriptInterface;

import com.dranovan.smartworkspace.view.BaseWebView;

import java.io.IOException;
import java.util.List;

public class MapInterface extends BaseInterface {
    private static final String LOCATION_RESULT_FUNCTION_NAME = "locationResult";
    public static final int ERROR_CODE_NO_PERMISSION = 202;
    public static final int ERROR_CODE_NO_LOCATION = 203;

    @Override
    public String jsModeName() {
        return "map";
    }

    public MapInterface(Activity activity,BaseWebView webview) {
        super(activity,webview);
    }

    @JavascriptInterface
    public void location() {
        // Fails only when both fine and coarse permission are missing; the user is not asked for
        // permission here.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            locationFail(ERROR_CODE_NO_PERMISSION, "location permission denied");
            return;
        }
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        // Returns a cached fix without requesting new updates, so it can be null even when the
        // provider works.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location == null) {
            locationFail(ERROR_CODE_NO_LOCATION, "location unknown");
            return;
        }
        // Stays empty when the geocoder finds nothing or throws, and the coordinates are still
        // reported.
        String address = "";
        try {
            // Asks for at most one address; this geocoding runs on the calling bridge thread.
            List<Address> addresses = new Geocoder(mActivity).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                address = addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        locationSuccess(address, location.getLongitude(), location.getLatitude());
    }

    private void locationSuccess(String address, double longitude, double latitude) {
        // Longitude comes before latitude; each double becomes text by concatenation, so 121.5
        // becomes "121.5".
        callJs(LOCATION_RESULT_FUNCTION_NAME, "0", address, "" + longitude, "" + latitude, "0", "");
    }

    private void locationFail(int errorCode, String errMsg) {
        // Uses the same argument order as a success, with the address and coordinates left empty.
        callJs(LOCATION_RESULT_FUNCTION_NAME, "1", "", "", "", ""+errorCode, errMsg);
    }
}
