/*
 * Turns an image URL into a resized one by appending an x-oss-process parameter, in either an
 * image/resize form or an img/sw, img/sh or img/s form. getCompressImageUrl joins with & when the
 * URL already has a question mark and with ? otherwise. The width-and-height getJDCompressImageUrl
 * cuts off any existing query first. Empty input gives an empty string, URLs ending in .gif come
 * back unchanged, and exceptions are printed and swallowed.
 */
package cn.britenor.kernel.provider.support;

import android.text.TextUtils;

public class CompressImageUtil {

    public static final String COMPRESSIMAGEURLSTART_HEIGHT = "?x-oss-process=image/resize,h_";
    public static final String COMPRESSIMAGEURLSTART_WIDTH = "?x-oss-process=image/resize,w_";
    public static final String COMPRESSIMAGEURLEND_HEIGHT = "&x-oss-process=image/resize,h_";
    public static final String COMPRESSIMAGEURLEND_WIDTH = "&x-oss-process=image/resize,w_";

    public static final String COMPRESSIMAGEURLSTART_WIDTH_JD = "?x-oss-process=img/sw/";
    public static final String COMPRESSIMAGEURLSTART_HEIGHT_JD = "?x-oss-process=img/sh/";
    public static final String COMPRESSIMAGEURLEND_WIDTH_JD = "&x-oss-process=img/sw/";
    public static final String COMPRESSIMAGEURLEND_HEIGHT_JD = "&x-oss-process=img/sh/";

    /**
     * Asks for the img/sw or img/sh form, though a URL containing .aliyuncs.com is still switched
     * to image/resize inside getCompressImageUrl.
     */
    public static String getJDCompressImageUrl(boolean isWidth, String defaultUrl, int height) {
        return getCompressImageUrl(isWidth, defaultUrl, height, false);
    }

    public static String getAliCompressImageUrl(boolean isWidth, String defaultUrl, int height) {
        return getCompressImageUrl(isWidth, defaultUrl, height, true);
    }

    /**
     * The last int is the size along the chosen side, so it is a width when isWidth is true,
     * despite its name. For example, true, a.jpg, 300, true gives
     * a.jpg?x-oss-process=image/resize,w_300. With a.jpg?v=1 and false for isAliPic it gives
     * a.jpg?v=1&x-oss-process=img/sw/300.
     */
    public static String getCompressImageUrl(boolean isWidth, String defaultUrl, int height, boolean isAliPic) {

        String compressUrl = "";
        try {
            if (TextUtils.isEmpty(defaultUrl)) {
                return compressUrl;
            }
            StringBuilder stringBuilder = new StringBuilder();
            try {
                stringBuilder.append(defaultUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Checked case-insensitively on the whole string, so a.GIF matches but a.gif?v=1 does
            // not and gets a parameter.
            if (defaultUrl.toLowerCase().endsWith(".gif")) {
                return defaultUrl;
            }
            // The host check overrides the caller's flag in one direction only: false can become
            // true, never the reverse.
            if (defaultUrl.contains(".aliyuncs.com")) {
                isAliPic = true;
            }
            if (isWidth && !TextUtils.isEmpty(stringBuilder.toString())) {
                // Any question mark anywhere in the URL counts as an existing query.
                if (stringBuilder.toString().contains("?")) {
                    if (isAliPic) {
                        stringBuilder.append(COMPRESSIMAGEURLEND_WIDTH);
                    } else {
                        stringBuilder.append(COMPRESSIMAGEURLEND_WIDTH_JD);
                    }
                    stringBuilder.append("" + height);
                } else {
                    //没有再追加参数
                    if (isAliPic) {
                        stringBuilder.append(COMPRESSIMAGEURLSTART_WIDTH);
                    } else {
                        stringBuilder.append(COMPRESSIMAGEURLSTART_WIDTH_JD);
                    }
                    stringBuilder.append("" + height);
                }

            } else if (!isWidth && !TextUtils.isEmpty(stringBuilder.toString())) {

                if (stringBuilder.toString().contains("?")) {
                    //已有参数追加新参
                    if (isAliPic) {
                        stringBuilder.append(COMPRESSIMAGEURLEND_HEIGHT);
                    } else {
                        stringBuilder.append(COMPRESSIMAGEURLEND_HEIGHT_JD);
                    }
                    stringBuilder.append("" + height);
                } else {
                    //没有再追加参数
                    if (isAliPic) {
                        stringBuilder.append(COMPRESSIMAGEURLSTART_HEIGHT);
                    } else {
                        stringBuilder.append(COMPRESSIMAGEURLSTART_HEIGHT_JD);
                    }
                    stringBuilder.append("" + height);
                }
            } else {
                return "";
            }
            compressUrl = stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return compressUrl;
    }

    /**
     * For example, a.jpg?v=1 with 200 and 100 gives a.jpg?x-oss-process=img/s/200/100. Everything
     * from the first ? on, including earlier processing, is dropped before the size is added.
     */
    public static String getJDCompressImageUrl(String defaultImgPath, int width, int height) {
        String url = "";
        try {
            if (TextUtils.isEmpty(defaultImgPath)) {
                return url;
            }

            if (defaultImgPath.toLowerCase().endsWith(".gif")) {
                return defaultImgPath;
            }
            if (defaultImgPath.contains("?")) {
                int endIndex = defaultImgPath.indexOf("?");
                String defaultDeleteJdCompressUrl = defaultImgPath.substring(0, endIndex);
                StringBuffer stringBuffer = new StringBuffer(defaultDeleteJdCompressUrl);
                stringBuffer.append("?x-oss-process=img/s/" + width + "/" + height);
                url = stringBuffer.toString();
            } else {
                StringBuffer stringBuffer = new StringBuffer(defaultImgPath);
                stringBuffer.append("?x-oss-process=img/s/" + width + "/" + height);
                url = stringBuffer.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }
}
