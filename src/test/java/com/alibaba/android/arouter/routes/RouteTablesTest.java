/*
 * Loads every ARouter group table class found in this package, merges their routes into one map,
 * and resolves each path through ARouter.build and LogisticsCenter.completion. For each route, the
 * resolved destination must equal the one in its RouteMeta. For a PROVIDER route, navigating by
 * each IProvider interface the class declares must return the same instance that completion put on
 * the postcard. An empty map fails the test, so it cannot pass when no group table was found.
 */
package com.alibaba.android.arouter.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.ClassUtils;
import com.jd.healthy.commonmoudle.TestHost;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The root tables register every group table that is in the build: each route of each group
 * resolves through ARouter to its class, and each service also by its IProvider interface.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestHost.App.class)
public class RouteTablesTest {

    @Test
    public void everyRouteOfTheBuiltGroupsResolves() throws Exception {
        Map<String, RouteMeta> routes = new HashMap<>();
        // ClassUtils lists the class names in the given package; only the group classes, whose
        // names contain $$Group$$, are instantiated and asked to fill the map.
        for (String name : ClassUtils.getFileNameByPackageName(RuntimeEnvironment.getApplication(),
                RouteTablesTest.class.getPackage().getName())) {
            if (name.contains("$$Group$$")) {
                ((IRouteGroup) Class.forName(name).getConstructor().newInstance()).loadInto(routes);
            }
        }
        assertFalse(routes.isEmpty());
        for (Map.Entry<String, RouteMeta> route : routes.entrySet()) {
            Postcard postcard = ARouter.getInstance().build(route.getKey());
            // completion fills the destination and type from the registered tables, and for a
            // provider it also sets the instance.
            LogisticsCenter.completion(postcard);
            // The path is the assert message, so a failure names the route.
            assertEquals(route.getKey(), route.getValue().getDestination(), postcard.getDestination());
            if (route.getValue().getType() == RouteType.PROVIDER) {
                // getInterfaces returns only the interfaces declared directly on the class, not
                // inherited ones.
                for (Class<?> service : postcard.getDestination().getInterfaces()) {
                    if (IProvider.class.isAssignableFrom(service)) {
                        // Equality means that navigating by interface reaches the same provider as
                        // navigating by the path.
                        assertEquals(postcard.getProvider(), ARouter.getInstance().navigation(service));
                    }
                }
            }
        }
    }
}
