/*
 * Works out a country code and location for the device. detectCountry tries, in order, the
 * geocoded last-known location, the SIM country and the default locale country, and falls back to
 * "US". getLocationInfo picks GPS or network, reads the most accurate last-known fix through
 * getBestLastKnownLocation, and keeps a listener registered that overwrites the shared static
 * locationInfo map as new fixes arrive. Locations travel as strings in a map keyed "longitude" and
 * "latitude", which detectCountry parses back to doubles.
 */
package com.quavofen.word.puzzle.games.scapes.fun.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocationUtils {

    private static Map<String, String> locationInfo; // longitude, latitude
    private static LocationListener locationListener; // one listener, registered again on each call

    /**
     * 获取经纬度
     */
    public static Map<String, String> getLocationInfo(final Context context) {
        // GPS is preferred over network when both are enabled. With neither enabled, or with
        // neither location permission granted, the method returns null without registering for
        // updates.
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        String provider;
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            AppLog.info("LocationUtils", "No location provider is available");
            return null;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            Location location = getBestLastKnownLocation(locationManager, context);
            // Replaces the shared map with the best last-known fix, or sets it to null when no
            // provider has one; the listener overwrites it later.
            locationInfo = location != null ? locationToMap(location, context) : null;
            // Asks for updates every 3 s or every 1 m of movement. The same listener is passed on
            // every call, so its earlier request is replaced rather than another one added.
            if (locationListener == null) locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Runs for later fixes, so a later call may return this newer map. The
                    // listener keeps the context from the call that created it.
                    locationInfo = locationToMap(location, context);
                }
                public void onProviderDisabled(String provider) {
                }
                public void onProviderEnabled(String provider) {
                }
                public void onStatusChanged(String provider, int status, android.os.Bundle extras) {
                }
            };
            // This overload delivers updates on the calling thread's Looper, so it throws when
            // called from a thread that has none.
            locationManager.requestLocationUpdates(provider, 3000, 1, locationListener);
        } else {
            return null;
        }
        // Returns the map as it stands now. It can be null on a call where no last-known fix
        // exists, even though updates were just requested.
        return locationInfo;
    }

    /**
     * 获取手机SIM卡国别
     */
    public static String getSimCountry(final Context context) {
        TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // detectCountry treats an empty result as missing and moves on to the locale.
        String simCountry = manager.getSimCountryIso();
        AppLog.info("LocationUtils", "sim 卡  国别  ： " + simCountry);
        return simCountry;
    }

    /**
     * 获取手机语言，地区代码
     */
    public static String getLocaleCountry() {
        Locale defaultLocale = Locale.getDefault();
        String country = defaultLocale.getCountry();
        AppLog.info("LocationUtils", "语言国家地区代码 ： " + country.toLowerCase());
        // Returns the country as Locale gives it; only the log shows it lower-cased.
        return country;
    }

    /**
     * location 转化为map
     */
    public static Map<String, String> locationToMap(Location location, Context context){
        Map<String, String> temp = new HashMap<>();
        // The doubles become strings by concatenation, e.g. -0.5 becomes "-0.5", which
        // Double.valueOf reads back exactly.
        temp.put("longitude", location.getLongitude()+"");
        temp.put("latitude", location.getLatitude()+"");
        AppLog.info("LocationUtils", "location------>经度为：" + temp.get("longitude") +
            "纬度为:" + temp.get("latitude"));
        return temp;
    }

    /**
     * 从各个定位源的最后已知位置中选取精度最高的一个
     */
    public static Location getBestLastKnownLocation(LocationManager locationManager, Context context) {
        List<String> providers = locationManager.getProviders(true);
        // Returns null unless fine or coarse location permission is granted, before any enabled
        // provider is read.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            AppLog.debug("LocationUtils", "last known location, provider: %s, location: %s" + provider + l);
            if (l == null) {
                continue;
            }
            // A smaller accuracy value means a tighter fix, so it wins: with GPS at 20 and network
            // at 100, the GPS fix is kept. Providers without a last-known fix are skipped, and if
            // none has one the result is null.
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                AppLog.debug("LocationUtils", "found best last known location: %s" + provider + l);
                bestLocation = l;
            }
        }
        return bestLocation;
    }

    /**
     * 获取国家码
     */
    public static String getCountryCodeFromLatLng(final Context context, double latitude, double longitude) {
        Geocoder gc = new Geocoder(context, Locale.getDefault());
        List<Address> locationList = null;
        try {
            // Asks the geocoder for at most one address; an IOException makes the method return
            // null.
            locationList = gc.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            return null;
        }
        if (locationList != null && !locationList.isEmpty() && locationList.get(0).getCountryCode() != null) {
            AppLog.info("LocationUtils", "经纬度国家码：" + locationList.get(0).getCountryCode().toLowerCase());
            // The code is lower-cased, e.g. "US" becomes "us"; an empty list or a missing code
            // returns null.
            return locationList.get(0).getCountryCode().toLowerCase();
        } else {
            return null;
        }
    }

    /**
     * 探测 国家
     */
    public static String detectCountry(final Context context) {
        String country;
        // Any exception inside the try, such as an unparseable coordinate or a failed update
        // request, skips the remaining steps and goes straight to "US".
        try {
            //1）获取经纬度
            Map<String, String> location = getLocationInfo(context);
            if (location != null) {
                AppLog.info("LocationUtils", " location " + location);
                double latitude = Double.valueOf(location.get("latitude"));
                double longitude = Double.valueOf(location.get("longitude"));
                //2）检测地理位置
                country = getCountryCodeFromLatLng(context, latitude , longitude);
                // A null or empty geocoded code falls through to the SIM country.
                if (!TextUtils.isEmpty(country)) return country;
            }

            //3）Sim Country
            country = getSimCountry(context);
            if (!TextUtils.isEmpty(country)) return country;

            //4)locale country
            country = getLocaleCountry();
            // The locale code keeps its own case, like the "US" fallback, while the geocoded code
            // is lower case, so the case of the result depends on which step succeeded.
            if (!TextUtils.isEmpty(country)) return country;
        } catch (Exception e) {
            e.printStackTrace();
        }
        //default usa
        return "US";
    }
}
