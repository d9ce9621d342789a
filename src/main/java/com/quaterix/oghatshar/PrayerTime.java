/*
 * Holds an hour and a minute. convert subtracts minutes and borrows from the hour at most once, so
 * 4:05 less 12 gives 3:53.
 */
package com.quaterix.oghatshar;

public final class PrayerTime {

	private int hours;
	private int minutes;

	public PrayerTime(double timeToRound, int hours, int minutes) {

		this.hours = hours;
		this.minutes = minutes;
	}

	public final void convert(int minutesConvertTo) {

		minutes -= minutesConvertTo;

		if (minutes < 0) {

			minutes += 60;
			hours--;
		}
	}

	public final int getHours() {
		return hours;
	}

	public final int getMinutes() {
		return minutes;
	}

}
