/*
 * Formats and parses the two text forms the tables store, both with Locale.US so digits stay
 * ASCII; parse falls back to now for text it cannot read.
 */
package com.lib.with.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as stored in the tables: "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss" (these sort as text).
 */
public class DateTime {
	private static final String DATE = "yyyy-MM-dd";
	private static final String TIME = "yyyy-MM-dd HH:mm:ss";

	private final Date date;

	private DateTime(Date date) {
		this.date = date;
	}

	public static DateTime now() {
		return new DateTime(new Date());
	}

	// Text that is not a date in the stored form stands for now.
	public static DateTime parse(String text) {
		try {
			// Only the full date-and-time form parses; a date-only text throws ParseException here
			// and falls back to now.
			return new DateTime(new SimpleDateFormat(TIME, Locale.US).parse(text));
		} catch (ParseException e) {
			return now();
		}
	}

	public String getDate() {
		// A new formatter on each call, so none is shared; both getters format in the device's
		// default time zone.
		return new SimpleDateFormat(DATE, Locale.US).format(date);
	}

	public String toText() {
		return new SimpleDateFormat(TIME, Locale.US).format(date);
	}
}
