package com.brarara.lpg;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Dates as the records keep them, yyyy.MM.dd; '/' and '-' are taken as separators too.
 */
public class MyDate {

	public static String getToday() {
		return new SimpleDateFormat("yyyy.MM.dd").format(new Date());
	}

	/** True for a real calendar date: 2024.02.29 passes, 2023.02.29 and 2024.13.01 do not. */
	public static boolean checkDate(String s) {
		return toCalendar(s) != null;
	}

	/** Whole days from date b to date a: ("2024.03.01", "2024.02.28") gives 2. */
	public static int date_diff(String a, String b) {
		long diff = toCalendar(a).getTimeInMillis() - toCalendar(b).getTimeInMillis();
		return (int) (diff / (24L * 60 * 60 * 1000));
	}

	private static Calendar toCalendar(String s) {
		String[] p = s.split("[./-]");
		if (p.length != 3) return null;
		try {
			Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
			c.setLenient(false);
			c.clear();
			c.set(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
			c.getTimeInMillis();
			return c;
		} catch (Exception e) {
			return null;
		}
	}
}
