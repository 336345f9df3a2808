/*
 * Exposes a React Native native module that lets JavaScript open screens, read device, version and
 * login state, bind third-party accounts, share or save images, get the current city from Tencent
 * location and check file sizes. Most calls answer through a Promise resolved with a WritableMap,
 * while others only start an Activity, post to EventBus or update stored user info. getLocation
 * and saveImage keep their Promise, and saveImage its URL, in fields so that the shared
 * permissionListener and the location callbacks can settle it later. Login changes reach
 * JavaScript as an "EventReminder" event sent through the static context that the constructor
 * saves.
 */
package com.jd.healthy.reactnative.module;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import cn.britenor.kernel.message.im.IMChatManager;
import cn.britenor.kernel.provider.model.ShareEventBean;
import cn.britenor.kernel.provider.user.LoginResponseBean;
import cn.britenor.kernel.provider.user.LoginSuccessEvent;
import cn.britenor.kernel.provider.user.UserInfoSave;
import cn.britenor.library.core.utils.FileUtil;
import cn.britenor.library.core.utils.SecondFileUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.commonmoudle.http.CommonRepository;
import com.jd.healthy.commonmoudle.http.bean.request.LogOutRequest;
import com.jd.healthy.commonmoudle.http.bean.request.LoginRequestBean;
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.utils.DeviceUtil;
import com.jd.healthy.lib.base.utils.KeyBoardUtils;
import com.jd.healthy.reactnative.di.component.DaggerRnComponent;
import com.jd.healthy.reactnative.util.Help;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.ContextUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * The module is also its own TencentLocationListener, so location results come back to
 * onLocationChanged and onStatusUpdate on this instance.
 */
public class RNCommonManager extends ReactContextBaseJavaModule implements TencentLocationListener {
    /**
     * permissionListener uses these request codes to tell which flow a permission result belongs
     * to.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 2;
    /**
     * Static and overwritten by each constructor call, so the static sendLoginSuccessEvent can
     * emit without an instance; it stays null until a module has been built.
     */
    private static ReactApplicationContext reactContext;
    /**
     * Counts re-requests made after a successful fix arrives with no city; getLocation resets it
     * to 0.
     */
    private int count = 0;
    private TencentLocationListener listener;
    private TencentLocationManager locationManager;
    private TencentLocationRequest request;
    /**
     * getLocation and saveImage both store their Promise here, so callbacks settle whichever of
     * them was called last.
     */
    private Promise promise;
    /**
     * Kept so doSaveImage can run with the same URL once storage permission is granted.
     */
    private String imgUrl;
    /**
     * Holds the subscriptions created by logout and resetLoginState.
     */
    private CompositeDisposable mDisPosable = new CompositeDisposable();

    /**
     * Set by Dagger through RNCommonManager_MembersInjector during the constructor.
     */
    @Inject
    CommonRepository repository;

    public RNCommonManager(ReactApplicationContext reactContext) {
        super(reactContext);
        RNCommonManager.reactContext = reactContext;
        // Injection must finish here, before logout or resetLoginState use repository.
        DaggerRnComponent.builder().baseComponent(BaseDailyApplication.getComponent()).build().inject(this);
    }


    @Override
    public String getName() {
        // JavaScript reaches this module under this name in NativeModules.
        return "PDHRNCommonManager";
    }

    @ReactMethod
    public void goBack() {
        // Finishes the Activity that currently hosts the React view.
        getCurrentActivity().finish();
    }

    @ReactMethod
    public void getRequestHeader(Promise promise) {
        WritableMap headerMap = Arguments.createMap();
        headerMap.putString("token", DeviceUtil.getToken());
        headerMap.putString("deviceId", DeviceUtil.getDeviceId());
        // Joins four device fields with '+', giving clientType+model+osVersion+appName.
        headerMap.putString("UA", String.format("%s+%s+%s+%s", DeviceUtil.getClientType(), DeviceUtil.getOSModel(),
                DeviceUtil.getOSVersion(), DeviceUtil.getAppName()));
        WritableMap map = Arguments.createMap();
        map.putMap("requestHeader", headerMap);
        promise.resolve(map);
    }

    @ReactMethod
    public void userLogOutAccount() {
        logout();
    }

