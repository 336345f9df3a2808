/*
 * Static helpers that turn numeric strings into short display counts with 万 and 亿 units, step
 * count strings up or down by one, and cap badge numbers at "99+". For formatting, an empty input
 * gives "" and a string that does not parse is returned unchanged; the increment and decrement
 * helpers treat empty input as 0.
 */
package cn.britenor.kernel.common.helper;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class CountFormatHelper {


    /**
     * 几万 几千几百
     *
     * @param count 被转换的数字
     */
    public static String formatGlobalRule$1(String count, String unit) {
        if (TextUtils.isEmpty(count)) {
            return "";
        }
        long intCount; // string转long
        try {
            intCount = Long.parseLong(count);
        } catch (Exception e) {
            return count;
        }
        if (TextUtils.isEmpty(unit)) {
            unit = "";
        }
        // A zero count shows nothing at all.
        if (intCount == 0) {
            return "";
        } else if (intCount < 10000) {
            // Returns the original string, not the parsed number, so "007" with unit "人" gives
            // "007人"; negative values also land here.
            return count + unit;
        } else if (intCount < 100000000) {  //大于1万 小于1亿转换为xx万
            // One decimal place: 15000 gives 1.5, shown as "1.5万"; 12345 gives "1.2万"; 10000 gives
            // "1.0万".
            count = new DecimalFormat("#.0").format(intCount / 10000.) + "万" + unit;
        } else {
            //大于1亿转换为xx亿
            count = new DecimalFormat("#.0").format(intCount / 100000000.) + "亿" + unit;
        }
        return count;
    }


    public static String formatGlobalRule$1(String count) {
        return formatGlobalRule$1(count, "");
    }



    /**
     * xx.xx万 xx.xx亿
     *
     * @param count 被转换的数字
     */
    public static String formatGlobalRule$2(String count, String unit) {
        if (TextUtils.isEmpty(count)) {
            return "";
        }
        long intCount; //string转long
        try {
            intCount = Long.parseLong(count);
        } catch (Exception e) {
            return count;
        }
        if (TextUtils.isEmpty(unit)) {
            unit = "";
        }
        if (intCount == 0) {
            return "";
        } else if (intCount == 10000) {
            return "1万" + unit;
        } else if (intCount == 100000000) {
            return "1亿" + unit;
        } else if (intCount < 10000) {
            return count + unit;
        } else if (intCount < 100000000) {  //大于 1万 小于 1亿转换为  xx.xx万
            // Two decimal places: 123456 gives 12.3456, shown as "12.35万".
            count = new DecimalFormat("#.00").format(intCount / 10000.) + "万" + unit;
        } else {
            //大于1亿转换为xx.xx亿
            count = new DecimalFormat("#.00").format(intCount / 100000000.) + "亿" + unit;
        }
        return count;
    }


    public static String formatGlobalRule$2(String count) {
        return formatGlobalRule$2(count, "");
    }



    /**
     * 数量统计 +1
     *
     * @param count 被转换的数字
     */
    public static String countAutoIncrease1(String count) {

        if (TextUtils.isEmpty(count)) {
            count = "0";
        }
        int countInt;
        try {
            // Parses as int, so a value beyond the int range fails and is returned as given.
            countInt = Integer.parseInt(count);
        } catch (Exception e) {
            return count;
        }
        countInt = countInt + 1;
        count = String.valueOf(countInt);
        return count;
    }


    /**
     * 数量统计 -1
     *
     * @param count 被转换的数字
     */
    public static String countAutoReduce1(String count) {

        if (TextUtils.isEmpty(count)) {
            count = "0";
        }
        int countInt;
        try {
            countInt = Integer.parseInt(count);
        } catch (Exception e) {
            return count;
        }
        // There is no floor at zero: "0" becomes "-1".
        countInt = countInt - 1;
        count = String.valueOf(countInt);
        return count;
    }


    /**
     * 消息数量统计 数量>99个 展示"99+"
     *
     * @param count 被转换的数字
     */
    public static String judgeCountMax(int count) {

        // 100 gives "99+", while 99 gives "99".
        return count > 99 ? "99+" : String.valueOf(count);
    }
}
