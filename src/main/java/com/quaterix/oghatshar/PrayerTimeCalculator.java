package com.quaterix.oghatshar;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Computes the daily prayer times from the sun's position. Only the Tehran method is implemented:
 * fajr at 17.7, maghrib at 4.5 and isha at 14 degrees below the horizon. Sunrise and sunset use
 * 0.833 degrees. Not thread safe: a call keeps its working values in fields.
 */
public final class PrayerTimeCalculator {

	/** Tehran method, the only one implemented; every method value is treated the same. */
	public int defaultCalcMethod = 7;

	/** Angle-based high-latitude adjustment. */
	public int defaultAdjustHighLats = 3;

	private static final double FAJR_ANGLE = 17.7;
	private static final double SUN_ANGLE = 0.833;
	private static final double MAGHRIB_ANGLE = 4.5;
	private static final double ISHA_ANGLE = 14;

	private int timeFormat;
	private int calcMethod = 7;
	private int asrJuristic;
	private int adjustHighLats = 3;
	private final int[] offsets = new int[7];

	// Working values of the current getPrayerTimes call.
	private double jdBase;
	private double lat;
	private double lng;
	private double zone;

	/** 0 means 24 hour. The value is only kept; times are always returned as hours 0-23. */
	public final void setTimeFormat(int timeFormat) {
		this.timeFormat = timeFormat;
	}

	/** The value is kept, but the Tehran angles are always used. */
	public final void setCalcMethod(int calcMethod) {
		this.calcMethod = calcMethod;
	}

	/** 0 gives an asr shadow factor of 1, 1 gives factor 2. */
	public final void setAsrJuristic(int asrJuristic) {
		this.asrJuristic = asrJuristic;
	}

	/**
	 * 0 none, 1 middle of the night, 2 one seventh of the night, anything else angle based (the
	 * angle divided by 60 of the night). Limits fajr, maghrib and isha to that part of the night.
	 */
	public final void setAdjustHighLats(int adjustHighLats) {
		this.adjustHighLats = adjustHighLats;
	}

	/** Minute offsets added to the seven times in order; missing entries count as 0. */
	public final void tune(int[] offsets) {
		for (int i = 0; i < this.offsets.length; i++) {
			this.offsets[i] = i < offsets.length ? offsets[i] : 0;
		}
	}

	/**
	 * Returns fajr, sunrise, dhuhr, asr, sunset, maghrib and isha for the calendar's year, month
	 * and day, in local time of the given zone (hours east of UTC), rounded to the minute. A time
	 * that does not exist (polar day or night) is returned as 0:00.
	 */
	public final ArrayList<PrayerTime> getPrayerTimes(Calendar date, double latitude, double longitude,
			double timeZone) {

		lat = latitude;
		lng = longitude;
		zone = timeZone;
		jdBase = julianDay(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
				date.get(Calendar.DAY_OF_MONTH));

		// Each pass uses the sun's position at the previous estimate of each time.
		double[] t = { 5, 6, 12, 13, 18, 18, 18 };
		for (int i = 0; i < 3; i++) {
			t = new double[] { angleTime(FAJR_ANGLE, t[0], true), angleTime(SUN_ANGLE, t[1], true),
					midDay(t[2]), asrTime(asrJuristic == 1 ? 2 : 1, t[3]), angleTime(SUN_ANGLE, t[4], false),
					angleTime(MAGHRIB_ANGLE, t[5], false), angleTime(ISHA_ANGLE, t[6], false) };
		}

		if (adjustHighLats != 0 && !Double.isNaN(t[1]) && !Double.isNaN(t[4])) {
			double night = 24 - (t[4] - t[1]);
			t[0] = limit(t[0], t[1], -nightPortion(FAJR_ANGLE) * night);
			t[5] = limit(t[5], t[4], nightPortion(MAGHRIB_ANGLE) * night);
			t[6] = limit(t[6], t[4], nightPortion(ISHA_ANGLE) * night);
		}

		ArrayList<PrayerTime> times = new ArrayList<PrayerTime>();
		for (int i = 0; i < 7; i++) {
			double value = t[i] + offsets[i] / 60.0;
			int m = Double.isNaN(value) ? 0 : (int) Math.round(value * 60);
			m = ((m % 1440) + 1440) % 1440;
			times.add(new PrayerTime(0, m / 60, m % 60));
		}
		return times;
	}

	/** Julian day at 0h UT of a Gregorian date. */
	private static double julianDay(int year, int month, int day) {
		if (month <= 2) {
			year--;
			month += 12;
		}
		int a = year / 100;
		int b = 2 - a + a / 4;
		return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5;
	}

	/** Declination in degrees and equation of time in hours at Julian day jd. */
	private static double[] sunPosition(double jd) {
		double d = jd - 2451545.0;
		double g = Math.toRadians(357.529 + 0.98560028 * d);
		double q = 280.459 + 0.98564736 * d;
		double l = Math.toRadians(q + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
		double e = Math.toRadians(23.439 - 0.00000036 * d);
		double ra = Math.toDegrees(Math.atan2(Math.cos(e) * Math.sin(l), Math.cos(l))) / 15;
		double eqt = q / 15 - ra;
		eqt -= 24 * Math.floor(eqt / 24 + 0.5);
		return new double[] { Math.toDegrees(Math.asin(Math.sin(e) * Math.sin(l))), eqt };
	}

	/** Julian day of local time t (hours) on the current date. */
	private double jd(double t) {
		return jdBase + (t - zone) / 24;
	}

	/** Local time of the sun's transit, using the equation of time at time t. */
	private double midDay(double t) {
		return 12 + zone - lng / 15 - sunPosition(jd(t))[1];
	}

	/** Time when the sun is angle degrees below the horizon, before or after noon; NaN if never. */
	private double angleTime(double angle, double t, boolean beforeNoon) {
		double[] sun = sunPosition(jd(t));
		double decl = Math.toRadians(sun[0]);
		double phi = Math.toRadians(lat);
		double cosH = (-Math.sin(Math.toRadians(angle)) - Math.sin(phi) * Math.sin(decl))
				/ (Math.cos(phi) * Math.cos(decl));
		double h = Math.toDegrees(Math.acos(cosH)) / 15;
		double noon = 12 + zone - lng / 15 - sun[1];
		return beforeNoon ? noon - h : noon + h;
	}

	/** Time when a shadow is factor times the object's length plus its noon shadow. */
	private double asrTime(int factor, double t) {
		double decl = sunPosition(jd(t))[0];
		double altitude = Math.atan(1 / (factor + Math.tan(Math.toRadians(Math.abs(lat - decl)))));
		return angleTime(-Math.toDegrees(altitude), t, false);
	}

	/** Part of the night allowed between sunrise or sunset and a twilight time. */
	private double nightPortion(double angle) {
		if (adjustHighLats == 1) {
			return 0.5;
		}
		if (adjustHighLats == 2) {
			return 1.0 / 7;
		}
		return angle / 60;
	}

	/** Moves time to base + diff when it is missing or farther from base than diff. */
	private static double limit(double time, double base, double diff) {
		if (Double.isNaN(time) || Math.abs(time - base) > Math.abs(diff)) {
			return base + diff;
		}
		return time;
	}
}
