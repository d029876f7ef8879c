package imagepicture.utils;

import java.util.Locale;

/** A video's duration in milliseconds as m:ss, or h:mm:ss from an hour on. */
public class TimeFormatter {
    public static String format(long durationMillis) {
        long seconds = durationMillis / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
