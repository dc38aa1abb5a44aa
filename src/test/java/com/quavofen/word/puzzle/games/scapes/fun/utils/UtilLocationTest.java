/*
 * Tests LocationUtils' country detection. A location permission and an enabled provider gate any
 * location, and the most accurate last known fix is reverse-geocoded. Without a geocoded country,
 * detection falls back to the SIM country, then the default locale's country, then US. A custom
 * Geocoder shadow returns one shared answer list and records the latitude it was asked for,
 * because the code under test makes its own Geocoder. setUp gives both providers a fix with a
 * different latitude and accuracy, so which fix was chosen shows up in that latitude.
 */
package com.quavofen.word.puzzle.games.scapes.fun.utils;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UtilLocationTest.AnsweringGeocoder.class)
public class UtilLocationTest {

    /** ShadowGeocoder keeps its answer per instance and the code makes its own Geocoder. */
    @Implements(Geocoder.class)
    public static class AnsweringGeocoder {
        /**
         * Static, so every Geocoder instance returns the same list; setUp replaces it before each
         * test so addresses never carry over.
         */
        static List<Address> answer = new ArrayList<>();
        static double askedLatitude;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            askedLatitude = latitude;
            return answer;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowLocationManager locations;

    @Before
    public void setUp() {
        AnsweringGeocoder.answer = new ArrayList<>();
        locations = shadowOf(app.getSystemService(LocationManager.class));
        locations.setProviderEnabled(NETWORK_PROVIDER, true);
        // GPS reports 48.0 with a 50 m accuracy radius and network reports 49.0 with 10 m; the
        // smaller radius is the more precise, so choosing it shows up as askedLatitude 49.0.
        locations.setLastKnownLocation(GPS_PROVIDER, fix(GPS_PROVIDER, 48.0, 50f));
        locations.setLastKnownLocation(NETWORK_PROVIDER, fix(NETWORK_PROVIDER, 49.0, 10f));
    }

    private static Location fix(String provider, double latitude, float accuracy) {
        Location l = new Location(provider);
        l.setLatitude(latitude);
        l.setAccuracy(accuracy);
        return l;
    }

    @Test
    public void countryComesFromTheMostPreciseLastFix() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Address address = new Address(Locale.FRANCE);
        address.setCountryCode("FR");
        AnsweringGeocoder.answer.add(address);
        // The geocoder's "FR" comes back lowercased.
        assertEquals("fr", LocationUtils.detectCountry(app));
        assertEquals(49.0, AnsweringGeocoder.askedLatitude, 0);
        // A second detection replaces the location request instead of adding one.
        LocationUtils.detectCountry(app);
        assertEquals(1, locations.getLocationUpdateListeners().size());
    }

    @Test
    public void noPermissionOrNoProviderGivesNoLocation() {
        // No permission has been granted yet, so null is expected even though both providers hold
        // fixes.
        assertNull(LocationUtils.getLocationInfo(app));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        locations.setProviderEnabled(GPS_PROVIDER, false);
        locations.setProviderEnabled(NETWORK_PROVIDER, false);
        // With a location permission granted, disabling both providers must still give null.
        assertNull(LocationUtils.getLocationInfo(app));
    }

    @Test
    public void unknownPlaceFallsBackToSimThenLocaleThenUs() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The answer list is left empty, so geocoding yields no country and the SIM country
        // decides.
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setSimCountryIso("de");
        assertEquals("de", LocationUtils.detectCountry(app));
        shadowOf(tm).setSimCountryIso("");
        Locale.setDefault(Locale.JAPAN); // Robolectric restores the default after each test
        // The locale fallback keeps the country's case (JP), unlike the lowercased geocoded code.
        assertEquals("JP", LocationUtils.detectCountry(app));
        // Locale.ROOT has an empty country, which leaves only the final US default.
        Locale.setDefault(Locale.ROOT);
        assertEquals("US", LocationUtils.detectCountry(app));
    }
}
