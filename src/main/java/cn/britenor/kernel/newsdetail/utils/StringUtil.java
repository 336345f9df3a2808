/*
 * Static helpers for empty-string checks, grouped and abbreviated number text, and a random
 * numeric nonce string.
 */
package cn.britenor.kernel.newsdetail.utils;

import java.text.DecimalFormat;
import java.util.Random;

public class StringUtil {

    public static boolean isStringNullOrEmpty(String s) {
        // Only null and "" count as empty; a string of spaces such as " " returns false.
        if (s == null || s.equals(""))
            return true;
        return false;
    }
	
	public static String formatNumbers(int value){
        // "#,###" groups thousands: 1234567 becomes "1,234,567" using the default locale's
        // separator.
        DecimalFormat decimalFormat= new DecimalFormat("#,###");
        return decimalFormat.format(value);
    }

    public static String getNonce() {
        // "1" is kept as the result if generating the random number throws.
        String nonce = 1 + "";
        try {
            //生成0 - 2,147,483,646之间的随机数
            nonce =new Random().nextInt(Integer.MAX_VALUE) + "";
        } catch (Exception e) {
        }
        return nonce;
    }
    public static String getFHFormatCount(int i){
        DecimalFormat decimalFormat= new DecimalFormat("###.#");
        String countStr = String.valueOf(i);
        // Abbreviates from 10000 up, e.g. 12345 -> "12.3K" and 2500000 -> "2.5M";
        // below that the plain number is returned.
        if(i >= 10000){
            float a = (float)i/1000f;
            // a of 1000 or more means i is at least 1,000,000, so the value is shown in M; "###.#"
            // keeps at most one decimal and drops a trailing zero, so 20000 gives "20K".
            if (a >= 1000f){
                countStr = decimalFormat.format(a / 1000f) + "M";
            }else {
                countStr = decimalFormat.format(a) + "K";
            }
        }
        return countStr;
    }
	
    /**
     * 转换显示的数字
     */
    public static String getFormatCount(int i){
        DecimalFormat decimalFormat= new DecimalFormat("###.#");
        String countStr = String.valueOf(i);
        // Abbreviation starts at 1000 here: 1500 gives "1.5K" and 999 stays "999"; 0 becomes an
        // empty string and negatives are returned unchanged.
        if(i >= 1000){
            float a = (float)i/1000f;
            if (a >= 1000f){
                countStr = decimalFormat.format(a / 1000f) + "M";
            }else {
                countStr = decimalFormat.format(a) + "K";
            }
        }else if(i == 0){
            countStr = "";
        }
        return countStr;
    }

    /**
     * 转换显示的评论数
     */
    public static String getFormatCommentsCount(int i){
        String countStr = String.valueOf(i);
        // 10000 and above all show "9999+"; 0 becomes an empty string, and 9999 itself still
        // prints as "9999".
        if(i >= 10000){//评论大于1万，显示固定
            countStr = "9999+";
        }else if(i == 0){
            countStr = "";
        }
        return countStr;
    }
	
}
