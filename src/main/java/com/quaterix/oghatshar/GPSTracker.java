package com.quaterix.oghatshar;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Built directly with a context. Coordinates come from the providers' last known fix, read once in
 * the constructor.
 */
public class GPSTracker extends Service implements LocationListener {

	private final Context context;

	// enable/disable GPS status
	private boolean gpsEnabled = false;

	// enable/disable Network Provider status
	private boolean networkEnabled = false;

	// whether any location provider is enabled
	private boolean locationAvailable = false;

	// a GPS coordinate will be stored here
	private Location lastLocation;

	private double latitude;
	private double longitude;

	// The minimum distance to change Updates in meters
	private static final long minDistanceToCheck = 5000;

	// The minimum time between updates in milliseconds
	// 1000 milli sec * 60 * 60 = an hour
	private static final long minTimeToCheckLocation = 1000 * 60 * 60;

	private LocationManager locationManager;

	public GPSTracker(Context context) {
		this.context = context;
		getLocation();
	}

	public boolean canGetLocation() {
		return this.locationAvailable;
	}

	/**
	 * Gets the latitude
	 * */
	public double getLatitude() {
		// Without a fix this returns the cached value, which stays 0.0 if no fix was ever read.
		if (lastLocation != null) {
			latitude = lastLocation.getLatitude();
		}

		return latitude;
	}

	public Location getLocation() {
		try {
			locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);

			// GPS Status
			gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

			// Network Status
			networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			if (gpsEnabled || networkEnabled) {

				// if network is available Location can be pulled from network
				if (networkEnabled) {

					locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTimeToCheckLocation,
							minDistanceToCheck, this);

					if (locationManager != null) {

						lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

						if (lastLocation != null) {
							latitude = lastLocation.getLatitude();
							longitude = lastLocation.getLongitude();
						}
					}
				}

				// if GPS enabled and no location yet, retrieve it from GPS
				if (gpsEnabled) {
					// GPS is consulted only when the network provider gave no fix.
					if (lastLocation == null) {
						locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTimeToCheckLocation,
								minDistanceToCheck, this);

						if (locationManager != null) {

							lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

							if (lastLocation != null) {
								latitude = lastLocation.getLatitude();
								longitude = lastLocation.getLongitude();
							}
						}
					}
				}
				// Only the last known fix is read, so the updates asked for above are not kept.
				locationManager.removeUpdates(this);
			}
			// A location can be had only where a fix was read: with no fix, or with a failure
			// above, callers do not get 0,0 as a location.
			this.locationAvailable = lastLocation != null;

		} catch (Exception e) {
			// Any failure, such as a SecurityException without location permission, is logged and
			// whatever was found so far is returned, possibly null.
			e.printStackTrace();
		}

		return lastLocation;
	}

	/**
	 * Gets the longitude
	 * */
	public double getLongitude() {
		if (lastLocation != null) {

			longitude = lastLocation.getLongitude();
		}

		return longitude;
	}

	@Override
	public void onLocationChanged(Location location) {
		// only the last known coordinates are used
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
