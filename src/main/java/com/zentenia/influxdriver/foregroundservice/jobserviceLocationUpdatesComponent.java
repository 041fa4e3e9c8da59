/*
 * Wraps the platform LocationManager. onCreate registers a GPS listener that passes every fix to
 * the ILocationProvider given at construction, and onStop removes that listener. The status and
 * provider callbacks do nothing. onStop before onCreate finds no manager and does nothing.
 */
package com.zentenia.influxdriver.foregroundservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.zentenia.influxdriver.Helper.GEOCommonValues;

/**
 * Takes location fixes from the platform's GPS provider and hands each one to its provider.
 */
public class jobserviceLocationUpdatesComponent {

    public interface ILocationProvider {
        void onLocationUpdate(Location location);
    }

    private ILocationProvider iLocationProvider;
    private LocationManager locationManager;

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Called on the looper of the thread that called onCreate, since no looper is passed
            // to requestLocationUpdates.
            iLocationProvider.onLocationUpdate(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public jobserviceLocationUpdatesComponent(ILocationProvider iLocationProvider) {
        this.iLocationProvider = iLocationProvider;
    }

    /**
     * The caller holds the location permission.
     */
    @SuppressLint("MissingPermission")
    public void onCreate(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The minimum time between fixes is GEOCommonValues.REFERSH_TIME. A minimum distance of 0
        // applies no distance filter.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, GEOCommonValues.REFERSH_TIME, 0, locationListener);
    }

    public void onStop() {
        // Null until onCreate has run.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }
}