    @ReactMethod
    public void getLocation(Promise promise) {
        this.promise = promise;
        // Resetting count here gives each call a fresh retry budget in onLocationChanged.
        count = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE};
            // Only fine location is checked; when it is missing, both permissions are requested
            // and the flow continues in permissionListener.
            if (getCurrentActivity().checkSelfPermission(permissions[0]) !=
                    PackageManager.PERMISSION_GRANTED) {
                ((PermissionAwareActivity)getCurrentActivity()).requestPermissions(permissions, LOCATION_PERMISSION_REQUEST_CODE, permissionListener);
            } else {
                doGetLocation();
            }
        }
    }

    @ReactMethod
    public void jumpWebView(ReadableMap map) {
        // Drops a tap that follows the previous one too quickly, so one tap opens one screen.
        if (KeyBoardUtils.isFastDoubleClick()) return;
        int type = map.getInt("type");
        // Type 1 opens a plain web link; any other type opens a detail page and needs contentId,
        // with contentType defaulting to 1 and the source to "".
        if (type == 1) {
            Navigater.gotoWeb(map.getString("link"));
            return;
        }
        if (!map.hasKey("contentId")) return;
        String contentId = map.getString("contentId");
        int contentType = 1;
        String entrySource = "";
        if (map.hasKey("contentType")) contentType = map.getInt("contentType");
        if (map.hasKey("sourceUrl")) entrySource = map.getString("sourceUrl");
        Navigater.gotoDetailActivity(contentType, entrySource, contentId);
    }

    @ReactMethod
    public void jumpDetail(ReadableMap map) {
        if (KeyBoardUtils.isFastDoubleClick()) return;
        String entrySource = "";
        // Unlike jumpWebView, contentType is required here, and a missing contentId is passed on
        // as "".
        if (!map.hasKey("contentType")) return;
        int contentType = map.getInt("contentType");
        if (map.hasKey("sourceUrl")) entrySource = map.getString("sourceUrl");
        String contentId = "";
        if (map.hasKey("contentId")) contentId = map.getString("contentId");
        Navigater.gotoDetailActivity(contentType, entrySource, contentId);
    }

    @ReactMethod
    public void gotoLogin() {
        Navigater.gotoLogin();
    }

    @ReactMethod
    public void jumpMessageDetail(ReadableMap map) {
        // JavaScript numbers arrive as doubles, so the id is read as double and cast, which drops
        // any fraction (42.0 becomes 42).
        if (map.hasKey("id")) Navigater.gotoMessageDetailActivity((long) map.getDouble("id"));
    }

    @ReactMethod
    public void updateNickname(String name) {
        UserInfoSave.putNickname(name);
    }

    @ReactMethod
    public void updateAvatar(String name) {
        UserInfoSave.putAvatar(name);
    }

    @ReactMethod
    public void bindWechat(Promise promise) {
        getThridInfo(promise, SHARE_MEDIA.WEIXIN);
    }

    @ReactMethod
    public void bindQQ(Promise promise) {
        getThridInfo(promise, SHARE_MEDIA.QQ);
    }

    @ReactMethod
    public void bindSina(Promise promise) {
        getThridInfo(promise, SHARE_MEDIA.SINA);
    }

    /**
     * onComplete resolves the promise. On error or cancel the JS promise is rejected.
     */
    public void getThridInfo(Promise promise, SHARE_MEDIA showPlatform) {
        // The platform's answer reaches this listener asynchronously after getPlatformInfo below,
        // and exactly one of its callbacks settles the promise.
        UMAuthListener shareListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                WritableMap rnMap = Arguments.createMap();
                // Sina reports the user id under "uid"; the other platforms use "openid".
                if (share_media == SHARE_MEDIA.SINA) rnMap.putString("openid", map.get("uid"));
                else rnMap.putString("openid", map.get("openid"));
                rnMap.putString("nickname", map.get("name"));
                // Gender "女" maps to 2 and "男" to 1; any other value, including a missing one,
                // maps to 100.
                int maleOrUnknown = Objects.equals(map.get("gender"), "男") ? 1 : 100;
                rnMap.putInt("sex", Objects.equals(map.get("gender"), "女") ? 2 : maleOrUnknown);
                rnMap.putString("headimgurl", map.get("profile_image_url"));
                promise.resolve(rnMap);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                promise.reject("-1", throwable != null && throwable.getMessage() != null ? throwable.getMessage() : "授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                promise.reject("-1", "授权取消");
            }
        };
        UMShareAPI.get(getReactApplicationContext()).getPlatformInfo(getCurrentActivity(), showPlatform, shareListener);
    }

    @ReactMethod
    public void isAllowedNotification(Promise promise) {
        // True unless the user has blocked this app's notifications.
        boolean areNotificationsEnabled = NotificationManagerCompat.from(getCurrentActivity()).areNotificationsEnabled();
        WritableMap rnMap = Arguments.createMap();
        rnMap.putBoolean("isAllowed", areNotificationsEnabled);
        promise.resolve(rnMap);
    }

    @ReactMethod
    public void openNotificationSetting() {
        // First tries the app notification settings screen, putting the package and uid under both
        // the Settings extra names and the "app_package"/"app_uid" keys; if startActivity throws,
        // the catch opens the app's details page instead.
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, ContextUtil.getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", getCurrentActivity().getApplicationInfo().uid);
            intent.putExtra("app_package", ContextUtil.getPackageName());
            intent.putExtra("app_uid", getCurrentActivity().getApplicationInfo().uid);
            getCurrentActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            //下面这种方案是直接跳转到当前应用的设置界面。
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", ContextUtil.getPackageName(), null);
            intent.setData(uri);
            getCurrentActivity().startActivity(intent);
        }
    }

    @ReactMethod
    public void getVersion(Promise promise) {
        PackageManager pm = getCurrentActivity().getPackageManager();
        PackageInfo pi = null;
        try {
            // Resolves with this package's versionName; NameNotFoundException rejects with code
            // "-1".
            pi = pm.getPackageInfo(ContextUtil.getPackageName(), 0);
            WritableMap map = Arguments.createMap();
            map.putString("version", pi.versionName);
            promise.resolve(map);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            promise.reject("-1", e.getMessage());
        }
    }

    @ReactMethod
    public void isLogin(Promise promise) {
        WritableMap map = Arguments.createMap();
        map.putBoolean("isLogin", UserInfoSave.isLogin());
        promise.resolve(map);
    }

    @ReactMethod
    public void resetLoginState() {
        // The stored token is cleared before a login request with loginType 5 is sent; on success
        // the user info and new token are stored, a LoginSuccessEvent goes to EventBus and
        // JavaScript gets an EventReminder of type LoginSuccess.
        DeviceUtil.clearToken();
        LoginRequestBean loginRequestBean = new LoginRequestBean();
        loginRequestBean.loginType = 5;
        loginRequestBean.clientId = IMChatManager.getClientId();
        loginRequestBean.cid = DeviceUtil.getPushCid();
        mDisPosable.add(repository.login(loginRequestBean)
                .subscribe(new Consumer<LoginResponseBean>() {
                    @Override
                    public void accept(LoginResponseBean loginResponseBean) {
                        // Exceptions while storing the response are only printed, so the later
                        // steps in this block are skipped but nothing is rethrown.
                        try {
                            UserInfoSave.putUserInfo(loginResponseBean);
                            DeviceUtil.putToken(loginResponseBean.access_token);
                            EventBus.getDefault().post(new LoginSuccessEvent(loginResponseBean));
                            sendLoginSuccessEvent();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new DefaultErrorHandler() {
                }));
    }

    @ReactMethod
    public void shareImage(String image, String type) {
        // The share outcome is only logged and never returned to JavaScript.
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.d("RN", share_media.toString());
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Log.d("RN", share_media.toString());
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Log.d("RN", share_media.toString());
            }
        };
        SHARE_MEDIA mPlatform = null;
        // Unknown type strings leave mPlatform null, and the method returns without sharing.
        switch (type) {
            case "QZONE":
                mPlatform = SHARE_MEDIA.QZONE;
                break;
            case "QQ":
                mPlatform = SHARE_MEDIA.QQ;
                break;
            case "WEIXIN_CIRCLE":
                mPlatform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case "WEIXIN":
                mPlatform = SHARE_MEDIA.WEIXIN;
                break;
            case "SINA":
                mPlatform = SHARE_MEDIA.SINA;
                break;
        }
        if (mPlatform == null) return;
        Log.d("RN", image);
        String uri = "file://" + image;
        try {
            URL url = new URL(uri);
            URLConnection connection = url.openConnection();
            connection.connect();
            Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
            UMImage threadImage = new UMImage(getCurrentActivity(), bitmap);
            // The same decoded bitmap serves as both the shared image and its thumbnail.
            threadImage.setThumb(new UMImage(getCurrentActivity(), bitmap));
            new ShareAction(getCurrentActivity()).setPlatform(mPlatform)
                    .withMedia(threadImage)
                    .setCallback(umShareListener)
                    .share();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void saveImage(String url, Promise promise) {
        imgUrl = url;
        this.promise = promise;
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // From API 23 on, both storage permissions must already be granted, otherwise they are
        // requested and saving resumes in permissionListener with imgUrl.
        if (Build.VERSION.SDK_INT >= 23) {
            if (getCurrentActivity().checkSelfPermission(permissions[0]) ==PackageManager.PERMISSION_GRANTED
                    && getCurrentActivity().checkSelfPermission(permissions[1]) ==PackageManager.PERMISSION_GRANTED) {
                doSaveImage(url);
            }else {
                ((PermissionAwareActivity)getCurrentActivity()).requestPermissions(permissions, STORAGE_PERMISSION_REQUEST_CODE, permissionListener);
            }
        }else {
            doSaveImage(url);
        }
    }

    @ReactMethod
    public void gotoBrowser(String url) {
        // Exceptions are printed, for example ActivityNotFoundException when no app can open the
        // URI.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getCurrentActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void closeShareView() {
        Help.closeShareView();
    }

    /**
     * Routes a result by request code and judges only its first entry: a location grant continues
     * in doGetLocation, a storage grant in doSaveImage(imgUrl), and a denial rejects the stored
     * promise with "-1".
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    doGetLocation();
                } else {
                    promise.reject("-1", "请求位置权限失败");
                }
            }
            if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    doSaveImage(imgUrl);
                } else {
                    promise.reject("-1", "请求位置权限失败");
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Sends params to JavaScript as "EventReminder" through RCTDeviceEventEmitter; the event is
     * dropped if no module has been built yet.
     */
    private static void sendEvent(WritableMap params) {
        if (reactContext == null) return;
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("EventReminder", params);
    }

    private void logout() {
        // On success the returned user info and token are stored, then the current Activity is
        // finished; errors go to DefaultErrorHandler and the screen stays open.
        mDisPosable.add(repository.logOut(new LogOutRequest())
                .subscribe(new Consumer<LoginResponseBean>() {
                    @Override
                    public void accept(LoginResponseBean loginResponse) throws Exception {
                        Log.d("devuser", "logout success" + loginResponse.toString());
                        UserInfoSave.putUserInfo(loginResponse);
                        DeviceUtil.putToken(loginResponse.access_token);
                        goBack();
                    }
                }, new DefaultErrorHandler() {
                }));
    }

    /**
     * A new request is built and this instance registered on every call, including retries; a
     * nonzero return code rejects the promise with that code as a string, e.g. 2 becomes "2".
     */
    private void doGetLocation() {
        listener = this;
        request = TencentLocationRequest.create();
        request.setRequestLevel(3);
        locationManager = TencentLocationManager.getInstance(reactContext);
        int error = locationManager.requestLocationUpdates(request, listener);
        if (error != 0) {
            Log.d("location", "" + error);
            promise.reject("" + error, "定位失败");
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // Error code 0 with a city resolves {State: province, City: city} and stops updates; any
        // other code rejects with that code and message.
        if (i == 0) {
            if (tencentLocation.getCity() != null) {
                WritableMap map = Arguments.createMap();
                map.putString("State", tencentLocation.getProvince());
                map.putString("City", tencentLocation.getCity());
                promise.resolve(map);
                locationManager.removeUpdates(listener);
            } else {
                // Retry trace: count goes 0 to 6 across six re-requests, and a seventh cityless
                // fix finds count 6 > 5, so it rejects and stops updates.
                if (count > 5) {
                    promise.reject("-1", "定位失败");
                    locationManager.removeUpdates(listener);
                    return;
                }
                count++;
                doGetLocation();
            }
        } else {
            promise.reject("" + i, s);
            locationManager.removeUpdates(listener);
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {
        // The provider name is compared case-insensitively; status 3 from the GPS provider
        // re-registers the same request and listener.
        if (s.toUpperCase().equals("GPS") && i == 3)
            locationManager.requestLocationUpdates(request, listener);
    }

    /**
     * Writes the image at path into an "images" folder under the package-named directory on
     * external storage, named by the current millisecond, then registers it with MediaStore and
     * the media scanner.
     */
    private void doSaveImage(String path) {
        String uri = "file://" + path;
        String fileName = System.currentTimeMillis() + ".jpg";
        File appDir = new File(Environment.getExternalStorageDirectory(), ContextUtil.getPackageName());
        File file = new File(appDir, "images");
        // mkdirs returns false when the folder already exists, so isDirectory decides; a null file
        // makes the try below throw at once, leaving ok at 0.
        if (!file.mkdirs() && !file.isDirectory()) {
            file = null;
        } else {
            file = new File(file, fileName);
        }
        boolean success = false;
        WritableMap map = Arguments.createMap();
        try {
            if (file == null) throw new IOException("images directory unavailable");
            FileOutputStream saveImgOut = new FileOutputStream(file);
            URL url = new URL(uri);
            URLConnection connection = url.openConnection();
            connection.connect();
            Bitmap temBitmap = BitmapFactory.decodeStream(connection.getInputStream());
            // decodeStream gives null for data it cannot decode; the output stream is closed
            // before the IOException is thrown.
            if (temBitmap == null) {
                saveImgOut.close();
                throw new IOException("image could not be decoded");
            }
            // The PNG encoder at quality 100 decides success; a false result still registers the
            // file.
            success = temBitmap.compress(Bitmap.CompressFormat.PNG, 100, saveImgOut);
            saveImgOut.flush();
            saveImgOut.close();
            ContentResolver cr = getCurrentActivity().getContentResolver();
            MediaStore.Images.Media.insertImage(cr, file.getAbsolutePath(), fileName, null);
            Uri uriScan = Uri.fromFile(file);
            // The scan broadcast lets gallery apps find the new file.
            getCurrentActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uriScan));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The promise is always resolved, never rejected: ok is 1 only when compress succeeded and
        // 0 after any IOException.
        map.putInt("ok", success ? 1 : 0);
        promise.resolve(map);
    }

    /**
     * Static, so code without a module instance can tell JavaScript that a login succeeded.
     */
    public static void sendLoginSuccessEvent() {
        WritableMap map = Arguments.createMap();
        map.putString("type", "LoginSuccess");
        sendEvent(map);
    }

    @ReactMethod
    public void installQQ(Promise promise) {
        WritableMap map = Arguments.createMap();
        // Resolves {install: true} when UMShareAPI finds the QQ client installed.
        map.putBoolean("install", UMShareAPI.get(getCurrentActivity().getApplication()).isInstall(getCurrentActivity(), SHARE_MEDIA.QQ));
        promise.resolve(map);
    }

    @ReactMethod
    public void installWeiBo(Promise promise) {
        WritableMap map = Arguments.createMap();
        map.putBoolean("install", UMShareAPI.get(getCurrentActivity().getApplication()).isInstall(getCurrentActivity(), SHARE_MEDIA.SINA));
        promise.resolve(map);
    }

    @ReactMethod
    public void installWechat(Promise promise) {
        WritableMap map = Arguments.createMap();
        map.putBoolean("install", UMShareAPI.get(getCurrentActivity().getApplication()).isInstall(getCurrentActivity(), SHARE_MEDIA.WEIXIN));
        promise.resolve(map);
    }

    @ReactMethod
    public void openShareModal(String title, String summary, String img_url, String url) {
        ShareEventBean bean = new ShareEventBean();
        // The share id is empty and the other fields come straight from JavaScript; the bean goes
        // to subscribers of the default EventBus.
        bean.id = "";
        bean.shareCover = img_url;
        bean.shareTitle = title;
        bean.shareTxt = summary;
        bean.shareUrl = url;
        EventBus.getDefault().post(bean);
    }

    @ReactMethod
    public void judgeSize(String paramater, int type, Promise promise) {
        Log.d("ttt", "获取到的链接" + paramater);
        Uri docUri = Uri.parse(paramater);
        // The URI from JavaScript is turned into a file path; a null path resolves isLarge false
        // rather than rejecting.
        String path = SecondFileUtils.getPath(getCurrentActivity(), docUri);
        Log.d("ttt", "转换获取地址==" + path);
        if (path == null) {
            WritableMap map = Arguments.createMap();
            map.putBoolean("isLarge", false);
            promise.resolve(map);
            return;
        }
        long size = FileUtil.getFileLength(new File(path));
        Log.d("ttt", "获取地址==大小" + size);
        boolean isLarge = false;
        // Type 1 is large above 30 MiB (31,457,280 bytes) and type 2 above 500 MiB (524,288,000
        // bytes), so 40,000,000 bytes is large for type 1 but not type 2; other types are never
        // large.
        if (type == 1 && size > 30 * 1024 * 1024) isLarge = true;
        if (type == 2 && size > 500 * 1024 * 1024) isLarge = true;
        Log.d("ttt", "isLarge==" + isLarge);
        WritableMap map = Arguments.createMap();
        map.putBoolean("isLarge", isLarge);
        promise.resolve(map);
    }
}
