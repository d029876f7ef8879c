package com.ralveza.caiwoapp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens write them: "yyyy-MM-dd" for a day, "yyyy-MM-dd HH:mm" for a moment, and
 * milliseconds for adding days.
 */
public class DateUtils {
    private static final String DAY = "yyyy-MM-dd";
    private static final String MINUTE = "yyyy-MM-dd HH:mm";

    /** Midnight of the day "yyyy-MM-dd" in milliseconds; 0 when the text is no such day. */
    public static long parseDate(String date) {
        return parse(date, DAY);
    }

    /** The day of the moment, as "yyyy-MM-dd". */
    public static String formatMillis(long millis) {
        return new SimpleDateFormat(DAY, Locale.getDefault()).format(new Date(millis));
    }

    /** The moment "yyyy-MM-dd HH:mm" in milliseconds; 0 when the text is no such moment. */
    public static long parseTime(String time) {
        return parse(time, MINUTE);
    }

    /** The moment as "yyyy-MM-dd HH:mm". */
    public static String formatTime(long millis) {
        return new SimpleDateFormat(MINUTE, Locale.getDefault()).format(new Date(millis));
    }

    private static long parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
