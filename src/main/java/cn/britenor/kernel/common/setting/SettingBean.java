/*
 * Serializable holder of user settings, kept mostly as strings: the flags start at "0", textSize
 * at "2" and fontSize at "middle". The getters never return null. fontSize falls back to "middle"
 * and the other strings to "". isCanNetAutoPlay treats the autoPlay flag as on only when it is
 * exactly "1".
 */
package cn.britenor.kernel.common.setting;

import java.io.Serializable;

public class SettingBean implements Serializable{

    /**
     * Defaults to false and is read and written through isFirstConfirm and setFirstConfirm.
     */
    private boolean isFirstConfirm;
    private String firstUserInfo = "0";
    private String autoPlay = "0";
    private String openPush = "0";
    private String textSize = "2";
    private String fontSize = "middle";

    public boolean isFirstConfirm() {
        return isFirstConfirm;
    }

    public void setFirstConfirm(boolean firstConfirm) {
        isFirstConfirm = firstConfirm;
    }

    public String getFontSize() {
        if (fontSize == null) {
            return "middle";
        }
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public String getAutoPlay() {
        if (autoPlay == null) {
            return "";
        }
        return autoPlay;
    }

    public void setAutoPlay(String autoPlay) {
        this.autoPlay = autoPlay;
    }

    public String getOpenPush() {
        if (openPush == null) {
            return "";
        }
        return openPush;
    }

    public void setOpenPush(String openPush) {
        this.openPush = openPush;
    }

    public String getTextSize() {
        if (textSize == null) {
            return "";
        }
        return textSize;
    }

    public void setTextSize(String textSize) {
        this.textSize = textSize;
    }


    public String getFirstUserInfo() {
        if (firstUserInfo == null) {
            return "";
        }
        return firstUserInfo;
    }


    public void setFirstUserInfo(String firstUserInfo) {
        this.firstUserInfo = firstUserInfo;
    }

    public boolean isCanNetAutoPlay() {
        // Any other value, including null, "0" or "", counts as off.
        if ("1".equals(autoPlay)) {
            return true;
        }
        return false;
    }
}
