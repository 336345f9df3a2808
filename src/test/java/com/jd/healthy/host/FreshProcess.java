/*
 * Robolectric calls onSetupApplicationState before each test's Application is created, and the
 * method walks a fixed list of static fields, setting each by class and field name through reset
 * so the plugin needs no compile-time link to those classes. Every lookup goes through
 * Class.forName, so a renamed or removed class or field makes setup fail with
 * IllegalStateException rather than being skipped. The thread field is first read with get and
 * stopped with end, and only then cleared, because once the field is null nothing here can reach
 * that thread.
 */
package com.jd.healthy.host;

import android.os.HandlerThread;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Host part: on a device each start of the app is a new process whose static state starts empty.
 * Robolectric keeps the app's classes loaded between the tests of one JVM (and starts each test's
 * clock from the same time), so before each test's Application this empties the process-wide
 * state that would otherwise carry over: the click throttles' last click, EventBus's default bus,
 * the started-activity count (whether the app is in the background), the token in memory and the
 * FileProvider's paths (which name the last test's folders) and the last location fix that
 * LocationManager keeps; and it drops what the last test's background work posted to the main
 * looper after that test ended (a new process's main thread starts with an empty queue). It also
 * ends X5's handler thread of the last test's Application and forgets it, with its download config,
 * as a new process has neither: Robolectric drops the queued preference writes of a test when it
 * ends, so a commit that X5's thread still waits for never completes, and that thread holds the
 * config's lock that this test's {@code QbSdk.initX5Environment} needs.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        // The value 0L is boxed to Long, which Field.set unboxes into a long field; an int field
        // would reject it with an uncaught IllegalArgumentException.
        reset("cn.britenor.library.core.utils.OnMultiClickListener", "lastClickTime", 0L);
        reset("com.jd.healthy.lib.base.utils.KeyBoardUtils", "lastClickTime", 0L);
        // With the field null, EventBus.getDefault builds a new bus, so subscribers left
        // registered on the last test's bus hear nothing from this test.
        reset("org.greenrobot.eventbus.EventBus", "defaultInstance", null);
        reset("com.jd.healthy.lib.base.utils.ActivityHistoryManager", "instance", null);
        reset("com.jd.healthy.lib.base.utils.DeviceUtil", "USER_TOKEN", "");
        // FileProvider reads this field as a map, so it gets a new empty one rather than null, and
        // its paths are built again for this test's folders.
        reset("androidx.core.content.FileProvider", "sCache", new HashMap<>());
        // The latitude and longitude are zeroed on whatever instance getInstance returns; the
        // instance itself stays.
        Object locations = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.jd.healthy.commonmoudle.utils.LocationManager"), "getInstance");
        ReflectionHelpers.setField(locations, "latitude", 0.0);
        ReflectionHelpers.setField(locations, "longitude", 0.0);
        // This runs before the Application exists, so only messages from the last test are dropped
        // and nothing this test posts is lost.
        ShadowPausedLooper.resetLoopers();
        // A null field means the last Application started no such thread, and end then returns at
        // once.
        end((HandlerThread) get("com.tencent.smtt.sdk.TbsHandlerThread", "a"));
        reset("com.tencent.smtt.sdk.TbsHandlerThread", "a", null);
        // These go to null together with the thread so that this test's start builds them again.
        reset("com.tencent.smtt.sdk.TbsDownloader", "h", null);
        reset("com.tencent.smtt.sdk.TbsDownloader", "d", null);
        reset("com.tencent.smtt.sdk.TbsDownloadConfig", "a", null);
    }

    /** Quits the thread's looper and interrupts what it waits for, until it has ended. */
    private static void end(HandlerThread thread) {
        if (thread == null) {
            return;
        }
        // quit only stops the looper; a thread blocked in a wait outside its looper needs the
        // interrupts below.
        thread.quit();
        try {
            // At most 100 rounds of interrupt plus a 100 ms join, about ten seconds in all,
            // because one interrupt can land before the thread reaches its wait.
            for (int i = 0; thread.isAlive() && i < 100; i++) {
                thread.interrupt();
                thread.join(100);
            }
        } catch (InterruptedException e) {
            // An interrupt of the calling thread fails setup instead of going on while the old
            // thread may still be alive.
            throw new IllegalStateException(e);
        }
        // A thread still alive after all rounds fails setup here, since this test's start would
        // otherwise wait on it.
        if (thread.isAlive()) {
            throw new IllegalStateException(thread.getName() + " of the last test did not end");
        }
    }

    /**
     * Reads a static field by name, private ones too; passing null as the receiver works only for
     * static fields.
     */
    private static Object get(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sets a static field by name; a missing class or field, or a final one, becomes
     * IllegalStateException, while a value of the wrong type throws an uncaught
     * IllegalArgumentException.
     */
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
