/*
 * Formats a count of seconds as minutes and seconds, and adds an unpadded hour part only from 3600
 * seconds up.
 */
package cn.britenor.kernel.provider.support;

import java.util.Locale;

/**
 * Duration text for list items.
 */
public class TimeUtil {

    /**
     * Seconds as clock text: 125 gives "02:05", 3725 gives "1:02:05"; zero or less gives "00:00".
     */
    public static String secondsToTime(int seconds) {
        if (seconds <= 0) {
            return "00:00";
        }
        int hours = seconds / 3600;
        // For 3725: 3725 / 3600 gives 1 hour, 3725 % 3600 is 125 so 125 / 60 gives 2 minutes, and
        // 3725 % 60 gives 5 seconds.
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device language is.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
