/*
 * Pins TimeUtil.secondsToTime to two-digit minutes and seconds, with unpadded hours from 3600 s
 * on, and checks that the video library's getTimeText, which takes milliseconds, keeps the minutes
 * of an hour-long length.
 */
package cn.britenor.kernel.provider.support;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeUtilTest {

    @Test
    public void secondsReadAsClockTextWithHoursOnlyWhenNeeded() {
        assertEquals("00:00", TimeUtil.secondsToTime(0));
        assertEquals("00:59", TimeUtil.secondsToTime(59));
        assertEquals("01:00", TimeUtil.secondsToTime(60));
        assertEquals("02:05", TimeUtil.secondsToTime(125));
        assertEquals("59:59", TimeUtil.secondsToTime(3599));
        // 3725 = 3600 + 120 + 5, which is 1 h 2 min 5 s.
        assertEquals("1:02:05", TimeUtil.secondsToTime(3725));
    }

    @Test
    public void videoTimeLabelsKeepTheMinutesOfAnHourLongVideo() {
        // 3605000 ms is 3605 s, or one hour and five seconds, so the minutes read 00.
        assertEquals("1:00:05", cn.britenor.library.video.utils.TimeUtil.getTimeText(3605000));
    }
}
