/*
 * Rounds floats to one or two decimals, returned either as a float through BigDecimal half-up
 * rounding or as text through DecimalFormat.
 */
package cn.britenor.downlibrary.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Description:专用于参数类型转换的Utils
 */
public class Utils_Parse {


    /**
     * 属于尽量在原数值前提下 保留两位小数   四舍五入
     * @param number
     * @return
     */
    public static float getTwoDecimals(float number) {
        // 四舍五入 保留两位小数
        BigDecimal bigDecimal = new BigDecimal(number);
        // The BigDecimal holds the float's exact binary value, so a number that prints as a half
        // may round down. The returned float is only the float nearest to the rounded decimal.
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.floatValue();

    }

    public static String getTwoDecimalsStr(float number) {
        // 四舍五入 保留两位小数
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Always prints two digits, so 3.1f gives "3.10". It uses DecimalFormat's default
        // half-even rounding and the default locale's decimal separator.
        return decimalFormat.format(number);
    }


    public static float getOneDecimals(float number) {
        // 四舍五入 保留一位小数
        BigDecimal bigDecimal = new BigDecimal(number);
        bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.floatValue();

    }

    public static String getOneDecimalsStr(float number) {
        // 四舍五入 保留一位小数
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        return decimalFormat.format(number);
    }




}
