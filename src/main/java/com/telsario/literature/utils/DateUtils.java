/*
 * Static date helpers. They give the current month's length, parse "yyyy/MM/dd HH:mm:ss" text to
 * epoch milliseconds, format milliseconds as "yyyy-MM-dd HH:mm:ss" and today as "yyyy-MM-dd", and
 * render durations as mm:ss. Each method creates its own SimpleDateFormat, which uses the default
 * time zone.
 */
package com.telsario.literature.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class DateUtils {
	private static StringBuilder stringBuilder = new StringBuilder();
	private static StringBuffer stringBuffer = new StringBuffer();  
	private static Formatter formatter = new Formatter(stringBuilder,
			Locale.getDefault());

	/**
	 * get max day per month
	 */
	public static int getMaxDayOfMonth() {
		Calendar aCalendar = Calendar.getInstance();
		// Setting day 1 and then rolling back one day wraps to the last day inside the same month
		// without changing the month; in February of a leap year this gives 29.
		aCalendar.set(Calendar.DATE, 1);
		aCalendar.roll(Calendar.DATE, -1);
		int maxDate = aCalendar.get(Calendar.DATE);
		return maxDate;
	}

	/**
	 * to long
	 */
	public static long parseDateTime(String str) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

		// Text that cannot be parsed returns 0; a null string makes parse throw
		// NullPointerException, which is not caught.
		long time = 0;
		try {
			time = format.parse(str).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return time;
	}

	/**
	 * format long to string
	 */
	public static String formatDateTime(long time) {
		Date date = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}

	/**
	 * get today
	 */
	public static String getToday() {
		long time = System.currentTimeMillis();
		Date date = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}

	/**
	 * format 00:00
	 */
	public static String formatDuration(long duration) {  
        String result = "00:00";  
  
        if (duration <= 0)  
            return result;  
  
        // For example, 125000 ms gives 2 minutes and 5 seconds, shown as "02:05". Minutes are not
        // capped at 59, so 3600000 ms gives "60:00", and leftover milliseconds are dropped.
        long minutes = (duration / 60000);  
        long seconds = (duration % 60000) / 1000;  
        StringBuilder builder = new StringBuilder();
  
        if (minutes < 10) {  
            builder.append("0");  
        }  
        builder.append(minutes).append(":");  
        
        if (seconds < 10) {
			builder.append("0");
		}
        builder.append(seconds);
        
  
        result = builder.toString();  
  
        return result;  
    }  
}
