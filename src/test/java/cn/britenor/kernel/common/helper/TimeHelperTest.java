/*
 * Checks how the two time helpers turn a timestamp into display text. Moments within the last
 * minute or the last hour read as relative phrases, while times in the future or two years back
 * fall back to a yyyy-MM-dd date. The expected dates use the same pattern and the same now, so the
 * result does not depend on the day the test runs.
 */
package cn.britenor.kernel.common.helper;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeHelperTest {

    private static final long MINUTE = 60 * 1000L;
    private static final long DAY = 24 * 60 * MINUTE;

    @Test
    public void recentTimesReadAsPhrasesOthersAsDates() {
        long now = System.currentTimeMillis();
        String threeDaysOn = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(now + 3 * DAY));
        String twoYearsAgo = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(now - 730 * DAY));

        assertEquals("刚刚", TimeHelper.formatGlobalRule$1(now - 30 * 1000L));
        // The extra second puts the gap past five whole minutes, so the result reads 5 even though
        // the helper reads the clock slightly after now.
        assertEquals("5分钟前", TimeHelper.formatGlobalRule$1(now - 5 * MINUTE - 1000));
        assertEquals(threeDaysOn, TimeHelper.formatGlobalRule$1(now + 3 * DAY));
        assertEquals(twoYearsAgo, TimeHelper.formatGlobalRule$1(now - 730 * DAY));

        assertEquals("刚刚", TimeHelper.getNewsPublishDt(now - 30 * 1000L));
        // 59 minutes plus a second is still under an hour and is still shown in minutes by this
        // helper.
        assertEquals("59分钟前", TimeHelper.getNewsPublishDt(now - 59 * MINUTE - 1000));
        assertEquals(threeDaysOn, TimeHelper.getNewsPublishDt(now + 3 * DAY));
        assertEquals(twoYearsAgo, TimeHelper.getNewsPublishDt(now - 730 * DAY));
    }
}
