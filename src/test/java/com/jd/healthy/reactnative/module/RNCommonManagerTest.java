/*
 * Calls the methods of the PDHRNCommonManager native module directly, as an RN page's JS would
 * call them, and checks what each one changes: stored user state, started intents, promise results
 * and the page's lifecycle. openPage builds MainRNActivity on the SettingHome route, keeps the
 * activity in a field and takes the module from the live React context. The Backend rule serves
 * one user so the logout test can log in for real. waitFor, afterTapInterval and Result bridge the
 * parts that run later or answer through a promise. Numbers in map arguments are doubles because
 * JS numbers reach Java as doubles.
 */
package com.jd.healthy.reactnative.module;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import cn.britenor.kernel.provider.user.LoginResponseBean;
import cn.britenor.kernel.provider.user.UserInfoSave;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.jd.healthy.commonmoudle.LoginActivity;
import com.jd.healthy.commonmoudle.http.bean.request.LoginRequestBean;
import com.jd.healthy.commonmoudle.web.WebActivity;
import com.jd.healthy.lib.base.utils.DeviceUtil;
import com.jd.healthy.reactnative.RNTestApplication;
import com.jd.healthy.reactnative.activity.MainRNActivity;
import com.jd.healthy.reactnative.util.Help;
import com.jd.healthy.server.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * PDHRNCommonManager called as the JS of an RN page calls it: the module the host registered,
 * with JS values (numbers are doubles).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RNTestApplication.class)
public class RNCommonManagerTest {

    /**
     * The rule reloads this one-user data before each test, and the logout test logs in as this
     * user.
     */
    @Rule
    public final Backend backend = new Backend("{'users':[{'uid':7,'mobile':'13800000007','password':'secret','nickname':'老张'}]}");

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openPage; the tests that finish the page or ask for permissions read it after calling
     * the module.
     */
    private MainRNActivity activity;

    /**
     * The module comes from the context the page started, so every test uses the instance the host
     * registered rather than one built by hand.
     */
    private RNCommonManager openPage() {
        Intent intent = new Intent(app, MainRNActivity.class).putExtra("routeName", "SettingHome").putExtra("params", "{}");
        activity = Robolectric.buildActivity(MainRNActivity.class, intent).setup().get();
        return (RNCommonManager) context().getNativeModule("PDHRNCommonManager");
    }

    private ReactApplicationContext context() {
        // Looked up through the host on each call rather than cached, so it returns whichever
        // context is current after the page has started.
        return Help.getReactNativeHost(app).getReactInstanceManager().getCurrentReactContext();
    }

    private Intent nextStarted() {
        // Removes and returns the oldest started intent not yet read, or null when nothing was
        // started, which the jumpDetail test relies on.
        return shadowOf(app).getNextStartedActivity();
    }

    /** A JS tap on a link comes after the double-tap interval of the last one. */
    private static void afterTapInterval() throws InterruptedException {
        Thread.sleep(500);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Allows up to 1000 rounds of about 5 ms each; every round runs the pending main-looper
        // tasks so that callbacks posted there from background threads get delivered.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // The condition is checked once more after the loop, so a condition that is still false
        // fails here instead of passing silently.
        assertTrue(condition.call());
    }

    /**
     * Keeps either the resolved map or the reject code so tests can assert on them; resolving with
     * anything but a ReadableMap throws a ClassCastException.
     */
    static final class Result implements Promise {
        ReadableMap value;
        String code;

        @Override
        public void resolve(Object value) {
            this.value = (ReadableMap) value;
        }

        @Override
        public void reject(String code, String message) {
            // Only the code is kept and the message is dropped.
            this.code = code;
        }
    }

    @Test
    public void requestHeaderCarriesTheTokenDeviceAndClient() {
        RNCommonManager module = openPage();
        // The token is stored after the page opens, so the header is built from storage when the
        // call is made, not when the module is created.
        DeviceUtil.putToken("token-of-user");
        Result result = new Result();
        module.getRequestHeader(result);

        ReadableMap header = result.value.getMap("requestHeader");
        assertEquals("token-of-user", header.getString("token"));
        assertEquals(DeviceUtil.getDeviceId(), header.getString("deviceId"));
        // Only the prefix of UA is fixed; the rest depends on device and app values.
        assertTrue(header.getString("UA").startsWith("Android+"));
    }

