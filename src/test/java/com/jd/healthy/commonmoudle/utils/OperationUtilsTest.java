/*
 * Pins the text OperationUtils produces for counts, publish times and ratings, by calling its
 * static formatters with boundary values. Times are taken from the current clock, so the relative
 * cases hold on any day. The date case builds its expected string with the same yyyy-MM-dd pattern
 * and Locale.CHINA.
 */
package com.jd.healthy.commonmoudle.utils;

import static org.junit.Assert.assertEquals;

import com.jd.healthy.commonmoudle.TestHost;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The counts and times the lists show: plain up to 9999, then 万 and 亿; "刚刚", minutes, then the
 * date; the patients' rating kept between 1% and 99% unless it is exactly 0 or 1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestHost.App.class)
public class OperationUtilsTest {

    @Test
    public void countsSwitchToWanAndYi() {
        // At zero, getCommentCount gives an empty string while getCommentCount1 gives "0".
        assertEquals("", OperationUtils.getCommentCount(0));
        assertEquals("0", OperationUtils.getCommentCount1(0));
        assertEquals("9999", OperationUtils.getCommentCount(9999));
        // 12345 / 10000 = 1.2345, shown with one decimal as 1.2 with the ten-thousand unit.
        // 150000000 / 100000000 = 1.5 with the hundred-million unit.
        assertEquals("1.2万", OperationUtils.getCommentCount(12345));
        assertEquals("1.5亿", OperationUtils.getCommentCount(150000000));
        // Doctor counts use a plain w suffix instead: 25000 becomes 2.5w.
        assertEquals("2.5w", OperationUtils.getDoctorCount(25000));
    }

    @Test
    public void publishTimesAndRatings() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", OperationUtils.getNewsPublishDt(now - 30 * 1000));
        // The extra second keeps the age clearly past five whole minutes.
        assertEquals("5分钟前", OperationUtils.getNewsPublishDt(now - 5 * 60 * 1000 - 1000));
        long old = now - 5L * 24 * 60 * 60 * 1000;
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(old)),
                OperationUtils.getNewsPublishDt(old));

        assertEquals("100%", OperationUtils.getPatientEvaluationRate(1));
        // 0.996 would round to 100% but is held at 99%, and 0.002 would round to 0% but is raised
        // to 1%; only exactly 1 shows 100%.
        assertEquals("99%", OperationUtils.getPatientEvaluationRate(0.996));
        assertEquals("1%", OperationUtils.getPatientEvaluationRate(0.002));
    }
}
