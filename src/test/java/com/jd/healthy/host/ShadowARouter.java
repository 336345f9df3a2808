/*
 * The shadow replaces ARouter.init for each new Application. It empties the route Warehouse
 * through its private clear method, sets hasInit back to false on ARouter and _ARouter, and only
 * then calls ARouter's real init through the reflector. The clearing has to come first, so the
 * real init sees no routes or flags from the last test.
 */
package com.jd.healthy.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Host part: on a device every start of the app is a new process, so ARouter starts from nothing.
 * Robolectric keeps ARouter's static state between the tests of one JVM, so each new Application
 * clears it first and ARouter then starts as on a device.
 */
@Implements(className = "com.alibaba.android.arouter.launcher.ARouter", isInAndroidSdk = false)
public class ShadowARouter {

    @Implementation
    public static void init(Application application) throws Exception {
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
        // Each of the two classes keeps its own hasInit flag, so both are set back.
        for (String owner : new String[]{"com.alibaba.android.arouter.launcher.ARouter",
                "com.alibaba.android.arouter.launcher._ARouter"}) {
            Field hasInit = Class.forName(owner).getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.setBoolean(null, false);
        }
        // @Direct reaches ARouter's own init and not this shadow, which would otherwise call
        // itself without end.
        reflector(ARouterReflector.class).init(application);
    }

    /**
     * The reflector interface through which Robolectric calls the real static init of ARouter.
     */
    @ForType(ARouter.class)
    interface ARouterReflector {
        @Static
        @Direct
        void init(Application application);
    }
}
