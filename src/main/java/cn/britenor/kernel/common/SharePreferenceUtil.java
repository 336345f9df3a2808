/*
 * Single shared instance layered over the base preferences store, adding fixed keys for a password
 * flag, an android.os.Build object and a SettingBean, plus lists under caller-chosen keys. Object
 * helpers catch IOException and ClassNotFoundException and only print the stack trace, so a failed
 * save or read is silent to callers. On a failed or missing read, getBuild and getSetting return a
 * fresh object, while getList returns null.
 */
package cn.britenor.kernel.common;

import android.os.Build;

import cn.britenor.kernel.common.setting.SettingBean;

import java.io.IOException;
import java.util.List;

public class SharePreferenceUtil extends BaseSharePreferenceUtil {


    public  static final String ISSETTING_PWD = "issettingpwd";
    public  static final String BUILD_BEAN = "buildBean";
    //设置
    private static String SETTING_BEAN_KEY = "settingBean";

    /**
     * Created lazily by getInstance; its inherited constructor is what opens the shared
     * preferences file.
     */
    private static SharePreferenceUtil sharePreferenceUtill;


    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from creating two instances.
     */
    public static SharePreferenceUtil getInstance() {
        if (sharePreferenceUtill == null) {
            synchronized (SharePreferenceUtil.class) {
                if (sharePreferenceUtill == null) {
                    sharePreferenceUtill = new SharePreferenceUtil();
                }
            }
        }
        return sharePreferenceUtill;
    }


    //检查版本
    public Build getBuild() {
        // Returns the stored object or a new Build when the key is absent or reading fails, so the
        // result is never null; a stored value of another class throws an uncaught
        // ClassCastException.
        Build build = null;
        try {
            build = (Build) getObjectFromLocal(BUILD_BEAN);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (build == null) {
            build = new Build();
        }
        return build;
    }


    /**
     * Same effect as clear(key) and removeKey(key).
     */
    public void clearKey(String key) {
        clear(key);
    }



    /*------------------------------------各种key设置时---------------------------*/
    public void saveIsSetPwd(boolean isSetPwd) {
        saveBooleanData(ISSETTING_PWD, isSetPwd);
    }

    /**
     * Reads false when the flag was never saved.
     */
    public boolean getIsSetPwd() {
        return getBooleanData(ISSETTING_PWD, false);
    }


    public void saveBuildBean(Build build) {
        try {
            saveObjectToLocal(build, BUILD_BEAN);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * The list's own class and every element must be Serializable, otherwise the IOException is
     * printed and nothing is stored.
     */
    public void saveList(String key, List list) {
        try {
            saveObjectToLocal(list, key);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取本地保存的列表
     */
    public List getList(String key) {
        // Stays null when the key is missing or empty or reading fails, so callers must check for
        // null.
        List list = null;
        try {
            list = (List) getObjectFromLocal(key);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return list;
    }



    /*------------------------------设置-------------------------------------------------*/


    public SettingBean getSetting() {
        // Same fallback as getBuild: a missing or unreadable value yields a new SettingBean
        // instead of null.
        SettingBean settingBean = null;
        try {
            settingBean = (SettingBean) getObjectFromLocal(SETTING_BEAN_KEY);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (settingBean == null) {
            settingBean = new SettingBean();
        }
        return settingBean;
    }

    /**
     * Failures are only printed, so a caller cannot tell whether the setting was stored.
     */
    public void saveSettingBean(SettingBean settingBean) {
        try {
            saveObjectToLocal(settingBean, SETTING_BEAN_KEY);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
