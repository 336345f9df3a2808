/*
 * Formats count strings for display and steps counters up or down. Both formatGlobalRule variants
 * parse the string as a long and return non-numeric or out-of-range input unchanged. Values under
 * 10000 are kept as written plus the suffix, and larger ones are scaled to one decimal with 万 or
 * 亿. The two variants differ at zero and at exactly 10000 and 100000000. The increment and
 * decrement helpers work on int, and judgeCountMax caps badge text at 99+.
 */
package cn.britenor.kernel.provider.support;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class CountFormatHelper {

    public static String formatGlobalRule$1(String defaultCount){
        return formatGlobalRule$1(defaultCount,"");
    }

    /***
     * 格式化0 最后展示0，
     * 格式化数字，不到一万显示原始数字
     * 一万以上显示x.x万 222222  22.2万
     * 一亿以上显示x.x亿
     *
     * @param defaultCount
     * @param suffix 后缀，一般为“”
     * @return
     */
    public static String formatGlobalRule$1(String defaultCount, String suffix) {
        String resultCount = "";
        if (TextUtils.isEmpty(defaultCount)) {
            return resultCount;
        }
        long countLong = 0;
        try {
            countLong = Long.parseLong(defaultCount);
        } catch (Exception e) {
            resultCount = defaultCount;
            return resultCount;
        }
        if (TextUtils.isEmpty(suffix)) {
            suffix = "";
        }
        // Zero gives "0" with no suffix. Below 10000 the original text is kept, so "0050" stays
        // "0050" and negatives such as -3 pass through.
        if (countLong == 0) {
            resultCount = "0";
        } else if (countLong < 10000) {
            resultCount = defaultCount + suffix;
        } else if (countLong < 100000000) {//万以后
            String endStr = "万";
            double countDou = countLong / 10000.0;
            // The #.0 pattern always shows one decimal: 10000 gives 1.0万 and 222222 gives 22.2万.
            // The decimal separator follows the default locale.
            DecimalFormat df = new DecimalFormat("#.0");
            resultCount = df.format(countDou) + endStr + suffix;
        } else {
            String endStr = "亿";
            double countDou = countLong / 100000000.0;
            DecimalFormat df = new DecimalFormat("#.0");
            // For example, 250000000 gives 2.5亿.
            resultCount = df.format(countDou) + endStr + suffix;
        }
        return resultCount;

    }

    public static String formatGlobalRule$2(String defaultCount){
        return  formatGlobalRule$2(defaultCount,"");
    }
    /***
     * 格式化0 最后展示空，
     * 不到一万显示原始数字
     * 格式化数字一万以上显示x.x万 222222  22.2万
     * 一亿以上显示x.x亿
     *
     * @param defaultCount
     * @param suffix 后缀
     * @return
     */
    public static String formatGlobalRule$2(String defaultCount, String suffix) {
        String resultCount = "";
        if (TextUtils.isEmpty(defaultCount)) {
            return resultCount;
        }
        long countLong = 0;
        try {
            countLong = Long.parseLong(defaultCount);
        } catch (Exception e) {
            resultCount = defaultCount;
            return resultCount;
        }
        if (TextUtils.isEmpty(suffix)) {
            suffix = "";
        }
        // The exact-value checks come before the range checks, so 10000 prints 1万 rather than the
        // 1.0万 rule 1 gives, while 20000 still prints 2.0万.
        if (countLong == 0) {
            resultCount = "";
        } else if (countLong == 10000) {
            resultCount = "1万" + suffix;
        } else if (countLong == 100000000) {
            // Exact 100000000 is printed as one "亿".
            resultCount = "1亿" + suffix;
        } else if (countLong < 10000) {
            resultCount = defaultCount + suffix;
        } else if (countLong < 100000000) {//万以后
            String endStr = "万";
            double countDou = countLong / 10000.0;
            DecimalFormat df = new DecimalFormat("#.0");
            resultCount = df.format(countDou) + endStr + suffix;
        } else {
            String endStr = "亿";
            double countDou = countLong / 100000000.0;
            DecimalFormat df = new DecimalFormat("#.0");
            resultCount = df.format(countDou) + endStr + suffix;
        }
        return resultCount;

    }

    /***
     * 格式化数字+1
     *
     * @param defaultCount
     * @return
     */
    public static String countAutoIncrease1(String defaultCount) {
        String resultCount = "";
        // Empty input counts as 0, so the result is 1. Input beyond int range or not a whole
        // number is returned unchanged.
        if (TextUtils.isEmpty(defaultCount)) {
            defaultCount = "0";
        }
        int countInt = 0;
        try {
            countInt = Integer.parseInt(defaultCount);
        } catch (Exception e) {
            resultCount = defaultCount;
            return resultCount;
        }
        // Integer.MAX_VALUE wraps to Integer.MIN_VALUE here.
        countInt = countInt + 1;
        resultCount = String.valueOf(countInt);
        return resultCount;

    }

    /***
     * 格式化数字-1,到0为止
     *
     * @param defaultCount
     * @return
     */
    public static String countAutoReduce1(String defaultCount) {
        String resultCount = "";
        if (TextUtils.isEmpty(defaultCount)) {
            defaultCount = "0";
        }
        int countInt = 0;
        try {
            countInt = Integer.parseInt(defaultCount);
        } catch (Exception e) {
            resultCount = defaultCount;
            return resultCount;
        }
        // Only positive values go down, so 0 stays 0 and a negative such as -2 comes back
        // unchanged.
        if (countInt > 0) {
            countInt = countInt - 1;
        }
        resultCount = String.valueOf(countInt);
        return resultCount;

    }

    /***
     *  判断数字是否超过99，大于返回99+
     * @param defaultCount
     * @return
     */
    public static String judgeCountMax(int defaultCount) {
        String resultCount = "";
        // For example, 100 gives 99+ and 99 gives 99; zero and negatives are printed as they are.
        if (defaultCount > 99) {
            resultCount = "99+";
        } else {
            resultCount = String.valueOf(defaultCount);
        }
        return resultCount;

    }


}