    @Test
    public void isLoginIsFalseForATourist() {
        RNCommonManager module = openPage();
        // Login type 3 counts as logged in, and the same module is asked twice so that only the
        // stored type differs between the two calls.
        UserInfoSave.putLoginType(3);
        Result user = new Result();
        module.isLogin(user);
        UserInfoSave.putLoginType(UserInfoSave.TOURIST_LOGIN_TYPE);
        Result tourist = new Result();
        module.isLogin(tourist);

        assertTrue(user.value.getBoolean("isLogin"));
        assertFalse(tourist.value.getBoolean("isLogin"));
    }

    @Test
    public void versionIsTheAppsVersionName() {
        Result result = new Result();
        openPage().getVersion(result);
        // getVersion gives the app's versionName, so this literal has to match the versionName of
        // the build under test.
        assertEquals("2.3.3", result.value.getString("version"));
    }

    @Test
    public void notificationSettingOpensTheAppsOwnSettings() {
        openPage().openNotificationSetting();
        Intent settings = nextStarted();
        // This is the action of Settings.ACTION_APP_NOTIFICATION_SETTINGS, and the package in
        // EXTRA_APP_PACKAGE points it at this app's own page.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void jumpDetailOpensAnActivityPageWithTheLoginTypeAndNeedsAContentType() throws Exception {
        RNCommonManager module = openPage();
        UserInfoSave.putLoginType(3);
        // Each jumpDetail call here waits first, because a guarded call made within the interval
        // of the previous one would be ignored.
        afterTapInterval();
        // The stored login type, 3, is appended to sourceUrl as loginType, giving the web_url
        // checked below.
        module.jumpDetail(JavaOnlyMap.of("contentType", 7.0, "sourceUrl", "http://127.0.0.1/act?id=3", "contentId", "3"));

        Intent intent = nextStarted();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/act?id=3&loginType=3", intent.getStringExtra("web_url"));

        afterTapInterval();
        // This call has no contentType, so nothing is started and nextStarted returns null.
        module.jumpDetail(JavaOnlyMap.of("contentId", "3"));
        assertNull(nextStarted());
    }

    @Test
    public void jumpWebViewOfType1OpensTheLink() throws Exception {
        RNCommonManager module = openPage();
        afterTapInterval();
        // A type of 1 opens the link unchanged in WebActivity.
        module.jumpWebView(JavaOnlyMap.of("type", 1.0, "link", "http://127.0.0.1/notice.html"));

        Intent intent = nextStarted();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/notice.html", intent.getStringExtra("web_url"));
    }

