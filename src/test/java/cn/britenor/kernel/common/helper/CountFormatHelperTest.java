/*
 * Pins the short count formats and the step counters of CountFormatHelper through plain static
 * calls, with no view or context involved.
 */
package cn.britenor.kernel.common.helper;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountFormatHelperTest {

    @Test
    public void shortFormsUseTenThousandAndHundredMillionUnits() {
        // Zero formats to the empty string, and values below 10000 stay whole with the optional
        // unit appended. 123456 is 12.3456 ten-thousands, rounded to 12.35, and 150000000 keeps
        // its trailing zero as 1.50.
        assertEquals("", CountFormatHelper.formatGlobalRule$2("0"));
        assertEquals("9999次", CountFormatHelper.formatGlobalRule$2("9999", "次"));
        assertEquals("1万", CountFormatHelper.formatGlobalRule$2("10000"));
        assertEquals("12.35万", CountFormatHelper.formatGlobalRule$2("123456"));
        assertEquals("1亿", CountFormatHelper.formatGlobalRule$2("100000000"));
        assertEquals("1.50亿", CountFormatHelper.formatGlobalRule$2("150000000"));
        // Rule 1 keeps one decimal, so 12000 becomes 1.2, and it returns text that is not a number
        // unchanged.
        assertEquals("1.2万", CountFormatHelper.formatGlobalRule$1("12000"));
        assertEquals("abc", CountFormatHelper.formatGlobalRule$1("abc"));
    }

    @Test
    public void countersStepFromZeroAndCapAt99() {
        // Null and empty both count as zero, so they step to 1 and -1, and non-numeric text comes
        // back as it was. Counts of 100 and above print as 99+.
        assertEquals("1", CountFormatHelper.countAutoIncrease1(null));
        assertEquals("-1", CountFormatHelper.countAutoReduce1(""));
        assertEquals("x", CountFormatHelper.countAutoIncrease1("x"));
        assertEquals("99", CountFormatHelper.judgeCountMax(99));
        assertEquals("99+", CountFormatHelper.judgeCountMax(100));
    }
}
