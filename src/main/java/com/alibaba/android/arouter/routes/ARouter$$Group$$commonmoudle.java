/*
 * Fills ARouter's route map with the commonmoudle group's two activity routes, a login screen and
 * a web screen; loadInto only puts entries and reads nothing back.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jd.healthy.commonmoudle.LoginActivity;
import com.jd.healthy.commonmoudle.web.WebActivity;

import java.util.Map;

public class ARouter$$Group$$commonmoudle implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Key and stored path match here because the path has no capitals; put replaces any earlier
    // entry under the same key.
    atlas.put("/commonmoudle/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/commonmoudle/login", "commonmoudle", null, -1, Integer.MIN_VALUE));
    atlas.put("/commonmoudle/web", RouteMeta.build(RouteType.ACTIVITY, WebActivity.class, "/commonmoudle/web", "commonmoudle", null, -1, Integer.MIN_VALUE));
  }
}
