package com.jd.healthy.host;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

/**
 * Host part: on a device each start of the app is a new process whose static state starts empty.
 * Robolectric keeps the app's classes loaded between the tests of one JVM (and starts each test's
 * clock from the same time), so before each test's Application this empties the process-wide
 * state that would otherwise carry over: the click throttles' last click, EventBus's default bus,
 * the started-activity count (whether the app is in the background), the token in memory and the
 * last location fix that LocationManager keeps; and
 * it drops what the last test's background work posted to the main looper after that test ended
 * (a new process's main thread starts with an empty queue).
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        reset("cn.britenor.library.core.utils.OnMultiClickListener", "lastClickTime", 0L);
        reset("com.jd.healthy.lib.base.utils.KeyBoardUtils", "lastClickTime", 0L);
        reset("org.greenrobot.eventbus.EventBus", "defaultInstance", null);
        reset("com.jd.healthy.lib.base.utils.ActivityHistoryManager", "instance", null);
        reset("com.jd.healthy.lib.base.utils.DeviceUtil", "USER_TOKEN", "");
        Object locations = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.jd.healthy.commonmoudle.utils.LocationManager"), "getInstance");
        ReflectionHelpers.setField(locations, "latitude", 0.0);
        ReflectionHelpers.setField(locations, "longitude", 0.0);
        ShadowPausedLooper.resetLoopers();
    }

    private static void reset(String className, String fieldName, Object value) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
