/*
 * Holds a city name with its latitude and longitude as a plain mutable value. The no-argument
 * constructor leaves the name null and both coordinates 0 until the setters fill them in.
 */
package com.quaterix.oghatshar;

public final class CityLocation {

	private String city;
	private double latitude;
	private double longtitude;

	public CityLocation() {
	}

	public CityLocation(String city, double latitude, double longtitude, String province) {
		this.city = city;
		this.latitude = latitude;
		this.longtitude = longtitude;
	}

	public final String getCity() {
		return city;
	}

	public final double getLatitude() {
		return latitude;
	}

	public final double getLongtitude() {
		return longtitude;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	public final void setProvince(String province) {
	}

	public final void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public final void setLongtitude(double longtitude) {
		this.longtitude = longtitude;
	}
}
