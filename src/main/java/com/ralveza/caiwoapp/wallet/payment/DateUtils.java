/*
 * Static calendar helpers: month lengths, a weekday name for a yyyy-MM-dd string, and an HH:mm:ss
 * form of a millisecond duration.
 */
package com.ralveza.caiwoapp.wallet.payment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * Setting day 1 and rolling DAY_OF_MONTH back by one wraps to the month's last day without
     * changing the month, e.g. 30 in a 30-day month.
     */
    public static int getDaysInCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // month is 1-based here (1 to 12) and is shifted to Calendar's 0-based MONTH.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }


    /**
     * Returns the short weekday name for the default locale, or "-1" when the input cannot be
     * parsed or is null.
     */
    public static String getWeekdayName(String date) {
        // 输入的日期
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String d = null;

        Date dat = null;
        try {
            dat = f.parse(date);
            f = new SimpleDateFormat("E");
            d = f.format(dat);
        } catch (Exception e) {
            System.out.println("错误!");
            d = "-1";
        }
        return d;

    }

    /**
     * Takes milliseconds, and hours are not wrapped at 24. E.g. 3,723,000 ms gives 3723 s, so h=1,
     * m=2, s=3 and "01:02:03".
     */
    public static String formatDuration(long duration) {
        long second = duration / 1000;
        int s = (int) (second % 60);
        int m = (int) (second / 60 % 60);
        int h = (int) (second / 3600);
        return String.format("%02d:%02d:%02d", h, m, s);
    }
}
