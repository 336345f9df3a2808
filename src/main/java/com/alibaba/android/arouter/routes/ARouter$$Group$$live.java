/*
 * Registers the live group's three activity routes into ARouter's route map: a class page, a
 * second-level class page and a video detail screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jd.healthy.daily.ui.activity.LiveClassListActivity;
import com.jd.healthy.daily.ui.activity.LiveClassPageActivity;
import com.jd.healthy.daily.ui.activity.VideoDetailActivity;

import java.util.Map;

public class ARouter$$Group$$live implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/live/classPage", RouteMeta.build(RouteType.ACTIVITY, LiveClassPageActivity.class, "/live/classpage", "live", null, -1, Integer.MIN_VALUE));
    // The path secondClassPage maps to LiveClassListActivity; lookups must use this exact key,
    // whose stored path is lowercased to secondclasspage.
    atlas.put("/live/secondClassPage", RouteMeta.build(RouteType.ACTIVITY, LiveClassListActivity.class, "/live/secondclasspage", "live", null, -1, Integer.MIN_VALUE));
    atlas.put("/live/videoDetail", RouteMeta.build(RouteType.ACTIVITY, VideoDetailActivity.class, "/live/videodetail", "live", null, -1, Integer.MIN_VALUE));
  }
}
