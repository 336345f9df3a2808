/*
 * Formats counts, ratings and timestamps into display strings and purges old cached news entries.
 * The count formatters pick a plain, 万 or 亿 form by range. The two publish-time formatters measure
 * the gap from now and compare it with local midnight from getTodayDate, shifted by whole days
 * with getCalculateDate. In both, branch order matters because earlier checks shadow later ones.
 */
package com.jd.healthy.commonmoudle.utils;

import cn.britenor.library.core.utils.AppLog;

import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.db.entity.News;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class OperationUtils {
    private final static String TAG = OperationUtils.class.getSimpleName();

    /**
     * @param count
     * @return
     * 1-9999  显示原数字
     * ≥10000  转为万显示 1.0万     9.9万
     * ≥1亿    转为亿显示  9.9亿
     */
    public static String getCommentCount(int count) {
        // Zero and negative counts match no branch and yield an empty string. Example: 12345 /
        // 10000 = 1.2345, printed as 1.2万.
        String countStr = "";
        if (count > 0 && count <= 9999) {
            countStr = String.valueOf(count);
        } else if (count >= 10000 && count < 100000000) {
            countStr = String.format("%.1f万", (float) count / (float) 10000);
        } else if (count >= 100000000) {
            countStr = String.format("%.1f亿", (float) count / (float) 100000000);
        }
        return countStr;
    }

    public static String getCommentCount1(int count) {
        String countStr = "";
        // Differs from getCommentCount only in that zero yields "0" instead of an empty string;
        // negatives still give "".
        if (count >= 0 && count <= 9999) {
            countStr = String.valueOf(count);
        } else if (count >= 10000 && count < 100000000) {
            countStr = String.format("%.1f万", (float) count / (float) 10000);
        } else if (count >= 100000000) {
            countStr = String.format("%.1f亿", (float) count / (float) 100000000);
        }
        return countStr;
    }

    public static String getDoctorCount(int count) {
        // Zero and negatives keep the default "0". There is no higher tier, so 150000000 shows as
        // 15000.0w.
        String countStr = "0";
        if (count > 0 && count <= 9999) {
            countStr = String.valueOf(count);
        } else if (count >= 10000) {
            countStr = String.format("%.1fw", (float) count / (float) 10000);
        }
        return countStr;
    }

    /**
     * @param rate
     * @return 计算患者好评率
     * 100%和1%特殊处理（即<=1%按1%表示，如0.2%不显示0.2%，显示1%）
     */
    public static String getPatientEvaluationRate(double rate) {
        // rate is a fraction from 0 to 1. Exactly 1 gives 100%, and exactly 0 gives 1%.
        if (rate == 1) {
            return "100%";
        } else if (rate == 0) {
            return "1%";
        } else {
            // Rounds to a whole percent, and ceil leaves that whole value unchanged. Example:
            // 0.996 rounds to 100 and is lowered to 99, so only an exact 1 shows 100%; 0.002
            // rounds to 0 and is raised to 1.
            long result = Math.round(rate * 100);
            int newResult = (int) Math.ceil(result);
            if (newResult == 100) {
                newResult = newResult - 1;
            }

            if (newResult == 0) {
                newResult = newResult + 1;
            }

            return newResult + "%";
        }
    }

    /**
     * 问答公用时间处理：
     * 规则：
     * 1、历史近两天的更改时间为 “前天”和“昨天”，两天内发布时间，根据时长：小时、分钟
     * 2、今天的时间根据时长按“小时前”“分钟前”“刚刚”显示
     * 3、更早的问答显示原发布时间（yyyy.MM.dd）
     */
    public static String getPublishDt(long publish_dt) {
        String publish = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        try {
            long duretion = System.currentTimeMillis() - publish_dt;
            // A future timestamp gives a negative gap and also lands here as 刚刚.
            if (duretion < 60 * 1000) {
                publish = "刚刚";
            } else if (duretion >= 60 * 1000 && duretion < 60 * 60 * 1000) {
                publish = duretion / (60 * 1000) + "分钟前";
            } else if ((publish_dt - getTodayDate().getTime() >= 0 && publish_dt - getTodayDate().getTime() < 24 * 60 * 60 * 1000))//今天
            {
                publish = duretion / (60 * 60 * 1000) + "小时前";
            } else if ((publish_dt - getCalculateDate(getTodayDate(), -1).getTime() >= 0
                    && publish_dt - getCalculateDate(getTodayDate(), -1).getTime() < 2 * 24 * 60 * 60 * 1000))//昨天

            {
                publish = "昨天";
            } else if ((publish_dt - getCalculateDate(getTodayDate(), -2).getTime() >= 0
                    && publish_dt - getCalculateDate(getTodayDate(), -2).getTime() < 3 * 24 * 60 * 60 * 1000))//前天
            {
                publish = "前天";
            } else {
                publish = sdf.format(new Date(publish_dt));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the plain date is shown instead.
            publish = sdf.format(new Date(publish_dt));
        }
        return publish;
    }

    /**
     * 资讯时间处理规则：
     * 1、今天的时间根据时长按“小时前”“分钟前”“刚刚”显示
     * 2、两天前的资讯显示原发布时间（yyyy-MM-dd）
     */
    public static String getNewsPublishDt(long publish_dt) {
        return getNewsPublishDt(true, publish_dt);
    }

    public static String getNewsPublishDt(boolean isDebug, long publish_dt) {
        String publish = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            long duretion = System.currentTimeMillis() - publish_dt;
            AppLog.d(TAG, duretion);
            // isDebug only adds a log line with the date of a future timestamp; the returned text
            // is the same either way.
            if (isDebug && duretion < 0) {
                AppLog.d(TAG, sdf.format(new Date(publish_dt)));
            }
            if (duretion < 60 * 1000) {
                publish = "刚刚";
                AppLog.d(TAG, publish);
            } else if (duretion >= 60 * 1000 && duretion < 60 * 60 * 1000) {
                publish = duretion / (60 * 1000) + "分钟前";
                AppLog.d(TAG, publish);
            } else if ((publish_dt - getTodayDate().getTime() >= 0 && publish_dt - getTodayDate().getTime() < 24 * 60 * 60 * 1000))//今天
            {
                publish = duretion / (60 * 60 * 1000) + "小时前";
                AppLog.d(TAG, publish);
            } else if ((publish_dt - getCalculateDate(getTodayDate(), -1).getTime() >= 0
                    && publish_dt - getCalculateDate(getTodayDate(), -1).getTime() < 2 * 24 * 60 * 60 * 1000))//昨天
            {
                publish = "1天前";
                AppLog.d(TAG, publish);
            } else {
                publish = sdf.format(new Date(publish_dt));
                AppLog.d(TAG, publish);
            }
        } catch (Exception e) {
            e.printStackTrace();
            publish = sdf.format(new Date(publish_dt));
            AppLog.d(TAG, publish);
        }
        AppLog.d(TAG, publish);
        return publish;
    }

    /**
     * Local midnight of the current day in the default time zone. The millisecond field is not
     * reset, so the result carries the current clock's milliseconds.
     */
    private static Date getTodayDate() {
        Calendar todayCalendar = Calendar.getInstance();
        int y = todayCalendar.get(Calendar.YEAR);
        int m = todayCalendar.get(Calendar.MONTH) + 1;
        int d = todayCalendar.get(Calendar.DAY_OF_MONTH);

        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.set(y, m - 1, d, 0, 0, 0);
        return currentCalendar.getTime();
    }

    /**
     * 获取制定固定天的日期
     */
    private static Date getCalculateDate(Date date, int count) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add rolls over month and year boundaries, so -1 on the first of a month gives
        // the last day of the previous month.
        calendar.add(Calendar.DATE, count);
        return calendar.getTime();
    }

    /**
     * 根据阅读时间清理数据：删除阅读时间早于7天前的资讯
     */
    public static void clearNewsByexpirationTime() {
        long deleteTime = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000L;
        List<News> news = BaseDailyApplication.getAppDatabase().newsDao().findNewsWithReadTime(deleteTime);
        // Returns early so deleteNews is not called with a null or empty list.
        if (null == news || news.isEmpty()) {
            return;
        }
        BaseDailyApplication.getAppDatabase().newsDao().deleteNews(news);
    }


    public static int random(int num) {
        // The result lies in 1 to num inclusive; num must be positive, or nextInt throws
        // IllegalArgumentException.
        Random rand = new Random();
        return rand.nextInt(num) + 1;
    }
}
