/*
 * Adds the media group's single activity route, a small video detail screen, to ARouter's route
 * map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jd.healthy.daily.ui.fragment.smallvideo.SmallDetailActivity;

import java.util.Map;

public class ARouter$$Group$$media implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Key smallVideoActivity becomes smallvideoactivity in the stored path.
    atlas.put("/media/smallVideoActivity", RouteMeta.build(RouteType.ACTIVITY, SmallDetailActivity.class, "/media/smallvideoactivity", "media", null, -1, Integer.MIN_VALUE));
  }
}
