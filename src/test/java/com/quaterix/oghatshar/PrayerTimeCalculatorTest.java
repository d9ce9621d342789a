/*
 * Checks PrayerTimeCalculator against published times for Tehran in June and December and for
 * Buenos Aires in June. It then checks that tune shifts each of the seven times by its own minute
 * offset.
 */
package com.quaterix.oghatshar;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.GregorianCalendar;

import org.junit.Test;

public class PrayerTimeCalculatorTest {

	static ArrayList<PrayerTime> times(int[] tune, double lat, double lon, double zone, int month) {
		PrayerTimeCalculator calculator = new PrayerTimeCalculator();
		calculator.tune(tune);
		// GregorianCalendar counts months from 0, so 5 is June and 11 is December.
		return calculator.getPrayerTimes(new GregorianCalendar(2026, month, 21), lat, lon, zone);
	}

	/** Published times (fajr, sunrise, dhuhr, asr, sunset, maghrib, isha; "-" unchecked) within 2 minutes. */
	@Test
	public void timesMatchPublishedTablesAndTuneMovesTheTimesItNames() {
		Object[][] rows = { { 35.6892, 51.3890, 3.5, 5, "3:02 4:49 12:06 - 19:24 19:45 -" },
				{ 35.6892, 51.3890, 3.5, 11, "- 7:10 12:02 - 16:55 - -" },
				{ -34.6037, -58.3816, -3.0, 5, "- 8:00 12:55 - 17:50 - -" } };
		int[] tune = { 1, -2, 3, -4, 5, -6, 7 };
		for (Object[] row : rows) {
			// An empty tune array leaves every offset at 0, because tune fills missing entries
			// with 0.
			ArrayList<PrayerTime> plain = times(new int[0], (Double) row[0], (Double) row[1], (Double) row[2], (Integer) row[3]);
			ArrayList<PrayerTime> tuned = times(tune, (Double) row[0], (Double) row[1], (Double) row[2], (Integer) row[3]);
			String[] expected = ((String) row[4]).split(" ");
			for (int i = 0; i < 7; i++) {
				int minutes = plain.get(i).getHours() * 60 + plain.get(i).getMinutes();
				if (!expected[i].equals("-")) {
					String[] hm = expected[i].split(":");
					// The last argument, 2, is the allowed difference in minutes; the message
					// names the row and the index that failed.
					assertEquals(row[4] + " #" + i, Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]), minutes, 2);
				}
				// Exact equality holds only while the tuned time does not wrap past midnight,
				// since getPrayerTimes reduces minutes modulo 1440.
				assertEquals(minutes + tune[i], tuned.get(i).getHours() * 60 + tuned.get(i).getMinutes());
			}
		}
	}
}
