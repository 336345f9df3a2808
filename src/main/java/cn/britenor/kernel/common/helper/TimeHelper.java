/*
 * Turns millisecond timestamps into display strings: relative labels such as 刚刚, x分钟前, 昨天 or
 * 今天HH:mm:ss, or otherwise fixed date patterns. Each formatter compares the timestamp with day
 * boundaries worked out at call time from the current clock. These boundaries are today's 00:00:00
 * and 23:59:59, shifted by whole days. Most formatters also check whether the timestamp falls in
 * the current year. The patterns are static SimpleDateFormat fields shared by all calls, while
 * getTime and getNewsPublishDt build their own; every boundary follows the default time zone.
 */
package cn.britenor.kernel.common.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeHelper {

    /**
     * Lengths in milliseconds are 60,000 per minute, 3,600,000 per hour and 86,400,000 per day.
     * The day offsets below add or subtract fixed multiples of VALUE_DAY instead of using calendar
     * arithmetic.
     */
    private static long VALUE_MINUTE = 60 * 1000;
    private static long VALUE_HOUR = 60 * 60 * 1000;
    private static long VALUE_DAY = 24 * 60 * 60 * 1000;

    /**
     * These formatters are static instances shared by every caller. The public ones can be used
     * directly or passed as formatDayTime to the two-argument formatGlobalRule$2.
     */
    public static SimpleDateFormat yyMMddFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat yMdHmsFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat yMdHmFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    public static SimpleDateFormat yMdHmmFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static SimpleDateFormat MdHmsFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
    private static SimpleDateFormat MdHmFormat = new SimpleDateFormat("MM/dd HH:mm");
    private static SimpleDateFormat MMddFormat = new SimpleDateFormat("MM-dd");
    private static SimpleDateFormat HHmmssFormat = new SimpleDateFormat("HH:mm:ss");
    public static SimpleDateFormat HHmmFormat = new SimpleDateFormat("HH:mm");
    private static SimpleDateFormat yyMMddHHmmssFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
    private static SimpleDateFormat paperFormat = new SimpleDateFormat("yyyy年MM月dd日");

    public static SimpleDateFormat yyyyMdHmFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm");

    /**
     * 未来时间且在今天之内：刚刚
     * 未来时间且在今天之后：yyyy-MM-dd
     * 1分钟内：刚刚
     * 1小时内：x分钟前
     * 往年：yyyy-MM-dd
     * 今年前天之前：MM-dd
     * 前天：前天
     * 昨天：昨天
     * 今天：x小时前
     * 其余：yyyy-MM-dd
     */
    public static String formatGlobalRule$1(Long timeStamp) {
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        // Despite its name, currentDateZeroTime holds today's 23:59:59 end. The first two branches
        // therefore split future times into later-today, shown as 刚刚, and after-today, shown as a
        // date.
        long currentDateZeroTime = dayTime$2359();
        // timeStamp is a Long, so a null argument throws NullPointerException when it is unboxed
        // here.
        if (timeStamp > now && timeStamp < currentDateZeroTime) {
            return "刚刚";
        } else if (timeStamp > now && timeStamp > currentDateZeroTime) {
            return yyMMddFormat.format(new Date(timeStamp));
        } else {
            // Past times are measured by elapsed milliseconds, and integer division truncates.
            // Example: a delta of 150,000 gives 150000/1000/60 = 2, so the result is "2分钟前".
            long delta = now - timeStamp;

            if (delta <= VALUE_MINUTE) {
                return "刚刚";
            } else if (delta < VALUE_HOUR) {
                return delta / 1000 / 60 + "分钟前";
            }  else if (isThisYear(timeStamp)) {
                // Within this year, times older than an hour are bucketed by day boundaries tested
                // from oldest to newest, so each test needs only an upper bound.
                long beforeYesterdayFirstTimeZero = beforeYesterdayTime$0000();
                long beforeYesterdayEndTime = beforeYesterdayTime$2359();
                long yesterdayEndTime = yesterdayTime$2359();
                // In the today bucket, hours are truncated: a delta of 9,000,000 ms gives 2, so
                // the result is "2小时前".
                long currentDateEndTime = dayTime$2359();
                if (timeStamp < beforeYesterdayFirstTimeZero) {
                    return MMddFormat.format(new Date(timeStamp));
                } else if (timeStamp < beforeYesterdayEndTime) {
                    return "前天";
                } else if (timeStamp < yesterdayEndTime) {
                    return "昨天";
                } else if (timeStamp < currentDateEndTime) {
                    // 今天：x小时前
                    return delta / 1000 / 60 / 60 + "小时前";
                } else if (timeStamp > currentDateEndTime) {
                    return yyMMddFormat.format(new Date(timeStamp));
                } else {
                    return yyMMddFormat.format(new Date(timeStamp));
                }
            } else {
                // Timestamps from other years always show the full yyyy-MM-dd date.
                return yyMMddFormat.format(new Date(timeStamp));
            }
        }
    }

    /**
     * 显示格式：今天HH:mm:ss / 明天 / 后天 / 后天之后 MM-dd HH:mm:ss
     */
    public static String formatGlobalRule$2(Long timeStamp) {
        // The time of day is computed first and appended to the 后天, 明天 or 今天 prefix. For example,
        // tomorrow at 10:02:29 gives "明天10:02:29".
        String time = HHmmssFormat.format(new Date(timeStamp));
        // Out-of-year times are checked first, so the relative labels below only apply within the
        // current year. The remaining checks run from latest to earliest, so each one needs only a
        // lower bound.
        if (!isThisYear(timeStamp)) {
            // 非今年显示完整的时间
            return yMdHmsFormat.format(new Date(timeStamp));
        }
        // 后天00:00:00往后显示  例如：06-01 10:02:29
        if (timeStamp > afterTomorrowTime$0000()) {
            return MdHmsFormat.format(new Date(timeStamp));
        }
        // 后天
        if (timeStamp > tomorrowTime$2359()) {
            return "后天" + time;
        }
        // 明天
        if (timeStamp > dayTime$2359()) {
            return "明天" + time;
        }
        // 今天
        if (timeStamp > dayTime$0000()) {
            return "今天" + time;
        }
        // Times at or before today's start, meaning earlier days this year, fall through to the
        // full date-time.
        return yMdHmsFormat.format(new Date(timeStamp));
    }

    /**
     * 显示格式：今天 + 指定格式的时间 / 明天 / 后天 / 后天之后 MM/dd HH:mm
     */
    public static String formatGlobalRule$2(Long timeStamp, SimpleDateFormat formatDayTime) {
        // Same cascade as the one-argument overload, but the caller's formatter supplies the text
        // after the prefix. The out-of-year and far-future cases use the slash patterns, while the
        // final fallback still uses yyyy-MM-dd HH:mm:ss.
        String time = formatDayTime.format(new Date(timeStamp));
        if (!isThisYear(timeStamp)) {
            // 非今年显示完整的时间
            return yMdHmFormat.format(new Date(timeStamp));
        }
        // 后天00:00:00往后显示  例如：06/01 10:02
        if (timeStamp > afterTomorrowTime$0000()) {
            return MdHmFormat.format(new Date(timeStamp));
        }
        // 后天
        if (timeStamp > tomorrowTime$2359()) {
            return "后天" + time;
        }
        // 明天
        if (timeStamp > dayTime$2359()) {
            return "明天" + time;
        }
        // 今天
        if (timeStamp > dayTime$0000()) {
            return "今天" + time;
        }
        return yMdHmsFormat.format(new Date(timeStamp));
    }

    /**
     * 只返回日期时，样例：2017年07月09日
     * 否则样例：2017年07月09日 12:09:28
     */
    public static String formatGlobalRule$3(Long timeStamp, boolean isReturnDateOnly) {
        if (isReturnDateOnly) {
            return paperFormat.format(new Date(timeStamp));
        } else {
            return yyMMddHHmmssFormat.format(new Date(timeStamp));
        }
    }

    /**
     * MM-dd形式 / 前天 / 昨天 / 今天 / 其余 yyyy-MM-dd
     */
    public static String formatGlobalRule$4(Long timeStamp) {
        // Uses the same day boundaries as the this-year branch of formatGlobalRule$1 but has no
        // minute or hour checks. So a time only seconds old reads 今天, not 刚刚.
        if (!isThisYear(timeStamp)) {
            // 非今年显示完整的日期
            return yyMMddFormat.format(new Date(timeStamp));
        }
        long beforeYesterdayFirstTimeZero = beforeYesterdayTime$0000();
        long beforeYesterdayEndTime = beforeYesterdayTime$2359();
        long yesterdayEndTime = yesterdayTime$2359();
        long currentDateEndTime = dayTime$2359();

        if (timeStamp < beforeYesterdayFirstTimeZero) {
            return MMddFormat.format(new Date(timeStamp));
        } else if (timeStamp < beforeYesterdayEndTime) {
            return "前天";
        } else if (timeStamp < yesterdayEndTime) {
            return "昨天";
        } else if (timeStamp < currentDateEndTime) {
            return "今天";
        } else if (timeStamp > currentDateEndTime) {
            return yyMMddFormat.format(new Date(timeStamp));
        } else {
            return yyMMddFormat.format(new Date(timeStamp));
        }
    }

    public static String formatGlobalRule$5(Long timeStamp) {
        return yyMMddFormat.format(new Date(timeStamp));
    }

    /**
     * 当日结束时间23:59:59
     */
    public static Long dayTime$2359() {
        // Keeps today's year, month and date from the default-time-zone calendar and replaces the
        // clock with 23:59:59.
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE),
                23,
                59,
                59);
        return calendar.getTime().getTime();
    }

    /**
     * 当日开始时间0点
     */
    public static Long dayTime$0000() {
        // Same construction as dayTime$2359 but with the clock set to 00:00:00; getTodayDate
        // builds the same instant as a Date.
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE),
                0,
                0,
                0);
        return calendar.getTime().getTime();
    }

    /**
     * 昨天结束时间23:59:59
     */
    public static Long yesterdayTime$2359() {
        // Example: if today ends at T, yesterday ends at T − 86,400,000 ms.
        return dayTime$2359() - VALUE_DAY;
    }

    /**
     * 前天结束时间23:59:59
     */
    public static Long beforeYesterdayTime$2359() {
        return dayTime$2359() - VALUE_DAY - VALUE_DAY;
    }

    /**
     * 明天开始时间0点
     */
    public static Long tomorrowTime$0000() {
        return dayTime$0000() + VALUE_DAY;
    }

    /**
     * 明天结束时间23:59:59
     */
    public static Long tomorrowTime$2359() {
        return dayTime$2359() + VALUE_DAY;
    }

    /**
     * 后天开始时间0点
     */
    public static Long afterTomorrowTime$0000() {
        // This is the first instant that formatGlobalRule$2 renders as a bare month-day time
        // instead of a 后天 label.
        return dayTime$0000() + VALUE_DAY + VALUE_DAY;
    }

    /**
     * 前天开始的时间0点
     */
    public static Long beforeYesterdayTime$0000() {
        return dayTime$0000() - VALUE_DAY - VALUE_DAY;
    }

    /**
     * 是否是同一年
     */
    private static boolean isThisYear(long time) {
        // Reads the current year and then the timestamp's year from one Calendar, so both use the
        // same time zone and calendar system.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(time);
        int timeYear = calendar.get(Calendar.YEAR);
        return year == timeYear;
    }

    public static String getTime(Date time) {
        // Builds a new formatter on each call rather than using the shared yyMMddFormat; the
        // output matches formatGlobalRule$5.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        return format.format(time);
    }


    /**
     * 格式化新闻发布时间
     */
    public static String getNewsPublishDt(long time) {

        // News times go through these tiers in order: future gives the date, under a minute gives
        // 刚刚, under an hour gives minutes, since today's midnight gives hours, yesterday gives the
        // escaped label, and anything older gives the date.
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        long now = System.currentTimeMillis();
        long day = 24 * 60 * 60 * 1000;
        long seconds;
        try {
            seconds = now - time;

            // A future publish time returns the plain date.
            if (seconds < 0) {
                return formatDate.format(new Date(time));
            }

            if (seconds < 1 * 60 * 1000) {
                return "刚刚";
            } else if (seconds >= 1 * 60 * 1000 && seconds < 60 * 60 * 1000) {
                // Example: 150,000 ms / 60,000 = 2, which gives "2分钟前".
                long minute = seconds / (1 * 60 * 1000);
                return minute + "分钟前";
            } else if (time - getTodayDate().getTime() >= 0 && time - getTodayDate().getTime() < day) {
                // Reached only for times since today's midnight that are at least an hour old; the
                // hour count is truncated.
                long hour = seconds / (60 * 60 * 1000);
                return hour + "小时前";
            } else if (time - getCalculateDate(getTodayDate(), -1).getTime() >= 0
                    && time - getCalculateDate(getTodayDate(), -1).getTime() < day * 2) {

                // The window runs from yesterday's midnight to two days later. Any past time from
                // today has already returned above, so in practice this label covers yesterday.
                return "\u4e00\u5929\u524d";
            }

            return formatDate.format(new Date(time));
        } catch (Exception e) {
            // Any exception is printed, and the method still returns the plain date.
            e.printStackTrace();
        }

        return formatDate.format(new Date(time));
    }

    /**
     * Returns today's local midnight as a Date, the base for the day windows in getNewsPublishDt.
     */
    private static Date getTodayDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE),
                0,
                0,
                0);
        return calendar.getTime();
    }

    private static Date getCalculateDate(Date localDate, int date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(localDate);
        // Calendar.add rolls the month and year as needed, so -1 on the first of a month gives the
        // last day of the previous month at the same clock time.
        calendar.add(Calendar.DATE, date);
        return calendar.getTime();
    }
}
