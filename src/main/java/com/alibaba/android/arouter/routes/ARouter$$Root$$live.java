/*
 * ARouter loads each of these three group tables separately, only when a path under that group is
 * first opened; live and livemoudle are distinct keys, so their routes never share a table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the live and video screens: registers the groups "live" (live classes, video
 * detail), "livemoudle" (live room, upcoming lives) and "media" (short videos).
 */
public class ARouter$$Root$$live implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("live", ARouter$$Group$$live.class);
    routes.put("livemoudle", ARouter$$Group$$livemoudle.class);
    routes.put("media", ARouter$$Group$$media.class);
  }
}