    @Test
    public void gotoLoginOpensLogin() {
        openPage().gotoLogin();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void logOutStoresTheTouristAccountFromTheBackendAndClosesThePage() throws Exception {
        RNCommonManager module = openPage();
        LoginRequestBean bean = new LoginRequestBean();
        bean.loginType = 3;
        bean.account = "13800000007";
        bean.password = "secret";
        // Logs in through the module's own repository against the rule's server and waits on the
        // main looper, then stores the user and token as a real login would.
        LoginResponseBean user = Backend.result(module.repository.login(bean));
        UserInfoSave.putUserInfo(user);
        DeviceUtil.putToken(user.access_token);

        // Logout finishes the page only after it has fetched and stored a tourist account, so the
        // test waits for finishing before it reads storage.
        module.userLogOutAccount();
        waitFor(() -> activity.isFinishing());

        // The tourist's token, login type and nickname 游客 have all replaced the user's.
        assertNotEquals(user.access_token, DeviceUtil.getToken());
        assertEquals(UserInfoSave.TOURIST_LOGIN_TYPE, UserInfoSave.getLoginType());
        assertEquals("游客", UserInfoSave.getNickname());
    }

    @Test
    public void resetLoginStateLogsInTheTouristAndTellsJS() throws Exception {
        RNCommonManager module = openPage();
        DeviceUtil.putToken("stale-token");
        module.resetLoginState();
        // The new tourist token has to differ from the stale one and be non-empty, and it arrives
        // later, so the test waits for it.
        waitFor(() -> !"stale-token".equals(DeviceUtil.getToken()) && !DeviceUtil.getToken().isEmpty());

        assertEquals(UserInfoSave.TOURIST_LOGIN_TYPE, UserInfoSave.getLoginType());
        // The event to JS arrives after the login, so it is waited for separately; the first
        // recorded call must be the LoginSuccess event on RCTDeviceEventEmitter.
        waitFor(() -> !context().getJSCalls().isEmpty());
        ReactApplicationContext.JSCall call = context().getJSCalls().get(0);
        assertEquals("RCTDeviceEventEmitter.emit", call.module + "." + call.method);
        assertEquals("EventReminder", call.args.get(0));
        assertEquals("LoginSuccess", ((ReadableMap) call.args.get(1)).getString("type"));
    }

    @Test
    public void updateNicknameIsStored() {
        // The nickname is stored at once and reads back straight after the call, with no waiting.
        openPage().updateNickname("小明");
        assertEquals("小明", UserInfoSave.getNickname());
    }

    /**
     * Test host: Robolectric's legacy graphics has ImageDecoder read no file, which
     * insertImage(path) uses from SDK 29; this decodes the file with BitmapFactory as before it.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowImagesMedia {
        @Implementation
        protected static String insertImage(ContentResolver cr, String imagePath, String name, String description) {
            // Decodes the file here and passes the bitmap to the bitmap overload, so the saved
            // image has real pixels under the test graphics.
            return MediaStore.Images.Media.insertImage(cr, BitmapFactory.decodeFile(imagePath), name, description);
        }
    }

    @Test
    @Config(shadows = ShadowImagesMedia.class)
    public void saveImageAsksForStorageThenSavesTheImage() throws Exception {
        RNCommonManager module = openPage();
        File png = new File(app.getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 4x4 PNG written to the cache, so that there is a non-empty image file to save.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Result result = new Result();
        // The call first asks for storage permission and returns without resolving; saving happens
        // only after the permission result comes back.
        module.saveImage(png.getAbsolutePath(), result);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // WRITE_EXTERNAL_STORAGE is expected second in the requested array; the first entry isn't
        // checked.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[1]);
        assertNull(result.value);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // The permissions are granted in the shadow first, then the result is delivered to the
        // activity with both codes 0 (PERMISSION_GRANTED), which lets the module go on and save.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});

        assertEquals(1, result.value.getInt("ok"));
        // The image lands in a folder named after the package under the external storage root,
        // with images below it, and exactly one non-empty file must be there.
        File[] saved = new File(Environment.getExternalStorageDirectory(), app.getPackageName() + "/images").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void judgeSizeHoldsPicturesTo30MiBAndVideosTo500MiB() throws Exception {
        RNCommonManager module = openPage();
        File file = new File(app.getCacheDir(), "upload.mp4");
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            // 30 × 1024 × 1024 + 1 = 31,457,281 bytes, one byte over the picture limit and far
            // under the 500 MiB video limit.
            f.setLength(30 * 1024 * 1024 + 1);
        }
        Result picture = new Result();
        // Type 1 judges the file as a picture and type 2 as a video, so the same file is measured
        // against each limit.
        module.judgeSize(Uri.fromFile(file).toString(), 1, picture);
        Result video = new Result();
        module.judgeSize(Uri.fromFile(file).toString(), 2, video);

        assertTrue(picture.value.getBoolean("isLarge"));
        assertFalse(video.value.getBoolean("isLarge"));
    }

    @Test
    public void goBackClosesThePage() {
        openPage().goBack();
        // goBack finishes the activity at once, so no waiting is needed.
        assertTrue(activity.isFinishing());
    }
}
