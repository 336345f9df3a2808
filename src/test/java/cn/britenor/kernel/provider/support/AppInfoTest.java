/*
 * Checks that AppInfo makes a device id of 32 lower-case hex digits once, stores it in SPUtil
 * under DEVICE_ID, and reads it back on each later construction. It also checks that a stored
 * DEVICE_TYPE wins over the live value, while brand and device name still come from Build. Each
 * launch() builds a new AppInfo through its private constructor, as a new process start would,
 * with the same shared preferences.
 */
package cn.britenor.kernel.provider.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import cn.britenor.library.core.BaseApplication;
import cn.britenor.library.core.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppInfoTest {

    @Before
    public void setUp() {
        // The Context is set before the first launch(), which reads and writes SPUtil values.
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
    }

    /** A fresh read, as on the next launch of the app. */
    private static AppInfo launch() throws Exception {
        // The constructor is private, so reflection builds a new instance that runs the first-read
        // logic again.
        Constructor<AppInfo> constructor = AppInfo.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    @Test
    public void deviceIdIsMadeOnceThenKeptAcrossLaunches() throws Exception {
        AppInfo first = launch();
        assertTrue(first.getDeviceId().matches("[0-9a-f]{32}"));
        assertEquals(first.getDeviceId(), SPUtil.get(AppInfo.DEVICE_ID, ""));
        // The second instance finds the stored id and reuses it instead of making a new one.
        assertEquals(first.getDeviceId(), launch().getDeviceId());

        // the stored device values win over the live ones
        SPUtil.put(AppInfo.DEVICE_TYPE, "saved-model");
        AppInfo next = launch();
        // Only the device type was stored, so only it changes. Brand and name are still read live.
        assertEquals("saved-model", next.getDeviceType());
        assertEquals(Build.BRAND, next.getBrand());
        assertEquals(Build.MANUFACTURER + " " + Build.MODEL, next.getDeviceName());
        assertEquals("2.3.3", next.getVersionName());
    }
}
