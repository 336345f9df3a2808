/*
 * Sets up app-wide services in two phases. onCreate runs in every process of the app, but does IM,
 * WebView debugging, default-font and skin setup only when the process name equals the package
 * name. It then starts OpenInstall in the main process once the app has been opened before.
 * lazyInit resets autoplay, then, in the main process and only after the first install, starts
 * speech, Umeng, push, OpenInstall and crash reporting.
 */
package com.jd.healthy.daily;

import android.app.ActivityManager;
import android.content.Context;

import cn.britenor.kernel.common.SharePreferenceUtil;
import cn.britenor.kernel.common.setting.SettingBean;
import cn.britenor.kernel.message.im.IMChatManager;
import cn.britenor.kernel.provider.network.BaseRequest;
import cn.britenor.kernel.provider.support.AppInfo;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.core.utils.ProcessHelper;
import cn.britenor.library.skin.SkinHelper;
import cn.britenor.library.speech.PDSpeech;

import com.fm.openinstall.OpenInstall;
import com.igexin.sdk.PushManager;
import com.jd.healthy.daily.push.DailyPushIntentService;
import com.jd.healthy.daily.push.DailyPushService;
import com.jd.healthy.daily.utils.DataManager;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.smartmedical.crash.CrashHelper;
import com.tencent.smtt.sdk.WebView;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.List;

public class DailyApplication extends BaseDailyApplication {

  /**
   * Set in onCreate; getDailyApplication() returns null if read before that.
   */
  private static DailyApplication dailyApplication;
  private static final String sBuglyAppId = "YOUR_BUGLY_APP_ID";

  public static DailyApplication getDailyApplication() {
    return dailyApplication;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    dailyApplication = this;
    String packageName = getPackageName();
    String processName = getProcessName(this, android.os.Process.myPid());
    // Secondary processes skip this block, so they open no IM connection of their own and do no
    // font or skin setup.
    if(packageName.equals(processName)) {
      AppLog.d("deviceId", AppInfo.getInstance().getDeviceId());
      //IM组件初始化
      new IMChatManager().imInit(this, BaseRequest.IM_URL, BaseRequest.IM_PORT);

      //开启WebView调试
      WebView.setWebContentsDebuggingEnabled(true);
      // Installs Calligraphy as a ViewPump interceptor, so inflated text views use this font asset
      // unless they set the fontPath attribute.
      ViewPump.init(ViewPump.builder()
              .addInterceptor(new CalligraphyInterceptor(
                      new CalligraphyConfig.Builder()
                              .setDefaultFontPath("fonts/FZBIAOYSK.ttf")
                              .setFontAttrId(R.attr.fontPath)
                              .build()))
              .build());

     // 应用皮肤框架初始化
      SkinHelper.getInstance().initAppSkin(this).initAppSkinManager(this);
    }
    // A second main-process test, done through the running-process list rather than the name
    // comparison above.
    if(isMainProcess()) {
      if(!DataManager.isFirstOpen()) {
        //初始化OpenInstall
        OpenInstall.init(this);
      }
    }
  }

  /**
   * Scans the running processes for one whose pid is this process and whose name is the package
   * name; if none matches it returns false.
   */
  public boolean isMainProcess() {
    ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
    List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
    String mainProcessName = getApplicationInfo().packageName;
    int myPid = android.os.Process.myPid();
    for (ActivityManager.RunningAppProcessInfo info : processInfos) {
      if (info.pid == myPid && mainProcessName.equals(info.processName)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Writes autoplay "0" over the saved setting every time lazyInit runs, in every process, so
   * another saved value does not last past a restart.
   */
  private void init4G() {
    SettingBean bean = SharePreferenceUtil.getInstance().getSetting();
    bean.setAutoPlay("0");
    SharePreferenceUtil.getInstance().saveSettingBean(bean);
  }

  @Override
  public void initResource() {

  }

  @Override
  public void lazyInit() {
    init4G();
    if(ProcessHelper.isMainProcess(this, getPackageName())) {
      PDSpeech.getInstance().init(this).createSpeaking();
      // Read with default true, so while the flag has never been stored, Umeng, push, OpenInstall
      // and crash reporting all stay off.
      boolean isFirstInstall = com.jd.healthy.lib.base.utils.SharePreferenceUtil
              .getSharePreference(BaseDailyApplication.getContext())
              .getBoolean("is_first_install", true);
      if(!isFirstInstall) {
        //友盟SDK初始化
        initUmeng();
        initPushService();
        if(!DataManager.isFirstOpen()) {
          //初始化OpenInstall
          OpenInstall.init(this);
        }
        CrashHelper.init(this, sBuglyAppId);
      }
    }
  }

  /**
   * Static and built on the base class's getContext(), so it can run without an instance of this
   * class.
   */
  public static void initUmeng() {
    //友盟sdk初始化
    UMConfigure.init(getContext(), UMConfigure.DEVICE_TYPE_PHONE, "");

    //友盟配置
    PlatformConfig.setWXFileProvider("com.jd.healthy.daily.fileprovider");
    PlatformConfig.setQQFileProvider("com.jd.healthy.daily.fileprovider");
    PlatformConfig.setSinaFileProvider("com.jd.healthy.daily.fileprovider");
    PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "https://api.weibo.com/oauth2/default.html");
  }

  /**
   * The push SDK is first initialized with its service class; only then is the intent service for
   * pass-through messages registered.
   */
  public static void initPushService() {
    /*
     * 初始化推送SDK
     */
    PushManager.getInstance().initialize(getContext(), DailyPushService.class);
    /*
     * 注册自定义的消息透传广播接收器
     */
    PushManager.getInstance().registerPushIntentService(getContext(), DailyPushIntentService.class);
  }

}
